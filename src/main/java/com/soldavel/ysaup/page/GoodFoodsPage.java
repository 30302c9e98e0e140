/*
 * Builds a page that places a four-tab drop-down filter menu above a pull-to-refresh list of shop
 * entries. The constructor inflates the page layout and finds the menu. initView then creates one
 * popup view per header and wires each selection back to the menu's tab text. It passes headers,
 * popups and the content view to the menu in a single call. The content view comes from
 * getContentView, which installs the refresh handler and fills the list with fixed sample entries.
 * Filter choices only change tab labels and checked items; they never reload or filter the list.
 */
package com.soldavel.ysaup.page;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.ShopListAdapter;
import com.soldavel.ysaup.adapter.drop_menu_adapter.ConstellationAdapter;
import com.soldavel.ysaup.adapter.drop_menu_adapter.GirdDropDownAdapter;
import com.soldavel.ysaup.adapter.drop_menu_adapter.ListDropDownAdapter;
import com.soldavel.ysaup.bean.YsaTueijinShopBean;
import com.soldavel.ysaup.dropmenu.DropDownMenu;
import com.soldavel.ysaup.utils.ToasUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *<p>
 * 我们自己的Page，子view都是在这里初始化
 * <p/>
 */
public class GoodFoodsPage extends FrameLayout {

    private Context mContext;
    // 菜单栏
    public DropDownMenu mDropDownMenu;

    /**
     * PtrClassicFrameLayout用来下拉刷新内容列表
     */
    private PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * ListView用来显示列表
     */
    private ListView contentListView;

    /**
     * Each header labels the tab at the same index, and popupViews is filled in that same order
     * below. Position 0 of every option array acts as the default: choosing it puts the header
     * text back on the tab instead of the option text.
     */
    private String[] headers = {"\u5168\u90e8\u7f8e\u98df", "\u9644\u8fd1", "\u6392\u5e8f", "\u7b5b\u9009"};
    private String[] allFoodsType = {"\u4e0d\u9650", "\u7c73\u7ebf", "\u706b\u9505", "\u7092\u83dc", "\u76d6\u996d", "\u7092\u996d"};
    private String[] nearbyType = {"\u4e0d\u9650", "50m", "50-100m", "100-150m", "150-200m", "200m\u4ee5\u4e0a"};
    private String[] paixuType = {"\u4e0d\u9650", "\u7531\u8fd1\u53ca\u8fdc", "\u7531\u8fdc\u5230\u8fd1"};
    private String[] saixingType = {"\u4e0d\u9650", "\u5c11\u8fa3", "\u4e2d\u8fa3", "\u5927\u8fa3\u5473", "\u52a0\u996d", "\u6253\u5305\u5e26\u8d70", "\u5c11\u76d0", "\u52a0\u6c64"};
    private List<View> popupViews = new ArrayList<>();

    private GirdDropDownAdapter allFoodsListAdapter;
    private ListDropDownAdapter paixuAdapter;
    private ConstellationAdapter gridViewAdapter;
    private ListDropDownAdapter ageAdapter;

    /**
     * Holds the last tapped cell of the grid popup. Unlike the three list popups, that choice
     * reaches the tab only when the ok button is pressed. It starts at 0, so pressing ok without
     * tapping a cell restores headers[3].
     */
    private int constellationPosition = 0;

    public GoodFoodsPage(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // The layout is inflated with no parent and then added, so FrameLayout's default layout
        // params apply to it rather than the root's own layout attributes.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.page_delicious_food, null);
        addView(inflate);
        // The menu must be found before initView runs, because every listener and the final
        // setDropDownMenu call use mDropDownMenu.
        mDropDownMenu = (DropDownMenu) inflate.findViewById(R.id.dropDownMenu);
        initView();
    }

