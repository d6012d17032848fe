/*
 * Shows an instrument's versions as rows, each with a picture, a colour name and a guide price.
 * Versions and image URLs are parallel lists matched by position, so the URL list needs at least
 * as many entries as there are versions. Row clicks go to a listener supplied by the caller, with
 * the row position in the container's tag.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.model.MusicalInstrumentIdModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicalSelectVersionRecyclerAdapter extends RecyclerView.Adapter<MusicalSelectVersionRecyclerAdapter.ViewHolder> {

    private Activity activity;
    private List<MusicalInstrumentIdModel.VersionBean> versions = new ArrayList<>();
    /**
     * Indexed by the same position as versions, with one image URL per version.
     */
    private ArrayList<String> imageUrls;
    private View.OnClickListener clickListener;

    public MusicalSelectVersionRecyclerAdapter(Activity activity, List<MusicalInstrumentIdModel.VersionBean> versions, ArrayList<String> imageString,
                                               View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        if (versions != null) {
            this.versions = versions;
        }
        if(imageString != null){
            this.imageUrls = imageString;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(activity, R.layout.musical_select_version_item, null);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MusicalInstrumentIdModel.VersionBean version = versions.get(position);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.mainLl.setLayoutParams(params);
        holder.mainLl.setTag(position);
        holder.mainLl.setOnClickListener(clickListener);
        // For example, position 2 reads imageUrls.get(2), the picture for versions.get(2).
        String url = imageUrls.get(position);
        ImageViewUtils.showImageWithScale(holder.musicalIv,url,"200",1);
        holder.nameTv.setText(version.getColorCn());
        // Appending "" turns the price into text, so a zero price becomes "0" and takes the
        // no_price string. If the price prints as 1999, the text becomes "￥1999".
        String price = version.getOfficialPrice() + "";
        if(StringUtils.isEmpty(price) || "0".equals(price) ){
            price = ResourceHelper.getStringRes(R.string.no_price);
        }else{
            price = "￥" + price;
        }
        // The label and the price are joined with no separator.
        holder.priceTv.setText(ResourceHelper.getStringRes(R.string.manufacturers_guide_price) + price);
    }

    @Override
    public int getItemCount() {
        return versions.size();
    }

    /**
     * The holder is static, so it keeps no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.musical_iv)
        ImageView musicalIv;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.price_tv)
        TextView priceTv;
        @Bind(R.id.main_ll)
        LinearLayout mainLl;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
