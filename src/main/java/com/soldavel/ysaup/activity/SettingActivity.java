/*
 * Settings screen that, on start, fills in the app's logo, name and version, shows the current
 * image cache size, and hides the logout entry when the login state is 0. Its click handler clears
 * the image cache after a confirmation, logs out through the server, opens the about page in the
 * web view screen, or starts a manual update check. Login state comes from MySharePreference: only
 * state 1 lets loginOut call the server, and a successful logout stores 0.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.user.NormalUser;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyTextView;
import com.soldavel.ysaup.fragment.FragmentMine;
import com.soldavel.ysaup.update.AppInfoManagerUtils;
import com.soldavel.ysaup.update.UpGradeUtil;
import com.soldavel.ysaup.utils.AlertViewUtils;
import com.soldavel.ysaup.utils.GlideCacheUtil;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v2.WaitDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.id_setting_cache_tv)
    TextView mCacheTv;
    @BindView(R.id.id_setting_login_out_tv)
    MyTextView loginOutTv;
    @BindView(R.id.id_setting_logo)
    RoundedImageView logoIv;

    @BindView(R.id.id_setting_app_name_tv)
    TextView appNameTv;
    @BindView(R.id.id_setting_app_version_tv)
    TextView versionNameTv;
    @Override
    protected int setContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {

        AppInfoManagerUtils appInfoManagerUtils = new AppInfoManagerUtils(this);
        Drawable applogo = appInfoManagerUtils.getAppLogo();
        String appName_ = appInfoManagerUtils.getAppName();
        String appVersionName = appInfoManagerUtils.getAppVersionName();

        logoIv.setBackgroundDrawable(applogo);
        appNameTv.setText(appName_);
        versionNameTv.setText("version "+appVersionName);

        //设置清除缓存
        String cacheSize = GlideCacheUtil.getInstance().getCacheSize(this);
        mCacheTv.setText(cacheSize);
        //设置登录状态

        if (MySharePreference.getCurrentLoginState() == 0){
            loginOutTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void statueBar() {
        StatusBarUtil.setColorForSwipeBack(this, Color.WHITE, 0);
    }
    //退出登录
    private void loginOut(){
        // Does nothing unless the state is 1, and sends the stored user's id to the logout
        // endpoint. A network error only shows a toast.
        if (MySharePreference.getCurrentLoginState() == 1){
            OkGo.<String>post(Urls.URL_LOGIN_OUT).tag(this)
                    .params("id",MySharePreference.getNormalUser().id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JsonUtils.parasJson(response.body(),SettingActivity.this,new JsonUtils.IparasJsonListener(){

                                // Local logout happens only on a success result code. State 0 and
                                // an empty NormalUser are stored, and FragmentMine.initState is
                                // called before this screen closes.
                                @Override
                                public void resultCodeTrue(String data) {
                                    MySharePreference.setCurrentLoginState(0);
                                    MySharePreference.saveNormalUser(new NormalUser());
                                    FragmentMine.initState();
                                    finish();
                                }

                                @Override
                                public void resultCodeFalse() {

                                }
                            });
                        }

                        @Override
                        public void onError(Response<String> response) {
                            ToasUtils.showToastMessage("退出登录失败");
                        }
                    });
        }

    }

    @OnClick({R.id.id_setting_clear,R.id.id_setting_login_out_tv,R.id.id_setting_adout_me,R.id.id_check_update_rl})
    void click(View view){
        switch (view.getId()){
            case R.id.id_setting_clear:
                AlertViewUtils.show(null, "确定要清除缓存吗?", null, null, this, new AlertViewUtils.ItemClickListener() {
                    @Override
                    public void okClick() {
                        // The size is read again after clearing so that the label shows what
                        // remains.
                        GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                        String cacheSize = GlideCacheUtil.getInstance().getCacheSize(SettingActivity.this);
                        mCacheTv.setText(cacheSize);
                    }
                });
                break;
            case R.id.id_setting_login_out_tv:
                loginOut();
                break;
            case R.id.id_setting_adout_me:
                Intent intent = new Intent(SettingActivity.this,WebViewActivity.class);
                intent.putExtra("title","关于我们");
                intent.putExtra("url",Urls.URL_ABOUT_ME);
                startActivity(intent);
                break;
            case R.id.id_check_update_rl:
                // The wait dialog opens before UpGradeUtil starts checking, and nothing in this
                // method closes it.
                WaitDialog.show(this,"检查中...");
                UpGradeUtil upGradeUtil = new UpGradeUtil(this);
                upGradeUtil.checkUpdate(true);   //手动获取升级
                break;
        }
    }
}
