/*
 * Displays images in views from resource ids, remote URLs or local files through two loaders.
 * Plain ImageView goes through Universal Image Loader, and MyImageView goes through a Fresco
 * controller. URLs pass through normalizeUrl, which prefixes IMAGE_BASE_URL to relative paths.
 * Only URLs that isImageServerUrl accepts get size, scale or blur suffixes appended. The many
 * public overloads fill in default sizes, scale type and placeholder resources, then funnel into
 * loadSizedImage or the MyImageView showSizedImage. Those two read a url stored as a view tag to
 * skip reloading a view that already shows that url. The user-head helpers use the same path to
 * bind an avatar, a user-type badge and a click action.
 */
package com.renmeria.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.renmeria.R;
import com.renmeria.Widget.CircleImageView;
import com.renmeria.Widget.MyImageView;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.constants.AppConstants;
import com.renmeria.model.ConfigureModel;
import com.renmeria.model.ImageViewSrcType;
import com.renmeria.model.UserInfoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * ImageView显示图片的帮助类
 */
public class ImageViewUtils {
    /**
     * Type strings compared against ImageViewSrcType.getType() in showImageSource and against the
     * type argument of showImageByType.
     */
    public final static  String RES_ID_TYPE = "TYPE_RES_ID";
    public final static  String URL_TYPE = "TYPE_URL";
    public final static  String FILE_PATH_TYPE = "TYPE_FILE_PATH";

    public final static int DEFAULT_PICTURE_RES = R.mipmap.default_picture;


    /**
     * isImageServerUrl is checked on the raw url, not the normalized one. Only local images get
     * BLUR_IMAGE_SUFFIX appended. An empty url leaves the view unchanged.
     */
    public static void showBlurredImage(ImageView view, String url) {
        // The blurred variants always use DEFAULT_PICTURE_RES as the placeholder and skip the size
        // and tag handling of loadSizedImage.
        if(!StringUtils.isEmpty(url)){
            String imageUrl = normalizeUrl(url);
            boolean isServerImage = isImageServerUrl(url);
            imageUrl = isServerImage ? imageUrl + AppConstants.BLUR_IMAGE_SUFFIX : imageUrl;
            loadUniversalImage(imageUrl, view, DEFAULT_PICTURE_RES);
        }
    }

    public static void showBlurredImage(MyImageView view, String url){
        if(!StringUtils.isEmpty(url)){
            String imageUrl = normalizeUrl(url);
            boolean isServerImage = isImageServerUrl(url);
            imageUrl = isServerImage ? imageUrl + AppConstants.BLUR_IMAGE_SUFFIX : imageUrl;
            loadFrescoImage(view,imageUrl,DEFAULT_PICTURE_RES);
        }
    }

    /**
     * An empty or null name yields "" rather than the bare path prefix, so callers get an empty
     * url that loaders treat as missing.
     */
    public static String toBrandImageUrl(String url){
        return StringUtils.isEmpty(url) ? "" : AppConstants.BRAND_IMAGE_PATH + url;
    }

    public static String toCategoryIconUrl(String url){
        return StringUtils.isEmpty(url) ? "" : AppConstants.CATEGORY_ICON_PATH + url;
    }

    /**
     * 根据ImageViewSrcType加载图片
     */
    public static void showImageSource(ImageView view, ImageViewSrcType imageViewSrcType) {
        // The three checks are independent, but the constants differ, so at most one branch runs.
        // An unknown type leaves the view untouched.
        if(RES_ID_TYPE.equals(imageViewSrcType.getType())){
            view.setImageResource(imageViewSrcType.getId());
        }

        if(URL_TYPE.equals(imageViewSrcType.getType())){
            ImageViewUtils.showImageWithPlaceholders(view, imageViewSrcType.getUrl(), R.mipmap.release_cover, R.mipmap.release_cover);
        }

        if(FILE_PATH_TYPE.equals(imageViewSrcType.getType())){
            // A bitmap already held by the model wins over re-decoding the file at its path.
            if(imageViewSrcType.getBitmap() !=null){
                view.setImageBitmap(imageViewSrcType.getBitmap());
            }else{
                ImageViewUtils.showBitmapOrRes(view, imageViewSrcType.getPath(), R.mipmap.release_cover);
            }
        }
    }

