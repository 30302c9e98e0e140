/*
 * Shows a paged list of records for the logged-in shop for one chosen day, with pull-down refresh
 * and pull-up loading. Both gestures call requestNetData. It moves page forward before the POST
 * and keeps the old value in currentPage, so a failed code, a network error, an empty list or a
 * parse error can roll it back. A good body passes through JsonUtils.parasJson to paraJson, which
 * builds beans with Gson and hands them to updateUi. isRefresh decides there whether rows are
 * replaced or appended. Picking a date sets stamp and starts a new refresh, and so does an OK
 * result from the add screen.
 */
package com.soldavel.ysaup.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopTaiZhanActivity extends BaseActivity {
    @BindView(R.id.id_shop_ttaizan_ptr)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.id_shop_ttaizan_listview)
    ListView listView;
    @BindView(R.id.id_select_time_tv)
    TextView selectTiemTv;
    /**
     * Number of the last page asked for. It is incremented before sending, so the server sees
     * pages counted from 1.
     */
    private int page;
    private int pageSize = 20;
    /**
     * Value of page before the latest request, restored whenever that request yields no usable
     * rows.
     */
    private int currentPage;
    /**
     * Set by the gesture that started the request and read later by paraJson and updateUi, so it
     * describes whichever request finished last.
     */
    private boolean isRefresh;
    /**
     * Timestamp of the picked day at midnight. It stays null until a date is chosen, and requests
     * then send the current time instead.
     */
    private String stamp;
    private MyListAdapter adapter;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_shop_taizhan;
    }

    @Override
    protected void initData() {
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                isRefresh = false;
                // The header or footer hides in onFinish once the response arrives.
                requestNetData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefresh = true;
                page = 0;
                requestNetData();
            }
        });
        // Posting with no delay runs autoRefresh on a later pass of the main loop rather than
        // inside initData. The refresh callback then performs the first load.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        }, 0);
        // The label starts on today, while stamp stays null, so the first request sends the
        // current time from getCurrentStamp.
        selectTiemTv.setText(UIUtils.timedate3(UIUtils.getCurrentSysTimeStamp()));
    }

    /**
     * Formats the current moment to text and converts it with UIUtils.dateStrToStamp, so the time
     * of day is kept, unlike picked dates, which use midnight.
     */
    private String getCurrentStamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return UIUtils.dateStrToStamp(format.format(new Date()));
    }

    private void requestNetData() {
        // Example: a refresh sets page to 0, so currentPage becomes 0 and page 1 is sent. A
        // pull-up then sends page 2, and if it comes back empty page returns to 1, so the next
        // pull-up asks for 2 again.
        currentPage = page;
        page++;
        OkGo.<String>post(Urls.URL_TAIZAN_LIST)
                .tag(this)
                .params("uid", MySharePreference.getShopUser().uid)
                .params("token", MySharePreference.getShopUser().token)
                .params("shop_id", MySharePreference.getShopUser().id)
                .params("page", page)
                .params("pagesize", pageSize)
                .params("time", stamp != null ? stamp : getCurrentStamp())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // JsonUtils reads the body and calls exactly one of the two callbacks
                        // below. On the false branch only the page is rolled back and the list is
                        // left as it was.
                        JsonUtils.parasJson(response.body(), ShopTaiZhanActivity.this, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String data) {
                                paraJson(data);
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

                    // onFinish follows both onSuccess and onError, so the header or footer is
                    // closed whichever way the request ends.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ptrClassicFrameLayout.refreshComplete();
                    }
                });
    }

    private void paraJson(String data) {
        try {
            // getJSONObject and getJSONArray throw JSONException when "data" or "list" is absent.
            // That lands in the catch, which rolls the page back.
            JSONObject obj = new JSONObject(data).getJSONObject("data");
            if (obj != null) {
                JSONArray array = obj.getJSONArray("list");
                // An empty list rolls back the page in both modes. A refresh also empties the
                // adapter and says there is no data, while a pull-up only reports that everything
                // is loaded.
                if (array != null && array.length() > 0) {
                    Gson gson = new Gson();
                    List<TaiZangBean> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // Each element is taken back out as a JSON string and parsed by Gson into
                        // a bean whose field names match the keys.
                        list.add(gson.fromJson(array.getString(i), TaiZangBean.class));
                    }
                    updateUi(list);
                } else {
                    page = currentPage;
                    if (isRefresh) {
                        ToasUtils.showToastMessage("暂无数据");
                        if (adapter != null) {
                            adapter.clearAllData();
                        }
                    } else {
                        ToasUtils.showToastMessage("已全部加载完毕");
                    }
                }
            }
        } catch (JSONException e) {
            page = currentPage;
            e.printStackTrace();
        }
    }

    /**
     * The first non-empty result creates the adapter around the list passed in, and the adapter
     * keeps and later mutates that same list. After that, a refresh replaces the rows and a
     * pull-up appends them.
     */
    private void updateUi(List<TaiZangBean> list) {
        if (adapter == null) {
            adapter = new MyListAdapter(list, this);
            listView.setAdapter(adapter);
        } else {
            if (isRefresh) {
                adapter.refreshList(list);
            } else {
                adapter.addData(list);
            }
        }
    }

    /**
     * The date label opens the picker. The add label starts AddTaiZanActivity with request code
     * 100, which onActivityResult checks for.
     */
    @OnClick({R.id.id_select_time_tv, R.id.id_add_tz_tv})
    void click(View v) {
        switch (v.getId()) {
            case R.id.id_select_time_tv:
                showDayDialog();
                break;
            case R.id.id_add_tz_tv:
                startActivityForResult(new Intent(this, AddTaiZanActivity.class), 100);
                break;
        }
    }

    /// 选择时间
    private void showDayDialog() {
        // The picker opens on today's date.
        final Calendar ca = Calendar.getInstance();
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH);
        int mDay = ca.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, so a picked March arrives as 2 and is shown and
                // sent as 3.
                month += 1;
                String d = year + " 年 " + month + " 月 " + dayOfMonth;
                selectTiemTv.setText(d);

                // Month and day are not zero-padded here, so the string handed to dateStrToStamp
                // can contain single-digit fields. The time is fixed at the start of the day.
                String stampStr = year + "-" + month + "-" + dayOfMonth + " 00:00:00";
                stamp = UIUtils.dateStrToStamp(stampStr);
                // A new refresh resets page to 0 and sends the new stamp.
                ptrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrClassicFrameLayout.autoRefresh();
                    }
                }, 0);
            }
        }, mYear, mMonth, mDay);
        dg.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 returning RESULT_OK reloads the list. A cancelled add leaves the list
        // untouched.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            ptrClassicFrameLayout.autoRefresh();
        }
    }

    /**
     * Keeps the list by reference. addData appends, refreshList clears then appends, and
     * clearAllData empties it, each followed by a redraw.
     */
    class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<TaiZangBean> list;

        public MyListAdapter(List<TaiZangBean> list, Context context) {
            this.list = list;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public void addData(List<TaiZangBean> dataList) {
            this.list.addAll(dataList);
            notifyDataSetChanged();
        }

        public void refreshList(List<TaiZangBean> dataList) {
            this.list.clear();
            addData(dataList);
        }

        public void clearAllData() {
            this.list.clear();
            notifyDataSetChanged();
        }

        @Override
        public TaiZangBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change when rows are replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view is inflated only when none is offered for reuse. Its ViewHolder is
            // kept in the tag so later rows skip the findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_taizan_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bindData(list.get(position));
            return convertView;
        }


        class ViewHolder {
            TextView nameTv;
            TextView jinTv;
            TextView timeTv;
            TextView dayTv;
            TextView dwTv;

            public ViewHolder(View view) {
                nameTv = (TextView) view.findViewById(R.id.id_tz_name_tv);
                jinTv = (TextView) view.findViewById(R.id.id_tz_jin_tv);
                timeTv = (TextView) view.findViewById(R.id.id_tz_time_tv);
                dayTv = (TextView) view.findViewById(R.id.id_tz_day_tv);
                dwTv = (TextView) view.findViewById(R.id.id_dw_tv);
            }

            /**
             * Each call overwrites all five fields, so a reused row keeps nothing from the
             * previous record. Both time strings are formatted by UIUtils.timedate2.
             */
            public void bindData(TaiZangBean taiZangBean) {
                nameTv.setText(taiZangBean.name);
                jinTv.setText(String.valueOf(taiZangBean.num));
                timeTv.setText(UIUtils.timedate2(taiZangBean.start_time));
                dayTv.setText(UIUtils.timedate2(taiZangBean.ent_time));
                dwTv.setText(taiZangBean.spec);
            }
        }
    }

    /**
     * Gson fills these public fields from the list elements by matching key names.
     */
    class TaiZangBean {

        public String name;
        public int num;
        public String spec;
        public String price;
        public String start_time;
        public String ent_time;
        public String agent_name;


    }
}
