/*
 * Shows the signed-in normal user's stored profile (avatar, nickname, region, address, phone) from
 * MySharePreference and lets the user edit it and post the changes. initView locks the text
 * fields, and initData fills the screen, builds the region picker, the avatar-source sheet and the
 * progress dialog. The save button works in two steps: the first click unlocks editing, and later
 * clicks validate and post the form with OkGo. The server reply is parsed with Gson; on success it
 * replaces the stored user and the screen closes. A new avatar from the camera or the gallery is
 * shown at once and recorded in logoPath, and it is uploaded only if one was chosen.
 */
package com.soldavel.ysaup.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.user.NormalUser;
import com.soldavel.ysaup.bean.user.NormalUserLoginBean;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyTextView;
import com.soldavel.ysaup.db.ProviceCityObtainUtils;
import com.soldavel.ysaup.fragment.FragmentMine;
import com.soldavel.ysaup.utils.EditTextUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.PictureCompressUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * 普通用户设置页面
 */
public class NormalUserSettingActivity extends BaseActivity {
    /**
     * Starts false and is only ever set to true, by the first save-button click; it gates the
     * avatar and city pickers and decides whether the save button unlocks editing or submits.
     */
    private boolean isEditState;
    @BindView(R.id.item_one_image_iv)
    RoundedImageView logo;
    @BindView(R.id.id_user_modify_nickname_ed)
    EditText nicknameEdit;
    @BindView(R.id.id_user_choose_city_tv)
    TextView cityText;
    @BindView(R.id.id_user_modify_address_ed)
    EditText addressEdit;
    @BindView(R.id.id_user_modify_save_tv)
    MyTextView saveText;
    @BindView(R.id.id_user_phone_tv)
    TextView phoneText;
    private AlertView alertView;

    @Override
    protected void statueBar() {
        StatusBarUtil.setColorForSwipeBack(this, 0xffffffff, 0);
    }

    @Override
    protected void initView() {
        // The fields start read-only so the stored values can't be changed until the save button
        // has been pressed once.
        EditTextUtils.setIsClickEnable(nicknameEdit, false);
        EditTextUtils.setIsClickEnable(addressEdit, false);
    }

    @Override
    protected void initData() {
        // updateUI runs first so the fields hold stored values; initShenShiView loads the region
        // lists before handing them to the picker.
        updateUI();
        initShenShiView();
        initAlert();
        initDialog();
    }

    private ProgressDialog progressDialog;

