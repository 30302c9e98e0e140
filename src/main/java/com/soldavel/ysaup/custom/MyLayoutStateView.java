/*
 * The constructor stacks two centred children in a white frame: a spinner with a loading label,
 * and a tappable error text. It ends in the loading state. showLoading and showError make the
 * frame visible and switch which child shows, while hind removes the whole frame from layout.
 * Tapping the error text returns to loading before calling the listener, so progress already shows
 * while the retry runs.
 */
package com.soldavel.ysaup.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 盖在内容上的加载/出错层。初始即显示“加载中”；出错时点“重试”回调 ILoadingClickListener；
 * 加载成功后调用 hind() 隐藏。
 */
public class MyLayoutStateView extends FrameLayout {
    private View loadingView;
    private TextView errorView;
    private ILoadingClickListener iLoadingClickListener;

    public MyLayoutStateView(Context context) {
        this(context, null);
    }

    public MyLayoutStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Swallows touches so the content underneath cannot be used while this layer shows.
        setClickable(true);

        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER_HORIZONTAL);
        loading.addView(new ProgressBar(context));
        TextView loadingTv = new TextView(context);
        loadingTv.setText("加载中...");
        loading.addView(loadingTv);
        loadingView = loading;
        // Both children are centred and overlap in the frame; the show methods keep only one of
        // them visible.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorView = new TextView(context);
        errorView.setText("加载失败，点击重试");
        errorView.setGravity(Gravity.CENTER);
        // Raw pixels, not dp, so the padding is smaller on denser screens.
        errorView.setPadding(40, 40, 40, 40);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // The listener is optional; without one, a tap only switches the layer back to
                // loading.
                if (iLoadingClickListener != null) {
                    iLoadingClickListener.loading();
                }
            }
        });
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts in the loading state, so the layer shows as soon as it is inflated.
        showLoading();
    }

    public void setiLoadingClickListener(ILoadingClickListener iLoadingClickListener) {
        this.iLoadingClickListener = iLoadingClickListener;
    }

    public void showLoading() {
        // Also makes the frame visible again after hind().
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
    }

    public void showError() {
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }

    public void hind() {
        // The children keep their last visibility, which is why both show methods set each child
        // explicitly.
        setVisibility(GONE);
    }

    /**
     * Called when the user taps the error text, by which time the layer is already back in its
     * loading state.
     */
    public interface ILoadingClickListener {
        void loading();
    }
}
