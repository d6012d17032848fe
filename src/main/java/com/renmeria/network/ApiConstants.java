/*
 * Holds string tags, one per screen, and the endpoint URLs. Each URL is BASE_URL plus a path,
 * concatenated once during class initialization. BASE_URL comes from buildBaseUrl: a non-empty
 * renmeria.api system property wins; otherwise PermissionUtils.isTestEnvironment() picks the test
 * or production base. Because every URL is a static final built at class load, changing the
 * property or the environment afterwards does not change them. Several constants share the same
 * string; they remain independent fields.
 */
package com.renmeria.network;

import com.renmeria.util.PermissionUtils;

/**
 * 网络接口常量
 */
public class ApiConstants {

    /**
     * Tags are plain string constants; two tags with the same value would be indistinguishable
     * wherever they are compared.
     */
    public static final String TAG_WHOLE = "REQUEST_TAG_WHOLE";//全部tag

    public static final String TAG_SEARCH_ACTIVITY = "REQUEST_TAG_SEARCHACTIVITY";//搜索页面
    public static final String TAG_REGISTER_TELEPHONE_ACTIVITY = "REQUEST_TAG_REGISTERTELEPHONEACTIVITY";//注册手机号界面
    public static final String TAG_REGISTER_PERSONAL_INFORMATION_ACTIVITY = "REQUEST_TAG_REGISTERPERSONALINFORMATIONACTIVITY";//注册个人信息补充页面
    public static final String TAG_OTHER_PERSON_ACTIVITY = "REQUEST_TAG_OTHERPERSONACTIVITY";//其他人主页

    public static final String TAG_TOPIC_EXPLORE_ACTIVITY = "REQUEST_TAG_TOPICEXPLOREACTIVITY";// 话题页面
    public static final String TAG_MUSICAL_DETAIL_ACTIVITY = "REQUEST_TAG_MUSICALDETAILACTIVITY";//乐器详情页面
    public static final String TAG_LOGIN_ACTIVITY = "REQUEST_TAG_LOGINACTIVITY"; // 用户登录界面
    public static final String TAG_ACCOUNT_SETTING_ACTIVITY = "REQUEST_TAG_ACCOUNTSETTINGACTIVITY";//账号设置页面
    public static final String TAG_BIND_ACCOUNT_ACTIVITY = "REQUEST_TAG_BINDACCOUNTACTIVITY";//社交账号绑定页面
    public static final String TAG_FORGET_PASSWORD_ACTIVITY = "REQUEST_TAG_FORGETPASSWORDACTIVITY";//忘记密码页面
    public static final String TAG_MEDIA_PLAY_ACTIVITY = "REQUEST_TAG_MEDIAPLAYACTIVITY";//视频语音播放页面
    public static final String TAG_RELEASE_ACTIVITY = "REQUEST_TAG_RELEASEACTIVITY";//发表文章
    public static final String TAG_RELEASE_IMAGE_ACTIVITY = "REQUEST_TAG_RELEASEIMAGEACTIVITY";//发表图片新闻
    public static final String TAG_RELEASE_AUDIO_ACTIVITY = "REQUEST_TAG_RELEASAUDIOACTIVITY";//发表语音新闻
    public static final String TAG_RELEASE_VIDEO_ACTIVITY = "REQUEST_TAG_RELEASVIDEOACTIVITY";//发表视频新闻

    public static final String TAG_VIDEO_PLAY_ACTIVITY = "REQUEST_TAG_VIDEOPLAYACTIVITY";//视频播放

    public static final String TAG_EXPLORE_DETAIL_ACTIVITY = "REQUEST_TAG_EXPLOREDETAILACTIVITY";//发现文章详情


    public static final String TAG_EXPLORE_SUBJECT_FRAGMENT = "REQUEST_TAG_EXPLORESUBJECTFRAGMENT";//发现最流行
    public static final String TAG_EXPLORE_NEWEST_FRAGMENT = "REQUEST_TAG_EXPLORENEWESTFRAGMENT";//发现推荐
    public static final String TAG_EXPLORE_HOT_TEST_FRAGMENT = "REQUEST_TAG_EXPLOREHOTTESTFRAGMENT";//发现测评
    public static final String TAG_HOME_FRAGMENT = "REQUEST_TAG_HOMEFRAGMENT";//首页推荐
    public static final String TAG_MUSICAL_LIBRARY_FRAGMENT = "REQUEST_TAG_MUSICALLIBRARYFRAGMENT";//乐器库

    public static final String TAG_SELECT_TOPIC_ACTIVITY = "REQUEST_TAG_SELECTTOPICACTIVITY";//输入话题选择
    public static final String TAG_SELECT_USER_ACTIVITY = "REQUEST_TAG_SELECTUSERACTIVITY";//输入@key选择用户
    public static final String TAG_MUSICAL_LIBRARY_LIST_ACTIVITY = "REQUEST_TAG_MUSICALLIBRARYLISTACTIVITY";//乐器列表页面

