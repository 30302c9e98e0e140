/*
 * Hosts five bottom tabs by swapping fragments in one frame layout as the radio group's checked
 * button changes, and connects to the RongIM chat server when the stored login state is 2.
 * initView shows tab 0, wires the radio listener to changeMianUI, stores the radio bar height once
 * it is laid out, loads province and city data, and forwards an "id" intent extra to
 * ShopDetailActivity. Each tab fragment is created on first use and afterwards only hidden or
 * shown, so it keeps its state across tab switches. The back key first returns to tab 0, then
 * needs a second press within two seconds to leave.
 */
package com.soldavel.ysaup.activity;

import android.app.ActivityManager;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.db.ProviceCityObtainUtils;
import com.soldavel.ysaup.fragment.FragmentMine;
import com.soldavel.ysaup.fragment.FragmentNearby;
import com.soldavel.ysaup.fragment.FragmentRights;
import com.soldavel.ysaup.fragment.FragmentTt;
import com.soldavel.ysaup.fragment.FragmentYsa;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {


    @BindView(R.id.id_mian_activity_radiogroup)
    RadioGroup radioGroup;

    /**
     * Created the first time its tab is selected; a null field means that fragment has not yet
     * been added to the frame layout.
     */
    private FragmentYsa fragmentYsa;
    private FragmentNearby fragmentNearby;
    private FragmentTt fragmentTt;
    private FragmentRights fragmentRights;
    private FragmentMine fragmentMine;
    /**
     * True for two seconds after the first back press on tab 0; a second press while it is set
     * lets the default back handling close the activity.
     */
    private boolean exit;

    /**
     * Position 0 to 4 last passed to changeMianUI; onKeyDown reads it to decide whether back
     * should return to tab 0.
     */
    public int currentTabPosition ;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {

    }
    private void test(){
        DisplayMetrics dm = new DisplayMetrics();
        //将当前窗口的一些信息放在DisplayMetrics类中
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }
    @Override
    protected void initView() {


        // Shows the first tab before the listener is attached, so this initial display does not go
        // through onCheckedChanged.
        changeMianUI(0);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any id not listed below falls through to position 0, the first tab.
                int position = 0;
                switch (checkedId) {
                    case R.id.radio_1:
                        position = 1;
                        break;
                    case R.id.radio_2:
                        position = 2;
                        break;
                    case R.id.radio_3:
                        position = 3;
                        break;
                    case R.id.radio_4:
                        position = 4;
                        break;
                    default:
                        break;
                }
                changeMianUI(position);
            }
        });

        radioGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the height is stored once, from the first
                // layout pass when the group has a measured height, instead of on every later
                // layout.
                radioGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                MySharePreference.setBottomRadioGroupHeight( radioGroup.getHeight());
            }
        });

        // Only login state 2 starts the chat connection; any other state skips RongIM in this
        // activity.
        if (MySharePreference.getCurrentLoginState() == 2) {
            rongImInit();
        }
        ProviceCityObtainUtils.loadProvinceCityAreaData();
        // Runs after the first tab is shown, so the shop page opens on top of the main screen.
        enterShopDetail();

    }


    public void rongImInit() {
        connect();
        // The status listener only logs; no reconnect or UI change follows any status.
        RongIM.setConnectionStatusListener(new MyConnectionStatusListener());
    }

    private class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

        @Override
        public void onChanged(ConnectionStatus connectionStatus) {
            // Statuses not listed here are ignored.
            switch (connectionStatus) {
                case CONNECTED://连接成功。
                    Log.v("TAG", "RongIM连接成功");
                    break;
                case DISCONNECTED://断开连接。
                    Log.v("TAG", "RongIM断开连接");
                    break;
                case CONNECTING://连接中。
                    Log.v("TAG", "RongIM连接中");
                    break;
                case NETWORK_UNAVAILABLE://网络不可用。
                    Log.v("TAG", "RongIM网络不可用");
                    break;
                case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录
                    Log.v("TAG", "RongIM用户账户在其他设备登录");
                    break;
            }
        }
    }
    private void enterShopDetail() {
        // -1 is the "no extra" default; for example an extra id of 17 opens ShopDetailActivity
        // with id 17, while a missing extra opens nothing.
        int pushNoticeType = getIntent().getIntExtra("id",-1);



        if (pushNoticeType != -1 ) {
            Intent intent = new Intent(this, ShopDetailActivity.class);
            intent.putExtra("id",pushNoticeType);
            startActivity(intent);


        }
    }



    /**
     * Picks dark status bar mode for positions 0, 3 and 4 and light mode for 1 and 2, hides every
     * fragment already created, then adds or shows the one for the position, all in one
     * transaction. For example, going from 0 to 2 the first time hides the tab-0 fragment and adds
     * a new FragmentTt; going back to 0 hides FragmentTt and shows the existing tab-0 fragment. A
     * position outside 0 to 4 hides everything yet still updates currentTabPosition.
     */
    private void changeMianUI(int position) {
        if (position ==0 || position == 3 || position ==4) {
            StatusBarUtil.setDarkMode(MainActivity.this);
        }else {
            StatusBarUtil.setLightMode(MainActivity.this);
        }

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding all created fragments first leaves only the selected one visible once the
        // transaction commits.
        hindMainFourFragment(fragmentTransaction);

        // Set before the switch so onKeyDown sees the new tab even for out-of-range positions.
        currentTabPosition = position;

        switch (position) {
            case 0:
                if (fragmentYsa == null) {
                    fragmentYsa = new FragmentYsa();
                    fragmentTransaction.add(R.id.id_mian_activity_framelayout, fragmentYsa);
                } else {
                    fragmentTransaction.show(fragmentYsa);
                }
                break;
            case 1:
                if (fragmentNearby == null) {
                    fragmentNearby = new FragmentNearby();
                    fragmentTransaction.add(R.id.id_mian_activity_framelayout, fragmentNearby);
                } else {
                    fragmentTransaction.show(fragmentNearby);
                }
                break;
            case 2:
                if (fragmentTt == null) {
                    fragmentTt = new FragmentTt();
                    fragmentTransaction.add(R.id.id_mian_activity_framelayout, fragmentTt);
                } else {
                    fragmentTransaction.show(fragmentTt);
                }
                break;
            case 3:
                if (fragmentRights == null) {
                    fragmentRights = new FragmentRights();
                    fragmentTransaction.add(R.id.id_mian_activity_framelayout, fragmentRights);
                } else {
                    fragmentTransaction.show(fragmentRights);
                }
                break;
            case 4:
                if (fragmentMine == null) {
                    fragmentMine = new FragmentMine();
                    fragmentTransaction.add(R.id.id_mian_activity_framelayout, fragmentMine);
                } else {
                    fragmentTransaction.show(fragmentMine);
                }
                break;
            default:
                break;
        }
        // The hides, add and show all take effect together at commit.
        fragmentTransaction.commit();
    }

    /**
     * The null checks skip tabs that have never been opened.
     */
    private void hindMainFourFragment(FragmentTransaction fragmentTransaction) {
        if (fragmentYsa != null) {
            fragmentTransaction.hide(fragmentYsa);
        }
        if (fragmentNearby != null) {
            fragmentTransaction.hide(fragmentNearby);
        }
        if (fragmentTt != null) {
            fragmentTransaction.hide(fragmentTt);
        }
        if (fragmentRights != null) {
            fragmentTransaction.hide(fragmentRights);
        }
        if (fragmentMine != null) {
            fragmentTransaction.hide(fragmentMine);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On any tab but 0 this checks the group's first child button; the check-change
            // listener then calls changeMianUI with the position mapped from that button's id, and
            // the key is consumed.
            if (currentTabPosition != 0){
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
                radioButton.setChecked(true);
                return true;
            }else {
                if (exit) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    ToasUtils.showToastMessage( "再按一次退出");
                    exit = true;
                    // Resets the flag after 2000 ms so both presses must fall within that window;
                    // the runnable sits on the shared UI handler that onDestroy clears.
                    UIUtils.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exit = false;
                        }
                    }, 2000);
                    return true;
                }
            }
        }else {
            return super.onKeyDown(keyCode, event);
        }


    }

    @Override
    protected void statueBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending callback and message on the shared UI handler, including a pending
        // exit-flag reset.
        UIUtils.getHandler().removeCallbacksAndMessages(null);
    }
    /**
     * 连接融云服务器，只在主进程中执行。
     */
    public  void connect() {

        // getCurProcessName returns null when no running process matches, and equals then yields
        // false, so no connection is made.
        if (getApplicationInfo().packageName.equals(getCurProcessName(this))) {

            // Uses the chat token of the stored shop user; only onSuccess goes on to initChat, the
            // other callbacks just log.
            RongIM.connect(MySharePreference.getShopUser().rongcloudtoken, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {

                    Log.v("TAG", "ysaup MyApplication 连接融云server错误");
                }

                @Override
                public void onSuccess(String userId) {
                    Log.v("TAG", "ysaup MyApplication 连接融云server成功");
                    initChat();

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.v("TAG", "ysaup MyApplication 连接融云server失败"+ errorCode);
                }
            });

        }
    }

    /**
     * 获取当前进程名
     *
     * @param context
     * @return 进程名
     */
    public static String getCurProcessName(Context context) {

        // Walks the running app processes and returns the name of the entry whose pid equals this
        // process's pid.
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;

            }

        }

        // Reached when no running process entry matches the current pid.
        return null;

    }

    /**
     * Runs only after a successful connect, pairing the current chat user id with the stored shop
     * user's name and logo URI.
     */
    private void initChat() {
        // 设置用户信息的提供者，供 RongIM 获取用户名称和头像
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                Log.v("TAG", "收到消息userId ："+ userId);
                // The value handed to RongIM comes straight from findUserById; the real name and
                // avatar reach RongIM later through refreshUserInfoCache.
                return findUserById(userId);
            }
        }, false);
        // 设置当前用户信息
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(RongIM.getInstance().getCurrentUserId(), MySharePreference.getShopUser().name, Uri.parse(MySharePreference.getShopUser().logo)));
    }


    // 异步请求用户信息并刷新融云缓存，本身返回 null
    private UserInfo findUserById(String userId) {
        UserInfo userInfo = null;
        // Posts type 2 and the user id to the chat-info endpoint; a null id is sent as an empty
        // string.
        OkGo.<String>post(Urls.URL_CHAT_INFO)
                .tag(this)
                .params("type", 2)
                .params("userId", userId!= null ? userId : "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Only a code equal to RESULT_SUCCESS_CODE refreshes the cache; other
                            // codes, and JSON errors caught below, leave it unchanged.
                            if (object.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                                JSONObject dataObject = object.getJSONObject("data");
                                String name = dataObject.getString("name");
                                String avatar = dataObject.getString("avatar");

                                // This local shadows the outer userInfo, so the value returned at
                                // the end stays null whatever the response.
                                UserInfo userInfo = new UserInfo(userId,name, Uri.parse(avatar));
                                Log.v("TAG","useriId: " + userId + "  name: "+ name + "  :avatar: "+avatar);
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
        return userInfo;
    }


    @Override
    protected void doSomeing() {
        // Resets the stored area code to 0 and the city name to the "locating" placeholder text.
        MySharePreference.setAdcode(0);
        MySharePreference.setCityName("定位中");
    }
}
