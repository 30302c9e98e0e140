/*
 * Robolectric tests that drive the merchant screens end to end against the in-process Backend.
 * Each test builds activities, clicks their views and runs the main looper, then checks the views,
 * the latest toast or dialog, the intents started, and the backend's JSON rows. The helpers idle,
 * idleFor, clickDialogButton and row wrap those steps. Screens read the logged-in shop user from
 * MySharePreference, so most tests log in first through TestServer.loginShop or logInAsLakeside.
 * The backend rows are live objects that persist across tests, so several tests put back rows they
 * added or changed before returning.
 */
package com.soldavel.ysaup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soldavel.ysaup.activity.AddSupplierActivity;
import com.soldavel.ysaup.activity.FactoryEntryActivity;
import com.soldavel.ysaup.activity.FoodSettingActivity;
import com.soldavel.ysaup.activity.LoginActivity;
import com.soldavel.ysaup.activity.MainActivity;
import com.soldavel.ysaup.activity.MyMessageActivity;
import com.soldavel.ysaup.activity.NewAddFoodCateActivity;
import com.soldavel.ysaup.activity.ShopBaseInfoActivity;
import com.soldavel.ysaup.activity.ShopEntryActivity;
import com.soldavel.ysaup.activity.ShopFoodActivity;
import com.soldavel.ysaup.activity.ShopSupplierActivity;
import com.soldavel.ysaup.activity.ShopSysSettingActivity;
import com.soldavel.ysaup.activity.WebViewActivity;
import com.soldavel.ysaup.adapter.GridImgsAdapter;
import com.soldavel.ysaup.adapter.MySupplierListAdapter;
import com.soldavel.ysaup.adapter.ShopFoodListAdapter;
import com.soldavel.ysaup.backend.Backend;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.page.ShopLoginPage;

import org.junit.After;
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

import java.time.Duration;

import me.iwf.photopicker.PhotoPicker;

