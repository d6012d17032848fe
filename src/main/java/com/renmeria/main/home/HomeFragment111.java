/*
 * Runs the home screen: a pull-to-refresh list whose header holds a banner and a grid, under a
 * toolbar whose background fades in once the list scrolls past the banner. onCreateView binds the
 * views, installs the scroll and click handling, builds the adapter and header, then sends the
 * list and header requests. List responses pass through the loadData callbacks into homeDataList,
 * which the adapter and the follow-event handler share. scrolledDistance is the state shared by
 * the scroll listener and scrollToTop. Event-bus handlers update follow relations in the list and
 * the message badge.
 */
package com.renmeria.main.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.OnClickCallback;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.HomeRecyclerAdapter;
import com.renmeria.base.BasePullToRefreshRecyclerViewFragement;
import com.renmeria.decoration.RecyclerDivider;
import com.renmeria.eventbus.event.FollowEvent;
import com.renmeria.eventbus.event.MessageRedSpotEvent;
import com.renmeria.model.HomeHeadModel;
import com.renmeria.model.HomeListModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.RequestParams;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeFragment111 extends BasePullToRefreshRecyclerViewFragement {
    //头部监听事件 相应的有点击和滑动头部的切换按钮
     @Bind(R.id.left_toolbar_ll)
    LinearLayout leftToolbarLl;
    @Bind(R.id.center_toolbar_ll)
    LinearLayout centerToolbarLl;
    @Bind(R.id.right_toolbar_ll)
    LinearLayout rightToolbarLl;
    @Bind(R.id.toolbar_main_ll)
    LinearLayout toolbarMainLl;
    @Bind(R.id.toolbar_bg_iv)
     ImageView toolbarBgIv;
     @Bind(R.id.commnet_iv)
   ImageView commnetIv;
    @Bind(R.id.comment_spot_tv)
     TextView commentSpotTv;
    @Bind(R.id.commnet_rl)
    RelativeLayout commnetRl;//动态消息布局容器


    /**
     * Holds the homeDataList reference it is given; onRefreshData later replaces that list and
     * hands it over again through setDataList.
     */
    HomeRecyclerAdapter homeAdapter;

    /**
     * Set in initViews, so startBanner and stopBanner do nothing before that.
     */
    private HomeHeadHolder headHolder;//初始化Holder
    /**
     * Passed to the header request and cleared as soon as the request is sent, not when it
     * finishes.
     */
    private boolean headFirstLoad = true;//首次加载
    /**
     * Same pattern as headFirstLoad, but for the list request.
     */
    private boolean listFirstLoad = true;//列表首次加载
    /**
     * Sum of all dy since the last reset. Only scrollToTop sets it back to 0, so it must agree with
     * the real list position or the toolbar fade drifts.
     */
    private double scrolledDistance = 0;//滑动监听的距离
    /**
     * Scroll offset at which the toolbar fade starts. Read from resources when the fragment is
     * constructed.
     */
    private double bannerHeight = ResourceHelper.getDimen(R.dimen.home_heand_banner_hight);//头部轮播图的高度
      private  UserInfoModel userInfo; //初始化获取的用户信息实体model


    //点击标题栏回到列表顶部
    private OnClickCallback headerClickListener = new OnClickCallback() {
        @Override
        public void onViewClick(View view) {
            // Besides jumping, this also resets the fade counter and the toolbar background.
            scrollToTop();
        }
    };
    private String requestUrl;//列表请求地址

    /**
     * The left toolbar opens messages and the right one opens search; the center toolbar gets its
     * listener from the scroll listener instead.
     */
    private SafeClickListener toolbarClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()){
                case R.id.left_toolbar_ll:
                    IntentNavigator.startMyMessage(getActivity());
                    // Passing 0 hides the badge, because showMessageBadge hides it for any count
                    // of zero or less.
                    showMessageBadge(0);
                    break;
                case R.id.right_toolbar_ll:
                    IntentNavigator.startSearch(getActivity());
                    break;
            }
        }
    };

    /**
     * Rows of the list below the header; replaced on refresh, cleared on empty, appended to on
     * load more.
     */
    List<HomeListModel.ResultBean.HomeDataBean> homeDataList = new ArrayList<>();

    private Handler handler = new Handler();

    private final String instrumentFavoriteUrl = ApiConstants.INSTRUMENT_FAVORITE_URL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.homefragment_fragment, null);
        // Must run before initScrollListener, which uses the bound toolbar views right away.
        ButterKnife.bind(this, rootView);
        setRequestTag("REQUEST_TAG_HOMEFRAGMENT");
        useTabBarBottomOffset();
        // The base-class setup runs before initScrollListener and initViews, which both use
        // pullToRefreshRecyclerView.
        initView(rootView);
        registerEventBus();
        initScrollListener();
        initViews();
        return rootView;
    }
    // 滚动回列表顶部
    public void scrollToTop() {
        if (pullToRefreshRecyclerView != null && pullToRefreshRecyclerView.getRecyclerView() != null) {
            pullToRefreshRecyclerView.getRecyclerView().scrollToPosition(0);
            // A scrollToPosition jump reports dx and dy of 0 to onScrolled, so without this reset
            // the counter would keep its old value and the toolbar would stay opaque at the top.
            scrolledDistance = 0;
            toolbarBgIv.setAlpha(0);
        }
    }

    /**
     * 获取滑动的距离
     */
    private void initScrollListener() {
        // The background starts fully transparent and only the scroll listener raises it.
        toolbarBgIv.setAlpha(0);//设置透明度
        toolbarBgIv.setVisibility(View.VISIBLE);
        rightToolbarLl.setOnClickListener(toolbarClickListener);
        leftToolbarLl.setOnClickListener(toolbarClickListener);
        pullToRefreshRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener(){
            //设置alpha的比例，那么就是要根据滑动的距离进行计算的
          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy){
            super.onScrolled(recyclerView, dx, dy);
                // Keeps a running total of dy because the listener only gets deltas. Upward
                // scrolls subtract.
                scrolledDistance += dy;
                double alpha;
                // The fade spans 100 px past the banner; with bannerHeight 300 and
                // scrolledDistance 350, alpha is 0.5; at 400 or more it is 1.
                alpha = (scrolledDistance-bannerHeight) / 100;//得出alpha的百分比
                if (alpha >= 1) {
                    alpha = 1;
                    // The center toolbar scrolls the list to the top only while the background is
                    // fully opaque; the listener is set again on every scroll event.
                    centerToolbarLl.setOnClickListener(headerClickListener);
                } else {
                    centerToolbarLl.setOnClickListener(null);
                }
                // 进行判断
                if(alpha<=0){
                    alpha=0;//透明度一般为0-1
                }
                // alpha here is clamped to 0..1 by the two checks above.
                toolbarBgIv.setAlpha((float) alpha);// 设置此时的alpha
            }
        });
    }

    private void initViews() {
        // Falls back to an empty model so userInfo is never null after this.
        userInfo = SharedPrefsHelper.getUserInfo();//首先进行赋值相应的值,然后调用从网络得到的界面数据
        //判空
        if(userInfo==null){
            userInfo = new UserInfoModel();
        }
        headHolder = HomeHeadHolder.create(getActivity());
        homeAdapter = new HomeRecyclerAdapter(getActivity(),homeDataList);//homaDataList要从网络传，得到的结构
        // The header holder goes to the adapter before the adapter is set on the list.
        homeAdapter.setHeaderHolder(headHolder);
        pullToRefreshRecyclerView.setAdapter(homeAdapter);

        //装载相应的ItemDecoration的被都是按照相应的类型，
        RecyclerDivider divider = new RecyclerDivider(getActivity(), RecyclerDivider.VERTICAL_LIST, (int) ResourceHelper.getDimen(R.dimen.dimens_9dp));
        // The first position gets no divider.
        divider.excludePosition(0);
        pullToRefreshRecyclerView.getRecyclerView().addItemDecoration(divider);
        //获取到相应的list 布局界面的 item 布局界面的和head布局界面的
        loadHomeList();
        loadHeadData();
    }

    private void loadHomeList() {
        requestUrl = ApiConstants.HOME_LIST_URL;
        RequestParams params = RequestParams.create();
        //自己定义的一个加载方法
       loadData(requestUrl, params, getRequestTag(),listFirstLoad, 10, new FragmentPageCallback() {
           //解析得到的list模型
           private HomeListModel model;

           @Override
           public void parseResponse(JSONObject jsonObject) {
               // onRefreshData and onLoadMoreData read this cached model, so they depend on
               // parseResponse having run for the same response.
               model  = HomeListModel.pareseObject(jsonObject);//解析得到相应的返回，

           }

           @Override
           public void onRefreshData(JSONObject jsonObject) {
               // Replaces the list object itself; later load-more pages and follow events work on
               // this new list.
               homeDataList =  model.getResult().getData();
               homeAdapter.setDataList(homeDataList);
           }

           @Override
           public void onEmptyData(JSONObject jsonObject) {
               // Clears in place, so the adapter's list is emptied too.
               homeDataList.clear();
               homeAdapter.setDataList(homeDataList);
           }

           @Override
           public void onLoadMoreData(JSONObject jsonObject) {
               // Appends the next page to the current list, then pushes it to the adapter again.
               homeDataList.addAll(model.getResult().getData());
               homeAdapter.setDataList(homeDataList);
           }
       });
        // Cleared right after the request is sent; later calls pass false.
        listFirstLoad = false;
    }

    public void startBanner(){
        if(headHolder!=null){
            headHolder.startBanner();
        }
    }
    public void stopBanner(){
        if(headHolder!=null){
            headHolder.stopBanner();
        }
    }

    /**
     *  关注状态变化时更新列表中对应用户的关注关系
     * @param followEvent 关注事件
     */
    public void onEventMainThread(FollowEvent followEvent){
        // Only home events are handled. Only the first TYPE_USER_SLIDE row is searched, and the
        // method returns after that row whether or not an account matched.
        if(followEvent.isHome()){
            for (int i = 0; i < homeDataList.size(); i++) {
                if(HomeRecyclerAdapter.TYPE_USER_SLIDE == homeDataList.get(i).getViewType()){
                    List<HomeListModel.BaseHomeDataBean> dataList = homeDataList.get(i).getDataList();
                    for (int j = 0; j < dataList.size(); j++) {
                        // Calls equals on the event's account id, so the event must carry a
                        // non-null id.
                        if(followEvent.getmAccountId().equals(dataList.get(j).getAccountId())){
                            dataList.get(j).setRelation(followEvent.getmRelation());
                            // Pushes the whole list again so the adapter redraws the changed
                            // relation; the first matching account ends the search.
                            homeAdapter.setDataList(homeDataList);
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }

    //相应的bannerlistGridListener
    private void loadHeadData() {
        Api.fetchHomeHead(getRequestTag(), headFirstLoad, new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                HomeHeadModel model = HomeHeadModel.pareseObject(response,HomeHeadModel.class);
                if(model!=null&&headHolder !=null){
                    // Ignores an unparseable response and the case where no header holder exists
                    // yet.
                    headHolder.bindHeadData(model);
                }
            }
        });
        headFirstLoad = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; showMessageBadge checks commentSpotTv for null, so badge events
        // that arrive after this do nothing.
        ButterKnife.unbind(this);
    }

    /**
     * 消息刷新
     * @param event
     */
    public void onEventMainThread(MessageRedSpotEvent event) {
        // Event-bus delivery on the main thread; the count goes straight to the badge.
        showMessageBadge(event.getmNumber());
    }

    /**
     * 消息刷新
     * @param number
     */
    public void showMessageBadge(int number) {
        if (commentSpotTv != null) {
            if (number <= 0) {
                commentSpotTv.setVisibility(View.GONE);
            } else {
                commentSpotTv.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the text: 150 shows "99+", 7 shows "7".
                String text = number > 99 ? "99+" : "" + number;
                commentSpotTv.setText(text);
            }
        }
    }


}
