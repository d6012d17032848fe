/*
 * Account settings screen that shows whether a phone number is bound and lets the user bind or
 * release a WeChat link through a slide switch. onCreate binds the views, registers for events,
 * fetches the bound-platform list from the server and sets up the phone row and switch from the
 * saved user info. The fetched list decides the switch state and supplies the id that an unbinding
 * sends. Binding events from other screens update the row or fetch the list again. Releasing
 * WeChat is offered only while a phone number is saved; otherwise the switch goes back on and the
 * user can go and bind a phone.
 */
package com.renmeria.main.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.renmeria.R;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.eventbus.event.BindTelephoneSuccessfulEvent;
import com.renmeria.eventbus.event.BindThridPlatformFailEvent;
import com.renmeria.eventbus.event.UpdateUserInfoEvent;
import com.renmeria.model.BindPlatformModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.NetworkErrorListener;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;
import com.renmeria.youmeng.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import musichome.com.slideswitchlibrary.SlideSwitch;

import org.json.JSONObject;

/**
 * 账号设置
 */

public class AccountSettingActivity extends BaseToolBarActivity implements View.OnClickListener {

    @Bind(R.id.bind_telephone_statue_tv)
    TextView bindTelephoneStatueTv;
    @Bind(R.id.bind_telephone_ll)
    LinearLayout bindTelephoneLl;
    @Bind(R.id.got_right_tv)
    ImageView gotRightTv;
    @Bind(R.id.slide_swit_ss)
    SlideSwitch slideSwitSs;

