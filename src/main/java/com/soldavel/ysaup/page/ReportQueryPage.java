/*
 * Shows a lookup form for reporter name, query code and an image captcha, checks the input on the
 * device, then posts the lookup along with the stored normal user's uid and token. The captcha
 * text is read into yzmCode each time the image is drawn, so search compares the typed value
 * against the code read at the last redraw. A successful reply is parsed by JsonUtils, and its
 * data string is passed to ReportResultActivity as type 1.
 */
package com.soldavel.ysaup.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.ReportResultActivity;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.CodeUtils;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportQueryPage extends LinearLayout {

    @BindView(R.id.id_search_report_et)
    EditText reportEdit;
    @BindView(R.id.id_search_cxm_et)
    EditText cxmEdit;
    @BindView(R.id.id_search_yzm_et)
    EditText yzmEdit;
    @BindView(R.id.id_code_img)
    ImageView imageView;
    private Context context;
    /**
     * Expected captcha text. It is set in init and again on every tap of the image, and only
     * search reads it.
     */
    private String yzmCode;

    public ReportQueryPage(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * The layout must be added before ButterKnife.bind, because binding looks up the form views
     * inside this page and they must already exist.
     */
    private void init() {
        addView(UIUtils.inflater(R.layout.page_reportquery_layout));
        ButterKnife.bind(this);
        // The code is fetched right after the bitmap is created, the same order the image tap
        // handler uses, so yzmCode belongs to the image on screen.
        Bitmap bitmap = CodeUtils.getInstance().createBitmap();
        imageView.setImageBitmap(bitmap);
        yzmCode = CodeUtils.getInstance().getCode();
    }

    @OnClick({R.id.id_code_img, R.id.id_qbcx_but})
    void click(View view) {
        switch (view.getId()) {
            case R.id.id_code_img:
                Bitmap bitmap = CodeUtils.getInstance().createBitmap();
                imageView.setImageBitmap(bitmap);
                yzmCode = CodeUtils.getInstance().getCode();
                break;
            case R.id.id_qbcx_but:
                search();
                break;
        }
    }

    /**
     * The checks run in order: reporter, then query code, then captcha. Each shows a toast and
     * stops at the first failure, so at most one message appears and no request is sent.
     */
    private void search() {
        String name = reportEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToasUtils.showToastMessage("举报人不能为空");
            return;
        }
        String code = cxmEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToasUtils.showToastMessage("查询码不能为空");
            return;
        }
        String yzm = yzmEdit.getText().toString().trim();
        // The match is exact and case-sensitive after trimming. An empty entry reaches this check
        // and fails unless yzmCode is itself empty.
        if (!yzm.equals(yzmCode)) {
            ToasUtils.showToastMessage("验证码不正确");
            return;
        }

        OkGo.<String>post(Urls.URL_JUBAO_SEARCH)
                .tag(context)
                .params("reporter", name)
                .params("code", code)
                .params("uid", MySharePreference.getNormalUser().id)
                .params("token", MySharePreference.getNormalUser().token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // JsonUtils decides whether the reply counts as success. Only then is
                        // paraJson called, with the string JsonUtils passes on.
                        JsonUtils.parasJson(response.body(), context, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String s) {
                                paraJson(s);
                            }

                            @Override
                            public void resultCodeFalse() {

                            }
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToasUtils.showToastMessage("查询失败，请检查您的网络连接");
                    }
                });
    }

    /**
     * Reads the data field as a raw string and forwards it without parsing. A body without a data
     * string throws JSONException, which is only printed, so no result screen opens.
     */
    private void paraJson(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            String dataStr = jsonObject.getString("data");
            Intent intent = new Intent(context, ReportResultActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("search_data", dataStr);
            // The page holds a plain Context, which may not be an Activity. Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
