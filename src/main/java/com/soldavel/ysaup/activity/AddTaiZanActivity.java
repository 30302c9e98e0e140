/*
 * Lets the user fill in one ledger record for purchased goods, attach photos and post it to the
 * server. On start it fetches the category and supplier lists; each list builds a single-column
 * picker, and choosing an entry stores that entry's id. Date dialogs store the start and end
 * stamps. Photos come from the camera or the album, are uploaded first, and the paths the uploader
 * returns are added to the grid adapter. The commit button checks every field in a fixed order,
 * turns the grid's image paths into a JSON array and posts the form; once the server reports
 * success it returns RESULT_OK.
 */
package com.soldavel.ysaup.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.GridImgsAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyGridView;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.soldavel.ysaup.utils.UploadImgUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens to the image-source action sheet, so onItemClick receives that sheet's button
 * positions.
 */
public class AddTaiZanActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.id_gridview)
    MyGridView myGridView;
    private AlertView alertView;//动作选择框
    private GridImgsAdapter myGridAdapter;
    /**
     * Absolute path of the file the camera is told to write into; set in paizhao and read back
     * when request code 100 returns.
     */
    private String image_from_sd_paizhao_or_xianche__path;//拍照或xianc路径
    /**
     * External storage root with a trailing slash, used as the folder for camera files.
     */
    private String path;
    @BindView(R.id.id_cate_tv)
    TextView cateTv;//分类
    @BindView(R.id.id_gys_tv)
    TextView gysTv;//供应商
    @BindView(R.id.id_start_time)
    TextView startTimeTv;
    @BindView(R.id.id_end_time)
    TextView endTimeTv;
    @BindView(R.id.id_goods_name_edit)
    EditText goodsNameEdit;
    @BindView(R.id.id_goods_count_edit)
    EditText goodsCountEdit;
    @BindView(R.id.id_spec_edit)
    EditText goodsSpecEdit;
    @BindView(R.id.id_goods_price_edit)
    EditText goodsPriceEdit;
    @BindView(R.id.id_produce__edit)
    EditText produceNameEdit;
    @BindView(R.id.id_pihao_edit)
    EditText pihaoEdit;
    @BindView(R.id.id_user_edit)
    EditText userNameEdit;
    @BindView(R.id.id_beizu_edit)
    EditText beizuEdit;
    /**
     * -1581 marks that nothing is chosen yet; commit refuses to submit while either id still holds
     * it, and only a picker selection replaces it.
     */
    private int chooseFoodCateId = -1581;
    private int chooseGysId = -1581;
    /**
     * Each stays null until its list request succeeds with at least one item, so click ignores
     * taps on the label before then.
     */
    private OptionsPickerView foodCateOption, gysOption;
    /**
     * Timestamps of the chosen dates as produced by UIUtils.dateStrToStamp; null until a date is
     * picked, which commit checks.
     */
    private String startStamp;
    private String endStamp;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_add_taizan;
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The action sheet must exist before the adapter is built, because the adapter receives
        // it; the two list requests run asynchronously and fill their pickers later.
        initAlert();
        initCate();
        initGysList();

        // The grid starts with one placeholder entry; commit treats a size of 1 as no uploaded
        // photo, and getImgs leaves out the last element.
        List<String> list = new ArrayList<>();
        list.add("占位图");
        myGridAdapter = new GridImgsAdapter(list, this, alertView);//这里list可以放网络图片数据
        myGridView.setAdapter(myGridAdapter);

    }

    private void initAlert() {
        // Action sheet with a cancel button and two choices; this activity is its item listener,
        // so position 0 means camera and 1 means album.
        alertView = new AlertView("选择图片", null,
                "取消", null
                , new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, this).setCancelable(true);
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Any position other than 0 or 1 does nothing.
        switch (position) {
            case 0://拍照
                paizhao();
                break;
            case 1://从相册中选择
                openAlbumPicker();
                break;
        }
    }

    private void paizhao() {//拍照
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        path = Environment.getExternalStorageDirectory().getPath() + "/";
        // The name has one-second resolution, so two captures in the same second write to the same
        // file name.
        SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String dateString = date.format(new Date()) + ".jpg";
        image_from_sd_paizhao_or_xianche__path = path + dateString;//拍照后的图片路径
        File file = new File(image_from_sd_paizhao_or_xianche__path);
        Uri uri;
        // Before Android N a plain file Uri is passed. From N on, handing a file Uri to another
        // app throws, so a FileProvider content Uri with the package name plus .provider as
        // authority is used, which needs a matching provider declaration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // onActivityResult matches this request code to find the camera result.
        startActivityForResult(intent, 100);  //请求码100表示拍照
    }

    private void openAlbumPicker() {//从相册中选择
        // Allows up to 50 photos and hides the camera tile, since the camera has its own action;
        // onActivityResult accepts both the picker and the preview request codes.
        PhotoPicker.builder()
                .setPhotoCount(50)
                .setShowCamera(false)
                .setPreviewEnabled(true)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no network, every result, including a cancelled camera, is dropped with this toast
        // before it is examined, since each successful path ends in an upload.
        if (!NetworkUtil.checkedNetWork(this)) {
            Toasty.info(this, "网络异常请连接后重试").show();
            return;
        }

        // Picker results carry the selected local paths in an array extra; a null intent or a
        // missing extra uploads nothing.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null)
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (photos != null) {
                for (String s : photos) {
                    Log.v("TAG", s);
                }
                upload(photos);
            }
        }
        // Handled separately from the picker branch above; the two request codes are distinct, so
        // at most one branch acts.
        if (requestCode == 100) {//拍照回掉
            // -1 equals RESULT_OK; the camera wrote into the path chosen in paizhao, so that
            // single path is uploaded.
            if (resultCode == -1) {//结果码为-1时才是正确返回
                List<String> photos = new ArrayList<>();
                if (image_from_sd_paizhao_or_xianche__path != null) {
                    photos.add(image_from_sd_paizhao_or_xianche__path);
                    upload(photos);//图片上传
                }
            } else {
                ToasUtils.showToastMessage("放弃拍照");
            }
        }
    }

    /**
     * Each call makes a new uploader. On success the image paths it reports are passed to the
     * grid; on error a toast is shown and the grid is left alone.
     */
    public void upload(List<String> photos) {
        UploadImgUtils uploadUtils = new UploadImgUtils(this);
        uploadUtils.setIuploadListener(new UploadImgUtils.IuploadListener() {
            @Override
            public void success(List<String> imgs) {
                updateUi(imgs);
            }

            @Override
            public void error() {
                Toasty.error(AddTaiZanActivity.this, "图片上传失败").show();
            }
        });

        uploadUtils.upload(photos);
    }

    private void updateUi(List<String> imgPaths) {
        myGridAdapter.addGridData(imgPaths);
    }

    /**
     * Wired through AddTaiZanActivity_ViewBinding, which forwards each of these five views' clicks
     * here.
     */
    @OnClick({R.id.id_cate_tv, R.id.id_gys_tv, R.id.id_start_time, R.id.id_end_time, R.id.commit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.id_cate_tv://台账分类
                // Null until the category request returned at least one item, so a tap before that
                // has no effect.
                if (foodCateOption != null)
                    foodCateOption.show();
                break;
            case R.id.id_gys_tv://供应商
                if (gysOption != null)
                    gysOption.show();
                break;
            case R.id.id_start_time://开始日期
                // Flag 1 writes the start date, flag 2 the end date.
                showDayDialog(1);
                break;
            case R.id.id_end_time://结束日期
                showDayDialog(2);
                break;
            case R.id.commit://提交台账
                commit();
                break;
        }
    }

    /**
     * Trims the text, so a field holding only spaces counts as empty.
     */
    private String getContnet(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void commit() {//提交
        // Checks run in form order and stop at the first failure, so the user sees one message at
        // a time.
        if (TextUtils.isEmpty(getContnet(goodsNameEdit))) {
            ToasUtils.showToastMessage("请输入商品名称");
            return;
        }
        if (chooseFoodCateId == -1581) {
            ToasUtils.showToastMessage("请选择商品分类");
            return;
        }
        if (chooseGysId == -1581) {
            ToasUtils.showToastMessage("请选择供应商");
            return;
        }
        if (TextUtils.isEmpty(getContnet(goodsCountEdit))) {
            ToasUtils.showToastMessage("请输入商品数量");
            return;
        }

        if (TextUtils.isEmpty(getContnet(goodsSpecEdit))) {
            ToasUtils.showToastMessage("请输入商品规格");
            return;
        }
        if (TextUtils.isEmpty(getContnet(goodsPriceEdit))) {
            ToasUtils.showToastMessage("请输入商品单价");
            return;
        }
        if (TextUtils.isEmpty(getContnet(produceNameEdit))) {
            ToasUtils.showToastMessage("请输入生产企业");
            return;
        }
        if (TextUtils.isEmpty(getContnet(pihaoEdit))) {
            ToasUtils.showToastMessage("请输入批号");
            return;
        }
        if (startStamp == null) {
            ToasUtils.showToastMessage("请选择进货日期");
            return;
        }
        if (endStamp == null) {
            ToasUtils.showToastMessage("请选择有效期");
            return;
        }
        if (TextUtils.isEmpty(getContnet(userNameEdit))) {
            ToasUtils.showToastMessage("请输入验收人姓名");
            return;
        }
        if (TextUtils.isEmpty(getContnet(beizuEdit))) {
            ToasUtils.showToastMessage("请输入备注");
            return;
        }
        // A size of 1 means the grid holds only its initial placeholder entry.
        if (myGridAdapter == null || myGridAdapter.images.size() == 1) {
            ToasUtils.showToastMessage("至少得上传一张相关图片");
            return;
        }
        // For example, an image list of [a, b, placeholder] becomes [a, b], which Gson turns into
        // a JSON array string for the imgs parameter.
        List<String> imags = getImgs();
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        JsonArray jsonArray = gson.toJsonTree(imags, type).getAsJsonArray();

        // Dismissed in both onSuccess and onError.
        WaitDialog.show(this, "数据提交中...");

        // Tagged with the activity so OkGo can match these requests by tag; the shop id comes from
        // the stored shop user.
        OkGo.<String>post(Urls.URL_ADD_TZ)
                .tag(this)
                .params("shop_id", MySharePreference.getShopUser().id)
                .params("cate_id", chooseFoodCateId)
                .params("agent_id", chooseGysId)
                .params("name", goodsNameEdit.getText().toString().trim())
                .params("num", goodsCountEdit.getText().toString().trim())
                .params("spec", goodsSpecEdit.getText().toString().trim())
                .params("price", goodsPriceEdit.getText().toString().trim())
                .params("company", produceNameEdit.getText().toString().trim())
                .params("serial", pihaoEdit.getText().toString().trim())
                .params("start_time", startStamp)
                .params("ent_time", endStamp)
                .params("acceptor", userNameEdit.getText().toString().trim())
                .params("result", beizuEdit.getText().toString().trim())
                .params("imgs", jsonArray.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        try {
                            // A body that is not a JSON object, or has no integer code, raises
                            // JSONException and shows the failure toast.
                            JSONObject json = new JSONObject(response.body());
                            // For any other code the dialog just closes and the form stays open
                            // with its data.
                            if (json.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                                // The dialog cannot be cancelled, so the button is the only way
                                // out; it returns RESULT_OK to the caller and closes the form.
                                MessageDialog.show(AddTaiZanActivity.this, "提示", "台账信息提交成功,等待后台审核", "知道了"
                                        , new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        }).setCanCancel(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToasUtils.showToastMessage("数据提交失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.dismiss();
                        ToasUtils.showToastMessage("数据提交失败");
                    }
                });
    }

    /**
     * Copies every element except the last, the slot commit counts as the placeholder; for size 3,
     * indices 0 and 1 are kept, and an empty list gives an empty result.
     */
    private ArrayList<String> getImgs() {
        List<String> list = myGridAdapter.images;
        ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i < list.size() - 1) {
                imgs.add(list.get(i));
            }
        }
        return imgs;
    }

    /**
     * Each element of data is read back as a JSON string and mapped by Gson to DataBean. The name
     * list is built in the same order, so one picker index points to both lists. A non-success
     * code, a failed request or a parse error leaves foodCateOption null.
     */
    private void initCate() {
        OkGo.<String>post(Urls.URL_TAIZ_CATE)
                .tag(this)
                .params("shop_id", MySharePreference.getShopUser().id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // Any other code is ignored: the label keeps its text and no picker is
                            // built.
                            if (json.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                                JSONArray jsonArray = json.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    ArrayList<DataBean> dataBeans = new ArrayList<>();
                                    ArrayList<String> options1Items = new ArrayList<>();
                                    Gson gson = new Gson();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        DataBean dataBean = gson.fromJson(jsonArray.getString(i), DataBean.class);
                                        dataBeans.add(dataBean);
                                        options1Items.add(dataBean.name);
                                    }
                                    setupCatePicker(dataBeans, options1Items);
                                } else {
                                    // An empty list puts a hint in the label instead of building a
                                    // picker.
                                    cateTv.setText("暂无分类，请先添加分类");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Single-level picker: options1 indexes both lists, giving the id to send and the name to
     * show.
     */
    private void setupCatePicker(ArrayList<DataBean> dataBeans, ArrayList<String> options1Items) {//设置商品分类
        foodCateOption = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Overwrites any earlier choice; the label and the id always change
                        // together.
                        chooseFoodCateId = dataBeans.get(options1).id;
                        cateTv.setText(options1Items.get(options1));
                    }
                })
                .setTitleText("商品分类")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(15)
                .build();
        foodCateOption.setPicker(options1Items);
    }

    /**
     * Same flow as initCate against the supplier endpoint, filling gysOption and the supplier
     * label.
     */
    private void initGysList() {
        OkGo.<String>post(Urls.URL_GYS)
                .tag(this)
                .params("shop_id", MySharePreference.getShopUser().id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            if (json.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                                JSONArray jsonArray = json.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    ArrayList<DataBean> dataBeans = new ArrayList<>();
                                    ArrayList<String> options1Items = new ArrayList<>();
                                    Gson gson = new Gson();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        DataBean dataBean = gson.fromJson(jsonArray.getString(i), DataBean.class);
                                        dataBeans.add(dataBean);
                                        options1Items.add(dataBean.name);
                                    }
                                    setupGysPicker(dataBeans, options1Items);
                                } else {
                                    gysTv.setText("暂无供应商,请先添加供应商");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Mirror of setupCatePicker; the chosen index sets chooseGysId and the supplier label.
     */
    private void setupGysPicker(ArrayList<DataBean> dataBeans, ArrayList<String> options1Items) {//设置供应商选择
        gysOption = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        chooseGysId = dataBeans.get(options1).id;
                        gysTv.setText(options1Items.get(options1));
                    }
                })
                .setTitleText("供应商选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(15)
                .build();
        gysOption.setPicker(options1Items);
    }


    /**
     * The dialog opens on today's date. Both the shown text and the stamp are rebuilt on each
     * choice, so picking again replaces the earlier value.
     */
    private void showDayDialog(final int flage) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog picker = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so picker month 2 with day 7 gives 3
                        // and 7.
                        int month = monthOfYear + 1;
                        String timeStr = year + "年" + month + "月" + dayOfMonth + "日";
                        // Parts are not zero-padded, so that example gives a string ending in -3-7
                        // 00:00:00, fixed at the start of the day, before UIUtils.dateStrToStamp
                        // converts it.
                        String stamp = year + "-" + month + "-" + dayOfMonth + " 00:00:00";
                        if (flage == 1) {
                            startStamp = UIUtils.dateStrToStamp(stamp);
                            startTimeTv.setText(timeStr);
                        } else if (flage == 2) {
                            endStamp = UIUtils.dateStrToStamp(stamp);
                            endTimeTv.setText(timeStr);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        picker.show();
    }

    /**
     * Shape shared by category and supplier entries: Gson fills id and name from each element of
     * the data array.
     */
    class DataBean {
        public int id;
        public String name;
    }

}
