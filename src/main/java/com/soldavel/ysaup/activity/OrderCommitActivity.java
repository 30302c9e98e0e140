/*
 * Screen for booking a table at a shop: it shows the shop's logo and name from the launching
 * intent, loads the user's cart for that shop and lists each item, and collects a booking time,
 * party size, contact, phone, verification code and note. The cart list starts collapsed to about
 * one row's height and a toggle animates it between that and its full measured height. Picking a
 * time runs a date dialog then a time dialog, which together produce the timestamp the submit
 * request needs. A successful submit opens a success screen for a result; result code 200 or 300
 * from it is passed back to this screen's caller before closing.
 */
package com.soldavel.ysaup.activity;

import android.animation.ValueAnimator;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.cart_list.CartFoodBean;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.CircleImageView;
import com.soldavel.ysaup.utils.CallPhoneUtils;
import com.soldavel.ysaup.utils.GetCodeUtils;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCommitActivity extends BaseActivity {


  @BindView(R.id.id_order_commit_shop_logo)
  CircleImageView shopLogo;
  @BindView(R.id.id_order_commit_shop_name_tv)
  TextView shopNameTv;
  @BindView(R.id.id_order_commit_conent_ll_two)
  LinearLayout contentLinearLayout;
  @BindView(R.id.id_cost_tv1)
  TextView costTv1;
  @BindView(R.id.id_cost_tv2)
  TextView costTv2;
  @BindView(R.id.id_clicl_open_tv)
  TextView openTv;
  @BindView(R.id.id_jt_iv)
  ImageView roteIv;
  @BindView(R.id.id_order_commit_dd_bottom_view)
  View bottomView;

  /**
   * True while the cart list is expanded; popValueAnimation flips it on each toggle.
   */
  private boolean isOpen;
  /**
   * Full measured height of all cart rows, computed in update().
   */
  private int height;
  /**
   * Collapsed height of the cart list, the average height of one row.
   */
  private int defShowHeight;
  private ValueAnimator valueAnimator;
  private int shopId;



  @BindView(R.id.id_activity_order_commit_yyrs_et)  //预约人数
  EditText mpeopleCountEt;
  @BindView(R.id.id_activity_order_commit_contacts_et) //联系人
  EditText mContactsEt;
  @BindView(R.id.id_activity_order_commit_phone_et)  //联系电话
  EditText mPhoneEt;
  @BindView(R.id.id_activity_order_commit_code_et)  //验证码
  EditText mCodeEt;
  @BindView(R.id.id_activity_order_commit_msg_et)  //备注
  EditText mMsgEt;
  @BindView(R.id.id_yuyue_time_tv)  //预约时间
  TextView yuyueTimeTv;
  @BindView(R.id.id_order_commit_get_code_tv)
  TextView sendCodeTv;

  /**
   * Countdown that locks the send-code view for 60 seconds; it is cancelled in onDestroy.
   */
  private CountTime myCountTime;
  /**
   * Date part chosen in the date dialog, later joined with the time in showHourDialog.
   */
  private String day;     //日期
  /**
   * Stays null until both dialogs are completed; commitOrder refuses to submit while it is null.
   */
  private String selectStamp;  //格式化的时间戳




  @Override
  protected void initData() {
    // Loads the cart from the server as soon as the screen's data is initialised.
    requestNetData();

  }


  @Override
  protected void initView() {
    String logoUrl = getIntent().getStringExtra("logoUrl");
    String shopName = getIntent().getStringExtra("shopName");
    // Missing "shopId" falls back to 0, which is then sent as shop_id in both requests.
    shopId = getIntent().getIntExtra("shopId",0);
    Glide.with(this).load(logoUrl).asBitmap().placeholder(R.mipmap.one_iv).error(R.mipmap.one_iv).into(shopLogo);
    shopNameTv.setText(shopName);


    // 60000 ms total with a tick every 1000 ms, giving roughly 60 one-second updates on the
    // send-code view.
    myCountTime = new CountTime(60000L, 1000L);


  }

  /**
   * 获取购物车列表
   */
  private void requestNetData() {
    // Tagged with this activity and sends the user id and shop id; the rows are built only from a
    // success code with a non-empty list.
    OkGo.<String>post(Urls.URL_CART_LIST)
            .tag(this)
            .params("uid",MySharePreference.getNormalUser().id)
            .params("shop_id",shopId)
            .execute(new StringCallback() {
              @Override
              public void onSuccess(Response<String> response) {

                try {
                  JSONObject jsonObj = new JSONObject(response.body());
                  int code = jsonObj.getInt("code");
                  if (code == Constant.RESULT_SUCCESS_CODE) {
                    JSONObject objData = jsonObj.getJSONObject("data");
                    JSONArray listArray = objData.getJSONArray("list");
                    // An empty list leaves the price texts and cart rows as they were.
                    if (listArray != null && listArray.length() > 0) {
                       // The same total appears in both price views, e.g. 58.5 shows as "¥58.5元"
                       // and in the pay-at-shop summary line.
                       double total_price = objData.getDouble("total_price");
                      costTv1.setText("¥" + total_price+ "元");
                      costTv2.setText("合计:" + "¥" + total_price+"元 到店后付款");

                      List<CartFoodBean> cartFoodBeanList = new ArrayList<CartFoodBean>();
                      for (int i = 0; i <listArray.length();i++){
                        JSONObject idx = listArray.getJSONObject(i);
                        String img = idx.getString("img");
                        String goodName = idx.getString("goods_name");
                        int total = idx.getInt("total");
                        String price = idx.getString("price");
                        CartFoodBean bean = new CartFoodBean();
                        bean.img = img;
                        bean.goods_name = goodName;
                        bean.total = total;
                        bean.price = price;
                        cartFoodBeanList.add(bean);
                      }
                      // Each row becomes a bean holding image, name, count and price, and update()
                      // then draws them in server order.
                      update(cartFoodBeanList);
                    }
                  }
                } catch (JSONException e) {
                  // A missing key or malformed body only prints the stack trace; the screen keeps
                  // its previous state and no toast is shown.
                  e.printStackTrace();
                }
              }

              @Override
              public void onError(Response<String> response) {
                super.onError(response);
                ToasUtils.showToastMessage("网络错误,请重试");
              }
            });

  }

  private void update(List<CartFoodBean> cartFoodBeanList) {
    LayoutInflater inflater = LayoutInflater.from(this);
    // Clearing first means a repeated load replaces the rows rather than appending duplicates.
    contentLinearLayout.removeAllViews();
    for (int i = 0; i < cartFoodBeanList.size();i++){
      CartFoodBean bean = cartFoodBeanList.get(i);
      // Inflated without a parent, so the row is only attached when addView adds it below.
      View view =inflater.inflate(R.layout.item_cart_list,null);
      ImageView foodIv = (ImageView) view.findViewById(R.id.id_cart_item_food_iv);
      TextView nameTextView = (TextView) view.findViewById(R.id.id_cart_item_food_name);
      TextView priceTextView = (TextView) view.findViewById(R.id.id_cart_item_food_price);
      TextView countTextView = (TextView) view.findViewById(R.id.id_cart_item_food_count);
      Glide.with(this).load(bean.img).placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv).into(foodIv);
      nameTextView.setText(bean.goods_name);
      priceTextView.setText("¥"+bean.price);
      countTextView.setText("x "+String.valueOf(bean.total));
      contentLinearLayout.addView(view);
    }

    // A measure spec of 0 is UNSPECIFIED with size 0, so the measured height is the natural height
    // of all rows together.
    contentLinearLayout.measure(0,0);
    height = contentLinearLayout.getMeasuredHeight(); //测量全部内容的高度
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLinearLayout.getLayoutParams();
    // The list is non-empty here because requestNetData checks its length. Example: 3 rows
    // measuring 540 px in total give a collapsed height of 180 px, so about one row shows until
    // the list is expanded.
    defShowHeight = (height/cartFoodBeanList.size()) * 1;
    params.height = defShowHeight;
    contentLinearLayout.setLayoutParams(params);

  }

  @Override
  public void finish() {
    super.finish();
    // Set after super.finish() so the closing transition uses these animations in place of the
    // default.
    overridePendingTransition(R.anim.translate_none,R.anim.translate_between_to_down);
  }

  @Override
  protected void onDestroy() {
    // Stops the countdown so its ticks do not update the send-code view after the activity is
    // destroyed.
    if (myCountTime != null) {
      myCountTime.cancel();
    }
    super.onDestroy();
  }

  @OnClick({R.id.id_order_commit_get_code_tv, R.id.id_show_food_yddc_tv, R.id.id_yuyue_time_tv,R.id.id_clicl_open_ll})
  void clicl(View v) {
    switch (v.getId()) {
      case R.id.id_order_commit_get_code_tv:   //获取验证码
        String photo = mPhoneEt.getText().toString().trim();
        // The code is requested only for a number that CallPhoneUtils accepts; the shared timer is
        // handed to the helper along with the phone number.
        if (CallPhoneUtils.isPhone(photo)) {
          GetCodeUtils.getCode(this,myCountTime,photo,7);
        } else {
          ToasUtils.showToastMessage("手机号码不正确");
        }
        break;

      case R.id.id_show_food_yddc_tv:     //提交预约订单
        commitOrder();
        break;

      case R.id.id_yuyue_time_tv:   //预约时间
        showDayDialog();
        break;

      case R.id.id_clicl_open_ll:  //展开/收起详情
        // Passes the full height measured in update(); toggling before the cart has loaded
        // animates between the initial values of height and defShowHeight.
        popValueAnimation(contentLinearLayout, height, (LinearLayout.LayoutParams) contentLinearLayout.getLayoutParams());
        break;
    }
  }


  private void popValueAnimation(final View popView, final int height, final LinearLayout.LayoutParams params) {


    // When expanded, the label changes, the arrow turns back from 180 to 360 degrees and the
    // height animates from full down to defShowHeight. Otherwise the reverse happens.
    if (isOpen) {
      openTv.setText("点击展开");
      rotate(roteIv, 180, 360);
      valueAnimator = ValueAnimator.ofFloat(height, defShowHeight);
    } else {
      openTv.setText("点击关闭");
      rotate(roteIv, 0, 180);
      valueAnimator = ValueAnimator.ofFloat(defShowHeight, height);
    }
    // Flipped before the animation starts, so a tap during a running animation starts the opposite
    // direction right away.
    isOpen = !isOpen;
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame writes the interpolated height into the same layout params and reapplies
        // them; the float is truncated, e.g. 312.8 becomes 312.
        float currenValue = (float) animation.getAnimatedValue();
        int currentHeight = (int) currenValue;
        params.height = currentHeight;
        popView.setLayoutParams(params);
      }
    });
    // 300 ms for the height change, shorter than the 500 ms arrow rotation.
    valueAnimator.setDuration(300);
    valueAnimator.start();

  }

  /**
   * 显示选择日期  年月日
   */
  private void showDayDialog() {
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The month is not zero-padded; the time dialog is opened only after a date is set, so day
        // is always filled before onTimeSet runs.
        day = year + "-" + (month + 1) + "-" + dayOfMonth;  //月份 是从  0-11 所以要加个 1
        showHourDialog();
      }
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    dialog.show();
  }


  /**
   * 显示选择时间  时分
   */
  private void showHourDialog() {
    Calendar calendar = Calendar.getInstance();
    TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
      @Override
      public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String hour = null;
        String mint = null;
        // Hour and minute are padded to two digits and seconds are fixed at 00, e.g. 9 and 5
        // become "09:05:00".
        if (hourOfDay < 10) {
          hour = "0" + hourOfDay;
        } else {
          hour = hourOfDay + "";
        }
        if (minute < 10) {
          mint = "0" + minute;
        } else {
          mint = minute + "";
        }
        //拼接时间
        String info = day + " " + hour + ":" + mint + ":" + "00";
        yuyueTimeTv.setText(info);
        // The label shows the readable text while the converted stamp is kept for submission.
        selectStamp = UIUtils.dateStrToStamp(info);
      }
    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);

    timePickerDialog.show();
  }


  /***
   * 提交预约订单
   */
  private void commitOrder() {
    String pepoleCount = mpeopleCountEt.getText().toString().trim(); //预约人数
    String contacts = mContactsEt.getText().toString().trim(); // 联系人
    String phone = mPhoneEt.getText().toString().trim();  // 联系人电话
    String code = mCodeEt.getText().toString().trim();  //验证码
    String msg = mMsgEt.getText().toString().trim();
    // Checks run in this order and stop at the first failure, showing one message: time, party
    // size, contact name, phone format, then code. The note may be empty.
    if (selectStamp == null) {
      ToasUtils.showToastMessage("请选择预约时间");
      return;
    }
    if (TextUtils.isEmpty(pepoleCount)) {
      ToasUtils.showToastMessage("请输入预约人数");
      return;
    }
    if (TextUtils.isEmpty(contacts)) {
      ToasUtils.showToastMessage("请输入联系人姓名");
      return;
    }

    if (!CallPhoneUtils.isPhone(phone)) {
      ToasUtils.showToastMessage("请输入正确的手机号码");
      return;
    }

    if (TextUtils.isEmpty(code)) {
      ToasUtils.showToastMessage("请输入验证码");
      return;
    }

    closeSoftware();

    // Sends the user's id and token together with every booking field.
    OkGo.<String>post(Urls.URL_COMMIT_ORDER)
            .tag(this)
            .params("uid",MySharePreference.getNormalUser().id)
            .params("token",MySharePreference.getNormalUser().token)
            .params("shop_id", shopId)           //店铺ID
            .params("booking_time", selectStamp)   //预约时间
            .params("num", pepoleCount)           //预约人数
            .params("contacts", contacts)           //联系人
            .params("mobile", phone)              //联系人电话
            .params("captcha", code)                //验证码
            .params("remark", msg==null?"":msg)     //备注
            .execute(new StringCallback() {
              @Override
              public void onSuccess(Response<String> response) {

                // JsonUtils decides success or failure from the body; on success the body is
                // parsed again here to read data.order_id.
                JsonUtils.parasJson(response.body(), OrderCommitActivity.this, new JsonUtils.IparasJsonListener() {
                  @Override
                  public void resultCodeTrue(String boy) {
                    try {
                      JSONObject json = new JSONObject(boy);
                      JSONObject dataOnj = json.getJSONObject("data");
                      String orderId = dataOnj.getString("order_id");
                      Intent intent = new Intent(OrderCommitActivity.this,OrderCommitSuccActivity.class);
                      intent.putExtra("order_id",orderId);
                      // Request code 100 is what onActivityResult matches when the success screen
                      // returns.
                      OrderCommitActivity.this.startActivityForResult(intent,100);//进入预约提交成功页面获得反馈
                    } catch (JSONException e) {
                      e.printStackTrace();
                    }
                  }

                  @Override
                  public void resultCodeFalse() {
                    ToasUtils.showToastMessage("提交失败,请重试");
                  }
                });
              }

              @Override
              public void onError(Response<String> response) {
                super.onError(response);
                // Only transport errors reach here; a server rejection is handled by
                // resultCodeFalse above.
                ToasUtils.showToastMessage("提交失败，请检查你的网络连接");
              }
            });

  }


  /**
   * 旋转动画
   *
   * @param view
   * @param fromDegree
   * @param toDegree
   */
  private void rotate(View view, int fromDegree, int toDegree) {
    // Pivots at the view's centre (0.5 of its width and height) and runs for 500 ms.
    RotateAnimation rotateAnimation = new RotateAnimation(fromDegree, toDegree,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotateAnimation.setDuration(500);
    rotateAnimation.setFillAfter(true); //保持旋转后的状态
    view.startAnimation(rotateAnimation);
  }


  /**
   * 获得验证码后 , 倒计时
   */
  class CountTime extends CountDownTimer {
    public CountTime(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Integer division truncates, so 42500 ms left shows as "42s".
      sendCodeTv.setText((millisUntilFinished/1000) + "s");
      sendCodeTv.setTextColor(getResources().getColor(R.color.yzm_color));
      // The view is not clickable during the countdown, so no further code request can be made
      // until onFinish.
      sendCodeTv.setClickable(false);
    }

    @Override
    public void onFinish() {
      // Turns the view back into a red retry control and makes it clickable again.
      sendCodeTv.setText("重新获取");
      sendCodeTv.setTextColor(getResources().getColor(R.color.red_normal_color));
      sendCodeTv.setClickable(true);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results 200 and 300 from the success screen close this one, passing the same code on to
    // the caller; any other result leaves the form open.
    if (requestCode == 100 && resultCode== 200){
      setResult(200);
      finish();
    }else if (requestCode == 100 && resultCode== 300){
      setResult(300);
      finish();
    }
  }

  @Override
  protected int setContentViewId() {
    // Layout that the base activity inflates for this screen.
    return R.layout.activity_order_commit_layout;
  }

}
