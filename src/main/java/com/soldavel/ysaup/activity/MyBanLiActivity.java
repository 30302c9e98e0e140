/*
 * Lists the signed-in user's handled applications on top of the refresh-list base class, which
 * drives paging, refresh and the list view. This class supplies the request URL, the uid and token
 * parameters, the parsing of each page and the title. parasJson turns every list entry into a
 * BanliStatue with Gson, and updateUi creates the adapter once, then replaces rows on refresh and
 * appends them on load-more. MyListAdapter shows each entry's type as a colored label with the
 * document and shop line beneath.
 */
package com.soldavel.ysaup.activity;

import android.content.Context;
import android.widget.TextView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseRefreshListActivity;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.DrawableUtils;
import com.soldavel.ysaup.utils.CommonAdapter;
import com.soldavel.ysaup.utils.CommonViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBanLiActivity extends BaseRefreshListActivity {

    private MyListAdapter adapter;

    @Override
    protected String requestNetURL() {
        return Urls.URL_MY_BANLI;
    }

    @Override
    protected void addParams(PostRequest<String> request) {
        // Login states other than 1 and 2 leave uid at 0 and token null, and these are still sent.
        long uid = 0;
        String token = null;
        int currentLoginState = MySharePreference.getCurrentLoginState();
        switch (currentLoginState) {
            case 1://普通用户
                uid = MySharePreference.getNormalUser().id;
                token = MySharePreference.getNormalUser().token;
                break;
            case 2://商户
                uid = MySharePreference.getShopUser().uid;
                token = MySharePreference.getShopUser().token;
                break;
        }
        request.params("uid", uid).params("token", token);
    }

    /**
     * Does not check the result code. An empty list on load-more leaves the adapter as it is. A
     * missing "data" or "list" throws JSONException, which is logged and rolls page back.
     */
    @Override
    protected void parasJson(String josn) {
        try {
            JSONObject jsonObject1 = new JSONObject(josn);
            JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
            JSONArray jsonArray = jsonObject2.getJSONArray("list");
            // A refresh passes even with an empty list, so updateUi receives it and clears the
            // rows, or creates an empty adapter on first load. Example: a refresh answered with no
            // items calls refreshData with an empty list, while an empty load-more skips updateUi
            // entirely.
            if (jsonArray != null && (jsonArray.length() > 0 || isRefreshStatus)) {
                Gson gson = new Gson();
                List<BanliStatue> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Gson fills fields by matching names; keys absent from the entry leave their
                    // field at 0 or null.
                    BanliStatue banliStatue = gson.fromJson(jsonArray.getString(i), BanliStatue.class);
                    list.add(banliStatue);
                }
                updateUi(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            page = currentPage;
        }
    }

    private void updateUi(List<BanliStatue> list) {
        if (adapter == null) {
            // The divider height is set with the first adapter only.
            listView.setDividerHeight(2);
            adapter = new MyListAdapter(this, list, R.layout.item_list_banli);
            listView.setAdapter(adapter);
        } else {
            if (isRefreshStatus) {
                adapter.refreshData(list);
            } else {
                adapter.addData(list);
            }
        }
    }


    class MyListAdapter extends CommonAdapter<BanliStatue> {

        private Context context;

        public MyListAdapter(Context context, List<BanliStatue> datas, int layoutId) {
            super(context, datas, layoutId);
            this.context = context;
        }

        @Override
        public void convert(CommonViewHolder holder, BanliStatue banliStatue) {
            // Types outside 1 to 3 leave the label text null and its background as it was.
            String type = null;
            TextView tv_banli_type = (TextView) holder.getView(R.id.id_banli_type);
            switch (banliStatue.business_type) {
                case 1://新办
                    type = "新办";
                    // Each known type gets a label background built from its own resource color.
                    tv_banli_type.setBackgroundDrawable(DrawableUtils.getGadientDrawabe(context.getResources().getColor(R.color.color_red), 8));
                    break;
                case 2://换发
                    type = "换发";
                    tv_banli_type.setBackgroundDrawable(DrawableUtils.getGadientDrawabe(context.getResources().getColor(R.color.color_green), 8));
                    break;
                case 3://注销
                    type = "注销";
                    tv_banli_type.setBackgroundDrawable(DrawableUtils.getGadientDrawabe(context.getResources().getColor(R.color.color_blue), 8));
                    break;
            }
            tv_banli_type.setText(type);

            // The second line joins merchant name and real name with four spaces.
            holder.setTvText(R.id.id_banli_zjname, banliStatue.document)
                    .setTvText(R.id.id_banli_shopanme, banliStatue.merch_name + "    " + banliStatue.real_name);
        }
    }

    /**
     * Field names match the JSON keys that Gson reads from each list entry.
     */
    class BanliStatue {
        public int id;
        public String document;
        public int status;
        public String merch_name;
        public String real_name;
        public int business_type;
    }

    @Override
    protected String getListTitle() {
        return "我的办理";
    }
}
