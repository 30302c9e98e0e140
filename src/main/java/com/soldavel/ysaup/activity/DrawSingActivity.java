/*
 * Lets the user draw a signature on a DrawView and hands the saved image path back to the calling
 * screen. onCreate sets up the window and binds the views. setListeners then ties the floating
 * clear button to the drawing state: it scales in after a stroke ends, scales out when the canvas
 * is cleared, and appears after all moves are painted if anything is on the canvas. Saving
 * captures the canvas as a bitmap and passes it to SaveBitmapDialog. When that dialog reports a
 * path, the activity sets result code 200 with the path under "imgPath" and closes. finish is
 * overridden so each close through it plays the same exit animation.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.byox.drawview.enums.DrawingCapture;
import com.byox.drawview.views.DrawView;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.SaveBitmapDialog;
import com.soldavel.ysaup.utils.AnimateUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.jaeger.library.StatusBarUtil;

public class DrawSingActivity extends FragmentActivity {


    @BindView(R.id.draw_view)
    DrawView mDrawView;
    @BindView(R.id.fab_clear)
    FloatingActionButton mFabClearDraw;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉顶部Title的ActionBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request above must come before this call, because Android throws if a
        // window feature is requested after content has been added.
        setContentView(R.layout.activity_draw_sing);
        //初始化butterknife
        ButterKnife.bind(this);
        //设置状态栏颜色
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.red_top_back_color), 0);
        // This must run after ButterKnife.bind, since both listeners use mDrawView and
        // mFabClearDraw, which are null until binding fills them.
        setListeners();
    }

    /**
     * Receives clicks from both bound views. Save is refused with a toast while the canvas is
     * empty, so saveDraw is only ever reached with something drawn.
     */
    @OnClick({R.id.save_qm_tv, R.id.back_colse_view})
    void click(View view) {
        switch (view.getId()) {
            case R.id.back_colse_view:
                finish();
                // 左侧close按钮
                break;
            case R.id.save_qm_tv:
                // 右侧保存按钮
                if (mDrawView.isDrawViewEmpty()) {
                    ToasUtils.showToastMessage("请签名");
                } else {
                    saveDraw();
                }
                break;
        }
    }

    private void setListeners() {
        //画板的监听
        mDrawView.setOnDrawViewListener(new DrawView.OnDrawViewListener() {
            @Override
            public void onStartDrawing() {

            }

            @Override
            public void onEndDrawing() {
                // The visibility check means only the first stroke after a clear plays the
                // scale-in; later strokes find the button already visible and skip it.
                if (mFabClearDraw.getVisibility() == View.INVISIBLE) {
                    AnimateUtils.ScaleInAnimation(mFabClearDraw, 50, 300, new OvershootInterpolator(), true);
                }
            }

            @Override
            public void onClearDrawing() {
                // This mirrors the check in onEndDrawing, so clearing an already hidden button
                // does not replay the scale-out.
                if (mFabClearDraw.getVisibility() == View.VISIBLE) {
                    AnimateUtils.ScaleOutAnimation(mFabClearDraw, 50, 300, new OvershootInterpolator(), true);
                }
            }

            @Override
            public void onRequestText() {
            }

            @Override
            public void onAllMovesPainted() {
                // The canvas is checked for emptiness when the runnable runs, 300 ms later, not
                // when it is posted. A clear within that window therefore leaves the button
                // hidden. The button is shown directly here, without the scale animation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!mDrawView.isDrawViewEmpty()) {
                            mFabClearDraw.setVisibility(View.VISIBLE);
                        }
                    }
                }, 300);
            }
        });

        //清除画板的点击事件
        mFabClearDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearDraw();
            }
        });
    }

    //清除画板
    private void clearDraw() {
        // Only the canvas is reset here; hiding the button is left to the onClearDrawing callback.
        mDrawView.restartDrawing();
    }

    /**
     * createCapture returns an Object array: element 0 is cast to the preview Bitmap and element 1
     * is turned into the preview format string. Cancelling the dialog does nothing, so the user
     * stays on the canvas and can keep drawing.
     */
    private void saveDraw() {
        final SaveBitmapDialog saveBitmapDialog = SaveBitmapDialog.newInstance();
        final Object[] result = mDrawView.createCapture(DrawingCapture.BITMAP);
        saveBitmapDialog.setPreviewBitmap((Bitmap) result[0]);
        saveBitmapDialog.setPreviewFormat(String.valueOf(result[1]));
        saveBitmapDialog.setOnSaveBitmapListener(new SaveBitmapDialog.OnSaveBitmapListener() {
            @Override
            public void onSaveBitmapCompleted(String imagePath) {
                Log.v("TAG", "签名图片地址:" + imagePath);
                Intent intent = new Intent();
                intent.putExtra("imgPath", imagePath);
                // Result code 200 is a custom value, not RESULT_OK (which is -1), so the caller
                // must compare against 200 to pick up "imgPath".
                setResult(200, intent);
                finish();
            }

            @Override
            public void onSaveBitmapCanceled() {
            }
        });
        saveBitmapDialog.show(getSupportFragmentManager(), "saveBitmap");
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to follow finish directly to take effect: translate_none
        // is used for the screen that reappears and translate_between_to_down for this one as it
        // leaves.
        overridePendingTransition(R.anim.translate_none,
                R.anim.translate_between_to_down);
    }
}
