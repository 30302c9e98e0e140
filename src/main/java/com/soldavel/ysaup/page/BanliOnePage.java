/*
 * Builds the first step of a multi-page application form. It inflates its layout and binds the
 * widgets, then sets up a three-level region picker from locally loaded data. It also posts a
 * request whose reply fills the business-type and credential-type pickers. Each picker's selection
 * listener writes the chosen name into its text view, stores the matching id or region names in
 * public fields, and sets a private flag. When the next button is tapped, next() checks those
 * flags and the four text fields in a fixed order, copies the radio and checkbox states into
 * public fields, moves the pager to index 1 and asks the second page to load its data.
 */
package com.soldavel.ysaup.page;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.ZhizhiBanliActivity;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.NoSrcollViewPage;
import com.soldavel.ysaup.db.ProviceCityObtainUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入办理页面填写信息
 * */
public class BanliOnePage extends FrameLayout {

    @BindView(R.id.id_one_page_area_tv)
    TextView areaTv;
    @BindView(R.id.id_one_page_yw_type_tv)
    TextView ywTypeTv;
    @BindView(R.id.id_one_page_zj_type_tv)
    TextView zjTypeTv;
    @BindView(R.id.id_one_page_shopname_edit)
    EditText shopNameEdit;
    @BindView(R.id.id_one_page_shopaddress_edit)
    EditText shopAddressEdit;
    @BindView(R.id.id_one_page_name_edit)
    EditText nameEdit;
    @BindView(R.id.id_one_page_number_edit)
    EditText numberEdit;
    @BindView(R.id.id_check_parent_ll)
    LinearLayout checkParentLinear;    //新办时显示的 选项布局。
    @BindView(R.id.id_check_divece)
    CheckBox checkBoxDevice;    //由集团或连锁企业委托店内食品、药品经营者办照；
    @BindView(R.id.id_check_food)
    CheckBox checkBoxFood;   //由食品药品经营者自主申报食品经营项目；
    @BindView(R.id.id_check_wine)
    CheckBox checkBoxWine;  //由食品药品经营者自主申报酒类经营项目。
    @BindView(R.id.id_radio_group)
    RadioGroup radioGroup;

    /**
     * These flags are set to true only by the picker listeners and are never set back to false, so
     * next() relies on them to know that each picker was used at least once.
     */
    private boolean isChooseYewu;
    private boolean isChooseCity;
    private boolean isChooseZj;

    private NoSrcollViewPage viewPage;
    private ZhizhiBanliActivity zhizhiBanliActivity;

    /**
     * The activity is needed beyond a plain Context: the pickers are built with it, next() calls
     * its closeSoftware() and reads its adapter's page array. The fields are assigned before
     * init() runs because the picker builders use them.
     */
    public BanliOnePage(@NonNull ZhizhiBanliActivity zhizhiBanliActivity, NoSrcollViewPage viewPage) {
        super(zhizhiBanliActivity);
        this.zhizhiBanliActivity = zhizhiBanliActivity;
        this.viewPage = viewPage;
        init(zhizhiBanliActivity);
    }

    private void init(Context context) {
        // The layout is inflated without a parent and then added to this FrameLayout. Binding
        // happens next, before the pickers are created, so their listeners and next() find the
        // bound views.
        View rootView = LayoutInflater.from(context).inflate(R.layout.page_banli_one, null);
        addView(rootView);
        ButterKnife.bind(this, rootView);

        // The region picker is built right away from local data, while the two type pickers exist
        // only after the network reply arrives; until then the null checks in click() make taps on
        // those text views do nothing.
        initShenShiView();   //初始化 地区选择器
        requestNetData();    //获取数据
    }

    private OptionsPickerView cityOptions;
    private OptionsPickerView yewuOptions;
    private OptionsPickerView zjOptions;
    @OnClick({R.id.id_one_next_tv, R.id.id_one_page_yw_type_tv, R.id.id_one_page_area_tv, R.id.id_one_page_zj_type_tv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.id_one_next_tv:   //点击下一页
                next();
                break;
            case R.id.id_one_page_yw_type_tv:   //选择业务类型
                if (yewuOptions != null) {
                    yewuOptions.show();
                }
                break;
            case R.id.id_one_page_area_tv:   //选择区域
                if (cityOptions != null) {
                    cityOptions.show();
                }
                break;
            case R.id.id_one_page_zj_type_tv:   //选择证件类型
                if (zjOptions != null) {
                    zjOptions.show();
                }
                break;
        }
    }

