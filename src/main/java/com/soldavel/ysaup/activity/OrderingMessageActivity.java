/*
 * Lists a shop's incoming booking orders in a ListView behind a pull-to-refresh frame, fetching
 * them page by page with the shop user's id, uid and token. Pull-down and pull-up share
 * requestNetData. The page counter advances before each request and rolls back to its previous
 * value on any failure or empty page. isRefreshState tells updateUi whether to replace or append
 * rows. The adapter is created on the first non-empty page, and tapping a row opens the detail
 * screen with that order's id.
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
import com.soldavel.ysaup.bean.ordering.Order;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.JsonUtils;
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

public class OrderingMessageActivity extends BaseActivity {


    /**
     * Rows requested per page, sent as "pagesize".
     */
    private int pageSize = 10;
    /**
     * page is the last page number sent; currentPage holds its value from before the increment, so
     * a failed request can restore it.
     */
    private int page, currentPage;
    /**
     * Set by whichever pull gesture started the request and read in updateUi to choose between
     * replacing and appending.
     */
    private boolean isRefreshState;

    private MyLisAdapter adapter;
    @BindView(R.id.id_order_message_ptr)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.id_order_listview)
    ListView listView;

    @Override
    protected void initData() {
        initRefresh();
    }

    private void initRefresh() {
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) { //上拉加载更多，这里与下拉刷新公用接口，
                // page is left unchanged, so the next request asks for the page after the last one
                // sent.
                isRefreshState = false;
                // refreshComplete runs when the request finishes, so the indicator stays open
                // until the data arrives.
                requestNetData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) { //下拉刷新
                isRefreshState = true;
                // Resetting to 0 makes requestNetData send page 1.
                page = 0;
                requestNetData();
            }
        });

        // Posting with no delay defers autoRefresh to the message queue; the frame then runs
        // onRefreshBegin, which loads page 1 as if the user pulled down.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        }, 0);
    }

    private void requestNetData() {
        // Example: after a refresh page is 0, so currentPage becomes 0 and page 1 is sent. A
        // pull-up then saves 1 and sends 2, and if that fails page returns to 1.
        currentPage = page;
        page += 1;
        OkGo.<String>post(Urls.URL_ORDER_MESSAGE).tag(this)
                .params("shop_id", MySharePreference.getShopUser().id)
                .params("uid", MySharePreference.getShopUser().uid)
                .params("token", MySharePreference.getShopUser().token)
                .params("page", page)
                .params("pagesize", pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // JsonUtils.parasJson checks the response's result code and calls one of
                        // the two callbacks below.
                        JsonUtils.parasJson(response.body(), OrderingMessageActivity.this, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String body) {
                                parasJson(body);
                            }

                            @Override
                            public void resultCodeFalse() {
                                // On a rejected result code the increment is undone, so the same
                                // page is requested next time.
                                page = currentPage;
                            }
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        page = currentPage;

                        ToasUtils.showToastMessage("网络异常，请重试");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, closing the header or footer
                        // indicator.
                        ptrClassicFrameLayout.refreshComplete();
                    }
                });
    }

    private void parasJson(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            // getJSONObject and getJSONArray throw if the key is missing, which lands in the catch
            // below and rolls page back.
            JSONObject data = jsonObject.getJSONObject("data");
            JSONArray jsonArray = data.getJSONArray("list");

            // An empty list means there is no more data: a toast is shown and page is rolled back,
            // so the next pull-up asks for the same number again.
            if (jsonArray != null && jsonArray.length() > 0) {
                List<Order> list = new ArrayList<>();
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is read back as a JSON string and mapped to an Order by Gson.
                    Order order = gson.fromJson(jsonArray.getString(i), Order.class);
                    list.add(order);
                }
                updateUi(list);
            } else {
                ToasUtils.showToastMessage("没有更多订餐消息啦");
                page = currentPage;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            page = currentPage;
        }
    }

    private void updateUi(List<Order> list) {
        // The first non-empty page creates the adapter with that list whatever the refresh state,
        // and the row click listener is attached only here, once.
        if(adapter==null){
            adapter = new MyLisAdapter(this, list);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the tapped order from the adapter's list and passes its id as the
                    // "orderId" extra.
                    Order order = adapter.getItem(position);
                    Intent intent = new Intent(OrderingMessageActivity.this, OrderingMsgDetailActivity.class);
                    intent.putExtra("orderId", order.id);
                    startActivity(intent);
                    // The detail screen enters with the down-to-between animation while this
                    // screen uses the none animation.
                    overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                }
            });
        }else if(isRefreshState){
            // Once the adapter exists, a refresh replaces the rows and a pull-up appends them.
            adapter.refreshData(list);
        }else{
            adapter.addData(list);
        }
    }

    /**
     * Keeps the list passed to its constructor and changes it in place for later pages.
     */
    class MyLisAdapter extends BaseAdapter {
        private List<Order> list;
        private LayoutInflater inflater;

        public MyLisAdapter(Context context, List<Order> list) {
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public void addData(List<Order> list) {
            // notifyDataSetChanged makes the ListView redraw with the new count.
            this.list.addAll(list);
            notifyDataSetChanged();
        }
        public void refreshData(List<Order> list) {
            // Clears the list and then reuses addData, so refresh and append share the notify
            // step.
            this.list.clear();
            addData(list);
        }


        @Override
        public Order getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, and onItemClick reads the Order through getItem
            // instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Recycled rows reuse the holder stored in the view's tag, which avoids repeated
            // findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_order_message, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bindData(list.get(position));

            return convertView;
        }

        class ViewHolder {
            TextView phoneTv, nameTv, timeTv, rensuTv, beizuTv, readStateTv;

            public ViewHolder(View view) {
                phoneTv = (TextView) view.findViewById(R.id.id_item_order_phone);
                nameTv = (TextView) view.findViewById(R.id.id_item_order_name);
                timeTv = (TextView) view.findViewById(R.id.id_item_order_time);
                rensuTv = (TextView) view.findViewById(R.id.id_item_order_count);
                beizuTv = (TextView) view.findViewById(R.id.id_item_order_beizu);
                readStateTv = (TextView) view.findViewById(R.id.id_item_order_read);
            }

            public void bindData(Order order) {
                phoneTv.setText(order.mobile);
                nameTv.setText(order.contacts);
                // booking_time is converted to a string for UIUtils.timedate to format.
                timeTv.setText(UIUtils.timedate(String.valueOf(order.booking_time)));
                rensuTv.setText("人数" + order.num + "位");
                beizuTv.setText(order.remark);
                String str = null;
                // Maps the numeric status to a label; a value not listed leaves str null, and the
                // TextView then shows empty text.
                switch (order.status) {
                    case 0://待处理
                        str = "待处理";
                        break;
                    case 1://成功，可使用
                        str = "成功,可使用";
                        break;
                    case 2://已成功核销
                        str = "已成功核销";
                        break;
                    case -1://预约失败
                        str = "预约失败";
                        break;
                    case -3://用户取消
                        str = "用户取消";
                        break;
                    case -4://商家取消
                        str = "商家取消";
                        break;
                    case -2://过期未消费
                        str = "过期未消费";
                        break;
                    case -5://商家未处理
                        str = "商家未处理";
                        break;
                }
                readStateTv.setText(str);

            }
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_order_message;
    }

}
