/*
 * Lets a shop bind an NVR through the NetDEV SDK and shows its camera channels in a grid. On start
 * the server is asked for the shop's bound NVR, and its cloud username goes to getCamearList,
 * which on a worker thread logs in the account if needed before getCameras logs into the device
 * and fills the grid. A scanned QR code instead passes through onActivityResult and initAlert to
 * bindDevice on a worker thread, after which commit records the binding on the server and reuses
 * getCamearList. customDialog is shown as each sequence starts and dismissed as it ends; SDK calls
 * stay off the main thread and UI changes go back through UIUtils.runOnMainThread.
 */
package com.soldavel.ysaup.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.BackKitchenGridAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.backkitchen.NVRBean;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.CustomDialog;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.soldavel.ysaup.video.CameraBean;
import com.soldavel.ysaup.video.NetDEVSDKManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sdk.NETDEV_CLOUD_DEV_BASE_INFO_S;
import com.sdk.NETDEV_CLOUD_DEV_LOGIN_S;
import com.sdk.NETDEV_DEVICE_INFO_S;
import com.sdk.NETDEV_VIDEO_CHL_DETAIL_INFO_S;
import com.sdk.NetDEVSDK;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BackKitchenSettingActivity extends BaseActivity {
    @BindView(R.id.id_back_kitchen_gridview)
    GridView gridView;
    /**
     * Progress dialog shared by every request sequence; it is created in initProgressDailog and
     * must exist before any show() call, and it stays up across the hop from the server reply to
     * the worker thread until getCameras or an error branch dismisses it.
     */
    private CustomDialog customDialog;
    private InputMethodManager imm;
    @BindView(R.id.id_msg_noti_tv)
    TextView notifyTv;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_back_kitchen_set;
    }

    @Override
    protected void initData() {
        // The dialog has to be created first because requestNetData calls customDialog.show()
        // immediately.
        initProgressDailog();
        requestNetData();
    }

    /**
     * Posts the shop's uid, token and id to fetch the bound NVR; a successful reply leads to the
     * camera list, a false result code shows a static hint, and a transport error shows a hint
     * that retries this method when tapped.
     */
    private void requestNetData() {
        customDialog.show();
        OkGo.<String>post(Urls.URL_GET_SHOP_NVR)
                .tag(this)
                .params("uid", MySharePreference.getShopUser().uid)
                .params("token", MySharePreference.getShopUser().token)
                .params("shop_id", MySharePreference.getShopUser().id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        com.soldavel.ysaup.utils.JsonUtils.parasJson(response.body(), BackKitchenSettingActivity.this,
                                new com.soldavel.ysaup.utils.JsonUtils.IparasJsonListener() {
                                    @Override
                                    public void resultCodeTrue(String backJson) {
                                        gridView.setVisibility(View.VISIBLE);
                                        notifyTv.setVisibility(View.GONE);
                                        try {
                                            JSONObject object = new JSONObject(backJson);
                                            // The NVR's cloud username sits under data, e.g.
                                            // {"data":{"dev_username":"abc"}} gives "abc", which
                                            // getCamearList later uses as the device login name;
                                            // the dialog stays open for that step.
                                            final String dev_username = object.getJSONObject("data").getString("dev_username");
                                            getCamearList(dev_username);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void resultCodeFalse() {
                                        customDialog.dismiss();

                                        // The grid is hidden and the hint text is shown without a
                                        // click action, unlike the error branch below.
                                        gridView.setVisibility(View.GONE);
                                        notifyTv.setVisibility(View.VISIBLE);
                                        notifyTv.setText("绑定NVR前,请确保NVR和摄像头有效连接到同一网络环境里");
                                        notifyTv.setClickable(false);
                                    }
                                });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        customDialog.dismiss();
                        gridView.setVisibility(View.GONE);
                        notifyTv.setVisibility(View.VISIBLE);
                        notifyTv.setText("网络异常,请连接成功后点我试试");
                        notifyTv.setClickable(true);
                        // Tapping the hint hides both views and calls requestNetData again, which
                        // reshows the dialog; the listener stays set, but setClickable(false) in
                        // the other branches stops it from firing.
                        notifyTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gridView.setVisibility(View.GONE);
                                notifyTv.setVisibility(View.GONE);
                                requestNetData();
                            }
                        });
                    }
                });
    }

    /**
     * Bound to the scan view by the binding class; it starts the QR scanner.
     */
    @OnClick(R.id.id_hc_saomiao_tv)
    void click(View view) {
        openCameraScannCode();
    }

    private void openCameraScannCode() {
        Intent intent = new Intent(BackKitchenSettingActivity.this, CustomScanCodeActivity.class);
        // The scanner's answer comes back in onActivityResult under Constant.REQUEST_CODE.
        startActivityForResult(intent, Constant.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner answers in two ways: a normal result carries a Bundle with result_type (1
        // when result_string holds the decoded text, 2 for a failed scan), while resultCode
        // Constant.TYPE_XC_RETURN_CODE carries the text directly in the "result" extra.
        if (requestCode == Constant.REQUEST_CODE && resultCode != Constant.TYPE_XC_RETURN_CODE) {
            if (data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            if (extras.getInt("result_type") == 1) {
                String string = extras.getString("result_string");
                Log.v("TAG", "扫描结果：" + string);
                // A code starting with the cloud URL prefix carries the registration code after
                // '?': for "prefix/a?R123" split gives ["prefix/a", "R123"] and R123 is bound;
                // with no '?' only one part exists and a warning is shown. The '?' is escaped
                // because split takes a regex.
                if (string.startsWith("http://ezcloud.uniview.com")) {
                    String[] split = string.split("\\?");
                    if (split.length > 1) {
                        initAlert(split[1]);
                    } else {
                        Toasty.warning(this, "NVR二维码不正确").show();
                    }
                } else {
                    // Any other text is taken as the registration code unchanged.
                    initAlert(string);
                }

            } else if (extras.getInt("result_type") == 2) {
                Toasty.warning(BackKitchenSettingActivity.this, "抱歉!请重试").show();
            }
        } else if (requestCode == Constant.REQUEST_CODE && resultCode == Constant.TYPE_XC_RETURN_CODE) {
            // Same prefix handling as the Bundle path above.
            String retString = data.getStringExtra("result");
            if (retString.startsWith("http://ezcloud.uniview.com")) {
                String[] split = retString.split("\\?");
                if (split.length > 1) {
                    initAlert(split[1]);
                } else {
                    Toasty.warning(this, "NVR二维码不正确").show();
                }
            } else {
                initAlert(retString);
            }
        }
    }

    /**
     * Shows the progress dialog and the grid rather than an alert, then hands the code to
     * bindDevice on a worker thread.
     */
    private void initAlert(final String scanStr) {
        customDialog.show();
        gridView.setVisibility(View.VISIBLE);
        notifyTv.setVisibility(View.GONE);
        // The alias sent to the SDK is the shop name, or the fixed default text when the name is
        // null.
        final String aliasName = MySharePreference.getShopUser().name!=null?MySharePreference.getShopUser().name:"NVR-别名";
        // The SDK bind call blocks, so it runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                bindDevice(scanStr, aliasName);
            }
        }).start();
    }

    /**
     * 初始化进度对话框
     */
    private void initProgressDailog() {
        customDialog = new CustomDialog(this);
        // Touches outside cannot close the dialog, so it only goes away when one of the result
        // branches dismisses it.
        customDialog.setCanceledOnTouchOutside(false);
    }

    //绑定设备
    private void bindDevice(final String scanStr, final String aliasName) {
        NETDEV_CLOUD_DEV_BASE_INFO_S pstCloudDevBaseInfo = new NETDEV_CLOUD_DEV_BASE_INFO_S();
        int bindState = NetDEVSDK.NETDEV_AddCloudDevice(NetDEVSDK.glpcloudID, scanStr, aliasName, pstCloudDevBaseInfo);

        Log.v("TAG", "绑状态值:" + bindState);
        Log.v("TAG", "设备串行编号:" + pstCloudDevBaseInfo.szDevSerialNum);
        Log.v("TAG", "设备名称:" + pstCloudDevBaseInfo.szDevCloudUsername);
        Log.v("TAG", "GroupId: " + NetDEVSDK.glpcloudID);
        Log.v("TAG", "userId: " + NetDEVSDK.lpUserID);

        if (bindState == 1) {//绑定成功
            NVRBean bean = new NVRBean();
            bean.registerCode = scanStr;
            bean.nvrAlias = aliasName;
            bean.nvrSerialNum = pstCloudDevBaseInfo.szDevSerialNum;
            bean.nvrName = pstCloudDevBaseInfo.szDevCloudUsername;
            commit(scanStr, pstCloudDevBaseInfo.szDevCloudUsername, bean);
        } else {
            // The error code is read here on the worker thread, before any later SDK call can
            // replace it, and captured as final for the UI runnable.
            final int error = NetDEVSDK.NETDEV_GetLastError();
            UIUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    customDialog.dismiss();
                    gridView.setVisibility(View.GONE);
                    notifyTv.setVisibility(View.VISIBLE);
                    notifyTv.setClickable(false);
                    String tipsContent = "";
                    // With a network the hint shows the SDK code, e.g. error 5 gives 绑定失败(5);
                    // without one it shows a network message instead, and the same text goes to
                    // both the toast and notifyTv.
                    if (NetworkUtil.checkedNetWork(BackKitchenSettingActivity.this)) {
                        tipsContent = "绑定失败(" + error + ")";
                        Toasty.error(BackKitchenSettingActivity.this, tipsContent).show();
                    } else {
                        tipsContent = "网络连接异常,请连接成功后重试";
                        Toasty.error(BackKitchenSettingActivity.this, tipsContent).show();
                    }
                    notifyTv.setText(tipsContent);
                }
            });
        }

    }

    /**
     * Records the binding on the server with the registration code and the NVR cloud username; on
     * success it loads the camera list with that username, so the dialog stays open until
     * getCameras ends.
     */
    private void commit(String scanStr, final String nvr_name, final NVRBean bean) {
        OkGo.<String>post(Urls.URL_BIND_NVR)
                .tag(this)
                .params("uid", MySharePreference.getShopUser().uid)
                .params("token", MySharePreference.getShopUser().token)
                .params("shop_id", MySharePreference.getShopUser().id)
                .params("dev_registercode", scanStr)
                .params("dev_username", nvr_name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        com.soldavel.ysaup.utils.JsonUtils.parasJson(response.body(), BackKitchenSettingActivity.this,
                                new com.soldavel.ysaup.utils.JsonUtils.IparasJsonListener() {
                                    @Override
                                    public void resultCodeTrue(String backJson) {
                                        ToasUtils.showToastMessage("绑定成功");
                                        getCamearList(nvr_name);
                                    }

                                    @Override
                                    public void resultCodeFalse() {
                                        // Only the dialog is closed; the grid and hint keep the
                                        // state initAlert set.
                                        customDialog.dismiss();
                                    }
                                });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The toast separates a failed request while online from having no network
                        // at all.
                        if (NetworkUtil.checkedNetWork(BackKitchenSettingActivity.this)) {
                            Toasty.error(BackKitchenSettingActivity.this, "绑定失败,请重试").show();
                        } else {
                            Toasty.error(BackKitchenSettingActivity.this, "网络连接异常,请连接成功后重试").show();
                        }
                        customDialog.dismiss();
                    }
                });
    }

    private void unBindDevice() {
        int mlpUserID = NetDEVSDK.lpUserID;
        NetDEVSDK.NETDEV_DeleteCloudDevice(mlpUserID, null);
    }

    /**
     * Hops to a worker thread because both the account login and the device login block; without a
     * network it only toasts and closes the dialog on the main thread.
     */
    private void getCamearList(final String nvr_name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtil.checkedNetWork(BackKitchenSettingActivity.this)) {
                    //判断是不是已经登录
                    if (!NetDEVSDKManager.isLoginBigCountSuccess) {
                        // The account login runs only while NetDEVSDKManager reports no success
                        // yet; getCameras follows either way.
                        NetDEVSDKManager.getInstance().loginBigCount();
                    }
                    getCameras(nvr_name);
                } else {
                    UIUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Toasty.error(BackKitchenSettingActivity.this, "网络连接异常,请连接后重试").show();
                            customDialog.dismiss();
                        }
                    });

                }
            }
        }).start();
    }

    /**
     * Logs into the NVR by its cloud username and turns its video channels into grid items. The
     * login handle is kept in the static NetDEVSDK.lpUserID, which unBindDevice also reads; 0
     * means the login failed and no channels are queried. The final runnable dismisses the dialog
     * on every path, including the null-name and failed-login cases.
     */
    public void getCameras(String szDeviceName) {
        NETDEV_CLOUD_DEV_LOGIN_S pstCloudDevLoginInfo = new NETDEV_CLOUD_DEV_LOGIN_S();
        NETDEV_DEVICE_INFO_S pstLoginOutDevInfo = new NETDEV_DEVICE_INFO_S();

        pstCloudDevLoginInfo.szDeviceName = szDeviceName;
        pstCloudDevLoginInfo.szDevicePassword = "";
        pstCloudDevLoginInfo.dwT2UTimeout = 10;

        // A null name skips the login and shows a dialog on the main thread; an empty name is not
        // caught here.
        if (pstCloudDevLoginInfo.szDeviceName == null) {
            UIUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BackKitchenSettingActivity.this);
                    builder.setMessage("Username is empty  !");
                    builder.setTitle("");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }
            });

        } else {
            // The password is set to empty above, so the dynamic login is the branch taken.
            if (pstCloudDevLoginInfo.szDevicePassword.isEmpty()) {
                NetDEVSDK.lpUserID = NetDEVSDK.NETDEV_LoginByDynamic(NetDEVSDK.glpcloudID, pstCloudDevLoginInfo, pstLoginOutDevInfo);
                // Error 17 is reported as the device being offline; the handle check below still
                // decides whether channels are queried.
                if (NetDEVSDK.NETDEV_GetLastError() == 17) {
                    UIUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ToasUtils.showToastMessage("创建连接失败,设备离线状态");
                            gridView.setVisibility(View.GONE);
                            notifyTv.setVisibility(View.VISIBLE);
                            notifyTv.setText("创建连接失败,设备离线状态");
                            notifyTv.setClickable(false);
                        }
                    });
                }
            } else {
                NetDEVSDK.lpUserID = NetDEVSDK.NETDEV_LoginCloudDev(NetDEVSDK.glpcloudID, pstCloudDevLoginInfo, pstLoginOutDevInfo);
                NetDEVSDK.NETDEV_GetLastError();
            }
            int mLoginHandle = NetDEVSDK.lpUserID;
            if (mLoginHandle != 0) {

                ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_S> pstVideoChlInfoList = NetDEVSDK.NETDEV_QueryVideoChlDetailList(mLoginHandle, 64);
                // A null or empty channel list only shows a toast; the grid keeps whatever adapter
                // it had.
                if (pstVideoChlInfoList != null && pstVideoChlInfoList.size() > 0) {
                    final List<CameraBean> cameraBeanList = new ArrayList<>();
                    // Only channel ID, PTZ support, status and stream count are copied into each
                    // CameraBean, in the SDK's order.
                    for (NETDEV_VIDEO_CHL_DETAIL_INFO_S pstVideoChlInfo : pstVideoChlInfoList) {
                        CameraBean bean = new CameraBean();

                        bean.dwChannelID = pstVideoChlInfo.dwChannelID;
                        bean.bPtzSupported = pstVideoChlInfo.bPtzSupported;
                        bean.enStatus = pstVideoChlInfo.enStatus;
                        bean.dwStreamNum = pstVideoChlInfo.dwStreamNum;
                        cameraBeanList.add(bean);
                    }
                    UIUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each successful query builds a new adapter that replaces the
                            // previous one.
                            BackKitchenGridAdapter adapter = new BackKitchenGridAdapter(BackKitchenSettingActivity.this, cameraBeanList);
                            gridView.setAdapter(adapter);
                        }
                    });
                } else {
                    UIUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(BackKitchenSettingActivity.this, "该NVR下还没有连接摄像头哦,请连接后重试", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }

        UIUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                customDialog.dismiss();
            }
        });
    }

}
