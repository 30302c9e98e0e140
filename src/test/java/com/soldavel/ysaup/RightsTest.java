/*
 * Robolectric tests drive the rights screens through their real activities and check the views,
 * the intents they start, their toasts and the records that Backend.get() holds. A TestServer is
 * created once when the class loads, before any test runs. The static helpers work on the main
 * looper: idleLooper runs queued work, loadMore scrolls a list to its end and fakes an upward
 * drag, and pick opens a wheel dialog, sets its NumberPicker wheels and confirms it. Each test
 * builds its own activity, and the @After hook drains the looper between tests.
 */
package com.soldavel.ysaup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soldavel.ysaup.activity.ComplaintActivity;
import com.soldavel.ysaup.activity.ExposureActivity;
import com.soldavel.ysaup.activity.MainActivity;
import com.soldavel.ysaup.activity.RedBlackActivity;
import com.soldavel.ysaup.activity.ReportResultActivity;
import com.soldavel.ysaup.activity.WebViewActivity;
import com.soldavel.ysaup.backend.Backend;
import com.soldavel.ysaup.bean.user.NormalUser;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.utils.CodeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static com.soldavel.ysaup.TestServer.text;
import static com.soldavel.ysaup.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rights tab and its red/black lists, exposures, filing and looking up a complaint. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RightsTest {
    static {
        // Runs once, when the class is first loaded, so it happens before any test method or
        // activity; the instance itself is not kept.
        new TestServer();
    }

    @After
    public void idle() {
        // Callbacks still queued after a test's last assertion run here, before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleLooper() {
        // The same drain as idle(), but static so that the static helpers below can call it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its end and drags up there, as a user asks for the next page. */
    private static void loadMore(View ptr, ListView list) {
        // getCount() - 1 is the last position, for example 9 on a ten-row page. Idling afterwards
        // lets the list lay out that position before the touches arrive.
        list.setSelection(list.getCount() - 1);
        idleLooper();
        long now = SystemClock.uptimeMillis();
        // DOWN at y=400 and UP at y=50 with the same timestamp give one 350-pixel upward move,
        // with no MOVE events in between.
        ptr.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 50, 0));
        // The footer's minimum loading time has passed by the time the page arrives.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        // This drain comes after the clock advance, so callbacks the drag posted with delays of up
        // to 600 ms run here too.
        idleLooper();
    }

    /** Opens the picker behind the view, turns its wheels to the given positions and confirms. */
    private static void pick(Activity activity, int id, int... positions) {
        // Idling after the click lets the dialog show, so getLatestDialog returns this picker and
        // not an earlier dialog.
        activity.findViewById(id).performClick();
        idleLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // The confirm button is found by its label text rather than by an id, so changing that
        // label breaks every pick call.
        dialog.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        // Two parents up from the button is the dialog's layout, and its second child holds the
        // wheels. The i-th position goes to the i-th NumberPicker, so the area's three positions
        // fill three wheels in order.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) found.get(0).getParent().getParent()).getChildAt(1);
        for (int i = 0; i < positions.length; i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(positions[i]);
        }
        ((Button) found.get(0)).performClick();
        // Lets the confirm handler update the field's text before the caller asserts on it.
        idleLooper();
    }

    @Test
    public void rightsTabShowsCasesRedBlackMonthsAndQuality() throws Exception {
        // setup() runs create, start and resume, so the main screen is fully built before the tab
        // is chosen.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_3).performClick();
        idleLooper();
        final ViewGroup quality = main.findViewById(R.id.id_tab_rights_zlpj_ll);
        final ViewPager months = main.findViewById(R.id.id_tab_rights_hhb_viewpager);
        // The quality box and the month pager fill separately, so the wait needs both: the box has
        // children and the pager has an adapter.
        TestServer.idleUntil(() -> quality.getChildCount() > 0 && months.getAdapter() != null);
        idleLooper();

        // The scroller's single child is a row, and the case cards are that row's children.
        ViewGroup cases = (ViewGroup) ((HorizontalScrollView) main.findViewById(R.id.id_tab_rights_wqal_horizontalscrollview)).getChildAt(0);
        assertEquals(2, cases.getChildCount());
        assertEquals("Refund after spoiled milk", text(cases.getChildAt(0), R.id.id_tab_rights_item_wqal_title));
        assertEquals("- Nanshan -", text(cases.getChildAt(0), R.id.id_tab_rights_item_wqal_area));
        // Two months come back, so the pager has two pages.
        assertEquals(2, months.getAdapter().getCount());
        assertEquals("食安红榜 11月", text(months, R.id.id_rights_tt_tv1));
        assertEquals("《2026年11月份榜单》", text(months, R.id.id_rights_bd_tv2));
        assertEquals(2, quality.getChildCount());
        assertEquals("Duties of quality bodies", text(quality.getChildAt(0), R.id.id_tab_rights_zzpj_title));

        // A quality row opens a WebViewActivity for article id 701 with a fixed title.
        quality.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("质量评级", page.getStringExtra("title"));
        assertEquals(701, page.getIntExtra("id", 0));

        // The month's list link starts RedBlackActivity with a category id and start and end
        // bounds carried as strings, so the list screen must read them with getStringExtra.
        months.findViewById(R.id.id_rights_ll2).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(RedBlackActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(9, list.getIntExtra("cate_id", 0));
        assertEquals("1793462400", list.getStringExtra("start_time"));
        assertEquals("1796054399", list.getStringExtra("end_time"));
    }

    @Test
    public void redBlackListAppendsTheNextPageAndOpensAnEntry() throws Exception {
        // These are the same extras that the rights tab sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedBlackActivity.class)
                .putExtra("cate_id", 6).putExtra("start_time", "1793462400").putExtra("end_time", "1796054399");
        RedBlackActivity activity = Robolectric.buildActivity(RedBlackActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.id_red_black_listview);
        TestServer.idleUntil(() -> list.getAdapter() != null);
        // The first page holds ten rows.
        assertEquals(10, list.getAdapter().getCount());

        // One pull at the end takes the list to eleven rows, so the second page's single entry is
        // appended after the first ten rather than replacing them.
        loadMore(activity.findViewById(R.id.id_red_black_ptr), list);
        TestServer.idleUntil(() -> list.getAdapter().getCount() > 10);
        assertEquals(11, list.getAdapter().getCount());

        // Position 10 is the row from the second page. Opening entry 601 from it shows that the
        // appended data reaches the click handler.
        list.performItemClick(null, 10, 10);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("红黑榜", page.getStringExtra("title"));
        assertEquals(601, page.getIntExtra("id", 0));
    }

    @Test
    public void exposureListPagesAndOpensAnEntry() throws Exception {
        ExposureActivity activity = Robolectric.buildActivity(ExposureActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.id_exposure_listview);
        TestServer.idleUntil(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getCount());
        // Idling after the adapter is set lets the list lay out its child rows, which
        // getChildAt(0) needs.
        idleLooper();
        assertEquals("Exposure 11: fake honey", text(list.getChildAt(0), R.id.id_tab_rights_zzpj_title));

        loadMore(activity.findViewById(R.id.id_exposure_ptr), list);
        // This wait only needs more than ten rows; unlike the red/black test, no exact count is
        // checked.
        TestServer.idleUntil(() -> list.getAdapter().getCount() > 10);

        list.performItemClick(null, 10, 10);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("维权曝光", page.getStringExtra("title"));
        assertEquals(801, page.getIntExtra("id", 0));
    }

    @Test
    public void complaintWithAPhotoIsStored() throws Exception {
        TestServer.loginNormal();
        final ComplaintActivity activity = Robolectric.buildActivity(ComplaintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class)).setup().get();
        // The click is repeated inside the wait, so the field is tapped again until a dialog
        // shows. That probe dialog is then dismissed, so each pick starts from a closed field.
        TestServer.idleUntil(() -> {
            activity.findViewById(R.id.complaint_jblx_tv).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        ShadowDialog.getLatestDialog().dismiss();
        // Each pick chooses wheel positions, not values. Position 1 of the type wheel gives the
        // label checked below, and the area takes three positions for its three wheels.
        pick(activity, R.id.complaint_jblx_tv, 1);
        pick(activity, R.id.complaint_jblb_tv, 0);
        pick(activity, R.id.complaint_area_tv, 0, 0, 0);
        pick(activity, R.id.complaint_jbhj_tv, 1);
        pick(activity, R.id.complaint_zjlx_tv, 0);
        // The stored report is expected to carry shop_id 3 and the name Hill Bakery after this
        // choice.
        pick(activity, R.id.complaint_jbdw_tv, 2);
        assertEquals("虚假宣传", text(activity.getWindow().getDecorView(), R.id.complaint_jblx_tv));
        type(activity, R.id.complaint_detail_address_et, "3 Hill Lane");
        type(activity, R.id.complaint_constact_name_et, "Ann");
        type(activity, R.id.complaint_page_tel_et, "13800000001");
        type(activity, R.id.complaint_zj_et, "440300199001011234");
        type(activity, R.id.complaint_content_et, "Mouldy bread sold as fresh");
        // The stored report is expected to record this choice as sex "0".
        activity.findViewById(R.id.radio_woman).performClick();

        // The add slot offers camera or album; the album returns one picked photo, which is uploaded.
        final GridView grid = activity.findViewById(R.id.id_page_comlaintpage);
        // Position 0 is the add slot. getView builds a fresh row outside the grid to reach its
        // button, so no laid-out row is needed.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_f_s_upload_iv).performClick();
        // Item 1 of the choice dialog is the album.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The request is kept so the fake result below is routed back to the same request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A real 64 by 48 PNG is written to the cache directory, so the upload has a file to read.
        File photo = new File(activity.getCacheDir(), "bread.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        // The picked path is handed back in a list under SELECTED_PHOTOS.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        // Two grid entries means the picked photo plus the add slot.
        TestServer.idleUntil(() -> grid.getAdapter().getCount() == 2);

        activity.findViewById(R.id.id_aty_complaint_but).performClick();
        // A successful submit finishes the activity, so isFinishing is used as the signal that it
        // is done.
        TestServer.idleUntil(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The newest report is the last entry in the backend's reports list.
        JsonArray reports = Backend.get().list("reports");
        JsonObject report = reports.get(reports.size() - 1).getAsJsonObject();
        assertEquals("2", report.get("type").getAsString());
        assertEquals("3", report.get("shop_id").getAsString());
        assertEquals("Hill Bakery", report.get("name").getAsString());
        assertEquals("0", report.get("sex").getAsString());
        assertEquals("Mouldy bread sold as fresh", report.get("event").getAsString());
        // The stored path is a number, a dash and the file name under /uploads, so the exact
        // number is not checked.
        assertTrue(report.get("imgs").getAsString().matches("/uploads/\\d+-bread\\.png"));
    }

    @Test
    public void complaintNamesTheFirstMissingChoiceAndAStaleLoginAsksToLogIn() throws Exception {
        TestServer.loginNormal();
        // Overwriting the saved token with a stale one makes the screen's login check fail. That
        // produces both the login toast and the dialog about another device.
        NormalUser user = MySharePreference.getNormalUser();
        user.token = "old-token";
        MySharePreference.saveNormalUser(user);
        ComplaintActivity activity = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        TestServer.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该账号已经在其他设备登录,请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With nothing chosen, the first missing choice reported is the report type. The toast is
        // read without idling, so it is set synchronously in the click.
        activity.findViewById(R.id.id_aty_complaint_but).performClick();
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportLookupOpensTheResultWhoseRowExpands() throws Exception {
        TestServer.loginNormal();
        ComplaintActivity activity = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        type(activity, R.id.id_search_report_et, "Ann");
        type(activity, R.id.id_search_cxm_et, "246810");
        // The code that CodeUtils currently holds is the one the check expects, so typing it
        // passes.
        type(activity, R.id.id_search_yzm_et, CodeUtils.getInstance().getCode());
        activity.findViewById(R.id.id_qbcx_but).performClick();
        // peek does not consume the intent, so getNextStartedActivity below still returns it.
        TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", 0));

        // The result screen is built from the exact intent that the lookup started.
        ReportResultActivity result = Robolectric.buildActivity(ReportResultActivity.class, intent).setup().get();
        assertEquals("Lakeside Noodles", text(result.getWindow().getDecorView(), R.id.tsjb_result_shop_name_tv));
        assertEquals("Hair found in the noodles", text(result.getWindow().getDecorView(), R.id.tsjb_result_xc_code_tv));
        ViewGroup records = result.findViewById(R.id.test_list_item_underline_layout);
        assertEquals(2, records.getChildCount());
        assertEquals("已责令商家整改", text(records.getChildAt(1), R.id.tsjb_result_jb_result_tv));
        // The records layout starts collapsed at height 0. After the row is clicked, the looper is
        // advanced 400 ms so the expansion runs before the height is checked again.
        assertEquals(0, records.getLayoutParams().height);
        result.findViewById(R.id.tsjb_item_linearlayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(records.getLayoutParams().height > 0);
    }

    @Test
    public void reportLookupChecksItsFieldsAndReportsAnUnknownCode() throws Exception {
        TestServer.loginNormal();
        ComplaintActivity activity = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        // With every field empty, the reporter name is checked first.
        activity.findViewById(R.id.id_qbcx_but).performClick();
        assertEquals("举报人不能为空", ShadowToast.getTextOfLatestToast());
        idleLooper();

        type(activity, R.id.id_search_report_et, "Ann");
        type(activity, R.id.id_search_cxm_et, "999999");
        String shown = CodeUtils.getInstance().getCode();
        // Tapping the code image makes a new code. If it happens to equal the old one, "?" is
        // typed instead, so either way the typed text differs from the current code and the check
        // fails.
        activity.findViewById(R.id.id_code_img).performClick();
        idleLooper();
        type(activity, R.id.id_search_yzm_et, shown.equals(CodeUtils.getInstance().getCode()) ? "?" : shown);
        activity.findViewById(R.id.id_qbcx_but).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        idleLooper();

        // With the current code typed, the unknown lookup code 999999 gets past local checks, and
        // the not-found answer shows as a toast.
        type(activity, R.id.id_search_yzm_et, CodeUtils.getInstance().getCode());
        activity.findViewById(R.id.id_qbcx_but).performClick();
        TestServer.idleUntil(() -> "没有找到该举报,请核对举报人和查询码".equals(ShadowToast.getTextOfLatestToast()));
    }
}
