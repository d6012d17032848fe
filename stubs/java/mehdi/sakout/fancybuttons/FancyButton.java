// Stand-in for medyo fancybuttons' FancyButton (mehdi.sakout.fancybuttons): a clickable LinearLayout; the app
// only binds it and listens for clicks.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FancyButton extends LinearLayout {
    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
