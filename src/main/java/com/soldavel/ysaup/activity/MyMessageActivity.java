/*
 * Shows a paged list of messages for either a normal user or a shop user, as the intent's "type"
 * extra selects. initView picks the URL from that extra and requestNetData adds the matching
 * credentials; the refresh layout's two handlers set isRefresh and start each request, and an
 * automatic refresh starts the first. page advances before each send and every failure path sets
 * it back from currentPage. Each page of results becomes Message objects via Gson, and update
 * creates the adapter once, then replaces rows on refresh or appends them on load-more. Tapping a
 * row opens the message's detail page in a web view.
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

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageActivity extends BaseActivity {

    /**
     * type is expected to be "normalUser" or "shopUser"; any other value leaves url null and sends
     * no credentials.
     */
    private String type, url;
    @BindView(R.id.id_msg_ptr)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.id_msg_listview)
    ListView listView;
    private MyListAdapter adapter;
    /**
     * page is the last page number sent; currentPage keeps its value from before that send so
     * failures can undo it. Example: after a refresh sends 1 and a load-more sends 2, a failed
     * page 2 resets page to 1, so the next load-more sends 2 again.
     */
    private int pageSize = 10, page, currentPage;
    private boolean isRefresh;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initView() {
        // The extra is required: a missing one makes equals throw NullPointerException.
        type = getIntent().getStringExtra("type");
        if (type.equals("normalUser")) {
            url = Urls.URL_MESSAGE_NORMAL;
        } else if (type.equals("shopUser")) {
            url = Urls.URL_MESSAGE_SHOP;
        }
    }

    @Override
    protected void initData() {
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                isRefresh = false;
                // The header or footer closes in onFinish, once the response has arrived.
                requestNetData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                isRefresh = true;
                // Starting from 0 makes requestNetData send page 1, and isRefresh makes the result
                // replace the rows.
                page = 0;
                requestNetData();
            }
        });
        //控制自动刷新,获取网络数据关键代码
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms after initData posts it; autoRefresh fires onRefreshBegin, which
                // makes the first request.
                ptrClassicFrameLayout.autoRefresh();
            }
        }, 100);
    }

    private void requestNetData() {
        // Saving page before the increment lets the callbacks undo it.
        currentPage = page;
        page++;
        PostRequest<String> request = OkGo.<String>post(url)
                .tag(this)
                .params("page", page)
                .params("pagesize", pageSize);
        // Shop users send their uid and the shop's id as separate parameters next to the token.
        if (type.equals("normalUser")) {
            request.params("uid", MySharePreference.getNormalUser().id)
                    .params("token", MySharePreference.getNormalUser().token);
        } else if (type.equals("shopUser")) {
            request.params("uid", MySharePreference.getShopUser().uid)
                    .params("token", MySharePreference.getShopUser().token)
                    .params("shop_id", MySharePreference.getShopUser().id);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // JsonUtils calls resultCodeTrue only for a success code. resultCodeFalse rolls
                // page back.
                JsonUtils.parasJson(response.body(), MyMessageActivity.this, new JsonUtils.IparasJsonListener() {
                    @Override
                    public void resultCodeTrue(String josn) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(josn);
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                            JSONArray jsonArray = jsonObject2.getJSONArray("list");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                Gson gson = new Gson();
                                List<Message> list = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Gson fills each Message by matching field names to the
                                    // entry's keys.
                                    Message bean = gson.fromJson(jsonArray.getString(i), Message.class);
                                    list.add(bean);
                                }
                                update(list);
                            } else {
                                // An empty list clears a refreshed list and rolls page back.
                                page = currentPage;
                                if (isRefresh && adapter != null) {
                                    adapter.refreshData(new ArrayList<Message>());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            page = currentPage;
                        }
                    }

                    @Override
                    public void resultCodeFalse() {
                        page = currentPage;
                    }
                });
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network or HTTP failure undoes the page increment, so load-more retries the
                // same page.
                page = currentPage;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ptrClassicFrameLayout.refreshComplete();
            }
        });
    }

    private void update(List<Message> list) {
        if (adapter == null) {
            // The adapter keeps this list object and grows or clears it in place on later pages.
            adapter = new MyListAdapter(list, this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Row positions index straight into the adapter's list.
                    Message bean = adapter.getItem(i);
                    Intent intent = new Intent(MyMessageActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "消息详情");
                    // WebViewActivity receives a fixed title and the message's page.
                    intent.putExtra("url", Urls.URL_SYS_MEG_DETAIL + bean.id);
                    startActivity(intent);
                }
            });
        } else {
            if (isRefresh) {
                adapter.refreshData(list);
            } else {
                adapter.addData(list);
            }
        }
    }

    class MyListAdapter extends BaseAdapter {

        private List<Message> list;
        private LayoutInflater inflater;

        private MyListAdapter(List<Message> list, Context context) {
            this.list = list;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public void addData(List<Message> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Clears, then reuses addData, so the list holds only the new items after a single notify.
         */
        public void refreshData(List<Message> adslist) {
            this.list.clear();
            addData(adslist);
        }

        @Override
        public Message getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the row id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates a row and caches its text views only when no recycled view is offered;
            // recycled rows reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_my_msg, null);
                holder = new ViewHolder();
                holder.titleTv = (TextView) convertView.findViewById(R.id.id_msg_title_tv);
                holder.descTv = (TextView) convertView.findViewById(R.id.id_msg_desc_tv);
                holder.timeTv = (TextView) convertView.findViewById(R.id.id_msg_time_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Message bean = list.get(i);
            holder.titleTv.setText(bean.title);
            holder.descTv.setText(bean.body);
            // The raw create_time string goes through UIUtils.timedate2 before display.
            holder.timeTv.setText(UIUtils.timedate2(bean.create_time));
            return convertView;
        }

        class ViewHolder {
            TextView titleTv, descTv, timeTv;
        }
    }

    /**
     * Field names match the JSON keys Gson reads from each list entry.
     */
    class Message {
        public int id;
        public String title;
        public String body;
        public String create_time;

    }
}
