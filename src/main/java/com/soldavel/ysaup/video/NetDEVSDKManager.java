/*
 * Keeps one process-wide manager and a lazily created NetDEVSDK object, and logs the app into a
 * cloud account whose handle is then used for device logins. The cloud handle lives in the static
 * NetDEVSDK.glpcloudID, and the outcome lives in isLoginBigCountSuccess, which VideoManager checks
 * before logging in again. A private routine walks the cloud device list through a find handle and
 * saves the device user names to preferences as one comma-separated string.
 */
package com.soldavel.ysaup.video;

import com.soldavel.ysaup.bean.backkitchen.NVRBean;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.utils.ToasUtils;
import com.sdk.NETDEV_CLOUD_DEV_INFO_S;
import com.sdk.NetDEVSDK;

public class NetDEVSDKManager {
    private NetDEVSDK netDEVSDK;
    private static NetDEVSDKManager netDEVSDKManager;
    /**
     * Written by loginBigCount and read from VideoManager's worker thread. It stays false until a
     * login returns a non-zero cloud handle, so a failed login is tried again on the next start.
     */
    public static boolean isLoginBigCountSuccess;

    private NetDEVSDKManager() {
    }

    public static NetDEVSDKManager getInstance() {
        // The instance is created on the first call and the same one is returned afterwards.
        if (netDEVSDKManager == null) {
            synchronized (NetDEVSDKManager.class) {
                netDEVSDKManager = new NetDEVSDKManager();
            }
        }
        return netDEVSDKManager;
    }

    /**
     * Creates the SDK object on demand and hands back that same object on later calls.
     */
    public NetDEVSDK getNetDEVSDK() {
        if (netDEVSDK == null) {
            synchronized (NetDEVSDKManager.class) {
                netDEVSDK = new NetDEVSDK();
            }
        }
        return netDEVSDK;
    }

    //登陆大账户
    public void loginBigCount() {
        // Runs on the caller's worker thread, so the cloud handle is set when this returns. The
        // handle goes into the shared NetDEVSDK.glpcloudID, where zero means the login failed.
        NetDEVSDK.glpcloudID = NetDEVSDK.NETDEV_LoginCloud(
                "http://ezcloud.uniview.com",
                "YOUR_CLOUD_USERNAME",
                "YOUR_CLOUD_PASSWORD");
        if (NetDEVSDK.glpcloudID == 0) {
            isLoginBigCountSuccess = false;
        } else {
            isLoginBigCountSuccess = true;
        }
    }

    /**
     * Uses the account handle in NetDEVSDK.glpcloudID, so loginBigCount must have succeeded first.
     * A zero find handle means the query failed, and nothing is saved.
     */
    private void GetDeviceList() {
        // 查询用户设备列表
        int lphFindCloudListHandle = NetDEVSDK.NETDEV_FindCloudDevList(NetDEVSDK.glpcloudID);
        if (lphFindCloudListHandle == 0) {
            ToasUtils.showToastMessage("Query cloud device list failed");
            return;
        }
        // One info object is passed to every SDK call, which fills it for the current entry.
        NETDEV_CLOUD_DEV_INFO_S mCloudDevInfo = new NETDEV_CLOUD_DEV_INFO_S();
        // Starting at 1 makes the loop run at least once. It continues while the SDK returns 1; a
        // return of 0 closes the find handle and leaves the loop.
        int result = 1;
        StringBuilder sb = new StringBuilder();
        while (result == 1) {
            result = NetDEVSDK.NETDEV_FindNextCloudDevInfo(
                    lphFindCloudListHandle, mCloudDevInfo);

            if (result != 0) {
                //绑定设备信息
                NVRBean nvrBean = new NVRBean();
                nvrBean.ip = mCloudDevInfo.szIPAddr;
                nvrBean.nvrName = mCloudDevInfo.szDevUserName;
                nvrBean.nvrSerialNum = mCloudDevInfo.szDevSerialNum;
                nvrBean.nvrAlias = mCloudDevInfo.szDevName;
                nvrBean.devModel = mCloudDevInfo.szDevModel;// 设备型号
                nvrBean.devPort = mCloudDevInfo.dwDevPort;
                // Each name gets a trailing comma, so devices A and B give "A,B," and an empty
                // list saves an empty string.
                sb.append(mCloudDevInfo.szDevUserName);
                sb.append(",");
            } else {
                // 关闭查询句柄
                if (NetDEVSDK.NETDEV_FindCloseCloudDevList(lphFindCloudListHandle) == 0) {
                    ToasUtils.showToastMessage("Find Close cloud device list failed");
                }
                break;
            }
        }
        MySharePreference.setNvrList(sb.toString());
    }
}
