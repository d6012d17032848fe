/*
 * Lists brands from the configuration model as rows, each with an image and a name. Tapping a row
 * opens the musical library list for that brand. The brand id is stored in the row's tag at bind
 * time and read back in the click handler. It then passes through openProductList to
 * IntentNavigator, with an empty category id. Unlike the other adapters' lists, items can be null
 * after construction, and getItemCount handles that case.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.MyImageView;
import com.renmeria.model.ConfigureModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.IntentNavigator;

import java.util.ArrayList;
import java.util.List;

public class MusicalLibraryRecycleFragmentAdapter extends RecyclerView.Adapter<MusicalLibraryRecycleFragmentAdapter.ChildViewHolder> {

    private Activity activity;
    private List<ConfigureModel.ResultBean.PrefixBrandsListBean.ListBean> items = new ArrayList<>();

    public MusicalLibraryRecycleFragmentAdapter(Activity activity, List<ConfigureModel.ResultBean.PrefixBrandsListBean.ListBean> items) {
        this.activity = activity;
        // No null check is made here. A null list gives a count of 0 until setItems supplies a
        // list.
        this.items = items;
    }

    public List<ConfigureModel.ResultBean.PrefixBrandsListBean.ListBean> getItems() {
        return items;
    }

    public void setItems(List<ConfigureModel.ResultBean.PrefixBrandsListBean.ListBean> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.musical_library_list_item, null);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildViewHolder holder, int position) {
        ConfigureModel.ResultBean.PrefixBrandsListBean.ListBean bean = items.get(position);
        // Each row's container is set to full screen width with wrapped height, using a new params
        // object on every bind.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(DeviceUtils.getScreenWidth(), RecyclerView.LayoutParams.WRAP_CONTENT);
        holder.itemLl.setLayoutParams(params);
        ImageViewUtils.showImageWithDefault(holder.imageIv, bean.getImage());
        holder.nameTv.setText(bean.getName());
        // The tag must hold an Integer, because the click handler unboxes it with an int cast.
        holder.itemLl.setTag(bean.getBrandId());
        // A new listener is made on every bind. It reads the id from the clicked view instead of
        // capturing bean, so it always matches the current tag.
        holder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            @com.growingio.android.sdk.instrumentation.Instrumented
            public void onClick(View v) {

                // The GrowingIO agent is notified of the click before navigation starts.
                com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                int brandId = (int) v.getTag();
                // For example, brand id 12 becomes "12" and opens the list with category "".
                openProductList(brandId + "");
            }
        });
    }

    @Override
    public int getItemCount() {

        // Returns 0 when items is null instead of throwing.
        return items != null ? items.size() : 0;
    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_iv)
        MyImageView imageIv;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.item_ll)
        LinearLayout itemLl;

        public ChildViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Opens the library list for brandId with an empty categoryId.
     */
    private void openProductList(String brandId) {
        openProductList(brandId, "");

    }

    private void openProductList(String brandId, String categoryId) {

        // Both ids are passed as strings; the one-argument overload always sends an empty
        // category.
        IntentNavigator.startMusicalLibraryList(activity, brandId, categoryId);
    }
}
