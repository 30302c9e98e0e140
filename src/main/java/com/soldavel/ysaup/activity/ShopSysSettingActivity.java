/*
 * Shop settings screen whose only action is logging the shop out. Tapping the logout button posts
 * the stored shop user's id to the logout URL. On a success code it disconnects the RongIM client,
 * sets the login state to 0, saves an empty shop user over the stored one, calls
 * FragmentMine.initState and closes the screen. A server error code shows the server's msg, and a
 * network or JSON failure shows a fixed error toast; in those cases the stored login is left as it
 * was.
 */
package com.soldavel.ysaup.activity;

import android.view.View;

import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.user.ShopLoginScuuessUser;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.fragment.FragmentMine;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.toasty.Toasty;

import io.rong.imkit.RongIM;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 店铺系统设置
 */
public class ShopSysSettingActivity extends BaseActivity {
    @Override
    protected int setContentViewId() {
        return R.layout.activity_shop_setting;
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.id_shop_loginout_but)
    void click(View view) {
        switch (view.getId()) {
            case R.id.id_shop_loginout_but:
                loginOut();
                break;
        }


    }

    private void loginOut() {
        ((PostRequest<String>) OkGo.<String>post(Urls.URL_LOGIN_OUT)
                .tag(this))
                .params("id", MySharePreference.getShopUser().id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            if (code == Constant.RESULT_SUCCESS_CODE) {
                                // getInstance is checked for null before disconnecting.
                                if (RongIM.getInstance()!=null){
                                    RongIM.getInstance().disconnect();
                                }
                                // Local login data is cleared only after the server confirms the
                                // logout.
                                MySharePreference.setCurrentLoginState(0);
                                // An empty user object is saved in place of the old one rather
                                // than removing the entry.
                                MySharePreference.saveShopUser(new ShopLoginScuuessUser());
                                // Static call made before finish closes this screen.
                                FragmentMine.initState();
                                finish();
                            } else {
                                Toasty.error(ShopSysSettingActivity.this, object.getString("msg")).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toasty.error(ShopSysSettingActivity.this, "网络异常,连接后重试").show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toasty.error(ShopSysSettingActivity.this, "网络异常,连接后重试").show();
                    }
                });
    }

    @Override
    protected void statueBar() {
        // Opaque white status bar with statusBarAlpha 0, so no darkening overlay is added.
        StatusBarUtil.setColorForSwipeBack(this, 0xffffffff, 0);

    }

    @Override
    public void finish() {
        super.finish();
    }
}
