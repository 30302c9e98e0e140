/*
 * Lets a shop user add a new dish or edit an existing one, then posts name, price, category,
 * ingredient labels and image paths to an add or edit endpoint. initData first fetches the shop's
 * categories and labels, which fill the two option pickers. It then builds the dialogs, the image
 * grid and, in edit mode, the prefilled form from the intent. Images come from the camera or a
 * photo picker: onItemClick leads to a permission check, then paizhao or xc, then
 * onActivityResult, upload and updateUi. The grid's image list (ending in a placeholder entry) and
 * the parallel lables/lableIds lists are the shared state that saveSetting checks and save
 * serialises.
 */
package com.soldavel.ysaup.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.GridImgsAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.add_food.FoodCate;
import com.soldavel.ysaup.bean.add_food.FoodLable;
import com.soldavel.ysaup.bean.shop_food.ShopFoodBeanData;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyGridView;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UploadImgUtils;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodSettingActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Distinct request codes, so onRequestPermissionsResult can tell which permission request it
     * is answering.
     */
    private static int WRITE_SD_CODE = 1;
    private static int READ_SD_CODE = 2;
    private static int CAMER_CODE = 3;
    private String selectFoodCateName;//选择的菜品类别名称
    private int select_food_cate_id;//选择的菜品类别Id
    private String path;//拍照图片保存路径

    /**
     * Kept parallel to lableIds: the name at index i belongs to the id at index i when either list
     * is changed by position.
     */
    private List<String> lables = new ArrayList<>();//所选标签集合
    private List<Integer> lableIds = new ArrayList<>();//所选标签Id集合

    private TagAdapter<String> lableAdapter;
    private OptionsPickerView cateOptionsPicker;
    private OptionsPickerView lablesOptionsPicker;
    /**
     * The bean lists and the name lists are filled in the same loop, so a picker index selects the
     * matching entry in both.
     */
    private List<FoodCate> foodCateBeanList = new ArrayList<>();
    private List<FoodLable> foodLableBeanList = new ArrayList<>();
    private List<String> foodCateList = new ArrayList<>();
    private List<String> foodLableList = new ArrayList<>();
    private AlertView alertView;//弹框
    private AlertView paizaoAlert;//拍照无权限弹框
    private AlertView xcAlert;//相册无权限弹框
    private AlertView completeAlert;//添加成功弹框
    private GridImgsAdapter myGridAdapter;
    /**
     * Full path of the file the camera writes to; set in paizhao and read back in onActivityResult
     * for request code 100.
     */
    private String image_from_sd_paizhao_or_xianche__path;
    @BindView(R.id.id_f_s_fn_edit)
    EditText mFoodNameEdit;
    @BindView(R.id.id_f_s_price_edit)
    EditText mFoodPriceEdit;
    @BindView(R.id.id_f_s_choose_tv)
    TextView foodCateTv;
    @BindView(R.id.id_f_s_flowlayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.id_f_s_gridview)
    MyGridView myGridView;
    /**
     * Captured from the inputs at the start of saveSetting and posted by save().
     */
    private String foodPrice;
    private String foodName;
    private boolean isEdit;//是否是编辑状态
    private ShopFoodBeanData shopFoodBeanData;//编辑状态的数据
    @Override
    protected int setContentViewId() {
        return R.layout.activity_food_setting;
    }

    @Override
    protected void statueBar() {
        StatusBarUtil.setColorForSwipeBack(this, 0xffffffff, 0);
    }

    @Override
    protected void initData() {
        // The order matters: alertView must exist before any GridImgsAdapter is built, because it
        // is passed into the adapter. initGridView also runs before getIntentData sets isEdit, so
        // at that point isEdit still holds its default false.
        requestNetFoodCataAndLableData();
        initAlert();
        initGridView();
        getIntentData();

    }

    /**
     * 获取intent数据
     */
    private void getIntentData() {
            // Only an intent carrying isEdit=true switches the form to edit mode; otherwise the
            // form starts empty.
            Intent intent = getIntent();
            isEdit = intent.getBooleanExtra("isEdit", false);
        if (isEdit){
            // In edit mode the caller must also supply this extra, because its fields are read
            // below without a null check.
            shopFoodBeanData = (ShopFoodBeanData) getIntent().getSerializableExtra("ShopFoodBeanData");
            if (shopFoodBeanData.imgs!=null && shopFoodBeanData.imgs.size()>0){
                List<String> image = new ArrayList<>();
                for (String img:shopFoodBeanData.imgs
                     ) {
                    // Strips the upload base URL, so the entry has the same form save() joins
                    // into "imgs". For example, URL_UPLOAD_IMAGES + "/x/y.jpg" becomes "/x/y.jpg".
                    String s = img.substring(Urls.URL_UPLOAD_IMAGES.length());
                    image.add(s);

                }
                // The placeholder goes last, after the real paths; saveSetting and save both treat
                // the final entry as the placeholder and not as an image.
                image.add("占位图");
                myGridAdapter = new GridImgsAdapter(image, this,alertView);
                myGridView.setAdapter(myGridAdapter);
            }

            mFoodNameEdit.setText(shopFoodBeanData.goods_name);
            foodCateTv.setText(shopFoodBeanData.cate_name);
            mFoodPriceEdit.setText(String.valueOf(shopFoodBeanData.price));
            // Copying the id lets save() post the existing category even if the picker is never
            // opened. selectFoodCateName stays null, which is why saveSetting skips the category
            // check in edit mode.
            this.select_food_cate_id = shopFoodBeanData.cate_id;

            List<FoodLable> account_label = shopFoodBeanData.account_label;
            if (account_label!=null && account_label.size()>0){
                for (int i=0;i<account_label.size();i++){
                    FoodLable foodLable = account_label.get(i);
                    if (foodLable!=null){
                        this.lables.add(foodLable.name);
                        this.lableIds.add(foodLable.id);
                    }
                }
                // The adapter wraps the lables list itself, so changes to that list appear when
                // the adapter is notified.
                lableAdapter = new TagAdapter<String>(this.lables) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        View inflate = LayoutInflater.from(FoodSettingActivity.this).inflate(R.layout.lable_tab_item, null);
                        TextView title = (TextView) inflate.findViewById(R.id.id_lable_title_tv);
                        ImageView closeIv = (ImageView) inflate.findViewById(R.id.id_lable_colse_iv);
                        title.setText(lables.get(position));
                        closeIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Hiding the chip view removes it from the screen at once, without
                                // rebuilding the flow layout.
                                inflate.setVisibility(View.GONE);
                                // lables and lableIds are kept in step by position, so the id at
                                // the same index as the removed name is removed with it.
                                int index = lables.indexOf(s);
                                if (index >= 0){
                                    lables.remove(index);
                                    lableIds.remove(index);
                                }
                            }
                        });
                        return inflate;

                    }
                };
                tagFlowLayout.setAdapter(lableAdapter);
            }
        }
    }


    //初始化弹框及其逻辑处理
    private void initAlert() {
        // The activity is this sheet's listener, so the choice arrives in onItemClick as position
        // 0 for camera and 1 for album.
        alertView = new AlertView("选择图片", null, "取消", null,
                new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, this).setCancelable(true);


        // Shown only after a successful add, never after an edit. Being non-cancelable, it has to
        // be answered through one of its buttons.
        completeAlert = new AlertView("提示", "菜品添加成功,是否继续添加?", "取消", new String[]{"继续"},
                null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onItemClick(Object o, int position) {
                //继续
                if (position == 0){
                    // Continuing resets the form for another dish. The placeholder is re-added so
                    // the grid keeps its add slot and the "at least one image" check again starts
                    // from size 1.
                    myGridAdapter.images.clear();
                    myGridAdapter.images.add("占位图");
                    myGridAdapter.notifyDataSetChanged();
                    foodCateTv.setText("请选择");
                    selectFoodCateName = null;
                    // Resetting the id to 0 together with the name forces a fresh category choice,
                    // because saveSetting requires the name when not editing.
                    select_food_cate_id = 0;
                    mFoodNameEdit.setText(null);
                    mFoodPriceEdit.setText(null);
                    lableIds.clear();
                    lables.clear();
                    // lableAdapter is non-null here: an add can only succeed with at least one
                    // label, and every path that adds a label creates the adapter.
                    lableAdapter.notifyDataChanged();
                }else if (position ==  AlertView.CANCELPOSITION){
                    //返回
                    setResult(200);
                    FoodSettingActivity.this.finish();
                }

            }
        }).setCancelable(false);


        // Shown when write-storage or camera access is denied. Tapping the button runs the whole
        // camera permission chain again.
        paizaoAlert = new AlertView("提示", "请授予该权限,否则无法正常拍照", null, new String[]{"知道了"},
                null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onItemClick(Object o, int position) {
                requestWriteSdcarePermission();
            }
        }).setCancelable(true);

        // Same pattern for the album: tapping the button asks for read-storage access again.
        xcAlert = new AlertView("提示", "请授予该权限,否则无法获取相册图片", null, new String[]{"知道了"},
                null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onItemClick(Object o, int position) {
                requestReadSdcarePermission();
            }
        }).setCancelable(true);
    }

    private void initGridView() {

        // Builds a grid holding only the placeholder. In edit mode with images, getIntentData
        // later replaces this adapter.
        if (!isEdit){
            List<String> images = new ArrayList<>();
            images.add("占位图");
            myGridAdapter = new GridImgsAdapter(images, this,alertView);
            myGridView.setAdapter(myGridAdapter);
        }

    }


    //所有点击事件在此
    @OnClick({R.id.id_f_s_bottom_tv, R.id.id_f_s_choose_tv,R.id.id_f_s_add_lable_iv})
    void click(View v) {
        switch (v.getId()) {
            case R.id.id_f_s_bottom_tv://"完成"按钮
                saveSetting();
                break;
            case R.id.id_f_s_choose_tv://选择菜品类别
                // The soft keyboard is closed first so it does not cover the picker.
                closeSoftware();
                // The picker stays null when the server returned no categories, and then nothing
                // opens.
                if (cateOptionsPicker != null) {
                    cateOptionsPicker.show();
                }

                break;
            case R.id.id_f_s_add_lable_iv://添加食材

                closeSoftware();
                if (lablesOptionsPicker != null){
                    lablesOptionsPicker.show();
                }
                // The label picker is never built when no labels were loaded, so this toast is the
                // only feedback in that case.
                if (foodLableList.size() == 0){
                    ToasUtils.showToastMessage("还没有食材哦，请登录云食安商家管理后台添加");
                }
                break;
        }
    }

    /**
     * 保存设置
     */
    private void saveSetting() {
        foodName = mFoodNameEdit.getText().toString();
        foodPrice = mFoodPriceEdit.getText().toString();
        // The list always ends with the placeholder, so fewer than two entries means no real
        // image. For example, one uploaded image gives [path, placeholder], size 2, and passes.
        if (myGridAdapter.images.size() < 2) {
            ToasUtils.showToastMessage("至少要上传一张菜品图片");
            return;
        }
        if (TextUtils.isEmpty(foodName)) {
            ToasUtils.showToastMessage("请输入菜品名称");
            return;
        }

        // The category name is only set by the picker, so edit mode relies on the cate_id copied
        // from the intent instead.
        if (!isEdit && TextUtils.isEmpty(selectFoodCateName)) {
            ToasUtils.showToastMessage("请选择菜品类别");
            return;
        }
        if (TextUtils.isEmpty(foodPrice)) {
            ToasUtils.showToastMessage("请输入价格");
            return;
        }
        // Labels are checked last, and only this branch reaches save(); every failed check returns
        // after a toast.
        if (lables != null && lables.size() > 0) {
            save();
        }else {
            ToasUtils.showToastMessage("请选择菜品食材");
        }

    }


    //保存菜品信息到服务器
    private void save() {
        // Joins the label ids with commas and no trailing comma. For example, ids [3, 7, 9]
        // produce "3,7,9".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i=0;i<lableIds.size();i++){
            Integer id = lableIds.get(i);
            if (i == lableIds.size()-1){
                stringBuilder.append(id);
            }else {
                stringBuilder.append(id).append(",");
            }
        }


        List<String> images = myGridAdapter.images;
        StringBuilder stringBuilder1 = new StringBuilder();
        // The loop stops before the final placeholder entry. For example, ["/a.jpg", "/b.jpg",
        // placeholder] gives size 3, so i runs 0 to 1; i == 1 equals size-2 and is appended
        // without a comma, producing "/a.jpg,/b.jpg".
        for (int i=0;i<images.size()-1;i++){
            String path = images.get(i);
            if (i == images.size()-2){
                stringBuilder1.append(path);
            }else {
                stringBuilder1.append(path).append(",");
            }
        }



        // isEdit picks the endpoint. Tagging the request with the activity lets requests be
        // cancelled by that tag.
        PostRequest<String> request = OkGo.<String>post(isEdit?Urls.URL_EDIT_FOOD:Urls.URL_ADD_FOOD)
                .tag(this)
                .params("goods_name", foodName)
                .params("cate_id",select_food_cate_id )
                .params("price", foodPrice)
                .params("account_label", stringBuilder.toString())
                .params("imgs", stringBuilder1.toString())
                .params("uid", MySharePreference.getShopUser().uid)
                .params("token", MySharePreference.getShopUser().token);

        // Only an edit sends the existing dish id, so the server knows which record to update.
        // shop_id is sent in both cases.
        if (isEdit){
            request.params("id",shopFoodBeanData.id);
            request.params("shop_id", MySharePreference.getShopUser().id);
        }else {
            request.params("shop_id", MySharePreference.getShopUser().id);
        }


              request.execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // JsonUtils reads the response body and calls resultCodeTrue only when it
                        // judges the result a success.
                        JsonUtils.parasJson(response.body(), FoodSettingActivity.this, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String data) {
                                //保存成功
                                if (isEdit){
                                    //编辑菜品时提示后直接返回
                                    isEdit = false;
                                    ToasUtils.showToastMessage("菜品修改成功");
                                    setResult(200);
                                    FoodSettingActivity.this.finish();
                                }else {
                                    completeAlert.show();
                                }


                            }

                            @Override
                            public void resultCodeFalse() {

                            }
                        });

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A transport or HTTP failure only shows a toast; the form keeps its
                        // contents so the user can tap save again.
                        super.onError(response);
                        if (isEdit){
                            ToasUtils.showToastMessage("菜品修改失败");
                        }else {
                            ToasUtils.showToastMessage("菜品添加失败");
                        }
                    }
                });


    }


    @Override
    public void onItemClick(Object o, int position) {
        // Any other position, such as cancel, falls through and does nothing.
        switch (position) {
            case 0:
                requestWriteSdcarePermission();
                break;
            case 1:
                requestReadSdcarePermission();
                break;
        }
    }

    //拍照,请求写内存权限
    @TargetApi(23)
    private void requestWriteSdcarePermission() {
        // The camera path needs write access first, then camera access, and each missing one is
        // requested on its own. When a request is answered, onRequestPermissionsResult continues
        // the chain.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_SD_CODE);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMER_CODE);
        } else {
            paizhao();
        }
    }

    //相册
    @TargetApi(23)
    private void requestReadSdcarePermission() {
        // The album only needs read access. Once it is granted, the picker opens directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_SD_CODE);
        } else {
            xc();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as when the permission request is interrupted, is ignored, so
        // grantResults[0] is only read when it exists.
        if (grantResults.length == 0) return;
        // After write access is granted, camera access is checked next, the same as in
        // requestWriteSdcarePermission, before the camera opens.
        if (requestCode == WRITE_SD_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMER_CODE);
                } else {
                    paizhao();
                }
            } else {
                paizaoAlert.show();
            }

        } else if (requestCode == READ_SD_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                xc();
            } else {
                xcAlert.show();
            }
        } else if (requestCode == CAMER_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                paizhao();
            } else {
                paizaoAlert.show();
            }
        }
    }

    /**
     * 打开相册选择图片
     */
    private void xc() {
        // Allows up to 50 photos with no camera tile. The selection comes back through
        // onActivityResult with PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
                .setPhotoCount(50)
                .setShowCamera(false)
                .setPreviewEnabled(true)
                .start(this);
    }

    /**
     * 打开系统相机
     */
    private void paizhao() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo file sits in the external storage root and is named by its timestamp in the
        // pattern yyyyMMdd_HHmmss.jpg. Two shots taken within the same second get the same name.
        path = Environment.getExternalStorageDirectory()
                .getPath() + "/";
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = sDateFormat.format(new Date()) + ".jpg";
        image_from_sd_paizhao_or_xianche__path = path + date;
        // 指定调用相机拍照后照片的储存路径
        File file = new File(image_from_sd_paizhao_or_xianche__path);
        Uri imageUri;

        //适配7.0
        if (Build.VERSION.SDK_INT < 24) {//小于7.0的处理
            imageUri = Uri.fromFile(file);
        } else {
            imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 100 is how onActivityResult recognises the camera result.
        startActivityForResult(intent, 100);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Picker and preview results both carry the selected local paths under
            // KEY_SELECTED_PHOTOS. A null intent or a missing extra uploads nothing.
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                ArrayList<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                if (photos != null) {
                    for (String str : photos
                            ) {
                        Log.v("TAG", str);
                    }
                    upload(photos);
                }
            }
        }
        // Checked outside the RESULT_OK block so that a cancelled camera shot still produces the
        // "gave up taking a photo" toast.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> list = new ArrayList<>();
                // The captured file is uploaded as a one-element list, through the same path as
                // album photos.
                if (image_from_sd_paizhao_or_xianche__path != null) {
                    list.add(image_from_sd_paizhao_or_xianche__path);
                    upload(list);
                }
            } else {
                ToasUtils.showToastMessage("放弃拍照");
            }

        }
    }

    /**
     * Receives the server-side image URLs from a successful upload and adds them to the grid
     * adapter's images, which save() later joins.
     */
    private void updateUi(List<String> img_urls){
        myGridAdapter.addGridData(img_urls);

    }

    public void upload(List<String> imgPaths){
       // Each call makes its own uploader and listener. Success hands the returned URLs to
       // updateUi; failure only shows an error toast.
       UploadImgUtils utils =  new UploadImgUtils(this);
        utils.setIuploadListener(new UploadImgUtils.IuploadListener() {
            @Override
            public void success(List<String> img_urls) {
                updateUi(img_urls);
            }

            @Override
            public void error() {
                Toasty.error(FoodSettingActivity.this,"图片上传失败").show();
            }
        });
        utils.upload(imgPaths);

    }

    //点击返回键时,弹框也消失
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first closes whichever of the three dialogs is open and consumes the event;
        // only when none is showing does normal back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (this.alertView.isShowing()){
                alertView.dismiss();
                return true;
            }
            if (this.paizaoAlert.isShowing()){
                paizaoAlert.dismiss();
                return true;
            }
            if (this.xcAlert.isShowing()){
                xcAlert.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }



    //初始化类别选择布局,及其逻辑处理
    private void initCatePickView() {
        cateOptionsPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes both foodCateList and foodCateBeanList, because the two were
                // filled together in the same loop.
                selectFoodCateName = foodCateList.get(options1);
                foodCateTv.setText(selectFoodCateName);

                select_food_cate_id = foodCateBeanList.get(options1).id;

            }
        })

                .setTitleText("类别选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(15)
                .build();

        // Options are only set when categories exist; this method is itself only called after at
        // least one category was parsed.
        if (foodCateList != null && foodCateList.size() > 0) {
            cateOptionsPicker.setPicker(foodCateList);
        }
    }

    //初始化标签选择布局,及其逻辑处理
    private void initLablesPickView() {
        lablesOptionsPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The name and the id are appended together, keeping the two lists aligned.
                // Picking the same label twice appends it twice, since no duplicate check is made.
                lables.add(foodLableList.get(options1));

                FoodLable foodLable = foodLableBeanList.get(options1);
                lableIds.add(foodLable.id);
                // The adapter is created on the first pick, unless edit mode already created one.
                // Later picks only notify the existing adapter to redraw.
                if (lableAdapter == null) {
                    tagFlowLayout.setAdapter(
                            lableAdapter = new TagAdapter<String>(lables) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    View inflate = LayoutInflater.from(FoodSettingActivity.this).inflate(R.layout.lable_tab_item, null);
                                    TextView title = (TextView) inflate.findViewById(R.id.id_lable_title_tv);
                                    ImageView closeIv = (ImageView) inflate.findViewById(R.id.id_lable_colse_iv);
                                    title.setText(lables.get(position));
                                    closeIv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            inflate.setVisibility(View.GONE);
                                            // This removes the first entry equal to the chip's
                                            // name. The matching id is then found by name in the
                                            // server label list.
                                            lables.remove(s);
                                            for (int i=0;i<foodLableBeanList.size();i++){
                                                if (foodLableBeanList.get(i).name.equals(s)){
                                                    Integer lableId = foodLableBeanList.get(i).id;
                                                    // lableId is an Integer, so this uses remove(Object)
                                                    // and deletes the first equal id by value, not the
                                                    // entry at that index.
                                                    lableIds.remove(lableId);
                                                    break;
                                                }
                                            }
                                        }
                                    });
                                    return inflate;

                                }
                            }
                    );
                } else {
                    lableAdapter.notifyDataChanged();
                }

            }
        })

                .setTitleText("标签选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(15)
                .build();

        // The picker gets options only when labels were loaded; this method is only called when
        // the label array was non-empty.
        if (foodLableList != null && foodLableList.size() > 0) {
            lablesOptionsPicker.setPicker(foodLableList);
        }
    }


    //请求菜品类别和标签数据
    private void requestNetFoodCataAndLableData() {
        // Fetches the shop's dish categories and ingredient labels in one request, keyed by the
        // stored shop id.
        OkGo.<String>post(Urls.URL_FOOD_CATE_LABLE)
                .tag(this)
                .params("shop_id", MySharePreference.getShopUser().id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Nothing is filled unless the response code equals the app's success
                            // constant; other codes leave both pickers null.
                            if (jsonObject.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                Gson gson = new Gson();
                                JSONArray account_categroy_list = data.getJSONArray("goods_category");
                                // Each picker is built only after its list holds at least one
                                // entry. An empty array leaves that picker null, and the click
                                // handler then skips it.
                                if (account_categroy_list != null && account_categroy_list.length() > 0) {
                                    for (int i = 0; i < account_categroy_list.length(); i++) {
                                        FoodCate foodCate = gson.fromJson(account_categroy_list.getString(i), FoodCate.class);
                                        foodCateBeanList.add(foodCate);
                                        foodCateList.add(foodCate.name);
                                    }
                                    initCatePickView();
                                }

                                JSONArray account_label_list = data.getJSONArray("account_label");
                                if (account_label_list != null && account_label_list.length() > 0) {
                                    for (int i = 0; i < account_label_list.length(); i++) {
                                        // Each array element is re-serialised to a string and
                                        // parsed by Gson into the bean, and the bean's name is
                                        // kept in the parallel name list.
                                        FoodLable foodLable = gson.fromJson(account_label_list.getString(i), FoodLable.class);
                                        foodLableBeanList.add(foodLable);
                                        foodLableList.add(foodLable.name);
                                    }
                                    initLablesPickView();
                                }

                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key only prints the stack trace. Any
                            // entries parsed before the error stay in the lists, but a picker is
                            // only built once its loop has finished.
                            e.printStackTrace();
                        }
                    }
                });
    }


}
