/*
 * Base for the app's screens; onCreate runs a fixed sequence that subclasses shape through hooks.
 * The early hook runs before any layout exists, then the id from setContentViewId is inflated and
 * ButterKnife binds fields. Next the status bar hook and font mode are applied and an optional
 * back view is wired. Only then do initView and initData run. Helpers hide the soft keyboard and
 * open another screen with a slide transition.
 */
package com.soldavel.ysaup.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaeger.library.StatusBarUtil;
import com.soldavel.ysaup.R;

import butterknife.ButterKnife;

/**
 * 所有界面的基类: 设置布局, 绑定控件, 状态栏, 初始化控件和数据
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so work that must precede inflation goes here; no views are
        // bound yet.
        doSomeing();
        setContentView(setContentViewId());
        // Must follow setContentView, since binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        statueBar();
        // The default true selects the status bar library's light mode; subclasses return false to
        // get dark mode instead.
        if (isBlackStatuBarFontColor()) {
            StatusBarUtil.setLightMode(this);
        } else {
            StatusBarUtil.setDarkMode(this);
        }
        // Any layout may contain a view with this id. When present, a click goes to doBackClick,
        // which finishes the screen unless overridden.
        View backView = findViewById(R.id.back_colse_view);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doBackClick(v);
                }
            });
        }
        // Runs after binding and status bar setup, so both hooks can use the bound fields.
        initView();
        initData();
    }

    protected abstract int setContentViewId();

    protected void initView() {
    }

    protected abstract void initData();

    protected void statueBar() {
    }

    protected boolean isBlackStatuBarFontColor() {
        return true;
    }

    public boolean isSupportSwipeBack() {
        return true;
    }

    protected void doSomeing() {
    }

    protected void doBackClick(View view) {
        finish();
    }

    public void closeSoftware() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the manager is active and a focused view with a window token exists, so
        // a call with nothing focused does nothing.
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void startAty(Class cls) {
        startActivity(new Intent(this, cls));
        // Called right after startActivity so the slide animation replaces the default transition
        // for this launch.
        overridePendingTransition(R.anim.translate_right_to_between, R.anim.translate_between_to_left);
    }
}
