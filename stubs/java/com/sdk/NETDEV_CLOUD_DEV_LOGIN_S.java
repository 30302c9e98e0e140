package com.sdk;

/**
 * Stand-in for the NetDEV SDK's NETDEV_CLOUD_DEV_LOGIN_S: how to log in to a cloud device by name.
 */
public class NETDEV_CLOUD_DEV_LOGIN_S {
    public String szDeviceName;
    public String szDevicePassword;
    public int dwT2UTimeout;
}
