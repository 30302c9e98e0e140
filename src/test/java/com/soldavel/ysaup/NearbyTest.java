/*
 * Robolectric tests that drive the search screens, the nearby tab of the main screen, the food and
 * factory lists, the map, the city picker and the rankings list through taps, key actions, touch
 * gestures and sensor events, then check the rows, toasts and started intents. Every test reads
 * its expected shops from the shared `Backend.get()` lists, and two tests append extra shops there
 * and remove them again in a `finally` block so later tests see the original data. The private
 * helpers shared by the tests follow a fixed order: act on a view, run the main looper, then wait
 * with `TestServer.idleUntil` until asynchronous results have reached the views. `nextStarted`
 * pops the next started intent and checks its target class, and several tests build that intent's
 * activity to continue the flow.
 */
package com.soldavel.ysaup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soldavel.ysaup.activity.ArticleDetailActivity;
import com.soldavel.ysaup.activity.CitySelectorActivity;
import com.soldavel.ysaup.activity.FactoryDetailActivity;
import com.soldavel.ysaup.activity.GoodFoodActivity;
import com.soldavel.ysaup.activity.MainActivity;
import com.soldavel.ysaup.activity.MapActivity;
import com.soldavel.ysaup.activity.MoreBanDangActivity;
import com.soldavel.ysaup.activity.SearchActivity;
import com.soldavel.ysaup.activity.SearchDetailActivity;
import com.soldavel.ysaup.activity.ShopDetailActivity;
import com.soldavel.ysaup.activity.SplashActivity;
import com.soldavel.ysaup.adapter.CommonVpPageAdapter;
import com.soldavel.ysaup.backend.Backend;
import com.soldavel.ysaup.bean.YsaTueijinShopBean;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.dropmenu.DropDownMenu;
import com.soldavel.ysaup.page.NearByListPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.soldavel.ysaup.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, search results, the nearby tab, food/factory lists, map, city, rankings. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    static {
        // Runs once, when the class is loaded, before any test method.
        new TestServer();
    }

    @After
    public void idle() {
        // Runs whatever is still queued on the main looper, so work posted by one test does not
        // run during the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void search(EditText edit, String text) {
        // Setting the text alone starts no search: the search runs only when the editor action is
        // fired with `IME_ACTION_SEARCH`.
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shop names of the rows, as each row shows it. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // A null adapter gives an empty list rather than an exception, so callers can poll a list
        // whose data has not arrived yet.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A new row is inflated for each position by passing a null convertView, so the text
            // comes from the adapter's current data and not from any on-screen row; a row without
            // the shop name view fails here.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.id_tab_ysa_shopname_tv)).getText().toString());
        }
        return names;
    }

    private static void waitFor(ListView list, String... names) throws Exception {
        try {
            // The comparison is exact and keeps order, so the same names in a different order keep
            // the wait going.
            TestServer.idleUntil(() -> names(list).equals(Arrays.asList(names)));
        } catch (AssertionError e) {
            // When the wait gives up, a direct assertion is made instead, so the failure message
            // shows the expected and actual row names side by side.
            assertEquals(Arrays.asList(names), names(list));
        }
    }

    /** The shop list of a drop-down page, once its categories have come and built it. */
    private static ListView shopList(Activity activity) throws Exception {
        // Waits until the list exists at all, because the page builds its list only after the
        // categories arrive.
        TestServer.idleUntil(() -> activity.findViewById(R.id.id_view_delicious_listview) != null);
        return activity.findViewById(R.id.id_view_delicious_listview);
    }

    private static void tapRow(ListView list, int position) {
        // The row's own view is passed, and its position is also passed as the item id, so a
        // listener that reads the id gets the row index.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Scrolls the list to its end, then drags upwards on the pull-to-refresh view: load more. */
    private static void pullUp(ViewGroup ptr) {
        // Assumes the pull-to-refresh view's first child is the list.
        ListView list = (ListView) ptr.getChildAt(0);
        // At most 100 scrolls of half the list's height; the cap also ends the loop when the list
        // height is 0 and `scrollListBy(0)` would never reach the end.
        for (int i = 0; i < 100 && list.canScrollVertically(1); i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        settle();
        // Three events with the same times: press at y=400, move to y=200, release at y=0, which
        // is a drag of 400 pixels upwards starting at the bottom of the list.
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 200, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a drop-down menu tab and picks an entry, as a user taps them. */
    private static void pick(DropDownMenu menu, int tab, int position) {
        // Tab `tab` in the menu's first child is the tab button; clicking it opens that tab's
        // popup.
        settle();
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        // The popup list for tab `tab` is child `tab` of the third child of the menu's third
        // child; this path depends on how `DropDownMenu` lays out its children.
        ListView popup = (ListView) ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(tab);
        popup.performItemClick(popup.getAdapter().getView(position, null, popup), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickText(View view, String text) {
        // Every matching `TextView` in the tree is clicked, not only the first one, and the walk
        // goes on after a click.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            view.performClick();
        }
        // Depth-first walk over all descendants; views that are not `ViewGroup`s end the
        // recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static Intent nextStarted(Activity activity, Class<?> expected) {
        // Takes the intent off the shadow's queue, so each started activity can be checked only
        // once, in the order it was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // When no activity was started, the assertion compares the expected class name with null
        // and fails with both shown.
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    private static ListView nearbyList(MainActivity main) throws Exception {
        // `radio_1` switches the main screen to the nearby tab; the list and its adapter appear
        // only after the tab's data arrives, so the wait checks for both.
        main.findViewById(R.id.radio_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.idleUntil(() -> main.findViewById(R.id.id_view_delicious_listview) != null
                && ((ListView) main.findViewById(R.id.id_view_delicious_listview)).getAdapter() != null);
        return main.findViewById(R.id.id_view_delicious_listview);
    }

    @Test
    public void searchShowsTagsKeepsHistoryAndShakesTheShopCloud() throws Exception {
        // The accelerometer is added before `SearchActivity` is built, so the activity can find it
        // when it registers for sensor events.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("searchType", 0);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ViewGroup tags = search.findViewById(R.id.id_tueijin_flowlayout);
        ViewGroup cloud = search.findViewById(R.id.id_fly_fl);
        // The tag flow layout and the shop cloud fill asynchronously; both must have children
        // before either is checked.
        TestServer.idleUntil(() -> tags.getChildCount() > 0 && cloud.getChildCount() > 0);
        assertEquals("Noodles", ((TextView) tags.getChildAt(0)).getText().toString());

        search(search.findViewById(R.id.id_search_top_search_edit), "Lakeside");
        // A submitted search opens the results screen for a result, with request code 100 and the
        // typed text as `keywords`.
        ShadowActivity.IntentForResult detail = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(SearchDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals("Lakeside", detail.intent.getStringExtra("keywords"));
        assertEquals(100, detail.requestCode);
        tags.getChildAt(0).performClick();
        // Tapping a tag starts the same search, using the tag's text as the keyword.
        assertEquals("Noodles", shadowOf(search).getNextStartedActivityForResult().intent.getStringExtra("keywords"));

        // A second activity built from the same intent reads the history saved by the first
        // search, so "Lakeside" is its first history entry.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ViewGroup history = again.findViewById(R.id.id_search_flowlayout);
        assertEquals("Lakeside", ((TextView) history.getChildAt(0)).getText().toString());
        again.findViewById(R.id.id_clear_tv).performClick();
        assertEquals(0, history.getChildCount());
        // Clearing removes the stored history as well as the shown entries: the preference reads
        // back as null.
        assertNull(MySharePreference.getShopSearchHistory());

        // Fewer than ten shops all fall in the cloud's last group, which a shake brings in.
        ViewGroup stellar = (ViewGroup) cloud.getChildAt(0);
        // Before the shake the cloud's first group holds no views.
        assertEquals(0, stellar.getChildCount());
        // The event has an x acceleration of 30 with gravity on z; `idleFor(500 ms)` then lets
        // delayed work posted after the shake run.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{30, 0, 9.8f}).setTimestamp(1).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After the shake the group holds one view per shop in the backend, with shop 1 first.
        assertEquals(Backend.get().list("shops").size(), stellar.getChildCount());
        assertEquals("Green Garden Kitchen", ((TextView) stellar.getChildAt(0)).getText().toString());
        clickText(stellar, "Spring Water Dumplings");
        // Tapping a shop opens a dialog; pressing its "导航" text while no location is stored only
        // shows a toast.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "导航");
        assertEquals("定位失败，定位成功后重试", ShadowToast.getTextOfLatestToast());
        stellar.getChildAt(0).performClick();
        // Pressing "进店" in the first shop's dialog opens its detail screen for a result with shop
        // id 1.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "进店");
        ShadowActivity.IntentForResult shop = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(ShopDetailActivity.class.getName(), shop.intent.getComponent().getClassName());
        assertEquals(1, shop.intent.getIntExtra("id", -1));
    }

    @Test
    public void searchResultsOpenTheirDetailAndLoadMore() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity.class)
                .putExtra("searchType", 0).putExtra("keywords", "Water");
        SearchDetailActivity results = Robolectric.buildActivity(SearchDetailActivity.class, intent).setup().get();
        ListView list = results.findViewById(R.id.id_search_listview);
        // The keyword "Water" matches a factory and a shop; the factory row is first.
        waitFor(list, "Clear Water Foods Factory", "Spring Water Dumplings");
        tapRow(list, 0);
        // A factory row opens the factory detail screen and a shop row opens the shop detail
        // screen, each with the row's id.
        assertEquals(4, nextStarted(results, FactoryDetailActivity.class).getIntExtra("id", -1));
        tapRow(list, 1);
        Intent shop = nextStarted(results, ShopDetailActivity.class);
        assertEquals(5, shop.getIntExtra("id", -1));

        // Called before a new search in the results screen, as in each test that searches again on
        // a screen that has already loaded.
        settle();
        search(results.findViewById(R.id.id_search_top_search_edit), "Noodles");
        waitFor(list, "Lakeside Noodles", "Dianchi Rice Noodles");
        pullUp(results.findViewById(R.id.id_search_detail_ptr));
        // The pull-up fetches a later page for the current keyword; that page is empty, so only
        // the toast changes and the list keeps its two rows.
        TestServer.idleUntil(() -> "没有更多数据啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, names(list).size());

        // A result code of 200 from the shop detail screen makes the results screen finish and
        // pass code 200 back to its own caller.
        shadowOf(results).receiveResult(shop, 200, null);
        assertTrue(results.isFinishing());
        assertEquals(200, shadowOf(results).getResultCode());

        // `searchType` 1 switches the same screen to article search; its rows use an article
        // layout, and a click on the row view opens the article.
        Intent articles = new Intent(intent).putExtra("searchType", 1).putExtra("keywords", "cold");
        SearchDetailActivity found = Robolectric.buildActivity(SearchDetailActivity.class, articles).setup().get();
        ListView rows = found.findViewById(R.id.id_search_listview);
        TestServer.idleUntil(() -> rows.getAdapter() != null);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Keeping cold food cold", ((TextView) row.findViewById(R.id.item_one_image_title_tv)).getText().toString());
        row.performClick();
        nextStarted(found, ArticleDetailActivity.class);
    }

    @Test
    public void nearbyTabFiltersSearchesAndKeepsTheKeywordsWhenLoadingMore() throws Exception {
        // A stored position is set before the main screen starts, so the nearby list loads with
        // coordinates.
        MySharePreference.setCurrentLat("36.6610");
        MySharePreference.setCurrentLng("117.0200");
        MainActivity main = startMain();
        ListView list = nearbyList(main);
        TestServer.idleUntil(() -> names(list).size() == Backend.get().list("shops").size());
        assertEquals("Green Garden Kitchen", names(list).get(0));

        DropDownMenu menu = main.findViewById(R.id.dropDownMenu);
        // Each `pick` re-queries the list; the expected orders show that tab 2, entry 2 reorders
        // the noodle and dumpling shops and entry 0 restores the first order.
        pick(menu, 0, 2);
        waitFor(list, "Lakeside Noodles", "Spring Water Dumplings", "Dianchi Rice Noodles");
        pick(menu, 1, 1);
        TestServer.idleUntil(() -> names(list).get(0).equals("Spring Water Dumplings"));
        pick(menu, 2, 2);
        waitFor(list, "Spring Water Dumplings", "Dianchi Rice Noodles", "Lakeside Noodles");
        pick(menu, 2, 0);
        waitFor(list, "Lakeside Noodles", "Spring Water Dumplings", "Dianchi Rice Noodles");

        // The 20 extra shops would fill more pages if load-more dropped the keyword, but none of
        // their names contains "Noodles".
        List<JsonElement> extra = addShops(20);
        try {
            settle();
            search(main.findViewById(R.id.id_nearby_top_search_edit), "Noodles");
            waitFor(list, "Lakeside Noodles", "Dianchi Rice Noodles");
            pullUp(main.findViewById(R.id.id_view_delicious_ptr));
            TestServer.idleUntil(() -> "没有更多数据啦".equals(ShadowToast.getTextOfLatestToast()));
            // The list keeps exactly the two matches, so the next page was asked for with the same
            // keyword.
            assertEquals(Arrays.asList("Lakeside Noodles", "Dianchi Rice Noodles"), names(list));
        } finally {
            // Removing the extras in `finally` keeps the shared shop list unchanged for other
            // tests, even when an assertion fails.
            extra.forEach(Backend.get().list("shops")::remove);
        }
        tapRow(list, 1);
        // Row 1 is Dianchi Rice Noodles, which has shop id 7.
        assertEquals(7, nextStarted(main, ShopDetailActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void foodAndFactoryListsShowTheirKindOfShop() throws Exception {
        MainActivity main = startMain();
        // The third type entry opens the list screen for factories; the intent it started is used
        // to build that screen.
        main.findViewById(R.id.id_tab_ysa_type_tv3).performClick();
        GoodFoodActivity factories = Robolectric.buildActivity(GoodFoodActivity.class, nextStarted(main, GoodFoodActivity.class)).setup().get();
        assertEquals("透明工厂", ((TextView) factories.findViewById(R.id.title)).getText().toString());
        ListView list = shopList(factories);
        waitFor(list, "Clear Water Foods Factory");
        DropDownMenu menu = factories.findViewById(R.id.dropDownMenu);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(0).performClick();
        // The same child path as in `pick` gives the first tab's popup list, checked here while it
        // is open.
        ListView cates = (ListView) ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(0);
        assertEquals(Arrays.asList("全部", "饮品"), Arrays.asList(cates.getAdapter().getItem(0), cates.getAdapter().getItem(1)));
        // With the menu open, the back key closes the menu and does not finish the activity.
        factories.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!menu.isShowing() && !factories.isFinishing());
        tapRow(list, 0);
        assertEquals(4, nextStarted(factories, FactoryDetailActivity.class).getIntExtra("id", -1));

        main.findViewById(R.id.id_tab_ysa_type_tv1).performClick();
        GoodFoodActivity food = Robolectric.buildActivity(GoodFoodActivity.class, nextStarted(main, GoodFoodActivity.class)).setup().get();
        assertEquals("美食", ((TextView) food.findViewById(R.id.title)).getText().toString());
        ListView shops = shopList(food);
        // The food list shows every shop but one, and the check on the next line shows that the
        // one left out is the factory.
        TestServer.idleUntil(() -> names(shops).size() == Backend.get().list("shops").size() - 1);
        assertTrue(!names(shops).contains("Clear Water Foods Factory"));
        tapRow(shops, 0);
        assertEquals(1, nextStarted(food, ShopDetailActivity.class).getIntExtra("id", -1));

        // a nearby list page opens the shop of the tapped row
        NearByListPage page = new NearByListPage(0, food, Arrays.asList(new YsaTueijinShopBean(5, "", "Spring Water Dumplings", 0, 0, 0, 0, Arrays.asList("饺子", "A"))));
        // A page built directly from one bean with id 5 needs no network data; tapping its only
        // row opens shop 5.
        tapRow((ListView) page.findViewById(R.id.id_tab_nearby_vp_page_listview), 0);
        assertEquals(5, nextStarted(food, ShopDetailActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void mapShowsTheShopsNearTheFixTakenAtTheStart() throws Exception {
        // Location access is granted before the splash screen starts, so the splash screen can
        // request a location fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE", "android.permission.CAMERA");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        JsonObject shop = Backend.get().find("shops", 5);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        // The fix is placed at shop 5's own coordinates, so the shops near it are the ones the map
        // should show.
        fix.setLatitude(shop.get("lat").getAsDouble());
        fix.setLongitude(shop.get("lng").getAsDouble());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The fix is stored as the text of the latitude double, which the nearby requests later
        // read back.
        assertEquals(String.valueOf(fix.getLatitude()), MySharePreference.getCurrentLat());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(splash, MainActivity.class)).setup().get();
        main.findViewById(R.id.id_tab_ysa_type_tv4).performClick();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, nextStarted(main, MapActivity.class)).setup().get();
        ViewGroup mapView = map.findViewById(R.id.bmapView);
        ViewPager pager = map.findViewById(R.id.id_map_vp);
        TestServer.idleUntil(() -> pager.getAdapter() != null);
        // Both the map view and the pager hold two entries, the shops near the fix.
        assertEquals(2, mapView.getChildCount());
        assertEquals(2, pager.getAdapter().getCount());

        // The child count is read again after the first click, so the second click goes to
        // whatever child is last by then.
        mapView.getChildAt(1).performClick();
        mapView.getChildAt(mapView.getChildCount() - 1).performClick();
        // The positive button of the dialog opens the detail screen of shop 6.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, nextStarted(map, ShopDetailActivity.class).getIntExtra("id", -1));
        // Pager page 0 is shop 5, the shop at the fix.
        View page = ((CommonVpPageAdapter) pager.getAdapter()).views[0];
        assertEquals("Spring Water Dumplings", ((TextView) page.findViewById(R.id.id_map_vp_shop_name)).getText().toString());
        page.performClick();
        assertEquals(5, nextStarted(map, ShopDetailActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void cityPickedFromTheNearbyTabIsStoredAndReloadsItsShops() throws Exception {
        MainActivity main = startMain();
        ListView list = nearbyList(main);
        main.findViewById(R.id.home_top_rela_left).performClick();
        ShadowActivity.IntentForResult pickCity = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CitySelectorActivity.class.getName(), pickCity.intent.getComponent().getClassName());
        // The city picker is started for a result with request code 124.
        assertEquals(124, pickCity.requestCode);

        CitySelectorActivity selector = Robolectric.buildActivity(CitySelectorActivity.class, pickCity.intent).setup().get();
        ListView cities = selector.findViewById(R.id.city_listview);
        ListView districts = selector.findViewById(R.id.city_xin_listview);
        // Tapping a city fills the district list with that city's districts; tapping city 0
        // afterwards replaces them and sets the city name.
        tapRow(cities, 2);
        assertEquals("芝罘区", districts.getAdapter().getItem(0));
        tapRow(cities, 0);
        assertEquals("济南市", ((TextView) selector.findViewById(R.id.activity_chooes_cityname_tv)).getText().toString());
        // Picking a district finishes the picker with result code 456, the district name as an
        // extra, and that district's adcode stored in the preferences.
        tapRow(districts, 0);
        assertTrue(selector.isFinishing());
        Intent picked = shadowOf(selector).getResultIntent();
        assertEquals(456, shadowOf(selector).getResultCode());
        assertEquals("历下区", picked.getStringExtra("district"));
        assertEquals(370102, MySharePreference.getAdcode());

        // Passing the picker's result back updates the city label and reloads the nearby list for
        // the new district.
        shadowOf(main).receiveResult(pickCity.intent, 456, picked);
        assertEquals("历下区", ((TextView) main.findViewById(R.id.id_nearby_city)).getText().toString());
        waitFor(list, "Spring Water Dumplings", "Quancheng Tea House");
    }

    /** Adds shops "Extra A", "Extra B"… to the stand-in: copies of shop 5 (its district) with popularity and score of their own. */
    private static List<JsonElement> addShops(int count) {
        List<JsonElement> extra = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // A deep copy of shop 5 keeps its district and location, so every extra matches the
            // same district queries as shop 5.
            JsonObject shop = Backend.get().find("shops", 5).deepCopy();
            shop.addProperty("id", 900 + i);
            // The name letter is `'A' + i`, so counts of 26 or less give the letters A to Z; for i
            // = 2 the shop is "Extra C", with id 902, hot 2 and score 2.
            shop.addProperty("name", "Extra " + (char) ('A' + i));
            shop.addProperty("hot", i);
            shop.addProperty("score", i % 5);
            extra.add(shop);
            Backend.get().list("shops").add(shop);
        }
        return extra;
    }

    /** Loads more until the page says there is no more; gives the names of all rows, sorted. */
    private static List<String> loadToTheEnd(MainActivity main, ListView list) throws Exception {
        // Counts the toasts shown so far; loading stops at the first new toast, which is the page
        // saying that no more data exists.
        int shown = ShadowToast.shownToastCount();
        while (ShadowToast.shownToastCount() == shown) {
            int rows = names(list).size();
            pullUp(main.findViewById(R.id.id_view_delicious_ptr));
            // Each pull waits until rows are added or a toast is shown, so a new pull is never
            // sent before the last one has been answered.
            TestServer.idleUntil(() -> names(list).size() > rows || ShadowToast.shownToastCount() > shown);
        }
        List<String> names = names(list);
        // The names are sorted, so the result does not depend on the order in which the pages
        // arrived.
        Collections.sort(names);
        return names;
    }

    @Test
    public void loadMoreAfterACityPickOrASearchGoesOnWithTheSameQuery() throws Exception {
        List<JsonElement> extra = addShops(25);
        // The district holds 2 original shops plus the 25 extras, so 27 names are expected.
        List<String> district = new ArrayList<>(Arrays.asList("Quancheng Tea House", "Spring Water Dumplings"));
        extra.forEach(shop -> district.add(shop.getAsJsonObject().get("name").getAsString()));
        try {
            MainActivity main = startMain();
            ListView list = nearbyList(main);
            pick(main.findViewById(R.id.dropDownMenu), 2, 2);
            TestServer.idleUntil(() -> names(list).get(0).equals("Spring Water Dumplings"));
            // One pull-up loads the next page, after which every shop in the backend is listed.
            pullUp(main.findViewById(R.id.id_view_delicious_ptr));
            TestServer.idleUntil(() -> names(list).size() == Backend.get().list("shops").size());

            main.findViewById(R.id.home_top_rela_left).performClick();
            ShadowActivity.IntentForResult pickCity = shadowOf(main).getNextStartedActivityForResult();
            CitySelectorActivity selector = Robolectric.buildActivity(CitySelectorActivity.class, pickCity.intent).setup().get();
            tapRow(selector.findViewById(R.id.city_listview), 0);
            tapRow(selector.findViewById(R.id.city_xin_listview), 0);
            shadowOf(main).receiveResult(pickCity.intent, 456, shadowOf(selector).getResultIntent());
            // After the city pick, the first page of the new district holds 20 rows, fewer than
            // the 27 shops there, so loading to the end needs further pages.
            TestServer.idleUntil(() -> names(list).size() == 20);
            Collections.sort(district);
            assertEquals(district, loadToTheEnd(main, list));

            settle();
            // The keyword "Extra" matches only the 25 added shops; waiting for "Quancheng Tea
            // House" to disappear shows the new query has replaced the old rows.
            search(main.findViewById(R.id.id_nearby_top_search_edit), "Extra");
            TestServer.idleUntil(() -> !names(list).contains("Quancheng Tea House"));
            // `district` was sorted before, and removing names keeps it sorted, so it can be
            // compared directly with the sorted result.
            district.removeAll(Arrays.asList("Quancheng Tea House", "Spring Water Dumplings"));
            assertEquals(district, loadToTheEnd(main, list));
        } finally {
            extra.forEach(Backend.get().list("shops")::remove);
        }
    }

    @Test
    public void moreRankingsListTheShopsOfTheDistrict() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.id_moren_bd_view_ll).performClick();
        MoreBanDangActivity rankings = Robolectric.buildActivity(MoreBanDangActivity.class, nextStarted(main, MoreBanDangActivity.class)).setup().get();
        ListView list = rankings.findViewById(R.id.id_activity_rqb_lv);
        // The rankings list for the district holds only Dianchi Rice Noodles, shop id 7.
        waitFor(list, "Dianchi Rice Noodles");
        pullUp(rankings.findViewById(R.id.id_activity_rqb_ptr));
        // The pull-up brings no rows and shows the toast the test waits for.
        TestServer.idleUntil(() -> "数据已全部加载完成".equals(ShadowToast.getTextOfLatestToast()));
        tapRow(list, 0);
        assertEquals(7, nextStarted(rankings, ShopDetailActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void blankOrUnmatchedSearchesLeaveTheListsAsTheyAre() throws Exception {
        // Built without extras, so no search type is passed.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A keyword of only spaces starts no results screen and writes no history.
        search(search.findViewById(R.id.id_search_top_search_edit), "  ");
        assertNull(shadowOf(search).getNextStartedActivity());
        assertNull(MySharePreference.getShopSearchHistory());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity.class)
                .putExtra("searchType", 0).putExtra("keywords", "Bakery");
        SearchDetailActivity results = Robolectric.buildActivity(SearchDetailActivity.class, intent).setup().get();
        ListView found = results.findViewById(R.id.id_search_listview);
        waitFor(found, "Hill Bakery");
        settle();
        // an unmatched new keyword clears the earlier keyword's results
        search(results.findViewById(R.id.id_search_top_search_edit), "Nothing like it");
        // An unmatched keyword empties the list and shows a toast.
        TestServer.idleUntil(() -> "你搜索的内容不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.emptyList(), names(found));

        MainActivity main = startMain();
        ListView list = nearbyList(main);
        TestServer.idleUntil(() -> names(list).size() == Backend.get().list("shops").size());
        settle();
        // On the nearby tab, neither an empty keyword nor an unmatched one changes the list: all
        // shops remain.
        search(main.findViewById(R.id.id_nearby_top_search_edit), "");
        search(main.findViewById(R.id.id_nearby_top_search_edit), "Nothing like it");
        TestServer.idleUntil(() -> "此数据不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Backend.get().list("shops").size(), names(list).size());
    }

    @Test
    public void mapWithoutAFixOrABaiduAppSaysSo() throws Exception {
        // With no stored position the map shows a toast and no markers.
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        assertEquals("定位失败，定位成功后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) map.findViewById(R.id.bmapView)).getChildCount());

        MySharePreference.setCurrentLat("36.6610");
        MySharePreference.setCurrentLng("117.0200");
        MapActivity located = Robolectric.buildActivity(MapActivity.class).setup().get();
        ViewGroup mapView = located.findViewById(R.id.bmapView);
        TestServer.idleUntil(() -> mapView.getChildCount() > 0);
        // With a stored position the markers arrive asynchronously; clicking the first one and
        // then the last child leads to a dialog.
        mapView.getChildAt(0).performClick();
        mapView.getChildAt(mapView.getChildCount() - 1).performClick();
        // The negative button opens a second alert dialog, whose message is then checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
