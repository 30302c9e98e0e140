package com.sdk;

/**
 * Stand-in for the NetDEV SDK's NETDEV_DEVICE_INFO_S: the device info a login fills in (nothing here).
 */
public class NETDEV_DEVICE_INFO_S {
}