    /**
     * 根据类型（网络地址或本地路径）加载图片
     * @param view   需要显示图片的ImageView
     * @param type   图片来源类型
     * @param url   图片的网络地址或本地路径
     */
    public static void showImageByType(ImageView view, String type, String url) {
        showImageByType(view,type,url,DEFAULT_PICTURE_RES);
    }

    /**
     * 根据类型（网络地址或本地路径）加载图片
     * @param view   需要显示图片的ImageView
     * @param type   图片来源类型
     * @param url   图片的网络地址或本地路径
     * @param defaultRes     默认图片
     */
    public static void showImageByType(ImageView view, String type, String url, int defaultRes) {
        showImageByType(view, type,url,defaultRes,defaultRes);
    }

    /**
     * Both placeholders are used only for url types. The file-path branch passes loadingRes as the
     * fallback shown when the file is absent, and emptyRes is ignored there.
     */
    public static void showImageByType(ImageView view,String type,String url,
                                       int loadingRes,int emptyRes){
        if(URL_TYPE.equals(type)){//url
            showImageWithPlaceholders(view, url, loadingRes, emptyRes);
        }else if(FILE_PATH_TYPE.equals(type)){//path
            showBitmapOrRes(view, url, loadingRes);
        }else{
            Logger.logImageUrl("ImageViewUtils   setImageViewforUrlOrPath   type 类型不正确 ");
        }
    }


    /**
     * 填充资源图片
     */
    public static void showImageRes(MyImageView view , int resId){
        String uri = "res:///" + resId;
        showImageUri(view, uri);
    }


    /**
     * The empty width and height strings make loadSizedImage add no size suffix.
     */
    public static void showImageWithPlaceholders(ImageView view, String url, int loadingRes, int emptyRes) {
        showSizedImage(view,url,"","",loadingRes,emptyRes);
    }

    public static void showImageWithPlaceholders(MyImageView view, String url, int loadingRes, int emptyRes) {
        showSizedImage(view,url,"","",loadingRes,emptyRes);
    }

    public static void showImageWithSizeURL(ImageView view, String url,String size) {
        showSizedImage(view,url,size,size,DEFAULT_PICTURE_RES,DEFAULT_PICTURE_RES);
    }

    public static void showImageWithSizeURL(MyImageView view, String url,String size) {
        showSizedImage(view,url,size,size,DEFAULT_PICTURE_RES,DEFAULT_PICTURE_RES);
    }

    public static void showImageWithSizeURL(MyImageView view, String url,String widthSize,String heightSize) {
        showSizedImage(view,url,widthSize,heightSize,DEFAULT_PICTURE_RES,DEFAULT_PICTURE_RES);
    }

    public static void showImageWithDefault(ImageView view, String url) {
        showImageWithFailureRes(view,url,DEFAULT_PICTURE_RES);
    }

    public static void showImageWithDefault(MyImageView view, String url) {
        showImageWithFailureRes(view,url,DEFAULT_PICTURE_RES);
    }

    public static void showImageWithFailureRes(ImageView view, String url,int failureRes){
        showImageWithPlaceholders(view,url,failureRes,failureRes);
    }

    public static void showImageWithFailureRes(MyImageView view, String url,int failureRes){
        showImageWithPlaceholders(view,url,failureRes,failureRes);
    }

    /**
     * The size string is used for both width and height, so "200" becomes the suffix "_200x200" on
     * server images.
     */
    public static void showImageWithScale(ImageView view, String url, String size, int scaleType) {
        loadSizedImage(view,url,size,size,scaleType,DEFAULT_PICTURE_RES,DEFAULT_PICTURE_RES);
    }

    public static void showImageWithScale(MyImageView view, String url, String size, int scaleType) {
        showSizedImage(view,url,size,size,scaleType,DEFAULT_PICTURE_RES,DEFAULT_PICTURE_RES);
    }

    public static void showImageWithScale(ImageView view, String url, String widthSize, String heightSize, int scaleType) {
        loadSizedImage(view,url,widthSize,heightSize,scaleType,DEFAULT_PICTURE_RES,DEFAULT_PICTURE_RES);
    }

    public static void showImageWithScale(MyImageView view, String url, String widthSize, String heightSize, int scaleType) {
        showSizedImage(view,url,widthSize,heightSize,scaleType,DEFAULT_PICTURE_RES,DEFAULT_PICTURE_RES);
    }

