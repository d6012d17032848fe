/*
 * Keeps app settings, the signed-in user, downloaded configuration and course data in one private
 * SharedPreferences file, with static fields caching what has been read. Most objects pass through
 * saveObject and getObject, which store a Java-serialized, Base64-encoded string under a key.
 * Primitives can instead go through putValue and getValue as native typed entries. Getters load a
 * static cache from storage on first use, and setters update the cache and storage together. The
 * syllabus helpers share state: findSyllabusById sets the current syllabus, which findChapterById
 * searches, and that sets the current chapter, which findSectionById searches.
 */
package com.renmeria.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.renmeria.application.MyMusicHomeApp;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.SectionCodeChangeEvent;
import com.renmeria.model.ConfigureModel;
import com.renmeria.model.CourcesProgressModel;
import com.renmeria.model.SyllabusModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SharedPrefsHelper {
    /**
     * Every read and write in this class goes to this one file, opened in Context.MODE_PRIVATE.
     */
    private static final String PREFS_NAME = "share_date";

    /**
     * Names under which values sit in the preferences file; renaming one leaves data saved under
     * the old name unreadable through the new one.
     */
    public static final String DEVICE_ID_KEY = "UniqueDeviceId";
    public static final String TOKEN_KEY = "youment_token";
    public static final String LOGIN_WEIXIN_LIST_KEY = "login_weixin_list";
    public static final String CURRENT_PLAY_TIME_KEY = "currentPlayTime";

    public static final String CONFIG_INFO_KEY = "confing_infor";
    public static final String CONFIG_VERSION_KEY = "confing_infor_VERSION";
    public static final String IS_FOLLOW_KEY = "isFollow";
    public static final String WEIXIN_KEY = "WEIXIN";
    public static final String FIRST_START_KEY = "IS_FIRST_STAR_TAPP";
    public static final String APP_VERSION_KEY = "APP_VERSION";
    public static final String SESSION_ID_KEY = "sessionId";
    public static final String SEARCH_LIST_KEY = "search_list";
    public static final String USER_INFO_KEY = "login_user_information";

    /**
     * Captured once when the class is initialized and used for every later preferences lookup.
     */
    private static Context appContext = MyMusicHomeApp.getInstance();

    public static String topicHistoryListPrefix = "topic_history_list_";
    public static String userHistoryListPrefix = "user_history_list_";
    /**
     * Base key for saveList, so entries land under "teach_syllabus_list0" to
     * "teach_syllabus_list4" and the count under "teach_syllabus_listsize".
     */
    public static String SYLLABUS_LIST_KEY = "teach_syllabus_list";
    public static String COURSE_PROGRESS_KEY = "CourseProgress";

    /**
     * Static caches filled lazily from storage or from the cached configuration; they live as long
     * as the process.
     */
    private static ConfigureModel config;
    private static List<ConfigureModel.HomeADBean> homeAdList;
    private static ConfigureModel.FullInsDictModel fullInsDict;
    private static HashMap<String, ConfigureModel.FullInsDictModel> fullInsDictMap;
    private static List<ConfigureModel.BrandListBean> brandList;
    private static List<ConfigureModel.CategoryListBean> categoryList;
    private static List<ConfigureModel.ResultBean.UserTypeBean> userTypeList;
    private static UserInfoModel userInfo;
    private static String sessionId;

    private static ArrayList<SyllabusModel.ResultBean.SyllabusBean> syllabusList;
    private static SyllabusModel.ResultBean.SyllabusBean currentSyllabus;

    /**
     * Stored as a serialized Boolean through saveObject, so it must be read back with getObject,
     * as isPushStatus does, not with getValue.
     */
    public static void setPushStatus(boolean pushStatus) {
        SharedPrefsHelper.saveObject("push_status", pushStatus);
    }

    public static SyllabusModel.ResultBean.SyllabusBean getCurrentSyllabus() {
        return currentSyllabus;
    }

    public static void setCurrentSyllabus(SyllabusModel.ResultBean.SyllabusBean currentSyllabus) {
        SharedPrefsHelper.currentSyllabus = currentSyllabus;
    }

    /**
     * Set by setCurrentChapter or as a side effect of a successful findChapterById;
     * findSectionById searches only this chapter.
     */
    private static SyllabusModel.ResultBean.SyllabusBean.ChaptersBean currentChapter;
    public static SyllabusModel.ResultBean.SyllabusBean.ChaptersBean getCurrentChapter() {
        return currentChapter;
    }

    /**
     * Returns true when nothing has been stored yet, so push defaults to on.
     */
    public static boolean isPushStatus() {
        Boolean pushStatus = SharedPrefsHelper.getObject("push_status",Boolean.class);
        return pushStatus != null ?  pushStatus : true;
    }

    /**
     * Returns "" when there is no configuration or no level map, and null when the map exists but
     * lacks the key.
     */
    public static String getSyllabusLevel(String key) {
        String value = "";
        ConfigureModel config = getConfig();
        if (config != null) {
            HashMap<String, String> map = config.getResult().getSyllabusLevelMap();
            if (map != null) {
                value = map.get(key);
            }
        }
        return value;
    }

    /**
     * Same lookup pattern as getSyllabusLevel, against the cycle map.
     */
    public static String getSyllabusCycle(String key) {
        String value = "";
        ConfigureModel config = getConfig();
        if (config != null) {
            HashMap<String, String> map = config.getResult().getSyllabusCycleMap();
            if (map != null) {
                value = map.get(key);
            }
        }
        return value;
    }

    /**
     * True only when a user is cached or stored and that user's telephone is not empty by
     * StringUtils.isEmpty.
     */
    public static boolean hasTelephone() {
        boolean hasTelephone = false;
        UserInfoModel userInfoModel = getUserInfo();
        if (userInfoModel != null && !StringUtils.isEmpty(userInfoModel.getTelephone())) {
            hasTelephone = true;
        }
        return hasTelephone;
    }

    /**
     * Keeps the known union ids as one comma-joined string and returns true only when the id was
     * appended.
     */
    public static boolean addWeixinLogin(String unionId) {
        boolean added = false;
        String weixinList = SharedPrefsHelper.getObject(LOGIN_WEIXIN_LIST_KEY,String.class);
        // Presence is tested with String.contains on the whole joined text, not by splitting on
        // commas.
        if (StringUtils.isEmpty(weixinList) || !weixinList.contains(unionId)) {
            added = true;
            // The first id is stored bare, and later ones are appended after a comma, e.g. "a"
            // then "a,b".
            weixinList = StringUtils.isEmpty(weixinList) ? unionId : weixinList + "," + unionId;
            SharedPrefsHelper.saveObject(LOGIN_WEIXIN_LIST_KEY,weixinList);
        }
        return added;
    }

    /**
     * Updates the cache and storage together so getSessionId does not need to reload.
     */
    public static void setSessionId(String sessionId) {
        SharedPrefsHelper.sessionId = sessionId;
        SharedPrefsHelper.saveObject(SESSION_ID_KEY,sessionId);
    }

    /**
     * Shares the userInfo cache with getUserInfo and getCurrentUserInfo, so all three see the new
     * value at once.
     */
    public static void setUserInfo(UserInfoModel info) {
        SharedPrefsHelper.userInfo = info;
        SharedPrefsHelper.saveObject(USER_INFO_KEY,info);
    }

    /**
     * Loads from storage only while the cache is null; a stored null or a failed read leaves it
     * null and retries on the next call.
     */
    public static UserInfoModel getUserInfo() {
        if (SharedPrefsHelper.userInfo == null) {
            SharedPrefsHelper.userInfo = SharedPrefsHelper.getObject(USER_INFO_KEY,UserInfoModel.class);
        }
        return SharedPrefsHelper.userInfo;
    }

    /**
     * Filled from the configuration on the first lookup and then reused; nothing in this class
     * resets it.
     */
    private static List<ConfigureModel.RsptypeBean> rspTypeList;
    /**
     * Returns "" for an empty code or when nothing matches, otherwise the message of the matching
     * entry.
     */
    public static String getRspMessage(String rspCode) {
        String message = "";
        if (!StringUtils.isEmpty(rspCode)) {
            if (rspTypeList == null) {
                // Also assigns the shared static config field, the same value getConfig caches.
                config = getConfig();
                if (config != null) {
                    ConfigureModel.ResultBean result = config.getResult();
                    if (result != null) {
                        rspTypeList = result.getRsptype();
                    }
                }
            }
            if (rspTypeList != null) {
                // The loop does not break, so if two entries share a code the later one's message
                // is returned.
                for (ConfigureModel.RsptypeBean bean : rspTypeList) {
                    if (rspCode.equals(bean.getRspcode())) {
                        message = bean.getRspmsg();
                    }
                }
            }
        }
        return message;
    }

    /**
     * Loads the stored configuration once; every lookup helper below reads through here.
     */
    public static ConfigureModel getConfig() {
        if (SharedPrefsHelper.config == null) {
            SharedPrefsHelper.config = SharedPrefsHelper.getObject(CONFIG_INFO_KEY,ConfigureModel.class);
        }
        return SharedPrefsHelper.config;
    }

    /**
     * Cached progress; updateSectionProgress replaces it with a new model when none is stored.
     */
    private static CourcesProgressModel courseProgress;
    public static CourcesProgressModel getCourseProgress() {
        if (courseProgress == null) {
            courseProgress = SharedPrefsHelper.getObject(COURSE_PROGRESS_KEY,CourcesProgressModel.class);
        }
        return courseProgress;
    }

    /**
     * Persists the model and returns the same reference for chaining.
     */
    public static CourcesProgressModel setCourseProgress(CourcesProgressModel courseProgress) {
        SharedPrefsHelper.courseProgress = courseProgress;
        SharedPrefsHelper.saveObject(COURSE_PROGRESS_KEY,courseProgress);
        return SharedPrefsHelper.courseProgress;
    }

    /**
     * The list is cached only once it is non-null; a missing configuration or result lets the next
     * call try again.
     */
    public static List<ConfigureModel.HomeADBean> getHomeAdList() {
        if (SharedPrefsHelper.homeAdList == null) {
            ConfigureModel config = getConfig();
            if (config != null) {
                ConfigureModel.ResultBean result = config.getResult();
                if (result != null) {
                    SharedPrefsHelper.homeAdList = config.getResult().getHomeAD();
                }
            }
        }
        return SharedPrefsHelper.homeAdList;
    }

    /**
     * Returns the map entry for the key and remembers it in fullInsDict; when there is no
     * configuration or no map, the last remembered entry is returned instead.
     */
    public static ConfigureModel.FullInsDictModel getFullInsDict(String key) {
        ConfigureModel.FullInsDictModel targetModel = null;
        ConfigureModel config = getConfig();
        if (config != null) {
            HashMap<String, ConfigureModel.FullInsDictModel> map = config.getResult().getFullInsDictMap();
            if (map != null) {
                targetModel = map.get(key);
                // A key absent from the map stores null here, so later fallbacks also return null.
                fullInsDict = targetModel;
            } else {
                targetModel = SharedPrefsHelper.fullInsDict;
            }
        } else {
            targetModel = SharedPrefsHelper.fullInsDict;
        }
        return targetModel;
    }

    /**
     * Returns "" when configuration or map is missing, or null for a key absent from the map.
     */
    public static String getHomeEntry(String key) {
        String value = "";
        ConfigureModel config = getConfig();
        if (config != null) {
            HashMap<String, String> map = config.getResult().getHomeEntryMap();
            if (map != null) {
                value = map.get(key);
            }
        }
        return value;
    }

    /**
     * Same lookup pattern as getHomeEntry, against the push entry map.
     */
    public static String getPushEntry(String key) {
        String value = "";
        ConfigureModel config = getConfig();
        if (config != null) {
            HashMap<String, String> map = config.getResult().getPushEntryMap();
            if (map != null) {
                value = map.get(key);
            }
        }
        return value;
    }

    /**
     * Scans the whole brand list without breaking, so the last brand with a matching id wins; ""
     * if none matches.
     */
    public static String getBrandName(String brandId) {
        String name = "";
        brandList = getBrandList();
        if (brandList != null) {
            for (ConfigureModel.BrandListBean brandListBean : brandList) {
                if (brandId.equals(brandListBean.getBrandId())) {
                    name = brandListBean.getBrandName();
                }
            }
        }
        return name;
    }

    /**
     * Caches the brand list from the configuration once non-null; nothing in this class resets it,
     * so later configuration changes are not reflected.
     */
    public static List<ConfigureModel.BrandListBean> getBrandList() {
        if (SharedPrefsHelper.brandList != null) {
            return SharedPrefsHelper.brandList;
        } else {
            ConfigureModel config = SharedPrefsHelper.getConfig();
            if (config == null) return null;
            SharedPrefsHelper.brandList = config.getResult().getBrandList();
            return SharedPrefsHelper.brandList;
        }
    }

    /**
     * Same scan as getBrandName, returning the Chinese name.
     */
    public static String getBrandNameCn(String brandId) {
        String name = "";
        brandList = getBrandList();
        if (brandList != null) {
            for (ConfigureModel.BrandListBean brandListBean : brandList) {
                if (brandId.equals(brandListBean.getBrandId())) {
                    name = brandListBean.getBrandNameCn();
                }
            }
        }
        return name;
    }

    /**
     * Same scan as getBrandName, returning the image value.
     */
    public static String getBrandImage(String brandId) {
        String image = "";
        brandList = getBrandList();
        if (brandList != null) {
            for (ConfigureModel.BrandListBean brandListBean : brandList) {
                if (brandId.equals(brandListBean.getBrandId())) {
                    image = brandListBean.getImage();
                }
            }
        }
        return image;
    }

    /**
     * Scans all categories; the last match wins and "" means no match.
     */
    public static String getCategoryName(String categoryId) {
        String name = "";
        categoryList = getCategoryList();
        if (categoryList != null) {
            for (ConfigureModel.CategoryListBean categoryListBean : categoryList) {
                if (categoryId.equals(categoryListBean.getCategoryId())) {
                    name = categoryListBean.getCategoryName();
                }
            }
        }
        return name;
    }

    /**
     * Cached like getBrandList and never reset here.
     */
    public static List<ConfigureModel.CategoryListBean> getCategoryList() {
        if (SharedPrefsHelper.categoryList != null) {
            return SharedPrefsHelper.categoryList;
        } else {
            ConfigureModel config = SharedPrefsHelper.getConfig();
            if (config == null) return null;
            SharedPrefsHelper.categoryList = config.getResult().getCategoryList();
            return SharedPrefsHelper.categoryList;
        }
    }

    /**
     * Same scan as getCategoryName, returning the Chinese name.
     */
    public static String getCategoryNameCn(String categoryId) {
        String name = "";
        categoryList = getCategoryList();
        if (categoryList != null) {
            for (ConfigureModel.CategoryListBean categoryListBean : categoryList) {
                if (categoryId.equals(categoryListBean.getCategoryId())) {
                    name = categoryListBean.getCategoryNameCn();
                }
            }
        }
        return name;
    }

    /**
     * Stops at the first match; with no match, or no list, a freshly built empty UserTypeBean is
     * returned, so the result is not null.
     */
    public static ConfigureModel.ResultBean.UserTypeBean getUserTypeByType(int type) {
        ConfigureModel.ResultBean.UserTypeBean userType = new ConfigureModel.ResultBean.UserTypeBean();
        userTypeList = getUserTypeList();
        if (userTypeList != null) {
            for (ConfigureModel.ResultBean.UserTypeBean bean : userTypeList) {
                if (type == bean.getType()) {
                    userType = bean;
                    break;
                }
            }
        }
        return userType;
    }

    /**
     * Cached like getBrandList and never reset here.
     */
    public static List<ConfigureModel.ResultBean.UserTypeBean> getUserTypeList() {
        if (SharedPrefsHelper.userTypeList != null) {
            return SharedPrefsHelper.userTypeList;
        } else {
            ConfigureModel config = SharedPrefsHelper.getConfig();
            if (config == null) return null;
            SharedPrefsHelper.userTypeList = config.getResult().getUserType();
            return SharedPrefsHelper.userTypeList;
        }
    }

    /**
     * With no user, getCurrentAccountId yields "", so only an accountId of "" would match.
     */
    public static boolean isCurrentAccount(String accountId) {
        return getCurrentAccountId().equals(accountId);
    }

    /**
     * Reads through the shared userInfo cache and converts the account id to text.
     */
    public static String getCurrentAccountId() {
        String accountId = "";
        UserInfoModel userInfo = SharedPrefsHelper.getCurrentUserInfo();
        if (userInfo != null) {
            // Appending "" turns the id into its string form, e.g. 42 becomes "42".
            accountId = userInfo.getAccountId() + "";
        }
        return accountId;
    }

    /**
     * Read straight from storage on every call, with no cache; null when never stored.
     */
    public static String getConfigVersion() {
        return SharedPrefsHelper.getObject(CONFIG_VERSION_KEY,String.class);
    }

    /**
     * Same cache and loading rule as getUserInfo.
     */
    public static UserInfoModel getCurrentUserInfo() {
        if (SharedPrefsHelper.userInfo == null) {
            SharedPrefsHelper.userInfo = SharedPrefsHelper.getObject(USER_INFO_KEY,UserInfoModel.class);
        }
        return SharedPrefsHelper.userInfo;
    }

    /**
     * Reloads from storage whenever the cached id is empty by StringUtils.isEmpty, not only when
     * it is null.
     */
    public static String getSessionId() {
        if (StringUtils.isEmpty(SharedPrefsHelper.sessionId)) {
            SharedPrefsHelper.sessionId = SharedPrefsHelper.getObject(SESSION_ID_KEY,String.class);
        }
        return SharedPrefsHelper.sessionId;
    }

    /**
     * Stores native typed entries chosen by the object's simple class name; keys written here must
     * be read with getValue, since getObject expects a Base64 string.
     */
    public static void putValue(String key, Object object) {
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        // For a type outside the five handled, commit runs with nothing written.
        editor.commit();
    }

    /**
     * The default's runtime type picks which typed getter is used; for any other type the method
     * returns null.
     */
    public static Object getValue(String key, Object defaultObject) {
        Object object = null;
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            object = sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            object = sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            object = sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            object = sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            object = sp.getLong(key, (Long) defaultObject);
        }
        return object;
    }

    // Serializes the object and stores it Base64-encoded under the key.
    public static void saveObject(String key, Object object) {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);

            // Base64 turns the serialized bytes into text that putString can hold; getObject
            // reverses both steps.
            String objectValue = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, objectValue);
            // commit writes synchronously before returning, so a getObject right after sees the
            // new value.
            editor.commit();
        } catch (IOException e) {
            // On an IOException, such as an unserializable object, nothing is stored and the error
            // does not reach the caller.
            e.printStackTrace();
        } finally {
            try {
                if (baos != null)
                    baos.close();
                if (oos != null)
                    oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the key is absent or the stored data cannot be decoded or deserialized;
     * failures are printed, not thrown.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(String key, Class<T> clazz) {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        T value = null;
        if (sp.contains(key)) {
            String objectVal = sp.getString(key, null);
            byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // The cast is unchecked and clazz is not consulted, so a mismatched stored type
                // only shows up where the caller uses the value.
                value = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bais != null)
                        bais.close();
                    if (ois != null)
                        ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * Stores at most five entries, each under key plus its index, and the count under key plus
     * "size"; a null list leaves storage untouched.
     */
    public static <T> void saveList(String key, ArrayList<T> list) {
        if (list == null)
            return;
        int size = list.size();
        // E.g. a list of 8 is cut to 5, saved as key0..key4; entries left from an earlier, longer
        // save are not removed but fall outside the stored count.
        size = size > 5 ? 5 : size;
        // The count is saved as a serialized Integer, a different format from the plain int that
        // saveStringList writes, so the two must not share a base key.
        saveObject(key + "size", size);
        for (int i = 0; i < size; i++) {
            saveObject((key + i), list.get(i));
        }
    }

    /**
     * Always returns a list, empty when no count is stored.
     */
    public static <T> ArrayList<T> loadList(String key, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<T>();
        Integer count = getObject(key + "size", Integer.class);
        count = (count == null ? 0 : count);
        // An entry that is missing or fails to deserialize is skipped and lowers the count.
        // The remaining entries are saved back in order from index 0.
        int storedCount = count;
        // E.g. a stored count of 3 with entry 1 unreadable gives entries 0 and 2, which are saved
        // back as key0 and key1 with a count of 2.
        for (int i = 0; i < storedCount; i++) {
            T item = getObject(key + i, clazz);
            if (item != null)
                list.add(item);
            else
                count--;
        }
        // Rewriting here also re-applies the five-entry cap.
        saveList(key, list);
        return list;
    }

    /**
     * Uses native typed entries instead of serialization; the cap of five matches saveList.
     */
    public static void saveStringList(String key, ArrayList<String> list) {
        if (list == null)
            return;
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        int size = list.size();
        size = size > 5 ? 5 : size;
        editor.putInt(key + "size", size);
        for (int i = 0; i < size; i++) {
            // Removing and putting in one editor makes the new string replace whatever was under
            // that index.
            editor.remove(key + i);
            editor.putString(key + i, list.get(i));
        }
        editor.commit();
    }

    /**
     * Reads the count written by saveStringList and returns an empty list when none is stored.
     */
    public static ArrayList<String> loadStringList(String key) {
        ArrayList<String> list = new ArrayList<String>();
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int arraySize = sp.getInt(key + "size", 0);
        for (int j = 0; j < arraySize; j++) {
            // A missing index yields a null element rather than being skipped, so the list length
            // always equals the stored count.
            list.add(sp.getString(key + j, null));
        }
        return list;
    }

    /**
     * Compares ids as text against getSyllabusList, which never returns null because it loads a
     * list when the cache is empty.
     */
    public static SyllabusModel.ResultBean.SyllabusBean findSyllabusById(String syllabusId) {
        SyllabusModel.ResultBean.SyllabusBean match = null;
        ArrayList<SyllabusModel.ResultBean.SyllabusBean> syllabusList = getSyllabusList();
        int size =syllabusList.size();
        for (int i = 0; i < size; i++) {
            SyllabusModel.ResultBean.SyllabusBean bean = syllabusList.get(i);
            if (syllabusId.equals(bean.getSyllabusId() + "")) {
                match = bean;
                // A match also becomes the current syllabus, which findChapterById searches next.
                SharedPrefsHelper.currentSyllabus = bean;
                break;
            }
        }
        return match;
    }

    /**
     * Sets the chapter that findSectionById searches.
     */
    public static void setCurrentChapter(SyllabusModel.ResultBean.SyllabusBean.ChaptersBean currentChapter) {
        SharedPrefsHelper.currentChapter = currentChapter;
    }

    /**
     * Searches only the current syllabus, so findSyllabusById or setCurrentSyllabus must run
     * first; returns null when none is set or no id matches.
     */
    public static SyllabusModel.ResultBean.SyllabusBean.ChaptersBean findChapterById(String chapterId) {
        if (currentSyllabus != null) {
            ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean> chaptersList = currentSyllabus.getChapters();
            int size =chaptersList.size();
            for (int i = 0; i < size; i++) {
                SyllabusModel.ResultBean.SyllabusBean.ChaptersBean bean = chaptersList.get(i);
                if (chapterId.equals(bean.getChapterId() + "")) {
                    // A match becomes the current chapter, which findSectionById searches next.
                    currentChapter = bean;
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Searches only the current chapter and changes no state; returns null when no chapter is set
     * or no id matches.
     */
    public static SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean findSectionById(String sectionId) {
        if (currentChapter != null) {
            ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean> sectionList = currentChapter.getSections();
            int size =sectionList.size();
            for (int i = 0; i < size; i++) {
                SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean bean = sectionList.get(i);
                if (sectionId.equals(bean.getSectionId() + "")) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Re-persists the cached list, for example after its beans were changed in place; does nothing
     * if the list was never loaded or set.
     */
    public static void saveSyllabusList() {
        if (syllabusList != null) {
            setSyllabusList(syllabusList);
        }
    }

    /**
     * The cache keeps the full list while storage keeps only its first five entries, so a fresh
     * process reloads at most five.
     */
    public static void setSyllabusList(ArrayList<SyllabusModel.ResultBean.SyllabusBean> syllabusList) {
        SharedPrefsHelper.syllabusList = syllabusList;
        SharedPrefsHelper.saveList(SYLLABUS_LIST_KEY, syllabusList);
    }

    /**
     * Loads lazily once per process; loadList always returns a list, so this never returns null.
     */
    public static ArrayList<SyllabusModel.ResultBean.SyllabusBean> getSyllabusList() {
        if (syllabusList == null) {
            syllabusList = SharedPrefsHelper.loadList(SYLLABUS_LIST_KEY, SyllabusModel.ResultBean.SyllabusBean.class);
        }
        return syllabusList;
    }

    /**
     * Reports progress to the server, and only on success records the highest section reached per
     * chapter locally and announces the change.
     */
    public static void updateSectionProgress(final int chapterId, final int sectionId) {
        Api.postCourseProgress(chapterId + "", sectionId, "", new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // getCourseProgress also fills the cache from storage; a new empty model is used
                // only when nothing is stored.
                if (getCourseProgress() == null) {
                    courseProgress = new CourcesProgressModel();
                }
                HashMap<String, String> courcesProgressStringMap = courseProgress.getCourcesProgressStringMap();
                String section_id = courcesProgressStringMap.get(chapterId + "");
                // A chapter with no recorded section counts as 0, so any positive section id
                // advances it.
                int currentCode = !StringUtils.isEmpty(section_id) ? Integer.parseInt(section_id) : 0;
                // Progress only moves forward: e.g. stored "4" with sectionId 6 saves "6" and
                // posts an event, while sectionId 3 changes nothing.
                if (currentCode < sectionId) {
                    courcesProgressStringMap.put(chapterId + "",sectionId + "");
                    SharedPrefsHelper.courseProgress.setCourcesProgressStringMap(courcesProgressStringMap);
                    SharedPrefsHelper.setCourseProgress(courseProgress);
                    // The event is posted only after the new progress has been saved, so listeners
                    // reading getCourseProgress see the update.
                    EventBusHelper.post(new SectionCodeChangeEvent(chapterId, sectionId));
                }
            }
        });
    }
}
