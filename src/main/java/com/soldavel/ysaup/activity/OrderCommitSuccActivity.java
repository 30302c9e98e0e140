/*
 * Shows the confirmation of a submitted order. It reads an order id from the launching intent and
 * posts it with the normal user's id to the commit-success endpoint. It then fills three text
 * views with the order number, the booking time with party size, and the reserved phone. The order
 * number kept from that response feeds the copy action. Each exit finishes the screen with a
 * result code, 300 for closing, back to shop or the back key and 200 for going home, so the caller
 * can choose where to go next.
 */
package com.soldavel.ysaup.activity;

import android.content.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCommitSuccActivity extends BaseActivity {


    @BindView(R.id.id_order_succ_number_tv)
    TextView numberTv;
    @BindView(R.id.id_order_succ_time_tv)
    TextView timeTv;
    @BindView(R.id.id_order_succ_phone_tv)
    TextView phoneTv;


    private String orderNumber;
    /**
     * Taken from the "order_id" intent extra; it is null if the caller sent none.
     */
    private String order_id;

    @Override
    protected void initData() {
        order_id = getIntent().getStringExtra("order_id");
        requestNetData();
    }

    private void requestNetData() {
        // Tagged with this activity so the request can be found and cancelled by that tag.
        OkGo.<String>post(Urls.URL_COMMIT_SUCC)
                .tag(this)
                .params("uid", MySharePreference.getNormalUser().id)
                .params("id", order_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            // Any other code leaves the three views with their layout text and
                            // orderNumber null.
                            if (code == Constant.RESULT_SUCCESS_CODE) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Stored in the field for copy to use later; it is set only after
                                // a successful response.
                                orderNumber = data.getString("order_no");
                                String booking_time = data.getString("booking_time");
                                int num = data.getInt("num");
                                String mobile = data.getString("mobile");

                                numberTv.setText("订单编号:" + orderNumber);
                                // booking_time is formatted by UIUtils.timedate; num is the party
                                // size, so for example 4 yields text ending in "预约4人".
                                String time = "您预订 " + UIUtils.timedate(booking_time) + " 预约" + num + "人";
                                timeTv.setText(time);
                                phoneTv.setText("预留电话:" + mobile);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    @OnClick({R.id.back_colse_ll, R.id.id_back_shop_tv, R.id.id_back_home_tv, R.id.id_copy_tv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.back_colse_ll:
                // Close and back-to-shop send the same result code, 300, which the back key in
                // onKeyDown also uses.
                setResult(300);
                finish();
                break;
            case R.id.id_back_shop_tv:
                setResult(300);
                finish();
                break;
            case R.id.id_back_home_tv:
                setResult(200);
                finish();
                break;
            case R.id.id_copy_tv:
                copy();
                break;
        }
    }

    private void copy() {
        // Until the request succeeds orderNumber is null, and tapping copy does nothing, not even
        // a toast.
        if (orderNumber != null) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setText(orderNumber);
            ToasUtils.showToastMessage("复制成功");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with code 300 before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(300);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_order_commit_succ;
    }
}
