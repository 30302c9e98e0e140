/*
 * Shows a grid of one shop's certificate entries of a chosen kind. initData reads the shop id and
 * kind from the launching intent, sets the title, then posts both to the list endpoint. The
 * success callback turns the returned data array into beans plus a parallel list of image strings,
 * and hands both to a new grid adapter. Nothing is shown when the reply code is not the success
 * constant or the array is empty.
 */
package com.soldavel.ysaup.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.ZzGridAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.ZhizhiBean;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyGridView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopXgZhizhiActivity extends BaseActivity {
    @BindView(R.id.id_xg_zz_gridview)
    MyGridView myGridView;
    @BindView(R.id.id_activity_zz_title)
    TextView titleTv;
    private int shopId;
    private int type;
    @Override
    protected int setContentViewId() {
        return R.layout.activity_shop_xgzz_layout;
    }

    @Override
    protected void initData() {
        // Both extras default to 0 when absent. Type 0, or any value above 3, leaves the title
        // text untouched but is still sent to the server.
        shopId = getIntent().getIntExtra("shop_id", 0);
        type = getIntent().getIntExtra("type",0);
        switch (type)
        {
            case 1:
                titleTv.setText("商家资质");
                break;
            case 2:
                titleTv.setText("量化等级");
                break;
            case 3:
                titleTv.setText("人员健康证");
                break;
                default:
                    break;
        }
        requestNetData();
    }

    private void requestNetData()
    {
        // Tagging the request with this activity lets OkGo find or cancel it by that tag.
        OkGo.<String>post(Urls.URL_GET_ZZ_LIST)
                .tag(this)
                .params("shop_id",shopId)
                .params("type",type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // A body that is not JSON, or that lacks code or data, throws
                            // JSONException. That exception is caught below and only printed, so
                            // the grid stays empty.
                            JSONObject object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            if (code == Constant.RESULT_SUCCESS_CODE)
                            {
                                JSONArray jsonArray = object.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length()>0)
                                {
                                    Gson gson = new Gson();
                                    List<ZhizhiBean> beanList = new ArrayList<>();
                                    ArrayList<String> imgList = new ArrayList<>();

                                    // Each element is read back as JSON text and parsed by Gson.
                                    // Its img goes into imgList at the same index, so for three
                                    // elements both lists hold three entries in the same order.
                                    for(int i=0;i<jsonArray.length();i++)
                                    {
                                        ZhizhiBean bean = gson.fromJson(jsonArray.getString(i),ZhizhiBean.class);
                                        imgList.add(bean.img);
                                        beanList.add(bean);
                                    }

                                    updateUi(beanList,imgList);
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
     * A fresh adapter is built on every call and replaces any previous one on the grid.
     */
    private void updateUi(List<ZhizhiBean> beanList, ArrayList<String> imgList)
    {

        ZzGridAdapter adapter = new ZzGridAdapter(this,beanList,imgList);
        myGridView.setAdapter(adapter);
    }
}
