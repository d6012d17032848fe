// Stand-in for medyo fancybuttons' FancyButton (mehdi.sakout.fancybuttons): a clickable LinearLayout that draws
// the android:text / android:textColor its layout gives it; the app only binds it and listens for clicks.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyButton extends LinearLayout {
    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor, android.R.attr.text});
        TextView label = new TextView(context);
        label.setTextColor(a.getColorStateList(0));
        label.setText(a.getText(1));
        a.recycle();
        addView(label);
    }
}
