/*
 * Screen for adding a new supplier or editing an existing one. initView sets up the image action
 * sheet, the region picker and the image grid; when the intent has isEdit set, it then fills the
 * fields and the grid from the SupplierBean extra. Photos taken with the camera or chosen from the
 * album are uploaded, and the returned URLs are added to the grid. saveSet checks the form, joins
 * the grid images into a comma list and posts it to the edit or add URL. When the server reports
 * success, the screen returns result code 2 and closes.
 */
package com.soldavel.ysaup.activity;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.GridImgsAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.suplier.SupplierBean;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyGridView;
import com.soldavel.ysaup.db.ProviceCityObtainUtils;
import com.soldavel.ysaup.utils.CallPhoneUtils;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UploadImgUtils;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

public class AddSupplierActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.id_gys_gridview)
    MyGridView gridView;
    @BindView(R.id.id_gys_fullanme_et)
    EditText fullnameEdit;
    @BindView(R.id.id_gys_quyuedinwei_et)
    EditText earaDinweiEdit;
    @BindView(R.id.id_gys_address_et)
    EditText detailAddressEdit;
    @BindView(R.id.id_gys_name_et)
    EditText contactNameEdit;
    @BindView(R.id.id_gys_mobile_et)
    EditText contactPhoneEdit;
    private AlertView alertView;
    private GridImgsAdapter myGridAdapter;
    private OptionsPickerView pvOptions;
    /**
     * Set by the region picker or by the edited bean. Only provinceName is required by saveSet;
     * city and district may be null and are sent as they are.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    private String supplierAddress;
    private String constactName;
    private String mobile;
    /**
     * Read from the intent; chooses the endpoint and whether id or shop_id is sent.
     */
    private boolean isEdit;
    /**
     * Sent only when editing.
     */
    private int supplierId;
    private String supplierName;

    @Override
    protected void statueBar() {
        // White status bar with zero alpha.
        StatusBarUtil.setColorForSwipeBack(this, 0xffffffff, 0);
    }

    @Override
    protected void initView() {
        // Order matters: the grid adapter receives alertView, so initAlert must run first, and the
        // edit block below calls myGridAdapter, so initGridView must run before it.
        initAlert();
        initShenShiView();
        initGridView();
        Intent intent = getIntent();
        isEdit = intent.getBooleanExtra("isEdit", false);
        if (isEdit) {
            // In edit mode a SupplierBean extra must be present, or reading supplierBean.id throws
            // NullPointerException.
            Serializable serializableExtra = intent.getSerializableExtra("SupplierBean");
            SupplierBean supplierBean = (SupplierBean) serializableExtra;
            supplierId = supplierBean.id;
            supplierName = supplierBean.name;
            supplierAddress = supplierBean.address;
            constactName = supplierBean.contact;
            mobile = supplierBean.mobile;

            provinceName = supplierBean.province;
            cityName = supplierBean.city==null?null:supplierBean.city;
            areaName = supplierBean.district==null?null:supplierBean.district;
            fullnameEdit.setText(supplierName);
            // Joins the non-empty parts with "-": province "A", city null and district "C" give
            // "A-C".
            StringBuilder regionBuilder = new StringBuilder();
            for (String part : new String[]{provinceName, cityName, areaName}) {
                if (!TextUtils.isEmpty(part)) {
                    if (regionBuilder.length() > 0) {
                        regionBuilder.append("-");
                    }
                    regionBuilder.append(part);
                }
            }
            earaDinweiEdit.setText(regionBuilder.toString());
            detailAddressEdit.setText(supplierAddress);
            contactNameEdit.setText(constactName);
            contactPhoneEdit.setText(mobile);
            List<String> imgs = supplierBean.imgs;
            List<String> paths = new ArrayList<>();
            // Every stored image must start with Urls.URL_UPLOAD_IMAGES. The prefix is cut, so
            // prefix + "/up/a.jpg" becomes "/up/a.jpg". A string shorter than the prefix throws
            // StringIndexOutOfBoundsException.
            for (String img : imgs) {
                int len = Urls.URL_UPLOAD_IMAGES.length();
                String path = img.substring(len);
                paths.add(path);
            }
            myGridAdapter.addGridData(paths);
        }

    }

    private void initAlert() {
        // Action sheet with two items: position 0 opens the camera and position 1 opens the album,
        // dispatched in onItemClick.
        alertView = new AlertView("选择图片", null, "取消",
                null, new String[]{"拍照", "从相册中选择"},
                this, AlertView.Style.ActionSheet, this)
                .setCancelable(true);

    }

    private void initShenShiView() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The three indices pick a province, a city within that province and an area
                // within that city from the nested lists.
                provinceName = ProviceCityObtainUtils.provinces_names.get(options1);
                cityName = ProviceCityObtainUtils.provin_citys_names.get(options1).get(option2);
                areaName = ProviceCityObtainUtils.provin_citys_areas_names.get(options1).get(option2).get(options3);
                // When the province name contains "市", only province and area are shown, though
                // cityName is still stored and sent. An empty city shows only the province.
                if (provinceName.contains("市")) {
                    earaDinweiEdit.setText(provinceName + "-" + areaName);
                } else if (TextUtils.isEmpty(cityName)) {
                    earaDinweiEdit.setText(provinceName);
                } else {
                    earaDinweiEdit.setText(provinceName + "-" + cityName + "-" + areaName);
                }

            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(15)
                .build();
        // Loads the region data if any of the three lists is missing, because setPicker needs all
        // three.
        if (ProviceCityObtainUtils.provinces_names == null || ProviceCityObtainUtils.provin_citys_names == null || ProviceCityObtainUtils.provin_citys_areas_names == null) {
            ProviceCityObtainUtils.loadProvinceCityAreaData();
        }
        pvOptions.setPicker(ProviceCityObtainUtils.provinces_names, ProviceCityObtainUtils.provin_citys_names, ProviceCityObtainUtils.provin_citys_areas_names);
    }

    private void initGridView() {
        // The grid starts with one placeholder entry; saveSet treats the last entry as that
        // placeholder.
        List<String> names = new ArrayList<>();
        names.add("占位图");
        myGridAdapter = new GridImgsAdapter(names, this, alertView);
        gridView.setAdapter(myGridAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_add_supplier;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Other positions are ignored.
        switch (position) {
            case 0:
                paizhao();
                break;
            case 1:
                xc();
                break;
        }
    }

    private String path;
    private String image_from_sd_paizhao_or_xianche__path;//图片路径

    private void paizhao() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written to the root of external storage under a name of the form
        // yyyyMMdd_HHmmss.jpg, and that path is kept for onActivityResult.
        path = Environment.getExternalStorageDirectory().getPath() + "/";

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String image_name = dateFormat.format(new Date()) + ".jpg";
        image_from_sd_paizhao_or_xianche__path = path + image_name;
        File file = new File(image_from_sd_paizhao_or_xianche__path);

        Uri uri;
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 24 this uses a plain file Uri. From API 24 on it uses a FileProvider content
        // Uri with the authority package name + ".provider", which must match a provider declared
        // for that authority.
        if (sdkInt < 24) {
            uri = Uri.fromFile(file);//将file转换成uri
        } else {
            uri = FileProvider.getUriForFile(AddSupplierActivity.this, getApplicationContext().getPackageName() +".provider", file);
        }
        //将拍照结果保存至该Uri
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 100 is matched in onActivityResult.
        startActivityForResult(captureIntent, 100);
    }

    private void xc() {
        // Up to 50 photos, with no camera tile and with preview enabled.
        PhotoPicker.builder()
                .setPhotoCount(50)
                .setShowCamera(false)
                .setPreviewEnabled(true)
                .start(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // While offline, every result is dropped, including a camera result, before the request
        // code is checked.
        boolean netWork = NetworkUtil.checkedNetWork(this);
        if (!netWork) {
            Toasty.info(this, "网络异常请连接后重试").show();
            return;
        }
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            if (photos != null) {
                for (String s : photos) {
                    Log.v("TAG", s);
                }
                upload(photos);
            }
        }

        // Uploads the path saved in paizhao, because with EXTRA_OUTPUT the camera writes to that
        // file instead of returning it in data.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                List<String> photos = new ArrayList<>();
                if (image_from_sd_paizhao_or_xianche__path != null) {
                    photos.add(image_from_sd_paizhao_or_xianche__path);
                    upload(photos);
                }
            } else {
                ToasUtils.showToastMessage("放弃拍照");
            }
        }
    }

    private void updateUi(List<String> urls) {
        myGridAdapter.addGridData(urls);
    }

    @OnClick({R.id.id_gys_quyuedinwei_et, R.id.id_shop_supplier_save_but})
    void clicl(View view){
            // Routes the region field tap to the picker and the save button to saveSet.
            switch (view.getId()){
                case R.id.id_gys_quyuedinwei_et:
                    //关闭软键盘
                    closeSoftware();
                    //直接展示选择
                    pvOptions.show();
                    break;
                case R.id.id_shop_supplier_save_but:
                    saveSet();
                    break;
                    default:
                        break;
            }
    }
    public void upload(List<String> photos) {
        // Each call makes a new uploader: on success the returned URLs are added to the grid, and
        // on error a toast is shown.
        UploadImgUtils uploadImgUtils = new UploadImgUtils(this);
        uploadImgUtils.setIuploadListener(new UploadImgUtils.IuploadListener() {
            @Override
            public void success(List<String> urls) {
                updateUi(urls);
            }

            @Override
            public void error() {
                Toasty.error(AddSupplierActivity.this, "图片上传失败").show();
            }
        });
        uploadImgUtils.upload(photos);
    }

    private void saveSet() {
         // Reads the text fields again, so values loaded in edit mode are replaced by whatever is
         // on screen now.
         supplierName = fullnameEdit.getText().toString().trim();
         supplierAddress = detailAddressEdit.getText().toString().trim();
         constactName = contactNameEdit.getText().toString().trim();
         mobile = contactPhoneEdit.getText().toString().trim();
        // The checks run in order; the first one that fails shows its toast and stops the save.
        if (TextUtils.isEmpty(supplierName)) {
            ToasUtils.showToastMessage("供应商名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(provinceName)) {
            ToasUtils.showToastMessage("请选择区域定位");
            return;
        }
        if (TextUtils.isEmpty(supplierAddress)) {
            ToasUtils.showToastMessage("详细地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(constactName)) {
            ToasUtils.showToastMessage("联系姓名不能为空");
            return;
        }

        // The phone number must pass CallPhoneUtils.isPhone.
        if (!CallPhoneUtils.isPhone(mobile)) {
            ToasUtils.showToastMessage("联系电话不正确");
            return;
        }

        List<String> images = myGridAdapter.images;
        // A size of 1 means only the placeholder is present, so nothing has been uploaded.
        if (images.size() == 1) {
            ToasUtils.showToastMessage("请上传相关资质");
            return;
        }
        StringBuilder urlBuilder = new StringBuilder();
        // Joins entries 0 to size-2 and skips the last one. For ["u1","u2",placeholder], i=0
        // appends "u1," and i=1 (which is size-2) appends "u2" with no comma, giving "u1,u2".
        for (int i = 0; i < images.size()-1; i++) {
            if (i < images.size() - 1-1) {
                urlBuilder.append(images.get(i));
                urlBuilder.append(",");
            } else {
                urlBuilder.append(images.get(i));
            }
        }
        // Tagging with the activity lets pending requests be cancelled by that tag.
        PostRequest<String> request = OkGo.<String>post(isEdit ? Urls.URL_EDIT_SUPPLIER : Urls.URL_ADD_SUPPLIER)
                .tag(this)
                .params("name", supplierName)
                .params("province", provinceName)
                .params("city", cityName)
                .params("district", areaName)
                .params("address", supplierAddress)
                .params("contact", constactName)
                .params("mobile", mobile)
                .params("imgs", urlBuilder.toString())
                .params("uid", MySharePreference.getShopUser().uid)
                .params("token", MySharePreference.getShopUser().token)
                ;
        // An edit identifies the supplier by id; a new supplier is tied to the current shop by
        // shop_id.
        if (isEdit) {
            request.params("id", supplierId);
        } else {
            request.params("shop_id", MySharePreference.getShopUser().id);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // JsonUtils decides success from the response's result code; only on success does
                // the caller get result code 2, and the failure branch does nothing here.
                JsonUtils.parasJson(response.body().toString(), AddSupplierActivity.this, new JsonUtils.IparasJsonListener() {
                    @Override
                    public void resultCodeTrue(String Jsonstr_result) {
                        setResult(2);
                        finish();
                    }

                    @Override
                    public void resultCodeFalse() {

                    }
                });
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toasty.error(AddSupplierActivity.this, "网络请求失败,请重试").show();
            }
        });

    }
}
