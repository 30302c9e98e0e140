package com.soldavel.ysaup;

import android.os.Looper;

import com.soldavel.ysaup.backend.Backend;
import com.soldavel.ysaup.bean.user.NormalUser;
import com.soldavel.ysaup.bean.user.ShopLoginScuuessUser;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in once and runs the main looper until a condition holds. */
public class TestServer {
    static {
        try {
            Backend.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Leaves the preferences as a login of the seeded normal user (id 101) does. */
    public static void loginNormal() {
        NormalUser user = new NormalUser();
        user.id = 101;
        user.mobile = "13800000001";
        user.nickname = "Ann";
        user.status = 1;
        user.token = "token-101";
        MySharePreference.saveNormalUser(user);
        MySharePreference.setCurrentLoginState(Constant.STATE_NORMAL_LOGIN_SUC);
    }

    /** Leaves the preferences as a login of the seeded merchant (user 201, shop 1) does. */
    public static void loginShop() {
        ShopLoginScuuessUser user = new ShopLoginScuuessUser();
        user.id = 1;
        user.uid = 201;
        user.name = "Green Garden Kitchen";
        user.mobile = "13900000002";
        user.status = 2;
        user.type_code = 1;
        user.token = "token-201";
        user.logo = "/uploads/shop1.png";
        user.rongcloudtoken = "201";
        MySharePreference.saveShopUser(user);
        MySharePreference.setCurrentLoginState(Constant.STATE_BUSINESS_LOGIN_SUC);
    }
}
