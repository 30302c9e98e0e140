/*
 * Robolectric tests drive the ordering screens against an in-process backend: the two menu screens
 * with their cart, the booking form with its SMS code, and the bookings list and detail. Each test
 * builds an activity, clicks views, and polls with TestServer.idleUntil until the screen shows the
 * backend's reply. It then checks both the views and the backend lists ("carts", "bookings",
 * "goods"), which it reads and edits directly. All tests share one backend: the static block
 * creates it once, login() empties the carts before each test, and a test that adds goods removes
 * them in finally. Helpers lay lists out by hand so that rows exist as children, and idle the main
 * looper after each click so that posted work runs before the next assertion.
 */
package com.soldavel.ysaup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soldavel.ysaup.activity.FoodOrderActivity;
import com.soldavel.ysaup.activity.NormalYuyueDetailActivity;
import com.soldavel.ysaup.activity.OrderActivity;
import com.soldavel.ysaup.activity.OrderCommitActivity;
import com.soldavel.ysaup.activity.OrderCommitSuccActivity;
import com.soldavel.ysaup.activity.OrderingYuYueActivity;
import com.soldavel.ysaup.backend.Backend;
import com.soldavel.ysaup.bean.shop_detail.GoodsBean;
import com.flipboard.bottomsheet.BottomSheetLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static com.soldavel.ysaup.TestServer.text;
import static com.soldavel.ysaup.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu and the cart, a booking with an SMS code, my bookings. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    static {
        // Runs once, when the class loads and before any test, so every test works on the same
        // backend data.
        new TestServer();
    }

    @Before
    public void login() {
        // Each test starts as the normal member; the test that needs the logged-out path changes
        // the login state itself.
        TestServer.loginNormal();
        // Empties the server cart so no test sees lines left by another; size() is read again on
        // each pass, so the loop ends once the list is empty.
        while (Backend.get().list("carts").size() > 0) {
            Backend.get().list("carts").remove(0);
        }
    }

    @After
    public void idle() {
        // Runs work still queued on the main looper so that a request or update one test started
        // does not land in the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent ShopDetailActivity builds to open the menu of a shop (enterMoreFoodTueijinAty2/1). */
    private static Intent menu(Class<? extends Activity> screen, int shopId) {
        // Every shop-derived extra is built from shopId, so shop 2 gives "Shop 2", "Address 2" and
        // "/uploads/shop2.png"; isFoodDetail false opens the plain menu, and the dish test
        // overrides it with true.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shopLogo", "/uploads/shop" + shopId + ".png");
        intent.putExtra("shopName", "Shop " + shopId);
        intent.putExtra("shopAddress", "Address " + shopId);
        intent.putExtra("lat", "22.54");
        intent.putExtra("lng", "113.93");
        intent.putExtra("city", "深圳市");
        intent.putExtra("shopPhone", "075500000001");
        intent.putExtra("isFoodDetail", false);
        return intent;
    }

    /**
     * Reads the backend cart directly and returns the total of the first line with the goods id;
     * with no such line it returns 0, so 0 stands for both a removed line and a line at zero.
     */
    private static int cartTotal(int goodsId) {
        for (JsonElement line : Backend.get().list("carts")) {
            if (line.getAsJsonObject().get("goods_id").getAsInt() == goodsId) {
                return line.getAsJsonObject().get("total").getAsInt();
            }
        }
        return 0;
    }

    private static void click(View view) {
        view.performClick();
        // Lets handlers posted by the click, such as request callbacks and list updates, run
        // before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the time pass after which a list may refresh again (its refresh's shortest showing). */
    private static void later() {
        // Advances the looper's clock by two seconds without real waiting; tests call it before an
        // action that must reload a list soon after an earlier load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void confirm() {
        // Needs an alert dialog to be open, since it takes the latest one and clicks its positive
        // button, then idles through the click.
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The list after a layout, so that its rows are its children. */
    private static <T extends ViewGroup> T laidOut(T list) {
        // Robolectric does not lay views out on its own, so the list is measured and laid out at
        // an exact 1080 by 1920; only then does an adapter-backed list create its visible rows as
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View row(ListView list, int position) {
        // Children hold only the visible rows, so the adapter position is shifted by the first
        // visible one: with first visible 0, position 1 is child 1.
        return laidOut(list).getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void menuAddsDishesToTheServerCartAndClearsIt() throws Exception {
        FoodOrderActivity activity = Robolectric.buildActivity(FoodOrderActivity.class, menu(FoodOrderActivity.class, 1)).setup().get();
        ListView dishes = activity.findViewById(R.id.id_right_listview);
        // The menu fills asynchronously; the first category of shop 1 has two dishes.
        TestServer.idleUntil(() -> dishes.getAdapter() != null && dishes.getAdapter().getCount() == 2);
        assertEquals(2, ((ListView) activity.findViewById(R.id.id_left_listview)).getAdapter().getCount());
        // Shop 1 has two categories, so the left list has two rows.
        View fish = row(dishes, 0);
        assertEquals("Steamed fish", text(fish, R.id.id_r_i_food_name_tv));

        click(fish.findViewById(R.id.id_r_i_food_add_tv));
        TestServer.idleUntil(() -> "1".equals(text(activity, R.id.id_count_tv)));
        // The row is fetched again instead of reusing fish, because the list may rebuild its row
        // views after the first add.
        click(row(dishes, 0).findViewById(R.id.id_r_i_food_add_tv));
        TestServer.idleUntil(() -> "2".equals(text(activity, R.id.id_count_tv)));
        assertEquals(2, cartTotal(301));
        // Two of the same dish come to 116.0, so this dish costs 58.0 in the backend data.
        assertEquals("¥116.0元", text(activity, R.id.id_price_tv));

        click(activity.findViewById(R.id.imgCart));
        BottomSheetLayout sheet = activity.findViewById(R.id.bottomsheet);
        assertTrue(sheet.isSheetShowing());
        RecyclerView lines = activity.findViewById(R.id.selectRecyclerView);
        // The first cart line shows the dish name in child 0; clicking its child 2 lowers the
        // total from 2 to 1, as the checks below show.
        ViewGroup line = (ViewGroup) laidOut(lines).getChildAt(0);
        assertEquals("Steamed fish", ((TextView) line.getChildAt(0)).getText().toString());
        click(line.getChildAt(2));
        TestServer.idleUntil(() -> "1".equals(text(activity, R.id.id_count_tv)));
        assertEquals(1, cartTotal(301));
        // Clearing empties the server cart, hides the count badge and closes the sheet.
        click(activity.findViewById(R.id.clear));
        TestServer.idleUntil(() -> activity.findViewById(R.id.id_count_tv).getVisibility() == View.GONE);
        assertEquals(0, Backend.get().list("carts").size());
        assertFalse(sheet.isSheetShowing());
    }

    @Test
    public void dishFromTheShopPageOpensItsDetailAndAddsIt() throws Exception {
        GoodsBean salad = new GoodsBean();
        salad.id = 302;
        salad.goods_name = "Garden salad";
        salad.price = "22.00";
        salad.account_label = Arrays.asList("素食");
        // With isFoodDetail true, a foodId and a GoodsBean, the menu opens straight into the
        // overlay for that dish.
        Intent intent = menu(FoodOrderActivity.class, 1).putExtra("isFoodDetail", true).putExtra("foodId", 302).putExtra("GoodsBean", salad);
        FoodOrderActivity activity = Robolectric.buildActivity(FoodOrderActivity.class, intent).setup().get();
        assertTrue(activity.findViewById(R.id.id_order_pop_framelayout).isShown());
        assertEquals("Garden salad", text(activity, R.id.id_food_show_name_tv));
        // The first account label of the bean appears in the first type field.
        assertEquals("素食", text(activity, R.id.id_food_show_type1_tv));
        ViewPager images = activity.findViewById(R.id.id_tab_ysa_top_vp);
        // Waits until the image pager has its adapter, so the dish's asynchronous load has
        // finished before the join click.
        TestServer.idleUntil(() -> images.getAdapter() != null);

        // The overlay's join button adds one of the shown dish to the server cart.
        click(activity.findViewById(R.id.id_foood_show_jion_tv));
        TestServer.idleUntil(() -> "1".equals(text(activity, R.id.id_count_tv)));
        assertEquals(1, cartTotal(302));
        // The close view hides only the overlay; the menu stays open.
        click(activity.findViewById(R.id.back_colse_view));
        assertFalse(activity.findViewById(R.id.id_order_pop_framelayout).isShown());
    }

    @Test
    public void menuAsksForLoginAnOrderAndADishOnSale() throws Exception {
        FoodOrderActivity activity = Robolectric.buildActivity(FoodOrderActivity.class, menu(FoodOrderActivity.class, 1)).setup().get();
        ListView categories = activity.findViewById(R.id.id_left_listview);
        ListView dishes = activity.findViewById(R.id.id_right_listview);
        TestServer.idleUntil(() -> categories.getAdapter() != null && dishes.getAdapter() != null);
        // With an empty cart the order button shows a toast and starts nothing.
        click(activity.findViewById(R.id.id_show_food_yddc_tv));
        assertEquals("你还没点餐哦", ShadowToast.getTextOfLatestToast());

        // The two seconds pass first so that the category click below is allowed to reload the
        // dish list.
        later();
        // The second category replaces the dish list: Rice comes first, and its second dish is off
        // sale, so that row shows a message in its count field and hides its add button.
        categories.performItemClick(row(categories, 1), 1, 1);
        TestServer.idleUntil(() -> dishes.getAdapter() != null && "Rice".equals(text(row(dishes, 0), R.id.id_r_i_food_name_tv)));
        assertEquals("该商品未上架", text(row(dishes, 1), R.id.id_r_i_food_count_tv));
        assertFalse(row(dishes, 1).findViewById(R.id.id_r_i_food_add_tv).isShown());

        // Sets the logged-out state (0) directly in preferences, so the next add click is refused
        // with a dialog.
        com.soldavel.ysaup.confige.MySharePreference.setCurrentLoginState(0);
        click(row(dishes, 0).findViewById(R.id.id_r_i_food_add_tv));
        assertEquals("登陆会员端后方可点餐", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        // Confirming the dialog starts the login screen, and the cart stays empty.
        assertEquals(com.soldavel.ysaup.activity.LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, Backend.get().list("carts").size());
    }

    @Test
    public void groupedMenuKeepsItsCartWithTheServer() throws Exception {
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, menu(OrderActivity.class, 1)).setup().get();
        // This screen puts all dishes in one sticky-header list, grouped by category, instead of
        // one list per category.
        se.emilsjolander.stickylistheaders.StickyListHeadersListView dishes = activity.findViewById(R.id.id_right_stickylist);
        TestServer.idleUntil(() -> dishes.getAdapter() != null);
        // Four dishes in all, over the two categories of shop 1.
        assertEquals(4, dishes.getAdapter().getCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.id_left_recycleview)).getAdapter().getItemCount());
        // The wrapped ListView is the one holding the row children, so it is the view that is laid
        // out and searched.
        ViewGroup list = laidOut(dishes.getWrappedList());
        assertEquals("Steamed fish", text(list.getChildAt(0), R.id.id_r_i_food_name_tv));

        click(list.getChildAt(0).findViewById(R.id.id_r_i_food_add_tv));
        TestServer.idleUntil(() -> "1".equals(text(activity, R.id.id_count_tv)));
        // The minus button takes the dish from 1 back to 0; this screen shows "0" rather than
        // hiding the badge.
        click(list.getChildAt(0).findViewById(R.id.id_r_i_food_jin_tv));
        TestServer.idleUntil(() -> "0".equals(text(activity, R.id.id_count_tv)));
        // 0 may mean the line was removed or kept at zero; cartTotal does not tell the two apart.
        assertEquals(0, cartTotal(301));
        click(list.getChildAt(0).findViewById(R.id.id_r_i_food_add_tv));
        TestServer.idleUntil(() -> "1".equals(text(activity, R.id.id_count_tv)));
        assertEquals(1, cartTotal(301));

        // Clicking row 0, Steamed fish, opens the dish overlay on this screen too.
        dishes.getWrappedList().performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("Steamed fish", text(activity, R.id.id_food_show_name_tv));
        click(activity.findViewById(R.id.id_foood_show_jion_tv));
        TestServer.idleUntil(() -> "2".equals(text(activity, R.id.id_count_tv)));
        assertEquals(2, cartTotal(301));
        // Same 2 × 58.0 as the plain menu, but this screen formats the price with the fullwidth
        // yen sign.
        assertEquals("￥116.0元", text(activity, R.id.id_price_tv));

        click(activity.findViewById(R.id.imgCart));
        ViewGroup line = (ViewGroup) laidOut((RecyclerView) activity.findViewById(R.id.selectRecyclerView)).getChildAt(0);
        click(line.getChildAt(2));
        TestServer.idleUntil(() -> "1".equals(text(activity, R.id.id_count_tv)));
        assertEquals(1, cartTotal(301));
        // Here the order button uses a plain start rather than a start for result, and passes the
        // shop id.
        click(activity.findViewById(R.id.id_show_food_yddc_tv));
        Intent commit = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderCommitActivity.class.getName(), commit.getComponent().getClassName());
        assertEquals(1, commit.getIntExtra("shopId", 0));
        // Clearing resets the badge to "0" and leaves no cart lines on the server.
        click(activity.findViewById(R.id.clear));
        TestServer.idleUntil(() -> "0".equals(text(activity, R.id.id_count_tv)));
        assertEquals(0, Backend.get().list("carts").size());
    }

    @Test
    public void groupOfElevenDishesKeepsEachDishApartInTheCart() throws Exception {
        for (int i = 1; i <= 9; i++) {
            // Each copy is a deep copy of dish 302 with a new id from 9101 to 9109, so changing
            // its id leaves 302 alone and the first category grows to eleven dishes.
            JsonObject dish = Backend.get().find("goods", 302).deepCopy();
            dish.addProperty("id", 9100 + i);
            Backend.get().list("goods").add(dish);
        }
        try {
            OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, menu(OrderActivity.class, 1)).setup().get();
            se.emilsjolander.stickylistheaders.StickyListHeadersListView dishes = activity.findViewById(R.id.id_right_stickylist);
            TestServer.idleUntil(() -> dishes.getAdapter() != null);
            // Rows come straight from the adapter; positions 0 to 10 are the eleven dishes of the
            // first group, so 10 is the last copy and 11 is Rice, the first dish of the next
            // group.
            View last = dishes.getAdapter().getView(10, null, dishes.getWrappedList());
            View rice = dishes.getAdapter().getView(11, null, dishes.getWrappedList());
            assertEquals("Rice", text(rice, R.id.id_r_i_food_name_tv));
            click(last.findViewById(R.id.id_r_i_food_add_tv));
            TestServer.idleUntil(() -> "1".equals(text(activity, R.id.id_count_tv)));
            click(rice.findViewById(R.id.id_r_i_food_add_tv));
            TestServer.idleUntil(() -> "2".equals(text(activity, R.id.id_count_tv)));
            // Each add went to its own dish: the last copy, 9109, and Rice, 303, each hold one.
            assertEquals(1, cartTotal(9109));
            assertEquals(1, cartTotal(303));
        } finally {
            // Runs even when an assertion fails, because the goods list is shared with the other
            // tests.
            for (int i = 1; i <= 9; i++) {
                Backend.get().list("goods").remove(Backend.get().find("goods", 9100 + i));
            }
        }
    }

    /** Picks a day and then a time in the two dialogs the time field opens. */
    private static void pickTime(Activity activity, int year, int month, int day, int hour, int minute) {
        // Clicking the time field opens a date dialog; confirming it opens a time dialog, so each
        // confirm is idled before the next dialog is read.
        click(activity.findViewById(R.id.id_yuyue_time_tv));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 is January.
        date.updateDate(year, month, day);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void bookingWithSmsCodeIsStoredAndConfirmed() throws Exception {
        // Seeds a cart line for shop 2 straight in the backend, so the menu shows a count of 2 on
        // load with no clicks.
        JsonObject line = new JsonObject();
        line.addProperty("uid", 101);
        line.addProperty("shop_id", 2);
        line.addProperty("goods_id", 321);
        line.addProperty("total", 2);
        Backend.get().list("carts").add(line);
        FoodOrderActivity menu = Robolectric.buildActivity(FoodOrderActivity.class, menu(FoodOrderActivity.class, 2)).setup().get();
        TestServer.idleUntil(() -> "2".equals(text(menu, R.id.id_count_tv)));
        click(menu.findViewById(R.id.id_show_food_yddc_tv));
        // The plain menu starts the form for a result, unlike the grouped menu.
        Intent form = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(OrderCommitActivity.class.getName(), form.getComponent().getClassName());

        // The form is built from the exact intent the menu sent, so it reads the extras the menu
        // chose.
        OrderCommitActivity commit = Robolectric.buildActivity(OrderCommitActivity.class, form).setup().get();
        ViewGroup rows = commit.findViewById(R.id.id_order_commit_conent_ll_two);
        TestServer.idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("Beef noodles", text(rows.getChildAt(0), R.id.id_cart_item_food_name));
        assertEquals("x 2", text(rows.getChildAt(0), R.id.id_cart_item_food_count));
        // Two Beef noodles at 28.0 each come to 56.0.
        assertEquals("¥56.0元", text(commit, R.id.id_cost_tv1));
        pickTime(commit, 2027, 0, 15, 19, 30);
        // The chosen month 0 is shown as 1 with no zero padding, and the seconds are fixed at 00.
        assertEquals("2027-1-15 19:30:00", text(commit, R.id.id_yuyue_time_tv));
        type(commit, R.id.id_activity_order_commit_yyrs_et, "4");
        type(commit, R.id.id_activity_order_commit_contacts_et, "Bob");
        type(commit, R.id.id_activity_order_commit_phone_et, "13800000009");
        click(commit.findViewById(R.id.id_order_commit_get_code_tv));
        // The code request has finished once the backend holds a captcha for the phone; the test
        // types that same code.
        TestServer.idleUntil(() -> Backend.get().captcha("13800000009") != null);
        type(commit, R.id.id_activity_order_commit_code_et, Backend.get().captcha("13800000009"));
        type(commit, R.id.id_activity_order_commit_msg_et, "Quiet table");
        click(commit.findViewById(R.id.id_show_food_yddc_tv));
        // The submit is asynchronous and ends by starting the success screen for a result.
        TestServer.idleUntil(() -> shadowOf(commit).peekNextStartedActivityForResult() != null);

        Intent done = shadowOf(commit).getNextStartedActivityForResult().intent;
        assertEquals(OrderCommitSuccActivity.class.getName(), done.getComponent().getClassName());
        // The new booking is the last entry of the bookings list, and its id is what the success
        // intent carries as order_id.
        JsonObject booking = Backend.get().list("bookings").get(Backend.get().list("bookings").size() - 1).getAsJsonObject();
        assertEquals(done.getStringExtra("order_id"), booking.get("id").getAsString());
        assertEquals(2, booking.get("shop_id").getAsInt());
        assertEquals(0, booking.get("status").getAsInt());
        assertEquals("Bob", booking.get("contacts").getAsString());
        assertEquals("Quiet table", booking.get("remark").getAsString());
        assertEquals("Beef noodles", booking.getAsJsonArray("goods").get(0).getAsJsonObject().get("goods_name").getAsString());
        // Storing the booking also emptied the cart.
        assertEquals(0, Backend.get().list("carts").size());

        OrderCommitSuccActivity succ = Robolectric.buildActivity(OrderCommitSuccActivity.class, done).setup().get();
        TestServer.idleUntil(() -> text(succ, R.id.id_order_succ_number_tv).length() > 0);
        assertEquals("订单编号:" + booking.get("order_no").getAsString(), text(succ, R.id.id_order_succ_number_tv));
        // The success page zero-pads the month, unlike the form's time field.
        assertEquals("您预订 2027-01-15 19:30:00 预约4人", text(succ, R.id.id_order_succ_time_tv));
        assertEquals("预留电话:13800000009", text(succ, R.id.id_order_succ_phone_tv));
        click(succ.findViewById(R.id.id_back_home_tv));
        // Back home finishes the success page with 200; handing that result to the form makes it
        // finish with 200 as well.
        assertEquals(200, shadowOf(succ).getResultCode());
        shadowOf(commit).receiveResult(done, 200, null);
        assertTrue(commit.isFinishing());
        assertEquals(200, shadowOf(commit).getResultCode());
    }

    @Test
    public void bookingFormChecksItsFieldsAndTheCode() throws Exception {
        // The form is opened directly with only shop extras and an empty cart, so only its own
        // field checks run.
        Intent form = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderCommitActivity.class)
                .putExtra("logoUrl", "/uploads/shop2.png").putExtra("shopName", "Lakeside Noodles").putExtra("shopId", 2);
        OrderCommitActivity commit = Robolectric.buildActivity(OrderCommitActivity.class, form).setup().get();
        View submit = commit.findViewById(R.id.id_show_food_yddc_tv);
        // Each submit toasts about the first field that fails, in order: time, number of people,
        // contact name, phone, then code.
        click(submit);
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        pickTime(commit, 2027, 1, 1, 12, 0);
        click(submit);
        assertEquals("请输入预约人数", ShadowToast.getTextOfLatestToast());
        type(commit, R.id.id_activity_order_commit_yyrs_et, "2");
        click(submit);
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        type(commit, R.id.id_activity_order_commit_contacts_et, "Bob");
        type(commit, R.id.id_activity_order_commit_phone_et, "12345");
        click(submit);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // The get-code button checks the phone by itself and shows its own message.
        click(commit.findViewById(R.id.id_order_commit_get_code_tv));
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        type(commit, R.id.id_activity_order_commit_phone_et, "13800000008");
        click(submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // The count is kept so the failed submit can be shown to store nothing.
        int bookings = Backend.get().list("bookings").size();
        type(commit, R.id.id_activity_order_commit_code_et, "0000");
        click(submit);
        // A rejected code fails only after the request returns, hence the wait for the failure
        // toast.
        TestServer.idleUntil(() -> "提交失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(bookings, Backend.get().list("bookings").size());
        assertNull(shadowOf(commit).getNextStartedActivity());
    }

    /** The row of a bookings list that shows the order number, or null. */
    private static View booking(ListView list, String orderNo) {
        // No adapter means the list has not loaded yet; null lets idleUntil keep polling.
        if (list.getAdapter() == null) {
            return null;
        }
        laidOut(list);
        // Only laid-out visible rows are searched, so a booking off screen also gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (("订单编号:" + orderNo).equals(text(list.getChildAt(i), R.id.id_m_yy_number))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The bookings list of the tab at the position, once the pager made its page. */
    private static ListView tab(ViewPager pager, int position) throws Exception {
        // Pages are made after the idle and the pager's children are not kept in position order,
        // so the page is matched through the private position field of its LayoutParams, read by
        // reflection; null if no page has that position yet.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        Field pagePosition = ViewPager.LayoutParams.class.getDeclaredField("position");
        pagePosition.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (pagePosition.getInt(page.getLayoutParams()) == position) {
                return page.findViewById(R.id.id_my_order_listview);
            }
        }
        return null;
    }

    @Test
    public void myBookingsAreCancelledOpenedAndDeleted() throws Exception {
        OrderingYuYueActivity activity = Robolectric.buildActivity(OrderingYuYueActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.id_my_order_vp);
        ListView all = tab(pager, 0);
        // Tab 0 lists all bookings once the backend reply arrives.
        TestServer.idleUntil(() -> booking(all, "YY202512050604") != null);
        View row = booking(all, "YY202512050604");
        assertEquals("成功,可使用", text(row, R.id.id_m_yy_status));
        assertEquals("Lakeside Noodles", text(row, R.id.id_m_yy_shopname));
        // The time text ends with the booked number of people, 3.
        assertTrue(text(row, R.id.id_m_yy_time).endsWith(" 预约3人"));

        // The two seconds pass first so the list can reload after the cancel.
        later();
        click(row.findViewById(R.id.id_m_yy_cancel_yy));
        assertEquals("确定要取消对【Lakeside Noodles】的订餐预约吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        // After the confirm, the row's status text changes and the backend stores status -3 for
        // booking 604.
        TestServer.idleUntil(() -> "用户取消".equals(text(booking(all, "YY202512050604"), R.id.id_m_yy_status)));
        assertEquals(-3, Backend.get().find("bookings", 604).get("status").getAsInt());

        View done = booking(all, "YY202511200602");
        // Clicking at the row's adapter position starts the detail for a result with the booking's
        // id.
        all.performItemClick(done, all.getPositionForView(done), 0);
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(602, open.getIntExtra("orderId", 0));
        NormalYuyueDetailActivity detail = Robolectric.buildActivity(NormalYuyueDetailActivity.class, open).setup().get();
        TestServer.idleUntil(() -> text(detail, R.id.id_m_yy_number).length() > 0);
        assertEquals("已成功核销", text(detail, R.id.id_m_yy_status));
        assertEquals("56.00元", text(detail, R.id.id_cost_tv));
        ViewGroup goods = detail.findViewById(R.id.id_order_content_ll);
        assertEquals("Beef noodles", text(goods.getChildAt(0), R.id.id_goods_item_food_name));
        assertEquals("x 2", text(goods.getChildAt(0), R.id.id_goods_item_food_count));

        // After the confirm, the detail finishes with result code 200.
        click(detail.findViewById(R.id.id_cancel_tv));
        confirm();
        TestServer.idleUntil(detail::isFinishing);
        assertEquals(200, shadowOf(detail).getResultCode());
        // Time passes first so that the result can reload the list; after the reload, booking 602
        // is no longer shown.
        later();
        shadowOf(activity).receiveResult(open, 200, null);
        TestServer.idleUntil(() -> booking(all, "YY202511200602") == null);
        // Tab 2 lists one booking, 603, shown with its failed status.
        ListView failed = tab(pager, 2);
        TestServer.idleUntil(() -> failed.getAdapter() != null);
        assertEquals(1, failed.getAdapter().getCount());
        assertEquals("预约失败", text(booking(failed, "YY202511250603"), R.id.id_m_yy_status));
    }

    @Test
    public void bookingDetailKeepsPendingOnesAndHidesOthersBookings() throws Exception {
        // Booking 601 opened with status 0 loads its detail but leaves its cancel view not
        // clickable.
        Intent pending = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NormalYuyueDetailActivity.class)
                .putExtra("orderId", 601).putExtra("status", 0);
        NormalYuyueDetailActivity detail = Robolectric.buildActivity(NormalYuyueDetailActivity.class, pending).setup().get();
        TestServer.idleUntil(() -> text(detail, R.id.id_m_yy_number).length() > 0);
        assertEquals("待处理", text(detail, R.id.id_m_yy_status));
        assertFalse(detail.findViewById(R.id.id_cancel_tv).isClickable());

        // A copy of the intent with id 999, which the backend lacks: the detail hides its card and
        // toasts.
        Intent other = new Intent(pending).putExtra("orderId", 999).putExtra("status", 1);
        NormalYuyueDetailActivity missing = Robolectric.buildActivity(NormalYuyueDetailActivity.class, other).setup().get();
        TestServer.idleUntil(() -> missing.findViewById(R.id.id_order_cardView).getVisibility() == View.GONE);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }
}
