/*
 * Exercises the licence screens under Robolectric: the hub's notice marquee and login guard, the
 * question and policy lists, the three-page application form, the list of my applications, and the
 * form download page. Each test builds its activities directly and reads expected values from
 * Backend's tables, sometimes changing them. It moves on via idleUntil conditions on views, toasts
 * or Backend data. Login state comes from TestServer.loginNormal or loginShop before an activity
 * is built. The @After hook drains the main looper.
 */
package com.soldavel.ysaup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soldavel.ysaup.activity.AptitudeBanliActivity;
import com.soldavel.ysaup.activity.CommonQuestionActivity;
import com.soldavel.ysaup.activity.FileDownloadActivity;
import com.soldavel.ysaup.activity.LoginActivity;
import com.soldavel.ysaup.activity.MyBanLiActivity;
import com.soldavel.ysaup.activity.WebViewActivity;
import com.soldavel.ysaup.activity.ZhizhiBanliActivity;
import com.soldavel.ysaup.adapter.StickListUploadAdapter;
import com.soldavel.ysaup.backend.Backend;
import com.soldavel.ysaup.page.BanliTwoPage;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.soldavel.ysaup.TestServer.click;
import static com.soldavel.ysaup.TestServer.clickInDialog;
import static com.soldavel.ysaup.TestServer.fetch;
import static com.soldavel.ysaup.TestServer.pickPhoto;
import static com.soldavel.ysaup.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The licence hub, the three-page application, my applications and the form downloads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LicenceTest {
    static {
        // The static block constructs TestServer once, when the class loads, before any test runs.
        new TestServer();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The question list and the my-applications screen both use the id_base_ref_listview id.
     */
    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.id_base_ref_listview);
    }

    @Test
    public void hubScrollsNoticesAndGuardsTheApplications() throws Exception {
        final AptitudeBanliActivity hub = Robolectric.buildActivity(AptitudeBanliActivity.class).setup().get();
        final ViewGroup marquee = hub.findViewById(R.id.id_banli_marqueeView);
        // Waits until both notices are in the marquee. The first must be the Friday closure, and
        // clicking the second opens its page.
        TestServer.idleUntil(() -> marquee.getChildCount() == 2);
        assertEquals("Licence desk closed on Friday afternoon", ((TextView) marquee.getChildAt(0)).getText().toString());
        marquee.getChildAt(1).performClick();
        Intent notice = shadowOf(hub).getNextStartedActivity();
        assertEquals("公告详情", notice.getStringExtra("title"));
        assertTrue(fetch(notice.getStringExtra("url")).contains("New food business permit rules from May"));

        click(hub, R.id.zzbl_l1);
        // Before login, the first licence entry starts nothing and shows an alert instead. Its
        // positive button must lead to LoginActivity.
        assertNull(shadowOf(hub).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        TestServer.loginNormal();
        click(hub, R.id.zzbl_l3);
        Intent apply = shadowOf(hub).getNextStartedActivity();
        assertEquals(ZhizhiBanliActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("食品生产许可证", apply.getStringExtra("title"));
        // After loginNormal, the third entry opens the form with its title and document_type 3.
        // The policy entry then opens with type 3.
        assertEquals(3, apply.getIntExtra("document_type", 0));
        click(hub, R.id.id_xgzc_ll);
        assertEquals(3, shadowOf(hub).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void questionListsOpenTheChosenItem() throws Exception {
        // Runs twice: type 1 must show the 办理范围 list from qualification_explain, and type 3 the
        // 相关政策 list from qualification_policy.
        for (int type = 1; type <= 3; type += 2) {
            final CommonQuestionActivity policies = Robolectric.buildActivity(CommonQuestionActivity.class,
                    new Intent().putExtra("type", type)).setup().get();
            TestServer.idleUntil(() -> list(policies).getAdapter() != null);
            String title = ((JsonObject) Backend.get().list(type == 1 ? "qualification_explain" : "qualification_policy").get(0)).get("title").getAsString();
            assertEquals(type == 1 ? "办理范围" : "相关政策", text(policies, R.id.id_base_title));
            // getView builds row 0 directly, without a layout pass, so its title can be read and
            // the row clicked.
            View row = list(policies).getAdapter().getView(0, null, list(policies));
            assertEquals(title, text(row, R.id.id_list_title_tv));
            list(policies).performItemClick(row, 0, 0);
            Intent page = shadowOf(policies).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            // The opened page's URL is fetched. Its body must contain the same title as the first
            // record.
            assertTrue(fetch(page.getStringExtra("url")).contains(title));
        }
    }

    @Test
    public void applyInThreePagesAndSubmit() throws Exception {
        TestServer.loginNormal();
        final ZhizhiBanliActivity apply = Robolectric.buildActivity(ZhizhiBanliActivity.class, new Intent()
                .putExtra("title", "食品经营许可证").putExtra("document_type", 2)).setup().get();
        assertEquals("食品经营许可证", text(apply, R.id.id_top_view_title));
        // The click sits inside the condition, so it is retried on every poll until a dialog is
        // showing.
        TestServer.idleUntil(() -> {
            click(apply, R.id.id_one_page_zj_type_tv);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // Each picker dialog is accepted with 确定. The business-type field must then read 新办.
        clickInDialog("确定");
        click(apply, R.id.id_one_page_yw_type_tv);
        clickInDialog("确定");
        click(apply, R.id.id_one_page_area_tv);
        clickInDialog("确定");
        assertEquals("新办", text(apply, R.id.id_one_page_yw_type_tv));
        ((EditText) apply.findViewById(R.id.id_one_page_shopname_edit)).setText("Lakeside Noodles");
        ((EditText) apply.findViewById(R.id.id_one_page_shopaddress_edit)).setText("5 Lake Road");
        ((EditText) apply.findViewById(R.id.id_one_page_name_edit)).setText("Bo");
        ((EditText) apply.findViewById(R.id.id_one_page_number_edit)).setText("440300199001011234");
        click(apply, R.id.id_one_next_tv);

        // Page two lives at pages[1] of the activity's adapter. Its section adapter appears only
        // later, hence the wait.
        final BanliTwoPage two = (BanliTwoPage) apply.adapter.pages[1];
        TestServer.idleUntil(() -> two.stickListUploadAdapter != null);
        StickListUploadAdapter sections = two.stickListUploadAdapter;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < sections.getCount(); i++) {
            titles.add(sections.getItem(i).headerName);
        }
        // Page two must list exactly these three upload sections, in this order.
        assertEquals(Arrays.asList("营业场所证明", "申请人身份证明", "食品安全管理制度"), titles);

        for (int i = 0; i < sections.getCount(); i++) {
            // Each section's header upload button is clicked and a photo is picked. The wait then
            // holds until that section has exactly one image before the next one starts.
            sections.getHeaderView(i, null, null).findViewById(R.id.id_stick_header_upload).performClick();
            pickPhoto(apply);
            // The loop index is copied into a final local so the lambda can capture it.
            final int section = i;
            TestServer.idleUntil(() -> { return sections.getItem(section).imgList.size() == 1; });
        }
        click(apply, R.id.id_two_next_tv);

        ((EditText) apply.findViewById(R.id.id_three_page_name_et)).setText("Bo");
        ((EditText) apply.findViewById(R.id.id_three_page_tel_et)).setText("13700000003");
        click(apply, R.id.id_code);
        // Waits until Backend holds a captcha for the entered phone.
        TestServer.idleUntil(() -> Backend.get().captcha("13700000003") != null);
        click(apply, R.id.id_three_tiaokuan_tv);
        // The terms link must open a page containing the agreement text.
        assertTrue(fetch(shadowOf(apply).getNextStartedActivity().getStringExtra("url")).contains("商家资质办理协议"));

        ((EditText) apply.findViewById(R.id.id_three_page_code_et)).setText("0");
        // Code "0" must raise the 验证码错误 toast and leave the form open.
        click(apply, R.id.id_three_commit_tv);
        TestServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
        ((EditText) apply.findViewById(R.id.id_three_page_code_et)).setText(Backend.get().captcha("13700000003"));
        click(apply, R.id.id_three_commit_tv);
        TestServer.idleUntil(apply::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The newest qualification record is the submitted one. Its three attachments match the
        // three sections uploaded above.
        JsonObject record = (JsonObject) Backend.get().list("qualification_records").get(Backend.get().list("qualification_records").size() - 1);
        assertEquals("Lakeside Noodles", record.get("merch_name").getAsString());
        assertEquals("食品经营许可证", record.get("document").getAsString());
        assertEquals(3, record.getAsJsonArray("attachment").size());
    }

    @Test
    public void applyStopsAtEachMissingStep() throws Exception {
        TestServer.loginShop();
        final ZhizhiBanliActivity apply = Robolectric.buildActivity(ZhizhiBanliActivity.class, new Intent()
                .putExtra("title", "企业营业执照").putExtra("document_type", 1)).setup().get();
        // With no business type chosen, page one must refuse to advance with a toast. Page two
        // then refuses with its own toast.
        click(apply, R.id.id_one_next_tv);
        assertEquals("请选择业务类型", ShadowToast.getTextOfLatestToast());
        click(apply, R.id.id_two_next_tv);
        assertEquals("网络异常,退出重试", ShadowToast.getTextOfLatestToast());
        ((TabLayout) apply.findViewById(R.id.id_bl_tablayout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Each row holds a name, a phone and the toast expected on submit. Together they show the
        // checks running name first, then phone format ("1234" fails), then the code.
        String[][] steps = {{"", "", "请输入姓名"}, {"Li", "1234", "请输入正确的手机号码"}, {"Li", "13900000002", "请输入验证码"}};
        for (String[] step : steps) {
            ((EditText) apply.findViewById(R.id.id_three_page_name_et)).setText(step[0]);
            ((EditText) apply.findViewById(R.id.id_three_page_tel_et)).setText(step[1]);
            click(apply, R.id.id_three_commit_tv);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void myApplicationsAndFormDownloads() throws Exception {
        TestServer.loginNormal();
        final MyBanLiActivity mine = Robolectric.buildActivity(MyBanLiActivity.class).setup().get();
        TestServer.idleUntil(() -> list(mine).getAdapter() != null);
        assertEquals("我的办理", text(mine, R.id.id_base_title));
        // The last row must be a 换发 application for 食品经营许可证. Shop and applicant names are joined
        // by four spaces.
        View last = list(mine).getAdapter().getView(list(mine).getAdapter().getCount() - 1, null, list(mine));
        assertEquals("换发", text(last, R.id.id_banli_type));
        assertEquals("食品经营许可证", text(last, R.id.id_banli_zjname));
        assertEquals("Ann's Noodles    Ann", text(last, R.id.id_banli_shopanme));
        // With all of Ann's applications withdrawn on the server, a refresh empties the list.
        List<JsonObject> withdrawn = new ArrayList<>();
        for (JsonElement record : Backend.get().list("qualification_records")) {
            if (record.getAsJsonObject().get("uid").getAsLong() == 101) {
                withdrawn.add(record.getAsJsonObject());
                record.getAsJsonObject().addProperty("uid", 0);
            }
        }
        // The finally block gives the records back uid 101 even if the wait fails, so later tests
        // still see them.
        try {
            TestServer.settle();
            ((PtrFrameLayout) mine.findViewById(R.id.id_base_ref_ptr)).autoRefresh();
            TestServer.idleUntil(() -> list(mine).getAdapter().getCount() == 0);
        } finally {
            withdrawn.forEach(record -> record.addProperty("uid", 101));
        }

        FileDownloadActivity downloads = Robolectric.buildActivity(FileDownloadActivity.class).setup().get();
        // The first page of id_fd_vp holds the list of downloadable forms.
        final ListView files = (ListView) ((ViewGroup) downloads.findViewById(R.id.id_fd_vp)).getChildAt(0).findViewById(R.id.id_base_lv_listview);
        TestServer.idleUntil(() -> files.getAdapter() != null);
        View row = files.getAdapter().getView(0, null, files);
        assertEquals("Business licence application form", text(row, R.id.id_download_filename));
        File saved = new File(Environment.getExternalStorageDirectory(), "business-licence-form.txt");
        // Deleting the file first means the read below proves that this click wrote it.
        saved.delete();
        row.findViewById(R.id.id_download_ll).performClick();
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("已成功下载至:"));
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).startsWith("Business licence application form"));
        // After a download, the row must hide its download button and show its state view instead.
        assertEquals(View.GONE, row.findViewById(R.id.id_download_ll).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.id_download_state).getVisibility());
    }

    @Test
    public void myApplicationsAskForALoginWhenTheTokenFails() throws Exception {
        // No login call precedes this build. The test waits for an alert and asserts that the list
        // never gets an adapter.
        final MyBanLiActivity mine = Robolectric.buildActivity(MyBanLiActivity.class).setup().get();
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(list(mine).getAdapter());
    }
}
