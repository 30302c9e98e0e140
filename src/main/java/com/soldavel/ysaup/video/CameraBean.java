/*
 * Plain holder for one video channel's details, copied field by field from the SDK channel info by
 * VideoManager.login and read by VideoManager.play.
 */
package com.soldavel.ysaup.video;

/**
 * 摄像头
 */

public class CameraBean {
    public int dwChannelID;// 通道号
    public int bPtzSupported;// 是否支持ptz
    public int enStatus;// 通道状态
    public int dwStreamNum;// 码流数目
    public int dwallowDistribution;// 是否支持发布模式

    @Override
    public String toString() {
        return "CameraBean{" +
                "dwChannelID=" + dwChannelID +
                ", bPtzSupported=" + bPtzSupported +
                ", enStatus=" + enStatus +
                ", dwStreamNum=" + dwStreamNum +
                '}';
    }
}
