/*
 * Robolectric tests open the shop, factory, enterprise, comment, certificate, image, share and QR
 * screens with intents and check their views, the intents they start, their toasts and the rows
 * held by Backend.get(). start points an intent at an activity class and builds it with setup();
 * next takes the next started intent; has scans a backend list for a row that matches two numeric
 * fields. rows and chooseKind serve the comment paging test, and qrFile and decode serve the QR
 * test. Each test sets the login state before building a screen, and the @After hook drains the
 * main looper.
 */
package com.soldavel.ysaup;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.soldavel.ysaup.activity.FactoryDetailActivity;
import com.soldavel.ysaup.activity.FoodOrderActivity;
import com.soldavel.ysaup.activity.ImageDetailActivity;
import com.soldavel.ysaup.activity.ProductTnterpriseDetailActivity;
import com.soldavel.ysaup.activity.ShareCustomActivity;
import com.soldavel.ysaup.activity.ShopDetailActivity;
import com.soldavel.ysaup.activity.ShopMoreCommentActivity;
import com.soldavel.ysaup.activity.ShopQrCodeActivity;
import com.soldavel.ysaup.activity.ShopXgZhizhiActivity;
import com.soldavel.ysaup.activity.UserCommentActivity;
import com.soldavel.ysaup.activity.WebViewActivity;
import com.soldavel.ysaup.backend.Backend;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;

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
import java.time.Duration;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static com.soldavel.ysaup.TestServer.click;
import static com.soldavel.ysaup.TestServer.pickPhoto;
import static com.soldavel.ysaup.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop detail, factory detail, a shop's comments, rating a shop, certificates, QR, images, share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
    static {
        // Runs once when the class loads, before any test.
        new TestServer();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass replaces any component already on the intent, so a caller may pass a bare
        // Intent with extras or reuse one that another screen started.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Every row must hold both keys as numbers: Gson's get returns null for a missing member, and
     * getAsLong on that would throw. An empty list returns false.
     */
    private static boolean has(String list, String key, long value, String key2, long value2) {
        for (JsonElement row : Backend.get().list(list)) {
            JsonObject item = row.getAsJsonObject();
            if (item.get(key).getAsLong() == value && item.get(key2).getAsLong() == value2) {
                return true;
            }
        }
        return false;
    }

    private static Intent next(Activity activity) {
        // Each call consumes one intent, so repeated calls walk through the started activities in
        // order.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shopDetailShowsShopCollectsAndLeadsOn() throws Exception {
        TestServer.loginNormal();
        final ShopDetailActivity detail = start(ShopDetailActivity.class, new Intent().putExtra("id", 1));
        // The shop name appearing is the sign that the detail answer has been applied.
        TestServer.idleUntil(() -> "Green Garden Kitchen".equals(text(detail, R.id.id_shop_name_tv)));
        assertEquals("营业时间 10:00 - 21:30", text(detail, R.id.id_shop_time_tv));
        assertEquals("人气 320", text(detail, R.id.id_shop_hot_tv));
        assertEquals("用户评论(4)", text(detail, R.id.id_shop_detail_user_comment_title_tv));
        // the three latest comments and the "more comments" row
        assertEquals(4, ((ViewGroup) detail.findViewById(R.id.id_shop_detail_user_comment_ll)).getChildCount());
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.id_shop_detail_moren_food_linearlayout)).getChildCount());

        // id_lin2 toggles collecting: the first tap is expected to add a row for uid 101 and shop
        // 1, and the second tap removes it.
        click(detail, R.id.id_lin2);
        TestServer.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(has("shop_collects", "uid", 101, "shop_id", 1));
        click(detail, R.id.id_lin2);
        TestServer.idleUntil(() -> !has("shop_collects", "uid", 101, "shop_id", 1));

        click(detail, R.id.id_lin4);
        // Each click is followed by next(), so every assertion sees only the intent from its own
        // click.
        Intent comment = next(detail);
        assertEquals(UserCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(1, comment.getIntExtra("shop_id", 0));
        click(detail, R.id.id_shop_bottom_dincan_linearlayout);
        Intent order = next(detail);
        assertEquals(FoodOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("Green Garden Kitchen", order.getStringExtra("shopName"));
        click(detail, R.id.id_shop_detail_sjzz);
        Intent certs = next(detail);
        assertEquals(ShopXgZhizhiActivity.class.getName(), certs.getComponent().getClassName());
        assertEquals(1, certs.getIntExtra("type", 0));
        click(detail, R.id.id_lin1);
        // The share URL is the base plus the shop id as a query.
        assertEquals(Urls.BASE + "/public/share.html?shopid=1", next(detail).getStringExtra("articleUrl"));
        click(detail, R.id.id_call_tv);
        assertEquals("tel:075500000001", next(detail).getData().toString());
        click(detail, R.id.id_shop_detail_gys);
        Intent suppliers = next(detail);
        // The supplier screen is named by a string, not a class literal.
        assertEquals("com.soldavel.ysaup.activity.ShopSupplierActivity", suppliers.getComponent().getClassName());
        assertEquals(1, suppliers.getIntExtra("shop_id", 0));
        click(detail, R.id.shop_detail_more_food_commen_linearlayout);
        Intent more = next(detail);
        assertEquals(ShopMoreCommentActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("shop_id", 0));
    }

    @Test
    public void shopDetailChecksLoginAndFailures() throws Exception {
        MySharePreference.setCurrentLoginState(Constant.STATE_UN_LOING);
        final ShopDetailActivity detail = start(ShopDetailActivity.class, new Intent().putExtra("id", 2));
        TestServer.idleUntil(() -> "Lakeside Noodles".equals(text(detail, R.id.id_shop_name_tv)));
        assertEquals("该商家还未绑定NVR,暂时无法观看视频", text(detail, R.id.id_offline_tv));
        // When logged out, collecting is refused with a toast and commenting leads to
        // LoginActivity. Under a shop login, commenting is refused with a toast instead.
        click(detail, R.id.id_lin2);
        assertEquals("登录会员端后方可收藏", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.id_lin4);
        assertEquals("com.soldavel.ysaup.activity.LoginActivity", next(detail).getComponent().getClassName());
        TestServer.loginShop();
        click(detail, R.id.id_lin4);
        assertEquals("商家暂不支持评论", ShadowToast.getTextOfLatestToast());

        // an unknown shop: the failure answer shows the error view with its retry
        final ShopDetailActivity missing = start(ShopDetailActivity.class, new Intent().putExtra("id", 99));
        // A real one-second sleep gives work running off the main looper time to post back before
        // the drain. After that, only the error view is visible for shop 99.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, missing.findViewById(R.id.id_shop_loading_view).getVisibility());
        assertEquals(View.VISIBLE, missing.findViewById(R.id.id_shop_error_view).getVisibility());
        assertEquals(View.GONE, missing.findViewById(R.id.id_shop_detail_center_view).getVisibility());
    }

    @Test
    public void factoryAndEnterpriseDetailShowCameraCollectAndShare() throws Exception {
        TestServer.loginNormal();
        final FactoryDetailActivity factory = start(FactoryDetailActivity.class, new Intent().putExtra("id", 4));
        TestServer.idleUntil(() -> "Clear Water Foods Factory".equals(text(factory, R.id.id_shop_name_tv)));
        // the live kitchen: the factory's recorder has one camera, which plays
        click(factory, R.id.start_iv);
        assertEquals("视频数据加载中,请稍等...", ShadowToast.getTextOfLatestToast());
        // The loading bar hiding is the sign that the camera started playing.
        TestServer.idleUntil(() -> factory.findViewById(R.id.loading_bar).getVisibility() == View.GONE);
        click(factory, R.id.id_lin2);
        TestServer.idleUntil(() -> has("shop_collects", "uid", 101, "shop_id", 4));
        click(factory, R.id.id_lin1);
        Intent share = next(factory);
        assertEquals(ShareCustomActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(Urls.BASE + "/public/share.html?shopid=4", share.getStringExtra("articleUrl"));
        // Reads the share page over the real URL; the \A delimiter makes Scanner return the whole
        // body as one token.
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(share.getStringExtra("articleUrl")).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<h1>Clear Water Foods Factory</h1>"));
        }

        final ProductTnterpriseDetailActivity enterprise = start(ProductTnterpriseDetailActivity.class, new Intent().putExtra("id", 4));
        // The enterprise screen for the same id 4 shows the same name and builds the same share
        // URL.
        TestServer.idleUntil(() -> "Clear Water Foods Factory".equals(text(enterprise, R.id.id_shop_name_tv)));
        click(enterprise, R.id.id_lin1);
        assertEquals(Urls.BASE + "/public/share.html?shopid=4", next(enterprise).getStringExtra("articleUrl"));
    }

    private static int rows(ShopMoreCommentActivity activity) {
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(R.id.id_shop_more_recycleview)).getAdapter();
        // Returns 0 before an adapter is set, so the wait can call this from the start.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** A kind's tab refreshes 100 ms after the tap, once the last pull's 500 ms have passed. */
    private static void chooseKind(Activity activity, int id) {
        // idleFor advances the looper clock as well as running due tasks, so these delays take no
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(activity, id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void shopCommentsByKindAndPage() throws Exception {
        final ShopMoreCommentActivity comments = start(ShopMoreCommentActivity.class,
                new Intent().putExtra("title", "更多评论").putExtra("shop_id", 1));
        TestServer.idleUntil(() -> rows(comments) == 4);
        assertEquals("更多评论", text(comments, R.id.id_shop_more_title_tv));

        // at the end of the list, pulling up asks for page 2, which is empty
        comments.findViewById(R.id.id_shop_more_recycleview).scrollBy(0, 100000);
        View frame = comments.findViewById(R.id.id_shop_more_ptrframelayout);
        long now = SystemClock.uptimeMillis();
        // DOWN at y=600 and UP at y=100, 100 ms later, make a 500-pixel upward drag. Page 2 is
        // empty, so the answer is a toast rather than new rows.
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        TestServer.idleUntil(() -> "没有更多评论啦".equals(ShadowToast.getTextOfLatestToast()));

        // a kind starts again from page 1
        chooseKind(comments, R.id.id_type_tv4);
        TestServer.idleUntil(() -> rows(comments) == 1);
        chooseKind(comments, R.id.id_type_tv5);
        TestServer.idleUntil(() -> rows(comments) == 1);
        chooseKind(comments, R.id.id_type_tv2);
        TestServer.idleUntil(() -> rows(comments) == 2);
    }

    @Test
    public void userRatesAndCommentsShopWithPhoto() throws Exception {
        TestServer.loginNormal();
        final UserCommentActivity activity = start(UserCommentActivity.class, new Intent().putExtra("shop_id", 3));
        final GridView grid = activity.findViewById(R.id.id_commen_gridview);

        // Empty text is checked before the rating, so once text is set the next refusal is about
        // the missing score.
        click(activity, R.id.id_comment_submit);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.id_comment_edit)).setText("Crisp crust, clean counter.");
        click(activity, R.id.id_comment_submit);
        assertEquals("给个评分呗", ShadowToast.getTextOfLatestToast());

        // the add slot opens the picture choice; the album returns one photo, which is uploaded
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_f_s_upload_iv).performClick();
        pickPhoto(activity);
        // Two grid entries are the uploaded photo plus the add slot.
        TestServer.idleUntil(() -> grid.getAdapter().getCount() == 2);

        ((MaterialRatingBar) activity.findViewById(R.id.id_user_commen_ratingbar)).setRating(4);
        click(activity, R.id.id_comment_submit);
        TestServer.idleUntil(activity::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The newest comment is the last entry in the backend's comments list.
        JsonObject stored = Backend.get().list("comments").get(Backend.get().list("comments").size() - 1).getAsJsonObject();
        assertEquals(3, stored.get("shop_id").getAsInt());
        assertEquals(4, stored.get("score").getAsInt());
        // Here imgs is a JSON array with one entry, unlike the report's single string.
        assertEquals(1, stored.getAsJsonArray("imgs").size());

        // the shop's page now shows the comment
        final ShopDetailActivity detail = start(ShopDetailActivity.class, new Intent().putExtra("id", 3));
        // Shop 3's count reaching one shows that the stored comment is read back on the detail
        // screen.
        TestServer.idleUntil(() -> "用户评论(1)".equals(text(detail, R.id.id_shop_detail_user_comment_title_tv)));
    }

    @Test
    public void certificatesImagesAndShareScreen() throws Exception {
        // type 3 chooses which certificate kind is shown; the title check below depends on it.
        final ShopXgZhizhiActivity certs = start(ShopXgZhizhiActivity.class, new Intent().putExtra("shop_id", 1).putExtra("type", 3));
        assertEquals("人员健康证", text(certs, R.id.id_activity_zz_title));
        final GridView grid = certs.findViewById(R.id.id_xg_zz_gridview);
        TestServer.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // getView(1) builds the second certificate's view outside the grid. Tapping it opens
        // ImageDetailActivity with every image URL in a list.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.id_upload_iv).performClick();
        Intent image = next(certs);
        assertEquals(ImageDetailActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(Urls.BASE + "/uploads/cert4.png", image.getStringArrayListExtra("imgs").get(1));

        ImageDetailActivity pager = start(ImageDetailActivity.class, image);
        // The "2/2" counter is expected when the pager opens at the second of two images.
        assertEquals("2/2", text(pager, R.id.id_img_detail_count));

        ShareCustomActivity share = start(ShareCustomActivity.class, new Intent().putExtra("title", "Hill Bakery")
                .putExtra("description", "Hill Bakery").putExtra("articleUrl", Urls.BASE + "/public/share.html?shopid=3"));
        click(share, R.id.id_share_send_tv);
        // The started intent wraps the send intent under EXTRA_INTENT, as Intent.createChooser
        // does. The sent text is the description, a space and the URL.
        Intent sent = next(share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hill Bakery " + Urls.BASE + "/public/share.html?shopid=3", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.isFinishing());
    }

    /**
     * Encodes the text into a 200 by 200 matrix, paints set cells black and the others white, and
     * writes a temporary PNG whose path is returned.
     */
    private static String qrFile(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // matrix.get takes column then row, matching setPixel's x then y.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Starts the QR screen and, once its image has loaded, taps it. The dialog's positive button
     * starts the decode, and the final drain runs what the decode posts.
     */
    private static ShopQrCodeActivity decode(Intent intent) throws Exception {
        final ShopQrCodeActivity qr = start(ShopQrCodeActivity.class, intent);
        final android.widget.ImageView image = qr.findViewById(R.id.id_iv);
        // loaded: Glide fades from the placeholder to the image
        TestServer.idleUntil(() -> image.getDrawable() instanceof TransitionDrawable);
        click(qr, R.id.id_iv);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return qr;
    }

    @Test
    public void qrImageIsDecoded() throws Exception {
        // the shop page's QR button shows the stand-in's image: a QR code of the shop's share page
        ShopDetailActivity detail = start(ShopDetailActivity.class, new Intent().putExtra("id", 1));
        click(detail, R.id.id_shop_detail_code);
        // The inner next() gives the QR screen's intent from the detail page. The outer next()
        // gives what the QR screen started after decoding.
        Intent web = next(decode(next(detail)));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The decoded link opens WebViewActivity, and fetching its URL returns the shop's share
        // page.
        assertTrue(TestServer.fetch(web.getStringExtra("url")).contains("<h1>Green Garden Kitchen</h1>"));

        // Decoding this code is expected to put its text on the clipboard, where it is read back
        // below.
        decode(new Intent().putExtra("url", qrFile("http://weixin.qq.com/r/greengarden")));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://weixin.qq.com/r/greengarden", clipboard.getText().toString());
    }
}
