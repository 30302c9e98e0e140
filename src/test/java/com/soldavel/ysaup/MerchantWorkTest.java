package com.soldavel.ysaup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldavel.ysaup.activity.AddTaiZanActivity;
import com.soldavel.ysaup.activity.BackKitchenSettingActivity;
import com.soldavel.ysaup.activity.CustomScanCodeActivity;
import com.soldavel.ysaup.activity.DrawSingActivity;
import com.soldavel.ysaup.activity.ImageDetailActivity;
import com.soldavel.ysaup.activity.ShopTaiZhanActivity;
import com.soldavel.ysaup.activity.ShopWeifaActivity;
import com.soldavel.ysaup.activity.ShopZhiZhiShowActivity;
import com.soldavel.ysaup.activity.WeiFaDetailActivity;
import com.soldavel.ysaup.activity.ZhizhiUploadActivity;
import com.soldavel.ysaup.backend.Backend;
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
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import me.iwf.photopicker.PhotoPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs W1–W5: the merchant's ledger, certificates, violation notices, bookings received and back kitchen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantWorkTest {
    static {
        new TestServer();
    }

    @Before
    public void login() {
        TestServer.loginShop();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view showing the text in the latest dialog. */
    private static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the latest date picker to the local day holding the epoch second, and confirms. */
    private static void pickDay(long second) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(second * 1000);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the photo slot, picks "from the album" in the action sheet and returns a picked image. */
    private static void pickPhoto(Activity activity, View slot) throws Exception {
        slot.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(file.getPath());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
    }

    private static JsonObject stored(String list, long id) {
        return Backend.get().find(list, id);
    }

    @Test
    public void ledgerListsADayAndReloadsOnceAnEntryIsAdded() throws Exception {
        final ShopTaiZhanActivity ledger = Robolectric.buildActivity(ShopTaiZhanActivity.class).setup().get();
        final ListView rows = ledger.findViewById(R.id.id_shop_ttaizan_listview);
        TestServer.idleUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        ledger.findViewById(R.id.id_select_time_tv).performClick();
        pickDay(1765929600);
        TestServer.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);

        ledger.findViewById(R.id.id_add_tz_tv).performClick();
        ShadowActivity.IntentForResult add = shadowOf(ledger).getNextStartedActivityForResult();
        assertEquals(100, add.requestCode);
        final AddTaiZanActivity form = Robolectric.buildActivity(AddTaiZanActivity.class, add.intent).setup().get();
        form.findViewById(R.id.commit).performClick();
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.id_goods_name_edit, "Pork");
        form.findViewById(R.id.id_cate_tv).performClick();
        TestServer.idleUntil(() -> {
            form.findViewById(R.id.id_cate_tv).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        clickInDialog("确定");
        TestServer.idleUntil(() -> {
            form.findViewById(R.id.id_gys_tv).performClick();
            return ShadowDialog.getLatestDialog().isShowing();
        });
        clickInDialog("确定");
        String[][] fields = {{"count", "5"}, {"spec", "kg"}, {"price", "12"}, {"produce", "Hill Farm"}, {"pihao", "B-9"},
                {"user", "Wang"}, {"beizu", "chilled"}};
        int[] ids = {R.id.id_goods_count_edit, R.id.id_spec_edit, R.id.id_goods_price_edit, R.id.id_produce__edit,
                R.id.id_pihao_edit, R.id.id_user_edit, R.id.id_beizu_edit};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], fields[i][1]);
        }
        form.findViewById(R.id.id_start_time).performClick();
        pickDay(1765929600);
        form.findViewById(R.id.id_end_time).performClick();
        pickDay(1766534400);
        form.findViewById(R.id.commit).performClick();
        assertEquals("至少得上传一张相关图片", ShadowToast.getTextOfLatestToast());
        final GridView images = form.findViewById(R.id.id_gridview);
        pickPhoto(form, images.getAdapter().getView(0, null, images).findViewById(R.id.id_item_f_s_upload_iv));
        TestServer.idleUntil(() -> images.getAdapter().getCount() == 2);
        form.findViewById(R.id.commit).performClick();
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        shadowOf(ledger).receiveResult(add.intent, Activity.RESULT_OK, null);
        TestServer.idleUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals("Pork", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.id_tz_name_tv)).getText());
    }
}
