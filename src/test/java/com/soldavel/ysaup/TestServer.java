/*
 * Shared test support. Initializing the class starts the backend, and idleUntil polls a condition
 * while running the main looper, which is how the tests wait for network answers. Other helpers
 * put a seeded user into the preferences as a login would, drive the login screen's merchant page
 * through the backend's SMS code, and click, type and read views. Still others answer the photo
 * picker with a generated PNG and fetch pages the backend serves. Every helper acts on the main
 * looper of the calling Robolectric test.
 */
package com.soldavel.ysaup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soldavel.ysaup.activity.LoginActivity;
import com.soldavel.ysaup.backend.Backend;
import com.soldavel.ysaup.bean.user.NormalUser;
import com.soldavel.ysaup.bean.user.ShopLoginScuuessUser;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.page.ShopLoginPage;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import me.iwf.photopicker.PhotoPicker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in once and runs the main looper until a condition holds. */
public class TestServer {
    static {
        try {
            // A start failure is rethrown unchecked, since a static initializer cannot throw
            // checked exceptions; the class then fails to initialize and the tests that need it
            // error.
            Backend.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns at once if the condition already holds. Otherwise each round sleeps 20 ms so
     * background answers can arrive, runs everything queued on the main looper, and checks again.
     * After 30 s of unmet rounds fail throws an AssertionError. At 20 ms a round, about 1500
     * rounds fit in that time.
     */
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
        // The user record is saved first, and the login state is set after it.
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

    public static ShopLoginPage shopLoginPage(LoginActivity login) {
        // The merchant radio turns the pager to the merchant page; the idle lets that switch run
        // before the pager's children are scanned.
        login.findViewById(R.id.id_logo_radio2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup pager = login.findViewById(R.id.id_login_vp);
        // Searches every child the pager holds by type rather than by position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof ShopLoginPage) {
                return (ShopLoginPage) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no merchant login page");
    }

    /** Logs in as a seeded merchant on the merchant page of the login screen, with the SMS code sent. */
    public static LoginActivity logInOnShopPage(Intent intent, String account, String mobile) throws Exception {
        // The caller's intent is passed in so the login screen starts with whatever extras the
        // test needs.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ShopLoginPage page = shopLoginPage(login);
        ((EditText) page.findViewById(R.id.id_shop_login_number_edit)).setText(account);
        ((EditText) page.findViewById(R.id.id_shop_login_phone_edit)).setText(mobile);
        page.findViewById(R.id.id_login_code_tv).performClick();
        // The code exists in the backend only after the send request has been answered, so waiting
        // for the success toast comes before the code is read.
        idleUntil(() -> "验证码已发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) page.findViewById(R.id.id_shop_login_code_edit)).setText(Backend.get().captcha(mobile));
        page.findViewById(R.id.id_shop_logo_but).performClick();
        // The login counts as done when the screen finishes itself.
        idleUntil(login::isFinishing);
        return login;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The idle runs whatever the click posted to the main looper, so the result is visible
        // when this returns; type, by contrast, does not idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This overload reads from any view, such as a list row or a dialog's decor, that is not part
     * of an activity's own layout.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the first view showing the text in the latest dialog. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // Collects every view in the dialog whose displayed text matches; only the first is
        // clicked, and an IndexOutOfBoundsException follows if none match.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the pull-to-refresh views finish their timed animations. */
    public static void settle() {
        // idleFor moves the looper's clock one second ahead as well as running the tasks that come
        // due, so delayed animation steps complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Chooses the album in the open action sheet and returns a small PNG as PhotoPicker's result;
     * gives the request code the picker was started with.
     */
    public static int pickPhoto(Activity activity) throws Exception {
        // Item index 1 of the action sheet is the album.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // System.nanoTime in the name keeps repeated picks in one test from overwriting an earlier
        // file.
        File image = new File(activity.getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Collections.singletonList(image.getPath()))));
        return pick.requestCode;
    }

    /** The body of a page the stand-in serves. */
    public static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole body and decodes it as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
