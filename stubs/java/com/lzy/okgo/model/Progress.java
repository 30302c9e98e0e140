package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's Progress: the downloaded fraction, 0 to 1.
 */
public class Progress {
    public float fraction;
}
