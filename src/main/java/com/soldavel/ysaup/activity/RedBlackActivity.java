/*
 * Shows a paged list of entries for one category and time range, fetched by POST from
 * Urls.URL_RED_BLACL_DETAIL, and opens WebViewActivity with an entry's id when a row is tapped.
 * initView reads the intent extras and installs the pull handler, initData requests the first
 * page, and each pull-up requests the next. The page counters are shared by requestNetData, its
 * callback and parasJson: they advance before a request and roll back on failure. Parsed rows pass
 * through updateUI into LvAdapter, which keeps one growing list.
 */
package com.soldavel.ysaup.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.CircleImageView;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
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

public class RedBlackActivity extends BaseActivity {

    @BindView(R.id.id_red_black_ptr)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    @BindView(R.id.id_red_black_listview)
    ListView listView;

    private int cate_id;

    private String startTime;

    private String endTime;

    private LvAdapter lvAdapter;

    @Override
    protected void statueBar() {
        StatusBarUtil.setColorForSwipeBack(this, Color.WHITE,0);
    }

    @Override
    protected void initData() {
        requestNetData();
    }

    @Override
    protected void initView() {
        // Falls back to category 1 when the extra is missing. The two time extras stay null in
        // that case and are sent as request params as they are.
        cate_id =  getIntent().getIntExtra("cate_id",1);
        startTime =  getIntent().getStringExtra("start_time");
        endTime =  getIntent().getStringExtra("end_time");
        initRefresh();
    }


    private void initRefresh(){
        // Only load-more is active. checkCanDoRefresh always returns false, so a pull-down never
        // starts and the empty onRefreshBegin is not reached by the gesture.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                requestNetData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {

            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Keeps the library's default test of whether the content is scrolled to its end
                // before a load-more may begin.
                return super.checkCanDoLoadMore(frame, content, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });
    }


    /**
     * page is the last page number requested, and currentPage keeps the value before the increment
     * so a failed request can undo it.
     */
    private int page = 0, currentPage = 0;
    private int pagesize = 10;

    private void requestNetData(){
        // Example: from page 0, currentPage becomes 0 and page 1 is sent. If the request or
        // parsing fails, page goes back to 0 and the next pull-up asks for page 1 again.
        currentPage = page;
        page++;
        OkGo.<String>post(Urls.URL_RED_BLACL_DETAIL)
                .tag(this)
                .params("cate_id",cate_id)
                .params("start_time",startTime)
                .params("end_time",endTime)
                .params("page",page)
                .params("pagesize",pagesize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        parasJson(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a network or HTTP error only the page increment is undone; the list
                        // and the user see no change.
                        page = currentPage;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the load-more footer is
                        // closed in either case.
                        ptrClassicFrameLayout.refreshComplete();
                    }
                });
    }

    private void parasJson(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            // Responses with any other code are ignored without a message, and the page is rolled
            // back. JSON errors are printed and also roll the page back.
            if (code == Constant.RESULT_SUCCESS_CODE){
                // A missing data object or list array throws JSONException and lands in the catch
                // below.
                JSONArray list = jsonObject.getJSONObject("data").getJSONArray("list");
                if (list != null && list.length() > 0){
                    Gson gson = new Gson();
                    List<ListBean> listBeans = new ArrayList<>();
                    int len = list.length();
                    for(int x = 0; x < len; x++){
                        // Each element is read back as JSON text with getString and parsed by Gson
                        // into a ListBean, matching keys to field names.
                        listBeans.add(gson.fromJson(list.getString(x), ListBean.class));
                    }
                    updateUI(listBeans);
                }else {
                    // An empty page keeps the advanced page number and only shows a toast, so the
                    // next pull-up requests the page after it.
                    ToasUtils.showToastMessage("没有更多数据啦");
                }
            }else {
                page = currentPage;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            page = currentPage;
        }
    }

    /**
     * Later pages are appended to the current adapter. The first page makes the adapter and sets
     * the item click listener.
     */
    private void updateUI(List<ListBean> list){
        if (lvAdapter != null){
            if (lvAdapter != null){
                lvAdapter.addData(list);
            }
        }else {
            lvAdapter = new LvAdapter(list,this);
            listView.setAdapter(lvAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // position indexes the adapter's list directly. The entry's id and a fixed
                    // title are the only data handed to WebViewActivity.
                    ListBean listBean = lvAdapter.getItem(position);
                    Intent intent = new Intent(RedBlackActivity.this,WebViewActivity.class);
                    intent.putExtra("title","红黑榜");
                    intent.putExtra("id",listBean.id);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_red_black;
    }


    /**
     * Holds the list it is given and changes it in place through addData, so rows from later pages
     * follow the first page in one list.
     */
    class LvAdapter extends BaseAdapter{

        private List<ListBean> list;

        private Context context;

        public LvAdapter(List<ListBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public void addData(List<ListBean> data){
            list.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public ListBean getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the item id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A new row inflates tab_rights_zzpj once and keeps its four child views in a
            // ViewHolder stored as the tag. A recycled row reuses that holder, so each call only
            // rebinds the data below.
            if (convertView == null){
                viewHolder = new ViewHolder();
                convertView = UIUtils.inflater(R.layout.tab_rights_zzpj);
                viewHolder.logoIv = (CircleImageView) convertView.findViewById(R.id.id_tab_rights_zzpj_logo);
                viewHolder.titleTv = (TextView) convertView.findViewById(R.id.id_tab_rights_zzpj_title);
                viewHolder.desTv = (TextView) convertView.findViewById(R.id.id_tab_rights_zzpj_jinjie);
                viewHolder.timeTv = (TextView) convertView.findViewById(R.id.id_tab_rights_zzpj_time);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ListBean listBean = list.get(i);

            // Loads the image as a bitmap, showing the same drawable while loading and on failure.
            // Rebinding a recycled row starts a new load into the same ImageView.
            Glide.with(context).load(listBean.img).asBitmap().placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv).into(viewHolder.logoIv);
            viewHolder.titleTv.setText(listBean.title);
            viewHolder.desTv.setText(listBean.description);
            // create_time is shown only after formatting by UIUtils.timedate.
            viewHolder.timeTv.setText(UIUtils.timedate(listBean.create_time));
            return convertView;
        }

        class ViewHolder{
            CircleImageView logoIv;

            TextView titleTv;

            TextView desTv;

            TextView timeTv;
        }

    }

    /**
     * Gson fills these five fields from JSON keys with the same names.
     */
    class ListBean{
        public int id;

        public String create_time;

        //标题
        public String title;
        //简介内容
        public String description;

        public String img;
    }
}
