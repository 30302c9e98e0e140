/*
 * Collects a merchant's entry application on a form, checks it field by field and posts it, with
 * an SMS verification code, to the server. Setup builds a three-level region picker from the
 * ProviceCityObtainUtils lists and sends two requests whose responses build the shop-type and
 * supervising-station pickers. Each picker's selection listener stores a name or id and sets a
 * flag that ruzhu checks before submitting. One CountTime instance is handed to
 * GetCodeUtils.getCode for the send-code countdown and is cancelled in onDestroy, and region names
 * become numeric codes through DataBaseDao only at submit time.
 */
package com.soldavel.ysaup.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.db.DataBaseDao;
import com.soldavel.ysaup.db.ProviceCityObtainUtils;
import com.soldavel.ysaup.utils.CallPhoneUtils;
import com.soldavel.ysaup.utils.GetCodeUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v2.MessageDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopEntryActivity extends BaseActivity {


    @BindView(R.id.id_shop_entry_agree_iv)
    ImageView agreeIv;
    @BindView(R.id.id_shop_entry_getcode_tv)
    TextView mSendCodeTv;
    @BindView(R.id.id_rz_shop_name_et)
    EditText shopNameEt;
    @BindView(R.id.id_rz_fullname_et)
    EditText fullNameEt;
    @BindView(R.id.id_rz_yyzz_et)
    EditText yyzzEt;
    @BindView(R.id.id_rz_dinwei_tv)
    TextView dinweiTv;
    @BindView(R.id.id_rz_street_et)
    EditText streetEt;
    @BindView(R.id.id_sjtype_tv)
    TextView shopTypeTv;
    @BindView(R.id.id_rz_name_et)
    EditText youNameEt;
    @BindView(R.id.id_rz_phone_et)
    EditText phoneEt;
    @BindView(R.id.id_rz_code_et)
    EditText codeEt;
    @BindView(R.id.id_rz_reason_et)
    EditText reasonEt;
    @BindView(R.id.id_ssjgs_tv)
    TextView sjjgsTv;
    /**
     * Starts false and is flipped by each tap on the agree row, so the user has to tap it once
     * before ruzhu will submit.
     */
    private boolean isAgree;
    /**
     * Built once in initView and reused for every code request; cancelled in onDestroy.
     */
    private CountTime myCountTime;
    private OptionsPickerView pvOptions;
    /**
     * Set only by the region picker listener; isChooseCity becomes true on the first selection,
     * and ruzhu checks it before these names are looked up.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    private boolean isChooseCity;
    private DataBaseDao dataBaseDao;
    /**
     * Holds Bean.id of the chosen shop type and stays 0 until a choice is made; isChooseShopType
     * guards its use.
     */
    private int chooseShopTypeId;
    /**
     * Stays null until the shop-type request succeeds with a non-empty list, which is why the
     * click handler checks it for null.
     */
    private OptionsPickerView sjtypeOptions;
    private boolean isChooseShopType;
    private boolean isChooseJgsType;
    /**
     * Holds JgsBean.id of the chosen station and is sent as supervise_id.
     */
    private int chooseJgsId;
    private OptionsPickerView jgsOptions;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_shop_entry;
    }

    @Override
    protected void initView() {
        // The region picker is built synchronously, but the two requests are asynchronous, so
        // their pickers may not exist yet when the user first taps those fields.
        initShenShiView();
        requestgetJgsList();
        requestGetTypeData();
        dataBaseDao = new DataBaseDao(this);
        // Runs for 60 000 ms with a tick every 1000 ms, so the button text counts down in whole
        // seconds.
        myCountTime = new CountTime(60 * 1000, 1000);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks that would otherwise update views of a destroyed screen.
        if (myCountTime != null) {
            myCountTime.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void doBackClick(View view) {
        closeSoftware();
        super.doBackClick(view);
    }

    @Override
    protected void statueBar() {
        StatusBarUtil.setColorForSwipeBack(this, Color.WHITE, 0);
    }

    @OnClick({R.id.agree_ll, R.id.id_rz_dinwei_tv, R.id.id_shop_entry_getcode_tv, R.id.id_shop_entry_agree_but, R.id.id_shop_entry_agreement_tv, R.id.id_sjtype_tv, R.id.id_ssjgs_tv})
    void  click(View view) {
        switch (view.getId()) {

            // The icon is chosen from the state before the flip, so bldt_xuanzhe2 is shown when
            // isAgree turns true and bldt_xuanzhe when it turns false.
            case R.id.agree_ll:
                if (isAgree) {
                    agreeIv.setBackgroundResource(R.mipmap.bldt_xuanzhe);
                } else {
                    agreeIv.setBackgroundResource(R.mipmap.bldt_xuanzhe2);
                }
                isAgree = !isAgree;
                break;
            case R.id.id_rz_dinwei_tv:
                //选择地址
                pvOptions.show();
                break;
            case R.id.id_shop_entry_getcode_tv:
                getCode();

                break;
            case R.id.id_shop_entry_agree_but:
                ruzhu();
                break;
            case R.id.id_shop_entry_agreement_tv:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "《云食安商家协议》");
                intent.putExtra("url", Urls.URL_SHOP_XY);
                startActivity(intent);
                break;
            case R.id.id_sjtype_tv:
                //商家类型
                if (NetworkUtil.checkedNetWork(this)) {
                    //选择商家类型
                    if (sjtypeOptions != null) {
                        // Online, a tap does nothing if the type list never loaded, for example
                        // after a failed request or an empty array.
                        sjtypeOptions.show();
                    }
                } else {
                    ToasUtils.showToastMessage("网络异常请连接后再试");
                }


                break;
            case R.id.id_ssjgs_tv:
                //所属监管所
                if (NetworkUtil.checkedNetWork(this)) {
                    //选择监管所
                    if (jgsOptions != null) {
                        // Same rule as the shop-type picker: if the station list never loaded, the
                        // tap has no effect.
                        jgsOptions.show();
                    }
                } else {
                    ToasUtils.showToastMessage("网络异常请连接后再试");
                }
                break;
        }
    }

    private void getCode() {
        String mobile = phoneEt.getText().toString().trim();
        //隐藏键盘
        closeSoftware();
        // Only the phone text is trimmed here; the shared timer and the type value 3 are passed
        // through unchanged.
        GetCodeUtils.getCode(this, myCountTime, mobile, 3);

    }

    /**
     * True when the text holds at least one ASCII letter and one digit, in either order: "abc123"
     * and "1a" match, while "123456" and "abcdef" do not. A null argument throws
     * NullPointerException from matcher.
     */
    public boolean ispsd(String pwd) {
        String regEx = "^.*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*";

        Pattern pat = Pattern.compile(regEx);
        Matcher mat = pat.matcher(pwd);
        return mat.matches();
    }

    private void ruzhu() {

        // The network is checked before any field, so no validation message appears while offline.
        if (!NetworkUtil.checkedNetWork(this)) {
            ToasUtils.showToastMessage("网络异常,请连接成功后重试");
            return;
        }
        // May be null; it is sent as an empty string in that case.
        String registrationId = MySharePreference.getRegistrationID();
        String shopName = shopNameEt.getText().toString().trim();
        String quanName = fullNameEt.getText().toString().trim();
        String yyzzNo = yyzzEt.getText().toString().trim();
        String streetName = streetEt.getText().toString().trim();
        String youName = youNameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String codeStr = codeEt.getText().toString().trim();
        String reasonStr = reasonEt.getText().toString().trim();

        // Checks stop at the first failure, so only one toast shows at a time. With both the shop
        // name and the phone empty, only the shop-name message appears.
        if (TextUtils.isEmpty(shopName)) {
            ToasUtils.showToastMessage("商家名称不能为空");
            return;
        }

        if (TextUtils.isEmpty(quanName)) {
            ToasUtils.showToastMessage("企业全名不能为空");
            return;
        }
        if (TextUtils.isEmpty(yyzzNo)) {
            ToasUtils.showToastMessage("营业执照不能为空");
            return;
        }
        // The length is measured after trimming: "123456" (6 characters) is rejected and "1234567"
        // passes.
        if (yyzzNo.length() < 7) {
            ToasUtils.showToastMessage("营业执照不得小于7位");
            return;
        }
        // The region, station and type checks come before the street and contact fields even
        // though those fields sit lower in the order of entry checks.
        if (!isChooseCity) {
            ToasUtils.showToastMessage("请选择区域定位");
            return;
        }
        if (!isChooseJgsType) {
            ToasUtils.showToastMessage("请选择所属监管所");
            return;
        }
        if (!isChooseShopType) {
            ToasUtils.showToastMessage("请选择商家类型");
            return;
        }
        if (TextUtils.isEmpty(streetName)) {
            ToasUtils.showToastMessage("街道地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(youName)) {
            ToasUtils.showToastMessage("联系姓名不能为空");
            return;
        }
        // No separate empty check exists for the phone, so an empty number is rejected here by
        // CallPhoneUtils.isPhone.
        if (!CallPhoneUtils.isPhone(phone)) {
            ToasUtils.showToastMessage("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(codeStr)) {
            ToasUtils.showToastMessage("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(reasonStr)) {
            ToasUtils.showToastMessage("入驻申请原因不能为空");
            return;
        }

        // The agreement is checked last, after every field has passed.
        if (!isAgree) {
            ToasUtils.showToastMessage("请同意《云食安商家协议》");
            return;
        }

        closeSoftware();

        // The names picked in the region picker are passed to DataBaseDao to get the numeric codes
        // that are sent next to the names as province_code, city_code and district_code.
        int provinces_code = dataBaseDao.getProvinceCodeByName(provinceName);
        int citys_code = dataBaseDao.getCityCodeByName(cityName);
        int areas_code = dataBaseDao.getAreaCodeByName(areaName);

        // tag(this) attaches the activity to the request. supervise_id and cate_id come from the
        // pickers, while type_code is always 1.
        PostRequest<String> request = OkGo.<String>post(Urls.URL_SHOP_RUZHU).tag(this)
                .params("mobile", phone)
                .params("code", codeStr)
                .params("registrationID", registrationId == null ? "" : registrationId)
                .params("name", shopName)
                .params("title", quanName)
                .params("license", yyzzNo)
                .params("province", provinceName)
                .params("city", cityName)
                .params("district", areaName)
                .params("province_code", provinces_code)
                .params("city_code", citys_code)
                .params("district_code", areas_code)
                .params("address", streetName)
                .params("contact", youName)
                .params("reason", reasonStr)
                .params("supervise_id", chooseJgsId)  //监管所
                .params("cate_id", chooseShopTypeId)
                .params("type_code", 1);
        // Only a code equal to RESULT_SUCCESS_CODE closes the screen. It does so through a dialog
        // that cannot be cancelled, so the user has to acknowledge it. Any other code shows the
        // server's msg text. A body that is not valid JSON shows the failure message.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A body without an integer "code" throws JSONException and ends in the catch
                    // below.
                    JSONObject object = new JSONObject(response.body().toString());
                    if (object.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                        MessageDialog.show(ShopEntryActivity.this, "提示", "入驻申请提交成功,等待后台审核", "知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setCanCancel(false);
                    } else {

                        // A missing "msg" also throws JSONException, so the generic failure toast
                        // is shown instead.
                        String msg = object.getString("msg");
                        Toasty.error(ShopEntryActivity.this, msg).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToasUtils.showToastMessage("提交失败,请稍后重试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Covers transport and HTTP failures; nothing in the form is cleared, so the user
                // can resubmit.
                ToasUtils.showToastMessage("提交失败,请稍后重试");
            }
        });

    }

    private void initShenShiView() {
        // The three indices address parallel nested lists: options1 picks a province, options2 a
        // city within it, options3 an area within that city.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceName = ProviceCityObtainUtils.provinces_names.get(options1);
                cityName = ProviceCityObtainUtils.provin_citys_names.get(options1).get(options2);
                areaName = ProviceCityObtainUtils.provin_citys_areas_names.get(options1).get(options2).get(options3);
                // Provinces whose name contains 市 display as province-area and skip the city:
                // "A市", "X", "Y" shows "A市-Y". Otherwise an empty city shows the province alone,
                // and a non-empty one shows all three parts.
                if (provinceName.contains("市")) {
                    dinweiTv.setText(provinceName + "-" + areaName);
                } else {
                    if (TextUtils.isEmpty(cityName)) {
                        dinweiTv.setText(provinceName);
                    } else {
                        dinweiTv.setText(provinceName + "-" + cityName + "-" + areaName);
                    }

                }
                isChooseCity = true;
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(15)
                .build();
        // The data is loaded lazily when any of the three lists is null, so setPicker below does
        // not receive a null list.
        if (ProviceCityObtainUtils.provinces_names == null || ProviceCityObtainUtils.provin_citys_names == null || ProviceCityObtainUtils.provin_citys_areas_names == null) {
            ProviceCityObtainUtils.loadProvinceCityAreaData();
        }

        // The listener above reads these same static lists at selection time, so its indices line
        // up with what the picker shows.
        pvOptions.setPicker(ProviceCityObtainUtils.provinces_names, ProviceCityObtainUtils.provin_citys_names, ProviceCityObtainUtils.provin_citys_areas_names);//三级



    }

    private void requestGetTypeData() {
        // Unlike the station request, this response nests the array under data.cate.
        PostRequest<String> request = OkGo.<String>post(Urls.URL_NEARBY_CATE_FILTERE).tag(this)
                .params("type", 2);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                        JSONObject data = object.getJSONObject("data");
                        JSONArray array = data.getJSONArray("cate");
                        // A non-success code or an empty array leaves sjtypeOptions null without
                        // any message; JSON errors are only logged.
                        if (array != null && array.length() > 0) {
                            Gson gson = new Gson();
                            ArrayList<Bean> list = new ArrayList<>();
                            ArrayList<String> lists = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // Each element is read as a string and parsed by Gson into a Bean.
                                // The name goes into lists at the same index, so a picker index
                                // maps straight back into list.
                                Bean bean = gson.fromJson(array.getString(i), Bean.class);
                                list.add(bean);
                                lists.add(bean.cate_name);
                            }
                            initShopTypeView(lists, list);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The default handling is all that runs, so on failure the type picker stays
                // unset.
                super.onError(response);
            }
        });
    }

    /**
     * lists and list share indices: lists supplies the picker's display names and list supplies
     * the ids for the chosen index.
     */
    private void initShopTypeView(ArrayList<String> lists, ArrayList<Bean> list) {
        //商家类型
        sjtypeOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                shopTypeTv.setText(list.get(options1).cate_name);
                // Kept for the cate_id parameter in ruzhu.
                chooseShopTypeId = list.get(options1).id;
                isChooseShopType = true;
            }
        })
                .setTitleText("商家类型")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(15)
                .build();

        sjtypeOptions.setPicker(lists);

    }

    private void requestgetJgsList() {
        // The station list is always requested with this fixed district_code, not with the region
        // chosen in the picker.
        PostRequest<String> request = OkGo.<String>post(Urls.URL_AREA_JGS).tag(this)
                .params("district_code", 370611);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                        // Here the array sits directly under "data", not inside a nested object.
                        JSONArray array = object.getJSONArray("data");
                        if (array != null && array.length() > 0) {
                            ArrayList<JgsBean> list = new ArrayList<>();
                            ArrayList<String> lists = new ArrayList<>();
                            Gson gson = new Gson();
                            for (int i = 0; i < array.length(); i++) {
                                JgsBean bean = gson.fromJson(array.getString(i), JgsBean.class);
                                list.add(bean);
                                lists.add(bean.name);
                            }
                            //所属监管所
                            initJgsView(lists, list);
                        }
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

    /**
     * lists gives the displayed station names, and list, at the same indices, gives the ids stored
     * on selection.
     */
    private void initJgsView(ArrayList<String> lists, ArrayList<JgsBean> list) {
        //所属监管所
        jgsOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
               sjjgsTv.setText(list.get(options1).name);
                // Kept for the supervise_id parameter in ruzhu.
                chooseJgsId = list.get(options1).id;
                isChooseJgsType = true;
            }
        })
                .setTitleText("监管所选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(15)
                .build();

        jgsOptions.setPicker(lists);
    }

    //商家类型
    class Bean {
        /**
         * Filled by Gson from the JSON keys "id" and "cate_name".
         */
        public int id;
        public String cate_name;
    }
    //监管所类型
    class JgsBean {
        /**
         * Filled by Gson from the JSON keys "id" and "name".
         */
        public int id;
        public String name;
    }





    /**
     * Declared as an inner class so its callbacks can update mSendCodeTv and read the activity's
     * resources directly.
     */
    class CountTime extends CountDownTimer {

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division truncates: 45 500 ms left shows "45s". The text view is made
            // unclickable for the whole countdown.
            mSendCodeTv.setText(millisUntilFinished / 1000 + "s");
            mSendCodeTv.setTextColor(getResources().getColor(R.color.yzm_color));
            mSendCodeTv.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Makes the send-code text clickable again and changes its label and color so another
            // code can be requested.
            mSendCodeTv.setText("重新发送");
            mSendCodeTv.setTextColor(getResources().getColor(R.color.red_normal_color));
            mSendCodeTv.setClickable(true);
        }
    }


}
