/*
 * Robolectric tests that drive the headlines tab, article detail and all-comments screens against
 * the Backend store and TestServer, asserting on views, started intents, toasts and stored rows.
 * Each test waits through TestServer.idleUntil for asynchronous loads, and simulated gestures
 * advance the main looper clock. Before each test the comment and collect lists are deep-copied,
 * and afterwards they are refilled in place from those copies, so rows a test adds, seeded ones
 * included, never reach the next test.
 */
package com.soldavel.ysaup;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soldavel.ysaup.activity.AllCommentActivity;
import com.soldavel.ysaup.activity.AptitudeBanliActivity;
import com.soldavel.ysaup.activity.ArticleDetailActivity;
import com.soldavel.ysaup.activity.ComplaintActivity;
import com.soldavel.ysaup.activity.CustomScanCodeActivity;
import com.soldavel.ysaup.activity.MainActivity;
import com.soldavel.ysaup.activity.ShareCustomActivity;
import com.soldavel.ysaup.activity.WebViewActivity;
import com.soldavel.ysaup.adapter.CommonVpPageAdapter;
import com.soldavel.ysaup.backend.Backend;
import com.soldavel.ysaup.bean.article_detail.Comment;
import com.soldavel.ysaup.bean.user.NormalUser;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.soldavel.ysaup.TestServer.fetch;
import static com.soldavel.ysaup.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The headlines tab, an article, and all comments of an article. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    static {
        // Runs once, when the class is loaded, before any test or setup method.
        new TestServer();
    }

    private JsonArray comments;
    private JsonArray collects;

    /** What the tests post is taken back afterwards, so other tests see the seeded articles. */
    @Before
    public void keepStore() {
        // A deep copy, so later adds and removes on the live arrays do not reach the snapshot.
        comments = Backend.get().list("article_comments").deepCopy();
        collects = Backend.get().list("article_collects").deepCopy();
    }

    @After
    public void restoreStoreAndIdle() {
        // The arrays Backend holds are refilled in place rather than replaced, so any reference to
        // them stays current. Idling then runs work the test left queued before the next test
        // starts.
        restore(Backend.get().list("article_comments"), comments);
        restore(Backend.get().list("article_collects"), collects);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void restore(JsonArray list, JsonArray saved) {
        while (list.size() > 0) {
            list.remove(0);
        }
        list.addAll(saved);
    }

    /** A finger drag on the view by dy pixels; the user then waits a moment. */
    private static void drag(View view, float dy) {
        // Sends only a down and an up event, 100 ms apart, at x 100 from y 500 to 500 plus dy. A
        // negative dy drags upward, as the load-more checks use it, and a positive one pulls down
        // to refresh. The 1.5 s idle lets the release and posted work run.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private static void scrollToEnd(ListView list) {
        // Moves to the last row so the following upward drag starts at the list's end.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String title(View row) {
        TextView one = row.findViewById(R.id.item_one_image_title_tv);
        // Rows come from either the one-image or the three-image layout; the first title id is
        // tried, and the other is used when it is absent.
        return (one != null ? one : (TextView) row.findViewById(R.id.item_three_image_title_tv)).getText().toString();
    }

    private static void send(EditText edit, String text) {
        edit.setText(text);
        // Acts as pressing the keyboard's send key, which is how both screens take a comment.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static JsonObject lastComment() {
        JsonArray list = Backend.get().list("article_comments");
        // The last element is the most recently appended row; an empty list would throw.
        return list.get(list.size() - 1).getAsJsonObject();
    }

    @Test
    public void headlinesTabShowsCategoriesHomeAndCategoryPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(R.id.id_tab_tt_tablayout);
        // Three tabs are expected, with the home page at index 0 and the categories after it.
        TestServer.idleUntil(() -> tabs.getTabCount() == 3);
        assertEquals("食品安全", tabs.getTabAt(1).getText().toString());

        ViewPager pager = main.findViewById(R.id.id_tab_tt_viewpager);
        // The adapter's views array is filled as pages are built, so each page is waited for
        // before its children are read.
        View[] pages = ((CommonVpPageAdapter) pager.getAdapter()).views;
        TestServer.idleUntil(() -> pages[0] != null
                && ((ViewGroup) pages[0].findViewById(R.id.id_tt_home_list_linear)).getChildCount() == 3);
        ViewGroup sections = pages[0].findViewById(R.id.id_tt_home_list_linear);
        assertEquals("—头条—", text(sections.getChildAt(0), R.id.id_tt_list_item_title));
        ViewGroup rows = sections.getChildAt(0).findViewById(R.id.id_tt_list_item_content_ll);
        assertEquals("Ten shops join the open-kitchen scheme", title(rows.getChildAt(0)));
        assertEquals("Keeping cold food cold", title(((ViewGroup) pages[0].findViewById(R.id.id_tt_home_wz_ll)).getChildAt(0)));
        // The home banner is expected to hold two pages; the category page below holds only one.
        assertEquals(2, ((ViewPager) pages[0].findViewById(R.id.id_tt_vp_viewpager)).getAdapter().getCount());
        rows.getChildAt(0).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // A click on the first home row starts the detail screen with article id 13 as a long
        // extra.
        assertEquals(13L, article.getLongExtra("article_id", 0));

        pager.setCurrentItem(1);
        TestServer.idleUntil(() -> pages[1] != null
                && ((ViewGroup) pages[1].findViewById(R.id.id_tt_other_ll)).getChildCount() == 2);
        ViewGroup list = pages[1].findViewById(R.id.id_tt_other_ll);
        assertEquals("Keeping cold food cold", title(list.getChildAt(0)));
        assertEquals("How to read a kitchen licence", title(list.getChildAt(1)));
        assertEquals(1, ((ViewPager) pages[1].findViewById(R.id.id_tt_vp_viewpager)).getAdapter().getCount());
        View ptr = pages[1].findViewById(R.id.id_tt_other_ptrclassframelayout);
        ScrollView scroll = pages[1].findViewById(R.id.id_tt_other_scrollview);
        // Scrolling to the bottom first makes the upward drag a load-more. The first drag waits
        // out the refreshing state, and the second must report no more data while the list keeps
        // its two rows.
        scroll.scrollTo(0, 100000);
        drag(ptr, -300);
        TestServer.idleUntil(() -> !((PtrFrameLayout) ptr).isRefreshing());
        drag(ptr, -300);
        TestServer.idleUntil(() -> "没有更多数据啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getChildCount());
        // Back at the top, a downward pull refreshes, which the success toast confirms before the
        // second row is clicked.
        scroll.scrollTo(0, 0);
        drag(ptr, 300);
        TestServer.idleUntil(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        list.getChildAt(1).performClick();
        assertEquals(12L, shadowOf(main).getNextStartedActivity().getLongExtra("article_id", 0));
    }

    @Test
    public void headlinesEntriesOpenTheirScreensAndTheScanResultShows() throws Exception {
        TestServer.loginNormal();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.id_tab_tt_viewpager);
        TestServer.idleUntil(() -> pager.getAdapter() != null && ((CommonVpPageAdapter) pager.getAdapter()).views[0] != null);
        View home = ((CommonVpPageAdapter) pager.getAdapter()).views[0];
        // Each pair maps an entry view id to the activity its click must start.
        // getNextStartedActivity consumes each intent, so every check sees only its own click.
        Object[][] entries = {{R.id.id_tt_zzbl_ll, AptitudeBanliActivity.class}, {R.id.id_tt_zyld_ll, WebViewActivity.class},
                {R.id.id_tt_tsjb_ll, ComplaintActivity.class}};
        for (Object[] entry : entries) {
            home.findViewById((Integer) entry[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(((Class) entry[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.id_tt_sazs_ll).performClick();
        // The scan entry starts for a result. The result sent back carries the request code
        // Constant.TYPE_XC_RETURN_CODE and the scanned text, which the screen shows as a toast.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CustomScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(main).receiveResult(scan, Constant.TYPE_XC_RETURN_CODE, new Intent().putExtra("result", "shop:7"));
        assertEquals("shop:7", ShadowToast.getTextOfLatestToast());

        // The exposure page is built directly with a title and id 801, and its loaded URL is
        // fetched to compare the page heading with the stored exposure's title.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("title", "维权曝光").putExtra("id", 801)).setup().get();
        assertEquals("维权曝光", text(page.getWindow().getDecorView(), R.id.id_title_tv));
        WebView web = page.findViewById(R.id.id_exposure_detail);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(fetch(url).contains("<h1>" + Backend.get().find("exposures", 801).get("title").getAsString() + "</h1>"));
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand;
        // after it the status layout must be hidden.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(page.findViewById(R.id.id_statuelayout).isShown());
    }

    @Test
    public void articleShowsPageRelatedAndCommentsThenCollectsCommentsAndShares() throws Exception {
        TestServer.loginNormal();
        // Article 11 in category 1, opened with a normal user logged in.
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra("article_id", 11L).putExtra("cate_id", 1)).setup().get();
        WebView web = detail.findViewById(R.id.id_article_detail_webview);
        TestServer.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The WebView only records the URL, so the page is fetched separately to check that it
        // serves this article.
        assertTrue(fetch(url).contains("<h1>Spring food safety checks begin</h1>"));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(detail.findViewById(R.id.id_success_view).isShown());
        // The like button's text is expected to be a zero count.
        assertEquals("0", text(detail.getWindow().getDecorView(), R.id.radio_like));
        ViewGroup related = detail.findViewById(R.id.id_article_detail_news_ll);
        assertEquals(1, related.getChildCount());
        assertEquals("Ten shops join the open-kitchen scheme", title(related.getChildAt(0)));
        ViewGroup comments = detail.findViewById(R.id.id_article_detail_all_comment_ll);
        assertEquals(3, comments.getChildCount());
        assertEquals("Our kitchen is ready", text(comments.getChildAt(0), R.id.item_comment_comment_content_tv));
        assertEquals("Green Garden", text(comments.getChildAt(0), R.id.item_comment_user_name_tv));

        detail.findViewById(R.id.id_article_detail_right_xin).performClick();
        TestServer.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 1 is used because the seeded collect list already holds one row; the new row must
        // name user 101 and article 11.
        JsonObject collect = Backend.get().list("article_collects").get(1).getAsJsonObject();
        assertEquals(101, collect.get("uid").getAsInt());
        assertEquals(11, collect.get("art_id").getAsInt());
        // A second tap on the same button removes the collect, bringing the list back to its one
        // seeded row.
        detail.findViewById(R.id.id_article_detail_right_xin).performClick();
        TestServer.idleUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Backend.get().list("article_collects").size());

        send(detail.findViewById(R.id.id_article_detail_comment_edit), "Checked our fridge today");
        TestServer.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored comment must carry the sent text and the logged-in user's id, 101.
        assertEquals("Checked our fridge today", lastComment().get("body").getAsString());
        assertEquals(101, lastComment().get("uid").getAsInt());

        detail.findViewById(R.id.id_article_detail_share).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareCustomActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Spring food safety checks begin", share.getStringExtra("title"));
        // The shared link must point at the web view page for article 11.
        assertTrue(share.getStringExtra("articleUrl").endsWith("/common/webview.html?id=11"));
        // The third child of the comments area opens the all-comments screen for the same article.
        comments.getChildAt(2).performClick();
        Intent all = shadowOf(detail).getNextStartedActivity();
        assertEquals(AllCommentActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(11L, all.getLongExtra("art_id", 0));
    }

    @Test
    public void allCommentsPageOnLoadMoreAndTakeANewComment() throws Exception {
        // Eleven comments on article 15, with ids 901 to 911 and rising create times. They are
        // added after keepStore's snapshot, so restoreStoreAndIdle removes them.
        for (int i = 1; i <= 11; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("id", 900 + i);
            comment.addProperty("art_id", 15);
            comment.addProperty("uid", 201);
            comment.addProperty("body", "Comment " + i);
            comment.addProperty("create_time", String.valueOf(1700500000 + i));
            Backend.get().list("article_comments").add(comment);
        }
        TestServer.loginNormal();
        AllCommentActivity all = Robolectric.buildActivity(AllCommentActivity.class, new Intent().putExtra("art_id", 15L)).setup().get();
        ListView list = all.findViewById(R.id.id_all_comment_lv);
        TestServer.idleUntil(() -> list.getAdapter() != null);
        // The first load shows ten of the eleven.
        assertEquals(10, list.getAdapter().getCount());
        View ptr = all.findViewById(R.id.id_all_comment_ptr);
        scrollToEnd(list);
        drag(ptr, -300);
        // One upward drag at the end loads the last comment; the list is expected in ascending
        // order, with Comment 1 first and Comment 11 last.
        TestServer.idleUntil(() -> list.getAdapter().getCount() == 11);
        assertEquals("Comment 1", ((Comment) list.getAdapter().getItem(0)).body);
        assertEquals("Comment 11", ((Comment) list.getAdapter().getItem(10)).body);
        scrollToEnd(list);
        drag(ptr, -300);
        // A further load-more finds nothing and leaves eleven rows.
        TestServer.idleUntil(() -> "没有更多数据啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list.getAdapter().getCount());

        send(all.findViewById(R.id.id_all_comment_edit), "Thanks for the list");
        // A sent comment is added to the list as a twelfth row and stored for article 15.
        TestServer.idleUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Thanks for the list", lastComment().get("body").getAsString());
        assertEquals(15, lastComment().get("art_id").getAsInt());
    }

    @Test
    public void commentAndCollectChecksAndFailures() throws Exception {
        // Login state is set to 0 before opening article 13, whose empty comment view is awaited.
        MySharePreference.setCurrentLoginState(0);
        AllCommentActivity all = Robolectric.buildActivity(AllCommentActivity.class, new Intent().putExtra("art_id", 13L)).setup().get();
        TestServer.idleUntil(() -> all.findViewById(R.id.id_all_comment_empty_view).isShown());
        // Kept to prove later that the stale-token attempt stored nothing.
        int stored = Backend.get().list("article_comments").size();
        // Whitespace-only text raises no toast at all, so it is stopped before the login check
        // that the next send meets.
        send(all.findViewById(R.id.id_all_comment_edit), "   ");
        assertNull(ShadowToast.getTextOfLatestToast());
        send(all.findViewById(R.id.id_all_comment_edit), "First!");
        assertEquals("登录后方可评论", ShadowToast.getTextOfLatestToast());

        // The saved user is kept but its token is replaced, so the send goes out and is refused,
        // leaving the stored count unchanged.
        TestServer.loginNormal();
        NormalUser stale = MySharePreference.getNormalUser();
        stale.token = "old-token";
        MySharePreference.saveNormalUser(stale);
        send(all.findViewById(R.id.id_all_comment_edit), "First!");
        TestServer.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(stored, Backend.get().list("article_comments").size());

        // A fresh login replaces the stale token, after which the comment posts, the empty view
        // hides and the list shows one row.
        TestServer.loginNormal();
        send(all.findViewById(R.id.id_all_comment_edit), "First!");
        TestServer.idleUntil(() -> all.findViewById(R.id.id_all_comment_success_view).isShown());
        assertFalse(all.findViewById(R.id.id_all_comment_empty_view).isShown());
        assertEquals(1, ((ListView) all.findViewById(R.id.id_all_comment_lv)).getAdapter().getCount());

        // Collect checks on article 12: one message at login state 0 and another with a shop
        // account, neither waiting on the server.
        MySharePreference.setCurrentLoginState(0);
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra("article_id", 12L)).setup().get();
        detail.findViewById(R.id.id_article_detail_right_xin).performClick();
        assertEquals("登录后方可收藏", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.loginShop();
        detail.findViewById(R.id.id_article_detail_right_xin).performClick();
        assertEquals("商家暂不支持收藏", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network set, the detail screen must open on its error view; the saved
        // network info is put back before the retry tap.
        shadowOf(cm).setActiveNetworkInfo(null);
        ArticleDetailActivity offline = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra("article_id", 12L)).setup().get();
        assertTrue(offline.findViewById(R.id.id_error_view).isShown());
        shadowOf(cm).setActiveNetworkInfo(network);
        // The retry text reloads, and the WebView then loads the page for article 12.
        offline.findViewById(R.id.id_common_loading_tv).performClick();
        WebView web = offline.findViewById(R.id.id_article_detail_webview);
        TestServer.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/common/webview.html?id=12"));
    }

    @Test
    public void anArticleThatIsGoneShowsTheErrorViewNotEndlessLoading() throws Exception {
        // Id 999 matches no stored article. Both screens must end on their error views with their
        // loading views hidden.
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra("article_id", 999L)).setup().get();
        TestServer.idleUntil(() -> detail.findViewById(R.id.id_error_view).isShown());
        assertFalse(detail.findViewById(R.id.id_loading_view).isShown());
        AllCommentActivity all = Robolectric.buildActivity(AllCommentActivity.class, new Intent().putExtra("art_id", 999L)).setup().get();
        TestServer.idleUntil(() -> all.findViewById(R.id.id_all_comment_error_view).isShown());
        assertFalse(all.findViewById(R.id.id_all_comment_loading_view).isShown());
    }

    @Test
    public void closingAnArticleLeavesImageLoadingRunningElsewhere() {
        // Builds and destroys a detail screen, then checks that Glide's application-scoped
        // requests are not left paused.
        Robolectric.buildActivity(ArticleDetailActivity.class, new Intent().putExtra("article_id", 12L)).setup().destroy();
        assertFalse(Glide.with(RuntimeEnvironment.getApplication()).isPaused());
    }
}
