/*
 * Runs the app's launch path under Robolectric and prints the resulting screen as an indented
 * tree. Initializing TestServer starts the backend first. The splash screen is then built with
 * every permission granted. The activity named in the splash screen's next intent is built from
 * that same intent. Once the home recommendation list has rows, print walks the decor view depth
 * first.
 */
package com.soldavel.ysaup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldavel.ysaup.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the server stand-in, launches the app as Android does
 * (MyApplication, then the launcher SplashActivity, which goes on to MainActivity) and prints the
 * screen it shows. Kept out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Class.forName with one argument initializes the class, so TestServer's static block
        // starts Backend before any screen asks it for data.
        Class.forName(TestServer.class.getName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE", "android.permission.CAMERA");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class name comes from the splash's intent rather than a fixed class, and the intent
        // itself is passed in so any extras the splash put on it reach the next screen.
        final Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // The home rows arrive from the backend asynchronously, so printing earlier would show an
        // empty list.
        TestServer.idleUntil(() -> ((ViewGroup) main.findViewById(R.id.id_tab_ysa_tueijin_ll)).getChildCount() > 0);
        System.out.println("Screen: " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView(), "");
    }

    /**
     * Skips any view that is not VISIBLE together with its whole subtree, prints a view only if it
     * has a resource id or is a TextView, and adds two spaces of indent per level; a TextView with
     * id title two levels down prints as four spaces, then TextView title "text".
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
