/*
 * Base frame layout for tabs: it keeps a LayoutInflater for subclasses and can open another
 * activity with custom transitions.
 */
package com.soldavel.ysaup.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.soldavel.ysaup.R;

public class BaseTab extends FrameLayout {
   protected LayoutInflater inflater;
    public BaseTab(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }
    /**
     * 传入Class文件开启Aty
     * @param activity
     * @param cls
     */
    protected void startAty(Activity activity, Class cls) {
        Intent it = new Intent(activity, cls);
        activity.startActivity(it);
        // Called right after startActivity, which is where overridePendingTransition must run for
        // the new screen to use these enter and exit animations.
        activity.overridePendingTransition(R.anim.translate_right_to_between, R.anim.translate_between_to_left);
    }

}
