/*
 * Shows a paged list of violation records for the logged-in shop, ten per page, with pull-down
 * refresh and pull-up loading. Both gestures call requestNetData. It advances page before the POST
 * and keeps the old value in currentPage so that errors, a false result code, empty pages and
 * parse failures can roll it back. Successful bodies go through JsonUtils.parasJson to parasJson
 * and then to updateUi, where isRefresh chooses between replacing and appending rows. Tapping a
 * row opens WeiFaDetailActivity with that record's id.
 */
package com.soldavel.ysaup.activity;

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

public class ShopWeifaActivity extends BaseActivity {
    @BindView(R.id.id_shop_weifa_ptr)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.id_shop_weifa_listview)
    ListView listView;
    /**
     * Last page number asked for. Because it is incremented before sending, the first request
     * after a refresh sends page 1.
     */
    private int page;
    private int pageSize = 10;
    /**
     * Value of page before the latest request, put back when that request brings no rows.
     */
    private int currentPage;
    /**
     * Written by whichever gesture started the request and read when its response is handled.
     */
    private boolean isRefresh;
    private MyListAdapter adapter;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_shop_weifa;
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
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefresh = true;
                page = 0;
                requestNetData();
            }
        });
        // The zero-delay post runs autoRefresh after initData returns, and the refresh callback
        // then loads page 1.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        }, 0);
    }

    private void requestNetData() {
        // Example: after a refresh, currentPage is 0 and page 1 is sent. A pull-up then sends 2,
        // and if page 2 fails, page drops back to 1 so the same page is tried next time.
        currentPage = page;
        page++;
        OkGo.<String>post(Urls.URL_MINE_WFJL)
                .tag(this)
                .params("uid", MySharePreference.getShopUser().uid)
                .params("token", MySharePreference.getShopUser().token)
                .params("shop_id", MySharePreference.getShopUser().id)
                .params("page", page)
                .params("pagesize", pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // JsonUtils inspects the body and calls one of the two callbacks. A false
                        // code only restores the page number.
                        JsonUtils.parasJson(response.body(), ShopWeifaActivity.this, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String data) {
                                parasJson(data);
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
                        page = currentPage;
                    }

                    // onFinish runs after both onSuccess and onError, so the pull header or footer
                    // always closes.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ptrClassicFrameLayout.refreshComplete();
                    }
                });
    }

    private void parasJson(String data) {
        try {
            // getJSONObject and getJSONArray throw JSONException if "data" or "list" is missing.
            // The catch then rolls the page back.
            JSONObject obj = new JSONObject(data);
            JSONObject obj1 = obj.getJSONObject("data");
            JSONArray array = obj1.getJSONArray("list");
            if (array != null && array.length() > 0) {
                Gson gson = new Gson();
                List<WeiFaBean> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Each element is re-read as a JSON string and mapped by Gson onto WeiFaBean
                    // by key name.
                    list.add(gson.fromJson(array.getString(i), WeiFaBean.class));
                }
                updateUi(list);
            } else {
                // Rolling page back makes the next pull-up ask for the same page again. An empty
                // refresh shows no toast and clears the previous rows.
                page = currentPage;
                if (!isRefresh) {
                    ToasUtils.showToastMessage("数据已全部加载完成");
                } else if (adapter != null) {
                    adapter.refreshData(new ArrayList<WeiFaBean>());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            page = currentPage;
        }
    }

    /**
     * The first non-empty page creates the adapter around the given list and sets the row click
     * listener once. Later pages are replaced or appended into that same list.
     */
    private void updateUi(List<WeiFaBean> list) {
        if (adapter == null) {
            adapter = new MyListAdapter(list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The bean is read from the adapter at tap time, so it reflects the rows
                    // currently shown, even after refreshes.
                    WeiFaBean bean = adapter.getItem(position);
                    Intent intent = new Intent(ShopWeifaActivity.this, WeiFaDetailActivity.class);
                    // The record's int id is the only extra the detail screen receives.
                    intent.putExtra("id", bean.id);
                    startActivity(intent);
                }
            });
        } else {
            if (isRefresh) {
                if (adapter != null) {
                    adapter.refreshData(list);
                }
            } else {
                adapter.addData(list);
            }
        }
    }

    /**
     * Wraps the list by reference. addData appends and redraws, and refreshData clears before
     * appending.
     */
    class MyListAdapter extends BaseAdapter {
        private List<WeiFaBean> list;

        public MyListAdapter(List<WeiFaBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public void addData(List<WeiFaBean> dataList) {
            list.addAll(dataList);
            notifyDataSetChanged();
        }

        public void refreshData(List<WeiFaBean> dataList) {
            list.clear();
            addData(dataList);
        }

        @Override
        public WeiFaBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // New rows are inflated only when no recycled view is offered, and their
                // ViewHolder is stored in the tag for reuse.
                convertView = LayoutInflater.from(ShopWeifaActivity.this).inflate(R.layout.item_list_weifa, null);
                holder = new ViewHolder();
                holder.statusTv = (TextView) convertView.findViewById(R.id.id_wf_status_tv);
                holder.numberTv = (TextView) convertView.findViewById(R.id.id_wf_unmber_tv);
                holder.faliTv = (TextView) convertView.findViewById(R.id.id_wf_fa_tv);
                holder.peopleTv = (TextView) convertView.findViewById(R.id.id_wf_people_tv);
                holder.timeTv = (TextView) convertView.findViewById(R.id.id_wf_time_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WeiFaBean bean = list.get(position);
            // Only 0 and 1 set a status text. Any other value clears it, so a recycled row does
            // not keep an earlier record's status.
            switch (bean.status) {
                case 0:
                    holder.statusTv.setText("状态：执法文书转接中");
                    break;
                case 1:
                    holder.statusTv.setText("状态：项目完成");
                    break;
                default:
                    holder.statusTv.setText("");
                    break;
            }
            holder.numberTv.setText("编号:" + bean.logno);
            holder.faliTv.setText(bean.title);
            holder.peopleTv.setText("监管人员:" + bean.realname);
            // create_time is an int, so it is turned into text before UIUtils.timedate2 formats
            // it.
            holder.timeTv.setText(UIUtils.timedate2(String.valueOf(bean.create_time)));
            return convertView;
        }

        class ViewHolder {
            TextView statusTv;
            TextView numberTv;
            TextView faliTv;
            TextView peopleTv;
            TextView timeTv;
        }
    }

    /**
     * Gson fills these fields from list elements by matching key names. status drives the row's
     * status text and id is passed to the detail screen.
     */
    class WeiFaBean {

        public int id;
        public int status;
        public String logno;
        public String title;
        public String realname;
        public int create_time;

    }
}
