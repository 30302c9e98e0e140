package com.sdk;

/**
 * Stand-in for the NetDEV SDK's NETDEV_CLOUD_DEV_BASE_INFO_S: what binding a device to the cloud account gives back.
 */
public class NETDEV_CLOUD_DEV_BASE_INFO_S {
    public String szDevSerialNum;
    public String szDevCloudUsername;
}