import static com.soldavel.ysaup.TestServer.clickInDialog;
import static com.soldavel.ysaup.TestServer.pickPhoto;
import static com.soldavel.ysaup.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchant log in and home, joining, shop profile, suppliers, dishes, log out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantTest {
    static {
        // Runs once when the class loads, so the TestServer setup exists before the first test
        // method builds any activity.
        new TestServer();
    }

    /** Runs what clicks left queued, such as the re-enabling of ButterKnife's click debouncing. */
    @After
    public void runQueued() {
        // Idles after every test, whether it passed or failed, so work a final click posted does
        // not carry into the next test.
        idle();
    }

    /** Runs the main looper with the clock moved on, for the lists' delayed refreshes. */
    private static void idleFor(long millis) {
        // Unlike idle(), this also moves the virtual clock forward, so tasks posted with a delay
        // of up to millis run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the backend's own stored object, so tests can both read it and change it in place.
     * Tests assert null on it after a delete, so a missing id gives null.
     */
    private static JsonObject row(String list, long id) {
        return Backend.get().find(list, id);
    }

    /**
     * which is one of the DialogInterface.BUTTON_* constants. It acts on the most recently shown
     * AlertDialog, so the click that opens the dialog must come first. The idle afterwards runs
     * what the button's listener posted.
     */
    private static void clickDialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the merchant page of the login screen as the second seeded merchant (user 202, shop 2). */
    private static LoginActivity logInAsLakeside(Intent intent) throws Exception {
        // TestServer.logInOnShopPage receives the merchant account and phone number.
        return TestServer.logInOnShopPage(intent, "lakeside", "13900000003");
    }

    @Test
    public void merchantLogsInAndHomeShowsTheShopSwitchesItAndOpensEntries() throws Exception {
        // Taps the fourth tab and then the login logo; the LoginActivity intent that this starts
        // is handed on to the login helper.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_4).performClick();
        idle();
        main.findViewById(R.id.id_normal_page_logo).performClick();
        logInAsLakeside(shadowOf(main).getNextStartedActivity());

        // The saved token must equal the one the backend stored for user 202 and must differ from
        // the plain "token-202". This shows the login takes its token from the server's reply
        // rather than a fixed per-user value.
        assertEquals(row("users", 202).get("token").getAsString(), MySharePreference.getShopUser().token);
        assertNotEquals("token-202", MySharePreference.getShopUser().token);
        TextView state = main.findViewById(R.id.id_shop_login_success_state_tv);
        assertTrue(state.isShown());
        assertEquals("Lakeside Noodles", ((TextView) main.findViewById(R.id.id_shop_login_success_name_tv)).getText().toString());
        assertEquals("营业中", state.getText().toString());

        ViewGroup messages = main.findViewById(R.id.id_shop_pmd);
        // The notice strip is filled after an asynchronous load, so this waits until both seeded
        // notices have been added as children.
        TestServer.idleUntil(() -> messages.getChildCount() == 2);
        assertEquals("Kitchen inspections start next week", ((TextView) messages.getChildAt(0)).getText().toString());
        messages.getChildAt(1).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Tapping the second notice opens the web view on the page for that notice, whose id 302
        // is carried in the sid query parameter.
        assertTrue(page.getStringExtra("url").endsWith("/common/webview.html?sid=302"));

        // Tapping the status text opens a confirm dialog, and its positive button switches the
        // shop from open to resting. The new status 2 must reach both the server row and the shop
        // user saved on the device.
        state.performClick();
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestServer.idleUntil(() -> "休息中".equals(state.getText().toString()));
        assertEquals(2, row("shops", 2).get("status").getAsInt());
        assertEquals(2, MySharePreference.getShopUser().status);
        row("shops", 2).addProperty("status", 3);

        // Each pair is a view id on the home screen and the activity it must start. The loop
        // clicks each view and compares the next started intent's class name. A click that starts
        // nothing yields null, so the assertion fails instead of throwing. After the loop, next
        // holds the message inbox intent, which is then built.
        Object[][] entries = {{R.id.id_shop_success_shop_supplier_rl, ShopSupplierActivity.class},
                {R.id.id_shop_login_success_shop_food_tv, ShopFoodActivity.class},
                {R.id.id_shop_success_shop_base_info_ll, ShopBaseInfoActivity.class},
                {R.id.id_shop_success_shop_setting_ll, ShopSysSettingActivity.class},
                {R.id.id_shop_login_success_mesg_iv, MyMessageActivity.class}};
        Intent next = null;
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            idle();
            next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class) entry[1]).getName(), next == null ? null : next.getComponent().getClassName());
        }
        MyMessageActivity inbox = Robolectric.buildActivity(MyMessageActivity.class, next).setup().get();
        ListView rows = inbox.findViewById(R.id.id_msg_listview);
        // Moves the clock past the inbox's delayed load before waiting for its single seeded
        // message.
        idleFor(200);
        TestServer.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("A new booking for Saturday", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.id_msg_title_tv)).getText().toString());
    }

    @Test
    public void merchantLoginChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Exercises the merchant page's checks in order: empty account, then phone format, then
        // empty code, and only then the server. Each click fails at the first check still unmet.
        ShopLoginPage page = TestServer.shopLoginPage(login);
        page.findViewById(R.id.id_shop_logo_but).performClick();
        idle();
        assertEquals("商家账号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.id_shop_login_number_edit)).setText("lakeside");
        ((EditText) page.findViewById(R.id.id_shop_login_phone_edit)).setText("1390000");
        page.findViewById(R.id.id_shop_logo_but).performClick();
        idle();
        // "1390000" has seven digits, so it fails the phone format check. An eleven-digit number
        // gets past it.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.id_shop_login_phone_edit)).setText("13900000002");
        page.findViewById(R.id.id_shop_logo_but).performClick();
        idle();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.id_shop_login_code_edit)).setText("1234");
        page.findViewById(R.id.id_shop_logo_but).performClick();
        // With all fields filled, the request reaches the server. This phone does not match the
        // account (the login helper pairs it with 13900000003), so the server refuses. The screen
        // stays open and the login state stays 0.
        TestServer.idleUntil(() -> "商家账号或手机号不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals(0, MySharePreference.getCurrentLoginState());
    }

    @Test
    public void suppliersAreListedAddedEditedAndDeleted() throws Exception {
        TestServer.loginShop();
        ShopSupplierActivity list = Robolectric.buildActivity(ShopSupplierActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.id_activity_supplier_listview);
        // The list loads after a short delay, so the clock is moved 300 ms before waiting for the
        // adapter.
        idleFor(300);
        TestServer.idleUntil(() -> rows.getAdapter() != null);
        MySupplierListAdapter adapter = (MySupplierListAdapter) rows.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("Fresh Farm Supply", adapter.getItem(0).name);
        // Moves the clock well on so the list's pending delayed work has run before the add button
        // is used.
        idleFor(2000);

        list.findViewById(R.id.id_shop_supplier_add_but).performClick();
        // The add form is started for a result. opened.intent is kept because the list later
        // receives its result codes through that intent.
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        AddSupplierActivity add = Robolectric.buildActivity(AddSupplierActivity.class, opened.intent).setup().get();
        type(add, R.id.id_gys_fullanme_et, "Hill Spring Water");
        add.findViewById(R.id.id_gys_quyuedinwei_et).performClick();
        idle();
        // Accepts the area picker's default choice, which the stored row later shows as province
        // "北京市".
        clickInDialog("确定");
        type(add, R.id.id_gys_address_et, "2 Spring Lane");
        type(add, R.id.id_gys_name_et, "Zhao Min");
        type(add, R.id.id_gys_mobile_et, "13700000009");
        add.findViewById(R.id.id_shop_supplier_save_but).performClick();
        idle();
        // All text fields are filled but no qualification image is attached, so saving is refused.
        assertEquals("请上传相关资质", ShadowToast.getTextOfLatestToast());
        GridImgsAdapter images = (GridImgsAdapter) ((AdapterView<?>) add.findViewById(R.id.id_gys_gridview)).getAdapter();
        // Position 0 of the image grid is the upload tile. pickPhoto returns the request code of
        // the picker it answers, and the grid grows from 1 to 2 items once the photo is added.
        images.getView(0, null, null).findViewById(R.id.id_item_f_s_upload_iv).performClick();
        idle();
        assertEquals(PhotoPicker.REQUEST_CODE, pickPhoto(add));
        TestServer.idleUntil(() -> images.getCount() == 2);
        add.findViewById(R.id.id_shop_supplier_save_but).performClick();
        TestServer.idleUntil(add::isFinishing);
        // The form finishes with result code 2. The list treats that code as a change, as the next
        // step shows.
        assertEquals(2, shadowOf(add).getResultCode());

        // Handing the list result code 2 makes it reload, and the new supplier appears as the
        // third row.
        shadowOf(list).receiveResult(opened.intent, 2, null);
        idleFor(300);
        TestServer.idleUntil(() -> adapter.getCount() == 3);
        assertEquals("Hill Spring Water", adapter.getItem(2).name);
        JsonObject added = row("agents", adapter.getItem(2).id);
        assertEquals("北京市", added.get("province").getAsString());
        // Deep-copied so that the check after editing compares the stored images with their
        // earlier value, not with the same object.
        JsonArray stored = added.getAsJsonArray("imgs").deepCopy();
        assertTrue(stored.get(0).getAsString().startsWith("/uploads/"));

        // The edit link on row 2 opens the same form prefilled with that supplier's fields.
        adapter.getView(2, null, rows).findViewById(R.id.id_supplier_edit_tv).performClick();
        opened = shadowOf(list).getNextStartedActivityForResult();
        AddSupplierActivity edit = Robolectric.buildActivity(AddSupplierActivity.class, opened.intent).setup().get();
        assertEquals("Zhao Min", ((EditText) edit.findViewById(R.id.id_gys_name_et)).getText().toString());
        type(edit, R.id.id_gys_name_et, "Zhao Ming");
        edit.findViewById(R.id.id_shop_supplier_save_but).performClick();
        TestServer.idleUntil(edit::isFinishing);
        assertEquals("Zhao Ming", added.get("contact").getAsString());
        // Only the contact name was changed, so the stored image list must be unchanged by the
        // edit save.
        assertEquals(stored, added.getAsJsonArray("imgs"));

        // The close icon asks for confirmation; confirming deletes the supplier on the server and
        // removes the row.
        adapter.getView(2, null, rows).findViewById(R.id.id_item_supplier_close_iv).performClick();
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestServer.idleUntil(() -> adapter.getCount() == 2);
        assertNull(row("agents", added.get("id").getAsLong()));

        // the suppliers are removed elsewhere: a refresh that comes back empty clears the rows
        JsonArray agents = Backend.get().list("agents");
        // The copy lets the seeded suppliers be put back at the end, so later tests still find
        // them. The test relies on the server reading this same list.
        JsonArray seeded = agents.deepCopy();
        while (agents.size() > 0) agents.remove(0);
        // The clock moves on before the reload is triggered through the kept result intent.
        idleFor(2000);
        shadowOf(list).receiveResult(opened.intent, 2, null);
        idleFor(300);
        // The empty reload shows its toast and clears the adapter, so stale rows do not remain
        // after the server returns none.
        TestServer.idleUntil(() -> "没有更多供应商啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, adapter.getCount());
        agents.addAll(seeded);
    }

    /** Opens the categories screen from the dishes screen as its button does. */
    private static NewAddFoodCateActivity openCategories(ShopFoodActivity food) throws Exception {
        // Opens the categories screen for a result. The helper waits only for its adapter, since
        // the rows arrive asynchronously.
        food.findViewById(R.id.id_add_fod_cate_tv).performClick();
        NewAddFoodCateActivity cates = Robolectric.buildActivity(NewAddFoodCateActivity.class,
                shadowOf(food).getNextStartedActivityForResult().intent).setup().get();
        ListView rows = cates.findViewById(R.id.id_add_food_cate_lv);
        TestServer.idleUntil(() -> rows.getAdapter() != null);
        return cates;
    }

    @Test
    public void dishCategoriesAreListedAddedAndDeleted() throws Exception {
        TestServer.loginShop();
        ShopFoodActivity food = Robolectric.buildActivity(ShopFoodActivity.class).setup().get();
        ViewGroup tags = food.findViewById(R.id.id_flowlayout);
        // Two seeded category tags; the first is selected and lists two dishes.
        TestServer.idleUntil(() -> tags.getChildCount() == 2);
        ListView dishes = food.findViewById(R.id.id_s_f_listview);
        TestServer.idleUntil(() -> dishes.getCount() == 2);
        // Moves the clock 600 ms so delayed work from the previous tap, such as the re-enabling of
        // clicks, has run before the next tap.
        idleFor(600);
        tags.getChildAt(1).performClick();
        TestServer.idleUntil(() -> dishes.getCount() > 0 && "Rice".equals(((ShopFoodListAdapter) dishes.getAdapter()).getItem(0).goods_name));
        idleFor(600);
        NewAddFoodCateActivity cates = openCategories(food);
        ListView rows = cates.findViewById(R.id.id_add_food_cate_lv);
        assertEquals(2, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("Hot dishes", ((TextView) first.findViewById(R.id.id_item_list_cate_name_iv)).getText().toString());
        // The count label shows that the first category holds 2 dishes.
        assertEquals("2份菜品", ((TextView) first.findViewById(R.id.id_item_list_cate_count_iv)).getText().toString());

        cates.findViewById(R.id.id_addcate_ll).performClick();
        idle();
        // Confirming the add dialog with an empty name is refused with a toast.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        cates.findViewById(R.id.id_addcate_ll).performClick();
        idle();
        ((EditText) ShadowAlertDialog.getLatestDialog().findViewById(R.id.etName)).setText("Desserts");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestServer.idleUntil(() -> rows.getAdapter().getCount() == 3);
        cates.findViewById(R.id.back_colse_ll).performClick();
        // Closing the categories screen returns 300. Feeding 300 back makes the dishes screen
        // reload its tags: three, with the new one last. It also switches back to the first
        // category, whose first dish is Steamed fish.
        assertEquals(300, shadowOf(cates).getResultCode());
        shadowOf(food).receiveResult(new Intent(food, NewAddFoodCateActivity.class), 300, null);
        TestServer.idleUntil(() -> tags.getChildCount() == 3);
        assertEquals("Desserts", ((TextView) tags.getChildAt(2)).getText().toString());
        TestServer.idleUntil(() -> dishes.getCount() > 0 && "Steamed fish".equals(((ShopFoodListAdapter) dishes.getAdapter()).getItem(0).goods_name));
        idleFor(600);
        tags.getChildAt(1).performClick();
        TestServer.idleUntil(() -> dishes.getCount() > 0 && "Rice".equals(((ShopFoodListAdapter) dishes.getAdapter()).getItem(0).goods_name));

        cates = openCategories(food);
        ListView again = cates.findViewById(R.id.id_add_food_cate_lv);
        // The newest category is the last entry in the backend's list. Its id is read before the
        // long click on position 2, the third row, deletes it.
        long id = ((JsonObject) Backend.get().list("goods_cates").get(Backend.get().list("goods_cates").size() - 1)).get("id").getAsLong();
        again.getOnItemLongClickListener().onItemLongClick(again, null, 2, 2);
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestServer.idleUntil(() -> again.getAdapter().getCount() == 2);
        assertNull(row("goods_cates", id));
    }

    @Test
    public void dishesAreListedByCategoryAndSearched() throws Exception {
        TestServer.loginShop();
        JsonArray goods = Backend.get().list("goods");
        // Adds twelve dishes to category 2 of shop 1. Eleven are named "Tofu soup 1" to "Tofu soup
        // 11" and one "Fish soup", so a "Tofu" search has 11 matches. The ids 9001 to 9012 let the
        // test remove them at the end.
        for (int i = 1; i <= 12; i++) {
            JsonObject dish = new JsonObject();
            dish.addProperty("id", 9000 + i);
            dish.addProperty("shop_id", 1);
            dish.addProperty("cate_id", 2);
            dish.addProperty("goods_name", i < 12 ? "Tofu soup " + i : "Fish soup");
            dish.addProperty("price", "9.00");
            dish.addProperty("imgs", "");
            dish.add("account_label", new JsonArray());
            goods.add(dish);
        }
        ShopFoodActivity food = Robolectric.buildActivity(ShopFoodActivity.class).setup().get();
        ListView rows = food.findViewById(R.id.id_s_f_listview);
        TestServer.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        ShopFoodListAdapter adapter = (ShopFoodListAdapter) rows.getAdapter();
        View first = adapter.getView(0, null, rows);
        assertEquals("Steamed fish", ((TextView) first.findViewById(R.id.id_tab_ysa_shopname_tv)).getText().toString());
        // The first dish of the first category carries the "招牌" label from its account_label.
        assertEquals("招牌", ((TextView) first.findViewById(R.id.id_tab_ysa_shop_type_tv)).getText().toString());

        idleFor(600);
        ((ViewGroup) food.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        // Category 2 now holds Rice plus the twelve added dishes. The adapter shows 10, so a page
        // holds ten rows.
        TestServer.idleUntil(() -> adapter.getCount() == 10 && "Rice".equals(adapter.getItem(0).goods_name));

        idleFor(600);
        EditText search = food.findViewById(R.id.id_s_f_edit);
        search.setText("Tofu");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The Tofu search gives 11 matches, so its first page is also ten rows, starting with
        // "Tofu soup 1".
        TestServer.idleUntil(() -> adapter.getCount() == 10 && "Tofu soup 1".equals(adapter.getItem(0).goods_name));
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Scrolls to the tenth row, the last one loaded, so an upward drag on the pull-to-refresh
        // view can ask for more rows.
        rows.setSelection(9);
        idleFor(600);
        View ptr = food.findViewById(R.id.id_shop_food_ptrrefresh);
        // The touch goes down at y 900 and up at y 100, an upward drag of 800 px with no move
        // events between.
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 900, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
        TestServer.idleUntil(() -> adapter.getCount() > 10);
        idleFor(600);
        // Eleven rows with "Tofu soup 11" last: the second page added the one match beyond the
        // first ten, and the list kept the Tofu results.
        assertEquals(11, adapter.getCount());
        assertEquals("Tofu soup 11", adapter.getItem(10).goods_name);
        // row() returns the stored object itself, so the array's remove matches it and the twelve
        // added dishes are deleted.
        for (int i = 1; i <= 12; i++) {
            goods.remove(row("goods", 9000 + i));
        }
    }

    @Test
    public void dishIsAddedWithImageAndLabelThenEditedAndDeleted() throws Exception {
        TestServer.loginShop();
        // Storage permission is granted up front so the photo picker can open without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        ShopFoodActivity food = Robolectric.buildActivity(ShopFoodActivity.class).setup().get();
        ListView rows = food.findViewById(R.id.id_s_f_listview);
        TestServer.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        ShopFoodListAdapter adapter = (ShopFoodListAdapter) rows.getAdapter();

        food.findViewById(R.id.id_s_f_bottom_tv).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(food).getNextStartedActivityForResult();
        FoodSettingActivity add = Robolectric.buildActivity(FoodSettingActivity.class, opened.intent).setup().get();
        // The category chooser shows only once the categories have loaded, so the click is
        // repeated until a dialog exists.
        TestServer.idleUntil(() -> {
            add.findViewById(R.id.id_f_s_choose_tv).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        clickInDialog("确定");
        assertEquals("Hot dishes", ((TextView) add.findViewById(R.id.id_f_s_choose_tv)).getText().toString());
        // The label dialog's default choice is the "招牌" label that the stored dish later carries.
        add.findViewById(R.id.id_f_s_add_lable_iv).performClick();
        idle();
        clickInDialog("确定");
        type(add, R.id.id_f_s_fn_edit, "Mapo tofu");
        type(add, R.id.id_f_s_price_edit, "26");
        add.findViewById(R.id.id_f_s_bottom_tv).performClick();
        idle();
        // Saving with no dish picture is refused.
        assertEquals("至少要上传一张菜品图片", ShadowToast.getTextOfLatestToast());
        GridImgsAdapter images = (GridImgsAdapter) ((AdapterView<?>) add.findViewById(R.id.id_f_s_gridview)).getAdapter();
        images.getView(0, null, null).findViewById(R.id.id_item_f_s_upload_iv).performClick();
        idle();
        assertEquals(PhotoPicker.REQUEST_CODE, pickPhoto(add));
        TestServer.idleUntil(() -> images.getCount() == 2);
        add.findViewById(R.id.id_f_s_bottom_tv).performClick();
        // After a successful save, a dialog asks whether to add another dish. Its negative button
        // closes the form with result 200.
        TestServer.idleUntil(() -> "菜品添加成功,是否继续添加?".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(add.isFinishing());
        assertEquals(200, shadowOf(add).getResultCode());

        idleFor(600);
        // Result 200 makes the dishes list reload, and the new dish appears as the third row.
        shadowOf(food).receiveResult(opened.intent, 200, null);
        TestServer.idleUntil(() -> adapter.getCount() == 3);
        assertEquals("Mapo tofu", adapter.getItem(2).goods_name);
        JsonObject dish = row("goods", adapter.getItem(2).id);
        assertEquals(1, dish.get("cate_id").getAsInt());
        assertEquals("[\"招牌\"]", dish.get("account_label").toString());
        JsonArray stored = dish.getAsJsonArray("pictures").deepCopy();
        assertTrue(dish.get("imgs").getAsString().startsWith("/uploads/"));
        // The dish's imgs field holds the first of its stored pictures.
        assertEquals(dish.get("imgs"), stored.get(0));

        // Clicking a row opens the same form in edit mode for that dish.
        rows.performItemClick(adapter.getView(2, null, rows), 2, 2);
        opened = shadowOf(food).getNextStartedActivityForResult();
        FoodSettingActivity edit = Robolectric.buildActivity(FoodSettingActivity.class, opened.intent).setup().get();
        assertEquals("Mapo tofu", ((EditText) edit.findViewById(R.id.id_f_s_fn_edit)).getText().toString());
        type(edit, R.id.id_f_s_price_edit, "28");
        edit.findViewById(R.id.id_f_s_bottom_tv).performClick();
        TestServer.idleUntil(edit::isFinishing);
        assertEquals("菜品修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("28", dish.get("price").getAsString());
        // Only the price changed, so the pictures must be unchanged.
        assertEquals(stored, dish.getAsJsonArray("pictures"));

        // The delete icon on the row asks for confirmation before removing the dish from the
        // server and the list.
        adapter.getView(2, null, rows).findViewById(R.id.id_delete_iv).performClick();
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestServer.idleUntil(() -> adapter.getCount() == 2);
        assertNull(row("goods", dish.get("id").getAsLong()));
    }

    /** Clicks the view until the picker it opens has loaded and shows, then confirms its first item. */
    private static void pick(Activity activity, int id) throws Exception {
        // The dialog shown before the click is kept, so the loop waits for a new dialog and not an
        // earlier one. Pickers whose data loads asynchronously do not open on the first clicks,
        // hence the repeated click.
        Dialog before = ShadowDialog.getLatestDialog();
        TestServer.idleUntil(() -> {
            activity.findViewById(id).performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        clickInDialog("确定");
    }

    @Test
    public void shopAndFactoryApplyToJoin() throws Exception {
        // Each row gives the join form's activity, its agreement checkbox id, a phone number
        // distinct to that form, and the type label its picker shows first.
        Object[][] forms = {{ShopEntryActivity.class, R.id.agree_ll, "13600000005", "中餐"},
                {FactoryEntryActivity.class, R.id.agree_ll2, "13600000006", "饮品"}};
        for (Object[] form : forms) {
            Activity entry = Robolectric.buildActivity((Class<? extends Activity>) form[0]).setup().get();
            type(entry, R.id.id_rz_shop_name_et, "Sunrise Dumplings");
            type(entry, R.id.id_rz_fullname_et, "Sunrise Dumplings Ltd");
            type(entry, R.id.id_rz_yyzz_et, "91370611MA3C0009");
            pick(entry, R.id.id_rz_dinwei_tv);
            // Each pick confirms the picker's first entry; the expected texts are those first
            // entries.
            assertEquals("北京市-东城区", ((TextView) entry.findViewById(R.id.id_rz_dinwei_tv)).getText().toString());
            pick(entry, R.id.id_ssjgs_tv);
            assertEquals("福山区清洋监管所", ((TextView) entry.findViewById(R.id.id_ssjgs_tv)).getText().toString());
            pick(entry, R.id.id_sjtype_tv);
            assertEquals(form[3], ((TextView) entry.findViewById(R.id.id_sjtype_tv)).getText().toString());
            type(entry, R.id.id_rz_street_et, "6 Dawn Road");
            type(entry, R.id.id_rz_name_et, "Chen Jie");
            type(entry, R.id.id_rz_phone_et, (String) form[2]);
            entry.findViewById(R.id.id_shop_entry_getcode_tv).performClick();
            TestServer.idleUntil(() -> "验证码已发送成功".equals(ShadowToast.getTextOfLatestToast()));
            // The code typed is the captcha the backend issued for this phone after the request
            // above.
            type(entry, R.id.id_rz_code_et, Backend.get().captcha((String) form[2]));
            type(entry, R.id.id_rz_reason_et, "A new shop in town");
            entry.findViewById(R.id.id_shop_entry_agree_but).performClick();
            idle();
            // Everything else is filled but the agreement is not ticked, so the submit is refused.
            assertEquals("请同意《云食安商家协议》", ShadowToast.getTextOfLatestToast());
            entry.findViewById((Integer) form[1]).performClick();
            idle();
            // The last alert dialog is kept so the wait below needs a newly shown one carrying the
            // success message.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            entry.findViewById(R.id.id_shop_entry_agree_but).performClick();
            TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                    && "入驻申请提交成功,等待后台审核".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            clickDialogButton(DialogInterface.BUTTON_POSITIVE);
            assertTrue(entry.isFinishing());
        }
        JsonArray applications = Backend.get().list("applications");
        // The loop submits the shop form first and the factory form second, so they are the last
        // two applications in that order.
        JsonObject shop = applications.get(applications.size() - 2).getAsJsonObject();
        JsonObject factory = applications.get(applications.size() - 1).getAsJsonObject();
        assertEquals("Sunrise Dumplings", shop.get("name").getAsString());
        // The district and supervision ids come from the first picker entries. cate_id and
        // type_code differ between the shop form (1 and 1) and the factory form (4 and 2).
        assertEquals(110101, shop.get("district_code").getAsInt());
        assertEquals(41, shop.get("supervise_id").getAsInt());
        assertEquals(1, shop.get("cate_id").getAsInt());
        assertEquals(1, shop.get("type_code").getAsInt());
        assertEquals(4, factory.get("cate_id").getAsInt());
        assertEquals(2, factory.get("type_code").getAsInt());
    }

    @Test
    public void shopProfileIsShownThenEditedAndSavedWithANewLogo() throws Exception {
        // Logs in on a LoginActivity built from a plain intent, since no home screen is needed
        // here.
        logInAsLakeside(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ShopBaseInfoActivity info = Robolectric.buildActivity(ShopBaseInfoActivity.class).setup().get();
        EditText name = info.findViewById(R.id.id_shop_info_name_et);
        assertEquals("Lakeside Noodles", name.getText().toString());
        assertEquals("91370611MA3C0002", ((TextView) info.findViewById(R.id.id_shop_info_yyzz_et)).getText().toString());
        assertEquals("山东省-烟台市-福山区", ((TextView) info.findViewById(R.id.id_shop_info_choose_area_tv)).getText().toString());
        // The saved opening hours are split over two labels with fixed prefixes. The save below
        // keeps them as 09:30 and 20:00.
        assertEquals("早上 09:30 - ", ((TextView) info.findViewById(R.id.id_shop_info_before_tv)).getText().toString());
        assertEquals("晚上 20:00", ((TextView) info.findViewById(R.id.id_shop_info_after_tv)).getText().toString());
        // The fields start read-only. The same button first makes them editable and changes its
        // text to the save label, then saves on the next tap.
        assertFalse(name.isFocusable());

        info.findViewById(R.id.id_shop_base_info_save_setting_tv).performClick();
        idle();
        assertTrue(name.isFocusable());
        assertEquals("保存设置", ((TextView) info.findViewById(R.id.id_shop_base_info_save_setting_tv)).getText().toString());
        name.setText("");
        info.findViewById(R.id.id_shop_base_info_save_setting_tv).performClick();
        idle();
        // An emptied shop name is refused before anything is sent.
        assertEquals("商家名称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("Lakeside Noodle House");
        type(info, R.id.id_shop_info_choose_jiedao_et, "10 Lake Street");
        info.findViewById(R.id.id_shop_info_logo).performClick();
        idle();
        assertEquals(PhotoPicker.REQUEST_CODE, pickPhoto(info));
        info.findViewById(R.id.id_shop_base_info_save_setting_tv).performClick();
        TestServer.idleUntil(info::isFinishing);
        assertEquals("信息修改成功", ShadowToast.getTextOfLatestToast());

        JsonObject shop = row("shops", 2);
        assertEquals("Lakeside Noodle House", shop.get("name").getAsString());
        assertEquals("10 Lake Street", shop.get("address").getAsString());
        assertEquals("09:30", shop.get("start_time").getAsString());
        assertEquals("20:00", shop.get("end_time").getAsString());
        assertTrue(shop.get("logo").getAsString().startsWith("/uploads/"));
        // The save also updates the shop user saved on the device, not only the server row.
        assertEquals("Lakeside Noodle House", MySharePreference.getShopUser().name);
        // Puts back the seeded name, address and logo so later tests see the shop as seeded.
        shop.addProperty("name", "Lakeside Noodles");
        shop.addProperty("address", "8 Lake Street");
        shop.addProperty("logo", "/uploads/shop2.png");
    }

    @Test
    public void merchantRequestWithAStaleTokenAsksToLogInAgain() throws Exception {
        TestServer.loginShop();
        // Replaces the saved token with one the server does not hold, after login, so the next
        // authenticated request is refused.
        MySharePreference.editor.putString("s_token", "stale").commit();
        ShopFoodActivity food = Robolectric.buildActivity(ShopFoodActivity.class).setup().get();
        TestServer.idleUntil(() -> ((ViewGroup) food.findViewById(R.id.id_flowlayout)).getChildCount() == 2);
        NewAddFoodCateActivity cates = openCategories(food);
        cates.findViewById(R.id.id_addcate_ll).performClick();
        idle();
        ((EditText) ShadowAlertDialog.getLatestDialog().findViewById(R.id.etName)).setText("Drinks");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Adding a category with the stale token brings up the logged-in-elsewhere dialog and a
        // login toast. The category list stays at its two rows.
        TestServer.idleUntil(() -> "该账号已经在其他设备登录,请重新登录".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((ListView) cates.findViewById(R.id.id_add_food_cate_lv)).getAdapter().getCount());
    }

    @Test
    public void merchantLogsOut() throws Exception {
        TestServer.loginShop();
        ShopSysSettingActivity settings = Robolectric.buildActivity(ShopSysSettingActivity.class).setup().get();
        settings.findViewById(R.id.id_shop_loginout_but).performClick();
        TestServer.idleUntil(settings::isFinishing);
        // Logging out resets the login state to 0 and clears the saved token.
        assertEquals(0, MySharePreference.getCurrentLoginState());
        assertNull(MySharePreference.getShopUser().token);
    }
}
