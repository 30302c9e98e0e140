/*
 * Shows one record fetched by the intent's "id" and lets the user either reject it or sign and
 * submit it. initData posts the id with the stored shop user's uid, token and shop id, splits the
 * response's "data" object into five Gson holders and hands them to updateUi, which fills the
 * labels and opens the document page in the WebView. A signature drawn in DrawSingActivity comes
 * back through onActivityResult and is uploaded, and the returned path is kept in updateImgPath.
 * commit sends that path with the typed name and ID number only once the read box is ticked, the
 * upload has finished and the record has loaded, while reject needs none of these.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UploadImgUtils;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营业执照【未执法】详情页面
 */
public class WeiFaDetailActivity extends BaseActivity {

    @BindView(R.id.id_wf_del_title_tv)
    TextView mTitleTv;
    @BindView(R.id.id_wf_del_yyzzFaren_tv)
    TextView yyzzFarenTv;
    @BindView(R.id.id_wf_del_desc_tv)
    TextView mDescTv;
    @BindView(R.id.id_wf_del_file_name_tv)
    TextView mFileNameTv;
    @BindView(R.id.id_wf_del_webview)
    WebView mWebView;
    @BindView(R.id.id_wf_del_check_iv)
    ImageView mCheckIv;
    @BindView(R.id.id_wf_del_img1)
    ImageView mJgryImage;
    @BindView(R.id.id_wf_del_img2)
    ImageView mFarenImage;
    @BindView(R.id.id_wf_del_zfry_tv)
    TextView zxfyNameTv;
    @BindView(R.id.id_wf_del_zfbh_tv)
    TextView zfNumberTv;
    @BindView(R.id.id_wf_del_frxm_et)
    EditText farenNameEdit;
    @BindView(R.id.id_wf_del_sfzh_et)
    EditText farenSfzhEdit;
    @BindView(R.id.id_wf_del_zfry_tv0)
    TextView centerNameTv;
    @BindView(R.id.id_wf_del_zfbh_tv0)
    TextView centerNumberTv;


