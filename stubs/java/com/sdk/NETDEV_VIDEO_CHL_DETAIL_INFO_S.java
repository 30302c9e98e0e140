package com.sdk;

/**
 * Stand-in for the NetDEV SDK's NETDEV_VIDEO_CHL_DETAIL_INFO_S: one video channel of a device.
 */
public class NETDEV_VIDEO_CHL_DETAIL_INFO_S {
    public int dwChannelID;
    public int bPtzSupported;
    public int enStatus;
    public int dwStreamNum;
}
