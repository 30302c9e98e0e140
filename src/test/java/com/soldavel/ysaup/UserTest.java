/*
 * Robolectric tests of the signed-in user's side against the backend. They cover SMS-code login
 * and its refusals, profile and phone changes, settings with cache clearing, the update download
 * and logout, collections and comments, paged messages, and a stale token. Tests that need a
 * signed-in user call loginBen to write Ben's preferences. They reach screens through next, which
 * rebuilds the screen an activity started from the intent it recorded. Results are checked both on
 * screen and in Backend's stored rows, through find, list and holds.
 */
package com.soldavel.ysaup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soldavel.ysaup.activity.ArticleDetailActivity;
import com.soldavel.ysaup.activity.EditPhoneActivity;
import com.soldavel.ysaup.activity.LoginActivity;
import com.soldavel.ysaup.activity.MainActivity;
import com.soldavel.ysaup.activity.MyCollectionActivity;
import com.soldavel.ysaup.activity.MyMessageActivity;
import com.soldavel.ysaup.activity.NormalUserSettingActivity;
import com.soldavel.ysaup.activity.SettingActivity;
import com.soldavel.ysaup.activity.ShopDetailActivity;
import com.soldavel.ysaup.activity.WebViewActivity;
import com.soldavel.ysaup.adapter.CommonVpPageAdapter;
import com.soldavel.ysaup.backend.Backend;
import com.soldavel.ysaup.bean.user.NormalUser;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import static com.soldavel.ysaup.TestServer.click;
import static com.soldavel.ysaup.TestServer.fetch;
import static com.soldavel.ysaup.TestServer.pickPhoto;
import static com.soldavel.ysaup.TestServer.text;
import static com.soldavel.ysaup.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, the mine tab with profile, phone and settings, collections and comments, messages. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    static {
        // Constructing TestServer forces its static initializer, so Backend is started before any
        // test in this class runs.
        new TestServer();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves the preferences as a login of the seeded user Ben (102) does; only these tests change his data. */
    private static void loginBen() {
        NormalUser user = new NormalUser();
        user.id = 102;
        user.mobile = "13800000003";
        user.nickname = "Ben";
        user.province = "山东省";
        user.city = "济南市";
        user.district = "历下区";
        user.address = "5 Spring Road";
        user.indexes = 80;
        user.status = 1;
        user.token = "token-102";
        MySharePreference.saveNormalUser(user);
        // The login state is set after the user record, just as in TestServer's login helpers.
        MySharePreference.setCurrentLoginState(Constant.STATE_NORMAL_LOGIN_SUC);
    }

    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // radio_4 is the tab holding the user's name, settings and lists.
        click(main, R.id.radio_4);
        return main;
    }

    /** Starts the screen that the given one started last, with the intent it built. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity also removes the intent from the queue, so a second call would
        // see the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent keeps its extras, such as ids and the type passed
        // between screens.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static boolean holds(String list, String key, long value) {
        // Matches when any row of the named backend list holds the key with this value read as a
        // long; a list with no matching row gives false.
        for (JsonElement row : Backend.get().list(list)) {
            if (row.getAsJsonObject().get(key).getAsLong() == value) {
                return true;
            }
        }
        return false;
    }

    /** The list of one page of a MyCollectionActivity pager. */
    private static ListView page(MyCollectionActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.id_my_collect_vp);
        // Each pager page is a prebuilt view held by the adapter, so the list is found inside that
        // page rather than through the activity.
        return ((CommonVpPageAdapter) pager.getAdapter()).views[position].findViewById(R.id.id_my_collect_listview);
    }

    private static int rows(ListView list) {
        // Until an answer arrives the list has no adapter, which counts as zero rows so idleUntil
        // can keep polling.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void loginWithPhoneAndSmsCodeShowsTheUserOnTheMineTab() throws Exception {
        MainActivity main = mineTab();
        // Before any login, the nickname field shows the default text.
        assertEquals("未设置", text(main.getWindow().getDecorView(), R.id.id_normal_page_nickname_tv));
        click(main, R.id.id_normal_page_logo);
        LoginActivity login = next(main, LoginActivity.class);

        click(login, R.id.id_normal_xieyi_tv);
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement link points at a page the backend serves, and its body is checked for the
        // agreement's title.
        assertTrue(fetch(agreement.getStringExtra("url")).contains("云食安用户协议"));

        String phone = "13700000007";
        type(login, R.id.id_login_normal_phone_edit, phone);
        click(login, R.id.id_login_code_tv);
        // Waits for the backend to have stored a code for this number before typing it.
        TestServer.idleUntil(() -> Backend.get().captcha(phone) != null);
        type(login, R.id.id_login_normal_code_edit, Backend.get().captcha(phone));
        click(login, R.id.id_login_normal_tv);
        TestServer.idleUntil(login::isFinishing);

        // A number that has not signed in before has no nickname, so the mine tab shows the phone
        // number instead.
        assertEquals(phone, text(main.getWindow().getDecorView(), R.id.id_normal_page_nickname_tv));
        NormalUser stored = MySharePreference.getNormalUser();
        assertEquals(phone, Backend.get().find("users", stored.id).get("mobile").getAsString());
        // The token saved on the device must equal the one the backend issued to this user.
        assertEquals(Backend.get().find("users", stored.id).get("token").getAsString(), stored.token);
    }

    @Test
    public void loginChecksPhoneAndCodeAndShowsTheRefusal() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.id_login_normal_phone_edit, "12345");
        click(login, R.id.id_login_normal_tv);
        // An eleven-digit number is required, so five digits are refused before the code is
        // checked.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.id_login_normal_phone_edit, "13700000008");
        click(login, R.id.id_login_normal_tv);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // A code that is present but wrong passes the local checks and is refused by the server,
        // which the waited-for toast reports.
        type(login, R.id.id_login_normal_code_edit, "0000");
        click(login, R.id.id_login_normal_tv);
        TestServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // After the refusal the login state is still 0, the value it has when no one is logged in.
        assertEquals(0, MySharePreference.getCurrentLoginState());
        click(login, R.id.back_colse_view);
        assertTrue(login.isFinishing());
    }

    @Test
    public void profileEditSavesNameRegionAndAvatar() throws Exception {
        loginBen();
        MainActivity main = mineTab();
        assertEquals("Ben", text(main.getWindow().getDecorView(), R.id.id_normal_page_nickname_tv));
        // The score line is built from Ben's indexes value, 80.
        assertEquals("您的食安指数:80", text(main.getWindow().getDecorView(), R.id.id_normal_page_zhishu_tv));
        click(main, R.id.id_normal_user_xx_rl);
        NormalUserSettingActivity setting = next(main, NormalUserSettingActivity.class);
        assertEquals("山东省-济南市-历下区", text(setting.getWindow().getDecorView(), R.id.id_user_choose_city_tv));

        // The first tap on save only switches the screen to edit mode.
        click(setting, R.id.id_user_modify_save_tv);
        assertEquals("可进行编辑了", ShadowToast.getTextOfLatestToast());
        click(setting, R.id.id_user_choose_city_tv);
        Dialog picker = ShadowDialog.getLatestDialog();
        ArrayList<View> ok = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        // Confirming the region picker without scrolling it sets the picker's first province and
        // district.
        ok.get(0).performClick();
        assertEquals("北京市-东城区", text(setting.getWindow().getDecorView(), R.id.id_user_choose_city_tv));

        click(setting, R.id.item_one_image_iv);
        pickPhoto(setting);

        type(setting, R.id.id_user_modify_nickname_ed, "Benny");
        click(setting, R.id.id_user_modify_save_tv);
        TestServer.idleUntil(setting::isFinishing);
        JsonObject ben = Backend.get().find("users", 102);
        assertEquals("Benny", ben.get("nickname").getAsString());
        assertEquals("北京市", ben.get("province").getAsString());
        assertEquals("东城区", ben.get("district").getAsString());
        // The uploaded avatar is stored as a URL under the backend's /uploads/ path.
        assertTrue(ben.get("avatar").getAsString().startsWith(Urls.BASE + "/uploads/"));
        // MainActivity still shows the mine tab and must reflect the new name without being
        // rebuilt.
        assertEquals("Benny", text(main.getWindow().getDecorView(), R.id.id_normal_page_nickname_tv));
    }

    @Test
    public void changePhoneWithTheCodeSentToTheNewNumber() throws Exception {
        loginBen();
        NormalUserSettingActivity setting = Robolectric.buildActivity(NormalUserSettingActivity.class).setup().get();
        click(setting, R.id.id_user_modify_modify_tv);
        // The phone screen is started for a result, and the same intent is reused both to build it
        // and later to answer the setting screen.
        Intent intent = shadowOf(setting).getNextStartedActivityForResult().intent;
        EditPhoneActivity edit = Robolectric.buildActivity(EditPhoneActivity.class, intent).setup().get();
        String phone = "13800000013";
        // The old number must be Ben's current one, and the code is sent to the new number.
        type(edit, R.id.id_old_phone_et, "13800000003");
        type(edit, R.id.id_new_phone_et, phone);
        click(edit, R.id.id_edit_phone_code_tv);
        TestServer.idleUntil(() -> Backend.get().captcha(phone) != null);
        type(edit, R.id.id_code_et, Backend.get().captcha(phone));
        click(edit, R.id.id_chang_ok);
        TestServer.idleUntil(edit::isFinishing);

        // 222 is the result code the phone screen finishes with after a successful change.
        assertEquals(222, shadowOf(edit).getResultCode());
        assertEquals(phone, Backend.get().find("users", 102).get("mobile").getAsString());
        // Robolectric does not pass a finished activity's result back by itself, so it is
        // delivered by hand.
        shadowOf(setting).receiveResult(intent, 222, null);
        assertEquals(phone, text(setting.getWindow().getDecorView(), R.id.id_user_phone_tv));
    }

    @Test
    public void profileAndPhoneChecks() throws Exception {
        loginBen();
        NormalUserSettingActivity setting = Robolectric.buildActivity(NormalUserSettingActivity.class).setup().get();
        // The first tap enters edit mode, so the second tap is the one that validates the
        // nickname.
        click(setting, R.id.id_user_modify_save_tv);
        type(setting, R.id.id_user_modify_nickname_ed, "");
        click(setting, R.id.id_user_modify_save_tv);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(setting.isFinishing());

        Intent intent = new Intent(setting, EditPhoneActivity.class).putExtra("user", "normalUser");
        EditPhoneActivity edit = Robolectric.buildActivity(EditPhoneActivity.class, intent).setup().get();
        // A three-digit old number is refused locally with the same message the server refusal
        // below gives.
        type(edit, R.id.id_old_phone_et, "138");
        click(edit, R.id.id_chang_ok);
        assertEquals("旧手机号码不正确", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.id_old_phone_et, "13800000099");
        type(edit, R.id.id_new_phone_et, "13800000098");
        type(edit, R.id.id_code_et, "1234");
        // Both refusals show the same text, so clearing the toast record keeps the wait below from
        // being met by the first one.
        ShadowToast.reset();
        click(edit, R.id.id_chang_ok);
        TestServer.idleUntil(() -> "旧手机号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void settingsShowAndClearTheImageCacheOpenAboutAndLogOut() throws Exception {
        loginBen();
        MainActivity main = mineTab();
        File cache = new File(main.getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        File image = new File(cache, "cached");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // 1024 * 1024 bytes shows as 1.00MB, since 1048576 / 1024 / 1024 = 1.00.
            out.write(new byte[1024 * 1024]);
        }
        click(main, R.id.id_normal_user_setting_rl);
        SettingActivity setting = next(main, SettingActivity.class);
        View screen = setting.getWindow().getDecorView();
        assertEquals("version 1.0", text(screen, R.id.id_setting_app_version_tv));
        assertEquals("1.00MB", text(screen, R.id.id_setting_cache_tv));

        click(setting, R.id.id_setting_clear);
        // Clearing asks first; the positive button confirms it, and the idle lets the clearing and
        // the size refresh run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(image.exists());
        // With the file gone, the remaining size is shown in kilobytes.
        assertTrue(text(screen, R.id.id_setting_cache_tv).endsWith("KB"));

        click(setting, R.id.id_setting_adout_me);
        assertTrue(fetch(shadowOf(setting).getNextStartedActivity().getStringExtra("url")).contains("关于我们"));

        click(setting, R.id.id_setting_login_out_tv);
        TestServer.idleUntil(setting::isFinishing);
        assertEquals(0, MySharePreference.getCurrentLoginState());
        assertEquals("未设置", text(main.getWindow().getDecorView(), R.id.id_normal_page_nickname_tv));
        // Logging out also clears the registrationID stored for Ben on the backend.
        assertEquals("", Backend.get().find("users", 102).get("registrationID").getAsString());
    }

    @Test
    public void updateCheckOffersTheNewVersionAndHandsTheDownloadToTheInstaller() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.id_check_update_rl);
        // The check shows a progress dialog while waiting, so the wait ends only when the latest
        // alert dialog is something else, the offer.
        TestServer.idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
        assertTrue(shadowOf(offer).getMessage().toString().contains("更快的店铺搜索"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // peekNextStartedActivity leaves the intent queued for the getNextStartedActivity call
        // that follows.
        TestServer.idleUntil(() -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content Uri rather than a file Uri.
        assertEquals("content", install.getData().getScheme());
        File apk = new File(setting.getExternalFilesDir("Download"), "update.apk");
        // The saved file must hold exactly the bytes the backend serves for version 1.1.
        assertEquals("ysaup 1.1\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void myCollectionsListShopsAndArticlesOpenThemAndCancelOne() throws Exception {
        loginBen();
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra("article_id", 12L).putExtra("cate_id", 2)).setup().get();
        // The collect button is tapped only after the article has loaded into the WebView.
        TestServer.idleUntil(() -> shadowOf((WebView) detail.findViewById(R.id.id_article_detail_webview)).getLastLoadedUrl() != null);
        detail.findViewById(R.id.id_article_detail_right_xin).performClick();
        // Collecting article 12 here adds the row the article page of the collection screen is
        // expected to show.
        TestServer.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        MainActivity main = mineTab();
        click(main, R.id.id_normal_page_my_collect_tv);
        MyCollectionActivity collect = next(main, MyCollectionActivity.class);
        assertEquals("我的收藏", text(collect.getWindow().getDecorView(), R.id.id_title));
        ListView shops = page(collect, 0);
        TestServer.idleUntil(() -> rows(shops) == 2);
        assertEquals("Lakeside Noodles", text(shops.getAdapter().getView(0, null, shops), R.id.id_tab_ysa_shopname_tv));
        // Row 0 of the shop page is shop 2, which travels to ShopDetailActivity as the int extra
        // id.
        shops.performItemClick(null, 0, 0);
        Intent shop = shadowOf(collect).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(2, shop.getIntExtra("id", 0));

        ((ViewGroup) collect.findViewById(R.id.id_segment)).getChildAt(1).performClick();
        // The segment's second button switches the pager to page 1, the collected articles.
        assertEquals(1, ((ViewPager) collect.findViewById(R.id.id_my_collect_vp)).getCurrentItem());
        ListView articles = page(collect, 1);
        TestServer.idleUntil(() -> rows(articles) == 1);
        articles.performItemClick(null, 0, 0);
        Intent article = shadowOf(collect).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article id travels as a long extra, so it is read with getLongExtra.
        assertEquals(12L, article.getLongExtra("article_id", 0));
        // A row built by the adapter carries its own cancel button; tapping it removes that
        // collection on the server and then from the list.
        articles.getAdapter().getView(0, null, articles).findViewById(R.id.id_my_art_coll_cancel_tv).performClick();
        TestServer.idleUntil(() -> rows(articles) == 0);
        assertFalse(holds("article_collects", "uid", 102));
    }

    @Test
    public void myCommentsListBothKindsAndDeleteOne() throws Exception {
        loginBen();
        MainActivity main = mineTab();
        click(main, R.id.id_normal_user_commen_rl);
        // The same activity serves comments too; the title tells which list it shows.
        MyCollectionActivity comments = next(main, MyCollectionActivity.class);
        assertEquals("我的评论", text(comments.getWindow().getDecorView(), R.id.id_title));
        // Page 1 holds comments on articles and page 0 comments on shops, and each page loads on
        // its own.
        ListView articles = page(comments, 1);
        TestServer.idleUntil(() -> rows(articles) == 1);
        assertEquals("Keeping cold food cold",
                text(articles.getAdapter().getView(0, null, articles), R.id.id_comment_title));
        ListView shops = page(comments, 0);
        TestServer.idleUntil(() -> rows(shops) == 1);
        View row = shops.getAdapter().getView(0, null, shops);
        assertEquals("Fresh noodles, clean kitchen.", text(row, R.id.id_comment_body));
        assertEquals("Lakeside Noodles", text(row, R.id.id_comment_title));
        // Deleting the row's comment removes comment 41 from the backend as well as the row.
        row.findViewById(R.id.id_comment_delete_tv).performClick();
        TestServer.idleUntil(() -> rows(shops) == 0);
        assertFalse(holds("comments", "id", 41));
    }

    @Test
    public void myMessagesArePagedAndOpenTheMessagePage() throws Exception {
        loginBen();
        MainActivity main = mineTab();
        click(main, R.id.id_normal_page_my_msg_tv);
        MyMessageActivity messages = next(main, MyMessageActivity.class);
        // Moving the clock 100 ms on lets the screen's first load start before polling begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = messages.findViewById(R.id.id_msg_listview);
        TestServer.idleUntil(() -> rows(list) == 10);
        // The first page holds 10 rows, and its first row, Notice 11, is the highest-numbered
        // notice.
        assertEquals("Notice 11", text(list.getAdapter().getView(0, null, list), R.id.id_msg_title_tv));

        // Scrolling to the last of the ten rows puts the list at its bottom, where the upward drag
        // below asks for the next page.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View ptr = messages.findViewById(R.id.id_msg_ptr);
        long now = SystemClock.uptimeMillis();
        // The drag runs from y 400 up to y 50 within 100 ms; once it is handled, the second page
        // adds one row, for 11 in all.
        ptr.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 50, 0));
        TestServer.idleUntil(() -> rows(list) == 11);

        list.performItemClick(null, 0, 0);
        Intent page = shadowOf(messages).getNextStartedActivity();
        assertEquals("消息详情", page.getStringExtra("title"));
        // The message page opens a URL the backend serves, and its body holds the text of message
        // 11.
        assertTrue(fetch(page.getStringExtra("url")).contains("Message 11 for Ben."));
    }

    @Test
    public void aStaleTokenAsksToLogInAgain() throws Exception {
        loginBen();
        // Overwrites only the stored token, so the next request goes out with a token the backend
        // does not hold for Ben.
        MySharePreference.editor.putString("token", "old").commit();
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class,
                new Intent().putExtra("type", "normalUser")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The refusal is answered with a dialog asking to log in again, and the list never gets an
        // adapter.
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("该账号已经在其他设备登录,请重新登录",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(((ListView) messages.findViewById(R.id.id_msg_listview)).getAdapter());
    }

    @Test
    public void cancellingTwoCollectedArticlesBeforeTheAnswersRemovesBothRows() throws Exception {
        loginBen();
        // Adds two collected articles for Ben straight into the backend's list before the screen
        // loads.
        for (long art : new long[]{11, 13}) {
            JsonObject collect = new JsonObject();
            collect.addProperty("uid", 102);
            collect.addProperty("art_id", art);
            Backend.get().list("article_collects").add(collect);
        }
        MainActivity main = mineTab();
        click(main, R.id.id_normal_page_my_collect_tv);
        MyCollectionActivity collect = next(main, MyCollectionActivity.class);
        ((ViewGroup) collect.findViewById(R.id.id_segment)).getChildAt(1).performClick();
        ListView articles = page(collect, 1);
        TestServer.idleUntil(() -> rows(articles) == 2);
        // Drains the looper, so the first tap below starts with nothing else queued.
        shadowOf(Looper.getMainLooper()).idle();
        articles.getAdapter().getView(0, null, articles).findViewById(R.id.id_my_art_coll_cancel_tv).performClick();
        // the second tap comes while the first answer waits unhandled on the main thread
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(20);
        }
        // The second row is built from the adapter's data while both rows are still listed, so it
        // is tapped before the first removal has run.
        articles.getAdapter().getView(1, null, articles).findViewById(R.id.id_my_art_coll_cancel_tv).performClick();
        TestServer.idleUntil(() -> rows(articles) == 0);
        // No collection for Ben may remain once both answers have been handled.
        assertFalse(holds("article_collects", "uid", 102));
    }
}
