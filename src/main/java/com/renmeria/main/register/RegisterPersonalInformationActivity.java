/*
 * Collects a newly registered user's profile (head image, nickname, gender, birthday, region,
 * signature and tags) and submits it to the server. onCreate loads the stored UserInfoModel, sets
 * up the tag cloud listener and the birthday picker, then prefills each view from that model and
 * requests the tag options. Pickers and dialogs write their choices into the views and fields, and
 * registrationCompletedTv reads them back into request values. A changed head image goes from
 * gallery or camera to crop, then to a saved file, a token request and an upload, and only then is
 * updateProfile called. A success response stores the returned user and closes the screen.
 */
package com.renmeria.main.register;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.TimePickerView;
import com.renmeria.R;
import com.renmeria.Widget.CircleImageView;
import com.renmeria.constants.AppConstants;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.photo.imagephoto.Imagephotohelper.ImagePickHelper;
import com.renmeria.upload.QiNiuUploader;
import com.renmeria.upload.UploadResultHandler;
import com.renmeria.util.DateUtils;
import com.renmeria.util.FileUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.KeyboardUtil;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;
import com.renmeria.model.LocalProvinceModel;
import com.renmeria.model.QiNiuTokenModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.model.UserModel;
import com.renmeria.model.UserTagsModel;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.next.tagview.TagCloudView;

import org.json.JSONObject;
import android.app.Activity;

public class RegisterPersonalInformationActivity extends BaseToolBarActivity {
    @Bind(R.id.head_image_civ)
    CircleImageView headImageCiv;
    @Bind(R.id.nickname_et)
    EditText nicknameEt;
    @Bind(R.id.sex_tv)
    TextView sexTv;
    @Bind(R.id.birthday_tv)
    TextView birthdayTv;
    @Bind(R.id.region_tv)
    TextView regionTv;
    @Bind(R.id.personal_signature_et)
    EditText personalSignatureEt;
    @Bind(R.id.my_label_tcv)
    TagCloudView myLabelTcv;
    @Bind(R.id.registration_completed_tv)
    TextView registrationCompletedTv;
    private UserInfoModel userInfo;// 用户信息
    /**
     * Starts as the stored head image and is replaced by the upload key after a successful upload;
     * otherwise it is sent unchanged.
     */
    private String headImageUrl;// 头像
    private String nickname;// 昵称
    /**
     * During submit this first holds the sex label text, then the code "1" or "0" that is sent to
     * the server.
     */
    private String genderValue;// 性别
    private String birthdayValue;// 生日
    /**
     * Holds a province identifier (getI), not the displayed name.
     */
    private String regionCode;//地区
    private String signatureValue;// 签名

    private TimePickerView birthdayPicker;//生日选择控件

    private  ArrayList<String> tagNames = new ArrayList<>();// 标签List
    private ArrayList<LocalProvinceModel> provinces;
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<ArrayList<String>>();// 城市List
    private ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<ArrayList<ArrayList<String>>>();// 区县List
    List<QiNiuTokenModel.QiNiuToken> qiniuTokens;
    /**
     * Three places use this list: the prefill from userInfo, the tag cloud's click toggles and the
     * comma-joined tagsText. Only additions made through the click listener are capped at
     * maxTagCount.
     */
    private ArrayList<String> selectedTags = new ArrayList<>();// 提交的标签List
    /**
     * Set only after a crop result is shown. It decides whether submitting first uploads the head
     * image.
     */
    private boolean headImageChanged = false;// 头像是否修改过
    /**
     * Null until the loadTags response is applied, so tag clicks made before then are ignored.
     */
    private List<String> tagOptions;
    /**
     * Handler() binds to the looper of the thread that creates the activity, so the runnable
     * posted in loadTags runs there, where views may be touched.
     */
    private Handler mainHandler = new Handler();

