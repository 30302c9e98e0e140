/*
 * Runs a factory entry application form: the user fills text fields, picks a region, a type and a
 * supervising unit, requests an SMS code and submits everything in one POST. initView builds the
 * region picker from local data and starts two requests; the type and unit pickers exist only once
 * those replies succeed. The picker callbacks write the chosen names and ids and set the isChoose
 * flags, and ruzhu reads that shared state to validate and build the request. A CountTime instance
 * drives the send-code label's countdown and is cancelled in onDestroy.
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

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request is tagged with this activity, and the picker callbacks write into the fields
 * below.
 */
public class FactoryEntryActivity extends BaseActivity {
    @BindView(R.id.id_rz_shop_name_et)
    EditText shopNameEt;
    @BindView(R.id.id_rz_fullname_et)
    EditText fullNameEt;
    @BindView(R.id.id_rz_yyzz_et)
    EditText yyzzEt;
    @BindView(R.id.id_sjtype_tv)
    TextView shopTypeTv;
    @BindView(R.id.id_ssjgs_tv)
    TextView sjjgsTv;
    @BindView(R.id.id_rz_dinwei_tv)
    TextView dinweiTv;
    @BindView(R.id.id_rz_street_et)
    EditText streetEt;
    @BindView(R.id.id_rz_name_et)
    EditText youNameEt;
    @BindView(R.id.id_rz_phone_et)
    EditText phoneEt;
    @BindView(R.id.id_rz_code_et)
    EditText codeEt;
    @BindView(R.id.id_shop_entry_getcode_tv)
    TextView mSendCodeTv;
    @BindView(R.id.id_rz_reason_et)
    EditText reasonEt;
    @BindView(R.id.id_shop_entry_agree_iv)
    ImageView agreeIv;
    /**
     * Starts false; each tap on agree_ll2 flips it, and ruzhu refuses to submit while it is false.
     */
    private boolean isAgree;
    /**
     * These three flags are set only by the picker callbacks and never reset, so a later cancelled
     * picker keeps the earlier choice.
     */
    private boolean isChooseCity;
    private boolean isChooseJgsType;
    private boolean isChooseShopType;
    /**
     * Filled together by the region picker; ruzhu sends them as text and also looks up their
     * codes.
     */
    private String provinceName, cityName, areaName;
    private CountTime myCountTime;
    private DataBaseDao dataBaseDao;
    /**
     * Ids of the picked supervising unit and type; they stay 0 until a picker callback sets them,
     * but ruzhu does not read them before their flags are true.
     */
    private int chooseJgsId;
    private int chooseShopTypeId;

    //统计计时器
    class CountTime extends CountDownTimer {
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * The label shows whole seconds by integer division, so 59500 ms left shows "59s"; the
         * label stays unclickable while ticking.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            mSendCodeTv.setText((millisUntilFinished / 1000) + "s");
            mSendCodeTv.setTextColor(getResources().getColor(R.color.yzm_color));
            mSendCodeTv.setClickable(false);
        }

