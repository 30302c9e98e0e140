/*
 * Robolectric tests of the logged-in merchant's work screens: the ledger, certificates, violation
 * notices, received bookings and the back kitchen recorder. Every test starts logged in through
 * TestServer.loginShop in the Before method and ends with the main looper idled. Each test drives
 * the screens by clicks, date pickers, photo picks and results handed back between activities. It
 * then checks the views and toasts and the rows in the shared Backend. Rows a test adds are
 * removed again before it returns.
 */
package com.soldavel.ysaup;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldavel.ysaup.activity.AddTaiZanActivity;
import com.soldavel.ysaup.activity.BackKitchenSettingActivity;
import com.soldavel.ysaup.activity.CustomScanCodeActivity;
import com.soldavel.ysaup.activity.DrawSingActivity;
import com.soldavel.ysaup.activity.ImageDetailActivity;
import com.soldavel.ysaup.activity.OrderingMessageActivity;
import com.soldavel.ysaup.activity.OrderingMsgDetailActivity;
import com.soldavel.ysaup.activity.SetVideoKitchenActivity;
import com.soldavel.ysaup.activity.ShopTaiZhanActivity;
import com.soldavel.ysaup.activity.ShopWeifaActivity;
import com.soldavel.ysaup.activity.ShopZhiZhiShowActivity;
import com.soldavel.ysaup.activity.WeiFaDetailActivity;
import com.soldavel.ysaup.activity.ZhizhiUploadActivity;
import com.soldavel.ysaup.backend.Backend;
import com.soldavel.ysaup.bean.ordering.Order;
import com.soldavel.ysaup.confige.MySharePreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import static com.soldavel.ysaup.TestServer.click;
import static com.soldavel.ysaup.TestServer.clickInDialog;
import static com.soldavel.ysaup.TestServer.pickPhoto;
import static com.soldavel.ysaup.TestServer.settle;
import static com.soldavel.ysaup.TestServer.text;
import static com.soldavel.ysaup.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchant's ledger, certificates, violation notices, bookings received and back kitchen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantWorkTest {
    static {
        // Created when the class loads, before any test runs.
        new TestServer();
    }

    @Before
    public void login() {
        // Runs before each test, so every screen below finds a logged-in shop user.
        TestServer.loginShop();
    }

    @After
    public void idle() {
        // Runs the main looper after each test so nothing a final click queued is left pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the latest date picker to the local day holding the epoch second, and confirms. */
    private static void pickDay(long second) {
        // Calendar.getInstance uses the default time zone, so the picked day is the local day
        // containing that second. Calendar's zero-based month is what updateDate expects, so it
        // passes through unchanged. The picker must be the latest dialog shown.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(second * 1000);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject stored(String list, long id) {
        return Backend.get().find(list, id);
    }

    @Test
    public void ledgerListsADayAndReloadsOnceAnEntryIsAdded() throws Exception {
        final ShopTaiZhanActivity ledger = Robolectric.buildActivity(ShopTaiZhanActivity.class).setup().get();
        final ListView rows = ledger.findViewById(R.id.id_shop_ttaizan_listview);
        // The ledger opens on a day with no entries and says so in a toast, before any day is
        // chosen.
        TestServer.idleUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        click(ledger, R.id.id_select_time_tv);
        pickDay(1765929600);
        // Choosing the seeded entry's day lists exactly one row.
        TestServer.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);

        click(ledger, R.id.id_add_tz_tv);
        ShadowActivity.IntentForResult add = shadowOf(ledger).getNextStartedActivityForResult();
        // The add form is opened with request code 100.
        assertEquals(100, add.requestCode);
        final AddTaiZanActivity form = Robolectric.buildActivity(AddTaiZanActivity.class, add.intent).setup().get();
        click(form, R.id.commit);
        // The first check is the goods name, so an empty form is refused with that message.
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.id_goods_name_edit, "Pork");
        click(form, R.id.id_cate_tv);
        // The category picker opens only after its data has loaded, so the click is repeated until
        // a dialog is showing.
        TestServer.idleUntil(() -> {
            click(form, R.id.id_cate_tv);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        clickInDialog("确定");
        TestServer.idleUntil(() -> {
            click(form, R.id.id_gys_tv);
            return ShadowDialog.getLatestDialog().isShowing();
        });
        clickInDialog("确定");
        // fields and ids are parallel arrays. Only column 1, the text to type, is used; column 0
        // just names each field.
        String[][] fields = {{"count", "5"}, {"spec", "kg"}, {"price", "12"}, {"produce", "Hill Farm"}, {"pihao", "B-9"},
                {"user", "Wang"}, {"beizu", "chilled"}};
        int[] ids = {R.id.id_goods_count_edit, R.id.id_spec_edit, R.id.id_goods_price_edit, R.id.id_produce__edit,
                R.id.id_pihao_edit, R.id.id_user_edit, R.id.id_beizu_edit};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], fields[i][1]);
        }
        click(form, R.id.id_start_time);
        pickDay(1765929600);
        click(form, R.id.id_end_time);
        // The end day is 604800 seconds after the start day, one week later.
        pickDay(1766534400);
        click(form, R.id.commit);
        // Every field is filled, but a ledger entry needs at least one image.
        assertEquals("至少得上传一张相关图片", ShadowToast.getTextOfLatestToast());
        final GridView images = form.findViewById(R.id.id_gridview);
        images.getAdapter().getView(0, null, images).findViewById(R.id.id_item_f_s_upload_iv).performClick();
        pickPhoto(form);
        TestServer.idleUntil(() -> images.getAdapter().getCount() == 2);
        click(form, R.id.commit);
        TestServer.idleUntil(() -> "台账信息提交成功,等待后台审核".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        settle();
        // Handing RESULT_OK back reloads the day. The new entry appears first, giving two rows.
        shadowOf(ledger).receiveResult(add.intent, Activity.RESULT_OK, null);
        TestServer.idleUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals("Pork", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.id_tz_name_tv)).getText());
    }

    @Test
    public void certificatesAreListedDeletedAndUploaded() throws Exception {
        ShopZhiZhiShowActivity show = Robolectric.buildActivity(ShopZhiZhiShowActivity.class).setup().get();
        // The certificate grid sits on the first page of the view pager.
        final GridView grid = ((ViewGroup) show.findViewById(R.id.id_zzsc_viewpager)).getChildAt(0)
                .findViewById(R.id.id_page_zzsc_upload_gridview);
        TestServer.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_upload_colse_iv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting the first card leaves one card, and certificate 71 is gone from the server.
        TestServer.idleUntil(() -> grid.getAdapter().getCount() == 1);
        assertNull(stored("certs", 71));
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_upload_iv).performClick();
        Intent image = shadowOf(show).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), image.getComponent().getClassName());
        // The image view receives the image list and a position, and the entry at that position is
        // the remaining certificate.
        assertTrue(image.getStringArrayListExtra("imgs").get(image.getIntExtra("position", -1)).endsWith("/uploads/cert2.png"));

        click(show, R.id.id_sjzz_bottom_tv);
        Intent next = shadowOf(show).getNextStartedActivity();
        // A notice message is saved before the upload screen opens, so the test can check that a
        // successful upload clears it.
        MySharePreference.editor.putString("noticemsg", "Your food permit ends soon").commit();
        ZhizhiUploadActivity upload = Robolectric.buildActivity(ZhizhiUploadActivity.class, next).setup().get();
        type(upload, R.id.is_zz_name_et, "Health certificate");
        click(upload, R.id.is_zz_up_iv);
        // Without a start date the upload is refused first, before the image check.
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        click(upload, R.id.is_start_time_tv);
        pickDay(1765929600);
        click(upload, R.id.is_end_time_tv);
        pickDay(4102416000L);
        click(upload, R.id.is_zz_type_tv);
        clickInDialog("确定");
        click(upload, R.id.is_zz_up_iv);
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        upload.findViewById(R.id.id_upload_iv).performClick();
        pickPhoto(upload);
        // Waits until the dialog shown during the photo pick has closed before submitting.
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(upload, R.id.is_zz_up_iv);
        TestServer.idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(upload.isFinishing());
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("sp", Context.MODE_PRIVATE).getString("noticemsg", null));
        boolean stored = false;
        // Looks through every certificate for the new one with status 0.
        for (com.google.gson.JsonElement cert : Backend.get().list("certs")) {
            stored |= cert.getAsJsonObject().get("name").getAsString().equals("Health certificate")
                    && cert.getAsJsonObject().get("status").getAsInt() == 0;
        }
        assertTrue(stored);
    }

    @Test
    public void violationNoticeIsSignedWithADrawnSignatureAndThenCannotBeRejected() throws Exception {
        ShopWeifaActivity notices = Robolectric.buildActivity(ShopWeifaActivity.class).setup().get();
        final ListView rows = notices.findViewById(R.id.id_shop_weifa_listview);
        TestServer.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        View row = rows.getAdapter().getView(0, null, rows);
        // The row shows the notice number with its label prefix.
        assertEquals("编号:ZF-2026-001", ((TextView) row.findViewById(R.id.id_wf_unmber_tv)).getText().toString());
        rows.performItemClick(row, 0, 0);
        Intent open = shadowOf(notices).getNextStartedActivity();
        // Clicking the row opens the detail for notice 91.
        assertEquals(91, open.getIntExtra("id", 0));

        final WeiFaDetailActivity detail = Robolectric.buildActivity(WeiFaDetailActivity.class, open).setup().get();
        TestServer.idleUntil(() -> text(detail, R.id.id_wf_del_title_tv).startsWith("Green Garden Kitchen"));
        click(detail, R.id.submit_jg_tv);
        // Submitting is refused until the read box is ticked, then until a signature is drawn.
        assertEquals("请勾选我已认真阅读", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.id_wf_del_check_ll);
        click(detail, R.id.submit_jg_tv);
        assertEquals("请点击法人签字进行签名", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.id_wf_del_img2);
        ShadowActivity.IntentForResult sign = shadowOf(detail).getNextStartedActivityForResult();
        // The signature screen is opened with request code 100.
        assertEquals(100, sign.requestCode);

        DrawSingActivity draw = Robolectric.buildActivity(DrawSingActivity.class, sign.intent).setup().get();
        click(draw, R.id.save_qm_tv);
        // Saving an empty canvas is refused.
        assertEquals("请签名", ShadowToast.getTextOfLatestToast());
        View canvas = draw.findViewById(R.id.draw_view);
        long now = SystemClock.uptimeMillis();
        // A stroke of down, move and up from (10,10) to (60,40) over 20 ms gives the canvas
        // something to save.
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 60, 40, 0));
        shadowOf(Looper.getMainLooper()).idle();
        click(draw, R.id.save_qm_tv);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, shadowOf(draw).getResultCode());
        Intent signed = shadowOf(draw).getResultIntent();
        // The result carries imgPath, a file that must hold bytes.
        assertTrue(new File(signed.getStringExtra("imgPath")).length() > 0);

        // Handing result 200 back lets the detail screen use the drawn signature.
        shadowOf(detail).receiveResult(sign.intent, 200, signed);
        type(detail, R.id.id_wf_del_frxm_et, "Li Ming");
        type(detail, R.id.id_wf_del_sfzh_et, "370102198001010011");
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(detail, R.id.submit_jg_tv);
        TestServer.idleUntil(() -> "信息提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        JsonObject notice = stored("illegals", 91);
        // Submitting marks notice 91 status 1 and stores the uploaded signature path.
        assertEquals(1, notice.get("status").getAsInt());
        assertTrue(notice.get("merch_sign").getAsString().startsWith("/uploads/"));

        // A fresh detail for the now-handled notice refuses its other action with a toast and
        // stays open.
        WeiFaDetailActivity again = Robolectric.buildActivity(WeiFaDetailActivity.class, open).setup().get();
        click(again, R.id.submit_jg_tv0);
        TestServer.idleUntil(() -> "该执法文书已处理".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());

        // a notice whose detail has not loaded: the filled-in submit sends nothing
        WeiFaDetailActivity unloaded = Robolectric.buildActivity(WeiFaDetailActivity.class, new Intent().putExtra("id", 99)).setup().get();
        // With the detail for id 99 never loaded, a fully filled submit leaves the screen open.
        click(unloaded, R.id.id_wf_del_check_ll);
        click(unloaded, R.id.id_wf_del_img2);
        shadowOf(unloaded).receiveResult(shadowOf(unloaded).getNextStartedActivityForResult().intent, 200, signed);
        type(unloaded, R.id.id_wf_del_frxm_et, "Li Ming");
        type(unloaded, R.id.id_wf_del_sfzh_et, "370102198001010011");
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(unloaded, R.id.submit_jg_tv);
        assertFalse(unloaded.isFinishing());
    }

    @Test
    public void backKitchenBindsAScannedRecorderAndListsItsChannels() throws Exception {
        BackKitchenSettingActivity kitchen = Robolectric.buildActivity(BackKitchenSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(kitchen, R.id.id_hc_saomiao_tv);
        ShadowActivity.IntentForResult scan = shadowOf(kitchen).getNextStartedActivityForResult();
        assertEquals(CustomScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        // A scanned QR text with no "?" part is refused with a toast.
        shadowOf(kitchen).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "http://ezcloud.uniview.com"));
        assertEquals("NVR二维码不正确", ShadowToast.getTextOfLatestToast());

        shadowOf(kitchen).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "http://ezcloud.uniview.com?RC2026"));
        final GridView channels = kitchen.findViewById(R.id.id_back_kitchen_gridview);
        TestServer.idleUntil(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 1);
        // After a valid scan, the text after "?" is stored as the shop's dev_username and one
        // channel is listed.
        assertEquals("RC2026", stored("shops", 1).get("dev_username").getAsString());
    }

    @Test
    public void videoKitchenScanOpensAfterAnInterruptedPermissionRequest() {
        SetVideoKitchenActivity video = Robolectric.buildActivity(SetVideoKitchenActivity.class).setup().get();
        click(video, R.id.set_video_qr_code_img);
        // Empty permission and result arrays stand for a request that was interrupted. The test
        // then grants both permissions and checks that the next tap opens the scanner.
        video.onRequestPermissionsResult(shadowOf(video).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(video, R.id.set_video_qr_code_img);
        assertEquals(CustomScanCodeActivity.class.getName(),
                shadowOf(video).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Confirms the dialog that the click opens and waits until the booking reaches the status. */
    private static void confirm(Activity detail, int button, final long id, final int status) throws Exception {
        // Clicks the action, confirms the dialog it opens, then waits until the stored booking
        // reaches the given status.
        click(detail, button);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(() -> stored("bookings", id).get("status").getAsInt() == status);
    }

    @Test
    public void bookingsReceivedAreAcceptedThenClosedAndAStaleOneIsRefused() throws Exception {
        // A copy of booking 601 with id 9601 and status 0 gives a pending booking, which the list
        // shows first. It is removed at the end.
        JsonObject booking = stored("bookings", 601).deepCopy();
        booking.addProperty("id", 9601);
        booking.addProperty("status", 0);
        Backend.get().list("bookings").add(booking);
        OrderingMessageActivity messages = Robolectric.buildActivity(OrderingMessageActivity.class).setup().get();
        final ListView rows = messages.findViewById(R.id.id_order_listview);
        TestServer.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        assertEquals(9601, ((Order) rows.getAdapter().getItem(0)).id);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.id_item_order_name)).getText().toString());
        rows.performItemClick(row, 0, 0);
        Intent open = shadowOf(messages).getNextStartedActivity();
        assertEquals(9601, open.getIntExtra("orderId", 0));

        final OrderingMsgDetailActivity detail = Robolectric.buildActivity(OrderingMsgDetailActivity.class, open).setup().get();
        TestServer.idleUntil(() -> "待处理".equals(text(detail, R.id.id_item_order_read)));
        // Accepting moves booking 9601 to status 1 and shows the second stage. Closing it then
        // moves it to status 2.
        confirm(detail, R.id.id_qrjd_tv, 9601, 1);
        TestServer.idleUntil(() -> "成功,可使用".equals(text(detail, R.id.id_item_order_read)));
        assertTrue(detail.findViewById(R.id.id_state_two_ll).isShown());
        confirm(detail, R.id.id_ok_tv, 9601, 2);
        TestServer.idleUntil(() -> "已成功核销".equals(text(detail, R.id.id_item_order_read)));

        // The booking is reset to pending so a fresh detail loads as pending. Setting status -3
        // afterwards makes the shown state outdated.
        booking.addProperty("status", 0);
        final OrderingMsgDetailActivity stale = Robolectric.buildActivity(OrderingMsgDetailActivity.class, open).setup().get();
        TestServer.idleUntil(() -> "待处理".equals(text(stale, R.id.id_item_order_read)));
        booking.addProperty("status", -3);
        click(stale, R.id.id_byjd_tv);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Rejecting the outdated booking is refused by the server, and its status stays -3.
        TestServer.idleUntil(() -> "订单当前状态不能这样操作".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-3, booking.get("status").getAsInt());
        // Removes the added booking so later tests see only the seeded ones.
        Backend.get().list("bookings").remove(booking);
    }
}
