/*
 * Shows nearby shops in a pull-to-refresh list with three drop-down filters: category, distance
 * sort and score sort. Building the page sends the category request. When it succeeds, initView
 * builds the menus and the content view, and building the content view starts the first refresh.
 * Menu picks update cate_id, order_key and order_method and then trigger a refresh. Both the
 * refresh handler and load-more call changeData, which posts the filter request and hands the
 * parsed shops to updateUi. page and currentPage track the page sent and the one to roll back to,
 * refreshCount lets replies from before the latest refresh be ignored, and a second changeData
 * loads page 1 of a district directly.
 */
package com.soldavel.ysaup.page;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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

public class GoodFoodsNearbyPage extends FrameLayout {

    private Context mContext;

    /**
     * Tab titles for the category, distance and score menus, in the same order as the popup views
     * added in initView; picking position 0 in a menu puts its tab back to this title.
     */
    private String headers[] = {"分类", "距离", "评分"};
    /**
     * Distance menu labels: position 0 sends no sort, 1 sends order_method asc and 2 sends desc,
     * each with order_key range; paixuType maps the same way with order_key score.
     */
    private String nearbyType[] = {"不限", "由近到远", "由远到近"};
    private String paixuType[] = {"不限", "由低到高", "由高到低"};

    private PtrClassicFrameLayout ptrClassicFrameLayout;
    public DropDownMenu mDropDownMenu;
    /**
     * Filled in initView with the category, distance and score lists, in the same order as
     * headers.
     */
    private List<View> popupViews = new ArrayList<>();
    private ListDropDownAdapter paixuAdapter;
    private ListDropDownAdapter ageAdapter;
    private GirdDropDownAdapter allFoodsListAdapter;
    private MyLayoutStateView myLayoutStateView;
    public ListView contentListView;

    /**
     * Null until the first non-empty result reaches updateUi, so the empty-result branches check
     * it before clearing rows.
     */
    public MyListViewAdapter adapter;

    /**
     * Page number of the latest shop request. The first changeData increments it before sending,
     * so a refresh, which resets it to 0, asks for page 1 and each load-more asks for the next
     * page.
     */
    public int page = 0;
    /**
     * Value of page before the latest request, restored when a reply is empty or fails. Example:
     * page 2 is loaded, a load-more sends 3, the reply is empty, and page goes back to 2 so the
     * next load-more asks for 3 again.
     */
    private int currentPage = 0;
    private int pageSize = 20;
    /** Counts the refreshes; a reply to a request sent before the latest refresh is dropped. */
    private int refreshCount;


    /**
     * Current menu selections, read on every pull-to-refresh. cate_id starts from the
     * constructor's CateBean, and 0 sends no category filter. The distance and score menus write
     * the same order_key and order_method, so the menu picked last decides the sort.
     */
    private int cate_id;
    private String currentCateName;
    private String order_key;
    private String order_method;
    /** The category, sort and keywords of the query that filled page 1, sent again by load-more. */
    private int queryCateId;
    private String queryOrderKey;
    private String queryOrderMethod;
    private String searchKeywords;

    /**
     * Takes the starting category from the bean; the shop list loads only after the category
     * request started by init succeeds.
     */
    public GoodFoodsNearbyPage(@NonNull Context context, CateBean bean) {
        super(context);
        mContext = context;
        cate_id = bean.cateId;
        currentCateName = bean.cateName;
        init();
    }