    /**
     * 初始化
     */
    protected void initView() {

        // 全部美食
        final ListView celebrityView = new ListView(mContext);
        allFoodsListAdapter = new GirdDropDownAdapter(mContext, Arrays.asList(allFoodsType));
        // A divider height of 0 removes the separator lines between popup rows.
        celebrityView.setDividerHeight(0);
        celebrityView.setAdapter(allFoodsListAdapter);

        celebrityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                allFoodsListAdapter.setCheckItem(position);
                // The adapter is built from allFoodsType, so position always indexes into that
                // array. For example, tapping row 2 shows allFoodsType[2] on the tab, while
                // tapping row 0 shows headers[0].
                mDropDownMenu.setTabText(position == 0 ? headers[0] : allFoodsType[position]);
                mDropDownMenu.closeMenu();
            }
        });

        // 附近
        final ListView ageView = new ListView(mContext);
        ageView.setDividerHeight(0);
        ageAdapter = new ListDropDownAdapter(mContext, Arrays.asList(nearbyType));
        ageView.setAdapter(ageAdapter);
        ageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ageAdapter.setCheckItem(position);
                // Same pattern as the first popup, with nearbyType and headers[1].
                mDropDownMenu.setTabText(position == 0 ? headers[1] : nearbyType[position]);
                mDropDownMenu.closeMenu();
            }
        });

        // 排序
        final ListView saixingView = new ListView(mContext);
        saixingView.setDividerHeight(0);
        paixuAdapter = new ListDropDownAdapter(mContext, Arrays.asList(paixuType));
        saixingView.setAdapter(paixuAdapter);
        saixingView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                paixuAdapter.setCheckItem(position);
                // Same pattern with paixuType and headers[2].
                mDropDownMenu.setTabText(position == 0 ? headers[2] : paixuType[position]);
                mDropDownMenu.closeMenu();
            }
        });

        // 筛选
        View constellationView = LayoutInflater.from(mContext).inflate(R.layout.custom_layout, null);
        GridView constellation = (GridView) ButterKnife.findById(constellationView, R.id.constellation);
        gridViewAdapter = new ConstellationAdapter(mContext, Arrays.asList(saixingType));
        constellation.setAdapter(gridViewAdapter);
        TextView ok = ButterKnife.findById(constellationView, R.id.ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, after tapping cell 3 and pressing ok, the tab shows saixingType[3].
                // With no tap, or after tapping cell 0, it shows headers[3].
                mDropDownMenu.setTabText(constellationPosition == 0 ? headers[3] : saixingType[constellationPosition]);
                mDropDownMenu.closeMenu();
                // The toast shows the option text even when position 0 was chosen, although the
                // tab then shows the header instead.
                ToasUtils.showToastMessage(saixingType[constellationPosition]);
            }
        });
        constellation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridViewAdapter.setCheckItem(position);
                // Only the check mark and the stored position change here. The menu stays open
                // until ok is pressed.
                constellationPosition = position;
            }
        });

        // The order must match headers, so that popup i opens under tab i.
        popupViews.add(celebrityView);
        popupViews.add(ageView);
        popupViews.add(saixingView);
        popupViews.add(constellationView);

        //init context view
        View contentView = getContentView();

        //init dropdownview
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }

    private View getContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_delicious_view, null);
        // Both fields are assigned before initRefreshPtr and initContentListView run, because
        // those methods use them directly.
        ptrClassicFrameLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.id_view_delicious_ptr);
        contentListView = (ListView) contentView.findViewById(R.id.id_view_delicious_listview);
        initRefreshPtr();
        initContentListView();

        return contentView;
    }

    /**
     * 初始化下拉刷新与加载更多，目前直接结束刷新
     */
    private void initRefreshPtr() {
        ptrClassicFrameLayout.setLastUpdateTimeHeaderRelateObject(this);
        // PtrDefaultHandler2 handles both pull-down refresh and pull-up load more. Each callback
        // calls refreshComplete at once, so the indicator collapses without any data being loaded.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                ptrClassicFrameLayout.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ptrClassicFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * 设置内容数据
     */
    private void initContentListView() {

        // The five sample entries differ only in their name string and one int argument; all other
        // constructor arguments are the same for every entry.
        List<YsaTueijinShopBean> list = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        strings.add("\u5ddd\u5473/\u91cd\u5e86\u706b\u9505");
        strings.add("AAA");
        list.add(new YsaTueijinShopBean(1, "", "\u5546\u5bb61", 500, 5, 251, 2513, strings));
        list.add(new YsaTueijinShopBean(1, "", "\u5546\u5bb62", 500, 5, 252, 2513, strings));
        list.add(new YsaTueijinShopBean(1, "", "\u5546\u5bb63", 500, 5, 253, 2513, strings));
        list.add(new YsaTueijinShopBean(1, "", "\u5546\u5bb64", 500, 5, 254, 2513, strings));
        list.add(new YsaTueijinShopBean(1, "", "\u5546\u5bb65", 500, 5, 255, 2513, strings));

        contentListView.setAdapter(new ShopListAdapter(mContext, list));
        // Clearing the divider and setting its height to 0 removes row separators from the shop
        // list.
        contentListView.setDivider(null);
        contentListView.setDividerHeight(0);
    }

}
