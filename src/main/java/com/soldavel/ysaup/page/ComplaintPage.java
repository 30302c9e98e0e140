/*
 * Builds the complaint-report form shown inside ComplaintActivity. It inflates the layout, binds
 * the views, asks the server for the option lists and turns each non-empty list into a one-level
 * picker, and it adds a three-level province/city/district picker fed by ProviceCityObtainUtils.
 * Each picker callback stores both the chosen name and its server id, and the names also serve as
 * "something was chosen" flags. On submit, commit checks the fields in form order, joins the
 * attached image paths and posts everything with the stored user's uid and token, closing the
 * activity on success. Photo picking goes back to the activity through the action sheet, and the
 * activity returns results through refreshGridView.
 */
package com.soldavel.ysaup.page;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.ComplaintActivity;
import com.soldavel.ysaup.adapter.GridImgsAdapter;
import com.soldavel.ysaup.bean.tsjb.Type;
import com.soldavel.ysaup.bean.tsjb.TypeBean;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyGridView;
import com.soldavel.ysaup.db.ProviceCityObtainUtils;
import com.soldavel.ysaup.utils.CallPhoneUtils;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnItemClickListener so that the image action sheet built in initAlertView delivers
 * its taps to onItemClick here.
 */
public class ComplaintPage extends LinearLayout implements OnItemClickListener {


    @BindView(R.id.complaint_jblx_tv)
    TextView jblxTv;
    @BindView(R.id.complaint_jblb_tv)
    TextView jblbTv;
    @BindView(R.id.complaint_jbhj_tv)
    TextView jbhjTv;
    @BindView(R.id.complaint_area_tv)
    TextView areaTv;
    @BindView(R.id.complaint_detail_address_et)
    EditText addressEdit;
    @BindView(R.id.complaint_constact_name_et)
    EditText constactNameEdit;
    @BindView(R.id.complaint_page_tel_et)
    EditText constactPhoneEdit;
    @BindView(R.id.complaint_zjlx_tv)
    TextView zjlxTv;
    @BindView(R.id.complaint_zj_et)
    EditText zjEdit;
    @BindView(R.id.complaint_jbdw_tv)
    TextView jbdwTv;
    @BindView(R.id.complaint_content_et)
    EditText contentEdit;
    @BindView(R.id.id_page_comlaintpage)
    MyGridView gridView;
    @BindView(R.id.id_radio_gropp_sex)
    RadioGroup radioGroup;

    /**
     * Lists parsed from the server response. Each picker shows the names in the same order, so a
     * picker index is also an index into the matching list.
     */
    private List<Type> types;
    private List<Type> cates;
    private List<Type> taches;
    private List<Type> certs;
    private List<Type> shops;

    private OptionsPickerView pickerView1;
    private OptionsPickerView pickerView2;
    private OptionsPickerView pickerView3;
    private OptionsPickerView pickerView4;
    private OptionsPickerView pickerView5;
    private OptionsPickerView pvOptions;//省市区选择器
    /**
     * Chosen names for the five server-fed pickers. They stay null until the user picks, and
     * commit uses null to mean "not chosen yet".
     */
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String value5;
    /**
     * Server ids sent by commit. As ints they default to 0 and only become meaningful once the
     * matching valueN has been set by the same picker callback.
     */
    private int typeId;
    private int cateId;
    private int tacheId;
    private int cardId;
    private int shopId;
    /**
     * Set only by the area picker. commit requires provinceName, and it replaces a null city or
     * district with an empty string.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * Starts at 1 and changes only when the radio group reports a new checked button: 1 for
     * radio_man, 0 for radio_woman.
     */
    private int sex = 1;

    private AlertView alertView;
    private ComplaintActivity complaintActivity;
    private GridImgsAdapter adapter;
    private ProgressDialog progressDialog;
    private Context mContent;

    /**
     * The context must be a ComplaintActivity, because the cast fails for any other context, and
     * the pickers, dialogs and callbacks all rely on that activity.
     */
    public ComplaintPage(Context context) {
        super(context);
        mContent =context;
        complaintActivity = (ComplaintActivity) context;
        init();
    }

    /**
     * addView must come before ButterKnife.bind so the bound ids can be found. initAlertView must
     * run before initGridView because the adapter is given alertView. requestNetData is
     * asynchronous, so the five type pickers stay null until its response arrives.
     */
    private void init() {
        addView(UIUtils.inflater(R.layout.page_complaintpage_layout));
        ButterKnife.bind(this);
        initDialog();
        initShenShiView();
        requestNetData();
        initRadioGropListtener();
        initAlertView();
        initGridView();
    }