    public static final String TAG_BASE_FOLLOW_LIST_ACTIVITY = "REQUEST_TAG_BASEFOLLOWLISTACTIVITY";//基础页面

    public static final String TAG_TOPIC_HOT_LIST_ACTIVITY = "REQUEST_TAG_TOPICHOTLISTACTIVITY";//热门话题列表
    public static final String TAG_MY_MESSAGE_ACTIVITY = "REQUEST_TAG_MYMESSAGEACTIVITY";;//消息页面
    public static final String TAG_MY_FRAGMENT = "REQUEST_TAG_MYFRAGMENT";//个人页面

    public static final String TAG_SEARCH_USER_FRAGMENT = "REQUEST_TAG_SEARCHUSERFRAGMENT";//搜索用户fragment
    public static final String TAG_SEARCH_MUSICAL_FRAGMENT = "REQUEST_TAG_SEARCHMUSICALFRAGMENT";// 搜索乐器Fragment

    public static final String TAG_SYLLABUS_FRAGMENT = "REQUEST_TAG_SYLLABUSFRAGMENT";// 课纲
    public static final String TAG_CHAPTERS_SUMMARY_FRAGMENT = "REQUEST_TAG_CHAPTERSSUMMARYFRAGMENT";// 主课程列表
    public static final String TAG_CHAPTERS_DETAIL_FRAGMENT = "REQUEST_TAG_CHAPTERSDETAILFRAGMENT";// 子课程列表
    public static final String TAG_RECOMMEND_FOLLOW_LIST_ACTIVITY = "REQUEST_TAG_RECOMMENDFOLLOWLISTACTIVITY";// 垂直推荐用户列表
    public static final String TAG_FANS_FOLLOW_LIST_ACTIVITY = "REQUEST_TAG_FANSFOLLOWLISTACTIVITY";// 粉丝列表
    public static final String TAG_FOLLOW_LIST_ACTIVITY = "REQUEST_TAG_FOLLOWLISTACTIVITY";// 关注页面列表
    public static final String TAG_MUSICAL_SELECT_VERSION_ACTIVITY = "REQUEST_TAG_MUSICALSELCTVERSIONACTIVITY";// 乐器版本选择
    public static final String TAG_MUSICAL_SPECIFICATION_ACTIVITY = "REQUEST_TAG_MUSICALSPECIFICATIONACTIVITY";// 乐器规格选择
    public static final String TAG_MUSICAL_COMMENT_LIST_ACTIVITY = "REQUEST_TAG_MUSICALCOMMENTLISTACTIVITY";// 乐器评论列表



    // 线上环境与测试环境
    public static final String BASE_URL_PROD = "https://api.app.example";
    public static final String BASE_URL_TEST = "https://test.app.example";
    /**
     * Not a compile-time constant, so every URL built from it must be declared below this line. An
     * initializer above it could not name it by its simple name.
     */
    public static final String BASE_URL = buildBaseUrl();
    /**
     * Only MSG_INFO_URL uses this field; every other path spells "userv2" literally. Changing it
     * therefore moves only MSG_INFO_URL.
     */
    public static final String USER_API_PATH = "userv2";

    public static String buildBaseUrl() {
        // A local stand-in server, e.g. "http://127.0.0.1:PORT", when the system property is set.
        String api = System.getProperty("renmeria.api");
        // An empty property is treated like an unset one and falls through to the environment
        // check.
        if (api != null && !api.isEmpty()) {
            return api;
        }
        // Evaluated once, when the class is initialized; later changes to the environment flag are
        // not picked up.
        return PermissionUtils.isTestEnvironment() ? BASE_URL_TEST : BASE_URL_PROD;
    }

    //    ------------------------------------------
    public static final String MSG_INFO_URL = BASE_URL + "/" + USER_API_PATH + "/msginfo";

    //首页
    public static final String HOME_AD_URL = BASE_URL + "/basic/home/ad";//首页广告
    public static final String HOME_LIST_URL = BASE_URL + "/basic/home/list";

    //搜索
    public static final String PROFILE_SEARCH_URL = BASE_URL + "/userv2/profile/search";
    /**
     * Paths use several prefixes: "userv2", "user", "libv2", "basic", "sms", "article", "token"
     * and "teaching-api". A path copied between groups must keep its own prefix.
     */
    public static final String ARTICLE_INSTRUMENT_RELATED_URL = BASE_URL + "/userv2/article/instrument/related";
    public static final String INSTRUMENT_COMMENT_URL = BASE_URL + "/userv2/instrument/comment";

