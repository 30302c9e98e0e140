/*
 * Lets the user pick a district: the left list holds the cities of one fixed province from the
 * local database, the right list the districts of the selected city. Choosing a city reloads the
 * right list; choosing a district saves its code to MySharePreference, returns province, city,
 * district and code with result code 456, and closes with a slide-down animation.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.PopListAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.db.DataBaseDao;
import com.soldavel.ysaup.db.bean.AreaBean;
import com.soldavel.ysaup.db.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class CitySelectorActivity extends BaseActivity {
    @BindView(R.id.activity_chooes_cityname_tv)
    TextView chooesCityNameTv;
    @BindView(R.id.city_listview)
    ListView cityListView;
    @BindView(R.id.city_xin_listview)
    ListView xinListView;

    @BindView(R.id.city_bottom_tv_tisi)
    TextView supportProvinceTv;

    @BindView(R.id.top_tj_city_tv)
    TextView topTueijingCityTv;//推荐城市

    private DataBaseDao dataBaseDao;
    /**
     * Province code used to query the city list; defProvinceName is what the hint shows and what
     * the result returns as province, so both should name the same province.
     */
    private int defProviceCode = 370000;
    private String defProvinceName = "山东省";
    /**
     * Districts of the selected city, replaced on every city tap; a district tap indexes into it,
     * so it must match the order of areaNames.
     */
    private List<AreaBean> areaBeanList;
    private String chooseCityNames;


    @Override
    protected int setContentViewId() {
        return R.layout.activity_city;
    }

    @Override
    protected void initData() {
        loadDbCityList();
    }

    /**
     * 初始化城市数据
     */
    private void loadDbCityList() {
        dataBaseDao = new DataBaseDao(this);
        final List<CityBean> cityList = dataBaseDao.getAllCitysByProviceCode(defProviceCode);//加载省下的城市

        // The first city is preselected below through cityList.get(0), so the query must return at
        // least one city or that call throws.
        final List<String> cityNames = new ArrayList<>();
        for (CityBean bean : cityList) {
            cityNames.add(bean.name);
        }

        //默认设置当前城市
        this.chooseCityNames = cityList.get(0).name;
        topTueijingCityTv.setText(chooseCityNames);
        chooesCityNameTv.setText(chooseCityNames);
        this.supportProvinceTv.setText("平台暂时只支持" + this.defProvinceName + "区域");

        final PopListAdapter cityListAdapter = new PopListAdapter(this, cityNames, R.drawable.city_item_left_normal_selector, R.drawable.city_item_left_press_selector, 0, 0);
        this.cityListView.setAdapter(cityListAdapter);
        //默认选中第一个
        cityListAdapter.setClickItemPosition(0);

        // The right list starts with the districts of that first city.
        this.areaBeanList = dataBaseDao.getAllAreasByCityCode(cityList.get(0).code);

        final List<String> areaNames = new ArrayList<>();
        for (AreaBean bean : this.areaBeanList) {
            areaNames.add(bean.name);
        }
        final PopListAdapter areaListAdapter = new PopListAdapter(this, areaNames, R.drawable.city_item_right_normal_selector, R.drawable.city_item_right_press_selector, 0, 0);
        xinListView.setAdapter(areaListAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseCityNames = cityNames.get(position);
                chooesCityNameTv.setText(chooseCityNames);
                cityListAdapter.setClickItemPosition(position);
                cityListAdapter.notifyDataSetChanged();

                // The district names are refilled in place in the list given to areaListAdapter;
                // position -1 clears the old district highlight and the list scrolls back to its
                // top.
                areaBeanList = dataBaseDao.getAllAreasByCityCode(cityList.get(position).code);
                areaNames.clear();
                for (AreaBean bean : areaBeanList) {
                    areaNames.add(bean.name);
                }
                areaListAdapter.setClickItemPosition(-1);
                xinListView.setSelection(0);
                areaListAdapter.notifyDataSetChanged();
            }
        });
        xinListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // position lines up with areaBeanList because areaNames was built from it in the
                // same order.
                AreaBean bean = areaBeanList.get(position);
                Intent intent = new Intent();
                intent.putExtra("province", defProvinceName);
                intent.putExtra("city", chooseCityNames);
                intent.putExtra("district", bean.name);
                intent.putExtra("code", bean.code);
                MySharePreference.setAdcode(bean.code);
                setResult(456, intent);
                finish();
            }
        });
    }

    /**
     * Every finish, including the one after choosing a district, plays the slide-down exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.translate_none, R.anim.translate_between_to_down);
    }
}