        /**
         * Re-enables the label so the user can ask for a new code.
         */
        @Override
        public void onFinish() {
            mSendCodeTv.setText("重新发送");
            mSendCodeTv.setTextColor(getResources().getColor(R.color.red_normal_color));
            mSendCodeTv.setClickable(true);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_factory_entry;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The region picker is built at once from local data, while the two requests only fill
        // their pickers when they succeed. The DAO and the 60 s timer with a 1 s tick are created
        // here, before any click can reach getCode or ruzhu.
        initShenShiView();
        requestgetJgsList();
        requestGetTypeData();
        dataBaseDao = new DataBaseDao(this);
        myCountTime = new CountTime(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onTick and onFinish from touching the views after the activity is gone.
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
        StatusBarUtil.setColorForSwipeBack(FactoryEntryActivity.this, Color.WHITE, 0);
    }

    @OnClick({R.id.agree_ll2, R.id.id_rz_dinwei_tv, R.id.id_shop_entry_agree_but, R.id.id_shop_entry_agreement_tv, R.id.id_shop_entry_getcode_tv, R.id.id_sjtype_tv, R.id.id_ssjgs_tv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.agree_ll2:
                // The image is picked from the old value before the flip, so going from not agreed
                // to agreed sets bldt_xuanzhe2, and bldt_xuanzhe shows when agreement is
                // withdrawn.
                if (isAgree) {
                    agreeIv.setBackgroundResource(R.mipmap.bldt_xuanzhe);
                } else {
                    agreeIv.setBackgroundResource(R.mipmap.bldt_xuanzhe2);
                }
                isAgree = !isAgree;
                break;
            case R.id.id_rz_dinwei_tv:
                // pvOptions is always built in initView, so no null check is needed here, unlike
                // the two server-fed pickers.
                pvOptions.show();
                break;
            case R.id.id_shop_entry_agree_but:
                ruzhu();
                break;
            case R.id.id_shop_entry_agreement_tv://商家协议
                // Opens the agreement page in WebViewActivity, passing the title and
                // Urls.URL_SHOP_XY as extras.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "《云食安商家协议》");
                intent.putExtra("url", Urls.URL_SHOP_XY);
                startActivity(intent);
                break;
            case R.id.id_shop_entry_getcode_tv:
                getCode();
                break;
            case R.id.id_sjtype_tv:
                if (NetworkUtil.checkedNetWork(this)) {
                    // The picker stays null if the type request failed or returned an empty list,
                    // and then the tap does nothing.
                    if (sjtypeOptions != null) {
                        sjtypeOptions.show();
                    }
                } else {
                    ToasUtils.showToastMessage("网络异常请连接后再试");
                }
                break;
            case R.id.id_ssjgs_tv:
                if (NetworkUtil.checkedNetWork(this)) {
                    if (jgsOptions != null) {
                        jgsOptions.show();
                    }
                } else {
                    ToasUtils.showToastMessage("网络异常请连接后再试");
                }
                break;
            default:
                break;
        }
    }

    /**
     * This method does no check of its own on the phone number. It passes the trimmed text, the
     * shared timer and the value 3 to GetCodeUtils.
     */
    private void getCode() {
        String phone = phoneEt.getText().toString().trim();
        closeSoftware();
        //获取验证码
        GetCodeUtils.getCode(this, myCountTime, phone, 3);
    }

    /**
     * 验证字符串中是否包含数字和字母
     */
    public boolean ispsd(String str) {
        // Matches when the string holds at least one ASCII letter and one digit in either order.
        // For example "ab1" and "1ab" match, while "abc" and "123" do not.
        Pattern pattern = Pattern.compile("^.*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 入驻申请
     */
    private void ruzhu() {
        // Without a network nothing is read or checked; the toast is the only result.
        if (!NetworkUtil.checkedNetWork(this)) {
            ToasUtils.showToastMessage("网络异常,请连接成功后重试");
            return;
        }
        String phone = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        String registrationID = MySharePreference.getRegistrationID();
        String shopName = shopNameEt.getText().toString().trim();
        String fullName = fullNameEt.getText().toString().trim();
        String yyzz = yyzzEt.getText().toString().trim();
        String address = streetEt.getText().toString().trim();
        String youName = youNameEt.getText().toString().trim();
        String reason = reasonEt.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure, so only one toast shows. With
        // an empty shop name and no region picked, only the shop-name message appears.
        if (TextUtils.isEmpty(shopName)) {
            ToasUtils.showToastMessage("工厂名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(fullName)) {
            ToasUtils.showToastMessage("企业全名不能为空");
            return;
        }
        if (TextUtils.isEmpty(yyzz)) {
            ToasUtils.showToastMessage("营业执照不能为空");
            return;
        }
        // Only length is checked, on the trimmed text: "123456" (6 chars) is refused and "1234567"
        // passes. The content is not checked.
        if (yyzz.length() < 7) {
            ToasUtils.showToastMessage("营业执照不得小于7位");
            return;
        }
        if (!isChooseCity) {
            ToasUtils.showToastMessage("请选择区域定位");
            return;
        }
        if (!isChooseJgsType) {
            ToasUtils.showToastMessage("请选择所属监管所");
            return;
        }
        if (!isChooseShopType) {
            ToasUtils.showToastMessage("请选择工厂类型");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToasUtils.showToastMessage("街道地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(youName)) {
            ToasUtils.showToastMessage("联系姓名不能为空");
            return;
        }
        // The phone format is checked here, but nothing ties the code field to the number it was
        // sent to.
        if (!CallPhoneUtils.isPhone(phone)) {
            ToasUtils.showToastMessage("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToasUtils.showToastMessage("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            ToasUtils.showToastMessage("入驻申请原因不能为空");
            return;
        }
        if (!isAgree) {
            ToasUtils.showToastMessage("请同意《云食安商家协议》");
            return;
        }
        closeSoftware();
        // The codes are looked up by the picked names just before sending. What the DAO returns
        // for a name it does not know is up to DataBaseDao.
        int provinceCode = dataBaseDao.getProvinceCodeByName(provinceName);
        int cityCode = dataBaseDao.getCityCodeByName(cityName);
        int areaCode = dataBaseDao.getAreaCodeByName(areaName);
        // Both the names and the looked-up codes are sent for each region level, together with the
        // picked supervising unit and type ids and a fixed type_code of 2.
        OkGo.<String>post(Urls.URL_SHOP_RUZHU)
                .tag(this)
                .params("mobile", phone)
                .params("code", code)
                .params("registrationID", registrationID == null ? "" : registrationID)
                .params("name", shopName)
                .params("title", fullName)
                .params("license", yyzz)
                .params("province", provinceName)
                .params("city", cityName)
                .params("district", areaName)
                .params("province_code", provinceCode)
                .params("city_code", cityCode)
                .params("district_code", areaCode)
                .params("address", address)
                .params("contact", youName)
                .params("reason", reason)
                .params("supervise_id", chooseJgsId)
                .params("cate_id", chooseShopTypeId)
                .params("type_code", 2)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            int code = jsonObject.getInt("code");
                            // On success a dialog that cannot be cancelled stays up until its
                            // button is pressed, and that button closes the activity.
                            if (code == Constant.RESULT_SUCCESS_CODE) {
                                MessageDialog.show(FactoryEntryActivity.this, "提示", "入驻申请提交成功,等待后台审核", "知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).setCanCancel(false);
                            } else {
                                // Any non-success code shows the server's "msg" text; a body that
                                // is not the expected JSON shows the failure message.
                                String msg = jsonObject.getString("msg");
                                Toasty.error(FactoryEntryActivity.this, msg).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToasUtils.showToastMessage("入驻申请提交失败,请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToasUtils.showToastMessage("入驻申请提交失败,请稍后重试");
                    }
                });
    }

    private OptionsPickerView pvOptions;

    //加载省市
    private void initShenShiView() {
        //条件选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceName = ProviceCityObtainUtils.provinces_names.get(options1);
                // The three indices are positions in the nested lists, so options2 indexes the
                // cities of province options1, and options3 indexes the areas of that city.
                cityName = ProviceCityObtainUtils.provin_citys_names.get(options1).get(options2);
                areaName = ProviceCityObtainUtils.provin_citys_areas_names.get(options1).get(options2).get(options3);
                // A province name containing 市 shows as province-area and skips the city: "X市"
                // with area "Y" shows "X市-Y". Otherwise an empty city shows only the province, and
                // all three levels show when a city is present.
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
                .setTitleText("城市选择")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(15)
                .build();

        // The shared static lists are loaded only when any one is still null, so later screens
        // reuse the data already loaded.
        if (ProviceCityObtainUtils.provinces_names == null || ProviceCityObtainUtils.provin_citys_names == null || ProviceCityObtainUtils.provin_citys_areas_names == null) {
            ProviceCityObtainUtils.loadProvinceCityAreaData();
        }
        //三级联动效果
        pvOptions.setPicker(ProviceCityObtainUtils.provinces_names, ProviceCityObtainUtils.provin_citys_names, ProviceCityObtainUtils.provin_citys_areas_names);
    }

    private OptionsPickerView sjtypeOptions;

    /**
     * 商家类型
     */
    private void requestGetTypeData() {
        //type 3
        OkGo.<String>post(Urls.URL_NEARBY_CATE_FILTERE)
                .tag(this)
                .params("type", 3)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The reply must be a JSON object whose data.cate array holds objects
                            // with id and cate_name. Any JSONException is only printed, so on a
                            // bad reply sjtypeOptions stays null.
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == Constant.RESULT_SUCCESS_CODE) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray jsonArray = data.getJSONArray("cate");
                                // An empty cate array builds no picker, so the type tap does
                                // nothing and isChooseShopType cannot become true.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    Gson gson = new Gson();
                                    ArrayList<Bean> typeBeanList = new ArrayList<>();
                                    ArrayList<String> shopTypeList = new ArrayList<>();
                                    // Both lists are filled in the same loop, so index i of
                                    // shopTypeList names typeBeanList's item i. The picker
                                    // callback depends on that to map a position back to its id.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Bean bean = gson.fromJson(jsonArray.getString(i), Bean.class);
                                        typeBeanList.add(bean);
                                        shopTypeList.add(bean.cate_name);
                                    }
                                    initShopTypeView(shopTypeList, typeBeanList);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request shows nothing; the picker stays null and the type tap does
                    // nothing.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


    /**
     * 工厂类型选择
     */
    private void initShopTypeView(final ArrayList<String> list, final ArrayList<Bean> typeBeanList) {
        // options1 is an index into list, which lines up with typeBeanList, so the bean at that
        // index gives both the label text and chooseShopTypeId.
        sjtypeOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                shopTypeTv.setText(typeBeanList.get(options1).cate_name);
                chooseShopTypeId = typeBeanList.get(options1).id;
                isChooseShopType = true;
            }
        })
                .setTitleText("工厂类型")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(15)
                .build();
        // This is a single-level picker, so only options1 matters in the callback.
        sjtypeOptions.setPicker(list);
    }

    private OptionsPickerView jgsOptions;

    /**
     * 监管所
     */
    private void requestgetJgsList() {
        // The district code is fixed in this request and does not depend on the region the user
        // picks, so the same unit list loads whatever area is chosen.
        OkGo.<String>post(Urls.URL_AREA_JGS)
                .tag(this)
                .params("district_code", 370611)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == Constant.RESULT_SUCCESS_CODE) {
                                // The reply's data is an array of objects with id and name. Name
                                // and bean lists are built in step, as with the type list, and a
                                // JSONException leaves jgsOptions null.
                                JSONArray dataJsonArray = jsonObject.getJSONArray("data");
                                if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                    ArrayList<JgsBean> list = new ArrayList<>();
                                    ArrayList<String> listName = new ArrayList<>();
                                    Gson gson = new Gson();
                                    for (int i = 0; i < dataJsonArray.length(); i++) {
                                        JgsBean bean = gson.fromJson(dataJsonArray.getString(i), JgsBean.class);
                                        list.add(bean);
                                        listName.add(bean.name);
                                    }
                                    initJgsView(listName, list);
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
     * 某个区域的监管所
     */
    private void initJgsView(ArrayList<String> list1, final ArrayList<JgsBean> list) {
        // A position in list1 maps to the bean at the same index in list, which supplies the label
        // and chooseJgsId.
        jgsOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                sjjgsTv.setText(list.get(options1).name);
                chooseJgsId = list.get(options1).id;
                isChooseJgsType = true;
            }
        })
                .setTitleText("监管所选择")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(15)
                .build();
        jgsOptions.setPicker(list1);
    }


    /**
     * Gson fills these fields from the matching JSON keys id and cate_name in each cate element.
     */
    class Bean {
        public int id;
        public String cate_name;
    }

    /**
     * Filled by Gson from the id and name keys of each element in the unit list reply.
     */
    class JgsBean {
        public int id;
        public String name;
    }
}
