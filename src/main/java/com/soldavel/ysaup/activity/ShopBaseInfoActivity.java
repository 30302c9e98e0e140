/*
 * Lets a logged-in shop view its stored profile and, once switched into edit mode, change it and
 * upload it. initView fills the fields from the shop user kept in MySharePreference, builds the
 * photo-source sheet, the area and hour pickers and the progress dialog, and wires the save label
 * so that the first tap unlocks editing and later taps call saveModify. Picker callbacks and
 * returned activity results write into shared fields (area names, start and end times, logoPath),
 * and saveModify reads them when it builds the upload request. A successful reply is stored back
 * as the shop user and closes the screen. Changing the phone number goes through a separate screen
 * whose result refreshes only the phone field.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.user.ShopLoginScuuessBean;
import com.soldavel.ysaup.bean.user.ShopLoginScuuessUser;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.CircleImageView;
import com.soldavel.ysaup.custom.MyTextView;
import com.soldavel.ysaup.db.ProviceCityObtainUtils;
import com.soldavel.ysaup.fragment.FragmentMine;
import com.soldavel.ysaup.utils.EditTextUtils;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.PictureCompressUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

public class ShopBaseInfoActivity extends BaseActivity {
    @Override
    protected void statueBar() {
        // Colors the status bar white with zero alpha over it, using the swipe-back variant of the
        // helper.
        StatusBarUtil.setColorForSwipeBack(this, Color.WHITE, 0);
    }

    @BindView(R.id.id_shop_info_logo)
    CircleImageView logo;
    @BindView(R.id.id_shop_info_name_et)
    EditText shopNameEt;
    @BindView(R.id.id_shop_info_yyzz_et)
    EditText yyzzEt;
    @BindView(R.id.id_shop_info_choose_area_tv)
    TextView dingweiAreaTv;
    @BindView(R.id.id_shop_info_choose_jiedao_et)
    EditText jiedaoEt;
    @BindView(R.id.id_shop_info_phone_tv)

    EditText phoneEt;
    @BindView(R.id.id_activity_shop_base_info_tsdh_et)
    EditText tsdhPhoneEt;
    @BindView(R.id.id_shop_info_before_tv)
    TextView startTimeTv;
    @BindView(R.id.id_shop_info_after_tv)
    TextView endTimeTv;
    @BindView(R.id.id_shop_base_info_save_setting_tv)
    MyTextView saveText;

    @Override
    protected void initView() {
        // Order matters: these helpers fill alertView, pvOptions, pvCustomTime and progressDialog,
        // which click and saveModify later use without null checks. The fields start locked and
        // updateUI then fills them from storage.
        noClickEdit();
        initAlert();
        initCustomTimePicker();
        initShenShiView();
        initDialog();
        updateUI();
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEditState is only ever set to true here, so after the first tap every later
                // tap saves instead of toggling back.
                if (isEditState == false) {
                    //切换成编辑状态
                    cliclEdit();
                    isEditState = true;
                    saveText.setText("保存设置");
                } else {
                    //保存修改
                    saveModify();
                }
            }
        });
    }

    /**
     * False until the first tap on the save label; while it is false, click ignores taps on the
     * logo, area and time views.
     */
    private boolean isEditState;
    /**
     * Absolute path the camera is asked to write its photo to; paizhao sets it and the
     * request-code-100 branch of onActivityResult reads it back.
     */
    private String image_from_sd_paizhao_or_xianche__path;
    private AlertView alertView;
    /**
     * Directory prefix for that photo: the external storage root with a trailing slash.
     */
    private String path;

    @Override
    protected void initData() {

    }

    /**
     * Locks four text fields. cliclEdit later unlocks only the shop name and street address, so
     * yyzzEt and tsdhPhoneEt stay read-only even though saveModify still reads them.
     */
    private void noClickEdit() {
        EditTextUtils.setIsClickEnable(shopNameEt, false);
        EditTextUtils.setIsClickEnable(yyzzEt, false);
        EditTextUtils.setIsClickEnable(jiedaoEt, false);
        EditTextUtils.setIsClickEnable(tsdhPhoneEt, false);
    }

    private void cliclEdit() {
        EditTextUtils.setIsClickEnable(shopNameEt, true);
        EditTextUtils.setIsClickEnable(jiedaoEt, true);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_shop_base_info;
    }

    private ProgressDialog progressDialog;

    /**
     * A non-cancelable spinner is shown while saveModify waits for the server, so the user cannot
     * back out mid-request; both request callbacks dismiss it.
     */
    private void initDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("保存中");
        progressDialog.setCancelable(false);
    }

    @OnClick({R.id.id_shop_info_choose_area_tv, R.id.id_shop_info_modify_phone_tv, R.id.id_shop_info_logo, R.id.id_shop_info_after_tv, R.id.id_shop_info_before_tv})
    void click(View view) {
        // The phone-change branch runs in any state and launches EditPhoneActivity with request
        // code 0. It then falls through to the edit check, where no case in the second switch
        // matches it.
        switch (view.getId()) {
            case R.id.id_shop_info_modify_phone_tv:
                //进入修改手机号界面
                Intent intent = new Intent(this, EditPhoneActivity.class);
                intent.putExtra("user", "shopUser");
                startActivityForResult(intent, 0);
                break;
        }
        // Every other tap is ignored until the save label has switched the screen into edit mode.
        if (isEditState == false) {
            return;
        }
        switch (view.getId()) {
            case R.id.id_shop_info_logo:
                //修改头像
                alertView.show();
                break;
            case R.id.id_shop_info_choose_area_tv:
                //选择商圈
                pvOptions.show();
                break;
            case R.id.id_shop_info_before_tv:
                //早上
                state = 1;
                pvCustomTime.show();
                break;
            case R.id.id_shop_info_after_tv:
                state = 2;
                pvCustomTime.show();
                break;
        }
    }

    private void updateUI() {
        // The stored shop user and its start_time and end_time are used without checks, so a
        // logged-in shop user must already be saved before this screen opens.
        ShopLoginScuuessUser shopUser = MySharePreference.getShopUser();
        Glide.with(this)
                .load(shopUser.logo)
                .error(R.mipmap.two_iv)
                .into(logo);
        shopNameEt.setText(shopUser.name);
        yyzzEt.setText(shopUser.license);
        // Each stored time must contain at least one colon. For example, 09:30:00 splits into 09,
        // 30 and 00 and shows as 09:30, dropping the seconds, while startTime keeps the full
        // string.
        String[] start = shopUser.start_time.split(":");
        String[] end = shopUser.end_time.split(":");
        startTimeTv.setText("早上 " + start[0] + ":" + start[1] + " - ");
        endTimeTv.setText("晚上 " + end[0] + ":" + end[1]);
        startTime = shopUser.start_time;
        endTime = shopUser.end_time;
        // A province containing 市 shows as province-district, skipping the city. Otherwise an
        // empty city shows only the province, and a non-empty one shows all three parts. With no
        // stored province, the tap-to-choose prompt appears.
        if (shopUser.province != null) {
            if (shopUser.province.contains("市")) {
                dingweiAreaTv.setText(shopUser.province + "-" + shopUser.district);
            } else {
                if (TextUtils.isEmpty(shopUser.city)) {
                    dingweiAreaTv.setText(shopUser.province);
                } else {
                    dingweiAreaTv.setText(shopUser.province + "-" + shopUser.city + "-" + shopUser.district);
                }
            }
        } else {
            dingweiAreaTv.setText("点击选择区域");
        }

        jiedaoEt.setText(shopUser.address);
        phoneEt.setText(shopUser.mobile);
        tsdhPhoneEt.setText(shopUser.tel);

    }

    private void initAlert() {
        // Action sheet: item 0 starts the camera, item 1 opens the photo picker, and cancel just
        // closes it.
        alertView = new AlertView("头像来源", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        paizhao();
                        break;
                    case 1:
                        xc();
                        break;
                }
            }
        }).setCancelable(true);
    }

    private void paizhao() {
        // Asks the camera app to write a full-size photo to a file in the external storage root.
        // The file name is the current time in yyyyMMdd_HHmmss form plus .jpg.
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        path = Environment.getExternalStorageDirectory().getPath() + "/";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String name = sdf.format(new Date()) + ".jpg";
        image_from_sd_paizhao_or_xianche__path = path + name;
        File file = new File(image_from_sd_paizhao_or_xianche__path);
        Uri contentUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            contentUri = Uri.fromFile(file);
        } else {
            contentUri = FileProvider.getUriForFile(this, getApplicationContext()
                    .getPackageName() + ".provider", file);
        }
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        // Request code 100 routes the result to the camera branch of onActivityResult.
        startActivityForResult(getImageByCamera, 100);
    }

    private void xc() {
        // Limits the picker to one photo with no camera tile; its result comes back under
        // PhotoPicker.REQUEST_CODE or PhotoPreview.REQUEST_CODE.
        PhotoPicker.builder()
                .setPhotoCount(1)//最多选择一张
                .setShowCamera(false)//不显示拍照功能
                .setPreviewEnabled(true)//可以预览图片
                .start(this);//打开相册
    }

    /**
     * Local path of a newly chosen logo. It stays null unless a photo was picked or taken, and
     * saveModify attaches a picture only when it is set.
     */
    private String logoPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> photos = null;
        // The three checks below are independent, each keyed on its own request code. For the
        // picker only the first selected path is used, which matches the one-photo limit.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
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
        }
        // A non-OK camera result only shows a toast and leaves any earlier logoPath in place.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (image_from_sd_paizhao_or_xianche__path != null) {
                    Glide.with(ShopBaseInfoActivity.this)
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
        }
        // Result code 222 from the phone screen means the number changed. The new number is read
        // back from stored preferences, not from the returned intent.
        if (requestCode == 0 && resultCode == 222) {
            //修改手机号成功
            ShopLoginScuuessUser shopUser = MySharePreference.getShopUser();
            phoneEt.setText(shopUser.mobile);
        }
    }

    private TimePickerView pvCustomTime;

    /**
     * Builds the one time picker shared by the start and end fields; state, checked at selection
     * time, decides which field a choice fills.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only hours and minutes are used. Minutes are zero-padded but hours are not, so
                // hours 9 and minutes 5 give 9:05, and hours 21 and minutes 0 give 21:00.
                int hours = date.getHours();
                int minutes = date.getMinutes();
                String mm = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
                switch (state) {
                    case 1:
                        startTime = hours + ":" + mm;
                        startTimeTv.setText("早上 " + hours + ":" + mm + " - ");
                        break;
                    case 2:
                        endTime = hours + ":" + mm;
                        endTimeTv.setText("晚上 " + (hours) + ":" + mm);
                        break;
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheel values before the
                                // dialog closes. The cancel icon below only dismisses, so no field
                                // changes.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentSize(18)
                .setType(new boolean[]{false, false, false, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xff24ad9d)
                .build();
    }

    /**
     * updateUI sets these to the stored hours, and a picked time replaces them; saveModify sends
     * them.
     */
    private String startTime = "9:00";
    private String endTime = "22:00";
    /**
     * click sets this to 1 or 2 just before pvCustomTime is shown. Its initial 0 matches neither
     * case, so a selection made then changes nothing.
     */
    private int state;

    private OptionsPickerView pvOptions;

    /**
     * Three-level area picker: the selected indices pick a province, then a city within it, then
     * an area within that city, from ProviceCityObtainUtils' nested lists.
     */
    private void initShenShiView() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceName = ProviceCityObtainUtils.provinces_names.get(options1);
                cityName = ProviceCityObtainUtils.provin_citys_names.get(options1).get(option2);
                areaName = ProviceCityObtainUtils.provin_citys_areas_names.get(options1).get(option2).get(options3);
                // Uses the same display rule as updateUI, so a stored area and a freshly picked
                // one read alike.
                if (provinceName.contains("市")) {
                    dingweiAreaTv.setText(provinceName + "-" + areaName);
                } else {
                    if (TextUtils.isEmpty(cityName)) {
                        dingweiAreaTv.setText(provinceName);
                    } else {
                        dingweiAreaTv.setText(provinceName + "-" + cityName + "-" + areaName);
                    }
                }
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(15)
                .build();
        // The lists live in static fields and are loaded only when one of them is null. Loading
        // happens here, after the picker is built but before setPicker hands the lists over.
        if (ProviceCityObtainUtils.provinces_names == null || ProviceCityObtainUtils.provin_citys_names == null || ProviceCityObtainUtils.provin_citys_areas_names == null
                ) {
            ProviceCityObtainUtils.loadProvinceCityAreaData();
        }
        pvOptions.setPicker(ProviceCityObtainUtils.provinces_names, ProviceCityObtainUtils.provin_citys_names, ProviceCityObtainUtils.provin_citys_areas_names);
    }

    /**
     * Filled only by the area picker; saveModify sends whatever they hold.
     */
    private String cityName, areaName, provinceName;

    private void saveModify() {
        // Checks the name, license and address in that order and stops at the first empty one with
        // a toast. Values are trimmed, so whitespace-only input counts as empty.
        String shopName = shopNameEt.getText().toString().trim();
        String businessLicense = yyzzEt.getText().toString().trim();
        String address = jiedaoEt.getText().toString().trim();
        String tel = tsdhPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(shopName)) {
            ToasUtils.showToastMessage("商家名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(businessLicense)) {
            ToasUtils.showToastMessage("营业执照不能为空");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            ToasUtils.showToastMessage("街道地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(tel)) {
        }


        ShopLoginScuuessUser shopUser = MySharePreference.getShopUser();

        // Tagged with this activity so OkGo can cancel it by tag. The uid, shop id and token come
        // from the stored shop user, not from the form.
        PostRequest postRequest = OkGo.<String>post(Urls.URL_SHOP_INFO_EDIT)
                .tag(this)
                .params("uid", shopUser.uid)
                .params("shop_id", shopUser.id)
                .params("name", shopName)
                .params("start_time", startTime)
                .params("end_time", endTime)
                .params("province", provinceName)
                .params("city", cityName)
                .params("district", areaName)
                .params("address", address)
                .params("token", shopUser.token);
        // The picture is sent only when a new logo was chosen, and its path first goes through
        // PictureCompressUtils.change.
        if (logoPath != null) {
            postRequest.params("picflie", PictureCompressUtils.change(logoPath));
        }
        progressDialog.show();
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                // JsonUtils decides from the body which listener method runs. On the true branch,
                // data is parsed as a ShopLoginScuuessBean whose data replaces the stored shop
                // user, and FragmentMine.initState runs before this screen closes.
                JsonUtils.parasJson(response.body(), ShopBaseInfoActivity.this, new JsonUtils.IparasJsonListener() {
                    @Override
                    public void resultCodeTrue(String data) {
                        ShopLoginScuuessBean shopLoginScuuessBean = new Gson().fromJson(data, ShopLoginScuuessBean.class);
                        MySharePreference.saveShopUser(shopLoginScuuessBean.data);
                        FragmentMine.initState();
                        ShopBaseInfoActivity.this.finish();
                        Toasty.success(ShopBaseInfoActivity.this, "信息修改成功").show();

                    }

                    @Override
                    public void resultCodeFalse() {

                    }
                });
            }

            @Override
            public void onError(Response<String> response) {
                progressDialog.dismiss();
                ToasUtils.showToastMessage("保存失败");
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.translate_none, R.anim.translate_between_to_down);
    }
}
