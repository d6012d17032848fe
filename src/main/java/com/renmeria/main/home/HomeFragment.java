/*
 * Runs the home tab: a pull-to-refresh list of feed cards under a banner header, plus a toolbar
 * whose background fades in while scrolling. onCreateView binds views and lets the parent build
 * the list before initToolbar and initList use it. initList then starts two requests. List
 * responses flow through the page callback into dataList and then the adapter, and the banner
 * response goes to headHolder. A scroll listener keeps scrollOffset, which drives the toolbar
 * alpha. Event handlers update follow relations in the loaded rows and the message badge.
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

public class HomeFragment extends BasePullToRefreshRecyclerViewFragement {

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
    RelativeLayout commnetRl;

    /**
     * Shares the dataList list passed at construction, and every callback below calls setDataList
     * again after changing data.
     */
    HomeRecyclerAdapter adapter;
    // 存储List数据
    //Fragment界面显示的数据，以卡片的形式显示在RecyclerView中
    List<HomeListModel.ResultBean.HomeDataBean> dataList = new ArrayList<>();
    private Handler handler = new Handler();
    private HomeHeadHolder headHolder;

    /**
     * Passed as true only on the first banner request, then cleared.
     */
    private boolean headFirstLoad = true;
    private boolean listFirstLoad = true;
    private UserInfoModel userInfo;
    /**
     * Running sum of every dy seen by the scroll listener. scrollToTop sets it back to 0.
     */
    private double scrollOffset = 0.0;
    /**
     * Scroll distance in pixels that must be passed before the toolbar starts to fade in.
     */
    private double bannerHeight = ResourceHelper.getDimen(R.dimen.home_heand_banner_hight);

    //加载首页数据请求地址
    private String requestUrl;
    private final String instrumentFavoriteUrl = ApiConstants.INSTRUMENT_FAVORITE_URL;

    ////////////////////////////////////////////////////////////////////
    // Fragment生命周期
    //实例化view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载出view布局
        rootView = inflater.inflate(R.layout.homefragment_fragment, null);
        //初始化ButterKnife
        ButterKnife.bind(this, rootView);
        // Both loadHomeList and loadHeadData send this tag through getRequestTag.
        setRequestTag("REQUEST_TAG_HOMEFRAGMENT");
        useTabBarBottomOffset();
        //很多初始化工作是在 BasePullToRefreshRecyclerViewFragement 父类中进行的
        initView(rootView);
        registerEventBus();
        // Both init calls below read pullToRefreshRecyclerView, so they must follow initView.
        initToolbar(); //初始化标题栏中的view
        initList();//初始化List
        return rootView;
    }


    /**
     * Attached to the centre toolbar only while the toolbar is fully opaque.
     */
    private OnClickCallback centerClickListener = new OnClickCallback() {
        @Override
        public void onViewClick(View view) {
            scrollToTop();
        }
    };

    /**
     * Offset and alpha are reset by hand because the listener's running sum would not match the
     * jump. The centre click listener stays attached until the next scroll event.
     */
    public void scrollToTop() {
        if (pullToRefreshRecyclerView != null && pullToRefreshRecyclerView.getRecyclerView() != null) {
            pullToRefreshRecyclerView.getRecyclerView().scrollToPosition(0);
            scrollOffset = 0.0;
            toolbarBgIv.setAlpha(0f);
        }
    }

    private void initToolbar() {
        //设置标题栏背景透明度
        toolbarBgIv.setAlpha(0f);
        toolbarBgIv.setVisibility(View.VISIBLE);
        //标题栏添加点击事件
        rightToolbarLl.setOnClickListener(toolbarClickListener);
        leftToolbarLl.setOnClickListener(toolbarClickListener);
        // 监听列表是否在往后滑动
        pullToRefreshRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                // The fade spans the 100 px after the banner. With bannerHeight 300: an offset of
                // 350 gives 0.5, 420 gives 1.2, which is clamped to 1 and enables the centre
                // click, and 200 gives -1, which is clamped to 0.
                double alpha = (scrollOffset - bannerHeight) / 100;
                if (alpha >= 1.0) {
                    centerToolbarLl.setOnClickListener(centerClickListener);
                    alpha = 1.0;
                } else {
                    centerToolbarLl.setOnClickListener(null);
                }
                if (alpha <= 0.0) {
                    alpha = 0.0;
                }
                toolbarBgIv.setAlpha((float) alpha);
            }
        });
    }

    private SafeClickListener toolbarClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.right_toolbar_ll:
                    IntentNavigator.startSearch(getActivity());
                    break;
                case R.id.left_toolbar_ll:
                    IntentNavigator.startMyMessage(getActivity());
                    // Opening messages hides the badge straight away.
                    showMessageBadge(0);
                    break;
            }
        }
    };

    private void initList() {
        // Falls back to an empty model, so userInfo is non-null afterwards.
        userInfo = SharedPrefsHelper.getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfoModel();
        }
        //绑定头部轮播图
        headHolder = HomeHeadHolder.create(getActivity());

        adapter = new HomeRecyclerAdapter(getActivity(), dataList);
        //为RecycleViewAdapter添加轮播图headholder
        adapter.setHeaderHolder(headHolder);

        // 给RecyclerView设置adapter
        pullToRefreshRecyclerView.setAdapter(adapter);

        setScrollStateListener();
        //给RecyclerView添加分割线
        RecyclerDivider divider = new RecyclerDivider(getActivity(), RecyclerDivider.VERTICAL_LIST, (int) ResourceHelper.getDimen(R.dimen.dimens_9dp));
        // Position 0 holds the banner header, which gets no divider.
        divider.excludePosition(0);
        pullToRefreshRecyclerView.getRecyclerView().addItemDecoration(divider);
        // 加载Fragment数据
        loadHomeList();//加载列表
        loadHeadData();//加载轮播图
    }
    //加载列表
    private void loadHomeList() {
        requestUrl = ApiConstants.HOME_LIST_URL;
        //封装http请求参数
        RequestParams params = RequestParams.create();

        // listFirstLoad is true only for the first call. The callback methods below run against
        // this fragment's current dataList.
        loadData(requestUrl, params, getRequestTag(), listFirstLoad, 10, new FragmentPageCallback() {

            //数据回调model实例
            private HomeListModel result;

            // 该方法是用来解析加载返回的数据为一个model实例
            @Override
            public void parseResponse(JSONObject jsonObject) {
                // Stores the parsed model, which the refresh, empty and load-more callbacks read
                // afterwards.
                result = HomeListModel.pareseObject(jsonObject);
            }

            @Override
            public void onRefreshData(JSONObject jsonObject) {
                // Replaces the list reference itself, so later appends go into the parsed list.
                dataList = result.getResult().getData();//用加载到的数据替换dataList
                adapter.setDataList(dataList);
            }

            @Override
            public void onEmptyData(JSONObject jsonObject) {
                // 清空列表数据
                dataList.clear();
                adapter.setDataList(dataList);
            }

            @Override
            public void onLoadMoreData(JSONObject jsonObject) {
                // 将加载到的数据追加到dataList中
                dataList.addAll(result.getResult().getData());
                adapter.setDataList(dataList);
            }
        });

        // Cleared right after the request is issued, not when its response arrives.
        listFirstLoad = false;
    }


    /**
     * headHolder exists only after initList, hence the null check here and in stopBanner.
     */
    public void startBanner() {
        if (headHolder != null) {
            headHolder.startBanner();
        }
    }

    public void stopBanner() {
        if (headHolder != null) {
            headHolder.stopBanner();
        }
    }

    /**
     * Handles only home follow events. It updates the first matching account in the first
     * TYPE_USER_SLIDE row, then stops. Other slide rows are never scanned because of the outer
     * break.
     */
    public void onEventMainThread(FollowEvent followEvent) {
        //如果是关注事件
        if (followEvent.isHome()) {
            //首页更新关注数据
            for (int i = 0; i < dataList.size(); i++) {
                if (HomeRecyclerAdapter.TYPE_USER_SLIDE == dataList.get(i).getViewType()) {
                    List<HomeListModel.BaseHomeDataBean> followListBeans = dataList.get(i).getDataList();
                    for (int j = 0; j < followListBeans.size(); j++) {
                        if (followEvent.getmAccountId().equals(followListBeans.get(j).getAccountId())) {
                            followListBeans.get(j).setRelation(followEvent.getmRelation());
                            adapter.setDataList(dataList);
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    private void loadHeadData() {
        Api.fetchHomeHead(getRequestTag(), headFirstLoad, new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // The banner is bound only if parsing yields a model and the holder exists.
                HomeHeadModel homeHeadModel = HomeHeadModel.pareseObject(jsonObject, HomeHeadModel.class);
                if (homeHeadModel != null && headHolder != null) {
                    headHolder.bindHeadData(homeHeadModel);
                }
            }
        });

        headFirstLoad = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, every bound view is null. showMessageBadge checks commentSpotTv because
        // events can still arrive after this.
        ButterKnife.unbind(this);
    }

    /**
     * Forwards the event's count to the badge.
     */
    public void onEventMainThread(MessageRedSpotEvent messageRedSpotEvent) {
        showMessageBadge(messageRedSpotEvent.getmNumber());
    }

    /**
     * Hides the badge for zero or less and caps the text at 99+. For example, 5 shows "5" and 150
     * shows "99+". After onDestroyView the view is null, so the call does nothing.
     */
    public void showMessageBadge(int number) {
        if (commentSpotTv != null) {
            if (number <= 0) {
                commentSpotTv.setVisibility(View.GONE);
            } else {
                commentSpotTv.setVisibility(View.VISIBLE);
                String numStr;
                if (number > 99) {
                    numStr = "99+";
                } else {
                    numStr = number + "";
                }
                commentSpotTv.setText(numStr);
            }
        }
    }
}
