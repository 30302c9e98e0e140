/*
 * Shows a conversation screen whose header text comes from the "title" query parameter of the
 * launching Intent's data URI, with a tinted status bar and a back control that closes the screen.
 */
package com.soldavel.ysaup.activity.rongcloud;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.jaeger.library.StatusBarUtil;

public class ConversationActivity extends FragmentActivity {

    @BindView(R.id.id_title)
    TextView mTitleTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);

        // Binding must come after setContentView so that the title and back views exist, and
        // before initView, which reads mTitleTv.
        ButterKnife.bind(this);

        StatusBarUtil.setColorForSwipeBack(this,getResources().getColor(R.color.rc_ad_file_list_no_select_file_text_state),0);
        initView();
    }

    private void initView() {
        String title = getIntent().getData().getQueryParameter("title");
        mTitleTv.setText(title);
    }
    @OnClick(R.id.id_back_ll) void click(View view) {
        finish();
    }
}
