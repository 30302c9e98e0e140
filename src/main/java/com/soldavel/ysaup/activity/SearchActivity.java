/*
 * Runs a search screen for one of three kinds picked by the "searchType" intent extra (0, 1 or 2,
 * default 0), each with its own hint, stored history and server suggestions. History comes from
 * MySharePreference as one comma-joined string, and suggestions come from a POST to
 * Urls.URL_TUEIJIN; both show as tags that open SearchDetailActivity with their text, while typed
 * queries are first appended to the history by searchContent. For kind 0 only, the Baidu
 * coordinate type is BD09LL until onDestroy restores it, and up to 200 shops fill a ten-group
 * StellarMap that a shake zooms. Also for kind 0, a result of 200 from the detail screen closes
 * this screen too.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.YsaTueijinShopBean;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.CusPopDialog;
import com.soldavel.ysaup.custom.DrawableUtils;
import com.soldavel.ysaup.fly.ShakeListener;
import com.soldavel.ysaup.fly.StellarMap;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.UIUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.id_search_top_search_edit)
    EditText mSerachEdit;
    @BindView(R.id.id_search_flowlayout)
    TagFlowLayout mHistoryFlowLayout;
    @BindView(R.id.id_tueijin_flowlayout)
    TagFlowLayout mTueijinFlowLayout;
    /**
     * Tag views kept by position as the adapters build them, so a tap can recolour every tag; each
     * array is sized to its list just before its adapter is set.
     */
    private TextView [] mHistoryTabs;
    private TextView [] mTueijingTabs;
    /**
     * Background colours for unselected (normalColor) and tapped (pressColor) tags, read from
     * resources in initView.
     */
    private int normalColor;
    private int pressColor;
    /**
     * Search kind 0, 1 or 2 from the intent; it picks the hint, the history slot, the suggestion
     * request type, and whether the shop views and request code 100 are used.
     */
    private int searchType;
    @BindView(R.id.id_fly_fl)
    FrameLayout flyFrameLayout;
    /**
     * Coordinate type the Baidu SDK had before this screen set BD09LL, put back in onDestroy.
     */
    private CoordType mCoordType;
    /**
     * Created only once the shop list has loaded, so it may still be null at onDestroy.
     */
    private ShakeListener shakeListener;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        // getHistoryData and getTueiJingData both branch on searchType, so it is read before them.
        searchType = getIntent().getIntExtra("searchType",0);
        getHistoryData();
        getTueiJingData();
    }

    @Override
    protected void initView() {
        normalColor = getResources().getColor(R.color.color1);
        pressColor = getResources().getColor(R.color.color2);
        mSerachEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other editor actions are
                // ignored.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    searchContent();
                }
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });

        searchType = getIntent().getIntExtra("searchType",0);
        // Any value other than 0, 1 or 2 leaves the layout's own hint.
        switch (searchType) {
            case 0:
                mSerachEdit.setHint(R.string.title_shop);
                break;
            case 1:
                mSerachEdit.setHint(R.string.title_article);
                break;
            case 2:
                mSerachEdit.setHint(R.string.title_rights);
                break;
        }

        // Only shop searches change the map coordinate type and build the shop cloud.
        if(searchType == 0){
            initBaiduDaoHan();
            initShopView();
        }
    }

    /**
     * Saves the SDK's current coordinate type before switching to BD09LL, so onDestroy can restore
     * it.
     */
    private void initBaiduDaoHan() {
        mCoordType = SDKInitializer.getCoordType();
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    /**
     * Hides the keyboard, ignores blank input, appends the trimmed query to the current kind's
     * history and then opens the detail screen.
     */
    private void searchContent() {
        closeSoftware();
        String searchContent = mSerachEdit.getText().toString().trim();
        if(TextUtils.isEmpty(searchContent)) return;
        switch (searchType) {
            case 0:
                String shopSearchHistory = MySharePreference.getShopSearchHistory();
                // History is one comma-joined string: with "a,b" stored, searching "c" saves
                // "a,b,c", while a first search saves just the query. Duplicates are kept, and a
                // query containing a comma later shows as several tags.
                if(shopSearchHistory != null){
                    MySharePreference.saveShopSearchHistory(shopSearchHistory + "," + searchContent);
                } else {
                    MySharePreference.saveShopSearchHistory(searchContent);
                }
                break;
            case 1:
                String articleSearchHistory = MySharePreference.getArticleSearchHistory();
                if(articleSearchHistory != null){
                    MySharePreference.saveArticleSearchHistory(articleSearchHistory + "," + searchContent);
                } else {
                    MySharePreference.saveArticleSearchHistory(searchContent);
                }
                break;
            case 2:
                String rightSearchHistory = MySharePreference.getRightsSearchHistory();
                if(rightSearchHistory != null){
                    MySharePreference.saveRightsSearchHistory(rightSearchHistory + "," + searchContent);
                } else {
                    MySharePreference.saveRightsSearchHistory(searchContent);
                }
                break;
        }
        enterSearchDetailAty(searchContent);
    }

    /**
     * Loads the stored history for the current kind and turns it into tags; when the stored value
     * is null nothing is shown.
     */
    private void getHistoryData() {
        String historyDatas = null;
        switch (searchType) {
            case 0:
                historyDatas = MySharePreference.getShopSearchHistory();
                break;
            case 1:
                historyDatas = MySharePreference.getArticleSearchHistory();
                break;
            case 2:
                historyDatas = MySharePreference.getRightsSearchHistory();
                break;
        }
        if(historyDatas != null){
            // Splitting "a,b,c" gives three tags; the tab array gets the same size so getView can
            // store each view at its position.
            List<String> mVals = Arrays.asList(historyDatas.split(","));
            mHistoryTabs = new TextView[mVals.size()];
            initHistoryList(mVals);
        }
    }

    /**
     * Asks the server for suggested terms of the current kind and shows them as tags only when the
     * reply code equals Constant.RESULT_SUCCESS_CODE and the data array is non-empty.
     */
    private void getTueiJingData() {
        PostRequest<String> request = OkGo.<String>post(Urls.URL_TUEIJIN).tag(this);

        request.params("type",searchType);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int state = jsonObject.getInt("code");
                    if(state == Constant.RESULT_SUCCESS_CODE){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if(jsonArray != null && jsonArray.length() > 0){
                            List<String> data = new ArrayList<>();
                            for(int i = 0 ; i < jsonArray.length() ; i++){
                                // Each array element is read as a string, giving one tag per
                                // element.
                                data.add(jsonArray.getString(i));
                            }
                            mTueijingTabs = new TextView[data.size()];
                            initTueijinList(data);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, so no suggestion tags appear.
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
     * Builds a gray rounded tag per history entry; on tap it highlights only the chosen tag,
     * resets the rest, then opens the detail screen with that tag's text.
     */
    private void initHistoryList(final List<String> mVals) {
        mHistoryFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(SearchActivity.this);
                tv.setClickable(true);
                tv.setGravity(Gravity.CENTER);
                tv.setText(s);
                tv.setTextSize(11);
                tv.setPadding(UIUtils.dp2px(8),UIUtils.dp2px(3),UIUtils.dp2px(8),UIUtils.dp2px(3));
                tv.setTextColor(Color.GRAY);
                tv.setBackgroundDrawable(DrawableUtils.getGadientDrawabe(normalColor, UIUtils.dp2px(10)));
                // Recorded so the click listener can recolour every tag, not just the tapped one.
                mHistoryTabs[position] = tv;
                return tv;
            }
        });

        mHistoryFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                for(int i = 0 ; i < mHistoryTabs.length; i++){
                    TextView textView = mHistoryTabs[i];
                    if(position == i){
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundDrawable(DrawableUtils.getGadientDrawabe(pressColor, UIUtils.dp2px(10)));
                    } else {
                        textView.setTextColor(Color.GRAY);
                        textView.setBackgroundDrawable(DrawableUtils.getGadientDrawabe(normalColor, UIUtils.dp2px(10)));
                    }
                }
                String str = mHistoryTabs[position].getText().toString();
                enterSearchDetailAty(str);
                // Returning true marks the tap as handled.
                return true;
            }
        });

    }

    /**
     * Same tag styling and tap behaviour as the history list, applied to the server suggestions.
     */
    private void initTueijinList(final List<String> mVals) {
        mTueijinFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(SearchActivity.this);
                tv.setClickable(true);
                tv.setGravity(Gravity.CENTER);
                tv.setText(s);
                tv.setTextSize(11);
                tv.setPadding(UIUtils.dp2px(8),UIUtils.dp2px(3),UIUtils.dp2px(8),UIUtils.dp2px(3));
                tv.setTextColor(Color.GRAY);
                tv.setBackgroundDrawable(DrawableUtils.getGadientDrawabe(normalColor, UIUtils.dp2px(10)));
                mTueijingTabs[position] = tv;
                return tv;
            }
        });

        mTueijinFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                for(int i = 0 ; i < mTueijingTabs.length; i++){
                    TextView textView = mTueijingTabs[i];
                    if(position == i){
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundDrawable(DrawableUtils.getGadientDrawabe(pressColor, UIUtils.dp2px(10)));
                    } else {
                        textView.setTextColor(Color.GRAY);
                        textView.setBackgroundDrawable(DrawableUtils.getGadientDrawabe(normalColor, UIUtils.dp2px(10)));
                    }
                }
                String str = mTueijingTabs[position].getText().toString();
                enterSearchDetailAty(str);
                return true;
            }
        });

    }

    /**
     * Clear button: empties the visible history tags and stores null for the current kind, so
     * getHistoryData finds no history next time and searchContent starts a fresh string.
     */
    @OnClick(R.id.id_clear_tv)
    void click(View view) {
        if(mHistoryFlowLayout != null){
            mHistoryFlowLayout.removeAllViews();
            switch (searchType) {
                case 0:
                    MySharePreference.saveShopSearchHistory(null);
                    break;
                case 1:
                    MySharePreference.saveArticleSearchHistory(null);
                    break;
                case 2:
                    MySharePreference.saveRightsSearchHistory(null);
                    break;
            }
        }
    }

    /**
     * Plays the slide-down exit animation whenever the screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.translate_none,R.anim.translate_between_to_down);
    }

    /**
     * 进入搜索详情
     */
    private void enterSearchDetailAty(String contnet) {
        // Passes the kind and the query as "searchType" and "keywords"; only shop searches wait
        // for a result (request code 100) so onActivityResult can close this screen.
        Intent intent = new Intent(this , SearchDetailActivity.class);
        intent.putExtra("searchType",searchType);
        intent.putExtra("keywords",contnet);
        if(searchType == 0){
            startActivityForResult(intent,100);
        } else {
            startActivity(intent);
        }
        // The enter animation runs in both branches.
        overridePendingTransition(R.anim.translate_down_to_between,R.anim.translate_none);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a shop detail screen ending with result code 200 also closes this screen; any other
        // result leaves it open.
        if(requestCode == 100 && resultCode == 200 ){
            finish();
        }
    }

    /**
     * Requests up to 200 shops from the first page of Urls.URL_FILTER with cate_id 0 and hands
     * them to updateUi; without a network nothing is requested.
     */
    private void initShopView() {
        if(NetworkUtil.checkedNetWork(this)){
            PostRequest<String> request = OkGo.<String>post(Urls.URL_FILTER).tag(this);
            // An adcode of 0 means no district is stored, so the request carries no district
            // filter.
            if (MySharePreference.getAdcode() != 0) {
                request.params("district_code", MySharePreference.getAdcode());
            }
            request.params("cate_id",0);
            request.params("page",1);
            request.params("pagesize",200);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.getInt("code");
                        if(code == Constant.RESULT_SUCCESS_CODE){
                            // Shops sit under data.list; each must carry every key read below, or
                            // getInt/getString throws and the whole list is dropped.
                            JSONObject firstObject = jsonObject.getJSONObject("data");
                            JSONArray list = firstObject.getJSONArray("list");
                            if(list != null && list.length() > 0){
                                List<YsaTueijinShopBean> datas = new ArrayList<>();
                                for(int i = 0 ; i < list.length() ; i++){
                                    JSONObject shopJsonObejct = list.getJSONObject(i);
                                    int distance = shopJsonObejct.getInt("distance");
                                    int id = shopJsonObejct.getInt("id");
                                    String logo = shopJsonObejct.getString("logo");
                                    String name = shopJsonObejct.getString("name");
                                    int score = shopJsonObejct.getInt("score");
                                    String type = shopJsonObejct.getString("level");
                                    int upTimes = shopJsonObejct.getInt("hot");
                                    String Abscissa = shopJsonObejct.getString("lat");
                                    String Ordinate = shopJsonObejct.getString("lng");

                                    // The category name and the level string together form the
                                    // shop's tag list, in that order.
                                    String cate_name = shopJsonObejct.getString("cate_name");
                                    List<String> cateNames = new ArrayList<>();
                                    cateNames.add(cate_name);
                                    cateNames.add(type);

                                    YsaTueijinShopBean ysaTueijinShopBean = new YsaTueijinShopBean(id,logo,name,distance,score,0,upTimes,cateNames,Abscissa,Ordinate);
                                    datas.add(ysaTueijinShopBean);
                                }
                                updateUi(datas);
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
    }

    /**
     * Wraps the shops in a StellarMap that shows group 0 first with 10dp inner padding on each
     * side, and lets each shake of the device zoom it in; the map is then added to flyFrameLayout.
     */
    private void updateUi(final List<YsaTueijinShopBean> datas) {
        final StellarMap stellarMap = new StellarMap(UIUtils.getContext());
        stellarMap.setAdapter(new MyAdapter(datas));
        stellarMap.setRegularity(6, 9);
        int padding = UIUtils.dp2px(10);
        stellarMap.setInnerPadding(padding, padding, padding, padding);
        stellarMap.setGroup(0,true);
        shakeListener = new ShakeListener(UIUtils.getContext());
        shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                stellarMap.zoomIn();
            }
        });

        flyFrameLayout.addView(stellarMap);
    }

    /**
     * Feeds shop names to the StellarMap in ten groups, sizing each group and offsetting its items
     * by dividing the list evenly.
     */
    class MyAdapter implements StellarMap.Adapter{

        private List<YsaTueijinShopBean> datas;

        public MyAdapter(List<YsaTueijinShopBean> datas) {
            this.datas = datas;
        }

        @Override
        public int getGroupCount() {
            return 10;
        }

        /**
         * With 25 shops, everyCount is 2: groups 0 to 8 get 2 each and group 9 gets 2 + 5 = 7.
         * With fewer than ten shops everyCount is 0 and every shop lands in group 9.
         */
        @Override
        public int getCount(int i) {
            // the last group also takes the remainder
            int everyCount = datas.size() / getGroupCount();
            return i == getGroupCount()-1? everyCount + datas.size() % getGroupCount() : everyCount;
        }

        @Override
        public View getView(int i, int position, View convertView) {
            // The offset is i times the regular group size, because getCount(i-1) is everyCount
            // for every i, including i = 0 where it is multiplied by zero. With 25 shops, group 9
            // position 3 maps to 3 + 9*2 = 21.
            int itemPosition = position + i*getCount(i-1);
            final YsaTueijinShopBean ysaTueijinShopBean = datas.get(itemPosition);
            TextView textView = new TextView(UIUtils.getContext());
            textView.setTextColor(Color.BLACK);
            textView.setText(ysaTueijinShopBean.shopName);
            // Each view gets a random size of 15 to 20 sp and a random RGB colour replacing the
            // black set above, so names look different on every rebuild.
            Random random = new Random();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15 + random.nextInt(6));
            textView.setTextColor(Color.rgb(0 + random.nextInt(256), 0 + random.nextInt(256), 0 + random.nextInt(256)));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a name opens that shop's details in a CusPopDialog.
                    new CusPopDialog(SearchActivity.this).showDialog(ysaTueijinShopBean);
                }
            });
            return textView;
        }

        /**
         * When b is true the group before i is returned, wrapping 0 to 9; otherwise the next one,
         * wrapping 9 to 0.
         */
        @Override
        public int getNextGroupOnZoom(int i, boolean b) {
            int nextGroupOnZoom = b ? (i > 0 ? i - 1 : getGroupCount() - 1)
                    : (i + 1 == getGroupCount() ? 0 : i + 1);
            return nextGroupOnZoom;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The coordinate type is restored only for shop searches, the only case where
        // initBaiduDaoHan saved it; the shake listener is stopped only if the shop list created
        // it.
        if(searchType == 0) SDKInitializer.setCoordType(mCoordType);
        if(shakeListener != null) shakeListener.stop();
    }
}