    public static void showImageWithSizeAndRes(ImageView view, String url,String size,int scaleType,int defaultRes) {
        loadSizedImage(view,url,size,size,scaleType,defaultRes,defaultRes);
    }

    public static void showImageWithSizeAndRes(MyImageView view, String url,String size,int scaleType,int defaultRes) {
        showSizedImage(view,url,size,size,scaleType,defaultRes,defaultRes);
    }


    public static void showSizedImage(ImageView view, String url, String widthSize,
                                        String heightSize,  int emptyResId,
                                        int defaultDrawbleRes) {
        loadSizedImage(view, url, widthSize, heightSize, SCALE_NONE, emptyResId, emptyResId);
    }

    public static void showSizedImage(MyImageView view, String url, String widthSize,
                                      String heightSize,  int emptyResId,
                                      int defaultDrawbleRes) {
        showSizedImage(view, url, widthSize, heightSize, SCALE_NONE, emptyResId, emptyResId);
    }

    /**
     * Scale modes for the sized loaders. Only SCALE_X changes the url, by appending "xscale" after
     * the size suffix.
     */
    public final static int SCALE_NONE = 0;
    public final static int SCALE_X = 1;

    /**
     * Computes the final url and then loads it into view through Universal Image Loader, unless
     * view is already tagged with that url. An empty url clears the R.id.image_url tag and shows
     * emptyResId at once. This lets the next non-empty url load even if it matches what was shown
     * before.
     */
    public static void loadSizedImage(ImageView view, String url, String widthSize,
                                      String heightSize, final int scaleType, final int placeholderResId,
                                      final int emptyResId) {
        if (StringUtils.isEmpty(url)) {
            view.setTag(R.id.image_url, null);
            view.setImageResource(emptyResId);
            return;
        }

        // Must be decided before normalizeUrl, which prefixes IMAGE_BASE_URL to relative paths.
        // isImageServerUrl would also fail on a null url, which the empty check above already rules
        // out.
        boolean isServerImage = isImageServerUrl(url);

        url = normalizeUrl(url);

        if (isServerImage) {
            // 拼接尺寸后缀，例如 _200x200
            String sizeSuffix = "";

            // The three cases cover every size mix. For example: width "200" and height "100" give
            // "_200x100". Width "200" alone gives "_200x200". Height "100" alone gives "_100x100".
            // With both empty the suffix stays "".
            if (!StringUtils.isEmpty(widthSize) && !StringUtils.isEmpty(heightSize)) {
                sizeSuffix = "_" + widthSize + "x" + heightSize;
            }

            if (!StringUtils.isEmpty(widthSize) && StringUtils.isEmpty(heightSize)) {
                sizeSuffix = "_" + widthSize + "x" + widthSize;
            }

            if (StringUtils.isEmpty(widthSize) && !StringUtils.isEmpty(heightSize)) {
                sizeSuffix = "_" + heightSize + "x" + heightSize;
            }

            url = url + sizeSuffix;

            // Example: width "88" with SCALE_X gives the url ending "_88x88xscale". Without any
            // size, SCALE_X adds nothing.
            if (scaleType == SCALE_X) {
                if (!StringUtils.isEmpty(widthSize)
                        || !StringUtils.isEmpty(heightSize)) {
                    url = url + "xscale";
                }
            }

        }

        // The tag is keyed by R.id.image_url, separate from the view's plain tag that
        // bindUserHeadCached uses. Skipping an identical url avoids flicker when a recycled list
        // row is bound again.
        String lastUrl = (String) view.getTag(R.id.image_url);

        if (lastUrl == null || !lastUrl.equals(url)) {
            view.setTag(R.id.image_url, url);
            loadUniversalImage(url, view, placeholderResId);
        }
    }

    /**
     * Pauses only the Fresco pipeline, so MyImageView loads wait until resumeImageLoading.
     * Universal Image Loader requests from loadSizedImage are not affected.
     */
    public static void pauseImageLoading(){
        Fresco.getImagePipeline().pause();
    }

    public static void resumeImageLoading(){
        Fresco.getImagePipeline().resume();
    }

