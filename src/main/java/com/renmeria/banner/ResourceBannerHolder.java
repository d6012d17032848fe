/*
 * A banner page that shows an Android drawable resource id, stretched with FIT_XY to fill the
 * page.
 */
package com.renmeria.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

public class ResourceBannerHolder implements Holder<Integer> {
    private ImageView imageView;
    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        // Unboxes data, so the Integer must be a non-null resource id.
        imageView.setImageResource(data);
    }
}
