/*
 * Shows a list of shops handed in by the caller, under a pull-to-refresh header that only animates
 * and loads nothing itself. The constructor inflates the layout, binds the refresh frame and list,
 * configures the header and sets the adapter. The adapter reads the caller's list object on every
 * call rather than a copy of it. Tapping a row opens the shop detail screen with that shop's id,
 * and colseRefresh lets the owner close a running refresh.
 */
package com.soldavel.ysaup.page;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.ShopDetailActivity;
import com.soldavel.ysaup.bean.YsaTueijinShopBean;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class NearByListPage extends FrameLayout{

    private Context mContext;

    @BindView(R.id.id_tab_nearby_ptrclassframelayout)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.id_tab_nearby_vp_page_listview)
    ListView mListView;

    /**
     * Used only in the constructor's log line.
     */
    private int tabPosition;
    private MyListViewAdapter adapter;
    /**
     * The caller's own list; getCount and getView read it on every call.
     */
    private List<YsaTueijinShopBean> pageDataList;
    private LayoutInflater inflater;

    public NearByListPage(int tabPosition, Context mContext, List<YsaTueijinShopBean> pageDataList) {
        super(mContext);
        this.tabPosition=tabPosition;
        this.mContext = mContext;
        this.pageDataList=pageDataList;
        inflater = LayoutInflater.from(mContext);
        init();
        Log.v("TAG","当前tab位置："+this.tabPosition);
    }

    private void init() {
        initView();
    }

    private void initView() {
        addView(UIUtils.inflater(R.layout.nearby_list_layout));
        ButterKnife.bind(this);//绑定view
        initListener();
        refreshList();
    }

    private void initListener() {
        // The header's last-update time is kept per this page.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // A refresh lasts at least 1000 ms even though onRefreshBegin completes at once, then the
        // header takes 500 ms to close; with setPullToRefresh(false) a refresh starts on release,
        // not as soon as the pull is far enough.
        mPtrFrame.setLoadingMinTime(1000);
        mPtrFrame.setDurationToCloseHeader(500);
        // The header stays in view while refreshing.
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // No data is reloaded: the handler shows a message and completes straight away.
                ToasUtils.showToastMessage("刷新完成");
                mPtrFrame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    private void refreshList() {
        // The adapter field is assigned in the same expression so the click listener below can
        // look items up through it.
        mListView.setAdapter(adapter = new MyListViewAdapter());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                // Only the shop id is passed to the detail screen.
                intent.putExtra("id",adapter.getItem(i).id);
                mContext.startActivity(intent);
            }
        });

    }

    class MyListViewAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return pageDataList.size();
        }

        @Override
        public YsaTueijinShopBean getItem(int i) {
            return pageDataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View inflate;
            ViewHolder holder;
            // A row view is inflated and its holder filled only when nothing is recycled;
            // otherwise the holder stored as the tag is reused.
            if(convertView == null){
                holder = new ViewHolder();
                inflate = inflater.inflate(R.layout.tab_ysa_tueijin_item, null);
                holder.logoIv = inflate.findViewById(R.id.id_tab_ysa_tueijin_iv);
                holder.shopNameTv = inflate.findViewById(R.id.id_tab_ysa_shopname_tv);
                holder.distanceIv = inflate.findViewById(R.id.id_tab_ysa_shop_distance_tv);
                holder.zhpfTv = inflate.findViewById(R.id.id_tab_ysa_shop_pf_tv);
                holder.moneyTv = inflate.findViewById(R.id.id_tab_ysa_money_tv);
                holder.renquTv = inflate.findViewById(R.id.id_tab_ysa_shop_renqu_tv);
                holder.typetv1 = inflate.findViewById(R.id.id_tab_ysa_shop_type_tv);
                holder.typeTv2 = inflate.findViewById(R.id.id_tab_ysa_shop_denji_tv);
                inflate.setTag(holder);
            }else{
                inflate = convertView;
                holder = (ViewHolder) inflate.getTag();
            }
            YsaTueijinShopBean item = pageDataList.get(i);
            // Loads the shop logo cropped to fill the image view.
            Glide.with(mContext).load(item.imgUrl)
                    .centerCrop()
                    .into(holder.logoIv);
            holder.shopNameTv.setText(item.shopName);
            // The distance is shown as an upper bound, so 300 becomes <300m.
            holder.distanceIv.setText("<"+item.distance+"m");
            // Concatenating with an empty string turns the score into text; an int passed to
            // setText would be read as a string resource ID.
            holder.zhpfTv.setText(""+item.zhpf);
            holder.moneyTv.setText("人均"+item.money+"元");
            holder.renquTv.setText(item.renquCount+"人气值");
            // Each shop's types needs at least two entries: the first is shown as it is, the
            // second inside the credit-level text.
            holder.typetv1.setText(item.types.get(0).toString());
            holder.typeTv2.setText("企业信用"+item.types.get(1).toString()+"级");
            return inflate;
        }
        class ViewHolder{
            ImageView logoIv;
            TextView shopNameTv;
            TextView distanceIv;
            TextView zhpfTv;
            TextView moneyTv;
            TextView renquTv;
            TextView typetv1;
            TextView typeTv2;
        }
    }

    //关闭刷新
    public void colseRefresh() {
        // Completes only when a refresh is running, so calling this while idle does nothing.
        if(mPtrFrame.isRefreshing()){
            mPtrFrame.refreshComplete();
        }
    }
}
