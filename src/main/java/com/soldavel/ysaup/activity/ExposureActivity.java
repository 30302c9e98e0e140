/*
 * Shows a paged list of exposure items from Urls.URL_EXPOSURE, with pull-to-refresh and load-more.
 * initData loads the first page, and initView wires the pull handler: refresh sets isPullRefresh
 * and resets page to 0, load-more clears the flag and keeps page, and both call requestNetData.
 * requestNetData saves page in currentPage, increments it and posts page and pagesize; error paths
 * restore page from currentPage so the same page is asked for again. parasJson turns the "list"
 * array into QualityItems for updateUI, which builds the adapter the first time and afterwards
 * replaces or appends through addData according to isPullRefresh. Tapping a row opens
 * WebViewActivity with that item's id.
 */
package com.soldavel.ysaup.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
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
import com.soldavel.ysaup.bean.rights.QualityItem;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.CircleImageView;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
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

/**
 * @Desc 维权曝光
 */

public class ExposureActivity extends BaseActivity {


    @BindView(R.id.id_exposure_listview)
    ListView listView;
    @BindView(R.id.id_exposure_ptr)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * This is set by whichever gesture started the latest request and read by addData when the
     * reply arrives, to choose between replacing and appending. The initial load leaves it false,
     * but the adapter does not exist yet then.
     */
    private boolean isPullRefresh;
    /**
     * The last page number requested. It starts at 0, so the first request sends page 1.
     */
    private int page = 0;
    /**
     * This is the value of page before the latest increment, kept so a failed request can roll the
     * counter back.
     */
    private int currentPage = 0;
    private int pageSize = 10;//默认
    private MyListAdapter adapter;

    @Override
    protected void initData() {
        requestNetData();
    }

    @Override
    protected void initView() {
        ptrClassicFrameLayout.setLastUpdateTimeHeaderRelateObject(this);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // page is left unchanged here, so the request asks for the page after the last one
                // loaded.
                isPullRefresh = false;
                // The header is closed in onFinish, once the response has arrived.
                requestNetData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isPullRefresh = true;
                // Resetting to 0 makes requestNetData send page 1.
                page = 0;
                requestNetData();
            }
        });
    }


    private void requestNetData() {
        //开始请求之前，先记录网络中最原始的page值
        currentPage = page;
        page++;
        OkGo.<String>post(Urls.URL_EXPOSURE)
                .tag(this)
                .params("page", page)
                .params("pagesize", pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        parasJson(response.body().toString());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        //请求失败的话，也返回到初前的
                        page = currentPage;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both success and error, so the refresh or load-more
                        // indicator is closed on every outcome.
                        ptrClassicFrameLayout.refreshComplete();
                    }
                });

    }

    /**
     * Only a code equal to Constant.RESULT_SUCCESS_CODE is treated as success. Any other code
     * shows the server's "msg" and rolls page back.
     */
    private void parasJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            if (code == Constant.RESULT_SUCCESS_CODE) {
                // A missing "data" or "list" key makes org.json throw JSONException, which the
                // catch below handles by rolling page back.
                JSONObject data = object.getJSONObject("data");
                if (data != null) {
                    JSONArray array = data.getJSONArray("list");
                    // For an empty batch the list is left untouched; the toast is shown only if
                    // the pull frame reports refreshing at that moment.
                    if (array == null || array.length() <= 0) {
                        //没有数据
                        if (ptrClassicFrameLayout.isRefreshing()) {
                            //是刷新时，提示没有数据
                            ToasUtils.showToastMessage("没有更多数据啦");
                        }
                    } else {
                        //有数据
                        List<QualityItem> urlList = new ArrayList<>();
                        // Each array element is read back as a string and mapped onto QualityItem
                        // by Gson, one item per element, in order.
                        Gson gson = new Gson();
                        for (int i = 0; i < array.length(); i++) {
                            //这里有可能出现该string不是json数据
                            QualityItem item = gson.fromJson(array.getString(i), QualityItem.class);
                            urlList.add(item);
                        }
                        //更新UI
                        updateUI(urlList);
                    }
                }
            } else {
                page = currentPage;
                ToasUtils.showToastMessage(object.getString("msg"));
            }
        } catch (JSONException e) {
            page = currentPage;
            e.printStackTrace();
        }
    }

    //更新UI
    private void updateUI(List<QualityItem> urlList) {
        // The adapter, divider setting and item click listener are set up once, with the first
        // batch that has items; later batches only go through addData.
        if (adapter == null) {
            adapter = new MyListAdapter(this, urlList);
            listView.setAdapter(adapter);
            listView.setDivider(null);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The clicked position indexes straight into the adapter's list, since the
                    // list view shows no header rows.
                    QualityItem qualityItem = adapter.getItem(position);
                    startAty(qualityItem.id);
                }
            });
        } else {
            adapter.addData(urlList);
        }
    }

    /**
     * 启动webview
     *
     * @param id
     *            当前ID
     */
    private void startAty(int id) {
        // WebViewActivity is started with a fixed "title" extra and the clicked item's "id".
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "维权曝光");
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_exposure;
    }

    class MyListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<QualityItem> list;

        public MyListAdapter(Context context, List<QualityItem> list) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.list = list;
        }

        public int getCount() {
            // A null list counts as zero rows instead of failing.
            return list == null ? 0 : list.size();
        }

        /**
         * A refresh replaces the rows with the new first page, and load-more appends. For example,
         * 10 rows plus a 10-item load-more give 20, and a refresh after that gives 10 again.
         */
        public void addData(List<QualityItem> newList) {
            if (isPullRefresh)
                list = newList;
            else
                list.addAll(newList);
            notifyDataSetChanged();
        }

        public QualityItem getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag, so the four views are looked
            // up only when a row is inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_rights_zzpj, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            QualityItem qualityItem = list.get(position);
            // Loading into the holder's view lets Glide replace any earlier load for a recycled
            // row. The same image is used as placeholder and as error fallback.
            Glide.with(context)
                    .load(qualityItem.img)
                    .placeholder(R.mipmap.two_iv)
                    .error(R.mipmap.two_iv)
                    .into(holder.logo);
            holder.nameTv.setText(qualityItem.title);
            holder.timeTv.setText(UIUtils.timedate(String.valueOf(qualityItem.create_time)));//时间戳 秒
            holder.descTv.setText(qualityItem.description);
            return convertView;
        }

        /**
         * Caches the four child views of one row so getView only sets their content.
         */
        class ViewHolder {
            CircleImageView logo;//图片
            TextView nameTv;//标题
            TextView timeTv;//创建时间
            TextView descTv;//简介

            public ViewHolder(View convertView) {
                logo = (CircleImageView) convertView.findViewById(R.id.id_tab_rights_zzpj_logo);
                nameTv = (TextView) convertView.findViewById(R.id.id_tab_rights_zzpj_title);
                timeTv = (TextView) convertView.findViewById(R.id.id_tab_rights_zzpj_time);
                descTv = (TextView) convertView.findViewById(R.id.id_tab_rights_zzpj_jinjie);
            }
        }
    }
}
