/*
 * Presents two login pages, NormalLoginPage and ShopLoginPage, in a ViewPager linked to a
 * TabLayout. Two radio buttons stay in step with the current page in both directions: a page
 * change checks the matching radio, and a radio tap moves the pager. A layout listener on the
 * decor view watches the visible window frame. It hides the bottom view while the soft keyboard
 * takes up space and shows it again once the keyboard is gone. The status bar is transparent, and
 * finishing uses a custom exit animation.
 */
package com.soldavel.ysaup.activity;

import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.CommonVpPageAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.base.BaseFrameLayout;
import com.soldavel.ysaup.page.NormalLoginPage;
import com.soldavel.ysaup.page.ShopLoginPage;
import com.jaeger.library.StatusBarUtil;

import java.util.List;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.back_colse_view)
    View backView;
    @BindView(R.id.id_login_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.id_login_vp)
    ViewPager mViewPager;
    @BindView(R.id.id_logo_radio1)
    RadioButton radio1;
    @BindView(R.id.id_logo_radio2)
    RadioButton radio2;
    @BindView(R.id.id_login_rights_tv)
    View bottomView;

    @Override
    protected void statueBar() {
        StatusBarUtil.setTransparent(this);
    }

    private int screenHeight;
    /**
     * Makes the listener skip hiding the first time the hide condition holds; every later time,
     * the bottom view is hidden.
     */
    private boolean isFirstShow = true;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        innns();

        // Two pages: position 0 is the normal login and position 1 is the shop login.
        mViewPager.setAdapter(new MyVpAdapter(2));
        // Links tab selection and paging, so either one drives the other.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the radios in step with swipes and tab taps. setChecked does not fire the
                // click listener, so this cannot feed back into click.
                switch (i) {
                    case 0:
                        radio1.setChecked(true);
                        break;
                    case 1:
                        radio2.setChecked(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.id_logo_radio1, R.id.id_logo_radio2})
    void click(View view) {
        // Moving the pager here triggers onPageSelected, which re-checks the radio that was just
        // tapped.
        switch (view.getId()) {
            case R.id.id_logo_radio1:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.id_logo_radio2:
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    class MyVpAdapter extends CommonVpPageAdapter<String> {
        public MyVpAdapter(int size) {
            super(size);
        }

        @Override
        public View getPageItemView(int position, List<String> list) {
            // Stays null for any position other than 0 or 1; with a size of 2, those are the only
            // positions expected.
            BaseFrameLayout frameLayout = null;
            switch (position) {
                case 0:
                    frameLayout = new NormalLoginPage(LoginActivity.this);
                    break;
                case 1:
                    frameLayout = new ShopLoginPage(LoginActivity.this);
                    break;
                default:
                    break;
            }
            return frameLayout;
        }
    }

    // Hides the bottom view while the soft keyboard shrinks the visible window.
    private void innns() {
        screenHeight = getWindow().getDecorView().getHeight();
        // Looks up the platform's navigation bar height resource. When it is missing, the id is 0
        // and the threshold becomes 0 pixels.
        int navBarResId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        final int navBarHeight = navBarResId > 0 ? getResources().getDimensionPixelSize(navBarResId) : 0;
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                // The visible frame excludes the area the soft keyboard covers, so its bottom
                // moves up when the keyboard opens.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Counts as "keyboard up" when either bottom is 0 or the decor extends below the
                // visible frame by more than the navigation bar height. For example, a decor bottom
                // of 1920 and a visible bottom of 1100 gives 820, so the view is hidden.
                if (bottom == 0 || oldBottom == 0 || bottom - rect.bottom > navBarHeight) {
                    if (isFirstShow) {
                        isFirstShow = false;
                    } else {
                        // INVISIBLE keeps the view's space in the layout, so the rest of the
                        // screen does not shift while the keyboard is up.
                        bottomView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // The visible frame reaches the decor's bottom, or falls short of it by no more
                    // than the navigation bar, so the keyboard is closed.
                    bottomView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default closing transition after finishing.
        overridePendingTransition(R.anim.translate_none, R.anim.translate_between_to_down);
    }
}
