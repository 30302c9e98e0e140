package com.sdk;

/**
 * Stand-in for the NetDEV SDK's NETDEV_CLOUD_DEV_INFO_S: one device of the cloud device list.
 */
public class NETDEV_CLOUD_DEV_INFO_S {
    public String szIPAddr;
    public String szDevUserName;
    public String szDevSerialNum;
    public String szDevName;
    public String szDevModel;
    public int dwDevPort;
}
