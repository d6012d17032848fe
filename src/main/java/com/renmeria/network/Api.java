/*
 * Turns each app-level action into one HTTP call on the ApiClient singleton. A method picks an
 * endpoint from ApiConstants, fills a RequestParams with fields, and hands the HTTP method, tag,
 * cache flag and listeners to ApiClient, which adds the common headers and queues the request.
 * Path values go through buildUrl, which URL-encodes one trailing segment. Only GET requests
 * honour the cache flag, because ApiClient drops it for POST and DELETE. likeStream,
 * favoriteStream and followUserWithFlag post an EventBus event once the server answers, several
 * methods record an analytics event as soon as the request is queued, and fetchConfig applies the
 * server configuration to global base URLs, preferences and ad downloads.
 */
package com.renmeria.network;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.renmeria.constants.AppConstants;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.FavoriteExoloreEvent;
import com.renmeria.eventbus.event.FollowEvent;
import com.renmeria.eventbus.event.LikeEvent;
import com.renmeria.model.ConfigureModel;
import com.renmeria.model.ReleaseUpModel;
import com.renmeria.util.Downloader;
import com.renmeria.util.FileUtils;
import com.renmeria.util.Logger;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.youmeng.ShareManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static calls. The tag given to each call is what cancelRequests later
 * matches, and an empty tag is queued under ApiClient's shared fallback tag instead.
 */
public class Api {

    /**
     * These codes are sent as the "type" value by postBindingCode and fetchCoverImagesByType. postBindingCodeTypeOne
     * uses TYPE_ONE; postBindingCodeTypeTwo and postBindingCodeTypeThree send TYPE_TWO and TYPE_THREE to the same endpoint.
     */
    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";
    public static final String TYPE_THREE = "3";

