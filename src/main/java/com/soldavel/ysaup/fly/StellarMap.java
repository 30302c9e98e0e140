/*
 * A frame that scatters one group of adapter views over a grid of xRegularity by yRegularity cells
 * and animates changes between groups. setGroup rebuilds the children and reshuffles the cell
 * order. onLayout then walks the children in the order they were added and gives each the first
 * unused cell whose rectangle does not overlap those already placed. zoomIn plays the outgoing
 * animation on the current children; after DURATION it asks the adapter for the next group and
 * shows it with the incoming animation. An adapter must be set before setGroup is called.
 */
package com.soldavel.ysaup.fly;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 飞入飞出的标签云：把一组标签随机撒在 xRegularity × yRegularity 的格子里（尽量不重叠），
 * zoomIn 时当前组放大淡出，下一组缩小飞入。
 */
public class StellarMap extends FrameLayout {
    private static final int DURATION = 400;

    private Adapter adapter;
    private int xRegularity = 1;
    private int yRegularity = 1;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private int currentGroup;
    /** Grid cells in random order; children take the first free cells that do not overlap. */
    private List<Integer> cells = new ArrayList<>();

    public StellarMap(Context context) {
        super(context);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setRegularity(int xRegularity, int yRegularity) {
        // Clamped to at least 1 so the cell width and height divisions in onLayout never divide by
        // zero.
        this.xRegularity = Math.max(1, xRegularity);
        this.yRegularity = Math.max(1, yRegularity);
    }

    public void setInnerPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    public void setGroup(int group, boolean animate) {
        currentGroup = group;
        // The old children and cell order are discarded, and the shuffle below gives each group a
        // new random arrangement.
        removeAllViews();
        cells.clear();
        for (int i = 0; i < xRegularity * yRegularity; i++) {
            cells.add(i);
        }
        Collections.shuffle(cells);
        for (int i = 0; i < adapter.getCount(group); i++) {
            // No view is recycled, because convertView is always passed as null.
            View child = adapter.getView(group, i, null);
            addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            if (animate) {
                // Incoming animation: scale 0.3 to 1 and alpha 0 to 1, around each child's centre.
                child.startAnimation(createAnimation(0.3f, 1, 0, 1));
            }
        }
    }

    /**
     * 当前组飞出，换成 adapter.getNextGroupOnZoom(当前组, true)。
     */
    public void zoomIn() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            Animation out = createAnimation(1, 2, 1, 0);
            // fillAfter holds the children at their enlarged, transparent end state until setGroup
            // removes them, so they do not flash back.
            out.setFillAfter(true);
            getChildAt(i).startAnimation(out);
        }
        // The delay equals the animation length, so the groups swap as the outgoing animation
        // ends. The adapter field is read again when the runnable runs.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setGroup(adapter.getNextGroupOnZoom(currentGroup, true), true);
            }
        }, DURATION);
    }

    private Animation createAnimation(float fromScale, float toScale, float fromAlpha, float toAlpha) {
        // Passing true makes the scale and alpha parts share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(DURATION);
        return set;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - paddingLeft - paddingRight;
        int height = b - t - paddingTop - paddingBottom;
        if (width <= 0 || height <= 0) {
            return;
        }
        float cellWidth = width / (float) xRegularity;
        float cellHeight = height / (float) yRegularity;
        List<Rect> placed = new ArrayList<>();
        // used is indexed by position in the shuffled list, not by cell number.
        boolean[] used = new boolean[cells.size()];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect rect = null;
            int cellIndex = -1;
            for (int k = 0; k < cells.size(); k++) {
                if (used[k]) {
                    continue;
                }
                Rect candidate = cellRect(cells.get(k), cellWidth, cellHeight, child, width, height);
                if (rect == null) {
                    // Kept if every free cell overlaps something.
                    rect = candidate;
                    cellIndex = k;
                }
                if (!overlaps(candidate, placed)) {
                    rect = candidate;
                    cellIndex = k;
                    break;
                }
            }
            // With 6 cells, child index 6 gets cells.get(0) and child 7 gets cells.get(1), on top
            // of whatever already sits there.
            if (rect == null) {
                // More children than cells: reuse cells in order.
                rect = cellRect(cells.get(i % cells.size()), cellWidth, cellHeight, child, width, height);
            } else {
                used[cellIndex] = true;
            }
            placed.add(rect);
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /** The child centred on the cell, kept inside the padded area. */
    private Rect cellRect(int cell, float cellWidth, float cellHeight, View child, int width, int height) {
        // A child larger than the padded area is shrunk to fit it.
        int w = Math.min(child.getMeasuredWidth(), width);
        int h = Math.min(child.getMeasuredHeight(), height);
        // Example: width 300, xRegularity 3, cell 4 and child width 60 give column 4 % 3 = 1,
        // centre 1.5 × 100 = 150 and left 120. With height 200 and yRegularity 2, row 4 / 3 = 1.
        int left = (int) ((cell % xRegularity + 0.5f) * cellWidth) - w / 2;
        int top = (int) ((cell / xRegularity + 0.5f) * cellHeight) - h / 2;
        // Clamping to the range 0 to width - w pulls children in edge cells back inside; the
        // padding offset is added afterwards.
        left = paddingLeft + Math.max(0, Math.min(left, width - w));
        top = paddingTop + Math.max(0, Math.min(top, height - h));
        return new Rect(left, top, left + w, top + h);
    }

    private boolean overlaps(Rect rect, List<Rect> placed) {
        for (Rect other : placed) {
            if (Rect.intersects(rect, other)) {
                return true;
            }
        }
        return false;
    }

    public interface Adapter {
        int getGroupCount();

        int getCount(int group);

        View getView(int group, int position, View convertView);

        int getNextGroupOnZoom(int group, boolean isZoomIn);
    }
}
