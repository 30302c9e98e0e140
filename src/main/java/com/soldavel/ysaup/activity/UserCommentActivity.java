/*
 * Collects a text comment, a star rating and optional photos for one shop, then posts them to the
 * comment endpoint. Photos come either from the camera (request code 100) or from PhotoPicker, are
 * uploaded through UploadImgUtils, and on success are appended to the GridImgsAdapter. When the
 * comment is submitted, the adapter's images list is joined by ImagePinjieUtils into the optional
 * imgs parameter. The action sheet must exist before the grid adapter is built, because the
 * adapter receives it.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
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
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.GridImgsAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyGridView;
import com.soldavel.ysaup.utils.ImagePinjieUtils;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UploadImgUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 用户评论
 */
public class UserCommentActivity extends BaseActivity {
    @BindView(R.id.id_comment_edit)
    EditText contentEdit;
    @BindView(R.id.id_user_commen_ratingbar)
    MaterialRatingBar materialRatingBar;

    /**
     * Read from the "shop_id" extra in initData; when the extra is absent it is 0, and that value
     * is still sent as shop_id.
     */
    private int shopId;
    @BindView(R.id.id_commen_gridview)
    MyGridView myGridView;
    private String path;
    /**
     * Set by paizhao just before the camera starts and read back in onActivityResult for request
     * 100, so it must survive until the camera returns.
     */
    private String image_from_sd_paizhao_or_xianche__path;
    private GridImgsAdapter adapter;
    private AlertView alertView;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_user_comment;
    }

    @Override
    protected void initData() {
        shopId = getIntent().getIntExtra("shop_id", 0);
        // Must run before initGridView, since the adapter is constructed with alertView; swapping
        // the calls would hand the adapter a null sheet.
        initAlert();
        initGridView();
    }

    private void initAlert() {
        alertView = new AlertView("选择图片", null, "取消", null,
                new String[]{"拍照", "从相册中选择",}, this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 opens the camera and 1 opens the album; any other position does
                // nothing.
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

    private void initGridView() {
        List<String> strings = new ArrayList<>();
        // The grid starts with one placeholder string rather than an empty list.
        strings.add("占位图");
        adapter = new GridImgsAdapter(strings, this, alertView);
        myGridView.setAdapter(adapter);
    }

    @OnClick(R.id.id_comment_submit)
    void click(View view) {
        // Trimmed, so input made only of spaces counts as empty and is rejected.
        String s = contentEdit.getText().toString().trim();
        float rating = materialRatingBar.getRating();
        if (TextUtils.isEmpty(s)) {
            ToasUtils.showToastMessage("评论不能为空");
            return;
        }
        // A rating of exactly 0 means no star was chosen.
        if (rating == 0) {
            ToasUtils.showToastMessage("给个评分呗");
            return;
        }
        // comment reads the edit text and rating again itself instead of receiving these locals.
        comment();
    }

    /**
     * 拍照上传图片
     */
    private void paizhao() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time to the second plus ".jpg", so yyyyMMdd_HHmmss gives a
        // 15-character stem; two shots taken in the same second reuse one file.
        path = Environment.getExternalStorageDirectory().getPath() + "/";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String filename = sdf.format(new Date()) + ".jpg";
        image_from_sd_paizhao_or_xianche__path = path + filename;
        File file1 = new File(image_from_sd_paizhao_or_xianche__path);
        Uri picUri;
        // Below API 24 a plain file Uri is handed to the camera; from 24 on a FileProvider content
        // Uri is used, whose authority is the package name plus ".provider" and must match a
        // provider the app declares.
        if (Build.VERSION.SDK_INT < 24) {
            picUri = Uri.fromFile(file1);
        } else {
            picUri = FileProvider.getUriForFile(UserCommentActivity.this, UserCommentActivity.this.getApplicationContext().getPackageName() + ".provider", file1);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        // Request code 100 is the one onActivityResult treats as a camera result.
        startActivityForResult(intent, 100);
    }


    private void xc() {
        // Allows up to 50 photos and hides the picker's own camera tile, since the sheet already
        // offers the camera.
        PhotoPicker.builder()
                .setPhotoCount(50)
                .setShowCamera(false)
                .setPreviewEnabled(true)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check runs before any result handling, so while offline every picker or camera
        // result is dropped, including the "cancelled" toast.
        if (!NetworkUtil.checkedNetWork(this)) {
            Toasty.info(this, "网络异常请连接后重试").show();
            return;
        }
        // Picker and preview both return the chosen paths under the "SELECTED_PHOTOS" extra; a
        // null intent or list uploads nothing.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (photos != null) {
                for (String s : photos) {
                    Log.v("TAG", s);
                }
                upload(photos);
            }
        }
        // With EXTRA_OUTPUT set the camera writes to the stored path, so that path, not the
        // returned intent, supplies the image to upload.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> paths = new ArrayList<>();
                if (image_from_sd_paizhao_or_xianche__path != null) {
                    paths.add(image_from_sd_paizhao_or_xianche__path);
                    upload(paths);
                }
            } else {
                ToasUtils.showToastMessage("放弃拍照");
            }
        }
    }

    /**
     * 上传图片
     */
    public void upload(List<String> paths) {
        // A fresh uploader is made for each batch; only its success callback adds images to the
        // grid, and a failure just shows an error toast.
        UploadImgUtils uploadImgUtils = new UploadImgUtils(this);
        uploadImgUtils.setIuploadListener(new UploadImgUtils.IuploadListener() {
            @Override
            public void success(List<String> paths) {
                updateUi(paths);
            }

            @Override
            public void error() {
                Toasty.error(UserCommentActivity.this, "图片上传失败").show();
            }
        });
        uploadImgUtils.upload(paths);
    }

    //图片上传成功
    private void updateUi(List<String> list) {
        adapter.addGridData(list);
    }

    private void comment(){
        // A null result means no images, in which case the imgs parameter is left out entirely.
        String s = ImagePinjieUtils.getPaths(adapter.images);
        // The request is tagged with this activity so OkGo can cancel it by that tag.
        PostRequest<String> params = OkGo.<String>post(Urls.URL_SHOP_COMMENT)
                .tag(this)
                .params("uid", MySharePreference.getNormalUser().id)
                .params("token", MySharePreference.getNormalUser().token)
                .params("shop_id", shopId)
                .params("body", contentEdit.getText().toString().trim())
                .params("score", materialRatingBar.getRating());
        if (s!=null){
            params.params("imgs", s);
        }
        params.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // JsonUtils decides from the response body whether the server accepted the
                // comment; only the accepted case toasts and closes the screen, and a rejection
                // does nothing here.
                JsonUtils.parasJson(response.body(), UserCommentActivity.this, new JsonUtils.IparasJsonListener() {
                    @Override
                    public void resultCodeTrue(String data) {
                        ToasUtils.showToastMessage("评论成功");
                        finish();
                    }

                    @Override
                    public void resultCodeFalse() {

                    }
                });
            }

            @Override
            public void onError(Response<String> response) {
                // Reached on network or HTTP failure; the screen stays open so the user can retry.
                super.onError(response);
                ToasUtils.showToastMessage("评论失败");
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Applies to every finish, including the one after a successful comment, replacing the
        // default exit animation.
        overridePendingTransition(R.anim.translate_none, R.anim.translate_between_to_down);
    }
}
