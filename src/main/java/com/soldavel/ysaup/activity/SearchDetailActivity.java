/*
 * Runs a keyword search of one of three kinds, chosen by the launching intent, and shows paged
 * results in a pull-to-refresh list. A pull-down or a search from the text field resets paging and
 * calls requestNetData, and a pull-up asks for the next page. Each answer goes through paraJson,
 * which hands the result list to one of three parsers according to seatchType. Each parser builds
 * its adapter on the first non-empty answer and afterwards replaces or appends rows according to
 * isRefresh. The pull handlers and the network callbacks share the page, currentPage, isRefresh,
 * isLoading and requestSeq fields.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.ArticleListAdapter;
import com.soldavel.ysaup.adapter.RightsListAdapter;
import com.soldavel.ysaup.adapter.ShopListAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.YsaTueijinShopBean;
import com.soldavel.ysaup.bean.rights.QualityItem;
import com.soldavel.ysaup.bean.toutiao.home.TtRecom;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.ToasUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchDetailActivity extends BaseActivity {
    @BindView(R.id.id_search_detail_ptr)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.id_search_listview)
    ListView listView;
    @BindView(R.id.id_search_top_search_edit)
    EditText mSerachEdit;
    /**
     * At most one of the three adapters ever becomes non-null, because seatchType is read once in
     * initData and only the matching parser creates its adapter.
     */
    private  ShopListAdapter shopListAdapter;
    private RightsListAdapter rightsListAdapter;
    private ArticleListAdapter articleListAdapter;
    private String keywords;
    private int seatchType; //搜索类型 0（商品和企业),1(资讯),2（爆料）
    /**
     * page is the number of the last page requested. It is raised before each request and set back
     * to currentPage when a request fails, so the next load-more asks for the same page again.
     */
    private int page;
    /**
     * Holds page as it was before the latest request; this is the value restored on failure.
     */
    private int currentPage;
    private int pageSize = 20;
    /**
     * Tells the parsers whether an answer replaces the list (pull-down) or is appended to it
     * (pull-up).
     */
    private boolean isRefresh;
    /** True while the latest request has not answered yet. */
    private boolean isLoading;
    /** Number of the latest request; answers to older requests are ignored. */
    private int requestSeq;

    @Override
    protected void initView() {
        // Pressing the keyboard search key starts a new search; returning false leaves the event
        // to the editor's default handling.
        mSerachEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent();
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // searchType defaults to 0 when the launcher omits it; keywords is null when its extra is
        // absent.
        seatchType = getIntent().getIntExtra("searchType",0);
        keywords = getIntent().getStringExtra("keywords");

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                if (!isLoading){
                    isRefresh = false;
                    requestNetData();
                }
                ptrClassicFrameLayout.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh does not check isLoading. It resets page to 0 and requests page 1, and
                // the sequence number taken in requestNetData makes any older answer still pending
                // be ignored.
                isRefresh = true;
                page = 0;
                requestNetData();
                ptrClassicFrameLayout.refreshComplete();
            }
        });

        mSerachEdit.setText(keywords);

        // Posting autoRefresh with a zero delay queues it behind the current initialization, so
        // the layout enters its refresh state and calls onRefreshBegin for the first page once the
        // activity is set up.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        },0);
    }
    //搜索栏搜索
    private void searchContent(){
        // An empty or blank field leaves the current results untouched. Otherwise the trimmed text
        // becomes the new keywords and a refresh is started through the layout, which resets page
        // again in onRefreshBegin.
        closeSoftware();
        keywords = mSerachEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keywords)){
            return;
        }else {
            page = 0;
            ptrClassicFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrClassicFrameLayout.autoRefresh();
                }
            },0);
        }
    }

    /**
     * Picks the endpoint from seatchType, advances page and posts keywords, page and pagesize.
     * Example: after a refresh page is 0, so currentPage becomes 0 and page 1 is sent; the next
     * load-more sends page 2 with currentPage 1. If that request fails, page returns to 1 and the
     * following load-more asks for page 2 again.
     */
    private void requestNetData(){
        String url = null;
        switch (seatchType){
            case 0:
                url = Urls.BASE_URL + "Search/index";
                break;
            case 1:
                url = Urls.BASE_URL + "Search/art";
                break;
            case 2:
                url = Urls.BASE_URL + "refund/exposure";
                break;
        }
        currentPage = page;
        page++;
        // A new sequence number taken here lets the callbacks drop an answer once a newer request
        // has started. A dropped request leaves isLoading set until the newer request answers.
        final int seq = ++requestSeq;
        isLoading = true;
        OkGo.<String>post(url).tag(this)
                .params("keywords",keywords)
                .params("page",page)
                .params("pagesize",pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (seq != requestSeq){
                            return;
                        }
                        isLoading = false;
                        paraJson(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (seq != requestSeq){
                            return;
                        }
                        isLoading = false;
                        // Restoring page on error makes the next pull request the failed page
                        // again.
                        page=currentPage;
                    }
                });
    }

    /**
     * Expects an object with an integer code and, on success, an array at data.list. A missing key
     * or a malformed body raises JSONException, which rolls page back just as a non-success code
     * does. An empty list on success keeps the advanced page.
     */
    private void paraJson(String body){
        try {
            JSONObject jsonObject = new JSONObject(body);
            int code = jsonObject.getInt("code");
            if (code == Constant.RESULT_SUCCESS_CODE){
                JSONObject dataObj = jsonObject.getJSONObject("data");
                JSONArray array = dataObj.getJSONArray("list");
                if (array != null && array.length()>0){
                    // Each parser receives the array serialized back to a string and parses it
                    // again into its own item type.
                    switch (seatchType){
                        case 0:
                            paraSearchShopJson(array.toString());
                            break;
                        case 1:
                            paraArticleShopJson(array.toString());
                            break;
                        case 2:
                            paraRightsShopJson(array.toString());
                            break;
                        default:
                            break;
                    }
                }else {
                    // On an empty first page the adapter is cleared; on an empty load-more page
                    // it is left as it was.
                    if (isRefresh){
                        if (shopListAdapter != null){
                            shopListAdapter.refreshData(new ArrayList<YsaTueijinShopBean>());
                        }
                        if (articleListAdapter != null){
                            articleListAdapter.refreshData(new ArrayList<TtRecom>());
                        }
                        if (rightsListAdapter != null){
                            rightsListAdapter.refreshData(new ArrayList<QualityItem>());
                        }
                        ToasUtils.showToastMessage("你搜索的内容不存在");
                    }else {
                        ToasUtils.showToastMessage("没有更多数据啦");
                    }
                }
            }else {
                page = currentPage;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            page = currentPage;
        }
    }

    @Override
    public void finish() {
        // Replaces the default exit transition with the two animation resources named here.
        super.finish();
        overridePendingTransition(R.anim.translate_none,R.anim.translate_between_to_down);
    }

    //解析商品数据
    private void paraSearchShopJson(String arraryString){
        // Maps each shop object field by field, so one missing field throws and discards the whole
        // page. The category name and the level become the two tags, and the constructor gets 0
        // for the two values this response does not carry.
        try {
            JSONArray jsonArray = new JSONArray(arraryString);
            List<YsaTueijinShopBean> list = new ArrayList<>();
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int id = jsonObject.getInt("id");
                String logo = jsonObject.getString("logo");
                String name = jsonObject.getString("name");
                int score = jsonObject.getInt("score");
                String level_name = jsonObject.getString("level");
                int hit = jsonObject.getInt("hot");
                String cate_name = jsonObject.getString("cate_name");
                int type_code = jsonObject.getInt("type_code");
                List<String> tags = new ArrayList<>();
                tags.add(cate_name);
                tags.add(level_name);
                YsaTueijinShopBean ysaTueijinShopBean = new YsaTueijinShopBean(id,logo,name,0,score,0,hit,tags);
                ysaTueijinShopBean.type_code = type_code;

                list.add(ysaTueijinShopBean);
            }
            // The first non-empty answer creates the adapter and wires item clicks whatever
            // isRefresh is. Later answers replace the rows on refresh and append them on
            // load-more.
            if (null == shopListAdapter){
                shopListAdapter = new ShopListAdapter(SearchDetailActivity.this,list);
                listView.setAdapter(shopListAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        YsaTueijinShopBean ysaTueijinShopBean = shopListAdapter.getItem(position);

                        // type_code 2 opens the factory detail screen and any other value opens
                        // the shop detail screen. Request code 100 lets onActivityResult react
                        // when that screen returns.
                        Class tagetClass = ysaTueijinShopBean.type_code == 2 ? FactoryDetailActivity.class:ShopDetailActivity.class;
                        Intent intent = new Intent(SearchDetailActivity.this,tagetClass);
                        intent.putExtra("id",ysaTueijinShopBean.id);

                        startActivityForResult(intent,100);
                    }
                });
            }else {
                if (isRefresh){
                    shopListAdapter.refreshData(list);
                }else {
                    shopListAdapter.addData(list);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //资讯
    private void paraArticleShopJson(String arraryString){
        try {
            JSONArray jsonArray = new JSONArray(arraryString);
            // Gson turns each array element, read back as a JSON string, into a TtRecom.
            Gson gson = new Gson();
            List<TtRecom> list = new ArrayList<>();
            for (int i=0;i<jsonArray.length();i++){
                String item = jsonArray.getString(i);
                TtRecom ttRecom = gson.fromJson(item,TtRecom.class);
                list.add(ttRecom);
            }
            if (null == articleListAdapter){
                articleListAdapter = new ArticleListAdapter(SearchDetailActivity.this,list);
                listView.setAdapter(articleListAdapter);

            }else {
                if (isRefresh){
                    articleListAdapter.refreshData(list);
                }else {
                    articleListAdapter.addData(list);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //爆料
    private void paraRightsShopJson(String arraryString){
        try {
            JSONArray jsonArray = new JSONArray(arraryString);
            Gson gson = new Gson();
            List<QualityItem> list = new ArrayList<>();
            for (int i=0;i<jsonArray.length();i++){
                String item = jsonArray.getString(i);
                QualityItem ttRecom = gson.fromJson(item,QualityItem.class);
                list.add(ttRecom);
            }
            if (null == rightsListAdapter){
                rightsListAdapter = new RightsListAdapter(SearchDetailActivity.this,list);
                listView.setAdapter(rightsListAdapter);
                // Each row opens the web view screen with a fixed title and the item's id.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        QualityItem qualityItem = rightsListAdapter.getItem(position);
                        Intent intent = new Intent(SearchDetailActivity.this,WebViewActivity.class);
                        intent.putExtra("title","质量评级");
                        intent.putExtra("id",qualityItem.id);

                        startActivity(intent);
                    }
                });
            }else {
                if (isRefresh){
                    rightsListAdapter.refreshData(list);
                }else {
                    rightsListAdapter.addData(list);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a detail screen opened from this list returns 200, this screen also closes and
        // passes 200 on to its own launcher, so the result travels back through both screens.
        if (requestCode == 100 && resultCode ==200){
            setResult(200);
            finish();
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_search_detail;
    }
}
