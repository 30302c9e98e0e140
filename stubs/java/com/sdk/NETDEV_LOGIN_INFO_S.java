package com.sdk;

/**
 * Stand-in for the NetDEV SDK's NETDEV_LOGIN_INFO_S: how to log in to a device through the cloud.
 */
public class NETDEV_LOGIN_INFO_S {
    public int dwConnectMode;
    public int LoginType;
    public int dwT2UTimeout;
    public String szDeviceName;
    public String mPassword;
    public int dwProtocolType;
}