    /**
     * Inflates the page, makes the state view's retry resend the category request, and sends the
     * first one.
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

    private List<FoodCate> foodCateList;

    /**
     * 请求菜品分类
     */
    private void requestGetTypeData() {
        // Tags the request with this page, the key OkGo uses to cancel requests by tag.
        PostRequest request = OkGo.post(Urls.URL_NEARBY_CATE_FILTERE).tag(this);
        request
                .params("type", 2)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The state view is hidden for any response that reaches onSuccess. A reply
                        // without the success code, or one that cannot be parsed, then shows the
                        // error view.
                        myLayoutStateView.hind();
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                                JSONArray array = object.getJSONObject("data").getJSONArray("cate");
                                // A success reply with an empty cate array builds nothing:
                                // initView is not called, so neither the menus nor the shop list
                                // appear.
                                if (array != null && array.length() > 0) {
                                    Gson gson = new Gson();
                                    foodCateList = new ArrayList<>();
                                    List<String> foodNameCates = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        FoodCate bean = gson.fromJson(array.getString(i), FoodCate.class);
                                        foodCateList.add(bean);
                                        foodNameCates.add(bean.cate_name);
                                        // After the last server item, a 全部 entry with id 0 goes to
                                        // the front of both lists, so menu positions match
                                        // foodCateList indexes. Example: the server sends [A, B],
                                        // the lists become [全部, A, B], and picking position 2 sets
                                        // cate_id to B's id.
                                        if (i == array.length() - 1) {
                                            FoodCate cate = new FoodCate();
                                            cate.id = 0;
                                            cate.cate_name = "全部";
                                            foodCateList.add(0, cate);
                                            foodNameCates.add(0, cate.cate_name);
                                        }
                                    }
                                    // initView also builds the content view, which starts the
                                    // first shop refresh.
                                    initView(foodNameCates);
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
                        // Any request error shows the error state so the user can retry.
                        myLayoutStateView.showError();
                    }
                });
    }

    /**
     * 初始化下拉菜单
     */
    protected void initView(final List<String> foodNameCates) {


        // Category menu: each pick stores the matching foodCateList id in cate_id, shows the name
        // on the tab (or the 分类 title for 全部), scrolls to the top and refreshes.
        ListView allFoodsListView = new ListView(mContext);
        allFoodsListAdapter = new GirdDropDownAdapter(mContext, foodNameCates);
        allFoodsListView.setDividerHeight(0);
        allFoodsListView.setDivider(null);
        allFoodsListView.setAdapter(allFoodsListAdapter);
        allFoodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                allFoodsListAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[0] : foodNameCates.get(position));
                mDropDownMenu.closeMenu();
                cate_id = foodCateList.get(position).id;
                contentListView.setSelection(0);
                // A zero delay queues autoRefresh on the view's message queue, so it runs after
                // this click handler returns; the refresh then reaches onRefreshBegin, which sends
                // the new filters.
                ptrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrClassicFrameLayout.autoRefresh();
                    }
                }, 0);
            }
        });

        //init distance menu
        ListView ageView = new ListView(mContext);
        ageView.setDividerHeight(0);
        ageAdapter = new ListDropDownAdapter(mContext, Arrays.asList(nearbyType));
        ageView.setAdapter(ageAdapter);
        ageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ageAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : nearbyType[position]);
                mDropDownMenu.closeMenu();
                // The key is set before the switch and cleared again only for position 0, so
                // positions 1 and 2 send range with the chosen direction.
                order_key = "range";
                // Position 0 clears both order_key and order_method, so no sort is sent.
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

        //init paixu menu
        ListView sexView = new ListView(mContext);
        sexView.setDividerHeight(0);
        paixuAdapter = new ListDropDownAdapter(mContext, Arrays.asList(paixuType));
        sexView.setAdapter(paixuAdapter);
        sexView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                paixuAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[2] : paixuType[position]);
                mDropDownMenu.closeMenu();
                // This overwrites any key set by the distance menu, so only the sort picked last
                // is sent.
                order_key = "score";
                // As in the distance menu, position 0 clears both order_key and order_method.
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
        popupViews.add(allFoodsListView);
        popupViews.add(ageView);
        popupViews.add(sexView);

        //init contentView
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, getContentView());
    }

    private View getContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_delicious_view, null);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.id_view_delicious_ptr);
        contentListView = (ListView) contentView.findViewById(R.id.id_view_delicious_listview);
        // initRefreshPtr uses ptrClassicFrameLayout, so it must run after the findViewById calls
        // above.
        initRefreshPtr();
        return contentView;
    }

    private void initRefreshPtr() {
        ptrClassicFrameLayout.setLastUpdateTimeHeaderRelateObject(this);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            // Load-more sends the query values saved by the last refresh rather than the current
            // menu fields, so later pages use the same filters as page 1.
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The header finishes in changeData's onFinish, once the response has arrived.
                changeData(false, queryCateId, queryOrderKey, queryOrderMethod, searchKeywords);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting page to 0 makes changeData request page 1. Keywords are passed as
                // null, so a pull-to-refresh drops any search an outside caller started.
                page = 0;
                changeData(true, cate_id, order_key, order_method, null);
            }
        });
        // Starts the first shop load as soon as the content view is built.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        }, 0);
    }

    /**
     * 拿着cateid 去服务器获取指定分类的店铺
     *
     * @param isRefreshStatus true:刷新状态
     */
    public void changeData(final boolean isRefreshStatus, int cateId, String order_key, String order_method, final String keywords) {
        // currentPage keeps the old value for rollback, and page then becomes the page number
        // sent.
        currentPage = page;
        page++;
        // Only a refresh bumps refreshCount and saves its query. A load-more keeps the count of
        // the refresh before it, so its reply is dropped if another refresh has started since.
        if (isRefreshStatus) {
            refreshCount++;
            queryCateId = cateId;
            queryOrderKey = order_key;
            queryOrderMethod = order_method;
            searchKeywords = keywords;
        }
        final int requestRefreshCount = refreshCount;
        PostRequest request = OkGo.post(Urls.URL_FILTER)
                .tag(this);

        request
                .params("lat", MySharePreference.getCurrentLat())
                .params("lng", MySharePreference.getCurrentLng())
                .params("page", page)
                .params("pagesize", pageSize);
        // District, category, sort and keywords are optional: a zero or null value leaves the
        // parameter out of the request.
        if (MySharePreference.getAdcode() != 0)
            request.params("district_code", MySharePreference.getAdcode());

        if (cateId != 0)
            request.params("cate_id", cateId);

        if (order_key != null)
            request.params("order_key", order_key);
        if (order_method != null)
            request.params("order_method", order_method);

        if (keywords != null)
            request.params("keywords", keywords);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (requestRefreshCount != refreshCount) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                        JSONArray array = object.getJSONObject("data").getJSONArray("list");
                        // getInt and getString throw JSONException for a missing key, which lands
                        // in the catch and rolls page back, so one bad item drops the whole page.
                        if (array != null && array.length() > 0) {
                            List<YsaTueijinShopBean> results = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                int id = obj.getInt("id");
                                String logo = obj.getString("logo");
                                String shopName = obj.getString("name");
                                int zhpf = obj.getInt("score");
                                String levels = obj.getString("level");
                                int renqu = obj.getInt("hot");
                                String cateName = obj.getString("cate_name");
                                // Built with the category name first and the level second; the
                                // adapter reads them at indexes 0 and 1.
                                List<String> types = new ArrayList<>();
                                types.add(cateName);
                                types.add(levels);
                                results.add(new YsaTueijinShopBean(id, logo, shopName, 0, zhpf, 0, renqu, types));
                            }
                            updateUi(isRefreshStatus, results);
                        } else {
                            // For an empty list, page rolls back. A keyword refresh then only
                            // shows a toast and keeps the old rows, a plain refresh empties the
                            // list, and a load-more shows a no-more-data toast.
                            page = currentPage;
                            if (isRefreshStatus && keywords != null) {
                                ToasUtils.showToastMessage("此数据不存在");
                            } else
                                //检查是否是刷新状态,清除数据
                                if (isRefreshStatus) {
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
                    page = currentPage;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A stale reply leaves page alone, because the newer refresh has already reset it.
                if (requestRefreshCount != refreshCount) {
                    return;
                }
                page = currentPage;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success and error alike, including dropped stale replies,
                // and ends whichever of the refresh header or load-more footer is showing.
                ptrClassicFrameLayout.refreshComplete();
            }
        });
    }


    /**
     * Loads page 1 for the given district and clears the saved query, so a load-more continues
     * without category, sort or keywords. cate_id, order_key and order_method stay as they are, so
     * a later pull-to-refresh uses them again. Load-more reads the district from
     * MySharePreference.getAdcode(), not from this argument. The pre-increment gives this request
     * a new count, so any older reply is dropped.
     */
    public void changeData(final boolean isRefreshStatus, int districtCode) {
        currentPage = page;
        // This is page 1 of the district (stored as the adcode), with no category, sort or keywords.
        page = 1;
        queryCateId = 0;
        queryOrderKey = null;
        queryOrderMethod = null;
        searchKeywords = null;
        final int requestRefreshCount = ++refreshCount;
        PostRequest request = OkGo.post(Urls.URL_FILTER)
                .tag(this);

        request
                .params("lat", MySharePreference.getCurrentLat())
                .params("lng", MySharePreference.getCurrentLng())
                .params("page", 1)
                .params("pagesize", pageSize);
        if (districtCode != 0)
            request.params("district_code", districtCode);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (requestRefreshCount != refreshCount) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                        JSONArray array = object.getJSONObject("data").getJSONArray("list");
                        if (array != null && array.length() > 0) {
                            List<YsaTueijinShopBean> results = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                int id = obj.getInt("id");
                                String logo = obj.getString("logo");
                                String shopName = obj.getString("name");
                                int zhpf = obj.getInt("score");
                                String levels = obj.getString("level");
                                int renqu = obj.getInt("hot");
                                String cateName = obj.getString("cate_name");
                                List<String> types = new ArrayList<>();
                                types.add(cateName);
                                types.add(levels);
                                results.add(new YsaTueijinShopBean(id, logo, shopName, 0, zhpf, 0, renqu, types));
                            }
                            updateUi(isRefreshStatus, results);
                        } else {
                            // Same outcome as the other overload without the keyword case: a
                            // refresh empties the list and a load-more shows the no-more-data
                            // toast.
                            page = currentPage;
                            //检查是否是刷新状态,清除数据
                            if (isRefreshStatus) {
                                if (adapter != null) {
                                    adapter.list.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            } else
                                //检查是否是刷新状态,清除数据
                                if (isRefreshStatus) {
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
                    page = currentPage;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (requestRefreshCount != refreshCount) {
                    return;
                }
                page = currentPage;
            }
        });
    }

    /**
     * The first non-empty result creates the adapter and sets up the list view. After that, a
     * refresh replaces the rows and a load-more appends them.
     */
    private void updateUi(boolean isRefreshStatus, List<YsaTueijinShopBean> results) {
        // Only getContentView sets contentListView. When it is still null, a content view is
        // inflated here, and its initRefreshPtr call also schedules a refresh.
        if (contentListView == null) {
            getContentView();
        }
        if (adapter == null) {
            // The adapter keeps this results list as its backing list, so later refreshData and
            // addData calls change it in place.
            adapter = new MyListViewAdapter(mContext, results);
            contentListView.setAdapter(adapter);
            contentListView.setDivider(null);
            contentListView.setDividerHeight(0);
            contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mContext, ShopDetailActivity.class);
                    // Sends the tapped shop's id to ShopDetailActivity as the id extra.
                    intent.putExtra("id", adapter.getItem(position).id);
                    mContext.startActivity(intent);
                }
            });
        } else {
            //检查是否是刷新状态
            if (isRefreshStatus) {
                adapter.refreshData(results);
            } else {
                adapter.addData(results);
            }
        }
    }


    /**
     * Shop list adapter over a list it changes in place; getItemId returns the position.
     */
    public class MyListViewAdapter extends BaseAdapter {
        private Context mContext;
        private List<YsaTueijinShopBean> list;

        public MyListViewAdapter(Context context, List<YsaTueijinShopBean> list) {
            mContext = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public void addData(List<YsaTueijinShopBean> datas) {
            list.addAll(datas);
            notifyDataSetChanged();
        }

        /**
         * Clears and then appends through addData, so a single notifyDataSetChanged covers both
         * steps.
         */
        public void refreshData(List<YsaTueijinShopBean> datas) {
            list.clear();
            addData(datas);
        }

        @Override
        public YsaTueijinShopBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder vh = null;
            // A new row is inflated once and its views are cached in a ViewHolder set as the
            // view's tag; recycled rows reuse that holder instead of calling findViewById again.
            if (convertView == null) {
                vh = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.tab_ysa_tueijin_item, null);
                vh.logoIv = (ImageView) view.findViewById(R.id.id_tab_ysa_tueijin_iv);
                vh.shopNameTv = (TextView) view.findViewById(R.id.id_tab_ysa_shopname_tv);
                vh.distanceIv = (TextView) view.findViewById(R.id.id_tab_ysa_shop_distance_tv);
                vh.zhpfTv = (TextView) view.findViewById(R.id.id_tab_ysa_shop_pf_tv);
                vh.moneyTv = (TextView) view.findViewById(R.id.id_tab_ysa_money_tv);
                vh.renquTv = (TextView) view.findViewById(R.id.id_tab_ysa_shop_renqu_tv);
                vh.typetv1 = (TextView) view.findViewById(R.id.id_tab_ysa_shop_type_tv);
                vh.typeTv2 = (TextView) view.findViewById(R.id.id_tab_ysa_shop_denji_tv);
                view.setTag(vh);
            } else {
                view = convertView;
                vh = (ViewHolder) view.getTag();
            }
            YsaTueijinShopBean item = list.get(position);
            // The same image serves as placeholder while loading and as fallback on error.
            Glide.with(mContext).load(item.imgUrl).centerCrop().placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv).into(vh.logoIv);
            vh.shopNameTv.setText(item.shopName);
            vh.distanceIv.setText("<" + item.distance + "m");
            vh.zhpfTv.setText("" + item.zhpf);

            vh.moneyTv.setText("人均" + item.money + "元");
            vh.renquTv.setText((item.renquCount) + "人气值");
            // Index 0 holds the category name and index 1 the credit level; an empty level hides
            // the second label.
            vh.typetv1.setText(item.types.get(0).toString());
            if (TextUtils.isEmpty(item.types.get(1))) {
                vh.typeTv2.setVisibility(GONE);
            } else {
                // recycled rows may have been hidden before
                vh.typeTv2.setVisibility(VISIBLE);
                vh.typeTv2.setText("企业信用" + item.types.get(1) + "级");
            }
            return view;
        }

        class ViewHolder {
            TextView shopNameTv, distanceIv, zhpfTv, moneyTv, renquTv, typetv1, typeTv2;
            ImageView logoIv;
        }
    }


    /**
     * Gson fills id and cate_name by matching JSON field names; id 0 is the 全部 entry added on the
     * client, which sends no category filter.
     */
    class FoodCate {
        public int id;
        public String cate_name;
    }
}
