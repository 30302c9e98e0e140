/*
 * Player view based on the Jzvd JzvdStd player that hides its own controls and shows video in
 * image display type 1. When the seek bar reaches 100, it hides itself and releases every Jzvd
 * player.
 */
package com.soldavel.ysaup.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

public class CustomVideo extends JzvdStd {

    public CustomVideo(Context context) {
        super(context);
        Jzvd.setVideoImageDisplayType(1);
    }

    public CustomVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the layout-inflated constructor hides the retry button, the start button and the
        // view itself; the code-only constructor leaves them visible.
        mRetryBtn.setVisibility(INVISIBLE);
        startButton.setVisibility(INVISIBLE);
        this.setVisibility(INVISIBLE);
        Jzvd.setVideoImageDisplayType(1);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        seekBar.setVisibility(INVISIBLE);
        // Reads the bar's current progress rather than the argument. At 100 the view is removed
        // from layout with GONE rather than just hidden, and all players are released.
        if (seekBar.getProgress() == 100) {
            this.setVisibility(GONE);
            Jzvd.releaseAllVideos();
        }
    }
}