    public static void showSizedImage(MyImageView view, String url, String widthSize,
                                      String heightSize, final int scaleType, final int placeholderResId,
                                      final int emptyResId){
        if(StringUtils.isEmpty(url)){
            showImageRes(view,emptyResId);
            return;
        }

        boolean isServerImage = isImageServerUrl(url);

        url = normalizeUrl(url);

        if (isServerImage) {
          String sizeSuffix = "";

            if (!StringUtils.isEmpty(widthSize) && !StringUtils.isEmpty(heightSize)) {
                sizeSuffix = "_" + widthSize + "x" + heightSize;
            }

            if (!StringUtils.isEmpty(widthSize) && StringUtils.isEmpty(heightSize)) {
                sizeSuffix = "_" + widthSize + "x" + widthSize;
            }

            if (StringUtils.isEmpty(widthSize) && !StringUtils.isEmpty(heightSize)) {
                sizeSuffix = "_" + heightSize + "x" + heightSize;
            }

            url = url + sizeSuffix;

            if (scaleType == SCALE_X) {
                if (!StringUtils.isEmpty(widthSize) ||!StringUtils.isEmpty(heightSize)) {
                    url = url + "xscale";
                }
            }
        }
        String lastUrl = (String) view.getTag(R.id.image_url);
        if (lastUrl == null || !lastUrl.equals(url)) {
            loadFrescoImage(view,url,emptyResId);
        }
    }


    public static void showImageUri(MyImageView view , String uri){
        loadFrescoImage(view,uri,DEFAULT_PICTURE_RES);
    }

    /**
     * Sets the failure image on the view's existing hierarchy before attaching a new controller,
     * so a failed load shows defaultRes. Animated images start playing automatically.
     */
    private static void loadFrescoImage(MyImageView view,String uri,int defaultRes){
        Logger.logImageUrl("setImageViewForUrl   url= " + uri);
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setFailureImage(defaultRes);
        view.setHierarchy(hierarchy);
        Uri lodUri = Uri.parse(uri);
        DraweeController controller = Fresco
                .newDraweeControllerBuilder()
                .setUri(lodUri)
                .setAutoPlayAnimations(true)
                .build();
        view.setController(controller);
    }


    /**
     * One resource covers the loading, empty-uri and failure states. Results are cached both in
     * memory and on disk, so the same url later loads from cache.
     */
    private static void loadUniversalImage(String uri,ImageView view,int defaultRes){
        Logger.logImageUrl("setImageViewForUrl   url= " + uri);
        DisplayImageOptions optionsNormal = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(uri, view, optionsNormal);
    }


    /**
     * 显示本地文件图片，如果本地文件不存在那么显示默认图片
     *
     * @param imageView
     * @param imageFilePath
     *            图片的本地文件路径
     */
    public static void showImageOrDefault(ImageView imageView,
                                          final String imageFilePath) {
        ImageViewUtils.showBitmapOrRes(imageView, imageFilePath, DEFAULT_PICTURE_RES);
    }

    /**
     * Falls back to resId when the path is empty or does not name a regular file. Otherwise it
     * shows the bitmap decoded by BitmapUtils.decodeFileSized.
     */
    public static void showBitmapOrRes(ImageView imageView,
                                       final String imageFilePath, int resId) {
        if ((!StringUtils.isEmpty(imageFilePath))
                && (FileUtils.isRegularFile(imageFilePath))) {
            Bitmap bitmap = BitmapUtils.decodeFileSized(imageFilePath, 1000);
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(resId);
        }
    }

    /**
     * 如果url不是以http开头，那么加上图片的url前缀否则原样返回
     */
    public static String normalizeUrl(String url) {
        // Null maps to "". An empty string is not checked here, so it would become IMAGE_BASE_URL
        // alone.
        if (url == null) {
            return "";
        }

        url = url.trim();

        if (url.startsWith("http")) {
            return url;
        }

        return AppConstants.IMAGE_BASE_URL + url;
    }


    /**
     * True for any url not starting with "http", which covers relative paths, and for urls under
     * IMAGE_BASE_URL. False for other absolute http or https urls, so those never get suffixes. A
     * null rawUrl throws on trim, so callers check emptiness first.
     */
    public static boolean isImageServerUrl(String rawUrl){
        String url = rawUrl.trim() ;
        return !(url.startsWith("http")) || (url.startsWith(AppConstants.IMAGE_BASE_URL));
    }


