package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for RongCloud IMKit's RongIM: there is no chat service. connect takes any non-empty
 * token as the user's id and reports on the main thread; user infos are cached, filled by the
 * provider, setCurrentUserInfo and refreshUserInfoCache.
 */
public class RongIM {
    private static final RongIM instance = new RongIM();
    private static boolean initialised;
    private static RongIMClient.ConnectionStatusListener statusListener;
    private static UserInfoProvider userInfoProvider;

    private final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
    private String currentUserId;

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static void init(Context context) {
        initialised = true;
    }

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * Before init: onError(NOT_INIT). A null or empty token: onTokenIncorrect. Otherwise onSuccess
     * with the token as user id, then the CONNECTED status.
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialised) {
                    callback.onError(RongIMClient.ErrorCode.NOT_INIT);
                } else if (token == null || token.isEmpty()) {
                    callback.onTokenIncorrect();
                } else {
                    instance.currentUserId = token;
                    callback.onSuccess(token);
                    changeStatus(ConnectionStatus.CONNECTED);
                }
            }
        });
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    private static void changeStatus(ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        refreshUserInfoCache(userInfo);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    /**
     * The cached info, or else what the provider gives (cached when not null).
     */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = userInfoCache.get(userId);
        if (userInfo == null && userInfoProvider != null) {
            userInfo = userInfoProvider.getUserInfo(userId);
            if (userInfo != null) {
                refreshUserInfoCache(userInfo);
            }
        }
        return userInfo;
    }

    public void disconnect() {
        currentUserId = null;
        changeStatus(ConnectionStatus.DISCONNECTED);
    }
}
