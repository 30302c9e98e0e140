/*
 * Shows a filterable, paged list of shops or factories loaded from the server. Construction
 * inflates the page and requests the category list. When that list arrives, initView builds three
 * drop-down filters (category, distance, score) and a pull-to-refresh content list, which
 * refreshes at once. Every refresh or load-more goes through changeData. It posts the location, a
 * type code, the page and any chosen filters, parses the reply into YsaTueijinShopBean items and
 * passes them to updateUi, which creates or fills MyListViewAdapter. The drop-down listeners and
 * the refresh handler share the fields cate_id, order_key and order_method. The fields page and
 * currentPage track paging and are put back when a request brings no data or fails.
 */
package com.soldavel.ysaup.page;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.FactoryDetailActivity;
import com.soldavel.ysaup.activity.ShopDetailActivity;
import com.soldavel.ysaup.adapter.drop_menu_adapter.GirdDropDownAdapter;
import com.soldavel.ysaup.adapter.drop_menu_adapter.ListDropDownAdapter;
import com.soldavel.ysaup.bean.YsaTueijinShopBean;
import com.soldavel.ysaup.bean.common.CateBean;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyLayoutStateView;
import com.soldavel.ysaup.dropmenu.DropDownMenu;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeiShiPage extends FrameLayout {
    /**
     * Tab titles, in the same order as the views added to popupViews. When option 0 of a list is
     * picked, its tab shows this title again instead of the option text.
     */
    private String headers[] = {"分类", "距离", "评分"};
    /**
     * Index order matters: the distance switch reads 0 as no sort, 1 as ascending and 2 as
     * descending.
     */
    private String nearbyType[] = {"不限", "由近到远", "由远到近"};
    /**
     * Same index meaning as nearbyType (0 no sort, 1 ascending, 2 descending), used by the score
     * switch.
     */
    private String paixuType[] = {"不限", "由低到高", "由高到低"};
    /**
     * One popup view per header, added in header order.
     */
    private List<View> popupViews = new ArrayList<>();
    public DropDownMenu mDropDownMenu;
    public ListView contentListView;
    public MyListViewAdapter adapter;
    private List<FoodCate> foodCateList;
    private Context mContext;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    /**
     * Page number sent with the next request. changeData increments it before sending, so after a
     * refresh resets it to 0 the first request asks for page 1.
     */
    public int page = 0;
    /**
     * Value of page before the latest increment. It is copied back into page when a reply has no
     * items, cannot be parsed, or the request fails.
     */
    private int currentPage = 0;
    private int pageSize = 10;
    /** Counts the refreshes; a reply to a request sent before the latest refresh is dropped. */
    private int refreshCount;
    private GirdDropDownAdapter allFoodsListAdapter;
    private ListDropDownAdapter ageAdapter;
    private ListDropDownAdapter paixuAdapter;
    private MyLayoutStateView myLayoutStateView;
    private int cate_id; // 当前id
    private String currentCateName;
    private int type; // 跳转界面的类型
    private int currentCateId;
    private String order_key; // 排序的关键字 ；range ，score
    private String order_method; // 顺序还是逆序 ：asc ，desc

    /**
     * cate_id starts as the passed category, so the first refresh is already filtered by it. type
     * chooses the request codes and which detail screen a row opens.
     */
    public MeiShiPage(@NonNull Context context, CateBean currentCateBean, final int type) {
        super(context);
        this.mContext = context;
        this.cate_id = currentCateBean.cateId;
        this.currentCateName = currentCateBean.cateName;
        this.type = type;
        init();
    }

    /**
     * The drop-down menu and the content list are built only after the category request succeeds,
     * because initView is called from its callback. The state view's retry listener sends the same
     * category request again.
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.page_delicious_food, null);
        addView(view);
        mDropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        myLayoutStateView = (MyLayoutStateView) view.findViewById(R.id.id_state_view);
        myLayoutStateView.setiLoadingClickListener(new MyLayoutStateView.ILoadingClickListener() {
            @Override
            public void loading() {
                myLayoutStateView.showLoading();
                requestGetTypeData();
            }
        });
        requestGetTypeData();
    }

    /**
     * TYPE_MS maps to code 2 and TYPE_FACTORY to 3; any other type keeps the default 2. These
     * codes differ from the type_code values used in changeData.
     */
    private void requestGetTypeData() {
        int code = 2;
        if (type == Constant.TYPE_MS) {
            code = 2;
        } else if (type == Constant.TYPE_FACTORY) {
            code = 3;
        }
        PostRequest postRequest = OkGo.<String>post(Urls.URL_NEARBY_CATE_FILTERE).tag(this)
                .params("type", code);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The state view is hidden on any HTTP success. A reply without the success code,
                // or one that cannot be parsed, then shows the error view.
                myLayoutStateView.hind();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray cateArray = dataObject.getJSONArray("cate");
                        // If the category array is empty, initView is not called and no filter
                        // menu or shop list is built.
                        if (cateArray != null && cateArray.length() > 0) {
                            Gson gson = new Gson();
                            foodCateList = new ArrayList<>();
                            List<String> nameList = new ArrayList<>();
                            // On the last item a synthetic entry with id 0 is put at index 0 of
                            // both lists. Example: server categories [A, B] become [全部, A, B]. The
                            // list positions then match foodCateList indexes, and position 0 gives
                            // id 0, which changeData leaves out of the request.
                            for (int i = 0; i < cateArray.length(); i++) {
                                FoodCate cateBean = gson.fromJson(cateArray.getString(i), FoodCate.class);
                                foodCateList.add(cateBean);
                                nameList.add(cateBean.cate_name);
                                if (i == cateArray.length() - 1) { // 最后一个的时候补充 全部 项
                                    FoodCate foodCate = new FoodCate();
                                    foodCate.id = 0;
                                    foodCate.cate_name = "全部";
                                    foodCateList.add(0, foodCate);
                                    nameList.add(0, foodCate.cate_name);
                                }
                            }
                            initView(nameList);
                        }
                    } else {
                        myLayoutStateView.showError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    myLayoutStateView.showError();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The error view is shown for any request error, so the category load can be retried.
                myLayoutStateView.showError();
            }
        });
    }

    /**
     * Each of the three popup lists follows the same click sequence: mark the item, set the tab
     * text, close the menu, update the shared filter field, scroll the content list to the top,
     * then post an auto-refresh.
     */
    protected void initView(final List<String> nameList) {
        //init category list
        final ListView foodListsView = new ListView(mContext);
        allFoodsListAdapter = new GirdDropDownAdapter(mContext, nameList);
        foodListsView.setDividerHeight(0);
        foodListsView.setDivider(null);
        foodListsView.setAdapter(allFoodsListAdapter);
        foodListsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                allFoodsListAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[0] : nameList.get(position));
                mDropDownMenu.closeMenu();
                // Indexing foodCateList by the click position works because nameList and
                // foodCateList were filled in the same order, with the same entry inserted at
                // index 0.
                cate_id = foodCateList.get(position).id;
                contentListView.setSelection(0);
                // Posting with zero delay runs autoRefresh after the current click handling on the
                // UI thread. That triggers onRefreshBegin, which resets page and calls changeData
                // with the new cate_id.
                ptrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrClassicFrameLayout.autoRefresh();
                    }
                }, 0);
            }
        });

        //init distance
        final ListView peisongView = new ListView(mContext);
        peisongView.setDividerHeight(0);
        ageAdapter = new ListDropDownAdapter(mContext, Arrays.asList(nearbyType));
        peisongView.setAdapter(ageAdapter);
        peisongView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ageAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : nearbyType[position]);
                mDropDownMenu.closeMenu();
                // Choosing a distance option makes range the sort key and replaces a score sort.
                // "不限" clears both order_key and order_method, so no sort is sent.
                order_key = "range";
                // Example: position 2 leaves order_key "range" and sets order_method "desc".
                // Position 0 overwrites the "range" just assigned with null.
                switch (position) {
                    case 0:
                        order_key = null;
                        order_method = null;
                        break;
                    case 1:
                        order_method = "asc";
                        break;
                    case 2:
                        order_method = "desc";
                        break;
                }
                contentListView.setSelection(0);
                ptrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrClassicFrameLayout.autoRefresh();
                    }
                }, 0);
            }
        });

        //init score
        final ListView paixuView = new ListView(mContext);
        paixuView.setDividerHeight(0);
        paixuAdapter = new ListDropDownAdapter(mContext, Arrays.asList(paixuType));
        paixuView.setAdapter(paixuAdapter);
        paixuView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                paixuAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[2] : paixuType[position]);
                mDropDownMenu.closeMenu();
                // Picking a score option makes score the sort key and replaces any distance sort.
                // The distance tab text is not reset, so it keeps showing its last choice.
                order_key = "score";
                switch (position) {
                    case 0:
                        order_key = null;
                        order_method = null;
                        break;
                    case 1:
                        order_method = "asc";
                        break;
                    case 2:
                        order_method = "desc";
                        break;
                }
                contentListView.setSelection(0);
                ptrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrClassicFrameLayout.autoRefresh();
                    }
                }, 0);
            }
        });

        //init popupViews
        popupViews.add(foodListsView);
        popupViews.add(peisongView);
        // The popup order must match headers, because the menu pairs each tab title with the view
        // at the same index.
        popupViews.add(paixuView);
        //init dropdownview
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, getContentView());
    }

    /**
     * Sets ptrClassicFrameLayout and contentListView as side effects and calls initRefreshPtr,
     * which schedules the first auto-refresh. Each call inflates new views and replaces these
     * fields.
     */
    private View getContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_delicious_view, null);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.id_view_delicious_ptr);
        contentListView = (ListView) contentView.findViewById(R.id.id_view_delicious_listview);
        initRefreshPtr();
        return contentView;
    }

    private void initRefreshPtr() {
        ptrClassicFrameLayout.setLastUpdateTimeHeaderRelateObject(this);
        // PtrDefaultHandler2 handles both pull-down refresh and pull-up load-more. Both paths read
        // the current filter fields when they start.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The footer closes in changeData's onFinish, once the response has arrived.
                changeData(false, cate_id, order_key, order_method, null);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 0 makes changeData's increment send page 1 for every refresh.
                page = 0;
                changeData(true, cate_id, order_key, order_method, null);
            }
        });
        // Starts the first load as soon as the content view exists.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        }, 0);
    }

    /**
     * The first reply creates the adapter around the received list, whatever isRefresh says. Later
     * replies replace the rows on refresh and append them on load-more.
     */
    private void updateUi(boolean isRefresh, final List<YsaTueijinShopBean> shopBeanList) {
        // getContentView assigns contentListView as a side effect; the view it returns is not used
        // here.
        if (contentListView == null) {
            getContentView();
        }
        if (adapter == null) {
            adapter = new MyListViewAdapter(mContext, shopBeanList);
            contentListView.setAdapter(adapter);
            contentListView.setDivider(null);
            contentListView.setDividerHeight(0);
            // The row click listener is set only once, with the adapter. It reads the current
            // adapter row, so it stays valid after later refreshes.
            contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Factory pages open FactoryDetailActivity; every other type opens
                    // ShopDetailActivity. The row's id goes in the "id" extra.
                    Class targetClass = ShopDetailActivity.class;
                    if (type == Constant.TYPE_FACTORY) {
                        targetClass = FactoryDetailActivity.class;
                    }
                    Intent intent = new Intent(mContext, targetClass);
                    intent.putExtra("id", adapter.getItem(position).id);
                    mContext.startActivity(intent);
                }
            });
        } else {
            if (isRefresh) {
                adapter.refreshData(shopBeanList);
            } else {
                adapter.addData(shopBeanList);
            }
        }
    }

    /**
     * Paging example: after a refresh, page goes from 0 to 1 and currentPage is 0. A load-more
     * sends page 2 with currentPage 1. If page 2 comes back empty, page returns to 1, so the next
     * load-more asks for page 2 again.
     */
    public void changeData(final boolean isRefresh, int cateId, final String orderKey,
                           final String orderWay, final String keywords) {
        currentPage = page;
        page++;
        if (isRefresh) {
            // Only refreshes raise the count, so a load-more carries the current count. Its reply
            // is dropped if a refresh starts before the reply arrives.
            refreshCount++;
        }
        final int requestRefreshCount = refreshCount;

        // TYPE_FACTORY sends type_code 2; TYPE_MS and any other type send 1.
        int typeCode = 1;
        if (type == Constant.TYPE_MS) {
            typeCode = 1;
        } else if (type == Constant.TYPE_FACTORY) {
            typeCode = 2;
        }

        PostRequest postRequest = OkGo.<String>post(Urls.URL_FILTER).tag(this)
                .params("lat", MySharePreference.getCurrentLat())
                .params("lng", MySharePreference.getCurrentLng())
                .params("type_code", typeCode)
                .params("page", page)
                .params("pagesize", pageSize);
        // Optional parameters are left out when unset: a district code of 0, cateId 0 (the 全部
        // entry), or a null order key, order method or keywords.
        if (MySharePreference.getAdcode() != 0)
            postRequest.params("district_code", MySharePreference.getAdcode());
        if (cateId != 0)
            postRequest.params("cate_id", cateId);
        if (orderKey != null)
            postRequest.params("order_key", orderKey);
        if (orderWay != null)
            postRequest.params("order_method", orderWay);
        if (keywords != null)
            postRequest.params("keywords", keywords);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A dropped stale reply leaves the list and page untouched. onFinish still runs
                // and closes the refresh header or footer.
                if (requestRefreshCount != refreshCount) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // When the code is not the success code, nothing is shown and page keeps its
                    // incremented value.
                    if (jsonObject.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray shopArray = dataObject.getJSONArray("list");
                        if (shopArray != null && shopArray.length() > 0) {
                            List<YsaTueijinShopBean> shopBeanList = new ArrayList<YsaTueijinShopBean>();
                            for (int i = 0; i < shopArray.length(); i++) {
                                JSONObject object = shopArray.getJSONObject(i);
                                // A missing key makes getInt or getString throw. The whole page is
                                // then dropped and the catch block puts page back.
                                int id = object.getInt("id");
                                String logo = object.getString("logo");
                                String name = object.getString("name");
                                // Distance and popularity are set to 0 here, so rows show "<0m"
                                // and 0 popularity. The server's hot value is stored as the
                                // per-person money.
                                int range = 0;
                                int score = object.getInt("score");
                                int renqu = 0;
                                int money = object.getInt("hot");
                                String level = object.getString("level");
                                String category = object.getString("cate_name");
                                // Index 0 holds the category and index 1 the level; getView reads
                                // them by these indexes.
                                List<String> list = new ArrayList<String>();
                                list.add(category);
                                list.add(level);
                                YsaTueijinShopBean bean = new YsaTueijinShopBean(id, logo, name, range, score, renqu, money, list);
                                shopBeanList.add(bean);
                            }
                            updateUi(isRefresh, shopBeanList);
                        } else { // 此时没有数据返回
                            page = currentPage;
                            // With no items, a keyword search shows a toast, a plain refresh
                            // empties the current list, and a load-more shows a no-more-data
                            // toast.
                            if (isRefresh && keywords != null) {
                                ToasUtils.showToastMessage("此数据不存在");
                            } else if (isRefresh) { // 刷新的操作；就显示暂无数据
                                if (adapter != null) {
                                    adapter.list.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                ToasUtils.showToastMessage("没有更多数据啦");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    page = currentPage; // 出现异常后设置页码保持不变
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (requestRefreshCount != refreshCount) {
                    return;
                }
                // Only a reply to a current request puts page back; a stale failure is ignored
                // like a stale success.
                page = currentPage; // 只要服务器访问失败，页码还是保持原先的页码
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and error, so the pull header or load-more
                // footer is always closed.
                ptrClassicFrameLayout.refreshComplete();
            }
        });

    }

    /**
     * Keeps the list it is given and changes it in place. updateUi and changeData both clear and
     * append through this same list.
     */
    public class MyListViewAdapter extends BaseAdapter {
        private Context mContext;
        private List<YsaTueijinShopBean> list;

        public MyListViewAdapter(Context context, List<YsaTueijinShopBean> list) {
            this.mContext = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public void addData(List<YsaTueijinShopBean> data) {
            list.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Clears first so a refresh shows only the new page. addData then notifies the ListView
         * once.
         */
        public void refreshData(List<YsaTueijinShopBean> data) {
            list.clear();
            addData(data);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public YsaTueijinShopBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_ysa_tueijin_item, null);
                holder.logoIv = (ImageView) convertView.findViewById(R.id.id_tab_ysa_tueijin_iv);
                holder.shopNameTv = (TextView) convertView.findViewById(R.id.id_tab_ysa_shopname_tv);
                holder.distanceIv = (TextView) convertView.findViewById(R.id.id_tab_ysa_shop_distance_tv);
                holder.zhpfTv = (TextView) convertView.findViewById(R.id.id_tab_ysa_shop_pf_tv);
                holder.moneyTv = (TextView) convertView.findViewById(R.id.id_tab_ysa_money_tv);
                holder.renquTv = (TextView) convertView.findViewById(R.id.id_tab_ysa_shop_renqu_tv);
                holder.typetv1 = (TextView) convertView.findViewById(R.id.id_tab_ysa_shop_type_tv);
                holder.typeTv2 = (TextView) convertView.findViewById(R.id.id_tab_ysa_shop_denji_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            YsaTueijinShopBean bean = list.get(position);
            // Glide loads the logo into the image view and shows the same local image as
            // placeholder and on error.
            Glide.with(mContext).load(bean.imgUrl)
                    .centerCrop()
                    .placeholder(R.mipmap.two_iv)
                    .error(R.mipmap.two_iv)
                    .into(holder.logoIv);
            holder.shopNameTv.setText(bean.shopName);
            holder.distanceIv.setText("<" + bean.distance + "m");
            holder.zhpfTv.setText(bean.zhpf + "");
            holder.moneyTv.setText("人均" + bean.money + "元");
            holder.renquTv.setText(bean.renquCount + "人气值");
            holder.typetv1.setText(bean.types.get(0).toString());
            // Visibility is set in both branches because rows are recycled, so a reused row must
            // not keep the last row's state. An empty level hides the credit label.
            if (TextUtils.isEmpty(bean.types.get(1))) {
                holder.typeTv2.setVisibility(View.GONE);
            } else {
                holder.typeTv2.setVisibility(View.VISIBLE);
                holder.typeTv2.setText("企业信用" + bean.types.get(1) + "级");
            }
            return convertView;
        }

        class ViewHolder {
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

    /**
     * A district-only query: always asks for page 1 with the district code and location, and sends
     * no type_code, category, sort or keywords. page is not incremented and refreshCount is not
     * used, so the stale-reply check does not apply. There is no onFinish, so this request does
     * not close a refresh in progress.
     */
    public void changeData(final boolean isRefresh, final int adcode) {
        // Since page is not incremented, the restores below set page back to its value at the time
        // of the call.
        currentPage = page;
        PostRequest postRequest = OkGo.<String>post(Urls.URL_FILTER).tag(this)
                .params("lat", MySharePreference.getCurrentLat())
                .params("lng", MySharePreference.getCurrentLng())
                .params("page", 1)
                .params("pagesize", pageSize);
        if (adcode != 0)
            postRequest.params("district_code", adcode);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Logs the district code and raw reply body at verbose level.
                Log.v("TAG","数据哈： "+adcode +"     "+response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray shopArray = dataObject.getJSONArray("list");
                        if (shopArray != null && shopArray.length() > 0) {
                            List<YsaTueijinShopBean> shopBeanList = new ArrayList<YsaTueijinShopBean>();
                            for (int i = 0; i < shopArray.length(); i++) {
                                JSONObject object = shopArray.getJSONObject(i);
                                int id = object.getInt("id");
                                String logo = object.getString("logo");
                                String name = object.getString("name");
                                int range = 0;
                                int score = object.getInt("score");
                                int renqu = 0;
                                int money = object.getInt("hot");
                                String level = object.getString("level");
                                String category = object.getString("cate_name");
                                List<String> list = new ArrayList<String>();
                                list.add(category);
                                list.add(level);
                                YsaTueijinShopBean bean = new YsaTueijinShopBean(id, logo, name, range, score, renqu, money, list);
                                shopBeanList.add(bean);
                            }
                            updateUi(isRefresh, shopBeanList);
                        } else { // 此时没有数据返回
                            page = currentPage;
                            // On an empty reply, a refresh empties the current rows; otherwise a
                            // no-more-data toast is shown.
                            if (isRefresh) { // 刷新的操作；就显示暂无数据
                                if (adapter != null) {
                                    adapter.list.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (isRefresh) {
                                if (adapter != null) {
                                    adapter.list.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                ToasUtils.showToastMessage("没有更多数据啦");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    page = currentPage; // 出现异常后设置页码保持不变
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                page = currentPage; // 只要服务器访问失败，页码还是保持原先的页码
            }
        });
    }


    /**
     * Gson fills these fields from JSON keys of the same names. The synthetic entry uses id 0,
     * which changeData treats as no category filter.
     */
    class FoodCate {
        public int id;
        public String cate_name;
    }

}
