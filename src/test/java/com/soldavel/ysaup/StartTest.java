/*
 * Robolectric tests of the app's start: the splash screen's permission outcomes, switching among
 * the main screen's tabs and the back-key exit, the home tab filled from the backend's seeded data
 * or left offline, the screens opened by the home entries, and decoding a QR code from a picked
 * image. Most tests reach MainActivity through startMain, which waits on the backend through
 * TestServer.idleUntil. After each test, idle drains the main looper. Native graphics mode gives
 * Bitmap real pixels and real PNG encoding, which the scan test depends on.
 */
package com.soldavel.ysaup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.soldavel.ysaup.activity.AptitudeBanliActivity;
import com.soldavel.ysaup.activity.CitySelectorActivity;
import com.soldavel.ysaup.activity.CustomScanCodeActivity;
import com.soldavel.ysaup.activity.ExposureActivity;
import com.soldavel.ysaup.activity.GoodFoodActivity;
import com.soldavel.ysaup.activity.MainActivity;
import com.soldavel.ysaup.activity.MapActivity;
import com.soldavel.ysaup.activity.MoreBanDangActivity;
import com.soldavel.ysaup.activity.SearchActivity;
import com.soldavel.ysaup.activity.ShopDetailActivity;
import com.soldavel.ysaup.activity.SplashActivity;
import com.soldavel.ysaup.activity.TransparentFactoryActivity;
import com.soldavel.ysaup.confige.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the five tabs, the home tab, its entries and the scan. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * The order matters: the grant-result arrays passed to onRequestPermissionsResult below line
     * up with these entries by index.
     */
    private static final String[] PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE", "android.permission.CAMERA"};

    static {
        // Constructing TestServer forces its static initializer, so Backend is started before any
        // test in this class runs.
        new TestServer();
    }

    /**
     * The recommendation list gains children only after the backend's answer is handled on the
     * main looper, so the condition polls until then.
     */
    private MainActivity startMain() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idleUntil(() -> ((ViewGroup) main.findViewById(R.id.id_tab_ysa_tueijin_ll)).getChildCount() > 0);
        return main;
    }

    /** Runs what clicks left queued, such as the re-enabling of ButterKnife's click debouncing. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a full key press, down then up, and then idles the looper so any work the back
     * handling posted has run before the caller asserts.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashGoesToMainOnceGranted() {
        // With every permission already held, the splash screen should skip the request and go
        // straight on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashDeniedAndNeverAskEachHaveTheirPath() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No permissions are granted here, so the splash screen requests them; Robolectric records
        // that request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        // -1 is PERMISSION_DENIED for all four entries; the test expects a dialog and no next
        // screen.
        splash.onRequestPermissionsResult(0, PERMISSIONS, new int[]{-1, -1, -1, -1});
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(splash).getNextStartedActivity());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Marks the first permission as one whose rationale may be shown, for the second splash
        // screen's path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        // 0 is PERMISSION_GRANTED, so only the second entry, WRITE_EXTERNAL_STORAGE, is denied;
        // for this path the test expects the screen to finish and a toast to show.
        again.onRequestPermissionsResult(0, PERMISSIONS, new int[]{0, -1, 0, 0});
        assertTrue(again.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsSwitchAndBackReturnsHomeThenAsksTwice() throws Exception {
        MainActivity main = startMain();
        // radio_4 shows the tab holding id_normal_page_logo and hides the home list; the idle lets
        // the switch finish before isShown is checked.
        main.findViewById(R.id.radio_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.findViewById(R.id.id_tab_ysa_tueijin_ll).isShown());
        assertTrue(main.findViewById(R.id.id_normal_page_logo).isShown());
        main.findViewById(R.id.radio_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.findViewById(R.id.id_normal_page_logo).isShown());
        // The first back press from a tab other than home returns to the home tab.
        pressBack(main);
        assertTrue(main.findViewById(R.id.id_tab_ysa_tueijin_ll).isShown());
        // On the home tab the first back press only shows a toast and keeps the activity; the next
        // press finishes it.
        pressBack(main);
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTabShowsTheServersData() throws Exception {
        MainActivity main = startMain();
        ViewGroup recom = main.findViewById(R.id.id_tab_ysa_tueijin_ll);
        // The counts and names below are those of the backend's seeded data: two recommended
        // shops, two banner pages and at least four hot-list rows.
        assertEquals(2, recom.getChildCount());
        assertEquals("Green Garden Kitchen", ((TextView) recom.getChildAt(0).findViewById(R.id.id_tab_ysa_shopname_tv)).getText().toString());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.id_tab_ysa_top_vp)).getAdapter().getCount());
        assertEquals("Refund after spoiled milk", ((TextView) main.findViewById(R.id.id_tab_ysa_wqal_title_tv)).getText().toString());
        // The hot-list rows sit in the first child of the scroll view, not in the scroll view
        // itself.
        ViewGroup hot = (ViewGroup) ((ViewGroup) main.findViewById(R.id.id_tab_ysa_rqb_scrollview)).getChildAt(0);
        assertEquals("Green Garden Kitchen", ((TextView) hot.getChildAt(0).findViewById(R.id.id_tab_rights_item_wqal_title)).getText().toString());
        assertEquals("Clear Water Foods Factory", ((TextView) hot.getChildAt(3).findViewById(R.id.id_tab_rights_item_wqal_title)).getText().toString());
        // The state view covers loading and error; once data is shown it is hidden.
        assertFalse(main.findViewById(R.id.id_ysa_layout_state_view).isShown());

        // The second recommended row carries shop id 2, which goes to ShopDetailActivity as the
        // int extra id.
        recom.getChildAt(1).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(2, shop.getIntExtra("id", -1));
    }

    @Test
    public void homeTabOfflineShowsErrorAndRetries() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The active network is saved before it is cleared, so it can be restored for the retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup state = main.findViewById(R.id.id_ysa_layout_state_view);
        // Child 1 of the state view is the one shown when there is no network, and clicking it
        // retries the load.
        assertTrue(state.getChildAt(1).isShown());
        shadowOf(cm).setActiveNetworkInfo(network);
        state.getChildAt(1).performClick();
        TestServer.idleUntil(() -> ((ViewGroup) main.findViewById(R.id.id_tab_ysa_tueijin_ll)).getChildCount() > 0);
        assertFalse(state.isShown());
    }

    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        MainActivity main = startMain();
        // Each row pairs a clickable view on the home tab with the activity it is expected to
        // start.
        Object[][] entries = {{R.id.id_tab_ysa_type_tv1, GoodFoodActivity.class}, {R.id.id_tab_ysa_type_tv3, GoodFoodActivity.class},
                {R.id.id_tab_ysa_type_tv4, MapActivity.class}, {R.id.id_tab_ysa_type_tv7, ExposureActivity.class},
                {R.id.id_tab_ysa_type_tv8, TransparentFactoryActivity.class}, {R.id.id_tab_ysa_type_tv9, AptitudeBanliActivity.class},
                {R.id.id_moren_bd_view_ll, MoreBanDangActivity.class}, {R.id.id_tab_ysa_top_search_relativelayout, SearchActivity.class},
                {R.id.id_tab_ysa_top_saoyisao_iv, CustomScanCodeActivity.class}, {R.id.home_top_rela_right, CitySelectorActivity.class}};
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            // The idle runs what each click left queued, such as the re-enabling of click
            // debouncing, so the next entry's click is not swallowed.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            // The null check turns a click that started nothing into an assertion failure naming
            // the expected class, rather than a NullPointerException.
            assertEquals(((Class) entry[1]).getName(), next == null ? null : next.getComponent().getClassName());
            if (entry[0].equals(R.id.id_tab_ysa_type_tv3)) {
                // Entries tv1 and tv3 open the same screen; tv3 tells it apart with the int extra
                // type.
                assertEquals(Constant.TYPE_FACTORY, next.getIntExtra("type", 0));
            }
        }
        // This entry opens a dialog instead of a screen.
        main.findViewById(R.id.id_tab_ysa_type_tv10).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void scanDecodesAPickedImage() throws Exception {
        CustomScanCodeActivity scan = Robolectric.buildActivity(CustomScanCodeActivity.class).setup().get();
        // The album button starts a GET_CONTENT pick for result, and its result is what gets
        // decoded.
        scan.findViewById(R.id.custom_xc_ll).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // Encodes the text into a 100 by 100 module matrix, and the loops below copy it pixel for
        // pixel, with set bits black and clear bits white.
        BitMatrix matrix = new QRCodeWriter().encode("shop:7", BarcodeFormat.QR_CODE, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File qr = new File(scan.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(qr)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picked file as a file Uri; on a decode the screen finishes with
        // TYPE_XC_RETURN_CODE and the decoded text in the extra result.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qr)));
        assertTrue(scan.isFinishing());
        assertEquals(Constant.TYPE_XC_RETURN_CODE, shadowOf(scan).getResultCode());
        assertEquals("shop:7", shadowOf(scan).getResultIntent().getStringExtra("result"));

        CustomScanCodeActivity blank = Robolectric.buildActivity(CustomScanCodeActivity.class).setup().get();
        File white = new File(scan.getCacheDir(), "white.png");
        try (FileOutputStream out = new FileOutputStream(white)) {
            // A freshly created bitmap with nothing drawn holds no code, so nothing can be decoded
            // from it.
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        blank.findViewById(R.id.custom_xc_ll).performClick();
        shadowOf(blank).receiveResult(shadowOf(blank).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(white)));
        // When no code is found the screen stays open instead of returning a result.
        assertFalse(blank.isFinishing());
    }
}