    /**
     * Kept as strings because they are concatenated straight into the size suffix, for example
     * SIZE_88 gives "_88x88".
     */
    public final static String  SIZE_88 = "88";
    public final static String  SIZE_120 = "120";
    public final static String  SIZE_200 = "200";
    public final static String  SIZE_222 = "222";
    public final static String  SIZE_650 = "650";
    public final static String  SIZE_750 = "750";
    public final static String  SIZE_422 = "422";
    public final static String  SIZE_540 = "540";
    public final static String  SIZE_380 = "380";
    public final static String  SIZE_344 = "344";



    public static void showUserHead(final Activity activity,View headViewLayout,final UserInfoModel user){
        bindUserHead(activity, headViewLayout, user,"");
    }

    /**
     * A null user is replaced by an empty UserInfoModel so the getters below can still be called.
     * The account id is stored as the layout's tag and read back in the click handler. A click
     * navigates to the other person's page unless the tagged id equals currentAccountId.
     * showUserHead passes "", so there only an empty account id suppresses navigation.
     */
    public static void bindUserHead(final Activity activity, View headViewLayout, UserInfoModel user, final String currentAccountId){
        if((activity != null) && (headViewLayout != null)){
            if(user == null){
                user = new UserInfoModel();
            }
            CircleImageView headCiv = (CircleImageView) headViewLayout.findViewById(R.id.head_civ);
            ImageView headvIv = (ImageView) headViewLayout.findViewById(R.id.head_v_iv);

            showImageWithSizeAndRes(headCiv,user.getHeadImage(), SIZE_88, SCALE_NONE,R.mipmap.default_user);
            if(user.isShowUserType()){
                // The badge icon comes from the user-type configuration kept in SharedPrefsHelper,
                // looked up by the user's type.
                ConfigureModel.ResultBean.UserTypeBean  userType = SharedPrefsHelper.getUserTypeByType(user.getUserType());
                headvIv.setVisibility(View.VISIBLE);
                showImageWithSizeAndRes(headvIv,userType.getIcon(), SIZE_88, SCALE_NONE,R.mipmap.default_user);
            }else{
                headvIv.setVisibility(View.GONE);
            }

            headViewLayout.setTag(user.getAccountId());
            headViewLayout.setOnClickListener(new SafeClickListener() {
              @Override
              public void onSafeClick(View view) {
                  String clickAccountId = (String) view.getTag();
                  if (!currentAccountId.equals(clickAccountId)) {
                      IntentNavigator.startOtherPerson(activity, clickAccountId);
                  }
              }
            });
        }
    }

    /**
     * 绑定用户头像（头像图片相同只显示一次）
     */

    public static void bindUserHeadCached(final Activity activity, View headViewLayout, final UserInfoModel user) {
        // Unlike bindUserHead, this returns without doing anything for a null user. A click opens
        // the image browser on the head image rather than the user's page.
        if ((activity != null) && (headViewLayout != null) && (user != null)) {
            CircleImageView headCiv = (CircleImageView) headViewLayout.findViewById(R.id.head_civ);
            ImageView headvIv = (ImageView) headViewLayout.findViewById(R.id.head_v_iv);
            // The head url last shown is kept in the view's plain tag, so rebinding the same user
            // skips the reload. The first bind, or a changed url, loads it and updates the tag.
            String currentHeadUrl = (String) headCiv.getTag();
            if(StringUtils.isEmpty(currentHeadUrl) || (! currentHeadUrl.equals(user.getHeadImage()))){
                showImageWithSizeAndRes(headCiv,user.getHeadImage(), SIZE_88, SCALE_NONE,R.mipmap.default_user);
                headCiv.setTag(user.getHeadImage());
            }
            if(user.isShowUserType()){
                ConfigureModel.ResultBean.UserTypeBean userType = SharedPrefsHelper.getUserTypeByType(user.getUserType());
                headvIv.setVisibility(View.VISIBLE);
                showImageWithSizeAndRes(headvIv,userType.getIcon(), SIZE_88, SCALE_NONE,R.mipmap.default_user);
            }else{
                headvIv.setVisibility(View.GONE);
            }
            headViewLayout.setTag(user.getAccountId());
            headViewLayout.setOnClickListener(new SafeClickListener() {

                @Override
                public void onSafeClick(View v) {
                    ArrayList<String > headImages = new ArrayList<>();
                    // The browser gets a one-element list holding the same head image url shown in
                    // the avatar.
                    headImages.add(user.getHeadImage());
                    IntentNavigator.startBrowseImage(activity,headImages);
                }
            });
        }

    }


}
