package com.sdk;

import java.util.ArrayList;

/**
 * Stand-in for the Uniview NetDEV SDK: there is no cloud or recorder. Logins hand out new non-zero
 * handles; any non-empty device name logs in (an empty one fails with 17, device offline); a
 * logged-in device has one online channel, 1; a non-empty register code binds, with the code as
 * serial number and cloud user name; playing draws nothing. Calls return 1 for success, 0 for
 * failure, with the reason in NETDEV_GetLastError.
 */
public class NetDEVSDK {
    public static int glpcloudID;
    public static int lpUserID;

    private static final int ERROR_FAILED = 1;
    private static final int ERROR_OFFLINE = 17;
    private static int lastError;
    private static int lastHandle;

    public static synchronized int NETDEV_Init() {
        lastError = 0;
        return 1;
    }

    public static synchronized int NETDEV_GetLastError() {
        return lastError;
    }

    public static synchronized int NETDEV_LoginCloud(String url, String userName, String password) {
        // Only the url is checked: user name and password are ignored, where the real SDK signs in
        // to the cloud with them.
        return handleOrFail(url != null && !url.isEmpty(), ERROR_FAILED);
    }

    public static synchronized int NETDEV_FindCloudDevList(int cloudId) {
        return handleOrFail(true, ERROR_FAILED);
    }

    /**
     * The cloud lists no devices: 0 (end) at once.
     */
    public static synchronized int NETDEV_FindNextCloudDevInfo(int findHandle, NETDEV_CLOUD_DEV_INFO_S devInfo) {
        return 0;
    }

    public static synchronized int NETDEV_FindCloseCloudDevList(int handle) {
        return 1;
    }

    public static synchronized int NETDEV_AddCloudDevice(int cloudId, String registerCode, String alias, NETDEV_CLOUD_DEV_BASE_INFO_S baseInfo) {
        if (registerCode == null || registerCode.isEmpty()) {
            lastError = ERROR_FAILED;
            return 0;
        }
        baseInfo.szDevSerialNum = registerCode;
        baseInfo.szDevCloudUsername = registerCode;
        lastError = 0;
        return 1;
    }

    public static synchronized int NETDEV_DeleteCloudDevice(int userId, String serialNum) {
        return 1;
    }

    public static synchronized int NETDEV_LoginV2(int cloudId, NETDEV_LOGIN_INFO_S loginInfo) {
        return loginDevice(loginInfo.szDeviceName);
    }

    public static synchronized int NETDEV_LoginByDynamic(int cloudId, NETDEV_CLOUD_DEV_LOGIN_S loginInfo, NETDEV_DEVICE_INFO_S deviceInfo) {
        return loginDevice(loginInfo.szDeviceName);
    }

    public static synchronized int NETDEV_LoginCloudDev(int cloudId, NETDEV_CLOUD_DEV_LOGIN_S loginInfo, NETDEV_DEVICE_INFO_S deviceInfo) {
        return loginDevice(loginInfo.szDeviceName);
    }

    public static synchronized int NETDEV_Logout(int userId) {
        return 1;
    }

    /**
     * Null for handle 0.
     */
    public static synchronized ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S> NETDEV_QueryVideoChlDetailListEx(int userId, int maxCount) {
        if (userId == 0) {
            return null;
        }
        NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S channel = new NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S();
        channel.dwChannelID = 1;
        channel.enStatus = 1;
        channel.dwStreamNum = 1;
        ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S> list = new ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S>();
        list.add(channel);
        return list;
    }

    /**
     * Null for handle 0.
     */
    public static synchronized ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_S> NETDEV_QueryVideoChlDetailList(int userId, int maxCount) {
        if (userId == 0) {
            return null;
        }
        NETDEV_VIDEO_CHL_DETAIL_INFO_S channel = new NETDEV_VIDEO_CHL_DETAIL_INFO_S();
        channel.dwChannelID = 1;
        channel.enStatus = 1;
        channel.dwStreamNum = 1;
        ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_S> list = new ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_S>();
        list.add(channel);
        return list;
    }

    public static synchronized int NETDEV_FastRealPlay(int userId, NETDEV_PREVIEWINFO_S previewInfo, int flag) {
        return handleOrFail(userId != 0, ERROR_FAILED);
    }

    public static synchronized int NETDEV_RealPlay(int userId, NETDEV_PREVIEWINFO_S previewInfo, int flag) {
        return handleOrFail(userId != 0, ERROR_FAILED);
    }

    public static synchronized int NETDEV_StopRealPlay(int liveHandle, int winIndex) {
        return liveHandle != 0 ? 1 : 0;
    }

    private static int loginDevice(String deviceName) {
        return handleOrFail(deviceName != null && !deviceName.isEmpty(), ERROR_OFFLINE);
    }

    private static int handleOrFail(boolean ok, int error) {
        lastError = ok ? 0 : error;
        return ok ? ++lastHandle : 0;
    }
}
