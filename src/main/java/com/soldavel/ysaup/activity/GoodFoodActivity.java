/*
 * Hosts a single MeiShiPage inside a frame and picks the page's mode and the title from the
 * intent's "type" extra. The back key first closes the page's drop-down menu when it is open, and
 * only otherwise goes to the normal back handling.
 */
package com.soldavel.ysaup.activity;

import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.common.CateBean;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.page.MeiShiPage;

public class GoodFoodActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitleTv;
    @BindView(R.id.id_good_food_frame)
    FrameLayout frameLayout;
    private MeiShiPage meiShiPage;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_goods_food;
    }

    @Override
    protected void initView() {
        // A missing extra falls back to TYPE_MS. A type that matches neither branch leaves the
        // title as the layout set it.
        int type = getIntent().getIntExtra("type", Constant.TYPE_MS);
        if (type == Constant.TYPE_MS) {
            mTitleTv.setText("美食");
        } else if (type == Constant.TYPE_FACTORY) {
            mTitleTv.setText("透明工厂");
        }
        CateBean cateBean = new CateBean(0, "");
        meiShiPage = new MeiShiPage(this, cateBean, type);
        frameLayout.addView(meiShiPage);
    }

    @Override
    protected void initData() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Relies on initView having created meiShiPage. Returning false without calling super
        // skips the default back handling, so only the menu closes and the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && meiShiPage.mDropDownMenu.isShowing()) {
            meiShiPage.mDropDownMenu.closeMenu();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
