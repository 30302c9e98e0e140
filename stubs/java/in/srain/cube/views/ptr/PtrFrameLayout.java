package in.srain.cube.views.ptr;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for ultra-ptr's PtrFrameLayout (load-more fork): a FrameLayout around one content
 * child, with no header or footer drawing. A vertical drag released beyond a threshold starts a
 * refresh (down, when checkCanDoRefresh allows) or a load more (up, when the handler is a
 * PtrDefaultHandler2 and checkCanDoLoadMore allows); the mode limits which of the two a drag may
 * start. autoRefresh() starts a refresh. The handler is called in a task posted on this view.
 * isRefreshing() is true from the start until refreshComplete(), but at least the loading min
 * time (default 500 ms) after the start.
 */
public class PtrFrameLayout extends FrameLayout {

    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    private PtrHandler handler;
    private Mode mode = Mode.BOTH;
    private boolean refreshing;
    private long startTime;
    private int loadingMinTime = 500;
    private boolean disableWhenHorizontalMove;
    private float downX;
    private float downY;
    private final float pullDistance;
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            refreshing = false;
        }
    };

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setLoadingMinTime(int loadingMinTime) {
        this.loadingMinTime = loadingMinTime;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        disableWhenHorizontalMove = disable;
    }

    /**
     * Header animation settings: no header is drawn, so these have no effect.
     */
    public void setDurationToCloseHeader(int duration) {
    }

    public void setDurationToCloseFooter(int duration) {
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
    }

    public void setPullToRefresh(boolean pullToRefresh) {
    }

    public void autoRefresh() {
        begin(false);
    }

    /**
     * Both arguments are true at every call: it starts a refresh like autoRefresh().
     */
    public void autoRefresh(boolean atOnce, boolean header) {
        begin(false);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void refreshComplete() {
        long left = startTime + loadingMinTime - SystemClock.uptimeMillis();
        removeCallbacks(complete);
        if (left > 0) {
            postDelayed(complete, left);
        } else {
            refreshing = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!(disableWhenHorizontalMove && Math.abs(dx) > Math.abs(dy))) {
                    release(dy);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void release(float dy) {
        if (handler == null || refreshing || getChildCount() == 0) {
            return;
        }
        if (dy > pullDistance && (mode == Mode.REFRESH || mode == Mode.BOTH)
                && handler.checkCanDoRefresh(this, getChildAt(0), null)) {
            begin(false);
        } else if (dy < -pullDistance && (mode == Mode.LOAD_MORE || mode == Mode.BOTH)
                && handler instanceof PtrDefaultHandler2
                && ((PtrDefaultHandler2) handler).checkCanDoLoadMore(this, getChildAt(0), null)) {
            begin(true);
        }
    }

    private void begin(final boolean loadMore) {
        if (handler == null || refreshing) {
            return;
        }
        refreshing = true;
        startTime = SystemClock.uptimeMillis();
        removeCallbacks(complete);
        post(new Runnable() {
            @Override
            public void run() {
                if (loadMore) {
                    ((PtrDefaultHandler2) handler).onLoadMoreBegin(PtrFrameLayout.this);
                } else {
                    handler.onRefreshBegin(PtrFrameLayout.this);
                }
            }
        });
    }
}