    /**
     * Gson target for each element of the two reply arrays; only id and name are filled, and other
     * keys in an element are ignored.
     */
    class Bean {
        public int id;
        public String name;

    }
    /**
     * The reply must have the shape {"data":{"bussiness_types":[...],"credentials_types":[...]}}.
     * A missing key makes getJSONObject or getJSONArray throw JSONException, which lands in the
     * catch and shows the failure toast, leaving both type pickers unset. tag(this) marks the
     * request with this page so it can be cancelled by that tag.
     */
    private void requestNetData() {
        OkGo.<String>post(Urls.URL_YW_ZJ_TYPE).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    JSONArray yewuArray = dataJson.getJSONArray("bussiness_types");
                    JSONArray zjArray = dataJson.getJSONArray("credentials_types");
                    List<Bean> ywBeans = new ArrayList<>();
                    List<String> ywNames = new ArrayList<>();
                    List<Bean> zjBeans = new ArrayList<>();
                    List<String> zjNames = new ArrayList<>();
                    Bean bean;
                    Gson gson = new Gson();
                    // An empty array skips building that picker, so its text view stays inert.
                    if (yewuArray != null && yewuArray.length() > 0) {
                        for (int i = 0; i < yewuArray.length(); i++) {
                            // getString on an object element returns its JSON text, which Gson
                            // parses back into a Bean. Names and beans are appended in the same
                            // order, so a picker position indexes the matching bean.
                            String yewuStr = yewuArray.getString(i);
                            bean = gson.fromJson(yewuStr, Bean.class);
                            ywBeans.add(bean);
                            ywNames.add(bean.name);
                        }
                        initYwTypeView(ywNames, ywBeans);
                    }

                    if (zjArray != null && zjArray.length() > 0) {
                        for (int i = 0; i < zjArray.length(); i++) {
                            String zjStr = zjArray.getString(i);
                            bean = gson.fromJson(zjStr, Bean.class);
                            zjBeans.add(bean);
                            zjNames.add(bean.name);
                        }
                        initZjTypeView(zjNames, zjBeans);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToasUtils.showToastMessage("获取数据失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToasUtils.showToastMessage("获取数据失败");
            }
        });
    }

    private void initYwTypeView(final List<String> ywNames, final List<Bean> ywBeans) {
        //业务选项选择器
        yewuOptions = new OptionsPickerView.Builder(zhizhiBanliActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the position in the one-level list. For example, picking the third
                // entry gives options1 = 2, and the text and id both come from ywBeans.get(2).
                ywTypeTv.setText(ywBeans.get(options1).name);
                yewuTypeId = ywBeans.get(options1).id;
                isChooseYewu = true;
                // Only the type named "新办" shows the checkbox block; any other type hides it.
                // Boxes checked earlier stay checked while hidden, which next() compensates for.
                if (ywBeans.get(options1).name.equals("新办")) {
                    checkParentLinear.setVisibility(VISIBLE);
                } else {
                    checkParentLinear.setVisibility(GONE);
                }
            }
        }).setTitleText("业务类型").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK).setContentTextSize(15).build();
        yewuOptions.setPicker(ywNames);
    }

    private void initZjTypeView(final List<String> zjNames, final List<Bean> zjBeans) {
        //证件类型选择器
        zjOptions = new OptionsPickerView.Builder(zhizhiBanliActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Same index mapping as the business-type picker: the position picks the bean
                // whose name and id are stored.
                zjTypeTv.setText(zjBeans.get(options1).name);
                zjTypeId = zjBeans.get(options1).id;
                isChooseZj = true;
            }
        }).setTitleText("证件类型").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK).setContentTextSize(15).build();
        zjOptions.setPicker(zjNames);
    }

    private void initShenShiView() {
        //地区选择器
        cityOptions = new OptionsPickerView.Builder(zhizhiBanliActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceName = ProviceCityObtainUtils.provinces_names.get(options1);
                cityName = ProviceCityObtainUtils.provin_citys_names.get(options1).get(option2);
                areaName = ProviceCityObtainUtils.provin_citys_areas_names.get(options1).get(option2).get(options3);
                // A province name containing "市" is shown as province-area, skipping the city.
                // Otherwise a non-empty city gives province-city-area, and an empty city shows the
                // province alone.
                if (provinceName.contains("市")) {
                    areaTv.setText(provinceName + "-" + areaName);
                } else if (!TextUtils.isEmpty(cityName)){
                    areaTv.setText(provinceName + "-" + cityName + "-" + areaName);
                } else {
                    areaTv.setText(provinceName);
                }
                isChooseCity = true;
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK).setContentTextSize(15).build();

        // The region lists are shared static data; they are loaded only when any of the three is
        // null, so later pages reuse what was loaded once.
        if (ProviceCityObtainUtils.provinces_names == null || ProviceCityObtainUtils.provin_citys_names == null ||
                ProviceCityObtainUtils.provin_citys_areas_names == null) {
            ProviceCityObtainUtils.loadProvinceCityAreaData();      //初始化地区选择器参数
        }

        // The three lists are passed together so the picker can link each level to the selection
        // above it.
        cityOptions.setPicker(ProviceCityObtainUtils.provinces_names, ProviceCityObtainUtils.provin_citys_names,
                ProviceCityObtainUtils.provin_citys_areas_names);

    }

    /**
     * These public fields carry this page's results to later steps; next() fills most of them, and
     * the picker listeners fill the region names and ids.
     */
    public String provinceName;    //省
    public String cityName;          //市
    public String areaName;             //区县
    public int yewuTypeId;   //业务类型Id
    public int zjTypeId;     //证件类型id
    public String shopName;   //商家名称
    public String shopAddress;    //商家地址
    public String sqrName;   //申请人姓名
    public String number;    //证件号码
    public boolean isBenrenBanli;  //是否本人办理
    public boolean isAutoDevice;   //自动委托
    public boolean isAutoFood;     //自动申报食品
    public boolean isAutoWine;     //自动申报酒类

    private void next() {
        // The keyboard is closed before any toast is shown. Checks then run in a fixed order:
        // business type, region, credential type, shop name, shop address, applicant name, number.
        // The first failure shows a toast and returns without changing the page.
        zhizhiBanliActivity.closeSoftware();
        if (!isChooseYewu) {
            ToasUtils.showToastMessage("请选择业务类型");
            return;
        }
        if (!isChooseCity) {
            ToasUtils.showToastMessage("请选择区域");
            return;
        }
        if (!isChooseZj) {
            ToasUtils.showToastMessage("请选择证件类型");
            return;
        }
        // Values are trimmed before the emptiness checks, so input made only of spaces counts as
        // empty.
        shopName = shopNameEdit.getText().toString().trim();
        shopAddress = shopAddressEdit.getText().toString().trim();
        sqrName = nameEdit.getText().toString().trim();
        number = numberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(shopName)) {
            ToasUtils.showToastMessage("请输入商家姓名");
            return;
        }
        if (TextUtils.isEmpty(shopAddress)) {
            ToasUtils.showToastMessage("请输入商家地址");
            return;
        }
        if (TextUtils.isEmpty(sqrName)) {
            ToasUtils.showToastMessage("请输入申请人姓名");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            ToasUtils.showToastMessage("请输入证件号码");
            return;
        }

        // The first radio child being checked means the applicant handles it personally; any other
        // state, including no selection, gives false.
        RadioButton rbLeft = (RadioButton) radioGroup.getChildAt(0);
        RadioButton rbRight = (RadioButton) radioGroup.getChildAt(1);
        if (rbLeft.isChecked()) {
            isBenrenBanli = true;
        } else {
            isBenrenBanli = false;
        }

        if (checkBoxDevice.isChecked()) {
            isAutoDevice = true;
        } else {
            isAutoDevice = false;
        }
        if (checkBoxFood.isChecked()) {
            isAutoFood = true;
        } else {
            isAutoFood = false;
        }
        if (checkBoxWine.isChecked()) {
            isAutoWine = true;
        } else {
            isAutoWine = false;
        }

        // The displayed text is compared rather than the id. Any type other than "新办" forces all
        // three auto flags to false, even if boxes were left checked from an earlier "新办" choice.
        if (!ywTypeTv.getText().toString().equals("新办")) {
            isAutoDevice = false;
            isAutoFood = false;
            isAutoWine = false;
        }

        // The pager moves first and then the second page fetches its data. The cast expects slot 1
        // of the adapter's pages to hold a BanliTwoPage.
        viewPage.setCurrentItem(1);
        BanliTwoPage twoPage = (BanliTwoPage) zhizhiBanliActivity.adapter.pages[1];
        twoPage.requestNetData();
    }
}
