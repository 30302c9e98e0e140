/*
 * Share sheet. The send button hands the title, description and article URL from the starting
 * intent to the system chooser as plain text. Cancel only closes the sheet, and every close plays
 * the slide-down exit animation.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.view.View;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;

/**
 * 分享: 标题, 描述和链接交给系统的分享
 */
public class ShareCustomActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_share_custom;
    }

    @Override
    protected void initView() {
        findViewById(R.id.id_share_send_tv).setOnClickListener(this);
        findViewById(R.id.id_share_cancel_tv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // Any other click, such as the cancel button, skips the share and falls through to
        // finish().
        if (view.getId() == R.id.id_share_send_tv) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getIntent().getStringExtra("title"));
            // The shared text is the description and the URL joined by a single space.
            intent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("description") + " "
                    + getIntent().getStringExtra("articleUrl"));
            startActivity(Intent.createChooser(intent, "分享到"));
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() on every exit path, so both buttons and the back key get the
        // same animation.
        overridePendingTransition(R.anim.translate_none, R.anim.translate_between_to_down);
    }
}
