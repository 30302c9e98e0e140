package io.rong.imlib;

/**
 * Stand-in for RongCloud IMLib's RongIMClient: the connect callback, its error codes and the
 * connection status listener.
 */
public class RongIMClient {

    public enum ErrorCode {
        NOT_INIT
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED,
            DISCONNECTED,
            CONNECTING,
            NETWORK_UNAVAILABLE,
            KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }
}
