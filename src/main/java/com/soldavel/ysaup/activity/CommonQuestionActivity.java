/*
 * Shows one of three server lists in the refreshable list that BaseRefreshListActivity provides,
 * and opens a tapped row in WebViewActivity. The "type" intent extra, 1 to 3 with 1 as the
 * default, picks the screen title, the request URL and the web page table together. The overrides
 * supply the title, the endpoint, extra POST parameters and response parsing to the base class.
 * Fields such as listView, page, currentPage and isRefreshStatus belong to the base class. Each
 * list element becomes a DataBean and is shown as a title plus a formatted creation time.
 */
package com.soldavel.ysaup.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseRefreshListActivity;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.CommonAdapter;
import com.soldavel.ysaup.utils.CommonViewHolder;
import com.soldavel.ysaup.utils.UIUtils;
import com.google.gson.Gson;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonQuestionActivity extends BaseRefreshListActivity {
    private MyListAdapter adapter;

    @Override
    protected String getListTitle() {
        String title = null;
        // A missing extra counts as 1. Any value outside 1 to 3 matches no case and returns a null
        // title.
        int page = getIntent().getIntExtra("type", 1);
        switch (page) {
            case 1:
                title = "办理范围";
                break;
            case 2:
                title = "常见问题";
                break;
            case 3:
                title = "相关政策";
                break;
        }
        return title;
    }

    @Override
    protected String requestNetURL() {
        String url = null;
        // Uses the same mapping as getListTitle, so the title and endpoint always agree. A type
        // outside 1 to 3 returns a null URL.
        int page = getIntent().getIntExtra("type", 1);
        switch (page) {
            case 1:
                url = Urls.URL_BANLI_FANWEI;
                break;
            case 2:
                url = Urls.URL_COMMON_QUESTION;
                break;
            case 3:
                url = Urls.URL_XGZX;
                break;
        }
        return url;
    }

    /**
     * Adds nothing, so the request carries only what the base class puts on it.
     */
    @Override
    protected void addParams(PostRequest<String> request) {

    }

    @Override
    protected void parasJson(String result) {
        try {
            // A missing "data" or "list" key throws JSONException, which is logged and rolls page
            // back, so nothing on screen changes.
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.getJSONObject("data");
            JSONArray list = data.getJSONArray("list");
            // An empty list reaches updateUi() only on refresh, so that the old rows are cleared.
            if (list != null && (list.length() > 0 || isRefreshStatus)) {
                Gson gson = new Gson();
                List<DataBean> data_list = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    // Each element is turned back into a JSON string and parsed by Gson. A key
                    // missing from an element leaves that field at 0 or null.
                    DataBean bean = gson.fromJson(list.getString(i), DataBean.class);
                    data_list.add(bean);
                }
                updateUi(data_list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            page = currentPage;
        }
    }

    private void updateUi(List<DataBean> data_list) {
        // The adapter and click listener are set up once, on the first page that arrives. Later
        // pages either replace the rows or are appended, depending on isRefreshStatus.
        if (adapter == null) {
            listView.setDividerHeight(2);
            adapter = new MyListAdapter(this, data_list, R.layout.item_list_list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the adapter's current rows. After refreshData or addData it
                    // still points at the row the user sees.
                    DataBean item = (DataBean) adapter.getItem(position);
                    int dataId = item.id;
                    String title = null;
                    String url = null;
                    // The type is read again at click time with the same default of 1. For
                    // example, id 42 under type 2 opens BASE +
                    // "/public/common/webview/common?table=qualification_problem&id=42". An
                    // unlisted type passes a null title and url.
                    int page = getIntent().getIntExtra("type", 1);
                    switch (page) {
                        case 1:
                            title = "办理范围";
                            url = Urls.BASE + "/public/common/webview/common?table=qualification_explain&id=" + dataId;
                            break;
                        case 2:
                            title = "常见问题";
                            url = Urls.BASE + "/public/common/webview/common?table=qualification_problem&id=" + dataId;
                            break;
                        case 3:
                            title = "相关政策";
                            url = Urls.BASE + "/public/common/webview/common?table=qualification_policy&id=" + dataId;
                            break;
                    }
                    Intent intent = new Intent(CommonQuestionActivity.this,WebViewActivity.class);
                    intent.putExtra("title",title);
                    intent.putExtra("url",url);
                    startActivity(intent);
                }
            });
        } else {
            if (isRefreshStatus) {
                adapter.refreshData(data_list);
            } else {
                adapter.addData(data_list);
            }
        }
    }

    /**
     * Gson fills these fields by matching their names to the keys of each list element.
     */
    class DataBean {
        public int id;//	是	id
        public String title;//	是	标题
        public int create_time;//	是	发布时间
    }

    class MyListAdapter extends CommonAdapter<DataBean> {


        public MyListAdapter(Context context, List<DataBean> mLists, int itemLayoutId) {
            super(context, mLists, itemLayoutId);
        }

        @Override
        public void convert(CommonViewHolder holder, DataBean item) {
            // setTvText returns the holder, which allows the chained call. create_time is passed
            // as its decimal string and formatted as "yyyy-MM-dd HH:mm".
            holder.setTvText(R.id.id_list_title_tv, item.title)
                    .setTvText(R.id.id_list_time_tv, UIUtils.timedate(item.create_time + "", "yyyy-MM-dd HH:mm"));
        }
    }
}
