package com.baidu.mapapi;

/**
 * Stand-in for the Baidu Map SDK's CoordType: the coordinate type the app switches to.
 */
public enum CoordType {
    BD09LL
}
