/*
 * App-wide constants: resource URL prefixes, H5 page addresses, image path pieces, video size,
 * type and message codes, request codes and analytics event names. Only the three resource
 * prefixes are non-final and can be reassigned at runtime; every other value is fixed when the
 * class loads.
 */
package com.renmeria.constants;

import com.renmeria.network.ApiConstants;

public class AppConstants {

    // 资源地址前缀, 由配置接口的 urlPrefix 覆盖 (Api.fetchConfig)
    public static String IMAGE_BASE_URL = "https://image.app.example/";
    /**
     * Each prefix ends in a slash and the path constants below have none in front, so base plus
     * "brand/" plus a file name joins with single slashes; code that copied a prefix earlier keeps
     * the old value after a reassignment.
     */
    public static String AUDIO_BASE_URL = "https://audio.app.example/";
    public static String VIDEO_BASE_URL = "https://video.app.example/";

    // 网页
    public static final String ARTICLE_H5_URL = ApiConstants.BASE_URL + "/h5/article/";
    /**
     * The article and instrument addresses end in a slash so an id can be appended directly;
     * ABOUT_URL has none and is used whole.
     */
    public static final String INSTRUMENT_H5_URL = ApiConstants.BASE_URL + "/h5/instrument/";
    public static final String INSTRUMENT_H5_V3_URL = ApiConstants.BASE_URL + "/h5/v3/instrument/";
    public static final String ABOUT_URL = ApiConstants.BASE_URL + "/h5/about";
    /**
     * A market: URI, which Android hands to an installed store app to open this package's listing.
     */
    public static final String APP_STORE_URL = "market://details?id=com.renmeria";

    // 图片路径 (相对路径再由 IMAGE_BASE_URL 补全)
    public static final String BRAND_IMAGE_PATH = "brand/";
    public static final String CATEGORY_ICON_PATH = "category/";
    // 七牛图片处理: 高斯模糊
    public static final String BLUR_IMAGE_SUFFIX = "?imageMogr2/blur/30x20";

    // 录制视频的宽高
    public static final int VIDEO_WIDTH = 640;
    /**
     * 640 by 480 is a 4:3 frame, so the two values change together to keep that ratio.
     */
    public static final int VIDEO_HEIGHT = 480;

    // 动态类型 / 资源类型: 1图片 2音频 3视频 4长图文
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_LONG_GRAPHIC = 4;
    /**
     * These names are aliases of TYPE_1 to TYPE_3, so image is 1 under any of its names and
     * renumbering TYPE_1 moves all of them.
     */
    public static final int TYPE_IMAGE = TYPE_1;
    public static final int TYPE_AUDIO = TYPE_2;
    public static final int TYPE_VIDEO = TYPE_3;
    public static final int RESOURCE_TYPE_IMAGE = TYPE_1;

    // 消息类型: 1001系统消息, 2001关注 2002-2005动态/评论
    public static final int ACTION_SYSTEM_MESSAGE = 1001;
    public static final int ACTION_FOLLOW = 2001;
    public static final int ACTION_LIKE = 2002;
    public static final int ACTION_COMMENT = 2003;
    public static final int ACTION_REPLY = 2004;
    public static final int ACTION_MENTION = 2005;

    // 小节完成时上报的分数
    public static final int SECTION_COMPLETE_SCORE = 60;

    // 请求码
    public static final int REQUEST_CODE_RECORD_AUDIO_PERMISSION = 3;
    public static final int REQUEST_CODE_WRITE_STORAGE_PERMISSION = 4;
    public static final int REQUEST_CODE_READ_STORAGE_PERMISSION = 5;
    public static final int REQUEST_CODE_CAMERA_PERMISSION = 6;
    // @用户选择 (InputHelper 以 REQUEST_CODE_BASE 打开, 各页面以两个名字接收)
    public static final int REQUEST_CODE_BASE = 100;
    /**
     * REQUEST_CODE_SELECT_USER is REQUEST_CODE_BASE itself, 100, so a result requested under one
     * name matches the other; the two must stay equal.
     */
    public static final int REQUEST_CODE_SELECT_USER = REQUEST_CODE_BASE;
    public static final int REQUEST_CODE_SELECT_TOPIC = 101;
    public static final int REQUEST_CODE_SELECT_LOCATION = 102;
    /**
     * All request codes here are distinct, 3 to 6 and 100 to 103, which lets one page tell every
     * result apart by code.
     */
    public static final int REQUEST_CODE_LOCATION_PERMISSION = 103;

    // 统计事件
    public static final String AD_EVENT = "ad_event";
    /**
     * The string values are what gets reported, so renaming a constant changes nothing, but
     * changing a value records under a new event.
     */
    public static final String EVENT_APP_LAUNCH = "app_launch";
    public static final String EVENT_LOGIN = "login";
    public static final String EVENT_REGISTER = "register";
    public static final String EVENT_POST = "post";
    public static final String EVENT_CLICK_LOGIN = "click_login";
    public static final String EVENT_CLICK_HOME_LOGIN = "click_home_login";
    public static final String EVENT_CLICK_REGISTER = "click_register";
    public static final String EVENT_CLICK_POST = "click_post";
    public static final String EVENT_CLICK_PROFILE = "click_profile";
    public static final String EVENT_CLICK_MESSAGE = "click_message";
    public static final String EVENT_CLICK_SEARCH = "click_search";
    public static final String EVENT_CLICK_URL = "click_url";
    public static final String EVENT_CLICK_FOLLOW = "click_follow";
    public static final String EVENT_CLICK_UNFOLLOW = "click_unfollow";
    public static final String EVENT_CLICK_LIKE = "click_like";
    public static final String EVENT_CLICK_DISLIKE = "click_dislike";
    public static final String EVENT_CLICK_FAVORITE = "click_favorite";
    public static final String EVENT_CLICK_DISFAVORITE = "click_disfavorite";
    public static final String EVENT_CLICK_COMMENT = "click_comment";
    public static final String EVENT_CLICK_PLAY = "click_play";
    public static final String EVENT_CLICK_FEED_NEW = "click_feed_new";
    public static final String EVENT_CLICK_FEED_FOLLOW = "click_feed_follow";
    public static final String EVENT_CLICK_FEED_DETAIL = "click_feed_detail";
    public static final String EVENT_CLICK_INSTRUMENT_DETAIL = "click_instrument_detail";
    public static final String EVENT_CLICK_INSTRUMENT_FULL_DETAIL = "click_instrument_full_detail";
    public static final String EVENT_CLICK_INSTRUMENT_FILTER = "click_instrument_filter";
    public static final String EVENT_CLICK_COURSE = "click_course";
    public static final String EVENT_CLICK_CHAPTERS_INTRODUCTION = "click_chapters_introduction";
    public static final String EVENT_CLICK_CHAPTERS_DETAIL = "click_chapters_detail";
    public static final String EVENT_CLICK_TUNING = "click_tuning";
    public static final String EVENT_CLICK_METRONOME = "click_metronome";
}
