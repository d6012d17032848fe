/*
 * Row holder that inflates the specification item layout, sizes its root to the screen width and
 * fills three text fields from a core-details record.
 */
package com.renmeria.main.MusicalLibrary;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.model.MusicalInstrumentIdModel;
import com.renmeria.util.DeviceUtils;

public class SpecificationsViewHolder extends RecyclerView.ViewHolder {


    public static SpecificationsViewHolder create(Activity activity) {
        // Inflating with a null parent leaves the root without parent-derived params, which the
        // constructor then supplies.
        return new SpecificationsViewHolder(View.inflate(activity, R.layout.muscial_head_specifications_recycle_item, null));
    }


    @Bind(R.id.specifications_name_tv)
    TextView specificationsNameTv;
    @Bind(R.id.specifications_english_name_tv)
    TextView specificationsEnglishNameTv;
    @Bind(R.id.specifications_content_tv)
    TextView specificationsContentTv;
    @Bind(R.id.root_view)
    LinearLayout rootView;

    SpecificationsViewHolder(View layoutView) {
        super(layoutView);
        ButterKnife.bind(this, layoutView);

        // FrameLayout params fit a root whose parent is a FrameLayout; the width is fixed to the
        // screen width in pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(layoutParams);
    }

    public void bind(Activity activity, MusicalInstrumentIdModel.CoreDetailsBean coreDetailsBean, int position, View.OnClickListener onClickListener) {

        // A null record leaves the previous texts in place, so a reused row keeps its old values.
        if(coreDetailsBean!=null){
            specificationsNameTv.setText(coreDetailsBean.getFullInsDictModel().getCn());
            specificationsEnglishNameTv.setText(coreDetailsBean.getFullInsDictModel().getEn());
            specificationsContentTv.setText(coreDetailsBean.getValue());
        }

    }

}
