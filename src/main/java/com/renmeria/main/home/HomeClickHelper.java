/*
 * Turns a home-list model into a click action on a view. createClickListener reads the model's
 * executive type and picks the matching branch. That branch stores the needed id or URL in the
 * view's tag and builds a listener that reads it back on click and hands it to IntentNavigator.
 * The chosen listener, or null when no branch applies, is set on the view and returned. Types that
 * need an id get a listener only when that id is non-empty, and bindClickListener is the same call
 * with defaultIsDataType set to true.
 */
package com.renmeria.main.home;

import android.app.Activity;
import android.view.View;

import com.renmeria.constants.AppConstants;
import com.renmeria.main.pitch.PitchTunerActivity;
import com.renmeria.model.BaseDataTypeModel;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.StringUtils;

/**
 * 首页，点击效果辅助类，主要用于设置点击效果
 */
public class HomeClickHelper {

    /**
     * 设置点击效果
     *
     * @param view
     * @param model
     */
    public static void bindClickListener(final Activity activity,
                                         View view,
                                         final BaseDataTypeModel model) {
        //默认传true
        createClickListener(activity, view, model, true);
    }

    /**
     * 绑定点击事件
     *
     * @param activity
     * @param view
     * @param model
     * @param defaultIsDataType 传给getExecutiveType，决定获取类型的方式
     */
    public static View.OnClickListener createClickListener(
            final Activity activity,
            final View view,
            final BaseDataTypeModel model,
            boolean defaultIsDataType) {
        //根据点击类型设置不同的响应效果
        View.OnClickListener listener = null;

        // getExecutiveType(defaultIsDataType) is read again for each comparison, and the constant
        // comes first in equals, so a null type matches no branch and the listener stays null. The
        // branches from 1001 to 3003 need a non-empty id or URL from the model; the 4004 and 4010x
        // branches need none and set no tag.
        if ("1001".equals(model.getExecutiveType(defaultIsDataType))) {
            //乐器
            //如果model中id存在
            if (!StringUtils.isEmpty(model.getInstrumentId())) {
                //设置Tag
                view.setTag(model.getInstrumentId());
                //跳转到乐器详情
                listener = new View.OnClickListener() {
                    @Override
                    @com.growingio.android.sdk.instrumentation.Instrumented
                    public void onClick(View v) {
                        // Each listener passes the click to the GrowingIO VdsAgent first, then
                        // navigates.
                        com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                        // The id is read from the clicked view's tag, not from model, so it is
                        // found only when the listener sits on the view whose tag was set above,
                        // as the setOnClickListener call at the end arranges.
                        String id = (String) v.getTag();
                        IntentNavigator.startMusicalDetail(activity, "" + id);
                    }
                };
            }
        } else if ("1003".equals(model.getExecutiveType(defaultIsDataType))) {
            //品牌
            //如果model中id存在
            if (!StringUtils.isEmpty(model.getBrandId())) {
                //设置Tag
                view.setTag(model.getBrandId());
                //跳转到品牌列表
                listener = new View.OnClickListener() {
                    @Override
                    @com.growingio.android.sdk.instrumentation.Instrumented
                    public void onClick(View v) {
                        com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                        String brandId = (String) v.getTag();
                        // Brand clicks open the library list with the brand id and an empty
                        // category; the category branch below passes an empty brand and the
                        // category id.
                        IntentNavigator.startMusicalLibraryList(activity, brandId, "");
                    }
                };
            }
        } else if ("1004".equals(model.getExecutiveType(defaultIsDataType))) {
            //分类
            //如果model中id存在
            if (!StringUtils.isEmpty(model.getCategoryId())) {
                view.setTag(model.getCategoryId());
                //跳转到分类列表
                listener = new View.OnClickListener() {
                    @Override
                    @com.growingio.android.sdk.instrumentation.Instrumented
                    public void onClick(View v) {
                        com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                        String categoryId = (String) v.getTag();
                        IntentNavigator.startMusicalLibraryList(activity, "", categoryId);
                    }
                };
            }
        } else if ("2001".equals(model.getExecutiveType(defaultIsDataType))) {
            //用户
            if (!StringUtils.isEmpty(model.getAccountId())) {
                // Account ids take the same tag round trip, and startOtherPerson receives the tag
                // text as is.
                view.setTag(model.getAccountId());
                //跳转到用户主页
                listener = new View.OnClickListener() {
                    @Override
                    @com.growingio.android.sdk.instrumentation.Instrumented
                    public void onClick(View v) {
                        com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                        String id = (String) v.getTag();
                        IntentNavigator.startOtherPerson(activity, id);
                    }
                };
            }
        } else if ("3001".equals(model.getExecutiveType(defaultIsDataType))) {
            //正常动态
            if (!StringUtils.isEmpty(model.getStreamId())) {
                // The content type is copied into a final int when the listener is built, so a
                // later change on model does not change which detail screen opens; only
                // AppConstants.TYPE_LONG_GRAPHIC selects the long-graphic detail.
                final int type = model.getContentType();
                view.setTag(model.getStreamId());
                listener = new View.OnClickListener() {
                    @Override
                    @com.growingio.android.sdk.instrumentation.Instrumented
                    public void onClick(View v) {
                        com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                        String streamId = (String) v.getTag();
                        //长图文动态打开长图文详情,其他的打开普通详情
                        if (type == AppConstants.TYPE_LONG_GRAPHIC) {
                            // "" + streamId leaves the text unchanged; the tag holds the stream id
                            // that passed the non-empty check.
                            IntentNavigator.startExploreDetailLongGraphic(activity, "" + streamId);
                        } else {
                            IntentNavigator.startExploreDetail(activity, "" + streamId);
                        }
                    }
                };
            }
        } else if ("3003".equals(model.getExecutiveType(defaultIsDataType))) {
            //跳转链接
            //如果model中链接存在
            if (!StringUtils.isEmpty(model.getSubjectUrl())) {
                // The URL goes into the tag the same way the ids do and is passed to startWeb
                // unchanged.
                view.setTag(model.getSubjectUrl());
                //跳转到网页
                listener = new View.OnClickListener() {
                    @Override
                    @com.growingio.android.sdk.instrumentation.Instrumented
                    public void onClick(View v) {
                        com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                        String subjectUrl = (String) v.getTag();
                        IntentNavigator.startWeb(activity, subjectUrl);
                    }
                };
            }
        } else if ("4004".equals(model.getExecutiveType(defaultIsDataType))) {
            //title右侧乐库
            listener = new View.OnClickListener() {
                // Needs no data from model, so this listener is built whatever the model's ids
                // hold.
                @Override
                @com.growingio.android.sdk.instrumentation.Instrumented
                public void onClick(View v) {
                    com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                    //切换乐库
                    IntentNavigator.postGoToMusicalLibrary();
                }
            };
        } else if ("40101".equals(model.getExecutiveType(defaultIsDataType))) {
            //吉他调音器
            listener = new View.OnClickListener() {
                // The three tuner branches differ only in the PitchTunerActivity instrument
                // constant passed to startPitchTuner.
                @Override
                @com.growingio.android.sdk.instrumentation.Instrumented
                public void onClick(View v) {
                    com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                    //启动吉他调音器
                    IntentNavigator.startPitchTuner(activity, PitchTunerActivity.INSTRUMENT_GUITAR);
                }
            };
        } else if ("40102".equals(model.getExecutiveType(defaultIsDataType))) {
            // 贝斯调音器
            listener = new View.OnClickListener() {
                @Override
                @com.growingio.android.sdk.instrumentation.Instrumented
                public void onClick(View v) {
                    com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                    //启动贝斯调音器
                    IntentNavigator.startPitchTuner(activity, PitchTunerActivity.INSTRUMENT_BASS);
                }
            };
        } else if ("40103".equals(model.getExecutiveType(defaultIsDataType))) {
            // 尤克里里调音器
            listener = new View.OnClickListener() {
                @Override
                @com.growingio.android.sdk.instrumentation.Instrumented
                public void onClick(View v) {
                    com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                    //启动尤克里里调音器
                    IntentNavigator.startPitchTuner(activity, PitchTunerActivity.INSTRUMENT_UKULELE);
                }
            };
        } else if ("40104".equals(model.getExecutiveType(defaultIsDataType))) {
            // 乐器软件、节拍器
            listener = new View.OnClickListener() {
                @Override
                @com.growingio.android.sdk.instrumentation.Instrumented
                public void onClick(View v) {
                    // Like the tuner branches, this uses nothing from model or the tag.
                    com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                    //启动节拍器
                    IntentNavigator.startMetronome(activity);
                }
            };
        }
        //点击事件
        view.setOnClickListener(listener);

        // The returned listener is null when the type matched nothing or the required id was
        // empty; in that case setOnClickListener(null) has already removed any listener the view
        // held before.
        return listener;
    }
}
