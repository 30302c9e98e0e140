/*
 * Shows one tab of the stored user's reservation orders as a pull-to-refresh list with load-more
 * paging. Construction inflates the layout, binds the two views and schedules an automatic
 * refresh. Every refresh or load-more goes through requestNet, whose response parasJson turns into
 * OrderBean rows that updateUi hands to MyListAdapter. The counters page and currentPage and the
 * isRefreshStatus flag are shared across these calls: page is advanced before each request and put
 * back on a failure, a false result code or an empty result. Row buttons cancel an order through
 * cancelOrder, which reloads the list on success, dial the shop, or open the comment screen.
 */
package com.soldavel.ysaup.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.NormalYuyueDetailActivity;
import com.soldavel.ysaup.activity.UserCommentActivity;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyTextView;
import com.soldavel.ysaup.utils.AlertViewUtils;
import com.soldavel.ysaup.utils.CallPhoneUtils;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.ToasUtils;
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

/**
 * 我的订单的页面
 */

public class MyOrderPage extends FrameLayout {
    /**
     * Kept as an Activity, not a plain Context, because row clicks need startActivityForResult and
     * overridePendingTransition.
     */
    private Activity context;
    @BindView(R.id.id_my_order_ptr)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.id_my_order_listview)
    ListView listView;
    /**
     * Fixed at construction and mapped to the status filter in requestNet: tabs 0, 1, 2 and 3 send
     * status 0, 1, -1 and 2.
     */
    private int tabPosition;//当前tab的位置
    /**
     * Set by the refresh handler (true) or the load-more handler (false) before requestNet;
     * parasJson and updateUi read it to choose between replacing and appending rows.
     */
    private boolean isRefreshStatus;//是否是刷新操作
    /**
     * Page number of the latest request, counted from 1: a refresh resets it to 0 and requestNet
     * increments it before sending, so a refresh asks for page 1 and each load-more asks for the
     * next page.
     */
    private int page;//当前页
    /**
     * Value of page just before the latest request; it is copied back into page when that request
     * fails, gets a false result code or returns no rows, so the same page is asked for again next
     * time.
     */
    private int currentPage;
    /**
     * Rows requested per page, sent as the pagesize parameter.
     */
    private int pageSize = 10;
    /**
     * Created on the first non-empty response and reused for every later one.
     */
    private MyListAdapter adapter;

    /**
     * All setup happens here, so the page starts loading as soon as it is built; the tab position
     * is not changed afterwards.
     */
    public MyOrderPage(@NonNull Activity context, int tabPosition) {
        super(context);
        this.context = context;
        this.tabPosition = tabPosition;
        initView();
    }

    private void initView() {
        // The layout has to be added before ButterKnife.bind on the next line, or the two bound
        // IDs could not be found among the children.
        addView(LayoutInflater.from(context).inflate(R.layout.page_my_ordering,null));
        ButterKnife.bind(this);
        initRefresh();
    }

    private void initRefresh() {
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page counter is left as it is, so requestNet asks for the page after the
                // last one loaded.
                isRefreshStatus = false;
                requestNet();
                // The header closes in onFinish, once the response has arrived.
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefreshStatus = true;
                // Reset so that the increment in requestNet asks for page 1.
                page = 0;
                requestNet();
            }
        });
        //自动刷新
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // autoRefresh is posted rather than called directly, so it runs on a later pass of
                // the UI thread after the constructor returns; it then triggers onRefreshBegin
                // above.
                ptrClassicFrameLayout.autoRefresh();
            }
        },0);
    }
    //刷新当前页面的数据
    public void refreshPageListData() {
        // Lets callers reload this tab from page 1; it uses the same posted autoRefresh, so the
        // header animates and onRefreshBegin does the work.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        },0);
    }

    private void requestNet() {
        // A tab outside 0 to 3 leaves status at 0, the same filter as tab 0.
        int status=0;
        switch (tabPosition) {
            case 0:
                status =0;
                break;
            case 1:
                status =1;
                break;
            case 2:
                status =-1;
                break;
            case 3:
                status =2;
                break;
        }
        // Example: after a refresh page is 0, so currentPage becomes 0 and page 1 is sent; a
        // following load-more saves 1 and sends page 2.
        currentPage=page;
        page++;
        // Tagged with this page so OkGo can cancel it by tag; uid and token come from the stored
        // user.
        OkGo.<String>post(Urls.URL_NORMAL_YUYUE_LIST)
                .tag(this)
                .params("uid", MySharePreference.getNormalUser().id)
                .params("token",MySharePreference.getNormalUser().token)
                .params("status",status)
                .params("page",page)
                .params("pagesize",pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonUtils.parasJson(response.body(),context,
                                new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String data) {
                                // Only a true result code reaches row parsing, and the advanced
                                // page number is kept.
                                parasJson(data);
                            }

                            @Override
                            public void resultCodeFalse() {
                                // The server refused the request: roll back so the next load-more
                                // asks for the same page.
                                page=currentPage;
                            }
                        });
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network or HTTP failure gets the same rollback as a false result code.
                        page=currentPage;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the header or footer closes in
                        // either case.
                        ptrClassicFrameLayout.refreshComplete();
                    }
                });
    }

    private void parasJson(String data) {
        if(isRefreshStatus){
            Log.v("TAG","数据刷新："+data);
        }
        try {
            // Expects a data object holding a list array; each element is turned back into a
            // string and mapped to an OrderBean by Gson.
            JSONObject jsonObject = new JSONObject(data);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONArray listArray = dataObject.getJSONArray("list");
            if(listArray!=null&&listArray.length()>0){
                Gson gson = new Gson();
                List<OrderBean> orderBeans = new ArrayList<>();
                for (int i = 0; i < listArray.length(); i++) {
                    OrderBean orderBean = gson.fromJson(listArray.getString(i), OrderBean.class);
                    orderBeans.add(orderBean);
                }
                // Only non-empty batches reach updateUi, so the adapter is never created from an
                // empty list.
                updateUi(orderBeans);
            }else{
                // No rows: undo the increment. On load-more the user is told there is nothing
                // more; on refresh the old rows are cleared, because an empty first page means the
                // tab now has no orders.
                page=currentPage;
                if(!isRefreshStatus){//需要加载数据，但是没有新数据，提示
                    ToasUtils.showToastMessage("到底啦,没有更多数据啦");
                }else{
                    if(adapter!=null&&adapter.list!=null){
                        adapter.list.clear();
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        } catch (JSONException e) {
            // A malformed body is only printed, and the rows on screen stay as they were.
            e.printStackTrace();
        }
    }

    private void updateUi(List<OrderBean> orderBeans) {
        // The first batch becomes the adapter's own list, whether it came from a refresh or a
        // load-more, and the item click listener is installed only this once.
        if(adapter==null){
            adapter = new MyListAdapter(context,orderBeans);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The detail screen gets the order id and status, is started for result with
                    // request code 100, and uses the given enter animation.
                    OrderBean item = adapter.getItem(position);
                    Intent intent = new Intent(context, NormalYuyueDetailActivity.class);
                    intent.putExtra("orderId",item.id);
                    intent.putExtra("status",item.status);
                    context.startActivityForResult(intent,100);
                    context.overridePendingTransition(R.anim.translate_down_to_between,R.anim.translate_none);
                }
            });
        }else{
            // A refresh replaces every row; a load-more appends the batch after the rows already
            // shown.
            if(isRefreshStatus){
                adapter.refreshData(orderBeans);
            }else{
                adapter.addData(orderBeans);
            }
        }

    }

    //封装订单数据
    class OrderBean{
        /**
         * Gson fills these from the JSON keys of the same names; status uses the codes handled in
         * bindData: 0, 1, 2 and -1 to -5.
         */
        public int id;
        public int shop_id;
        /**
         * smobile is the number the shop-phone and complaint buttons dial; mobile is the reserved
         * phone shown in the row.
         */
        public String smobile;
        public String order_no;
        public String create_time;
        public String name;
        /**
         * Turned into text and formatted by UIUtils.timeYYRDate for the booking line.
         */
        public int booking_time;
        public int num;
        public String mobile;
        public int status;
    }

    /**
     * Adapter over a list it shares with its creator; addData and refreshData change that list in
     * place and notify the ListView.
     */
    class MyListAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        /**
         * The same list object given to the constructor; parasJson also clears it directly when a
         * refresh returns no rows.
         */
        private List<OrderBean> list;
        public MyListAdapter(Context context,List<OrderBean> list){
            this.list=list;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return list.size();
        }
        public void addData(List<OrderBean> orderBeans) {
            // A null or empty batch adds nothing but still notifies the view.
            if(orderBeans!=null&&orderBeans.size()>0){
                list.addAll(orderBeans);
            }
            notifyDataSetChanged();
        }
        public void refreshData(List<OrderBean> orderBeans) {
            // Clearing first and then appending gives a full replacement of the rows.
            list.clear();
            addData(orderBeans);
        }
        @Override
        public OrderBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the ID, so IDs are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled: a view is inflated and given a ViewHolder only when none is
            // passed in; otherwise the holder stored in its tag is reused.
            if(convertView ==null){
                convertView = inflater.inflate(R.layout.item_my_order_yy,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            // Binding also sets the holder's current order, which its buttons act on.
            holder.bindData(list.get(i));
            return convertView;
        }

        class ViewHolder implements View.OnClickListener {
            /**
             * Order last bound to this row; because holders are reused, the buttons act on the
             * order the row is showing now.
             */
            OrderBean orderBean;
            TextView numberTv;
            LinearLayout yuyueOneLL;
            LinearLayout yuyueTwoLL;
            TextView statusTv;
            TextView shopNamTv;
            TextView yyTimeTv;
            TextView yltelTv;
            TextView createTimeTv;
            MyTextView commentTv;
            MyTextView tousuShopTv;

            public ViewHolder(View view) {
                numberTv = (TextView) view.findViewById(R.id.id_m_yy_number);
                statusTv = (TextView) view.findViewById(R.id.id_m_yy_status);
                shopNamTv = (TextView) view.findViewById(R.id.id_m_yy_shopname);
                yyTimeTv = (TextView) view.findViewById(R.id.id_m_yy_time);
                yltelTv = (TextView) view.findViewById(R.id.id_m_yy_tel);
                createTimeTv = (TextView) view.findViewById(R.id.id_m_yy_creat_time);
                commentTv = (MyTextView) view.findViewById(R.id.id_m_yy_comment);
                tousuShopTv = (MyTextView) view.findViewById(R.id.id_m_yy_tssj);
                yuyueOneLL = (LinearLayout) view.findViewById(R.id.id_my_order_yuyue_status_ll_one);
                yuyueTwoLL = (LinearLayout) view.findViewById(R.id.id_my_order_yuyue_status_ll_two);
                // This holder is the single listener for all four buttons; onClick tells them
                // apart by view ID.
                view.findViewById(R.id.id_m_yy_cancel_yy).setOnClickListener(this);
                view.findViewById(R.id.id_m_yy_shop_tel).setOnClickListener(this);
                view.findViewById(R.id.id_m_yy_comment).setOnClickListener(this);
                view.findViewById(R.id.id_m_yy_tssj).setOnClickListener(this);
            }

            public void bindData(OrderBean orderBean) {
                this.orderBean=orderBean;
                numberTv.setText("订单编号:"+orderBean.order_no);
                // A code not handled below leaves the text null and the two action rows as the
                // previous binding of this view set them.
                String status = null;
                switch (orderBean.status) {
                    // Codes 0, 1 and -5 show the first action row, code 2 shows the second, and -1
                    // to -4 hide both; INVISIBLE still keeps their space in the layout.
                    case 0:
                        status="待处理";
                        yuyueOneLL.setVisibility(View.VISIBLE);
                        yuyueTwoLL.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        status="成功,可使用";
                        yuyueOneLL.setVisibility(View.VISIBLE);
                        yuyueTwoLL.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        status="已成功核销";
                        yuyueOneLL.setVisibility(View.INVISIBLE);
                        yuyueTwoLL.setVisibility(View.VISIBLE);
                        break;
                    case -1:
                        status="预约失败";
                        yuyueOneLL.setVisibility(View.INVISIBLE);
                        yuyueTwoLL.setVisibility(View.INVISIBLE);
                        break;
                    case -2:
                        status="过期未消费";
                        yuyueOneLL.setVisibility(View.INVISIBLE);
                        yuyueTwoLL.setVisibility(View.INVISIBLE);
                        break;
                    case -3:
                        status="用户取消";
                        yuyueOneLL.setVisibility(View.INVISIBLE);
                        yuyueTwoLL.setVisibility(View.INVISIBLE);
                        break;
                    case -4:
                        status="商家取消";
                        yuyueOneLL.setVisibility(View.INVISIBLE);
                        yuyueTwoLL.setVisibility(View.INVISIBLE);
                        break;
                    case -5:
                        status="商家未处理";
                        yuyueOneLL.setVisibility(View.VISIBLE);
                        yuyueTwoLL.setVisibility(View.INVISIBLE);
                        break;
                }
                statusTv.setText(status);
                shopNamTv.setText(orderBean.name);
                // Joins the formatted booking time with the party size, so num 4 ends the line
                // with 预约4人.
                String time = "您预订 "+ UIUtils.timeYYRDate(String.valueOf(orderBean.booking_time))+" 预约"+orderBean.num+"人";
                yyTimeTv.setText(time);
                yltelTv.setText("预留电话:"+orderBean.mobile);
                createTimeTv.setText(UIUtils.timedate(orderBean.create_time));
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Cancelling asks for confirmation first, naming the shop; only the OK button
                    // sends cancelOrder for this row's order id.
                    case R.id.id_m_yy_cancel_yy:
                        AlertViewUtils.show(null,
                                "确定要取消对【"+orderBean.name+"】的订餐预约吗?", null, null, context, new AlertViewUtils.ItemClickListener() {
                                    @Override
                                    public void okClick() {
                                        cancelOrder(orderBean.id);
                                    }
                                });
                        break;
                    // The shop-phone button and the complaint button below both dial the shop
                    // number smobile.
                    case R.id.id_m_yy_shop_tel:
                        CallPhoneUtils.callPhone(context,orderBean.smobile);
                        break;
                    case R.id.id_m_yy_comment:
                        //评价商家
                        Intent intent = new Intent(context, UserCommentActivity.class);
                        // The comment screen gets only the shop id.
                        intent.putExtra("shop_id",orderBean.shop_id);
                        context.startActivity(intent);
                        break;
                    case R.id.id_m_yy_tssj:
                        CallPhoneUtils.callPhone(context,orderBean.smobile);
                        break;
                }
            }
        }
    }
    //取消订单
    private void cancelOrder(int id) {
        // Cancels one order by id with the stored user's uid and token, tagged with this page like
        // the list request.
        OkGo.<String>post(Urls.URL_NORMAL_CANCEL_YY)
                .tag(this)
                .params("uid",MySharePreference.getNormalUser().id)
                .params("token",MySharePreference.getNormalUser().token)
                .params("id",id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonUtils.parasJson(response.body(), context, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String data) {
                                // On success the list reloads from page 1 through the posted
                                // autoRefresh, so the order's new status, or its absence from this
                                // tab, shows up.
                                ptrClassicFrameLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ptrClassicFrameLayout.autoRefresh();
                                    }
                                },0);
                            }

                            // A false result code changes nothing on this page.
                            @Override
                            public void resultCodeFalse() {

                            }
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only a network or HTTP failure shows the retry message.
                        ToasUtils.showToastMessage("取消预约失败,请重试");
                    }
                });

    }
}
