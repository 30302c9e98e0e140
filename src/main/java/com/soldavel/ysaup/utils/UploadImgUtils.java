/*
 * Uploads local images in one multipart POST and hands back the server's image addresses. The
 * constructor prepares a spinner dialog the user can't dismiss; upload shows it, compresses each
 * file in place, sends them, and dismisses it on either outcome. A success reply goes to
 * parasJson, which passes the address list to the listener or shows the server's message, and a
 * failed request calls the listener's error.
 */
package com.soldavel.ysaup.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.Urls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片上传
 */

public class UploadImgUtils {
    private Context context;
    private ProgressDialog progressDialog;

    public UploadImgUtils(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("图片上传中...");
        progressDialog.setCancelable(false);
    }

    /**
     * The listener must be set before the response arrives to receive a result.
     */
    public void upload(List<String> pathList) {
        progressDialog.show();
        PostRequest postRequest = OkGo.post(Urls.URL_UPLOAD_IMG)
                .tag(context);
        // Compression runs on the calling thread before sending and rewrites each source file on
        // disk. Fields are named image0, image1 and so on in list order; an empty list still
        // posts, with no images.
        for (int i = 0; i < pathList.size(); i++) {
            File file = PictureCompressUtils.change(pathList.get(i));
            postRequest.params("image" + i, file);
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                Log.v("TAG", "图片上传成功：" + response.body());
                parasJson(response.body().toString());


            }

            @Override
            public void onError(Response<String> response) {
                progressDialog.dismiss();
                Log.v("TAG", "图片上传失败");
                if (iuploadListener != null) {
                    iuploadListener.error();
                }
            }
        });
    }

    public UploadImgUtils.IuploadListener iuploadListener;

    public void setIuploadListener(UploadImgUtils.IuploadListener iuploadListener) {
        this.iuploadListener = iuploadListener;
    }

    /**
     * 解析Json获取图片地址
     *
     * @param data
     */
    private void parasJson(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Any other code shows the reply's msg with Toasty and calls neither listener method.
            if (jsonObject.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String str = jsonArray.getString(i);
                    list.add(str);
                }
                if (iuploadListener != null) {
                    iuploadListener.success(list);
                }
            } else {
                Toasty.error(context, jsonObject.getString("msg")).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public interface IuploadListener {
        void success(List<String> imgList);

        void error();
    }
}