    /**
     * Record id from the launching intent, 0 when the extra is absent; reject sends it exactly as
     * read.
     */
    private int id;
    /**
     * Whether the read box is ticked; it starts false, each tap on the box row flips it, and
     * commit refuses to send while it is false.
     */
    private boolean isCheck;
    /**
     * Path returned by the signature upload and sent as merch_sign; it stays null until an upload
     * succeeds, which is what commit checks.
     */
    private String updateImgPath;
    /**
     * These five holders stay null until the detail response parses, and updateUi reads all of
     * them.
     */
    private ItemData itemData;
    private ShopData shopData;
    private DocumentData documentData;
    private PartnerData partnerData;
    private SupervisorData supervisorData;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_weifa_detail;
    }

    @Override
    protected void statueBar() {
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.red_top_back_color), 0);
    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", 0);
        Log.v("TAG", "执法文书id：" + id);
        // Each request in this class carries the same uid, token and shop id from
        // MySharePreference; the result is applied in the callback, so the views stay blank until
        // it arrives.
        OkGo.<String>post(Urls.URL_WF_DETAIL)
                .tag(this)
                .params("uid", MySharePreference.getShopUser().uid)
                .params("token", MySharePreference.getShopUser().token)
                .params("shop_id", MySharePreference.getShopUser().id)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonUtils.parasJson(response.body(), WeiFaDetailActivity.this, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String response) {
                                try {
                                    // Every key is read before any holder is assigned, so a
                                    // missing key throws here and leaves all five holders null and
                                    // the page unfilled, rather than a partial set; the exception
                                    // is only printed.
                                    JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                                    Gson gson = new Gson();
                                    String itemGson = jsonObject.getString("item");
                                    String shopGson = jsonObject.getString("shop");
                                    String documentGson = jsonObject.getString("document");
                                    String partnerGson = jsonObject.getString("partner");
                                    String supervisorGson = jsonObject.getString("supervisor");
                                    // Gson fills fields by matching JSON keys to field names such
                                    // as supervisor_sign and apparitor_sn; keys with no field are
                                    // ignored, and fields with no key stay null or 0.
                                    itemData = gson.fromJson(itemGson, ItemData.class);
                                    shopData = gson.fromJson(shopGson, ShopData.class);
                                    documentData = gson.fromJson(documentGson, DocumentData.class);
                                    partnerData = gson.fromJson(partnerGson, PartnerData.class);
                                    supervisorData = gson.fromJson(supervisorGson, SupervisorData.class);
                                    // Runs only after all five holders are assigned, which
                                    // updateUi depends on.
                                    updateUi();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // A false result code changes nothing here, so the page stays empty.
                            @Override
                            public void resultCodeFalse() {

                            }
                        });
                    }
                });
    }

    /**
     * Fills the labels from the holders and is called only from the detail callback. The title
     * joins name and address with two spaces, so name A and address B show as "A  B".
     */
    private void updateUi() {
        //商户名字
        mTitleTv.setText(shopData.name + "  " + shopData.address);
        //营业执照+法人
        yyzzFarenTv.setText("营业执照:" + shopData.license + "  法人:" + shopData.legal);
        //商家违法描述
        mDescTv.setText(itemData.description);
        //执法文书
        mFileNameTv.setText(documentData.title);
        //执法文书web
        initWebView();
        //机关人员签字
        Glide.with(this).load(itemData.supervisor_sign).into(mJgryImage);
        //执法人员姓名 编号
        zxfyNameTv.setText("执法人员:" + supervisorData.realname);
        // Supervisor and partner rows carry the same 执法人员 and 执法证号 labels; only the view pair
        // tells them apart.
        zfNumberTv.setText("执法证号:" + supervisorData.apparitor_sn);
        //执法中心人员 和 编号
        centerNameTv.setText("执法人员:" + partnerData.realname);
        centerNumberTv.setText("执法证号:" + partnerData.apparitor_sn);
    }

    /**
     * Opens the document page and lets the user zoom it. The address is Urls.URL_ZFWS_WEB with the
     * document id appended, so id 12 makes the address end in "12".
     */
    private void initWebView() {
        mWebView.loadUrl(Urls.URL_ZFWS_WEB + documentData.id);
        WebSettings webSettings = mWebView.getSettings();
        // Starts at 50 percent scale; with the wide viewport and built-in zoom controls the user
        // can zoom in from there.
        mWebView.setInitialScale(50);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            // Returning true tells the WebView the link was handled, and since nothing else is
            // done, tapped links do not navigate.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // 不在页面内跳转
                return true;
            }
        });
    }

    /**
     * All four ids route here; the generated binding wires each view's click to this method.
     */
    @OnClick({R.id.id_wf_del_check_ll, R.id.id_wf_del_img2, R.id.submit_jg_tv0, R.id.submit_jg_tv})
    void click(View view) {
        switch (view.getId()) {
            // The icon set is for the state being entered: from unticked, icon_check is shown and
            // then isCheck becomes true.
            case R.id.id_wf_del_check_ll:
                if (isCheck) {
                    mCheckIv.setBackgroundResource(R.mipmap.icon_un_check);
                } else {
                    mCheckIv.setBackgroundResource(R.mipmap.icon_check);
                }
                isCheck = !isCheck;
                break;
            case R.id.id_wf_del_img2:
                // Request code 100 here must match onActivityResult, which also expects result
                // code 200, for the drawn signature to be uploaded.
                Intent intent = new Intent(WeiFaDetailActivity.this, DrawSingActivity.class);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                break;
            case R.id.submit_jg_tv0:
                reject();
                break;
            case R.id.submit_jg_tv:
                commit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the signature result is handled; any other result code leaves updateImgPath as it
        // was.
        if (requestCode == 100 && resultCode == 200) {
            final String path = data.getStringExtra("imgPath");
            UploadImgUtils uploadImgUtils = new UploadImgUtils(this);
            uploadImgUtils.setIuploadListener(new UploadImgUtils.IuploadListener() {
                @Override
                public void success(List<String> list) {
                    // The first uploaded path is stored for commit, and the preview is loaded from
                    // the local file, so it appears only once the upload succeeded.
                    updateImgPath = list.get(0);
                    Glide.with(WeiFaDetailActivity.this).load(new File(path)).into(mFarenImage);
                }

                // On upload failure nothing changes, so commit keeps asking for a signature if
                // none was uploaded before.
                @Override
                public void error() {

                }
            });
            List<String> list = new ArrayList<>();
            list.add(path);
            // upload takes a list, so the single path is wrapped in a one-item list.
            uploadImgUtils.upload(list);
        }
    }

    /**
     * 提交
     */
    private void commit() {
        // Checks run in a fixed order and the first failure shows its message and returns: read
        // box, uploaded signature, name, then ID number.
        closeSoftware();
        if (!isCheck) {
            ToasUtils.showToastMessage("请勾选我已认真阅读");
            return;
        }
        if (updateImgPath == null) {
            ToasUtils.showToastMessage("请点击法人签字进行签名");
            return;
        }
        // Both values are trimmed, so input made only of spaces counts as empty.
        String farenName = farenNameEdit.getText().toString().trim();
        String farenSfzh = farenSfzhEdit.getText().toString().trim();
        if (TextUtils.isEmpty(farenName)) {
            ToasUtils.showToastMessage("请输入法人姓名");
            return;
        }
        if (TextUtils.isEmpty(farenSfzh)) {
            ToasUtils.showToastMessage("请输入法人身份证号");
            return;
        }

        // This sends itemData.id from the loaded detail, not the intent id, so nothing is sent
        // until the detail has loaded.
        if (itemData == null) {
            return;
        }
        OkGo.<String>post(Urls.URL_SING_COMMIT)
                .tag(this)
                .params("uid", MySharePreference.getShopUser().uid)
                .params("token", MySharePreference.getShopUser().token)
                .params("shop_id", MySharePreference.getShopUser().id)
                .params("id", itemData.id)
                .params("merch_sign", updateImgPath)
                .params("merch_name", farenName)
                .params("merch_idcard", farenSfzh)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.v("TAG", "提交：" + response.body());
                        JsonUtils.parasJson(response.body(), WeiFaDetailActivity.this, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String response) {
                                // On success the page closes; a false result code does nothing and
                                // leaves the form filled for another try.
                                Toasty.success(WeiFaDetailActivity.this, "信息提交成功").show();
                                finish();
                            }

                            @Override
                            public void resultCodeFalse() {

                            }
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Covers request failures, as opposed to a false result code in a
                        // response.
                        Toasty.error(WeiFaDetailActivity.this, "提交失败,请稍后重试").show();
                    }
                });
    }

    /**
     * 驳回
     */
    private void reject() {
        // Sends the intent id with no check on the box, signature or fields; on success it shows a
        // message and closes the page.
        OkGo.<String>post(Urls.URL_BOHUEI)
                .tag(this)
                .params("uid", MySharePreference.getShopUser().uid)
                .params("token", MySharePreference.getShopUser().token)
                .params("shop_id", MySharePreference.getShopUser().id)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.v("TAG", "驳回：" + response.body());
                        JsonUtils.parasJson(response.body(), WeiFaDetailActivity.this, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String response) {
                                Toasty.success(WeiFaDetailActivity.this, "驳回成功").show();
                                finish();
                            }

                            @Override
                            public void resultCodeFalse() {

                            }
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toasty.error(WeiFaDetailActivity.this, "驳回失败,请稍后重试").show();
                    }
                });
    }

    /**
     * Holders for the item, shop, document, partner and supervisor objects; field names must keep
     * the JSON keys' spelling for Gson to fill them.
     */
    class ItemData {
        /**
         * Sent by commit as the record id.
         */
        public int id;

        //商家违法描述
        public String description;
        //机关执法人员电子签字
        public String supervisor_sign;
    }

    class ShopData {
        //商户名字
        public String name;
        //商户地址
        public String address;
        //营业执照
        public String license;
        //商户法人
        public String legal;
    }

    class DocumentData {
        /**
         * Appended to the web page address in initWebView.
         */
        public int id;
        public String title;
        public String content;
    }

    class PartnerData {

        public String realname;
        public String apparitor_sn;
    }

    class SupervisorData {
        public int id;
        public String realname;
        public String apparitor_sn;
    }
}
