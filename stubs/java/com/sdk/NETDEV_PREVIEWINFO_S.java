package com.sdk;

/**
 * Stand-in for the NetDEV SDK's NETDEV_PREVIEWINFO_S: what to play: channel, link, stream and distribution settings.
 */
public class NETDEV_PREVIEWINFO_S {
    public int dwChannelID;
    public int dwLinkMode;
    public int dwStreamIndex;
    public int dwallowDistribution;
    public int dwDisTributeCloud;
    public int dwLiveMode;
}
