/*
 * Lists a shop's food items by category, with keyword search and paged pull-to-refresh loading.
 * After initView wires up the search box and the refresh handler, initData fetches the categories,
 * builds one tag per category and starts an automatic refresh of the first one. Every list load
 * goes through refreshListData. It shares the page, category and search fields with the refresh
 * handler, and the page number is rolled back when a load fails or returns nothing. Parsed items
 * go to one adapter, which is created on the first result and appended to afterwards. Results from
 * the editor screens trigger a reload of either the list or the categories.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.ShopFoodListAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.add_food.FoodCate;
import com.soldavel.ysaup.bean.shop_food.ShopFoodBeanData;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.DrawableUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopFoodActivity extends BaseActivity {

    /**
     * One tag view per category, stored by the tag adapter as it builds each view. Each tag sits
     * at the same index as its category in foodCateList, so the click listener can restyle every
     * tag.
     */
    private TextView[] mCateTabs;
    /**
     * Categories in the order the server sent them; a tag position indexes straight into this list
     * to find the category id.
     */
    private List<FoodCate> foodCateList;
    private int currentTabPosition; //定位不同的tab

    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.id_shop_food_ptrrefresh)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.id_s_f_listview)
    ListView listView;
    @BindView(R.id.id_s_f_edit)
    EditText mSearchEdit;
    private ShopFoodListAdapter adapter;
    /**
     * Number of the last page requested. refreshListData increments it before sending, so a
     * refresh that resets it to 0 asks for page 1.
     */
    private int page = 0;
    /**
     * Value of page before the latest request. It is restored when that request fails or returns
     * no items, so the next load-more asks for the same page again.
     */
    private int currentPage = 0;
    private int pageSize = 10;
    /**
     * Category id sent as cate_id with every list request; it is set to the first category after
     * the categories load and changed by tag clicks.
     */
    private int currentFoodCateId;
    /**
     * Background colour for unselected tags, with pressColor for the selected one; both are read
     * once in initView, before any tag is built.
     */
    private int normalColor;
    private int pressColor;
    private String searchContent; //当前搜索的内容
    /**
     * Set by a search and cleared as soon as the next request is built, so keywords go with one
     * refresh only, and with the load-more requests that extend its list.
     */
    private boolean isSerachState; //是否处于搜索动态


    @Override
    protected int setContentViewId() {
        return R.layout.activity_shop_food;
    }

    @Override
    protected void initView() {

        normalColor = getResources().getColor(R.color.color1);
        pressColor = getResources().getColor(R.color.color2);

        // Only the keyboard's search action starts a search. Returning false leaves the event
        // unconsumed, so the editor's default handling still runs.
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent();
                }
                return false;
            }
        });


        initRefreshPtr();


    }


    private void initRefreshPtr() {
        // The load-more footer takes 500 ms to close after refreshComplete.
        ptrClassicFrameLayout.setDurationToCloseFooter(500);

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The footer closes in onFinish, once the response has arrived.
                refreshListData(currentFoodCateId, searchContent);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {

                // Resetting to 0 makes refreshListData send page 1. The old rows are cleared first
                // so the new first page is not appended below them.
                page = 0;
                if (adapter != null && adapter.list != null) {
                    adapter.list.clear();
                    adapter.notifyDataSetChanged();
                }

                // A pending search uses the stored keywords. Otherwise the keywords are dropped,
                // so this request and later load-more requests list the whole category.
                if (isSerachState) {
                    refreshListData(currentFoodCateId, searchContent);
                } else {
                    searchContent = null;
                    refreshListData(currentFoodCateId, null);
                }
            }


        });

    }

    /**
     * Stores the query and sets the search flag, then triggers a refresh. onRefreshBegin sees the
     * flag and passes the keywords to refreshListData, which clears the flag again.
     */
    private void searchContent() {
        // 发送搜索请求
        closeSoftware();
        String content = mSearchEdit.getText().toString();
        // An empty query starts no refresh and keeps the previous keywords and flag.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        searchContent = content;
        isSerachState = true;
        // autoRefresh is posted so it runs from the view's message queue after this handler
        // returns. It shows the header and reaches onRefreshBegin.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        }, 0);
    }

    @Override
    protected void initData() {
        getCateList();
    }

    /**
     * Loads the shop's categories using the stored user's uid, token and shop id, then builds the
     * tags and starts the first list load.
     */
    private void getCateList() {
        PostRequest<String> stringPostRequest = OkGo.<String>post(Urls.URL_FOOD_CATE_LIST).tag(this);

        stringPostRequest.params("uid", MySharePreference.getShopUser().uid)
                .params("token", MySharePreference.getShopUser().token)
                .params("shop_id", MySharePreference.getShopUser().id);

        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                //解析数据
                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    int code = jsonObject.getInt("code");

                    if (code == Constant.RESULT_SUCCESS_CODE) {
                        //成功
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray catArrays = data.getJSONArray("goods_cate");
                        // An empty array leaves the previous categories, tags and list untouched
                        // and starts no refresh.
                        if (catArrays != null && catArrays.length() > 0) {
                            foodCateList = new ArrayList<>();
                            List<String> catName = new ArrayList<>();
                            Gson gson = new Gson();
                            for (int i = 0; i < catArrays.length(); i++) {
                                FoodCate foodCate = gson.fromJson(catArrays.getString(i), FoodCate.class);
                                foodCateList.add(foodCate);
                                catName.add(foodCate.name);
                            }

                            // The array is sized before the adapter is set because getView writes
                            // each built tag into it by position.
                            mCateTabs = new TextView[catName.size()];
                            initCategoryList(catName);
                            //默认选中第一个分类
                            currentFoodCateId = foodCateList.get(0).id;
                            currentTabPosition = 0;

                            ptrClassicFrameLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ptrClassicFrameLayout.autoRefresh();
                                }
                            }, 0);
                        }

                    } else {
                        // A non-success code shows the server's msg text. A missing field or
                        // malformed body throws JSONException, which is only logged.
                        Toasty.error(ShopFoodActivity.this, jsonObject.getString("msg")).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToasUtils.showToastMessage("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25,\u8bf7\u91cd\u8bd5");
            }
        });
    }

    private void initCategoryList(List<String> list) {
        // Each tag is a plain clickable TextView whose background DrawableUtils builds from
        // normalColor. Tag 0 is drawn with pressColor and white text instead.
        mFlowLayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout flowLayout, int i, String s) {

                TextView textView = new TextView(ShopFoodActivity.this);
                textView.setClickable(true);
                // 居中
                textView.setGravity(Gravity.CENTER);
                textView.setText(s);
                textView.setTextSize(11);

                textView.setPadding(UIUtils.dp2px(8), UIUtils.dp2px(3), UIUtils.dp2px(8), UIUtils.dp2px(3));
                textView.setTextColor(Color.BLACK);
                textView.setBackgroundDrawable(DrawableUtils.getGadientDrawabe(normalColor, UIUtils.dp2px(5)));

                //设置第一个为默认选中状态
                if (i == 0) {
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundDrawable(DrawableUtils.getGadientDrawabe(pressColor, UIUtils.dp2px(5)));
                }

                mCateTabs[i] = textView;
                return textView;
            }
        });


        // A click restyles every tag from mCateTabs so only the clicked one looks pressed, then
        // reloads only if the category changed.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                //点击的tab设为按下状态，其余tab恢复普通状态

                for (int i = 0; i < mCateTabs.length; i++) {
                    TextView tab = mCateTabs[i];
                    if (position == i) {
                        tab.setTextColor(Color.WHITE);
                        tab.setBackgroundDrawable(DrawableUtils.getGadientDrawabe(pressColor, UIUtils.dp2px(5)));
                    } else {
                        tab.setTextColor(Color.BLACK);
                        tab.setBackgroundDrawable(DrawableUtils.getGadientDrawabe(normalColor, UIUtils.dp2px(5)));
                    }
                }

                if (currentTabPosition == position) {
                    return true; // 同一个分类不用刷新数据
                } else {
                    currentTabPosition = position;
                    // position indexes foodCateList directly, which works because the names given
                    // to the tag adapter were built in the same loop and order.
                    currentFoodCateId = foodCateList.get(position).id;
                    String cateName = mCateTabs[position].getText().toString();
                    // The refresh resets page and, unless a search is pending, clears the
                    // keywords, so switching category starts a fresh unfiltered list.
                    ptrClassicFrameLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptrClassicFrameLayout.autoRefresh();
                        }
                    }, 0);
                }

                // Returning true tells the flow layout the click has been handled.
                return true;
            }
        });

    }

    /**
     * Both screens are opened with request code 0, and onActivityResult acts on the result code
     * alone.
     */
    @OnClick({R.id.id_s_f_bottom_tv, R.id.id_add_fod_cate_tv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.id_s_f_bottom_tv:
                //添加单品信息
                Intent intent = new Intent(ShopFoodActivity.this, FoodSettingActivity.class);
                intent.putExtra("isEdit", false);
                startActivityForResult(intent, 0);
                break;
            case R.id.id_add_fod_cate_tv:
                //添加分类
                Intent intent1 = new Intent(ShopFoodActivity.this, NewAddFoodCateActivity.class);
                startActivityForResult(intent1, 0);
                break;
        }
    }


    /**
     * Sends one page request; the parameters shadow the fields of the same name. Example: a
     * refresh resets page to 0, so this sets currentPage to 0 and page to 1. A following load-more
     * makes them 1 and 2, and if that load fails, page returns to 1.
     */
    private void refreshListData(int currentFoodCateId, String searchContent) {
        currentPage = page;
        page++;
        //加载数据  跟新界面
        PostRequest<String> stringPostRequest = OkGo.<String>post(Urls.URL_SHOP_FOOD_LIST)
                .tag(this);

        stringPostRequest
                .params("shop_id", MySharePreference.getShopUser().id)
                .params("cate_id", currentFoodCateId)
                .params("page", page)
                .params("pagesize", pageSize);
        // Keywords are sent whenever the given text is non-null, including load-more requests made
        // after a search refresh.
        if (searchContent != null) {
            stringPostRequest.params("keywords", searchContent);
            // The flag is cleared here, so a later refresh goes without keywords; load-more keeps
            // the keywords of the list it extends.
            isSerachState = false;
        }

        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String body = response.body().toString();
                parasJson(body);

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Rolling back lets the next load-more retry the same page number.
                page = currentPage; //还原到请求数据钱的页数
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and error, closing whichever of the header or footer is
                // showing.
                ptrClassicFrameLayout.refreshComplete();
            }
        });


    }

    /**
     * Only a success code with a non-empty data.list reaches refreshList. A failure code, an empty
     * list or a parse error each restores page to currentPage.
     */
    private void parasJson(String body) {
        try {

            JSONObject jsonObject = new JSONObject(body);
            int code = jsonObject.getInt("code");
            if (code == Constant.RESULT_SUCCESS_CODE) {
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray list = data.getJSONArray("list");
                if (list != null && list.length() > 0) {

                    Gson gson = new Gson();
                    List<ShopFoodBeanData> shopFoodBeanDataList = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        ShopFoodBeanData shopFoodBeanData = gson.fromJson(list.getString(i), ShopFoodBeanData.class);
                        shopFoodBeanDataList.add(shopFoodBeanData);
                    }
                    refreshList(shopFoodBeanDataList);
                } else {
                    // An empty page does not advance the page counter, and a toast is shown.
                    page = currentPage;
                    ToasUtils.showToastMessage("\u6682\u65e0\u6570\u636e");
                }
            } else {
                page = currentPage;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            page = currentPage;
        }
    }

    /**
     * The first result creates the adapter and the item click handler. Later results are appended
     * with addData, including the first page after a refresh has emptied adapter.list.
     */
    private void refreshList(List<ShopFoodBeanData> shopFoodBeanDataList) {
        if (adapter == null) {
            adapter = new ShopFoodListAdapter(this, shopFoodBeanDataList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ShopFoodBeanData item = adapter.getItem(i);

                    //编辑
                    Intent intent = new Intent(ShopFoodActivity.this, FoodSettingActivity.class);
                    // Edit mode passes the tapped item and uses request code 1.
                    intent.putExtra("isEdit", true);
                    intent.putExtra("ShopFoodBeanData", item);
                    startActivityForResult(intent, 1);
                }
            });
        } else {
            adapter.addData(shopFoodBeanDataList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 200 reloads the current category from page 1. Result 300 reloads the categories,
        // which resets the selection to the first category and refreshes it.
        if (resultCode == 200) {

            ptrClassicFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrClassicFrameLayout.autoRefresh();
                }
            }, 0);

        }
        if (resultCode == 300) {
            getCateList();
        }

    }
}