    //乐器库
    public static final String LIB_INSTRUMENTS_URL = BASE_URL + "/libv2/instruments";
    public static final String RECOMMEND_PROFILE_URL = BASE_URL + "/userv2/recommend/profile";

    //粉丝关注
    public static final String RELATION_FOLLOWERS_URL = BASE_URL + "/userv2/relation/followers";
    public static final String RELATION_FOLLOWING_URL = BASE_URL + "/userv2/relation/following";

    //个人页面
    public static final String USER_REPORT_URL = BASE_URL + "/user/report";

    // 基础接口区
    public static final String ARTICLE_URL = BASE_URL + "/userv2/article";//发表文章

    //注册页面
    public static final String SMS_REGISTER_CODE_URL = BASE_URL + "/sms/code/register";//注册接口获取电话验证码

    // 登录页面
    public static final String PLATFORM_URL = BASE_URL + "/userv2/platform";

    // 话题
    public static final String TOPIC_SEARCH_URL = BASE_URL + "/userv2/topic/search"; //话题搜索接口

    // 配置信息
    public static final String BASIC_CONF_URL = BASE_URL + "/basic/conf";
    public static final String USER_TAGS_URL = BASE_URL + "/user/tags";//获取标签

    // 课程
    public static final String TEACHING_PROGRESS_URL = BASE_URL + "/userv2/teaching/progress";
    public static final String SYLLABUS_URL = BASE_URL + "/teaching-api/syllabus";

    // 社交
    public static final String MSG_BOX_URL = BASE_URL + "/userv2/msgbox";

    //    ------------------------------------------
    //推荐
    public static final String ARTICLE_FOLLOWING_URL = BASE_URL + "/userv2/article/following";
    //最新
    public static final String ARTICLE_NEW_URL = BASE_URL + "/userv2/article/new";
    /**
     * Under "/article/" without the "userv2" segment, unlike the other article paths;
     * TOPIC_HOT_URL is built the same way.
     */
    public static final String ARTICLE_COVER_URL = BASE_URL + "/article/cover";
    public static final String ARTICLE_HOT_URL = BASE_URL + "/userv2/article/hot";
    public static final String ARTICLE_USERS_URL = BASE_URL + "/userv2/article/users";
    public static final String TOPIC_HOT_URL = BASE_URL + "/article/topic/hot";
    public static final String TOPIC_URL = BASE_URL + "/userv2/topic";
    public static final String BASIC_CHECK_URL = BASE_URL + "/basic/check";
    public static final String ARTICLE_FAVORITE_URL = BASE_URL + "/userv2/article/favorite";

    public static final String TOPIC_ARTICLES_URL = BASE_URL + "/userv2/topic/articles";

    public static final String BASIC_HOME_URL = BASE_URL + "/basic/home";
    /**
     * Same string as BASIC_HOME_URL.
     */
    public static final String BASIC_HOME_ALT_URL = BASE_URL + "/basic/home";
    public static final String BASIC_INFO_URL = BASE_URL + "/basic/info";
    //注册页面
    public static final String REGISTER_URL = BASE_URL + "/userv2/register";//注册用户
    public static final String LOGIN_URL = BASE_URL + "/userv2/login";//登录用户
    /**
     * Same string as LOGIN_URL.
     */
    public static final String LOGIN_ALT_URL = BASE_URL + "/userv2/login";
    public static final String LOGOUT_URL = BASE_URL + "/userv2/logout";//注销用户
    public static final String RESET_URL = BASE_URL + "/userv2/reset";//修改密码接口
    public static final String BINDING_URL = BASE_URL + "/userv2/binding";//绑定社交账户
    public static final String RENEWAL_URL = BASE_URL + "/userv2/renewal";//更新密码
    public static final String BINDING_TEL_URL = BASE_URL + "/userv2/binding/tel";//绑定电话
    /**
     * PROFILE_UPDATE_URL holds the same string as PROFILE_URL.
     */
    public static final String PROFILE_UPDATE_URL = BASE_URL + "/userv2/profile";
    public static final String LOGIN_WECHAT_URL = BASE_URL + "/userv2/login/wechat";

    //验证手机号
    public static final String TEL_CHECK_URL = BASE_URL + "/userv2/tel/check";

