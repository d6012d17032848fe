/*
 * Lists musical instruments as cards showing image, brand, name, price and favorite count. One
 * shared click listener tells the item body from the star by view id, and data travels from bind
 * to click through view tags. In normal mode, a body tap opens the instrument detail. In related
 * mode, a body tap returns the id and name to the calling activity with result code 9992 and
 * finishes it. A star tap by a logged-in user sends a favorite toggle. On success it updates the
 * item's flag and count in place, drops un-favorited items when removeOnUnfavorite is set, and
 * then redraws.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.Widget.MyImageView;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.model.MusicalInstrumentIdModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MusicalLibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Activity activity;

    private List<MusicalInstrumentIdModel> instruments = new ArrayList<>();

    /**
     * When true, an item un-favorited through this adapter is removed from the list once the
     * request succeeds.
     */
    private boolean removeOnUnfavorite = false;
    /**
     * Decides what a body tap does: open the detail when false, or return the choice to the caller
     * when true.
     */
    private boolean relatedMode = false;

    /**
     * Index of the last tapped star. toggleFavorite reads it to pick the item to update.
     */
    private int clickedPosition = 0;
    /**
     * Source string sent as the request tag with each favorite call.
     */
    private String requestTag;

    public MusicalLibraryAdapter(Activity activity, String source, List<MusicalInstrumentIdModel> instrumentModels) {
        this.activity = activity;
        this.requestTag = source;
        relatedMode = false;
        if (instrumentModels != null) {
            this.instruments = instrumentModels;
        }
    }

    public MusicalLibraryAdapter(Activity activity, boolean relatedMode, String source, List<MusicalInstrumentIdModel> instrumentModels) {
        this.activity = activity;
        this.requestTag = source;
        this.relatedMode = relatedMode;
        if (instrumentModels != null) {
            this.instruments = instrumentModels;
        }
    }

    public void setRemoveOnUnfavorite(boolean removeOnUnfavorite) {
        this.removeOnUnfavorite = removeOnUnfavorite;
    }

    private String getRequestTag(){
        return requestTag;
    }
    /**
     * A null list is ignored and causes no redraw.
     */
    public void setInstruments(List<MusicalInstrumentIdModel> instruments) {
        if (instruments != null) {
            this.instruments = instruments;
            notifyDataSetChanged();
        }
    }


    private View.OnClickListener itemClickListener = new SafeClickListener() {

        @Override
        public void onSafeClick(View view) {
            switch (view.getId()) {
                case R.id.main_ll:
                    // Both tags are set in onBindViewHolder: tag_first holds the instrument id and
                    // tag_second holds the name shown in the row.
                    int id = (int)view.getTag(R.id.tag_first);
                    String name = (String)view.getTag(R.id.tag_second);

                    if (!relatedMode) {
                        //点击图片跳到详情界面
                        IntentNavigator.startMusicalDetail(activity, id + "");
                    } else {
                        Intent data = new Intent();
                        data.putExtra("reLatedInstrumentId", id + "");
                        data.putExtra("reLatedName",  name);
                        // The result carries the id as a string and the model name plus series
                        // exactly as displayed.
                        activity.setResult(9992, data);
                        activity.finish();
                    }
                    break;
                case R.id.like_ll:
                    // The position is kept in a field so toggleFavorite can look up the tapped
                    // item before the request starts.
                    clickedPosition = (int)view.getTag();
                    if (PermissionUtils.checkLoggedIn(activity)) {
                        // getChangeIsFavorite supplies the state to request, and toggleFavorite
                        // applies that same value locally on success.
                        toggleFavorite(instruments.get(clickedPosition).getInstrumentId() + "",
                                instruments.get(clickedPosition).getChangeIsFavorite());
                    }
                    break;
            }

        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MusicalViewHolder(View.inflate(activity,R.layout.musical_library_item,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MusicalViewHolder) {
            final MusicalViewHolder musicalHolder  = (MusicalViewHolder) holder;
            MusicalInstrumentIdModel item = instruments.get(position);

            //设置图片
            ImageViewUtils.showImageWithScale(musicalHolder.imageView,item.getImage(),"200",1);

            //品牌
            musicalHolder.brandView.setText(item.getBrandName());

            // Two spaces separate model and series. The same string is stored on the body view for
            // the related-mode result.
            String name = item.getModelName() + "  " + item.getSeries();
            //乐器名
            musicalHolder.nameView.setText(name);

            //收藏图标
            if (item.isIsFavorite()) {
                musicalHolder.likeIcon.setImageResource(R.mipmap.list_star_pressed);
            } else {
                musicalHolder.likeIcon.setImageResource(R.mipmap.list_star_normal);
            }

            //价格
            String priceStr = item.getPrice();
            // An empty price shows placeholder text. Otherwise a yuan sign and a space are
            // prefixed, so 1200 becomes "￥ 1200".
            if (StringUtils.isEmpty(priceStr)) {
                priceStr = "暂无数据";
            } else {
                priceStr = "￥ " + priceStr;
            }
            musicalHolder.priceView.setText("厂商指导价: " + priceStr);

            //收藏数
            musicalHolder.likeCountView.setText(item.getCounter().getFavorites() + "");


            //收藏
            musicalHolder.likeLayout.setTag(position);
            // The star's plain tag is the adapter position, which becomes clickedPosition on tap.
            musicalHolder.likeLayout.setOnClickListener(itemClickListener);

            //item主体
            musicalHolder.itemLayout.setTag(R.id.tag_first, item.getInstrumentId());
            // The body keeps id and name under separate tag keys, leaving the plain tag unused on
            // this view.
            musicalHolder.itemLayout.setTag(R.id.tag_second, name);
            musicalHolder.itemLayout.setOnClickListener(itemClickListener);

        }
    }

    @Override
    public int getItemCount() {
        return instruments.size();
    }

    /**
     * Caches the card's subviews, looked up once for each inflated view.
     */
    public class MusicalViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public MyImageView imageView;
        public TextView brandView;
        public TextView nameView;
        public TextView priceView;
        //收藏图标
        public LinearLayout likeLayout;
        public TextView likeCountView;
        public ImageView likeIcon;
        //关联图标
        public ImageView relationIcon;
        private MusicalViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.main_ll);
            imageView = (MyImageView)itemView.findViewById(R.id.image_iv);
            brandView = (TextView)itemView.findViewById(R.id.brand_tv);
            nameView = (TextView)itemView.findViewById(R.id.name_tv);
            priceView = (TextView)itemView.findViewById(R.id.price_tv);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.like_ll);
            likeCountView = (TextView) itemView.findViewById(R.id.like_tv);
            likeIcon = (ImageView) itemView.findViewById(R.id.like_iv);
            relationIcon = (ImageView)itemView.findViewById(R.id.relation_tv);
        }
    }


    /**收藏乐器*/
    private void toggleFavorite(String id,final boolean favorite) {
        // The item object is captured before the request, so the callback updates it and removes
        // it by identity even if positions change meanwhile.
        final MusicalInstrumentIdModel item = instruments.get(clickedPosition);
        Api.favoriteInstrument(id, favorite, getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                item.setIsFavorite(favorite);
                // Example: a count of 5 becomes 6 when favoriting and 4 when un-favoriting. A
                // count of 0 stays 0, because it is never lowered below zero.
                int count = item.getCounter().getFavorites();
                if (favorite) {
                    count = count + 1;
                } else if (count > 0) {
                    count = count - 1;
                }
                item.getCounter().setFavorites(count);
                if (removeOnUnfavorite && !favorite) {
                    instruments.remove(item);
                }
                // Sets the same list again only to trigger a redraw.
                setInstruments(instruments);
            }
        });
    }
}