    private void initDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("保存中");//设定显示的文字
        // Not cancelable, so it stays up until one of the request callbacks dismisses it.
        progressDialog.setCancelable(false);//设置是否可以通过返回键取消
    }


    private void initAlert() {
        // Position 0 starts a camera capture and position 1 opens the gallery picker; the cancel
        // button only closes the sheet.
        alertView = new AlertView("头像来源", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        paizhao();
                        break;
                    case 1:
                        pickPhotoFromGallery();
                        break;
                }
            }
        }).setCancelable(true);
    }

    /**
     * One handler serves four views; the avatar and city views respond only in edit mode, while
     * the phone button works at any time.
     */
    @OnClick({R.id.id_user_modify_modify_tv, R.id.id_user_choose_city_tv, R.id.id_user_modify_save_tv, R.id.item_one_image_iv})
    void clicl(View view) {
        switch (view.getId()) {
            case R.id.item_one_image_iv:
                if (isEditState) {
                    alertView.show();
                }
                break;
            case R.id.id_user_modify_modify_tv:
                Intent intent = new Intent(this, EditPhoneActivity.class);
                intent.putExtra("user", "normalUser");
                // Request code 111 is matched in onActivityResult, together with result code 222,
                // to refresh the phone number.
                startActivityForResult(intent, 111);
                break;
            case R.id.id_user_choose_city_tv:
                if (isEditState) {
                    pvOptions.show();
                }
                break;
            case R.id.id_user_modify_save_tv:
                // The first click enables both fields and relabels the button; every later click
                // goes to saveSetting.
                if (!isEditState) {
                    EditTextUtils.setIsClickEnable(nicknameEdit, true);
                    EditTextUtils.setIsClickEnable(addressEdit, true);
                    saveText.setText("保存设置");
                    isEditState = true;
                    ToasUtils.showToastMessage("可进行编辑了");
                } else {
                    saveSetting();
                }
                break;
        }
    }

    /**
     * Does nothing when no user is stored, so the views keep their layout defaults.
     */
    private void updateUI() {
        NormalUser normalUser = MySharePreference.getNormalUser();
        if (normalUser != null) {
            Glide.with(this)
                    .load(normalUser.avatar)
                    .asBitmap()
                    .error(R.mipmap.grzx_img)
                    .centerCrop()
                    .into(logo);
            nicknameEdit.setText(normalUser.nickname);
            // A null or empty province shows the prompt; a province containing 市 shows
            // province-district; otherwise it shows the province alone when the city is empty,
            // else all three, e.g. province P, city C, district D gives "P-C-D".
            if (normalUser.province != null) {
                if (normalUser.province.equals("")) {
                    cityText.setText("点击选择城市");
                } else if (normalUser.province.contains("市")) {
                    cityText.setText(normalUser.province + "-" + normalUser.district);
                } else {
                    if (TextUtils.isEmpty(normalUser.city))
                        cityText.setText(normalUser.province);
                    else
                        cityText.setText(normalUser.province + "-" + normalUser.city + "-" + normalUser.district);
                }
            } else {
                cityText.setText("点击选择城市");
            }

            if (normalUser.address != null) {
                addressEdit.setText(normalUser.address + "");
            } else {
                addressEdit.setHint("输入你的详细地址");
            }
            phoneText.setText(normalUser.mobile);
        }
    }

    /**
     * Builds a file name from the current time, so a capture at 09:05:07 ends in "_090507.jpg",
     * under the external storage root; the full path is kept for the result handler.
     */
    private void paizhao() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 下面这句指定调用相机拍照后的照片存储的路径
        path = Environment.getExternalStorageDirectory().getPath() + "/";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = sdf.format(new java.util.Date());
        String filename = date + ".jpg";
        image_from_sd_paizhao_or_xianche__path = path + filename;
        File tempFile = new File(image_from_sd_paizhao_or_xianche__path);
        // Below API 24 a file Uri is passed directly; from API 24 the Uri comes from FileProvider,
        // whose authority is the package name plus ".provider" and must match a declared provider.
        if (Build.VERSION.SDK_INT < 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        } else { //如果在Android7.0以上,使用FileProvider获取Uri
            Uri contentUri =
                    FileProvider.getUriForFile(this,
                            getApplicationContext().getPackageName() + ".provider",
                            tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        }
        // Request code 100 is handled in onActivityResult, which loads the photo from the stored
        // path.
        startActivityForResult(intent, 100);
    }

    /**
     * Allows one photo and no in-picker camera; the result arrives under PhotoPicker.REQUEST_CODE.
     */
    private void pickPhotoFromGallery() {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(false)
                .setPreviewEnabled(true)
                .start(this);
    }

    /**
     * Stays null until a new avatar is chosen; saveSetting attaches a file only when it is set.
     */
    private String logoPath;
    private String path, image_from_sd_paizhao_or_xianche__path;

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results are accepted from the picker or the preview. Only the first path is used.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // Each selected path is logged, but only the first is displayed and kept as the avatar
            // to upload.
            if (photos != null) {
                for (String s : photos) {
                    Log.v("TAG", s);
                }
                Glide.with(this)
                        .load(new File(photos.get(0)))
                        .asBitmap()
                        .error(R.mipmap.grzx_img)
                        .centerCrop()
                        .into(logo);
                logoPath = photos.get(0);
            }
        } else if (requestCode == 100) {
            // -1 is RESULT_OK; the path was set by paizhao before the camera was launched.
            if (resultCode == -1) {
                if (image_from_sd_paizhao_or_xianche__path != null) {
                    Glide.with(this)
                            .load(image_from_sd_paizhao_or_xianche__path)
                            .asBitmap()
                            .error(R.mipmap.grzx_img)
                            .centerCrop()
                            .into(logo);
                    logoPath = image_from_sd_paizhao_or_xianche__path;
                }
            } else {
                ToasUtils.showToastMessage("放弃拍照");
            }
        } else if (requestCode == 111 && resultCode == 222) {
            // Rereads the stored user rather than reading the returned Intent, and shows its
            // mobile.
            NormalUser normalUser = MySharePreference.getNormalUser();
            phoneText.setText(normalUser.mobile);
        }
    }


    /**
     * Filled only by the region picker and stay null until a pick is made; these are the values
     * saveSetting sends.
     */
    private String provinceName, cityName, areaName;
    private OptionsPickerView pvOptions;

    private void initShenShiView() {
        // The three indices walk parallel nested lists: options1 picks the province, options2 a
        // city in it, options3 an area in that city.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceName = ProviceCityObtainUtils.provinces_names.get(options1);
                cityName = ProviceCityObtainUtils.provin_citys_names.get(options1).get(options2);
                areaName = ProviceCityObtainUtils.provin_citys_areas_names.get(options1).get(options2).get(options3);
                // Applies the same label rules as updateUI, so a picked region reads the same way
                // as a stored one.
                if (provinceName.contains("市")) {
                    cityText.setText(provinceName + "-" + areaName);
                } else {
                    if (TextUtils.isEmpty(cityName))
                        cityText.setText(provinceName);
                    else
                        cityText.setText(provinceName + "-" + cityName + "-" + areaName);
                }
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(15)
                .build();
        // The region lists are loaded once, on demand; setPicker needs all three to be present.
        if (ProviceCityObtainUtils.provinces_names == null || ProviceCityObtainUtils.provin_citys_names == null || ProviceCityObtainUtils.provin_citys_areas_names == null)
            ProviceCityObtainUtils.loadProvinceCityAreaData();
        pvOptions.setPicker(ProviceCityObtainUtils.provinces_names, ProviceCityObtainUtils.provin_citys_names, ProviceCityObtainUtils.provin_citys_areas_names);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_normal_user_setting;
    }

    /**
     * Checks run in order: nickname, region (stored or picked), address, then network; the first
     * failure shows a message and returns without sending a request.
     */
    private void saveSetting() {
        NormalUser normalUser = MySharePreference.getNormalUser();
        String nickName = nicknameEdit.getText().toString().trim();
        String addressText = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToasUtils.showToastMessage("昵称不能为空");
            return;
        }
        if (normalUser.province == null && provinceName == null) {
            ToasUtils.showToastMessage("请选择城市");
            return;
        }
        if (TextUtils.isEmpty(addressText)) {
            ToasUtils.showToastMessage("详细地址不能为空");
            return;
        }
        if (!NetworkUtil.checkedNetWork(this)) {
            Toasty.error(this, "网络连接异常,请连接成功后再试").show();
            return;
        }
        progressDialog.show();
        // The request is tagged with this activity so OkGo can find it by tag.
        PostRequest request = OkGo
                .<String>post(Urls.URL_NORMAL_MODIFY)
                .tag(this)
                .params("uid", normalUser.id)
                .params("nickname", nickName)
                .params("province", provinceName)
                .params("city", cityName)
                .params("district", areaName)
                .params("address", addressText)
                .params("token", normalUser.token);
        // The chosen avatar goes through PictureCompressUtils.change and is sent under "picflie"
        // only when logoPath is set.
        if (logoPath != null)
            request.params("picflie", PictureCompressUtils.change(logoPath));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The reply is parsed before the dialog is dismissed; on error only a message is
                // shown and the form stays as it is.
                parasJson(response.body());
                progressDialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                progressDialog.dismiss();
                Toasty.error(NormalUserSettingActivity.this, "保存失败,请稍后再试").show();
            }
        });
    }

    /**
     * A success code closes the screen, stores the returned data as the current user and calls
     * FragmentMine.initState; any other code shows the server's msg.
     */
    private void parasJson(String body) {
        NormalUserLoginBean normalUserLoginBean = new Gson().fromJson(body, NormalUserLoginBean.class);
        if (normalUserLoginBean.code == Constant.RESULT_SUCCESS_CODE) {
            finish();
            MySharePreference.saveNormalUser(normalUserLoginBean.data);
            FragmentMine.initState();
        } else {
            Toasty.error(this, normalUserLoginBean.msg).show();
        }

    }
}