    //评分
    public static void postCourseProgress(String sectionId, int score, String tag, ApiResponseListener listener) {
        // Posts sectionId and score as form fields, with score boxed through Integer.valueOf for
        // the params builder. The true cache flag changes nothing, because dispatch ignores the
        // flag for POST.
        String url = ApiConstants.TEACHING_PROGRESS_UPDATE_URL;

        RequestParams params = RequestParams.create()
                .add("sectionId", sectionId)
                .add("score", Integer.valueOf(score));

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.POST, url, params, tag, true, listener);
    }


    /**
     * No fields are added, so appendQuery returns the URL unchanged and the GET goes out without a
     * query string.
     */
    public static void fetchCourseProgress(String tag, ApiResponseListener listener) {
        String url = ApiConstants.TEACHING_PROGRESS_URL;
        RequestParams params = RequestParams.create();

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, params, tag, false, listener);
    }

    public static void fetchSyllabus(String tag, ApiResponseListener listener) {
        String url = ApiConstants.SYLLABUS_URL;
        RequestParams params = RequestParams.create();

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, params, tag, false, listener);
    }

    /**
     * topicName becomes a query parameter that appendQuery UTF-8 encodes, so a value such as "a b"
     * is sent as topicName=a+b.
     */
    public static void fetchTopicInfo(String topicName, String tag, ApiResponseListener listener) {
        String url = ApiConstants.TOPIC_URL;
        RequestParams params = RequestParams.create()
                .add("topicName", topicName);

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, params, tag, false, listener);
    }

    //删除消息列表
    public static void deleteMessages(String msgIds, String tag, ApiResponseListener listener) {
        // A DELETE carries its fields in the query string, because dispatch runs appendQuery for
        // DELETE just as for GET. msgIds travels as one string and is encoded as a whole.
        String url = ApiConstants.MSG_BOX_DELETE_URL;
        RequestParams params = RequestParams.create()
                .add("msgIds", msgIds);

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.DELETE, url, params, tag, true, listener);
    }

    public static void fetchUnreadMessageCount(String tag, ApiResponseListener listener) {
        String url = ApiConstants.MSG_INFO_URL;
        RequestParams params = RequestParams.create();
        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, params, tag, false, listener);
    }


    //token 上传
    public static void uploadDeviceToken(String deviceToken, String tag) {
        // When the user is not logged in the call returns without sending anything, and the token
        // is not kept for a later attempt.
        if (PermissionUtils.isLoggedIn()) {
            String url = ApiConstants.TOKEN_URL;
            RequestParams params = RequestParams.create()
                    .add("deviceToken", deviceToken);
            // This listener only logs success. Because the error listener passed is null,
            // ApiClient substitutes its empty default, so a failure is handled by nothing here.
            ApiResponseListener listener = new ApiResponseListener() {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    Logger.logUmeng("token 上传 成功");
                }
            };
            ApiClient.getInstance().dispatch(Request.Method.POST, url, params, tag, true, listener, null);
        }
    }

    /**
     * Being a GET, shouldCache reaches Volley, where true lets the response be stored in and
     * served from Volley's cache.
     */
    public static void fetchHomeHead(String tag, boolean shouldCache, ApiResponseListener listener) {
        String url = ApiConstants.HOME_AD_URL;
        RequestParams params = RequestParams.create();
        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, params, tag, shouldCache, listener);
    }


    public static void bindPlatform(String platform, String platformUserId, String accessToken, String tag, ApiResponseListener listener, NetworkErrorListener errorListener) {
        // platform is appended as an encoded path segment, giving BINDING_URL + "/" + platform. An
        // empty platform leaves BINDING_URL unchanged.
        String url = buildUrl(ApiConstants.BINDING_URL, platform);
        RequestParams params = RequestParams.create()
                .add("platformUserId", platformUserId)
                .add("accessToken", accessToken);

        ApiClient.getInstance().dispatch(Request.Method.POST, url, params, tag, true, listener, errorListener);
    }

    /**
     * Calls dispatch directly so that the caller's errorListener is used. The four profile fields
     * go out as POST form fields.
     */
    public static void loginByWechat(String platformUserId, String accessToken, String nickname, String headImage, String tag, ApiResponseListener listener, NetworkErrorListener errorListener) {
        String url = ApiConstants.LOGIN_WECHAT_URL;
        RequestParams params = RequestParams.create()
                .add("platformUserId", platformUserId)
                .add("accessToken", accessToken)
                .add("nickname", nickname)
                .add("headImage", headImage);

        ApiClient.getInstance().dispatch(Request.Method.POST, url, params, tag, true, listener, errorListener);
    }

    //删除消息
    public static void unbindPlatform(String platformId, String tag, ApiResponseListener listener, NetworkErrorListener errorListener) {
        // platformId forms the path rather than a query field. The params are empty, so the DELETE
        // URL gets no query string.
        String url = buildUrl(ApiConstants.PLATFORM_UNBIND_URL, platformId);
        RequestParams params = RequestParams.create();
        ApiClient.getInstance().dispatch(Request.Method.DELETE, url, params, tag, true, listener, errorListener);
    }

    /**
     * A GET with caching on, so a repeat call may be answered from Volley's cache.
     */
    public static void fetchBoundPlatforms(String tag, ApiResponseListener listener) {
        String url = ApiConstants.PLATFORM_URL;
        RequestParams params = RequestParams.create();
        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, params, tag, true, listener);
    }


    /**
     * Telephone, password and SMS code are posted together as form fields. Since this is a POST,
     * the cache flag has no effect.
     */
    public static void bindTelephone(String telephone, String password, String code, String tag, ApiResponseListener listener) {
        String url = ApiConstants.BINDING_TEL_URL;
        RequestParams params = RequestParams.create()
                .add("telephone", telephone)
                .add("password", password)
                .add("code", code);

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.POST, url, params, tag, true, listener);
    }


    /**
     * A GET with telephone in the query string and caching off, and the caller's error listener is
     * passed through.
     */
    public static void sendBindingSmsCode(String telephone, String tag, ApiResponseListener listener, NetworkErrorListener errorListener) {
        String url = ApiConstants.SMS_BINDING_CODE_URL;
        RequestParams params = RequestParams.create().add("telephone", telephone);
        ApiClient.getInstance().dispatch(Request.Method.GET, url, params, tag, false, listener, errorListener);
    }

    /**
     * id is encoded into the path. An empty id sends the DELETE to CONTENT_DELETE_URL itself.
     */
    public static void deleteContent(String id, String tag, ApiResponseListener listener) {
        String url = buildUrl(ApiConstants.CONTENT_DELETE_URL, id);
        RequestParams params = RequestParams.create();

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.DELETE, url, params, tag, true, listener);
    }

    //发表乐器评论
    public static void postInstrumentComment(String id, String comments, String userId, String tag, ApiResponseListener listener) {
        String url = ApiConstants.INSTRUMENT_COMMENT_POST_URL;
        RequestParams params = RequestParams.create()
                .add("instrumentId", id)
                .add("commentText", comments);
        // replyAccountId is added only when userId is non-empty, so a top-level comment omits the
        // field and a reply names the account being replied to.
        if (!StringUtils.isEmpty(userId)) {
            params.add("replyAccountId", userId);
        }

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.POST, url, params, tag, true, listener);
    }

    //获取乐器评论列表
    public static void fetchInstrumentComments(String id, String startId, String pageSize, String tag, ApiResponseListener listener, NetworkErrorListener errorListener) {
        // Paging uses startId together with size rather than a page number. All three fields go
        // into the query string, with caching on.
        String url = ApiConstants.INSTRUMENT_COMMENT_URL;
        RequestParams params = RequestParams.create()
                .add("instrumentId", id)
                .add("size", pageSize)
                .add("startId", startId);
        ApiClient.getInstance().dispatch(Request.Method.GET, url, params, tag, true, listener, errorListener);
    }


    /**
     * Looks a profile up by appending id as a path segment of PROFILE_NICKNAME_ALT_URL, unlike
     * fetchByNickname, which sends a nickname query field to PROFILE_NICKNAME_URL.
     */
    public static void fetchByNicknameUnused(String id, String tag, ApiResponseListener listener) {
        String url = buildUrl(ApiConstants.PROFILE_NICKNAME_ALT_URL, id);
        RequestParams params = RequestParams.create();
        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, params, tag, true, listener);
    }

    /**
     * id becomes the encoded last path segment of the DELETE, and no query fields are sent.
     */
    public static void deleteStreamComment(String id, String tag, ApiResponseListener listener) {
        String url = buildUrl(ApiConstants.ARTICLE_COMMENT_DELETE_URL, id);
        RequestParams params = RequestParams.create();
        ApiClient.getInstance().sendRequestWithFlag(Request.Method.DELETE, url, params, tag, true, listener);
    }

    /**
     * Returns url + "/" + the encoded value, or url unchanged when either argument is empty. The
     * encoding is form-style, so buildUrl("u", "a b") gives "u/a+b". If UTF-8 encoding were
     * unsupported, the raw value would be appended after logging.
     */
    public static String buildUrl(String url, String paramValue) {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(paramValue)) {
            return url;
        }
        try {
            paramValue = URLEncoder.encode(paramValue, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.logApi("BaseApi      urlAddParams  中文参数编码  异常");
            e.printStackTrace();
        }
        return url + "/" + paramValue;
    }

    /**
     * Same endpoint and empty params as postLoginAltUnused. The two differ only in the cache flag,
     * which dispatch ignores for POST, so they send the same request.
     */
    public static void postLoginAlt(String tag, ApiResponseListener listener) {
        String url = ApiConstants.LOGIN_ALT_URL;
        RequestParams params = RequestParams.create();
        ApiClient.getInstance().sendRequestWithFlag(Request.Method.POST, url, params, tag, false, listener);
    }

    /**
     * A POST with no fields. The only identifying data are the common headers that ApiClient adds,
     * which include sessionId and uid while the user is logged in.
     */
    public static void logoutUnused(String tag, ApiResponseListener listener) {
        String url = ApiConstants.LOGOUT_URL;
        RequestParams params = RequestParams.create();

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.POST, url, params, tag, true, listener);
    }


    public static void postLoginAltUnused(String tag, ApiResponseListener listener) {
        String url = ApiConstants.LOGIN_ALT_URL;
        RequestParams params = RequestParams.create();

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.POST, url, params, tag, true, listener);
    }

    /**
     * Same request as logoutUnused, for the same reason.
     */
    public static void logout(String tag, ApiResponseListener listener) {
        String url = ApiConstants.LOGOUT_URL;
        RequestParams params = RequestParams.create();

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.POST, url, params, tag, true, listener);
    }

    /**
     * Convenience overload that turns caching off.
     */
    public static void fetchUserInfo(String id, String tag, ApiResponseListener listener) {
        fetchUserInfo(id, tag, false, listener);
    }

    /**
     * Convenience overload that turns caching off.
     */
    public static void fetchByNickname(String nickname, String tag, ApiResponseListener listener) {
        fetchByNickname(nickname, tag, false, listener);
    }

    /**
     * 获取用户信息
     */
    public static void fetchUserInfo(String id, String tag, boolean shouldCache, ApiResponseListener listener) {
        // id becomes the last path segment. An empty id sends the GET to PROFILE_URL itself.
        String url = buildUrl(ApiConstants.PROFILE_URL, id);
        RequestParams params = RequestParams.create();

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, params, tag, shouldCache, listener);
    }

    //昵称获取用户信息
    public static void fetchByNickname(String nickname, String tag, boolean shouldCache, ApiResponseListener listener) {
        String url = ApiConstants.PROFILE_NICKNAME_URL;
        // The nickname is sent as an encoded query field instead of a path segment.
        RequestParams params = RequestParams.create().add("nickname", nickname);
        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, params, tag, shouldCache, listener);
    }

    /**
     * LikeEvent is posted only from onSuccess, so event-bus subscribers hear of the change only
     * after the server accepts it. Failures go to ApiClient's default error listener.
     */
    public static void likeStream(final int id, final boolean isLike, final String tag) {
        postLike(id, isLike, tag, new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                EventBusHelper.post(new LikeEvent(id, isLike));
            }
        });
    }

    public static void postLike(int id, boolean isLike, String tag, ApiResponseListener listener) {
        String url = ApiConstants.ARTICLE_LIKE_URL;
        int way;
        // Like and unlike differ in URL as well as method: like POSTs ARTICLE_LIKE_URL/id, unlike
        // DELETEs ARTICLE_UNLIKE_URL/id.
        if (!isLike) {
            url = ApiConstants.ARTICLE_UNLIKE_URL;
            way = Request.Method.DELETE;
        } else {
            way = Request.Method.POST;
        }
        // "" + id gives the decimal string of the int, so id 42 with isLike false yields
        // ARTICLE_UNLIKE_URL/42.
        url = buildUrl(url, "" + id);
        RequestParams params = RequestParams.create();

        ApiClient.getInstance().sendRequestWithFlag(way, url, params, tag, true, listener);
        // The analytics event is recorded right after the request is queued, before any response
        // and whatever the outcome.
        if (isLike) {
            ShareManager.trackEvent(AppConstants.EVENT_CLICK_LIKE, "streamId", "" + id);
        } else {
            ShareManager.trackEvent(AppConstants.EVENT_CLICK_DISLIKE, "streamId", "" + id);
        }
    }

    /**
     * Mirrors likeStream: FavoriteExoloreEvent is posted only after a successful response.
     */
    public static void favoriteStream(final int id, final boolean isFavorite, final String tag) {
        postFavorite(id, isFavorite, tag, new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                EventBusHelper.post(new FavoriteExoloreEvent(id, isFavorite));
            }
        });
    }


    /**
     * Favorite POSTs ARTICLE_FAVORITE_ADD_URL/id and unfavorite DELETEs ARTICLE_UNFAVORITE_URL/id,
     * with id written as its decimal string.
     */
    public static void postFavorite(int id, boolean isFavorite, String tag, ApiResponseListener listener) {
        String url = ApiConstants.ARTICLE_FAVORITE_ADD_URL;
        int way;
        if (!isFavorite) {
            url = ApiConstants.ARTICLE_UNFAVORITE_URL;
            way = Request.Method.DELETE;
        } else {
            way = Request.Method.POST;
        }
        url = buildUrl(url, "" + id);

        RequestParams params = RequestParams.create();
        ApiClient.getInstance().sendRequestWithFlag(way, url, params, tag, true, listener);

        // Tracked as soon as the request is queued, independent of the server's answer.
        if (isFavorite) {
            ShareManager.trackEvent(AppConstants.EVENT_CLICK_FAVORITE, "streamId", "" + id);
        } else {
            ShareManager.trackEvent(AppConstants.EVENT_CLICK_DISFAVORITE, "streamId", "" + id);
        }
    }

    /**
     * A GET with streamId in the query string and caching off.
     */
    public static void reportStream(String streamId, String tag, ApiResponseListener listener) {
        String url = ApiConstants.ARTICLE_REPORT_URL;
        RequestParams params = RequestParams.create().add("streamId", streamId);
        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, params, tag, false, listener);
    }

    public static void deleteInstrumentComment(String id, String tag, ApiResponseListener listener) {
        String url = buildUrl(ApiConstants.INSTRUMENT_COMMENT_DELETE_URL, id);
        RequestParams params = RequestParams.create();

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.DELETE, url, params, tag, true, listener);
    }


    /**
     * Posts its FollowEvent with isAttentionModel false.
     */
    public static void followUser(String userId, int relation, String tag) {
        followUserWithFlag(userId, relation, tag, false);
    }

    /**
     * FollowEvent carries userId, relation and isAttentionModel and is posted only after success.
     * isAttentionModel is never sent to the server.
     */
    public static void followUserWithFlag(final String userId, final int relation, final String tag, final boolean isAttentionModel) {
        postFollow(userId, relation, tag, new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                EventBusHelper.post(new FollowEvent(userId, relation, isAttentionModel));
            }
        });
    }

    public static void postFollow(String userId, int relation, String tag, ApiResponseListener listener) {
        String url = ApiConstants.RELATION_FOLLOW_URL;
        int way;
        // relation == 0 unfollows with DELETE; any other value follows with POST. userId is URL-encoded
        // into the path.
        if (relation == 0) {
            url = ApiConstants.RELATION_UNFOLLOW_URL;
            way = Request.Method.DELETE;
        } else {
            way = Request.Method.POST;
        }
        // Concatenating with "" leaves a String as it is, except that null becomes the text
        // "null", which buildUrl then appends as the segment.
        url = buildUrl(url, "" + userId);
        RequestParams params = RequestParams.create();
        ApiClient.getInstance().sendRequestWithFlag(way, url, params, tag, true, listener);

        if (relation == 1) {
            ShareManager.trackEvent(AppConstants.EVENT_CLICK_FOLLOW);
        } else {
            ShareManager.trackEvent(AppConstants.EVENT_CLICK_UNFOLLOW);
        }
    }

    /**
     * Uses BASIC_HOME_ALT_URL and takes an error listener, whereas the overload without one uses
     * BASIC_HOME_URL.
     */
    public static void fetchHome(String tag, boolean shouldCache, ApiResponseListener listener, NetworkErrorListener errorListener) {
        String url = ApiConstants.BASIC_HOME_ALT_URL;
        RequestParams params = RequestParams.create();
        ApiClient.getInstance().dispatch(Request.Method.GET, url, params, tag, shouldCache, listener, errorListener);
    }

    /**
     * Instrument overload. Favorite POSTs INSTRUMENT_FAVORITE_ADD_URL/instrumentId and unfavorite
     * DELETEs INSTRUMENT_UNFAVORITE_URL/instrumentId. An empty instrumentId leaves the base URL
     * without a path segment.
     */
    public static void favoriteInstrument(String instrumentId, boolean isFavorite, String tag, ApiResponseListener listener) {
        String url = ApiConstants.INSTRUMENT_FAVORITE_ADD_URL;
        int way;
        if (!isFavorite) {
            url = ApiConstants.INSTRUMENT_UNFAVORITE_URL;
            way = Request.Method.DELETE;
        } else {
            way = Request.Method.POST;
        }
        url = buildUrl(url, instrumentId);
        RequestParams params = RequestParams.create();

        ApiClient.getInstance().sendRequestWithFlag(way, url, params, tag, true, listener);
        if (isFavorite) {
            ShareManager.trackEvent(AppConstants.EVENT_CLICK_FAVORITE, "instrumentId", "" + instrumentId);
        } else {
            ShareManager.trackEvent(AppConstants.EVENT_CLICK_DISFAVORITE, "instrumentId", "" + instrumentId);
        }
    }

    /**
     * All seven filters are always added, empty ones included. Paging uses page and size, and
     * caching is off so each filter change reaches the server.
     */
    public static void searchInstruments(String pageIndex, String pageSize, String brandId, String categoryId, String sort, String originCode, String price, String tag, ApiResponseListener listener, NetworkErrorListener errorListener) {
        String url = ApiConstants.LIB_INSTRUMENTS_URL;
        RequestParams params = RequestParams.create()
                .add("page", pageIndex)
                .add("size", pageSize)
                .add("brandId", brandId)
                .add("categoryId", categoryId)
                .add("sort", sort)
                .add("originCode", originCode)
                .add("price", price);
        ApiClient.getInstance().dispatch(Request.Method.GET, url, params, tag, false, listener, errorListener);
    }


    /**
     * Errors go to ApiClient's default listener, since no error listener is passed.
     */
    public static void fetchHome(String tag, boolean shouldCache, ApiResponseListener listener) {
        String url = ApiConstants.BASIC_HOME_URL;
        RequestParams params = RequestParams.create();

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, params, tag, shouldCache, listener);
    }

    /**
     * Builds the same fields as postInstrumentComment, keyed by streamId.
     */
    public static void postStreamComment(String id, String comments, String userId, String tag, ApiResponseListener listener) {
        String url = ApiConstants.ARTICLE_COMMENT_POST_URL;
        RequestParams params = RequestParams.create()
                .add("streamId", id)
                .add("commentText", comments);
        if (!StringUtils.isEmpty(userId)) {
            params.add("replyAccountId", userId);
        }
        ApiClient.getInstance().sendRequestWithFlag(Request.Method.POST, url, params, tag, true, listener);
        // Also records an analytics event right after queueing, passing userId as it is even when
        // empty.
        ShareManager.trackEvent(AppConstants.EVENT_CLICK_COMMENT, "streamId", id, "replyAccountId", userId);
    }

    /**
     * Same startId/size paging as fetchInstrumentComments, keyed by streamId, with caching on.
     */
    public static void fetchStreamCommentsPage(String id, String startId, String pageSize, String tag, ApiResponseListener listener, NetworkErrorListener errorListener) {
        String url = ApiConstants.ARTICLE_COMMENT_URL;
        RequestParams params = RequestParams.create().add("streamId", id).add("size", pageSize).add("startId", startId);
        ApiClient.getInstance().dispatch(Request.Method.GET, url, params, tag, true, listener, errorListener);
    }

    public static void fetchStreamDetail(String id, String tag, ApiResponseListener listener) {
        String url = buildUrl(ApiConstants.ARTICLE_URL, id);
        RequestParams params = RequestParams.create();

        // Caching is on only for a logged-in user, decided at the moment of the call.
        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, params, tag, PermissionUtils.isLoggedIn(), listener);
    }

    public static void fetchUserTags(String tag, ApiResponseListener listener) {
        String url = ApiConstants.USER_TAGS_URL;

        // With null params, dispatch uses an empty map, so no query string is added.
        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, null, tag, false, listener);
    }


    /**
     * Overload without a platform segment: it posts to BINDING_ALT_URL and has no error listener
     * parameter, so failures reach the default.
     */
    public static void bindPlatform(String platformUserId, String accessToken, String tag, ApiResponseListener listener) {
        String url = ApiConstants.BINDING_ALT_URL;
        RequestParams params = RequestParams.create()
                .add("platformUserId", platformUserId)
                .add("accessToken", accessToken);

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.POST, url, params, tag, false, listener);
    }

    //七牛上传token, type 与 num 个数
    public static void createUploadTokens(String type, String num, String tag, ApiResponseListener listener, NetworkErrorListener errorListener) {
        String url = ApiConstants.TOKEN_UP_URL;
        RequestParams params = RequestParams.create().add("type", type).add("num", num);
        ApiClient.getInstance().dispatch(Request.Method.POST, url, params, tag, true, listener, errorListener);
    }

    // The flag is not passed on; the request always uses false.
    public static void fetchBasicInfo(String tag, boolean shouldCache, ApiResponseListener listener) {
        String url = ApiConstants.BASIC_INFO_URL;
        RequestParams params = RequestParams.create();

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, params, tag, false, listener);
    }

    public static void fetchBasicConfig(String version, String os, String tag, boolean shouldCache, ApiResponseListener listener) {
        // v and os are sent here as query fields, and ApiClient also sends its own v and os as
        // headers.
        String url = ApiConstants.BASIC_CONF_URL;
        RequestParams params = RequestParams.create();
        params.add("v", version);
        params.add("os", os);
        // false is passed regardless of shouldCache.
        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, params, tag, false, listener);
    }

    /**
     * Builds a ReleaseUpModel, serializes it with Gson and parses the text back into a JSONObject,
     * so that it goes out as a JSON body through sendJson rather than as a form. instrumentId is
     * set only when non-empty. If parsing throws JSONException, the trace is printed and no
     * request is sent.
     */
    public static void publishContent(String contentType, String contentText, String geo, String geoText, String instrumentId, List contentResources, String tag, ApiResponseListener listener, NetworkErrorListener errorListener) {
        String url = ApiConstants.ARTICLE_PUBLISH_URL;
        ReleaseUpModel model = new ReleaseUpModel();
        model.setContentType(contentType);
        model.setContentText(contentText);
        model.setGeo(geo);
        model.setGeoText(geoText);
        if (!StringUtils.isEmpty(instrumentId)) {
            model.setInstrumentId(instrumentId);
        }
        model.setContentResources(contentResources);
        try {
            JSONObject json = new JSONObject(new Gson().toJson(model));
            ApiClient.getInstance().sendJson(Request.Method.POST, url, json, tag, listener, errorListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fetchBasicCheck(String key, String tag, ApiResponseListener listener) {
        String url = ApiConstants.BASIC_CHECK_URL;
        RequestParams params = RequestParams.create();
        // k is added only for a non-empty key, so an empty key sends the check with no query
        // string.
        if (!StringUtils.isEmpty(key)) {
            params.add("k", key);
        }
        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, params, tag, false, listener);
    }



    public static void fetchHotTopics(String tag, ApiResponseListener listener) {
        String url = ApiConstants.TOPIC_HOT_URL;
        RequestParams params = RequestParams.create();

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, params, tag, false, listener);
    }

    /**
     * Default cover images are requested with type TYPE_TWO.
     */
    public static void fetchCoverImages(String tag, ApiResponseListener listener) {
        fetchCoverImagesByType(TYPE_TWO, tag, listener);
    }

    public static void fetchCoverImagesByType(String type, String tag, ApiResponseListener listener) {
        String url = ApiConstants.ARTICLE_COVER_URL;
        RequestParams params = RequestParams.create().add("type", type);

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, params, tag, false, listener);
    }

    /**
     * Same three fields as registerByPhone and bindTelephone, posted to RESET_URL.
     */
    public static void resetPassword(String telephone, String password, String code, String tag, ApiResponseListener listener) {
        String url = ApiConstants.RESET_URL;
        RequestParams params = RequestParams.create()
                .add("telephone", telephone)
                .add("password", password)
                .add("code", code);

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.POST, url, params, tag, false, listener);
    }

    /**
     * A plain form POST of telephone and password. The response is left entirely to the listener,
     * and nothing is stored here.
     */
    public static void loginByPassword(String telephone, String password, String tag, ApiResponseListener listener) {
        String url = ApiConstants.LOGIN_URL;
        RequestParams params = RequestParams.create()
                .add("telephone", telephone)
                .add("password", password);

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.POST, url, params, tag, false, listener);
    }

    public static void registerByPhone(String telephone, String password, String code, String tag, ApiResponseListener listener) {
        String url = ApiConstants.REGISTER_URL;
        RequestParams params = RequestParams.create()
                .add("telephone", telephone)
                .add("password", password)
                .add("code", code);

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.POST, url, params, tag, false, listener);
    }

    /**
     * A GET with telephone in the query string and caching off.
     */
    public static void checkTelephoneUnused(String telephone, String tag, ApiResponseListener listener) {
        String url = ApiConstants.TEL_CHECK_URL;
        RequestParams params = RequestParams.create().add("telephone", telephone);

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, params, tag, false, listener);
    }

    /**
     * Registration and reset codes use separate endpoints of the same shape: a GET with telephone
     * in the query, caching off, and the caller's error listener.
     */
    public static void sendRegisterSmsCode(String telephone, String tag, ApiResponseListener listener, NetworkErrorListener errorListener) {
        String url = ApiConstants.SMS_REGISTER_CODE_URL;
        RequestParams params = RequestParams.create().add("telephone", telephone);
        ApiClient.getInstance().dispatch(Request.Method.GET, url, params, tag, false, listener, errorListener);
    }

    public static void sendResetSmsCode(String telephone, String tag, ApiResponseListener listener, NetworkErrorListener errorListener) {
        String url = ApiConstants.SMS_RESET_CODE_URL;
        RequestParams params = RequestParams.create().add("telephone", telephone);
        ApiClient.getInstance().dispatch(Request.Method.GET, url, params, tag, false, listener, errorListener);
    }

    /**
     * Posts telephone and code together to SMS_VALIDATE_REGISTER_URL.
     */
    public static void verifyCode(String telephone, String code, String tag, ApiResponseListener listener) {
        String url = ApiConstants.SMS_VALIDATE_REGISTER_URL;
        RequestParams params = RequestParams.create().add("telephone", telephone).add("code", code);

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.POST, url, params, tag, false, listener);
    }

    public static void updateProfile(String headImage, String nickname, String gender, String birthday, String region, String signature, String tags, String tag, ApiResponseListener listener) {
        String url = ApiConstants.PROFILE_UPDATE_URL;
        // nickname and gender are always sent. The other five fields are added only when
        // non-empty, so an empty value leaves that field out of the form.
        RequestParams params = RequestParams.create().add("nickname", nickname).add("gender", gender);
        if (!StringUtils.isEmpty(birthday)) {
            params.add("birthday", birthday);
        }
        if (!StringUtils.isEmpty(signature)) {
            params.add("signature", signature);
        }
        if (!StringUtils.isEmpty(tags)) {
            params.add("tags", tags);
        }
        if (!StringUtils.isEmpty(headImage)) {
            params.add("headImage", headImage);
        }
        if (!StringUtils.isEmpty(region)) {
            params.add("region", region);
        }

        ApiClient.getInstance().sendRequestWithFlag(Request.Method.POST, url, params, tag, true, listener);
    }

    /**
     * Delegates to ApiClient.cancelAll, which does nothing for an empty tag.
     */
    public static void cancelRequests(String tag) {
        ApiClient.getInstance().cancelAll(tag);
    }

    /**
     * Passes a null error listener, so ApiClient's default handles failures.
     */
    public static void postBindingCode(String type, String num, String tag, ApiResponseListener listener) {
        postBindingCode(type, num, tag, listener, null);
    }

    /**
     * type and num are sent as form fields exactly as given. postBindingCodeTypeOne passes a
     * telephone number as num.
     */
    public static void postBindingCode(String type, String num, String tag, ApiResponseListener listener, NetworkErrorListener errorListener) {
        String url = ApiConstants.SMS_BINDING_CODE_POST_URL;
        RequestParams params = RequestParams.create().add("type", type).add("num", num);
        ApiClient.getInstance().dispatch(Request.Method.POST, url, params, tag, true, listener, errorListener);
    }

    public static void postBindingCodeTypeOne(String telephone, String tag, ApiResponseListener listener, NetworkErrorListener errorListener) {
        postBindingCode(TYPE_ONE, telephone, tag, listener, errorListener);
    }

    public static void postBindingCodeTypeTwo(String tag, ApiResponseListener apiListener) {
        // Uses the code endpoint with type TYPE_TWO and num "1"; postBindingCodeTypeThree does the same with
        // TYPE_THREE.
        postBindingCode(TYPE_TWO, "1", tag, apiListener);
    }

    //乐器详情
    public static void fetchInstrumentDetail(String instrumentId, String tag, ApiResponseListener listener) {
        // instrumentId becomes an encoded path segment, and the fresh empty RequestParams keeps
        // the GET free of a query string.
        String url = buildUrl(ApiConstants.LIB_INSTRUMENT_DETAIL_URL, instrumentId);
        ApiClient.getInstance().sendRequestWithFlag(Request.Method.GET, url, RequestParams.create(), tag, false, listener);
    }

    public static void postBindingCodeTypeThree(String tag, ApiResponseListener apiListener) {
        postBindingCode(TYPE_THREE, "1", tag, apiListener);
    }

    /**
     * On success, applies the returned configuration: media base URLs, the stored config and its
     * version, then the ad files.
     */
    public static void fetchConfig(String version, String os) {
        // The empty tag becomes "REQUEST_TAG_WHOLE" in ApiClient, so cancelRequests("") cannot
        // cancel this request. The true flag is not used by fetchBasicConfig.
        fetchBasicConfig(version, os, "", true, new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ConfigureModel model = ConfigureModel.pareseObject(response);
                // Each level of model, result and urlPrefix is null-checked before its prefixes
                // are read.
                if (model != null && model.getResult() != null && model.getResult().getUrlPrefix() != null) {
                    // Writes the server's prefixes into the shared static AppConstants fields,
                    // replacing whatever values they held.
                    AppConstants.IMAGE_BASE_URL = model.getResult().getUrlPrefix().getImage();
                    AppConstants.AUDIO_BASE_URL = model.getResult().getUrlPrefix().getAudio();
                    AppConstants.VIDEO_BASE_URL = model.getResult().getUrlPrefix().getVideo();

                    SharedPrefsHelper.saveObject("confing_infor_VERSION", model.getResult().getBasicVer());
                }
                // The whole model is saved even when the base-URL step above was skipped.
                SharedPrefsHelper.saveObject("confing_infor", model);

                // Each ad file goes into FileUtils.getAdverDir(). Ad types 1 and 2 use separate
                // helpers to derive the URL and the file name.
                if (PermissionUtils.hasHomeAdList()) {
                    // The ad list is read back from preferences rather than from the response just
                    // parsed.
                    List<ConfigureModel.HomeADBean> homeADList = SharedPrefsHelper.getHomeAdList();
                    String url = "";
                    String folder = FileUtils.getAdverDir();
                    String filtName = "";
                    for (ConfigureModel.HomeADBean imeADBean : homeADList) {
                        if (imeADBean.getAdType() == 1) {
                            url = PermissionUtils.normalizeUrl(imeADBean.getAdResources());
                            filtName = FileUtils.buildAdverImageName(imeADBean.getAdResources());
                        } else if (imeADBean.getAdType() == 2) {
                            url = PermissionUtils.withVideoBaseUrl(imeADBean.getAdResources());
                            filtName = FileUtils.buildAdverVideoName(imeADBean.getAdResources());
                        }
                        // The code returned by Downloader.downloadInBackground and the target path
                        // are written to the log, and nothing else is done with them.
                        Logger.logFile("下载广告文件    code=" + Downloader.downloadInBackground(url, folder, filtName) + "   path=" + folder + filtName);
                    }
                }
            }
        });
    }
}
