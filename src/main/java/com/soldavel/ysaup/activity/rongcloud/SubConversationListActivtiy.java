/*
 * Displays the sub-conversation list layout only, with no binding, status bar styling or back
 * handling.
 */
package com.soldavel.ysaup.activity.rongcloud;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.soldavel.ysaup.R;

public class SubConversationListActivtiy extends FragmentActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subconversationlist);
    }
}