    /**
     * Rebuilt from selectedTags on each submit.
     */
    private String tagsText = "";
    private int maxTagCount = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_personal_information_activity);
        ButterKnife.bind(this);
        setRequestTag("REQUEST_TAG_REGISTERPERSONALINFORMATIONACTIVITY");
        // The empty fallback model lets initViews and initData call its getters without null
        // checks.
        userInfo = SharedPrefsHelper.getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfoModel();
        }
        // initViews runs after userInfo is set, because initBirthdayPicker reads the stored
        // birthday to choose the picker's default date.
        setupToolbar();
        initViews();
        initData();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Starts the asynchronous tag request first. The runnable it later posts passes
        // selectedTags as it stands when it runs, and the prefill below adds to that same list.
        loadTags();
        // provinces must be loaded before the region step calls getRegionName, which returns an
        // empty name while the list is null.
        provinces = LocalProvinceModel.parese();
        if (!StringUtils.isEmpty(userInfo.getHeadImage())) {
            headImageUrl = userInfo.getHeadImage();
            ImageViewUtils.showImageWithFailureRes(headImageCiv, userInfo.getHeadImage(), R.mipmap.camera);
        }
        if (!StringUtils.isEmpty(userInfo.getNickname())) {
            nicknameEt.setText(userInfo.getNickname());
        }
        if(!StringUtils.isEmpty(userInfo.getGender())){
            // A stored gender of "1" shows the male string; any other non-empty value shows the
            // female string.
            String genderText = "1".equals(userInfo.getGender()) ? ResourceHelper.getStringRes(R.string.male) : ResourceHelper.getStringRes(R.string.female);
            sexTv.setText(genderText);
        }
        if (!StringUtils.isEmpty(userInfo.getBirthday())) {
            birthdayTv.setText(userInfo.getBirthday());
        }
        if (!StringUtils.isEmpty(userInfo.getRegion())) {
            String regionText = getRegionName(userInfo.getRegion());
            // regionCode keeps the stored code even when no province matches it, in which case the
            // label is left unchanged.
            regionCode = userInfo.getRegion();
            if (!StringUtils.isEmpty(regionText)) {
                regionTv.setText(regionText);
            }
        }
        if (!StringUtils.isEmpty(userInfo.getSignature())) {
            personalSignatureEt.setText(userInfo.getSignature());
        }
        if (!StringUtils.isEmpty(userInfo.getTags())) {
            // A stored value such as "a,b" becomes two selected tags. These prefilled tags are not
            // checked against maxTagCount.
            String[] tagItems = userInfo.getTags().split(",");
            if (tagItems != null && tagItems.length > 0) {
                for (int i = 0; i < tagItems.length; i++) {
                    selectedTags.add(tagItems[i]);
                }
            }
        }
    }

    private void setupToolbar() {
        initLeftButton();
        setCenterTitle(getResources().getString(R.string.personal_information));


    }

    /**
     * 初始化布局
     */
    private void initViews() {
        initPresenter();
        initTagCloud();//标签点击监听
        initBirthdayPicker();

    }

    private void initPresenter() {

    }


    private String getRegionName(String region) {
        String regionName = "";
        if (provinces == null) {
            return regionName;
        }
        // Scans every province with no early exit, so the name of the last province whose getI
        // equals region wins. An empty string comes back when none match.
        for (LocalProvinceModel province : provinces) {
            regionName = region.equals(province.getI()) ? province.getN() : regionName;
        }
        return regionName;
    }

    @OnClick(R.id.head_image_civ)
    public void headImageCiv() {
        // Both storage permissions must be granted before the picker opens. Otherwise the answer
        // arrives in onRequestPermissionsResult with REQUEST_CODE_READ_STORAGE_PERMISSION.
        if (PermissionUtils.requestPermissions(getCurrentActivity(), AppConstants.REQUEST_CODE_READ_STORAGE_PERMISSION,
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            showPhotoDialog();
        }

    }

    /**
     * 头像选择对话框
     */
    private void showPhotoDialog() {
        hideKeyboard();//隐藏键盘
        final String[] option = {ResourceHelper.getStringRes(R.string.photograph), ResourceHelper.getStringRes(R.string.select_from_photo)};
        // Option index 0 is the camera and 1 is the gallery; onItemClick tests these positions.
        AlertView alertView = new AlertView(ResourceHelper.getStringRes(R.string.upload_picture), null, ResourceHelper.getStringRes(R.string.cancel), null, option, this, AlertView.Style.ActionSheet, new OnItemClickListener() {

            @Override
            public void onItemClick(Object o, int position) {
                //拍照选择
                if (position == 0) {

                    // Camera capture needs the CAMERA permission. When this call does not return
                    // true, onRequestPermissionsResult starts the same capture for
                    // REQUEST_CODE_CAMERA_PERMISSION. The photo is written to
                    // FileUtils.getHeadPath() and comes back with request code 2.
                    if (PermissionUtils.requestPermission(currentActivity, "android.permission.CAMERA", AppConstants.REQUEST_CODE_CAMERA_PERMISSION)){
                        ImagePickHelper.captureImage(getCurrentActivity(),
                                2, FileUtils.getHeadPath());
                    }

                }
                //相册选择
                if (position == 1) {
                    // The gallery pick returns through onActivityResult with request code 1.
                    ImagePickHelper.pickFromGallery(getCurrentActivity(),
                            1);
                }

            }
        });
        alertView.show();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        KeyboardUtil.hideKeyboard(getCurrentActivity());

    }

    /**
     * 头像选择结果处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request codes chain: 1 (gallery) and 2 (camera) each start a crop with code 3, and
        // only the code-3 result changes the head image.
        switch (requestCode) {
            case 1:
                // 相册返回
                if (resultCode == Activity.RESULT_OK) {
                    // The picked image's Uri comes from the result Intent.
                    ImagePickHelper.cropImage(getCurrentActivity(), data.getData(), 3);
                }
                break;
            case 2:
                // 拍照返回
                if (resultCode == Activity.RESULT_OK) {
                    // The camera's result Intent is not used. The photo is read back from the same
                    // FileUtils.getHeadPath() that the capture wrote to.
                    File file = new File(FileUtils.getHeadPath());// 裁剪头像
                    ImagePickHelper.cropImage(getCurrentActivity(), Uri.fromFile(file), 3);
                }
                break;
            case 3:
                // 获取裁剪后的图片
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // The cropped image arrives as a Bitmap in the "data" extra.
                    Bitmap head = extras.getParcelable("data");
                    if (head != null) {
                        // Saved under FileUtils.getHeadCutFileName(); uploadHeadImage later reads
                        // FileUtils.getHeadCutPath(). Setting the flag makes the next submit
                        // upload the image before updating the profile.
                        ImagePickHelper.saveBitmap(head, FileUtils.getHeadCutFileName());
                        headImageCiv.setImageBitmap(head);
                        headImageChanged = true;
                    }
                }
                break;
        }
        // Every result, handled here or not, is also passed to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.sex_tv)
    public void sexTv() {
        hideKeyboard();//隐藏键盘
        final String[] sexOptions = {ResourceHelper.getStringRes(R.string.male), ResourceHelper.getStringRes(R.string.female)};
        AlertView alertView = new AlertView(ResourceHelper.getStringRes(R.string.sex_selection), null, ResourceHelper.getStringRes(R.string.cancel), null, sexOptions,
                this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // A position of -1 leaves the label as it was. Positions 0 and 1 write the male or
                // female text, which submit later converts to a code.
                if(position==-1){

                }else {
                    sexTv.setText(sexOptions[position]);

                }

            }
        });
        alertView.show();

    }


    @OnClick(R.id.birthday_tv)
    public void birthdayTv() {
        hideKeyboard();//隐藏键盘
        // birthdayPicker is built in initViews during onCreate, so it exists before any click
        // reaches this method.
        birthdayPicker.show();

    }

    @OnClick(R.id.region_tv)
    public void regionTv() {
        hideKeyboard();//隐藏键盘
        showRegionDialog();
    }

    public void showRegionDialog() {
        // Only the province level is offered. regionName[i] matches provinces.get(i), so the
        // clicked position indexes straight back into provinces.
        int num = provinces.size();
        final String[] regionName = new String[num];
        for (int i = 0; i < num; i++) {
            regionName[i] = provinces.get(i).getN();
        }
        AlertView alertView = new AlertView(null, null, null, null, regionName,
                this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The label shows the province name, while regionCode keeps its identifier for the
                // request.
                regionTv.setText(provinces.get(position).getN());
                regionTv.setTextColor(Color.WHITE);
                regionCode = provinces.get(position).getI();
            }
        });
        alertView.show();
    }

    private void initBirthdayPicker() {
        //时间选择器
        birthdayPicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //可选年份为近50年
        Calendar calendar = Calendar.getInstance();
        int startYear = calendar.get(Calendar.YEAR) - 50;
        int endYear = calendar.get(Calendar.YEAR);
        birthdayPicker.setRange(startYear, endYear);
        //设置默认选中时间
        Date date = null;
        if (!StringUtils.isEmpty(userInfo.getBirthday())) {
            // If the stored birthday does not parse as yyyy-MM-dd, the code only prints a stack
            // trace. date stays null, so the picker opens on today.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = format.parse(userInfo.getBirthday());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Date defaultDate = date == null ? new Date() : date;

        birthdayPicker.setTime(defaultDate);
        birthdayPicker.setCyclic(false);
        birthdayPicker.setCancelable(true);
        //时间选中监听
        birthdayPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is kept only as the label text; submit reads it back from
                // birthdayTv.
                birthdayTv.setText(DateUtils.formatDate(date));
                birthdayTv.setTextColor(Color.WHITE);
            }
        });
    }


    private void initTagCloud() {
        myLabelTcv.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, View view) {
                // Clicks made before loadTags sets tagOptions do nothing. position indexes
                // tagOptions, the same list the cloud was filled from.
                if (tagOptions != null) {
                    String tagOption = tagOptions.get(position);
                    if (selectedTags.contains(tagOption)) {
                        view.setBackgroundResource(R.drawable.tag_nomer_bg);
                        selectedTags.remove(tagOption);
                    } else {
                        // With maxTagCount at 5 and five tags already chosen, clicking a sixth
                        // unselected tag changes neither its background nor the list.
                        if (selectedTags.size() < maxTagCount) {
                            view.setBackgroundResource(R.drawable.tag_select_bg);
                            selectedTags.add(tagOption);
                        }
                    }

                }
            }
        });
    }

    @OnClick(R.id.registration_completed_tv)
    public void registrationCompletedTv() {
        // regionCode and headImageUrl are not read here; the region dialog, the prefill or the
        // upload set them.
        nickname = nicknameEt.getText().toString();
        genderValue = sexTv.getText().toString();
        birthdayValue = birthdayTv.getText().toString();
        signatureValue = personalSignatureEt.getText().toString();

        // Nickname is the only required field; the method returns when showIfEmpty reports it
        // empty.
        if (StringUtils.showIfEmpty(nickname, ResourceHelper.getStringRes(R.string.please_enter_a_nickname))) {
            return;
        }

        // Gender is sent as "1" when the label equals the male string and as "0" for any other
        // text.
        genderValue = ResourceHelper.getStringRes(R.string.male).equals(genderValue) ? "1" : "0";
        // The birthday placeholder text becomes an empty string; any other label text is sent as
        // it is.
        birthdayValue = ResourceHelper.getStringRes(R.string.click_set_birthday).equals(birthdayValue) ? "" : birthdayValue;
        regionCode = ResourceHelper.getStringRes(R.string.click_Set_area).equals(regionCode) ? "" : regionCode;

        // Reset before joining so repeated submits don't pile up. For example, selectedTags
        // ["a","b","c"] gives "a,b,c", and an empty list gives "".
        tagsText = "";

        for (int i = 0; i < selectedTags.size(); i++) {
            tagsText = tagsText + selectedTags.get(i);
            if (i < selectedTags.size() - 1) {
                tagsText = tagsText + ",";
            }
        }

        // 调接口更新用户信息
        if (headImageChanged) {
            // Cleared before the upload starts; uploadHeadImage sets it again if the upload fails.
            headImageChanged = false;
            requestUploadToken();
        } else {
            submitUserInfo();
        }

    }


    private void uploadHeadImage(String key, String token) {
        // Uploads the cropped file at FileUtils.getHeadCutPath() under the key and token passed in
        // from requestUploadToken.
        QiNiuUploader.getInstance().uploadWithoutProgress(FileUtils.getHeadCutPath(), key, token, new UploadResultHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                super.complete(key, info, response);
                // A failed upload keeps the old head image and leaves the flag set, so the next
                // submit uploads again.
                if (info == null || !info.isOK()) {
                    headImageChanged = true;
                    submitUserInfo();
                    return;
                }
                // On success, the upload key itself is what updateProfile receives as the head
                // image.
                headImageUrl = key;
                submitUserInfo();
            }
        });
    }

    private void requestUploadToken() {
        // Requests tokens with "1" and uses only the first returned key and token. The upload and
        // the profile update both start from this success callback, so no profile request is sent
        // unless a success response arrives.
        QiNiuUploader.getInstance().fetchImageTokens("1", getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                qiniuTokens = QiNiuUploader.getInstance().parseTokens(response);
                String key = qiniuTokens.get(0).getKey();
                String token = qiniuTokens.get(0).getToken();
                uploadHeadImage(key, token);
            }
        });
    }

    /**
     * 获取标签数据
     */
    private void loadTags() {
        Api.fetchUserTags(getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                final UserTagsModel tags = UserTagsModel.pareseObject(response, UserTagsModel.class);
                // If the response doesn't parse or has no result list, tagOptions stays null and
                // tag clicks remain ignored.
                if (tags == null || tags.getResult() == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tagOptions = tags.getResult();
                        // tagOptions and the cloud are set together in one runnable, so click
                        // positions index the same list the cloud shows.
                        myLabelTcv.setTags(tagOptions, selectedTags, R.drawable.tag_select_bg);
                    }
                });
            }
        });
    }

    /**
     * 提交用户信息
     */
    private void submitUserInfo() {
        // Sends the values prepared by registrationCompletedTv, along with headImageUrl, which is
        // the upload key when an upload succeeded.
        Api.updateProfile(headImageUrl, nickname, genderValue, birthdayValue, regionCode, signatureValue, tagsText, getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                UserModel user = UserModel.pareseObject(response, UserModel.class);
                // The returned user replaces the stored one only when it parses. finish runs after
                // any success response either way.
                if (user != null && user.getResult() != null) {
                   PermissionUtils.updateUserInfo(user.getResult());
                }
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == AppConstants.REQUEST_CODE_READ_STORAGE_PERMISSION) {
            // The storage request asks for two permissions, so exactly two results, both granted,
            // are needed to open the photo dialog.
            if (grantResults.length==2&&grantResults[0] == PackageManager.PERMISSION_GRANTED&&grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                showPhotoDialog();
            } else {
                ToastUtils.showToast(getCurrentActivity(), ResourceHelper.getStringRes(R.string.permission_denied));
            }
        } else if (requestCode == AppConstants.REQUEST_CODE_CAMERA_PERMISSION) {
            // A granted camera permission starts the same capture as the dialog, with request code
            // 2 and FileUtils.getHeadPath().
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImagePickHelper.captureImage(getCurrentActivity(),
                        2, FileUtils.getHeadPath());
            } else {
                ToastUtils.showToast(getCurrentActivity(), ResourceHelper.getStringRes(R.string.permission_denied));
            }
        }else {
            // Any other request code goes to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
