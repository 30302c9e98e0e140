package com.soldavel.ysaup;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.platform.comjni.map.cloud.a;
import com.soldavel.ysaup.activity.LoginActivity;
import com.soldavel.ysaup.activity.MainActivity;
import com.soldavel.ysaup.activity.OpenapkActivity;
import com.soldavel.ysaup.activity.ShopDetailActivity;
import com.soldavel.ysaup.activity.WebViewActivity;
import com.soldavel.ysaup.activity.rongcloud.ConversationActivity;
import com.soldavel.ysaup.activity.rongcloud.ConversationListActivity;
import com.soldavel.ysaup.backend.Backend;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat, push, the deep link and the cloud search client. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    static {
        new TestServer();
    }

    /**
     * Slot 0 holds the last result object and slot 1 its status as a boxed Integer. A null status
     * means no answer has arrived yet.
     */
    private final Object[] got = new Object[2];

    @After
    public void idle() {
        // Draining the main looper lets tasks queued by this test run now, before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Resets user 201's token in Backend, so every test starts with "token-201" whatever the
        // previous test left there.
        Backend.get().find("users", 201).addProperty("token", "token-201");
    }

    /**
     * Resolves a VIEW intent for the uri through the package manager. It returns
     * ConversationActivity only on an exact class-name match and ConversationListActivity for any
     * other match. A uri that nothing handles makes resolveActivity return null, and the code then
     * throws at activityInfo.
     */
    private static Class<?> target(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo
                .name.equals(ConversationActivity.class.getName()) ? ConversationActivity.class : ConversationListActivity.class;
    }

    @Test
    public void merchantChatConnectsAsksUserInfosAndOpensConversations() throws Exception {
        RongIM.getInstance().disconnect();
        // Logs in as "greengarden". The later wait expects this account's chat user id to be
        // "201".
        TestServer.logInOnShopPage(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "greengarden", "13900000002");
        RongIM.getInstance().disconnect();

        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.idleUntil(() -> "201".equals(RongIM.getInstance().getCurrentUserId()));
        // This first lookup may return null. The wait below repeats the call until user 101 comes
        // back non-null.
        RongIM.getInstance().getUserInfo("101");
        TestServer.idleUntil(() -> RongIM.getInstance().getUserInfo("101") != null);
        assertEquals("Ann", RongIM.getInstance().getUserInfo("101").getName());

        String conversation = "rong://com.soldavel.ysaup/conversation/private?targetId=101&title=Ann";
        // The uri carries targetId 101 and title Ann. The opened conversation must show "Ann" in
        // its title bar.
        assertEquals(ConversationActivity.class, target(conversation));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(conversation))).setup().get();
        assertEquals("Ann", ((TextView) chat.findViewById(R.id.id_title)).getText().toString());
        chat.findViewById(R.id.id_back_ll).performClick();
        assertTrue(chat.isFinishing());
        // Because target falls back to the list class, this assertion also passes for any handler
        // other than ConversationActivity.
        assertEquals(ConversationListActivity.class, target("rong://com.soldavel.ysaup/conversationlist"));
    }

    @Test
    public void pushStoresTheRegistrationIdAndOpensTheMessagePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets start-up work store the id. It must equal JPush's own id and be
        // non-empty.
        assertEquals(JPushInterface.getRegistrationID(app), MySharePreference.getRegistrationID());
        assertFalse(MySharePreference.getRegistrationID().isEmpty());

        // The broadcast is limited to the app's package so only its receiver sees it. The extra is
        // the JSON the receiver parses; it carries id 31.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":31}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        try (InputStream page = new URL(next.getStringExtra("url")).openStream()) {
            // The \A delimiter makes Scanner return the whole response body as one token.
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("Your booking was accepted"));
        }
    }

    @Test
    public void deepLinkOpensTheShopItNames() {
        OpenapkActivity link = Robolectric.buildActivity(OpenapkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ysaup://open?shop_id=2&pk_name=com.soldavel.ysaup"))).setup().get();
        Intent next = shadowOf(link).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id", 0));

        OpenapkActivity bare = Robolectric.buildActivity(OpenapkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ysaup://open?pk_name=com.soldavel.ysaup"))).setup().get();
        // Without shop_id, no activity may be started at all.
        assertNull(shadowOf(bare).getNextStartedActivity());
    }

    private a cloudClient() {
        a client = new a();
        // All three callbacks write to the same slots, so await works for any request type. The
        // caller casts got[0] to the result type it expects.
        client.a(new CloudListener() {
            public void onGetSearchResult(CloudSearchResult result, int status) {
                got[0] = result;
                got[1] = status;
            }

            public void onGetDetailSearchResult(DetailSearchResult result, int status) {
                got[0] = result;
                got[1] = status;
            }

            public void onGetCloudRgcResult(CloudRgcResult result, int status) {
                got[0] = result;
                got[1] = status;
            }
        });
        return client;
    }

    /** Waits for the listener; returns the status it got, its result stays in got[0]. */
    private int await() throws Exception {
        // Blocks on idleUntil until some callback has stored a status.
        TestServer.idleUntil(() -> got[1] != null);
        int status = (Integer) got[1];
        // Clears the status so the next await waits for a fresh answer instead of returning this
        // one again.
        got[1] = null;
        return status;
    }

    @Test
    public void cloudClientDeliversSearchDetailAndReverseGeocode() throws Exception {
        a client = cloudClient();
        assertTrue(client.a(Urls.BASE + "/cloud/search?q=noodles"));
        // Each of the three requests must return true and then deliver status 0.
        assertEquals(0, await());
        assertEquals("Lakeside Noodles", ((CloudSearchResult) got[0]).poiList.get(0).title);
        assertTrue(client.b(Urls.BASE + "/cloud/detail?uid=3"));
        assertEquals(0, await());
        assertEquals("Hill Bakery", ((DetailSearchResult) got[0]).poiInfo.title);
        assertTrue(client.c(Urls.BASE + "/cloud/rgc?location=0,0"));
        assertEquals(0, await());
        assertEquals(1, ((CloudRgcResult) got[0]).customPois.size());
    }

    @Test
    public void cloudClientReportsErrorCodes() throws Exception {
        a client = cloudClient();
        // The empty URL must make the call return false. No await follows it.
        assertFalse(client.a(""));
        client.b(Urls.BASE + "/cloud/detail?uid=99");
        // The detail request for uid 99 must deliver status 2.
        assertEquals(2, await());
        // Nothing normally listens on port 1 of the loopback address, so this request cannot
        // connect. The test expects status -3 for it.
        client.a("http://127.0.0.1:1/cloud/search?q=x");
        assertEquals(-3, await());
    }
}