    /**
     * Ids other than the two radio buttons are ignored, which leaves the previous sex value in
     * place.
     */
    private void initRadioGropListtener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_man:
                        sex = 1;
                        break;
                    case R.id.radio_woman:
                        sex = 0;
                        break;
                }
            }
        });
    }

    /**
     * The dialog is shown in commit just before the post and dismissed in every callback of that
     * request.
     */
    private void initDialog() {
        progressDialog = new ProgressDialog(complaintActivity);
        progressDialog.setMessage("信息提交中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    private void initAlertView() {
        alertView = new AlertView("选择图片", null, "取消", null,
                new String[]{"拍照", "从相册中选择"},
                complaintActivity, AlertView.Style.ActionSheet, this).setCancelable(true);
    }

    /**
     * The adapter starts with one placeholder entry, so the grid opens with a single cell. The
     * null check keeps a second call from replacing an adapter that already holds images.
     */
    private void initGridView() {
        if (adapter == null) {
            List<String> stringList = new ArrayList<>();
            stringList.add("占位图");
            adapter = new GridImgsAdapter(stringList, complaintActivity, alertView);
            gridView.setAdapter(adapter);
        }
    }

    @OnClick({R.id.complaint_jblx_tv, R.id.complaint_jblb_tv,
            R.id.complaint_jbhj_tv,
            R.id.complaint_jbdw_tv, R.id.complaint_zjlx_tv,
            R.id.complaint_area_tv,
            R.id.id_aty_complaint_but})
    void click(View view) {
        // The five type pickers can still be null if the server has not answered, failed, or sent
        // an empty list, so taps on those fields do nothing then. pvOptions is always built in
        // init, so it needs no check.
        switch (view.getId()) {
            case R.id.complaint_jblx_tv:
                if (pickerView1 != null) {
                    pickerView1.show();
                }
                break;
            case R.id.complaint_jblb_tv:
                if (pickerView2 != null) {
                    pickerView2.show();
                }
                break;
            case R.id.complaint_jbhj_tv:
                if (pickerView3 != null) {
                    pickerView3.show();
                }
                break;
            case R.id.complaint_zjlx_tv:
                if (pickerView4 != null) {
                    pickerView4.show();
                }
                break;
            case R.id.complaint_jbdw_tv:
                if (pickerView5 != null) {
                    pickerView5.show();
                }
                break;
            case R.id.complaint_area_tv:
                pvOptions.show();
                break;
            case R.id.id_aty_complaint_but:
                commit();
                break;
        }
    }

    /**
     * 请求数据
     */
    private void requestNetData() {
        // The request is tagged with this view and authenticated with the saved user's id and
        // token.
        PostRequest<String> url = OkGo.<String>post(Urls.URL_WO_JUBAO).tag(this)
                .params("uid", MySharePreference.getNormalUser().id)
                .params("token", MySharePreference.getNormalUser().token);
        url.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only a true result code reaches parasJson. A false code or a network error
                // leaves all five pickers null.
                JsonUtils.parasJson(response.body(), complaintActivity, new JsonUtils.IparasJsonListener() {
                    @Override
                    public void resultCodeTrue(String json) {
                        parasJson(json);
                    }

                    @Override
                    public void resultCodeFalse() {

                    }
                });
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 解析json
     */
    private void parasJson(String json) {
        Gson gson = new Gson();
        // The five lists are kept in fields, although the picker callbacks read the lists passed
        // to them.
        TypeBean bean = gson.fromJson(json, TypeBean.class);
        types = bean.data.type;
        cates = bean.data.cate;
        taches = bean.data.tache;
        certs = bean.data.cert;
        shops = bean.data.shop;
        // A picker is built only for a non-empty list. When a list is missing, its picker stays
        // null, its valueN can never be set, and commit always stops at that field's check.
        if (types != null && types.size() > 0) {
            initTypePickerView1(types, "举报类型");
        }
        if (cates != null && cates.size() > 0) {
            initTypePickerView2(cates, "举报类别");
        }
        if (taches != null && taches.size() > 0) {
            initTypePickerView3(taches, "举报环节");
        }
        if (certs != null && certs.size() > 0) {
            initTypePickerView4(certs, "证件类型");
        }
        if (shops != null && shops.size() > 0) {
            initTypePickerView5(shops, "举报单位");
        }

    }

    @Override
    public void onItemClick(Object o, int position) {
        // Positions follow the order of the button array in initAlertView: 0 is take photo and 1
        // is choose from album, and each is handed to the activity.
        switch (position) {
            case 0:
                complaintActivity.paizhao();
                break;
            case 1:
                complaintActivity.xc();
                break;
        }
    }

    /**
     * 刷新GridView
     */
    public void refreshGridView(List<String> mlist) {
        // adapter is created during construction, so this can be called at any time after that.
        adapter.addGridData(mlist);
    }

    /**
     * The checks run in form order, and the first one that fails shows its toast and returns
     * before the dialog or any request. Picker fields are tested by their name value being null,
     * and text fields by being empty after trimming.
     */
    private void commit() {
        if (value1 == null) {
            ToasUtils.showToastMessage("请选择举报类型");
            return;
        }
        if (value2 == null) {
            ToasUtils.showToastMessage("请选择举报类别");
            return;
        }
        if (provinceName == null) {
            ToasUtils.showToastMessage("请选择所在地区");
            return;
        }
        String address = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToasUtils.showToastMessage("请输入详细地址");
            return;
        }
        if (value3 == null) {
            ToasUtils.showToastMessage("请选择举报环节");
            return;
        }
        String reporterName = constactNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reporterName)) {
            ToasUtils.showToastMessage("请输入举报人姓名");
            return;
        }
        String phone = constactPhoneEdit.getText().toString().trim();
        // The phone number must pass CallPhoneUtils.isPhone, not just be non-empty.
        if (!CallPhoneUtils.isPhone(phone)) {
            ToasUtils.showToastMessage("请输入联系电话");
            return;
        }
        if (value4 == null) {
            ToasUtils.showToastMessage("请选择证件类型");
            return;
        }
        String zjNum = zjEdit.getText().toString().trim();
        if (TextUtils.isEmpty(zjNum)) {
            ToasUtils.showToastMessage("请输入证件号");
            return;
        }
        if (value5 == null) {
            ToasUtils.showToastMessage("请选择举报单位");
            return;
        }
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToasUtils.showToastMessage("请输入你要投诉的内容");
            return;
        }

        // Joins every entry except the last with commas. For example, [a, b, slot]: i=0 appends
        // "a,", i=1 (size-2) appends "b", and i=2 is skipped, giving "a,b". With only [slot]
        // nothing is appended.
        List<String> images = adapter.images;
        StringBuilder stringBuilder = new StringBuilder();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                String s = images.get(i);
                if (i < images.size() - 1) {
                    if (i < images.size() - 2) {
                        stringBuilder.append(s);
                        stringBuilder.append(",");
                    } else {
                        stringBuilder.append(s);
                    }
                }
            }
        }
        // The dialog is shown only after validation passes, so early returns never leave it open.
        progressDialog.show();
        // Sends ids rather than names for the five picker fields. Province is known to be non-null
        // from the checks above, while city and district fall back to an empty string.
        PostRequest<String> postRequest = OkGo.<String>post(Urls.URL_COMMIT_TSJB).tag(this)
                .params("type", typeId)
                .params("cate", cateId)
                .params("tache", tacheId)
                .params("province", provinceName)
                .params("city", cityName != null ? cityName : "")
                .params("district", areaName != null ? areaName : "")
                .params("address", address)
                .params("reporter", reporterName)
                .params("sex", sex)
                .params("mobile", phone)
                .params("card", cardId)
                .params("card_no", zjNum)
                .params("event", content)
                .params("shop_id", shopId)
                .params("uid", MySharePreference.getNormalUser().id)
                .params("token", MySharePreference.getNormalUser().token);
        // imgs is sent when images holds a photo besides the trailing add slot.
        if (images.size() > 1) {
            postRequest.params("imgs", stringBuilder.toString());
        }
        // On a true result code the form closes; on a false code the dialog is only dismissed and
        // the form stays filled in so the user can retry.
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JsonUtils.parasJson(response.body(), complaintActivity, new JsonUtils.IparasJsonListener() {
                    @Override
                    public void resultCodeTrue(String json) {
                        ToasUtils.showToastMessage("提交成功");
                        progressDialog.dismiss();
                        complaintActivity.finish();
                    }

                    @Override
                    public void resultCodeFalse() {
                       progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                progressDialog.dismiss();
                // The network check decides between a connectivity message and one that shows the
                // HTTP response code.
                boolean b = NetworkUtil.checkedNetWork(mContent);
                if (!b) {
                    ToasUtils.showToastMessage("提交失败，请检查您的网络连接");
                } else {
                    ToasUtils.showToastMessage("提交失败 " + response.code());
                }
            }
        });
    }

    /**
     * 省市区三级联动
     */
    private void initShenShiView() {
        //条件选择器

        pvOptions = new OptionsPickerView.Builder(complaintActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceName = ProviceCityObtainUtils.provinces_names.get(options1);
                // The three indexes walk parallel nested lists: province index, then the city
                // within that province, then the area within that city.
                cityName = ProviceCityObtainUtils.provin_citys_names.get(options1).get(option2);
                areaName = ProviceCityObtainUtils.provin_citys_areas_names.get(options1).get(option2).get(options3);
                // A province name containing 市 is shown as province-area without the city level.
                // Otherwise an empty city shows the province alone, and anything else shows all
                // three levels.
                if (provinceName.contains("市")) {
                    areaTv.setText(provinceName + "-" + areaName);
                } else {
                    if (TextUtils.isEmpty(cityName)) {
                        areaTv.setText(provinceName);
                    } else {
                        areaTv.setText(provinceName + "-" + cityName + "-" + areaName);
                    }
                }
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(15)
                .build();
        // The shared area lists are loaded only when one of them is still null, so later pages
        // reuse data already loaded.
        if (ProviceCityObtainUtils.provinces_names == null ||
                ProviceCityObtainUtils.provin_citys_names == null ||
                ProviceCityObtainUtils.provin_citys_areas_names == null) {
            ProviceCityObtainUtils.loadProvinceCityAreaData();
        }
        pvOptions.setPicker(ProviceCityObtainUtils.provinces_names,
                ProviceCityObtainUtils.provin_citys_names,
                ProviceCityObtainUtils.provin_citys_areas_names);
    }

    /**
     * Keeps the list order, so a picker index maps straight back to the Type at the same position.
     */
    private List<String> getStringList(List<Type> lin) {
        List<String> stringList = new ArrayList<>();
        for (Type type : lin) {
            String name = type.name;
            stringList.add(name);
        }
        return stringList;
    }

    /**
     * 举报类型
     */
    private void initTypePickerView1(final List<Type> datas, String title) {
        List<String> stringList = getStringList(datas);
        // options1 indexes datas directly. option2 and option3 are unused because this picker has
        // one level. Name and id are stored together so they always match.
        pickerView1 = new OptionsPickerView.Builder(complaintActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                value1 = datas.get(options1).name;
                jblxTv.setText(value1);
                typeId = datas.get(options1).id;
            }
        })
                .setTitleText(title)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(15)
                .build();
        pickerView1.setPicker(stringList);//一级选择器
    }

    /**
     * 举报类别
     */
    private void initTypePickerView2(final List<Type> datas, String title) {
        List<String> stringList = getStringList(datas);
        // Same single-level pattern as pickerView1, filling value2 and cateId for the category
        // field.
        pickerView2 = new OptionsPickerView.Builder(complaintActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                value2 = datas.get(options1).name;
                jblbTv.setText(value2);
                cateId = datas.get(options1).id;
            }
        })
                .setTitleText(title)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(15)
                .build();
        pickerView2.setPicker(stringList);//一级选择器
    }

    /**
     * 举报环节
     */
    private void initTypePickerView3(final List<Type> datas, String title) {
        List<String> stringList = getStringList(datas);
        // Same single-level pattern, filling value3 and tacheId.
        pickerView3 = new OptionsPickerView.Builder(complaintActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                value3 = datas.get(options1).name;
                jbhjTv.setText(value3);
                tacheId = datas.get(options1).id;
            }
        })
                .setTitleText(title)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(15)
                .build();
        pickerView3.setPicker(stringList);//一级选择器
    }

    /**
     * 证件类型
     */
    private void initTypePickerView4(final List<Type> datas, String title) {
        List<String> stringList = getStringList(datas);
        // Same single-level pattern for the certificate type, filling value4 and cardId, which
        // commit sends as card.
        pickerView4 = new OptionsPickerView.Builder(complaintActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                value4 = datas.get(options1).name;
                zjlxTv.setText(value4);
                cardId = datas.get(options1).id;
            }
        })
                .setTitleText(title)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(15)
                .build();
        pickerView4.setPicker(stringList);//一级选择器
    }

    /**
     * 举报单位
     */
    private void initTypePickerView5(final List<Type> datas, String title) {
        List<String> stringList = getStringList(datas);
        // Same single-level pattern, filling value5 and shopId, which commit sends as shop_id.
        pickerView5 = new OptionsPickerView.Builder(complaintActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                value5 = datas.get(options1).name;
                jbdwTv.setText(value5);
                shopId = datas.get(options1).id;
            }
        })
                .setTitleText(title)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(15)
                .build();
        pickerView5.setPicker(stringList);//一级选择器
    }
}
