/*
 * Collects one qualification record (name, category, start and end date, remark and one image) and
 * posts it to the server. initData builds the image-source action sheet and the category picker,
 * and click() opens them. The camera (request 100) and the photo picker both return through
 * onActivityResult to upload(), which uploads the image and stores the server path. Date dialogs
 * store midnight stamps in startTime and endTime. commit() validates every field before posting,
 * and on success it closes the screen and clears the stored "noticemsg" preference.
 */
package com.soldavel.ysaup.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.soldavel.ysaup.utils.UploadImgUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

public class ZhizhiUploadActivity extends BaseActivity {

    @BindView(R.id.is_zz_name_et)
    EditText zzNameEdit;
    @BindView(R.id.is_zz_type_tv)
    TextView zzTypeTv;
    @BindView(R.id.is_zz_beizu_et)
    EditText zzBeizuEdit;
    @BindView(R.id.is_start_time_tv)
    TextView startTiemTv;
    @BindView(R.id.is_end_time_tv)
    TextView endTiemTv;
    @BindView(R.id.id_upload_iv)
    ImageView imageView;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_zhizhi_upload;
    }

    @Override
    protected void initData() {
        // Both popups are created once here, and click() uses them directly, so initData must run
        // before any click reaches this activity.
        initAlert();
        initCatePickView();
    }

    private AlertView alertView;

    private void initAlert() {
        // The action sheet has a cancel button and two items. Position 0 starts the camera,
        // position 1 opens the single-photo picker, and any other position does nothing.
        alertView = new AlertView("选择图片", null, "取消", null,
                new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        paizhao();
                        break;
                    case 1:
                        openPhotoPicker();
                        break;
                }
            }
        }).setCancelable(true);
    }

    private OptionsPickerView cateOptionsPicker;

    private void initCatePickView() {
        final List<String> types = new ArrayList<>();
        types.add("商家资质");
        types.add("量化登记");
        types.add("人员健康证");
        types.add("资质证明");
        // The selected index maps to type index + 1, so the third label gives type 3. Type stays 0
        // until a category is picked, and commit() rejects 0.
        cateOptionsPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                zzTypeTv.setText(types.get(options1));
                switch (options1) {
                    case 0:
                        type = 1;
                        break;
                    case 1:
                        type = 2;
                        break;
                    case 2:
                        type = 3;
                        break;
                    case 3:
                        type = 4;
                        break;
                }
            }
        })
                .setTitleText("类别选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(15)
                .build();
        // Only one list is given, so the picker shows a single column and only options1 carries
        // the choice.
        cateOptionsPicker.setPicker(types);
    }

    @OnClick({R.id.is_zz_up_iv, R.id.is_zz_type_tv, R.id.id_upload_iv, R.id.is_start_time_tv, R.id.is_end_time_tv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.is_zz_type_tv:
                closeSoftware();
                cateOptionsPicker.show();
                break;
            case R.id.is_zz_up_iv:
                commit();
                break;
            case R.id.id_upload_iv:
                closeSoftware();
                alertView.show();
                break;
            case R.id.is_start_time_tv:
                showDayDialog(1);
                break;
            case R.id.is_end_time_tv:
                showDayDialog(2);
                break;
        }
    }

    /**
     * A flage of 1 sets the start date, and any other value sets the end date. The dialog opens on
     * today's date.
     */
    private void showDayDialog(final int flage) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence the + 1. For example, month 0 and day 5
                // give "...-1-5", with no zero padding.
                String dateStr = year + "-" + (month + 1) + "-" + dayOfMonth;
                if (flage == 1) {
                    // Appending midnight makes the stamp mark the start of the chosen day. The
                    // text view shows only the date part.
                    startTime = UIUtils.dateStrToStamp(dateStr + " 00:00:00");
                    startTiemTv.setText(dateStr);
                } else {
                    endTime = UIUtils.dateStrToStamp(dateStr + " 00:00:00");
                    endTiemTv.setText(dateStr);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Category code sent to the server: 0 until picked, then 1 to 4.
     */
    private int type;

    /**
     * These stay null until set. uploadResultPath holds the path returned by the image upload, not
     * the local file path.
     */
    private String startTime, endTime, uploadResultPath;

    /**
     * Checks run in a fixed order: name, start, end, type, image. The first failure shows a toast
     * and returns, so no request is sent.
     */
    private void commit() {
        String name = zzNameEdit.getText().toString().trim();
        String beizu = zzBeizuEdit.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToasUtils.showToastMessage("请输入资质名称");
            return;
        }

        if (TextUtils.isEmpty(startTime)) {
            ToasUtils.showToastMessage("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToasUtils.showToastMessage("请选择到期时间");
            return;
        }

        if (type == 0) {
            ToasUtils.showToastMessage("请选择资质类型");
            return;
        }

        if (uploadResultPath == null) {
            ToasUtils.showToastMessage("请上传图片");
            return;
        }

        // The request is tagged with this activity. uid, token and shop_id are read from the
        // stored shop user each time commit runs.
        OkGo.<String>post(Urls.URL_ZZ_UPLOAD)
                .tag(this)
                .params("uid", MySharePreference.getShopUser().uid)
                .params("token", MySharePreference.getShopUser().token)
                .params("shop_id", MySharePreference.getShopUser().id)
                .params("name", name)
                .params("starttime", startTime)
                .params("endtime", endTime)
                .params("type", type)
                .params("remark", beizu == null ? "" : beizu)
                .params("img", uploadResultPath)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // JsonUtils decides from the response body whether the result counts as
                        // success. Only the success branch acts, and the false branch does
                        // nothing.
                        JsonUtils.parasJson(response.body(), ZhizhiUploadActivity.this, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String msg) {
                                ToasUtils.showToastMessage("上传成功");
                                // finish() only schedules the close, so the preference write below
                                // still runs.
                                finish();

                                //资质提醒tag 设为空
                                MySharePreference.editor.putString("noticemsg", null).commit();
                            }

                            @Override
                            public void resultCodeFalse() {
                            }
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Shown after OkGo's default error handling. The form keeps its values, so
                        // the user can submit again.
                        ToasUtils.showToastMessage("上传失败,请重试");
                    }
                });
    }

    /**
     * path is the external-storage directory prefix. The next field is the full path of the
     * pending camera file, kept for onActivityResult.
     */
    private String path;
    private String image_from_sd_paizhao_or_xianche_path;

    private void paizhao() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named from the current time, for example 20xx0101_120000.jpg, in the root of
        // external storage.
        path = Environment.getExternalStorageDirectory().getPath() + "/";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String filename = formatter.format(new Date()) + ".jpg";
        image_from_sd_paizhao_or_xianche_path = path + filename;
        File out = new File(image_from_sd_paizhao_or_xianche_path);
        Uri uri;
        // Below Android N a file URI is passed directly. From N on, a content URI is built through
        // FileProvider, which needs a provider declared with the package-name-plus-".provider"
        // authority.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(out);
        } else {
            uri = FileProvider.getUriForFile(ZhizhiUploadActivity.this, getApplicationContext().getPackageName() + ".provider", out);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 100 marks the camera result in onActivityResult.
        startActivityForResult(intent, 100);
    }

    private void openPhotoPicker() {
        // One photo at most, no camera tile inside the picker, and preview of the selection is
        // enabled.
        PhotoPicker.builder()
                .setPhotoCount(1)//图片选择数量
                .setShowCamera(false)
                .setPreviewEnabled(true)//进入预览模式
                .start(ZhizhiUploadActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and preview results use the same key. Missing data or an empty list returns early
        // and uploads nothing.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            if (photos == null || photos.size() <= 0) {
                return;
            }
            upload(photos);
        }
        // On a successful capture, the file path saved by paizhao() is uploaded. Any other result
        // code shows a toast that the photo was abandoned.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (image_from_sd_paizhao_or_xianche_path != null) {
                    List<String> photos = new ArrayList<>();
                    photos.add(image_from_sd_paizhao_or_xianche_path);
                    upload(photos);
                }
            } else {
                ToasUtils.showToastMessage("放弃拍照");
            }
        }
    }

    /**
     * Only the first returned server path is kept, and the first local file is shown in the image
     * view, replacing any earlier choice. An upload error leaves the previous uploadResultPath
     * unchanged.
     */
    private void upload(final List<String> list) {
        UploadImgUtils uploadImgUtils = new UploadImgUtils(ZhizhiUploadActivity.this);
        uploadImgUtils.setIuploadListener(new UploadImgUtils.IuploadListener() {
            @Override
            public void success(List<String> resultPathList) {
                uploadResultPath = resultPathList.get(0);
                Glide.with(ZhizhiUploadActivity.this)
                        .load(list.get(0))
                        .into(imageView);
            }

            @Override
            public void error() {
                ToasUtils.showToastMessage("上传失败,请重试");
            }
        });
        uploadImgUtils.upload(list);
    }

    /**
     * Every close of this screen uses this exit animation, including the close after a successful
     * commit.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.translate_none, R.anim.translate_between_to_down);
    }
}
