/*
 * Gives an activity a toolbar with left, center and right sections. The helpers look each section
 * up by id on every call, make it visible and fill it with a back action, a title, text or an
 * icon, and click handlers. The show methods return false when the layout lacks a section, and the
 * setters then do nothing. A center title set without its own listener gets versionClickListener,
 * which counts taps in a timed window and shows build version details on every fifteenth tap.
 */
package com.renmeria.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renmeria.R;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.ToastUtils;

/**
 * 带工具栏的基础Activity
 */
public class BaseToolBarActivity extends BaseActiviy {
    LinearLayout leftToolbarLayout;
    LinearLayout centerToolbarLayout;
    LinearLayout rightToolbarLayout;
    LinearLayout mainToolbarLayout;
    TextView centerTitleView;
    TextView rightTextView;
    ImageView rightImageView;

    /**
     * Taps counted since the current window opened; the window's delayed task resets it to 0.
     */
    private int clickCount = 0;
    /**
     * True while no reset is pending. The first tap of a window sets it false and schedules the
     * reset.
     */
    private boolean clickWindowOpen = true;
    /**
     * Length of the tap window, in milliseconds.
     */
    private int clickResetDelay = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helpers below find their views by ids from this layout.
        setContentView(R.layout.login_base_activity);
    }

    /**
     * 设置toolbar的背景颜色
     *
     * @param color
     */
    public void setToolbarBackgroundColor(int color) {
        // Looked up on each call, so the setters work in any order.
        mainToolbarLayout = (LinearLayout) findViewById(R.id.toolbar_main_ll);
        if (mainToolbarLayout != null) {
            mainToolbarLayout.setBackgroundColor(color);
        }
    }

    /**
     * Shows the left section and makes a tap on it finish the activity.
     */
    public void initLeftButton() {
        leftToolbarLayout = (LinearLayout) findViewById(R.id.left_toolbar_ll);
        leftToolbarLayout.setVisibility(View.VISIBLE);
        if (leftToolbarLayout != null) {
            leftToolbarLayout.setOnClickListener(new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View v) {
                    // The click is passed to VdsAgent before the handler's own action.
                    VdsAgent.onClick(this, v);
                    finish();
                }
            });
        }
    }

    /**
     * 设置toolbar的背景图片
     *
     * @param resId
     */
    public void setToolbarBackgroundResource(int resId) {
        mainToolbarLayout = (LinearLayout) findViewById(R.id.toolbar_main_ll);
        if (mainToolbarLayout != null) {
            mainToolbarLayout.setBackgroundResource(resId);
        }
    }
    public void setCenterTitle(String title){
        setCenterTitleWithListener(title,null);
    }
    /**
     * 中间导航的title显示
     *
     * @param title
     */
    public void setCenterTitleWithListener(String title,View.OnClickListener clickListener) {
        boolean hasToolbar = showCenterToolbar(true);
        if (hasToolbar) {
            centerTitleView = (TextView) findViewById(R.id.center_toolbar_tv);
            if (centerTitleView != null) {
                if (clickListener == null){
                    // With no listener given, taps on the title feed the version tap counter.
                    clickListener = versionClickListener;
                }
                centerTitleView.setText(title);
                centerTitleView.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * 右边导航的title显示
     *
     * @param rightTitle
     * @param listener
     */
    public void setRightText(String rightTitle, View.OnClickListener listener) {
        boolean hasRightToolbar = showRightToolbar(true);
        if (hasRightToolbar) {
            rightTextView = (TextView) findViewById(R.id.right_toolbar_tv);
            rightTextView.setVisibility(View.VISIBLE);
            if (rightTextView != null) {
                rightTextView.setText(rightTitle);
                // The listener goes on the whole right section, which setRightIcon also uses, so
                // whichever of the two runs last decides what a tap does.
                rightToolbarLayout.setOnClickListener(listener);
            }
        }
    }

    /**
     * 右边导航的Icon显示
     *
     * @param resId
     * @param listener
     */
    public void setRightIcon(int resId, View.OnClickListener listener) {
        boolean hasRightToolbar = showRightToolbar(true);
        if (hasRightToolbar) {
            rightImageView = (ImageView) findViewById(R.id.right_toolbar_iv);
            rightImageView.setVisibility(View.VISIBLE);
            if (rightImageView != null) {
                rightImageView.setImageResource(resId);
                rightToolbarLayout.setOnClickListener(listener);
            }
        }
    }

    /**
     * Hiding uses INVISIBLE, so the section keeps its space in the toolbar.
     */
    public boolean showCenterToolbar(boolean show) {
        this.centerToolbarLayout = (LinearLayout) findViewById(R.id.center_toolbar_ll);
        if (this.centerToolbarLayout == null) {
            return false;
        }
        if (show) {
            this.centerToolbarLayout.setVisibility(View.VISIBLE);
        } else {
            this.centerToolbarLayout.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /**
     * Same as showCenterToolbar; it also stores the right section that setRightText and
     * setRightIcon attach their listener to.
     */
    public boolean showRightToolbar(boolean show) {
        this.rightToolbarLayout = (LinearLayout) findViewById(R.id.right_toolbar_ll);
        if (this.rightToolbarLayout == null) {
            return false;
        }
        if (show) {
            this.rightToolbarLayout.setVisibility(View.VISIBLE);
        } else {
            this.rightToolbarLayout.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    // 连续点击标题15次显示版本信息，计数在首次点击3秒后清零
    private View.OnClickListener versionClickListener = new View.OnClickListener() {
        @Instrumented
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (clickWindowOpen) {
                clickWindowOpen = false;
                // The Handler binds to the looper of the thread running the click, the main
                // thread, so the reset runs there after clickResetDelay.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        clickCount = 0;
                        clickWindowOpen = true;
                    }
                }, clickResetDelay);
            }
            clickCount++;
            // Example: 15 taps inside one window show the toast, and 30 taps show it again at 30.
            // If the window closes after 9 taps, counting restarts from 0 with the next tap.
            if (clickCount % 15 == 0) {
                ToastUtils.showShort("Jane " + ResourceHelper.getStringRes(R.string.SHARE_DEVELOPER)
                        + " Roe   versionName=" + DeviceUtils.getVersionName()
                        + "   versionCode=" + DeviceUtils.getVersionCode());
            }
        }
    };
}
