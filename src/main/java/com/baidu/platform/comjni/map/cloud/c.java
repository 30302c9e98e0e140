package com.baidu.platform.comjni.map.cloud;

/**
 * Posted to the main-looper handler by b when a response arrives off the main thread: parses the
 * response there and delivers it to the listener.
 */
class c implements Runnable {
    private final b owner;
    private final String response;

    c(b owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        owner.a_4.f(response);
    }
}
