/*
 * Shows the conversation list layout with a tinted status bar and a back control that finishes the
 * activity once ButterKnife has attached its click handler.
 */
package com.soldavel.ysaup.activity.rongcloud;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.jaeger.library.StatusBarUtil;

public class ConversationListActivity extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversationlist);

        // Needed even with no bound fields, because this call is what wires the back click
        // handler.
        ButterKnife.bind(this);

        StatusBarUtil.setColorForSwipeBack(this,getResources().getColor(R.color.rc_ad_file_list_no_select_file_text_state),0);

    }
    @OnClick(R.id.id_back_ll) void click(View view) {
        finish();
    }
}
