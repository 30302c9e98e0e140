/*
 * Runs the second step of the form. requestNetData posts the first page's choices and receives
 * attachment categories, each turned into a BanliData with an empty image list and shown in a
 * sticky-header list. Images are chosen through an AlertView action sheet, either by camera
 * capture or by a photo picker started on the activity. The public upload method sends chosen
 * files and appends the returned paths to the category at currentSelectListPosition. The next
 * button moves the NoSrcollViewPage to index 2 only when every category holds at least one image.
 */
package com.soldavel.ysaup.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.ZhizhiBanliActivity;
import com.soldavel.ysaup.adapter.StickListUploadAdapter;
import com.soldavel.ysaup.bean.BanliData;
import com.soldavel.ysaup.bean.BanliImg;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.NoSrcollViewPage;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UploadImgUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Implements the AlertView item listener so the page itself receives the action-sheet choice.
 */
public class BanliTwoPage extends FrameLayout implements OnItemClickListener {

    @BindView(R.id.id_stick_listview)
    StickyListHeadersListView listview;
    private NoSrcollViewPage viewPage;
    private ZhizhiBanliActivity zhizhiBanliActivity;
    /**
     * Categories from the last successful response, used by updateUi to map a list position to a
     * category id; null until initUi runs.
     */
    private List<DataBean> fujinTypeList;
    /**
     * Read by BanliThreePage when submitting; it stays null until categories load, which click
     * checks.
     */
    public StickListUploadAdapter stickListUploadAdapter;

    /**
     * Static, so the value is shared by every instance. This class never assigns it after its
     * initial 0, yet it selects both the category id and the adapter position in updateUi.
     */
    public static int currentSelectListPosition = 0;

    public BanliTwoPage(@NonNull ZhizhiBanliActivity zhizhiBanliActivity, NoSrcollViewPage viewPage) {
        super(zhizhiBanliActivity);
        this.viewPage = viewPage;
        this.zhizhiBanliActivity = zhizhiBanliActivity;
        init(zhizhiBanliActivity);
    }