    /**
     * Created in onCreate after loadBindPlatforms is called; the switch's open() and
     * onActivityResult both use it.
     */
    private ShareManager shareHelper;
    /**
     * Bound to the thread that constructs the activity, which is the main thread, so runnables
     * posted here change the switch on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Last list returned by fetchBoundPlatforms. It stays null until the first response arrives,
     * and unbindWechat refuses to act while it is null or empty.
     */
    private List<BindPlatformModel.PlatformBean> bindPlatforms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_setting_activity);
        // Views must be bound before initTelephoneBinding and the event handlers touch them.
        ButterKnife.bind(this);
        registerEventBus();
        initToolbar();
        // The tag is set before loadBindPlatforms so that its request carries it.
        setRequestTag("REQUEST_TAG_ACCOUNTSETTINGACTIVITY");
        loadBindPlatforms();
        //友盟
        shareHelper = new ShareManager(this);
        // Runs after shareHelper is assigned, because the switch listener it installs calls
        // shareHelper.
        initTelephoneBinding();
    }

    /**
     * 获取绑定手机
     */
    private void initTelephoneBinding() {
        // With no saved user info, neither the phone row nor the switch listener is set up.
        UserInfoModel userInfo = SharedPrefsHelper.getUserInfo();
        if (userInfo != null) {
            String telephone = userInfo.getTelephone();
            if (StringUtils.isEmpty(telephone)) {
                //没有绑定手机
                showTelephoneUnbound();
            } else {
                showTelephone(telephone);
            }

            // Sliding on asks ShareManager to bind WeChat; sliding off goes through a confirmation
            // dialog first.
            slideSwitSs.setSlideListener(new SlideSwitch.SlideListener() {
                @Override
                public void open() {
                    shareHelper.bindPlatform(SHARE_MEDIA.WEIXIN);
                }

                @Override
                public void close() {
                    // The user info is read again here so that a phone bound since onCreate
                    // counts.
                    UserInfoModel currentUser = SharedPrefsHelper.getUserInfo();
                    if (currentUser != null && !StringUtils.isEmpty(currentUser.getTelephone())) {
                        // In this dialog the cancel button reports AlertView.CANCELPOSITION and
                        // the single confirm button reports position 0.
                        new AlertView(ResourceHelper.getStringRes(R.string.cancel_binding), ResourceHelper.getStringRes(R.string.confirm_the_release_of_wechat_binding), ResourceHelper.getStringRes(R.string.cancel), new String[]{ResourceHelper.getStringRes(R.string.determine)}, null, getCurrentActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == AlertView.CANCELPOSITION) {
                                    // Cancelling puts the switch back on, since the binding stays.
                                    slideSwitSs.setState(true);
                                }
                                if (position == 0) {
                                    unbindWechat();
                                }
                            }

                        }).show();
                    } else {
                        // With no phone saved, the switch goes straight back on; this dialog only
                        // offers to open the phone binding screen.
                        slideSwitSs.setState(true);
                        new AlertView(ResourceHelper.getStringRes(R.string.cancel_binding), ResourceHelper.getStringRes(R.string.You_do_not_bind), ResourceHelper.getStringRes(R.string.cancel), new String[]{ResourceHelper.getStringRes(R.string.determine)}, null, getCurrentActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == AlertView.CANCELPOSITION) {
                                    slideSwitSs.setState(true);
                                }
                                if (position == 0) {
                                    //这里跳转到你的绑定页面
                                    IntentNavigator.startBindAccount(getCurrentActivity(), true);
                                }
                            }

                        }).show();
                    }
                }
            });
        }

    }

    /**
     * 未绑定手机时的显示
     */
    private void showTelephoneUnbound() {
        // The row is clickable only while no phone is bound; showTelephone removes the listener
        // again.
        bindTelephoneLl.setOnClickListener(this);
        bindTelephoneStatueTv.setText(ResourceHelper.getStringRes(R.string.not_bound));
        gotRightTv.setVisibility(View.VISIBLE);
    }

    /**
     * 显示电话
     *
     * @param telephone
     */
    private void showTelephone(String telephone) {
        // Hides the arrow and clears the row's click listener, so a bound number cannot be rebound
        // from this row.
        gotRightTv.setVisibility(View.GONE);
        bindTelephoneStatueTv.setText(telephone);
        bindTelephoneLl.setOnClickListener(null);
    }

    private void initToolbar() {
        setToolbarBackgroundColor(ResourceHelper.getColorRes(R.color.c_1affffff));
        initLeftButton();
        setCenterTitle(getResources().getString(R.string.account_settings));
    }

    @Override
    public void onClick(View v) {
        // Only the phone row registers this activity as its click listener.
        switch (v.getId()) {
            case R.id.bind_telephone_ll:
                //跳转绑定电话页面
                IntentNavigator.startBindAccount(getCurrentActivity(), true);
                break;
        }
    }

    /**
     * 设置电话
     *
     * @param event
     */
    public void onEventMainThread(BindTelephoneSuccessfulEvent event) {
        // BindAccountActivity posts this event after saving the new number, so the row shows it
        // without a reload.
        showTelephone(event.getTelephone());
    }

    public void onEventMainThread(BindThridPlatformFailEvent event) {
        // A failed platform binding turns the switch back off.
        slideSwitSs.setState(false);
    }

    public void onEventMainThread(UpdateUserInfoEvent event) {
        // A made platform binding: the list (and the id an unbinding deletes) is read again.
        loadBindPlatforms();
    }

    /**
     * An empty or missing result list means no platform is bound and turns the switch off; any
     * entry turns it on. For example, a result holding one entry sets the state to true.
     */
    private void loadBindPlatforms() {

        Api.fetchBoundPlatforms(getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                BindPlatformModel bindPlatformModel = BindPlatformModel.pareseObject(response, BindPlatformModel.class);
                bindPlatforms = bindPlatformModel.getResult();
                if (bindPlatforms == null || bindPlatforms.size() == 0) {
                    // State changes are posted through handler so that they run on its thread,
                    // whatever thread delivers the response.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            slideSwitSs.setState(false);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            slideSwitSs.setState(true);
                        }
                    });
                }

            }

        });

    }

    private void unbindWechat() {
        // Without a fetched, non-empty list there is no id to send, so this counts as a failure.
        if (bindPlatforms != null && bindPlatforms.size() != 0) {
            // Only the first entry's id is sent.
            Api.unbindPlatform(bindPlatforms.get(0).getId(), getRequestTag(), new ApiResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    // On success the switch is left off, as the user slid it.
                    ToastUtils.show(ResourceHelper.getStringRes(R.string.unbundling_success));
                }

                @Override
                public void onFailure(JSONObject response) {
                    super.onFailure(response);
                    onUnbindFailed();
                }
            }, new NetworkErrorListener() {
                @Override
                public void onApiError(VolleyError response) {
                    super.onApiError(response);
                    onUnbindFailed();
                }
            });
        } else {
            onUnbindFailed();
        }
    }


    /**
     * Shows the failure toast and turns the switch back on. It posts through handler because it is
     * reached from network callbacks as well as directly.
     */
    private void onUnbindFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(ResourceHelper.getStringRes(R.string.bind_failure));
                slideSwitSs.setState(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so that ShareManager can finish flows it started from this activity.
        shareHelper.handleActivityResult(requestCode, resultCode, data);
    }


}
