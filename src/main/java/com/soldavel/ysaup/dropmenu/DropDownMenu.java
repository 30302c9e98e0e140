/*
 * A vertical layout with a row of equal-width tab titles, a thin divider, and a frame that stacks
 * the content, a dim mask and a popup host. setDropDownMenu must run once before any tab is
 * tapped, because it creates the mask and popup host that switchMenu and closeMenu use. Tapping a
 * tab shows only its popup child and recolours the titles. currentTab records which tab is open,
 * and closing hides both layers.
 */
package com.soldavel.ysaup.dropmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldavel.ysaup.utils.UIUtils;

import java.util.List;

/**
 * 筛选菜单：顶部一排标题，点标题在内容上方展开对应的菜单视图，点遮罩或再点标题收起。
 */
public class DropDownMenu extends LinearLayout {
    private static final int NORMAL_COLOR = 0xFF333333;
    private static final int SELECT_COLOR = 0xFFE8453C;

    private LinearLayout tabBar;
    private FrameLayout containerView;
    private FrameLayout popupLayout;
    private View maskView;
    /** Index of the open tab, or -1 while the menu is closed. */
    private int currentTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dp2px(44)));
        View line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        // Zero height with weight 1 lets the container fill whatever height remains below the 44dp
        // tab row and the 1px line.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * popupViews.get(i) is the menu of tabTexts.get(i).
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setSingleLine();
            tab.setTextColor(NORMAL_COLOR);
            // The title goes through the private overload, so every title carries the trailing
            // down-arrow.
            setTabText(tab, tabTexts.get(i));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(index);
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }

        // The order of addView sets the stacking: content at the bottom, the mask over it, and the
        // popup on top. This lets the mask dim the content and catch taps outside the popup.
        containerView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88000000);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        popupLayout = new FrameLayout(getContext());
        popupLayout.setBackgroundColor(Color.WHITE);
        popupLayout.setVisibility(GONE);
        containerView.addView(popupLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Popups are matched to tabs by index, so both lists must be in the same order. Every
        // popup starts hidden until its tab is opened.
        for (View popupView : popupViews) {
            popupView.setVisibility(GONE);
            popupLayout.addView(popupView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void switchMenu(int index) {
        // Tapping the open tab again closes the menu instead of showing it again.
        if (index == currentTab) {
            closeMenu();
            return;
        }
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(i == index ? SELECT_COLOR : NORMAL_COLOR);
            // Guards against more tabs than popup views; such a tab is highlighted, but no popup
            // child becomes visible.
            if (i < popupLayout.getChildCount()) {
                popupLayout.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
            }
        }
        // The slide-in only plays when opening from the closed state. Switching between tabs while
        // open just swaps the visible child.
        if (currentTab == -1) {
            popupLayout.setVisibility(VISIBLE);
            maskView.setVisibility(VISIBLE);
            // Y moves from -1 to 0 of the popup's own height, so it slides down from just above
            // its resting place over 200ms.
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
            in.setDuration(200);
            popupLayout.startAnimation(in);
        }
        currentTab = index;
    }

    /**
     * Sets the title of the open tab; callers call it before closeMenu.
     */
    public void setTabText(String text) {
        if (currentTab != -1) {
            setTabText((TextView) tabBar.getChildAt(currentTab), text);
        }
    }

    private void setTabText(TextView tab, String text) {
        tab.setText(text + " \u25BE");
    }

    public void closeMenu() {
        if (currentTab == -1) {
            return;
        }
        ((TextView) tabBar.getChildAt(currentTab)).setTextColor(NORMAL_COLOR);
        // There is no closing animation; both layers simply disappear.
        popupLayout.setVisibility(GONE);
        maskView.setVisibility(GONE);
        currentTab = -1;
    }

    public boolean isShowing() {
        return currentTab != -1;
    }
}
