/*
 * Lets a shop user view, add and delete food categories. On start, initData builds the
 * add-category dialog and posts the shop id to fetch the category list. A non-empty reply creates
 * the list adapter, which then holds the displayed categories. A name typed into the dialog goes
 * to addFoodCate, whose reply is parsed into a Cate and either appended to the adapter or used to
 * create it. A long press asks for confirmation, and deleteFoodCate then removes that Cate on
 * success; leaving through the close view or the back key sets result code 300 before finishing.
 */
package com.soldavel.ysaup.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.AlertViewUtils;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewAddFoodCateActivity extends BaseActivity {

    @BindView(R.id.id_add_food_cate_lv)
    ListView listView;
    /**
     * Null until the first non-empty list load or the first successful add; both paths check it,
     * so the adapter and its long-press handler are set up only once.
     */
    private MyListAdapter adapter;

    private InputMethodManager imm;

    /**
     * Lives inside the dialog's extension view and is shared by every add, so both add triggers
     * clear it before showing the dialog to keep an earlier name from reappearing.
     */
    private EditText addEdit;

    private AlertView mAddAlertViewExt;
    //添加分类
    @OnClick(R.id.id_addcate_ll)
    void click(){
        addEdit.setText(null);
        mAddAlertViewExt.show();
    }

    @Override
    protected void initData() {
        // initAlert must run first, because addEdit, imm and mAddAlertViewExt stay null until it
        // does and the click handlers use them.
        initAlert();
        requestNetData();
    }

    private void initAlert() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //添加分类
        mAddAlertViewExt = new AlertView("", "添加分类", "取消", null,
                new String[]{"添加"}, this,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {

                // Runs for every button before the position check; any position other than -1 is
                // treated as the add button.
                closeSoftware();

                if (position != -1) {
                    String cateName = addEdit.getText().toString().trim();
                    // The input is trimmed first, so a name made only of spaces is rejected with a
                    // toast and no request is sent.
                    if (TextUtils.isEmpty(cateName)) {
                        ToasUtils.showToastMessage("输入不能为空");
                        return;
                    }
                    addFoodCate(cateName);
                }

            }
        });

        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        addEdit = (EditText) extView.findViewById(R.id.etName);

        addEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Lifts the dialog by 120 when the field gains focus while the input method
                // reports active; any other focus change resets the margin to 0.
                boolean imm_isOpen = imm.isActive();

                if (imm_isOpen && hasFocus) {
                    mAddAlertViewExt.setMarginBottom(120);
                } else {
                    mAddAlertViewExt.setMarginBottom(0);
                }
            }
        });
        // The extension view is attached once here, and every later show reuses it together with
        // the same EditText.
        mAddAlertViewExt.addExtView(extView);
        mAddAlertViewExt.setCancelable(true);
    }


    private void requestNetData() {

        // Only shop_id is sent; the reply is read as code, msg and a data array of objects with
        // id, name and num.
        PostRequest request = OkGo.<String>post(Urls.URL_EDIT_FOOD_CATE_LIST).tag(this)
                .params("shop_id", MySharePreference.getShopUser().id);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {


                try {
                    JSONObject json = new JSONObject(response.body());
                    int resultCode = json.getInt("code");
                    // Only a success code with a non-empty data array reaches updateUi; an empty
                    // array leaves the list untouched, and any other code shows the server's msg
                    // as a toast.
                    if (resultCode == Constant.RESULT_SUCCESS_CODE) {

                        JSONArray array = json.getJSONArray("data");
                        if (array != null && array.length() > 0) {

                            List<Cate> cateList = new ArrayList<>();
                            // Each element needs integer id and num and a string name; a missing
                            // or mistyped field throws JSONException, which is only printed, so
                            // the whole list is dropped rather than partly shown.
                            for (int i = 0; i < array.length(); i++) {

                                JSONObject jsonObject = array.getJSONObject(i);

                                int id = jsonObject.getInt("id");
                                String name = jsonObject.getString("name");
                                int num = jsonObject.getInt("num");

                                Cate cate = new Cate(id, name, num);

                                cateList.add(cate);
                            }

                            updateUi(cateList);
                        }

                    } else {
                        ToasUtils.showToastMessage(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network failure only shows a toast; nothing retries the load.
                ToasUtils.showToastMessage("网络请求失败,请退出此界面重试");
            }
        });
    }

    private void updateUi(List<Cate> data) {

        // The body runs once: after the adapter exists, calls here change nothing, and later
        // changes go straight through the adapter's list.
        if (adapter == null) {
            adapter = new MyListAdapter(this, data);

            listView.setAdapter(adapter);

            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    // The Cate object is captured at press time, so the confirmed delete targets
                    // that object even if positions shift before the user confirms.
                    final Cate cate = adapter.getItem(position);
                    AlertViewUtils.show(null, "确定要删除【" + cate.name + "】分类吗?",
                            null, null, NewAddFoodCateActivity.this, new AlertViewUtils.ItemClickListener() {
                                @Override
                                public void okClick() {
                                    //删除
                                    deleteFoodCate(cate);
                                }
                            });
                    return false;
                }
            });
        }

    }

    //添加listview的footView
    private void addListFootView() {

        View footView = LayoutInflater.from(this).inflate(R.layout.add_food_cate_item, null);

        View addCateLl = footView.findViewById(R.id.id_add_food_cate_ll);

        listView.addFooterView(footView);

        addCateLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addEdit.setText(null);
                mAddAlertViewExt.show();
            }
        });

    }

    //删除某个分类
    private void deleteFoodCate(final Cate cate) {

        // The delete request names the category by id and sends the stored user's uid and token.
        PostRequest request = OkGo.<String>post(Urls.URL_FOOD_CATE_DEL).tag(this)
                .params("id", cate.id)
                .params("uid", MySharePreference.getShopUser().uid)
                .params("token", MySharePreference.getShopUser().token);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                JsonUtils.parasJson(response.body(), NewAddFoodCateActivity.this, new JsonUtils.IparasJsonListener() {
                    @Override
                    public void resultCodeTrue(String data) {
                        // Cate does not override equals, so remove matches by identity; it works
                        // because the long-press handler passes the exact instance held in the
                        // adapter's list.
                        adapter.list.remove(cate);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void resultCodeFalse() {

                    }
                });

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The list is left unchanged when the request itself fails.
                ToasUtils.showToastMessage("删除失败,请重试");

            }
        });
    }

    //添加分类
    //   参数说明
    //   shop_id 商店id
    //   name    分类名
    private void addFoodCate(String cateName) {

        // Besides shop_id and name, the add request carries the stored user's uid and token.
        PostRequest request = OkGo.<String>post(Urls.URL_ADD_FOOD_CATE).tag(this)
                .params("shop_id", MySharePreference.getShopUser().id)
                .params("name", cateName)
                .params("uid", MySharePreference.getShopUser().uid)
                .params("token", MySharePreference.getShopUser().token);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                JsonUtils.parasJson(response.body(), NewAddFoodCateActivity.this, new JsonUtils.IparasJsonListener() {
                    @Override
                    public void resultCodeTrue(String data) {

                        try {
                            // The string given to resultCodeTrue is parsed again, and its nested
                            // data object is mapped by Gson onto Cate through the field names id,
                            // name and num.
                            JSONObject json = new JSONObject(data);
                            JSONObject jsonData = json.getJSONObject("data");
                            Cate cate = new Gson().fromJson(jsonData.toString(), Cate.class);

                            // With no adapter yet (the first load was empty or failed), the new
                            // Cate starts a one-item list and goes through updateUi, so the
                            // long-press delete handler is installed too.
                            if (adapter == null) {

                                List<Cate> cateList = new ArrayList<Cate>();
                                cateList.add(cate);
                                updateUi(cateList);
                            } else {
                                adapter.addItem(cate);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void resultCodeFalse() {

                    }
                });

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToasUtils.showToastMessage("添加失败,请重试");

            }
        });

    }

    @OnClick(R.id.back_colse_ll)
    void clicl(View v) {
        // Both exit paths, this view and the back key, set result code 300 before finishing.
        setResult(300);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(300);
                finish();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_new_add_food_cate;
    }

    /**
     * Holds the list it is given by reference; addItem and the delete callback change that list
     * and then notify, and item ids are simply positions.
     */
    class MyListAdapter extends BaseAdapter {

        private List<Cate> list;
        private LayoutInflater inflater;

        public MyListAdapter(Context context, List<Cate> list) {
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public void addItem(Cate cate) {
            list.add(cate);
            notifyDataSetChanged();
        }

        @Override
        public Cate getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A row is inflated once and its two TextViews cached in a ViewHolder stored as the
            // tag; recycled rows reuse the holder and only rebind the text.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_cate_list, null);
                holder = new ViewHolder();
                holder.cateNameTv = (TextView) convertView.findViewById(R.id.id_item_list_cate_name_iv);
                holder.foodSizeTv = (TextView) convertView.findViewById(R.id.id_item_list_cate_count_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Cate cate = list.get(position);

            holder.cateNameTv.setText(cate.name);
            // The count is followed by a unit suffix, for example num 3 shows "3份菜品".
            holder.foodSizeTv.setText(cate.num + "份菜品");

            return convertView;
        }

        class ViewHolder {
            TextView cateNameTv;
            TextView foodSizeTv;
        }

    }

    //内部菜谱分类bean类
    class Cate {
        /**
         * The public fields are named after the server's JSON keys, which the Gson mapping in
         * addFoodCate relies on.
         */
        public int id;
        public String name;
        public int num;

        public Cate(int id, String name, int num) {
            this.id = id;
            this.name = name;
            this.num = num;
        }
    }

}
