/*
 * Holds the header row of a topic feed: a background image, the topic name, a post count, a join
 * button and an empty-state panel. create inflates the layout without a parent, and the
 * constructor binds the views, stores the listener and gives the row a screen-wide RecyclerView
 * layout. bindTopicInfo fills the views from a TopicInfoModel. showEmptyView and hideEmptyView
 * switch mainRl between a near full-screen height and wrap-content.
 */
package com.renmeria.main.topic;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.MyImageView;
import com.renmeria.main.explore.FeedItemHolder;
import com.renmeria.model.TopicInfoModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.StringUtils;

public class TopicExploreHeadHolder extends FeedItemHolder {
    @Bind(R.id.head_bg)
    MyImageView headBg;

    @Bind(R.id.join_bn)
    Button joinBn;
    @Bind(R.id.main_rl)
    RelativeLayout mainRl;
    @Bind(R.id.empty_view_ll)
    LinearLayout emptyViewLl;
    @Bind(R.id.count_tv)
    TextView countTv;
    @Bind(R.id.topic_name_tv)
    TextView topicNameTv;

    private View.OnClickListener clickListener;

    private Activity activity;
    private Handler handler;

    public static TopicExploreHeadHolder create(Activity activity, Handler handler, View.OnClickListener onClickListener) {
        // With a null parent the inflated root has no layout params, so the constructor supplies
        // them.
        return new TopicExploreHeadHolder(activity, handler, View
                .inflate(activity, R.layout.topic_explore_head_activity,
                        null),onClickListener);
    }

    public TopicExploreHeadHolder(Activity activity, Handler handler, final View itemView,View.OnClickListener onClickListener) {
        super(activity, handler, itemView, false);
        // Binding must come first, because joinBn stays null until here and bindClickListeners
        // uses it.
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.handler = handler;
        this.clickListener = onClickListener;
        itemView.setLayoutParams(new RecyclerView.LayoutParams
                (DeviceUtils.getScreenWidth(), RecyclerView.LayoutParams.WRAP_CONTENT));
        // Runs after clickListener is stored; if it ran earlier, the button would get a null
        // listener.
        bindClickListeners();

    }

    public void showEmptyView() {
        if (emptyViewLl == null) {
            return;
        }
        int tabHeight = (int) ResourceHelper.getDimen(R.dimen.activity_mian_tab_hight);
        int bottomMarginHeight = (int) ResourceHelper.getDimen(R.dimen.dimens_25dp);
        // Fills the screen minus the tab bar and a bottom margin, so a 1920 px screen with a 150
        // px tab and a 75 px margin gives 1695 px.
        int mainHeight = DeviceUtils.getScreenHeight() - tabHeight - bottomMarginHeight;
        mainRl.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(), mainHeight));
        emptyViewLl.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        if (emptyViewLl == null) {
            return;
        }
        // Restores the wrap-content height that showEmptyView replaced.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        mainRl.setLayoutParams(layoutParams);
        emptyViewLl.setVisibility(View.GONE);
    }


    private void bindClickListeners() {
        joinBn.setOnClickListener(clickListener);
    }

    public void bindTopicInfo(TopicInfoModel topicInfo) {
        // A null model or result leaves the previous text and image in place.
        if (topicInfo == null|| topicInfo.getResult() ==null) {
            return;
        }
        topicNameTv.setText(StringUtils.toStringSafe(topicInfo.getResult().getTopicName()));
        // A count of 12 shows 共12个帖子.
        countTv.setText("共"+  topicInfo.getResult().getCount() + "个帖子");

        String topicResouce = topicInfo.getResult().getTopicResouce();

        // An empty resource falls back to the bundled topic_top image instead of a remote load.
        if(StringUtils.isEmpty(topicResouce)){
            headBg.setImageResource(R.mipmap.topic_top);
        }else{
            ImageViewUtils.showImageWithDefault(headBg, topicResouce);
        }
    }
}