    //    文章
    public static final String ARTICLE_COMMENT_URL = BASE_URL + "/userv2/article/comment"; //文章评论
    /**
     * ARTICLE_FAVORITE_URL, ARTICLE_REPORT_URL, ARTICLE_FAVORITE_ADD_URL and ARTICLE_UNFAVORITE_URL
     * all hold BASE_URL + "/userv2/article/favorite", but as separate constants; changing one leaves
     * the others unchanged.
     */
    public static final String ARTICLE_REPORT_URL = BASE_URL + "/userv2/article/favorite";
    public static final String ARTICLE_FAVORITE_ADD_URL = BASE_URL + "/userv2/article/favorite";
    public static final String ARTICLE_LIKE_URL = BASE_URL + "/userv2/article/like";
    /**
     * The comment post and delete, publish and ALT2 article constants hold the same paths as
     * ARTICLE_COMMENT_URL and ARTICLE_URL.
     */
    public static final String ARTICLE_COMMENT_POST_URL = BASE_URL + "/userv2/article/comment";
    public static final String ARTICLE_COMMENT_DELETE_URL = BASE_URL + "/userv2/article/comment";
    public static final String ARTICLE_PUBLISH_URL = BASE_URL + "/userv2/article";
    public static final String ARTICLE_ALT2_URL = BASE_URL + "/userv2/article";
    /**
     * Also the same string as ARTICLE_URL, ARTICLE_PUBLISH_URL and ARTICLE_ALT2_URL.
     */
    public static final String CONTENT_DELETE_URL = BASE_URL + "/userv2/article";

    //    乐器库
    public static final String LIB_INSTRUMENT_DETAIL_URL = BASE_URL + "/libv2/instruments";

    //    乐器评论
    public static final String INSTRUMENT_COMMENT_POST_URL = BASE_URL + "/userv2/instrument/comment";
    /**
     * This and INSTRUMENT_COMMENT_POST_URL hold the same string as INSTRUMENT_COMMENT_URL.
     */
    public static final String INSTRUMENT_COMMENT_DELETE_URL = BASE_URL + "/userv2/instrument/comment";

    //    关注与取消
    public static final String RELATION_FOLLOW_URL = BASE_URL + "/userv2/relation/follow";
    /**
     * Same string as RELATION_FOLLOW_URL.
     */
    public static final String RELATION_UNFOLLOW_URL = BASE_URL + "/userv2/relation/follow";

    //    文章收藏
    public static final String ARTICLE_UNFAVORITE_URL = BASE_URL + "/userv2/article/favorite";
    //    文章点赞

    public static final String ARTICLE_UNLIKE_URL = BASE_URL + "/userv2/article/like";
    //   乐器收藏
    public static final String INSTRUMENT_FAVORITE_URL = BASE_URL + "/userv2/instrument/favorite";
    /**
     * This and INSTRUMENT_UNFAVORITE_URL hold the same string as INSTRUMENT_FAVORITE_URL.
     */
    public static final String INSTRUMENT_FAVORITE_ADD_URL = BASE_URL + "/userv2/instrument/favorite";
    public static final String INSTRUMENT_UNFAVORITE_URL = BASE_URL + "/userv2/instrument/favorite";

    //课纲
    public static final String TEACHING_PROGRESS_UPDATE_URL = BASE_URL + "/userv2/teaching/progress";

    //    刷新用户token

    public static final String TOKEN_URL = BASE_URL + "/userv2/token";
    /**
     * Path is "/token/up" with no "userv2" segment, unlike TOKEN_URL.
     */
    public static final String TOKEN_UP_URL = BASE_URL + "/token/up";

    //    更新用户信息
    public static final String PROFILE_URL = BASE_URL + "/userv2/profile";
    public static final String PROFILE_NICKNAME_URL = BASE_URL + "/userv2/profile/nickname";
    /**
     * Same string as PROFILE_NICKNAME_URL.
     */
    public static final String PROFILE_NICKNAME_ALT_URL = BASE_URL + "/userv2/profile/nickname";

    public static final String SMS_RESET_CODE_URL = BASE_URL + "/sms/code/reset";  //获取修改密码验证码接口
    public static final String SMS_BINDING_CODE_URL = BASE_URL + "/sms/code/binding";  //获取绑定电话接口
    /**
     * Same string as SMS_BINDING_CODE_URL.
     */
    public static final String SMS_BINDING_CODE_POST_URL = BASE_URL + "/sms/code/binding";
    public static final String SMS_VALIDATE_REGISTER_URL = BASE_URL + "/sms/code/validate/register";  //验证电话&验证码接口
    /**
     * BINDING_ALT_URL equals BINDING_URL and MSG_BOX_DELETE_URL equals MSG_BOX_URL.
     */
    public static final String BINDING_ALT_URL = BASE_URL + "/userv2/binding";
    public static final String MSG_BOX_DELETE_URL = BASE_URL + "/userv2/msgbox";
    /**
     * Holds the "/userv2/msgbox" path, the same string as MSG_BOX_URL and MSG_BOX_DELETE_URL.
     */
    public static final String PLATFORM_UNBIND_URL = BASE_URL + "/userv2/msgbox";


}
