package com.sdk;

/**
 * Stand-in for the NetDEV SDK's NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S: one video channel of a device (extended form).
 */
public class NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S {
    public int allowDistribution;
    public int dwChannelID;
    public int bPtzSupported;
    public int enStatus;
    public int dwStreamNum;
}