    private void init(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.page_banli_two, null);
        addView(inflate);
        ButterKnife.bind(this, inflate);
        initAlert();
    }


    /**
     * The first page's fields are read when this runs, so the request reflects whatever that page
     * holds at call time.
     */
    public void requestNetData() {
        BanliOnePage firstPage = (BanliOnePage) zhizhiBanliActivity.adapter.pages[0];
        int document_type = zhizhiBanliActivity.getIntent().getIntExtra("document_type", 1);

        OkGo.<String>post(Urls.URL_FUJIN_CATE_LIST)
                .tag(zhizhiBanliActivity)
                .params("business_type", firstPage.yewuTypeId)
                .params("document_type", document_type)
                .params("is_vending", firstPage.isAutoDevice ? 1 : 0)
                .params("is_cooked", firstPage.isAutoFood ? 1 : 0)
                .params("is_homebrewed", firstPage.isAutoWine ? 1 : 0)
                .params("is_notself", firstPage.isBenrenBanli ? 1 : 0)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            // A non-success code or an empty array builds no adapter, so the next
                            // button later shows the network toast. A missing "data" key throws
                            // and is only logged.
                            if (code == Constant.RESULT_SUCCESS_CODE) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                if (array != null && array.length() > 0) {
                                    Gson gson = new Gson();
                                    List<DataBean> dataBeen = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        // Each element is read as a string and parsed by Gson into
                                        // DataBean. Only id and title are kept, and other keys are
                                        // ignored.
                                        String s = array.getString(i);
                                        DataBean bean = gson.fromJson(s, DataBean.class);
                                        dataBeen.add(bean);
                                    }
                                    initUi(dataBeen);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures go only to the base callback: no message is shown and the
                        // adapter stays as it was.
                        super.onError(response);
                    }
                });
    }

    /**
     * Each call builds a new adapter from scratch, so images added earlier are dropped if
     * categories are loaded again.
     */
    private void initUi(List<DataBean> dataBeen) {
        fujinTypeList = dataBeen;
        List<BanliData> banliDataList = new ArrayList<>();
        for (int i = 0; i < dataBeen.size(); i++) {
            DataBean dataBean = dataBeen.get(i);
            ArrayList<BanliImg> imgList = new ArrayList<>();
            int header = dataBean.id;
            String f = dataBean.title;
            BanliData banliData = new BanliData(header, f, imgList);
            banliDataList.add(banliData);
        }

        stickListUploadAdapter = new StickListUploadAdapter(zhizhiBanliActivity, banliDataList,alertView);
        listview.setAdapter(stickListUploadAdapter);

    }

    private AlertView alertView;

    /**
     * The action sheet lists camera at position 0 and album at position 1, matching onItemClick.
     * It can be dismissed with the cancel button.
     */
    private void initAlert() {
        alertView = new AlertView("选择图片", null, "取消", null,
                new String[]{"拍照", "从相册中选择"},
                zhizhiBanliActivity, AlertView.Style.ActionSheet, this)
                .setCancelable(true);
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Any position other than 0 or 1 does nothing.
        switch (position) {
            case 0:
                paizhao();
                break;
            case 1:
                xc();
                break;
        }
    }

    //====================拍照或者相册========================
    public String image_from_sd_paizhao_or_xianche__path;
    public String path;

    /**
     * The file name follows the yyyyMMdd_HHmmss pattern plus ".jpg", so two captures within the
     * same second target the same file. The full path is kept in a public field for whoever
     * handles the result.
     */
    private void paizhao() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        path = Environment.getExternalStorageDirectory().getPath() + "/";
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String name = format.format(new Date()) + ".jpg";
        image_from_sd_paizhao_or_xianche__path = path + name;
        File out = new File(image_from_sd_paizhao_or_xianche__path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(zhizhiBanliActivity, zhizhiBanliActivity.getApplicationContext().getPackageName() + ".provider", out);
        } else {
            uri = Uri.fromFile(out);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The result arrives in the activity under request code 100, not in this page.
        zhizhiBanliActivity.startActivityForResult(intent, 100);
    }

    /**
     * Opens the picker allowing up to 50 photos, with no camera tile and with preview enabled.
     * Results are delivered to the activity.
     */
    private void xc() {
        PhotoPicker
                .builder()
                .setPhotoCount(50)
                .setShowCamera(false)
                .setPreviewEnabled(true)
                .start(zhizhiBanliActivity);
    }

    /**
     * Example: if currentSelectListPosition is 1 and fujinTypeList[1].id is 7, every path becomes
     * BanliImg(7, path) and the batch is appended through addData(1, ...).
     */
    private void updateUi(List<String> list) {
        int mHeaderId = fujinTypeList.get(currentSelectListPosition).id;

        List<BanliImg> imgList = new ArrayList<>();
        for (String path : list
                ) {
            BanliImg img = new BanliImg(mHeaderId, path);
            imgList.add(img);
        }
        stickListUploadAdapter.addData(currentSelectListPosition, imgList);

    }

    /**
     * On success the returned paths go to updateUi; on failure only an error toast is shown and no
     * image is added.
     */
    public void upload(List<String> photos) {
        UploadImgUtils uploadImgUtils = new UploadImgUtils(zhizhiBanliActivity);
        uploadImgUtils.setIuploadListener(new UploadImgUtils.IuploadListener() {
            @Override
            public void success(List<String> paths) {
                updateUi(paths);
            }

            @Override
            public void error() {
                Toasty.error(zhizhiBanliActivity, "图片上传失败").show();
            }
        });
        uploadImgUtils.upload(photos);
    }

    @OnClick(R.id.id_two_next_tv)
    void click(View view) {
        // A null adapter means categories never loaded, so there is nothing to validate.
        if (stickListUploadAdapter == null) {
            ToasUtils.showToastMessage("网络异常,退出重试");
            return;
        }
        for (int i = 0; i < stickListUploadAdapter.banliDataList.size(); i++) {
            BanliData banliData = stickListUploadAdapter.banliDataList.get(i);
            // The first empty category stops navigation. An empty category list passes the loop
            // and advances.
            if (banliData.imgList.size() == 0) {
                ToasUtils.showToastMessage("各类别附件至少要上传一张哦");
                return;
            }
        }
        viewPage.setCurrentItem(2);
    }

    /**
     * Gson target for one category element.
     */
    class DataBean {
        public int id;
        public String title;
    }
}
