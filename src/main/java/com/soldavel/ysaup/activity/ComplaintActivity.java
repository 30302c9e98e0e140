/*
 * Hosts two tabbed pages, a complaint form and a report query, and supplies photos for the
 * complaint form. Photos come from the camera through paizhao, which saves to a timestamped file
 * on external storage, or from the PhotoPicker gallery through xc. onActivityResult collects the
 * resulting paths and passes them to upload. On success, upload hands the returned list to the
 * complaint page's refreshGridView. initView must have set adapter before any result arrives,
 * because the upload callback reads adapter.complaintPage.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.CommenVpAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.page.ComplaintPage;
import com.soldavel.ysaup.page.ReportQueryPage;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UploadImgUtils;
import com.jaeger.library.StatusBarUtil;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

public class ComplaintActivity extends BaseActivity {

    @BindView(R.id.activity_tsjb_tablayout)
    TabLayout tabLayout;

    @BindView(R.id.activity_tsjb_vp)
    ViewPager viewPager;
    private MyVpAdapter adapter;

    @Override
    protected void statueBar() {
        StatusBarUtil.setColorForSwipeBack(this, Color.WHITE,0);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_complaint_layout;
    }

    @Override
    protected void initView() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add("我要举报");
        titles.add("举报查询");
        // Title order must match getTabView: position 0 is the complaint page and position 1 is
        // the query page.
        viewPager.setAdapter(adapter = new MyVpAdapter(titles));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    class MyVpAdapter extends CommenVpAdapter<String> {
        /**
         * Assigned only when the page at position 0 is built. Until then it is null, and the
         * upload callback checks for that.
         */
        public ComplaintPage complaintPage; //投诉界面

        public MyVpAdapter(ArrayList<String> lists) {
            super(lists);
        }

        @Override
        protected String getTabTiltle(int position) {
            return list.get(position);
        }

        @Override
        protected View getTabView(int position, ArrayList<String> list) {
            // Any position other than 0 or 1 returns a null view.
            View view = null;
            switch (position) {
                case 0:
                    complaintPage = new ComplaintPage(ComplaintActivity.this);
                    view = complaintPage;
                    break;
                case 1:
                    view = new ReportQueryPage(ComplaintActivity.this);
                    break;
            }
            return view;
        }
    }

    private String path;
    /**
     * Holds the full photo path from paizhao until onActivityResult. The camera writes to this
     * file and does not return the path itself.
     */
    private String image_from_sd_paizhao_or_xianche__path;

    public void paizhao() {
        //激活相机
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // 存放照片的文件夹
        path = Environment.getExternalStorageDirectory().getPath() + "/";
        // 照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片名称不相同。
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The name is the current second in yyyyMMdd_HHmmss form followed by ".jpg", so files sort
        // by capture time.
        String str = simpleDateFormat.format(new Date());
        String paths = str + ".jpg";
        image_from_sd_paizhao_or_xianche__path = path + paths;
        File imagePath = new File(image_from_sd_paizhao_or_xianche__path);
        //如果是7.0以上必须要转化为fileprovider
        Uri uri;

        // Below API 24 a file URI is passed directly. From API 24 on, FileProvider.getUriForFile
        // builds the URI under the authority packageName + ".provider", and it throws if no such
        // provider is declared for the app.
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(imagePath);
        } else {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imagePath);
        }
        // EXTRA_OUTPUT tells the camera app where to write the full image. The result comes back
        // under request code 100.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // 开启activity
        startActivityForResult(intent, 100);
    }

    public void xc() {
        // Allows up to 50 photos, hides the camera tile and enables preview. The selection returns
        // under PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
                .setPhotoCount(50)
                .setShowCamera(false)
                .setPreviewEnabled(true)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check runs before any request code is examined, so with no network no result is
        // handled, from the camera or the gallery.
        if (!NetworkUtil.checkedNetWork(this)) {
            Toasty.info(this, "网络异常请连接后重试").show();
            return;
        }
        // The picker and the preview both return paths in the "SELECTED_PHOTOS" extra. A cancelled
        // result, null data or a missing extra uploads nothing.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (photos != null) {
                for (String photo:photos) {
                    Log.v("TAG",photo);
                }
                upload(photos);
            }
        }
        // The camera result gives no path, so the path that paizhao recorded is uploaded as a
        // one-item list. Any result code other than OK shows the abandon toast.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> photos = new ArrayList<>();
                if (image_from_sd_paizhao_or_xianche__path != null) {
                    photos.add(image_from_sd_paizhao_or_xianche__path);
                    upload(photos);
                }
            } else {
                ToasUtils.showToastMessage("放弃拍照");
            }
        }
    }

    public void upload(List<String> picture){
        // Creates a new uploader on every call. Its listener is set before upload starts, so both
        // outcomes reach this activity.
        UploadImgUtils uploadImgUtils = new UploadImgUtils(this);
        uploadImgUtils.setIuploadListener(new UploadImgUtils.IuploadListener() {
            @Override
            public void success(List<String> photos) {
                // If the complaint tab has not been built yet, the uploaded list is dropped.
                if (adapter.complaintPage != null) {
                    adapter.complaintPage.refreshGridView(photos);
                }
            }

            @Override
            public void error() {
                Toasty.error(ComplaintActivity.this,"图片上传失败").show();
            }
        });
        uploadImgUtils.upload(picture);
    }

}
