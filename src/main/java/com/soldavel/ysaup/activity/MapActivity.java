/*
 * Shows a Baidu map at the location stored in preferences, asks the server for shops within a
 * distance of 500 of it, drops one marker per returned point and fills a ViewPager with
 * recommended shops. initView first switches the SDK coordinate type to BD09LL after saving the
 * previous one, which onDestroy restores. Tapping a marker opens an info window, and tapping that
 * opens a dialog offering navigation or the shop detail screen. The map view is driven through the
 * activity's pause, resume and destroy callbacks.
 */
package com.soldavel.ysaup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.CommonVpPageAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.common.Recom;
import com.soldavel.ysaup.bean.map.MapData;
import com.soldavel.ysaup.bean.map.PointBean;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.CircleImageView;
import com.soldavel.ysaup.utils.BaiduMapUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseActivity {


    @BindView(R.id.id_map_vp)
    ViewPager mViewPager;
    @BindView(R.id.bmapView)
    MapView mMapView;
    BaiduMap mBaiduMap;
    /**
     * Coordinate type in force before this screen opened; onDestroy puts it back.
     */
    private CoordType mCoordType;
    private BitmapDescriptor mCurrentMarker;
    private MyLocationData myLocationData;

    /**
     * Only the most recently opened info window is kept here.
     */
    private InfoWindow mInfoWindow;

    /**
     * One icon shared by every shop marker; recycled in onDestroy.
     */
    BitmapDescriptor markIcon = BitmapDescriptorFactory.fromResource(R.mipmap.mclz_aa);

    private LayoutInflater inflater;

    /**
     * Dialog built when an info window is tapped; daohang dismisses it before showing its own
     * confirmation.
     */
    private AlertView alertView;

    @Override
    protected void initView() {
        inflater = LayoutInflater.from(this);
        // The coordinate type is switched before any location data or markers are set on the map.
        initBaiduDaoHan();
        initLocation();
    }

    private void initLocation() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_mylocal);
        // FOLLOWING mode with the icon_mylocal bitmap as the marker for the user's own location.
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, mCurrentMarker);

        mBaiduMap.setMyLocationConfiguration(config);

        String laStr = MySharePreference.getCurrentLat();

        String lgStr = MySharePreference.getCurrentLng();

        // If either coordinate is missing, setup stops after an error toast: the map gets no
        // location data and no shop request is sent.
        if(laStr == null || lgStr ==null){
            Toasty.error(this, "定位失败，定位成功后重试").show();
            return;
        }


        // The stored strings are parsed as doubles and shown with accuracy 0.
        myLocationData = new MyLocationData.Builder()
                .accuracy(0)
                .latitude(Double.parseDouble(laStr))
                .longitude(Double.parseDouble(lgStr))
                .build();

        mBaiduMap.setMyLocationData(myLocationData);
        mMapView.showZoomControls(false);

        // Uses the same stored coordinates as the location marker, with a distance value of 500.
        requestServerGetPeripheryLatLong(Double.parseDouble(laStr), Double.parseDouble(lgStr), 500);



    }

    private void requestServerGetPeripheryLatLong(double lat, double lng, int distance) {
        OkGo.<String>post(Urls.URL_ZBCY)
                .tag(this)
                .params("lat", lat)
                .params("lng", lng)
                .params("distance", distance)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // The response body is parsed on the callback and handed to parasJson.
                        parasJson(response.body().toString());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toasty.error(MapActivity.this, "获取附近商家失败，请稍后重试").show();
                    }
                });
    }

    private void parasJson(String json) {

        // Gson maps the body to MapData; only a success code goes on, and the point list and
        // recommendation list are each skipped when null or empty, so markers can appear without
        // pager pages and the reverse.
        MapData mapData = new Gson().fromJson(json, MapData.class);

        if(mapData.code == Constant.RESULT_SUCCESS_CODE){

            List<PointBean> listMapPoint = mapData.data.point;

            if(listMapPoint != null && listMapPoint.size() >0){
                initOverlay(listMapPoint);
            }



            List<Recom> listRecom = mapData.data.recom;

            if(listRecom != null && listRecom.size() > 0){

                mViewPager.setAdapter(new MyVpAdapter(listRecom, listRecom.size()));

            }

        }
    }

    /**
     * Zooms to level 22, builds one LatLng per point in list order and adds a marker whose z-index
     * equals its list position. The click listener reads that z-index back to find the point: the
     * third point gets zIndex 2 and is fetched with list.get(2). The list therefore has to stay in
     * the same order after the markers are added.
     */
    public void initOverlay(final List<PointBean> list) {
        // add marker overlay

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(22);
        mBaiduMap.setMapStatus(mapStatusUpdate);


        ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
        for (PointBean point : list) {
            double lat = point.lat;
            double lng = point.lng;
            LatLng latLng = new LatLng(lat, lng);
            latLngs.add(latLng);
        }


        for (int i =0; i<latLngs.size(); i++) {

            // zIndex(i) is the only link from a marker back to its PointBean.
            MarkerOptions ooA = new MarkerOptions().position(latLngs.get(i)).icon(markIcon).zIndex(i)
                    .draggable(false);
            //以掉落动画形式添加Marker
            ooA.animateType(MarkerOptions.MarkerAnimateType.drop);

            mBaiduMap.addOverlay(ooA);


        }

        // 点击覆盖物弹出一个窗口
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(final Marker marker) {

                View popupView = UIUtils.inflater(R.layout.map_pop_mark);

                TextView name_tv = (TextView) popupView.findViewById(R.id.id_pop_shopname_tv);
                TextView dz_tv = (TextView) popupView.findViewById(R.id.id_pop_dh_tv);

                TextView detail_tv = (TextView) popupView.findViewById(R.id.id_pop_detail_tv);
                // The marker's z-index is the index into list set when the markers were added.
                int index = marker.getZIndex();
                final PointBean bean = list.get(index);

                name_tv.setText(bean.name);


                // The window is anchored at the tapped marker's position, raised 70 pixels above
                // it.
                LatLng latLng = marker.getPosition();


                // -70: infowindow相对marker位置的y轴偏移
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popupView), latLng, -70,
                        new InfoWindow.OnInfoWindowClickListener() {
                            @Override
                            public void onInfoWindowClick() {

                                // The cancel-slot button, labelled for navigation, reports
                                // position -1 and starts navigation; the single other button, shop
                                // details, reports a different position and opens
                                // ShopDetailActivity with the point's id.
                                alertView = new AlertView("提示", bean.name, "导航商家", new String[]{"商家详情"}, null, MapActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    @RequiresApi(api = Build.VERSION_CODES.M)
                                    public void onItemClick(Object o, int position) {

                                        if( position == -1){

                                            // City is passed as null and the coordinates as
                                            // strings built from the point's doubles.
                                            BaiduMapUtils.navigation(MapActivity.this, bean.name, null, String.valueOf(bean.lat), String.valueOf(bean.lng));
                                        }else {

                                            Intent intent = new Intent(MapActivity.this, ShopDetailActivity.class);
                                            intent.putExtra("id", bean.id);
                                            startActivity(intent);



                                        }

                                    }
                                }).setCancelable(true);

                                alertView.show();
                            }
                        });
                mBaiduMap.showInfoWindow(mInfoWindow);

                // Returning true marks the marker click as handled.
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        // The MapView is paused and resumed with the activity, each time before the super call.
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before super.onDestroy, then the icon is recycled and the
        // coordinate type restored.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();

        //在activity执行onDestroy时回收bitmapDescriptor图片资源释放内存
        markIcon.recycle();

        //在activity销毁的时候，将全局坐标系统恢复为进入前的类型，避免对外部产生影响
        SDKInitializer.setCoordType(mCoordType);
    }

    @Override
    protected int setContentViewId() {

        return R.layout.activity_map;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void finish() {
        // Every finish plays the slide-out animation, matching the slide-in used when the search
        // screen is opened from here.
        super.finish();
        overridePendingTransition(R.anim.translate_none, R.anim.translate_between_to_up);

    }

    @OnClick({R.id.id_map_search_iv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.id_map_search_iv:
                Intent intent = new Intent(this, SearchActivity.class);

                // searchType 0 is the only search type this screen sends.
                intent.putExtra("searchType",0);
                startActivity(intent);
                overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);

                break;
            default:
                break;
        }
    }

    /**
     * 初始化百度导航
     */
    private void initBaiduDaoHan() {
        // Saves the current type for onDestroy, then makes the SDK treat the plain lat/lng pairs
        // used here as BD09LL.
        mCoordType = SDKInitializer.getCoordType();
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    /**
     * Builds one page per recommended shop; the list size is passed as the count argument.
     */
    class MyVpAdapter extends CommonVpPageAdapter<Recom> {

        public MyVpAdapter(List<Recom> dataList, int nun) {
            super(dataList, nun);
        }

        @Override
        public View getPageItemView(int position, List<Recom> dataList) {

            final Recom bean = dataList.get(position);
            // Inflated without a parent; the pager adapter attaches the returned view.
            View view = inflater.inflate(R.layout.map_vp_item, null);
            CircleImageView logo_iv = (CircleImageView) view.findViewById(R.id.id_map_vp_logo);
            TextView name_tv = (TextView) view.findViewById(R.id.id_map_vp_shop_name);
            TextView gk_count_tv = (TextView) view.findViewById(R.id.id_map_vp_gk_count);
            TextView juli_tv = (TextView) view.findViewById(R.id.id_map_vp_juli);
            TextView renqu_tv = (TextView) view.findViewById(R.id.id_map_vp_renqu);


            // Falls back to the two_iv image when the logo fails to load.
            Glide.with(MapActivity.this).load(bean.logo).error(R.mipmap.two_iv).centerCrop().into(logo_iv);


            name_tv.setText(bean.name);

            gk_count_tv.setText(bean.address);

            // The distance field is cleared rather than filled from the shop data.
            juli_tv.setText("");

            renqu_tv.setText(bean.hot + "人气值");

            // Tapping a page opens the shop detail screen for that recommendation's id.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MapActivity.this, ShopDetailActivity.class);
                    intent.putExtra("id", bean.id);
                    startActivity(intent);

                }
            });
            return view;
        }


    }

    /**
     * 跳转百度导航
     *
     * @param context
     * @param shopName
     * @param city
     * @param endLat
     * @param endLng
     */
    private void daohang(final Context context, final String shopName,final String city, final String  endLat,final String endLng) {
        // Requires alertView to have been created by a marker dialog, since it is dismissed before
        // the confirmation is shown.
        alertView.dismiss();

        new AlertView("提示","将通过百度地图导航到该商家", "取消", new String[]{"好的"}, null, MapActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onItemClick(Object o, int position) {
                // Only the first non-cancel button, position 0, starts navigation; cancelling does
                // nothing.
                if(position == 0){
                    BaiduMapUtils.navigation(context, shopName, city, endLat, endLng);
                }

            }
        }).setCancelable(true).show();



    }
}
