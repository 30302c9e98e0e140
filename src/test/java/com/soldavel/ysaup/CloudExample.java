/*
 * Sends a search, a detail search and a reverse geocode, one after another, through one cloud
 * client, and prints what reaches each listener callback. Each callback increments answers, and
 * each following request first waits until the count reaches the number of answers so far. This
 * keeps the three calls strictly in sequence.
 */
package com.soldavel.ysaup;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.platform.comjni.map.cloud.a;
import com.soldavel.ysaup.confige.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example of the cloud search client: a search, a detail search and a reverse
 * geocode against the server stand-in, printing what reaches the listener. Kept out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudExample {
    /**
     * Counts delivered callbacks. The waits in run compare it against 1, 2 and 3.
     */
    private int answers;

    @Test
    public void run() throws Exception {
        // Class.forName runs TestServer's static initialisation without constructing an instance.
        Class.forName(TestServer.class.getName());
        a client = new a();
        client.a(new CloudListener() {
            public void onGetSearchResult(CloudSearchResult result, int status) {
                // Reads the first hit, so an empty poiList would throw here instead of printing.
                System.out.println("search " + status + ": " + result.total + " found, first " + result.poiList.get(0).title);
                answers++;
            }

            public void onGetDetailSearchResult(DetailSearchResult result, int status) {
                System.out.println("detail " + status + ": " + result.poiInfo.title + ", " + result.poiInfo.address);
                answers++;
            }

            public void onGetCloudRgcResult(CloudRgcResult result, int status) {
                System.out.println("reverse geocode " + status + ": " + result.formattedAddress);
                answers++;
            }
        });
        client.a(Urls.BASE + "/cloud/search?q=garden");
        TestServer.idleUntil(() -> answers == 1);
        client.b(Urls.BASE + "/cloud/detail?uid=2");
        TestServer.idleUntil(() -> answers == 2);
        client.c(Urls.BASE + "/cloud/rgc?location=0,0");
        TestServer.idleUntil(() -> answers == 3);
    }
}
