/*
 * Shows the "mine" tab as one of two stacked pages in a FrameLayout, an ordinary-user page at
 * child index 0 and a shop page at index 1. After inflation, init() adds both pages and calls
 * initState(), which reads the stored login state and makes exactly one page visible before
 * refreshing it. The layout and both pages sit in static fields, so other code can call
 * initState() at any time; before init() or after onDestroyView() the show and refresh steps are
 * skipped. connect() separately connects the RongIM client with the stored shop user's token, and
 * only does so in the main app process.
 */
package com.soldavel.ysaup.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseFragment;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.page.NormalCenterPage;
import com.soldavel.ysaup.page.ShopCenterPage;
import com.soldavel.ysaup.utils.UIUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/**
 * describe:  我的
 */

public class FragmentMine extends BaseFragment {
    /**
     * Static so the static initState() can switch pages without a fragment reference; these are
     * null until init() runs and again after onDestroyView(), hence the null checks.
     */
    private static FrameLayout mFrameLayout;
    private View rootView;
    private static NormalCenterPage normalCenterPage;
    private static ShopCenterPage shopCenterPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab_mine, container, false);
        ButterKnife.bind(this,rootView);
        init();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static fields are shared by every instance, so they are cleared only when they still
        // point into this fragment's own view tree; a newer instance that has already run init()
        // keeps its references.
        if (rootView != null && mFrameLayout == rootView.findViewById(R.id.mine_fragment_framelayout)) {
            mFrameLayout = null;
            normalCenterPage = null;
            shopCenterPage = null;
        }
    }

    private void init() {
        mFrameLayout= (FrameLayout) rootView.findViewById(R.id.mine_fragment_framelayout);

        normalCenterPage=new NormalCenterPage(getActivity());
        // Add order fixes the child indices that showNormalView() and showShopView() rely on: the
        // normal page must be child 0 and the shop page child 1.
        mFrameLayout.addView(normalCenterPage);

        shopCenterPage=new ShopCenterPage(getActivity());
        mFrameLayout.addView(shopCenterPage);

        initState();
    }

    /**初始化状态**/
    public static void initState(){
        // States 0 and 1 show the normal page and state 2 shows the shop page. Any other value
        // changes no visibility and refreshes neither page.
        int loginState = MySharePreference.getCurrentLoginState();
        switch (loginState){
            case 0://普通用户状态， 未登录状态
            case 1:
                showNormalView();

                if (normalCenterPage!=null){
                    normalCenterPage.updateUi();
                }
                break;
            case 2://普通用户与 店铺用户同时存在
                showShopView();
                if (shopCenterPage!=null){
                    shopCenterPage.updateUi();
                }
                break;
            default:
                break;
        }
    }

    private static void showNormalView(){
        if (mFrameLayout!=null){
            // Child 0 is the normal page as added in init(); the two show methods always set one
            // child VISIBLE and the other GONE.
            mFrameLayout.getChildAt(0).setVisibility(View.VISIBLE);
            mFrameLayout.getChildAt(1).setVisibility(View.GONE);
        }
    }

    private static void showShopView(){
        if (mFrameLayout!=null){
            mFrameLayout.getChildAt(0).setVisibility(View.GONE);
            mFrameLayout.getChildAt(1).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 连接融云server
     */
    public static void connect() {

        /**
         * 只在主进程中建立与服务器的连接
         */
        if (UIUtils.getContext().getApplicationInfo().packageName.equals(getCurProcessName(UIUtils.getContext()))) {
            // The token comes from the stored shop user, not the ordinary user; the callbacks
            // below only log or set profile data.
            RongIM.connect(MySharePreference.getShopUser().rongcloudtoken, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Log.v("TAG", "ShopCenterPage 连接融云server错误");
                }

                /**
                 * 连接融云成功
                 * @param userid 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    Log.v("TAG", "ShopCenterPage 连接融云server成功");
                    // The id is the one the RongIM client reports after connecting, while the
                    // display name and logo URI come from the stored shop user.
                    UserInfo userInfo =
                            new UserInfo(RongIM.getInstance().getCurrentUserId(), MySharePreference.getShopUser().name, Uri.parse(MySharePreference.getShopUser().logo));
                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.v("TAG", "ShopCenterPage 连接融云server失败" + errorCode);
                }
            });
        }
    }


    private static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds the running process whose pid matches this one and returns its name.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        // If no entry matches, connect() compares the package name with null, which is false, so
        // no connection is attempted.
        return null;
    }
}
