/*
 * Drives live preview of a shop's video recorder. start checks the network, then a worker thread
 * logs into the cloud account if needed, then into the named device, lists its channels and plays
 * the first online one when a detail screen's play flag is set. The activity, player view, views,
 * handle and camera list are static, so the static play uses whatever the last constructor and
 * start stored. UI changes made off the main thread are posted through UIUtils.runOnMainThread.
 * stop ends the preview, logs out of the device and resets both handles to zero.
 */
package com.soldavel.ysaup.video;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.soldavel.ysaup.activity.FactoryDetailActivity;
import com.soldavel.ysaup.activity.ShopDetailActivity;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.sdk.CPlayView;
import com.sdk.NETDEV_LOGIN_INFO_S;
import com.sdk.NETDEV_PREVIEWINFO_S;
import com.sdk.NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S;
import com.sdk.NetDEVSDK;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class VideoManager {
    private static Activity activity;
    /**
     * Channels with status 1 from the last device queried. The list is replaced on each non-empty
     * channel query and read by code that chooses a camera to play.
     */
    public static List<CameraBean> cameraBeanList = new ArrayList<>();
    /**
     * Handle of the current live preview; 0 means nothing is playing. play stops a non-zero handle
     * before starting another.
     */
    public static int lpLiveViewHandle;
    private static CPlayView videoPlayer;
    private static View startPlayView;
    private static View loadingView;

    private TextView offLineTv;

    /**
     * Overwrites the static fields, so a later instance redirects the static play to its own
     * activity and player.
     */
    public VideoManager(Activity activity, CPlayView videoPlayer, TextView offLineTv) {
        VideoManager.activity = activity;
        VideoManager.videoPlayer = videoPlayer;
        this.offLineTv = offLineTv;
    }

    /**
     * Nothing happens without a network connection. The cloud login runs on the same worker
     * thread as the device login, before it.
     */
    public void start(View startPlayView, View loadingView, String nvr_name) {
        if (NetworkUtil.checkedNetWork(activity)) {
            // The views are stored before the worker starts because login, showMsg and play update
            // them from that thread.
            VideoManager.startPlayView = startPlayView;
            VideoManager.loadingView = loadingView;
            checkNvrIsContain(nvr_name);
        } else {
            ToasUtils.showToastMessage("网络连接异常,请连接后重试");
        }
    }

    //开启线程登陆nvr获取摄像头列表
    private void checkNvrIsContain(final String nvr_name) {
        // A new thread runs the SDK logins and queries on each call, off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //大账户未登录成功时先登录
                if (!NetDEVSDKManager.isLoginBigCountSuccess) {
                    NetDEVSDKManager.getInstance().loginBigCount();
                }
                login(nvr_name);
            }
        }).start();
    }

    /**
     * Logs into the device through the cloud handle in NetDEVSDK.glpcloudID and stores the user
     * handle in NetDEVSDK.lpUserID for play and stop. A zero handle shows an offline message and
     * returns; otherwise up to 64 channels are queried.
     */
    public void login(String szDeviceName) {
        // 设置登录参数
        NETDEV_LOGIN_INFO_S mLoginInfo = new NETDEV_LOGIN_INFO_S();
        mLoginInfo.dwConnectMode = 3;// 连接模式
        mLoginInfo.LoginType = 1;// 登录类型
        mLoginInfo.dwT2UTimeout = 15;
        mLoginInfo.szDeviceName = szDeviceName;// 设备名
        mLoginInfo.mPassword = "";// 设备密码
        mLoginInfo.dwProtocolType = 0;
        NetDEVSDK.lpUserID = NetDEVSDK.NETDEV_LoginV2(NetDEVSDK.glpcloudID, mLoginInfo);
        // The error code is read right after the login, so it belongs to that call. Code 17
        // restores the start button and hides loading.
        int errorNumber = NetDEVSDK.NETDEV_GetLastError();
        // 17: 设备离线
        if (errorNumber == 17) {
            if (UIUtils.isRunMainThread()) {
                startPlayView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                ToasUtils.showToastMessage("创建连接失败,设备离线状态");
            } else {
                UIUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        startPlayView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        ToasUtils.showToastMessage("创建连接失败,设备离线状态");
                    }
                });
            }
        }
        // When error 17 comes with a zero handle, both branches run in order. showMsg then hides
        // the start button again and shows the offline text.
        if (NetDEVSDK.lpUserID == 0) {
            showMsg("该商家设备目前处于离线状态");
            return;
        }
        if (NetDEVSDK.lpUserID != 0) {
            // 查询设备通道列表
            ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S> mVideoChlDetailInfoArrayList = null;
            // 查询通道列表，最多64个通道
            mVideoChlDetailInfoArrayList = NetDEVSDK.NETDEV_QueryVideoChlDetailListEx(NetDEVSDK.lpUserID, 64);
            if (mVideoChlDetailInfoArrayList != null && mVideoChlDetailInfoArrayList.size() > 0) {
                // Only channels with enStatus 1 are kept. cameraBeanList is replaced on each call,
                // so it holds only the channels of this device.
                cameraBeanList = new ArrayList<>();
                for (NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S entity : mVideoChlDetailInfoArrayList) {
                    CameraBean cameraBean = new CameraBean();
                    cameraBean.dwallowDistribution = entity.allowDistribution;
                    cameraBean.dwChannelID = entity.dwChannelID;
                    cameraBean.bPtzSupported = entity.bPtzSupported;
                    cameraBean.enStatus = entity.enStatus;
                    cameraBean.dwStreamNum = entity.dwStreamNum;
                    // For example, channels with statuses 1, 0, 1 leave two beans. All-zero
                    // statuses leave an empty list, which leads to the camera-offline message.
                    if (cameraBean.enStatus == 1) {
                        if (cameraBeanList == null)
                            cameraBeanList = new ArrayList<>();
                        cameraBeanList.add(cameraBean);
                    }
                }
                //点击了播放,自动开启播放
                if (ShopDetailActivity.isClickPlay || FactoryDetailActivity.isClickPlay) {
                    if (cameraBeanList != null && cameraBeanList.size() > 0) {
                        play(cameraBeanList.get(0));
                    } else {
                        showMsg("该商家IPC(摄像头)处于离线状态");
                    }
                } else {
                    if (cameraBeanList == null || cameraBeanList.size() == 0) {
                        showMsg("该商家IPC(摄像头)处于离线状态");
                        return;
                    }
                }
            } else {
                // A null or empty channel list hides loading but leaves the start button and the
                // previous cameraBeanList as they were.
                UIUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                        ToasUtils.showToastMessage("this nvr have no camera");
                    }
                });
            }
        }
    }

    /**
     * Swaps the play controls for offLineTv showing msg, either directly on the main thread or by
     * posting the change there.
     */
    private void showMsg(final String msg) {
        if (UIUtils.isRunMainThread()) {
            startPlayView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            offLineTv.setVisibility(View.VISIBLE);
            offLineTv.setText(msg);
        } else {
            UIUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    startPlayView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    offLineTv.setVisibility(View.VISIBLE);
                    offLineTv.setText(msg);
                }
            });
        }
    }

    /**
     * Static, so it relies on the activity, videoPlayer and loadingView set by the constructor and
     * start. It returns true on every path, so the result carries no success signal.
     */
    public static boolean play(CameraBean cameraBean) {
        // A closed channel only hides loading and shows a notice. Any current preview keeps
        // running.
        if (cameraBean.enStatus == 0) {
            UIUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.GONE);
                    Toasty.info(activity, "该摄像头处于关闭状态").show();
                }
            });
            return true;
        }
        // Stops the running preview first, so one handle is live per player window. Drawing is
        // switched off before the stop.
        if (lpLiveViewHandle != 0) {
            videoPlayer.m_bCanDrawFrame = false;
            NetDEVSDK.NETDEV_StopRealPlay(lpLiveViewHandle, videoPlayer.m_dwWinIndex);
            lpLiveViewHandle = 0;
        }
        NETDEV_PREVIEWINFO_S mPreviewInfo = new NETDEV_PREVIEWINFO_S();
        mPreviewInfo.dwChannelID = cameraBean.dwChannelID;
        mPreviewInfo.dwLinkMode = 1;
        mPreviewInfo.dwStreamIndex = 1;
        mPreviewInfo.dwallowDistribution = cameraBean.dwallowDistribution;

        // Distribution, cloud distribution and live mode are all set to 1 or all to 0, following
        // the channel's flag.
        if (cameraBean.dwallowDistribution == 1) {
            mPreviewInfo.dwallowDistribution = 1;
            mPreviewInfo.dwDisTributeCloud = 1;
            mPreviewInfo.dwLiveMode = 1;
        } else {
            mPreviewInfo.dwallowDistribution = 0;
            mPreviewInfo.dwDisTributeCloud = 0;
            mPreviewInfo.dwLiveMode = 0;
        }
        // Drawing is enabled before the stream starts. The fast start is tried first; if it
        // returns 0, NETDEV_RealPlay is tried with the same preview info, and a second 0 leaves
        // lpLiveViewHandle at 0.
        videoPlayer.m_bCanDrawFrame = true;
        lpLiveViewHandle = NetDEVSDK.NETDEV_FastRealPlay(NetDEVSDK.lpUserID, mPreviewInfo, 1);
        Log.v("TAG", "lpLiveViewHandle A : " + lpLiveViewHandle);
        if (lpLiveViewHandle == 0) {
            lpLiveViewHandle = NetDEVSDK.NETDEV_RealPlay(NetDEVSDK.lpUserID, mPreviewInfo, 1);
        }
        Log.v("TAG", "lpLiveViewHandle B : " + lpLiveViewHandle);
        // Loading is hidden whether or not either start call succeeded.
        if (UIUtils.isRunMainThread()) {
            loadingView.setVisibility(View.GONE);
        } else {
            UIUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.GONE);
                }
            });
        }
        return true;
    }

    /**
     * Needs videoPlayer set by a constructor. It calls the stop even when lpLiveViewHandle is 0,
     * then logs out, so a later play needs a new login.
     */
    public void stop() {
        videoPlayer.m_bCanDrawFrame = false;
        NetDEVSDK.NETDEV_StopRealPlay(lpLiveViewHandle, videoPlayer.m_dwWinIndex);
        lpLiveViewHandle = 0;
        NetDEVSDK.NETDEV_Logout(NetDEVSDK.lpUserID);
        NetDEVSDK.lpUserID = 0;
    }
}
