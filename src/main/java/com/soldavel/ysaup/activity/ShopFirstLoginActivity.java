/*
 * Shows a form for a shop name, a credit code and a detailed address, and moves on to
 * SetVideoKitchenActivity when they pass validation. Pressing the next button runs next(). next()
 * checks that each trimmed field is non-empty, then checks the length rules, then checks network
 * connectivity. The first failed check shows a toast and stops. The EditText fields are filled by
 * the generated view binding, and initView and initData do nothing.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.utils.ActivityListUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.jaeger.library.StatusBarUtil;

public class ShopFirstLoginActivity extends BaseActivity {

    @BindView(R.id.id_shop_name_edit)
    EditText shopNameEdit;
    @BindView(R.id.id_shop_code_edit)
    EditText shopCodeEdit;
    @BindView(R.id.id_shop_address_detail_address)
    EditText shopxxAddressEdit;

    @BindView(R.id.back_colse_view)
    View backView;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_shop_first_login;
    }

    @Override
    protected void statueBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Only id_next_but is bound to this handler, so the switch has one case.
     */
    @OnClick({R.id.id_next_but})
    void click(View view) {
        switch (view.getId()) {
            case R.id.id_next_but:
                next();
                break;
        }
    }

    private void next() {
       // Text is trimmed, so a field of only spaces counts as empty.
       if(TextUtils.isEmpty(shopNameEdit.getText().toString().trim())){
           ToasUtils.showToastMessage("店铺名称不能为空");
           return;
       }
        if(TextUtils.isEmpty(shopCodeEdit.getText().toString().trim())){
            ToasUtils.showToastMessage("社会统一信用代码不能为空");
            return;
        }
        if(TextUtils.isEmpty(shopxxAddressEdit.getText().toString().trim())){
            ToasUtils.showToastMessage("具体地址不能为空");
            return;
        }

        // Applies to the trimmed name: 10 characters pass, 11 are rejected.
        if(shopNameEdit.getText().toString().trim().length()>10){
            ToasUtils.showToastMessage("店铺名称不能超过10位");
            return;
        }
        // The trimmed code must be exactly 18 characters; 17 or 19 are both rejected.
        if(shopCodeEdit.getText().toString().trim().length()!=18){
            ToasUtils.showToastMessage("社会信用代码需为18为");
            return;
        }

        // The network check runs after the field checks, so field errors are reported even while
        // offline.
        if (!NetworkUtil.checkedNetWork(this)) {
            ToasUtils.showToastMessage("网络连接异常，请连接后重试");
            return;
        }
        commit();
    }

    private void commit() {
        startAty();
    }

    private void startAty() {
        startActivity(new Intent(this,SetVideoKitchenActivity.class));
        // This activity is not finished here; it is added to the list held by the
        // ActivityListUtils singleton after the next screen is started.
        ActivityListUtils.getInstance().activityArrayList.add(this);
    }

}
