/*
 * Shows one category of uploaded shop certificate images in a pull-to-refresh grid, along with a
 * banner that counts items still under review. The constructor inflates and binds the layout, sets
 * up refresh handling and posts a first load. requestNetData turns the page position into a type
 * code and posts it with the saved shop user's uid, token and shop id. When the response code is
 * accepted, paraJson updates the banner and builds a bean list and a matching image URL list for a
 * new MyGridAdapter. The adapter draws each item's status, opens an image viewer on tap and
 * deletes items through the server, removing them from both lists at the same index.
 */
package com.soldavel.ysaup.page;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.ImageDetailActivity;
import com.soldavel.ysaup.bean.ZhizhiBean;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyGridView;
import com.soldavel.ysaup.utils.AlertViewUtils;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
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

public class ShopzzUploadPage extends FrameLayout {
    /**
     * Kept as an Activity rather than a plain Context because the adapter starts
     * ImageDetailActivity and applies a transition on it.
     */
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Replaced on every successful load. deleteZhizhi refreshes the grid through this field, so it
     * has to point at the adapter currently set on the grid.
     */
    private MyGridAdapter adapter;
    @BindView(R.id.id_page_zzsc_upload_gridview)
    MyGridView mGridView;
    @BindView(R.id.id_sjzz_count_tv)
    TextView countTv;
    @BindView(R.id.id_zz_upload_ptr)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    /**
     * Page index chosen by the caller and fixed for the page's life. It selects both the request
     * type and the banner label.
     */
    private int position;

    /**
     * init must run before initRefresh, because ptrClassicFrameLayout is only assigned when
     * ButterKnife binds the inflated view.
     */
    public ShopzzUploadPage(Activity context, int position) {
        super(context);
        mContext = context;
        this.position = position;
        inflater = LayoutInflater.from(context);
        init();
        initRefresh();
    }

    private void init() {
        // Inflated without a parent and then added to this FrameLayout. Binding against the
        // inflated view fills the three @BindView fields.
        View view = inflater.inflate(R.layout.shop_zz_upload_page, null);
        addView(view);
        ButterKnife.bind(this, view);
    }

    private void initRefresh() {
        // Only pull-down refresh is active. checkCanDoLoadMore always returns false, so
        // onLoadMoreBegin is never needed.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestNetData();
                // The refresh indicator closes as soon as the request is queued. The grid changes
                // later, when the response arrives.
                ptrClassicFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return false;
            }
        });
        // A zero delay still puts the first load on a later turn of the message loop, after the
        // constructor has returned.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestNetData();
            }
        }, 0);
    }

    private void requestNetData() {
        // Maps position to the server type: 0 to 1, 1 to 2, 2 to 3, 3 to 4. Any other position
        // keeps this default of 1.
        int type = 1;
        switch (position) {
            case 0://商家资质
                type = 1;
                break;
            case 1://量化等级
                type = 2;
                break;
            case 2://人员健康证
                type = 3;
                break;
            case 3://资质证明
                type = 4;
                break;
        }
        // The uid, token and shop id are read from the stored shop user each time a request is
        // built, so a refresh uses whatever user is saved at that moment.
        OkGo.<String>post(Urls.URL_SHOP_ZZ_LIST)
                .tag(this)
                .params("uid", MySharePreference.getShopUser().uid)
                .params("token", MySharePreference.getShopUser().token)
                .params("shop_id", MySharePreference.getShopUser().id)
                .params("type", type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // JsonUtils decides whether the response code counts as success. Only then
                        // is the body parsed again for its data. A false code does nothing on this
                        // page.
                        JsonUtils.parasJson(response.body(), mContext, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String msg) {
                                paraJson(response.body());
                            }

                            @Override
                            public void resultCodeFalse() {
                            }
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed network check gets its own message. Other request errors show a
                        // general failure message.
                        if (!NetworkUtil.checkedNetWork(mContext)) {
                            ToasUtils.showToastMessage("网络异常,请连接后重试");
                        } else {
                            ToasUtils.showToastMessage("获取数据失败");
                        }
                    }
                });
    }

    /**
     * Expects data.audit as an int and data.list as an array. A missing key or a wrong type throws
     * JSONException, which is only printed. If audit parses but list does not, the banner is
     * updated and the grid keeps its old items.
     */
    private void paraJson(String body) {
        try {
            JSONObject object = new JSONObject(body);
            JSONObject dataObj = object.getJSONObject("data");
            int audit = dataObj.getInt("audit");
            // For example, audit 2 on position 1 shows the banner with count 2 and the 量化等级 label,
            // while audit 0 hides the banner.
            if (audit > 0) {
                String typeName = null;
                switch (position) {
                    case 0://商家资质
                        typeName = "商家资质";
                        break;
                    case 1://量化等级
                        typeName = "量化等级";
                        break;
                    case 2://人员健康证
                        typeName = "人员健康证";
                        break;
                    case 3://资质证明
                        typeName = "资质证明";
                        break;
                }
                countTv.setVisibility(VISIBLE);
                countTv.setText("你已上传" + audit + "张" + typeName + "正在审核中");
            } else {
                countTv.setVisibility(GONE);
            }
            JSONArray listArray = dataObj.getJSONArray("list");
            // An empty list also replaces the adapter, so the grid is cleared.
            if (listArray != null) {
                Gson mGson = new Gson();
                List<ZhizhiBean> beans = new ArrayList<>();
                ArrayList<String> imgs = new ArrayList<>();
                for (int i = 0; i < listArray.length(); i++) {
                    // Each element is read as a string and parsed by Gson. imgs gets the img URLs
                    // in the same order, so index i in both lists refers to the same item.
                    String objj = listArray.getString(i);
                    ZhizhiBean bean = mGson.fromJson(objj, ZhizhiBean.class);
                    beans.add(bean);
                    imgs.add(bean.img);
                }
                updateUi(beans, imgs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A fresh adapter is built for every load instead of updating the old one. The field is
     * reassigned so later deletes notify the grid's current adapter.
     */
    private void updateUi(List<ZhizhiBean> objList, ArrayList<String> imgs) {
        adapter = new MyGridAdapter(mContext, objList, imgs);
        mGridView.setAdapter(adapter);

    }

    /**
     * Holds the bean list and the matching image URL list. Both lists are changed in place when an
     * item is deleted.
     */
    public class MyGridAdapter extends BaseAdapter {
        public List<ZhizhiBean> zhizhiBeanList;
        private Activity activity;
        private ArrayList<String> imgs;

        public MyGridAdapter(Activity activity, List<ZhizhiBean> zhizhiBeanList, ArrayList<String> imgs) {
            this.activity = activity;
            this.zhizhiBeanList = zhizhiBeanList;
            this.imgs = imgs;
        }

        @Override
        public int getCount() {
            // The count comes from the bean list alone. The image list must stay the same length
            // for tap positions to match the viewer's images.
            return zhizhiBeanList.size();
        }

        @Override
        public ZhizhiBean getItem(int position) {
            return zhizhiBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are recycled. A new view gets a ViewHolder stored in its tag, and a reused
            // view gets its holder back from that tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.upload_grid_item, null);
                holder.uploadIv = (ImageView) convertView.findViewById(R.id.id_upload_iv);
                holder.colseIv = (ImageView) convertView.findViewById(R.id.id_upload_colse_iv);
                holder.picNameTv = (TextView) convertView.findViewById(R.id.id_upload_pic_name_tv);
                holder.shStatusTv = (TextView) convertView.findViewById(R.id.id_upload_pic_status_tv);
                // The layout's original status text colors are saved once per inflated view. The
                // failed status restores them after a recycled view was turned gray or blue.
                holder.shStatusColors = holder.shStatusTv.getTextColors();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ZhizhiBean zhizhiBean = zhizhiBeanList.get(position);
            Glide
                    .with(activity)
                    .load(zhizhiBean.img)
                    .placeholder(R.mipmap.two_iv)
                    .error(R.mipmap.two_iv)
                    .into(holder.uploadIv);
            holder.positionI = position;
            // Statuses -1, 1, 2 and 3 show the delete icon with a confirm dialog, and 0 (pending)
            // hides it. Any other status sets nothing here, so the text, color, icon and listener
            // stay as the view's previous item left them.
            switch (zhizhiBean.status) {
                case -1://审核失败
                    holder.shStatusTv.setText("审核失败");
                    holder.shStatusTv.setTextColor(holder.shStatusColors);
                    holder.colseIv.setVisibility(View.VISIBLE);
                    // A new listener is set on every bind and captures this item's bean. Because
                    // of this, a recycled view deletes the item it now shows.
                    holder.colseIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertViewUtils.show(null, "确定要删除【" + zhizhiBean.name + "】吗?",
                                    null, null, activity,
                                    new AlertViewUtils.ItemClickListener() {
                                        @Override
                                        public void okClick() {
                                            deleteZhizhi(zhizhiBean);
                                        }
                                    });
                        }
                    });
                    break;
                case 0://申请中
                    holder.shStatusTv.setText("审核中");
                    holder.shStatusTv.setTextColor(Color.GRAY);
                    holder.colseIv.setVisibility(View.GONE);
                    break;
                case 1://通过
                    holder.shStatusTv.setText("审核通过");
                    holder.shStatusTv.setTextColor(Color.BLUE);
                    holder.colseIv.setVisibility(View.VISIBLE);
                    holder.colseIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertViewUtils.show(null, "确定要删除【" + zhizhiBean.name + "】吗?",
                                    null, null, activity,
                                    new AlertViewUtils.ItemClickListener() {
                                        @Override
                                        public void okClick() {
                                            deleteZhizhi(zhizhiBean);
                                        }
                                    });
                        }
                    });
                    break;
                case 2://即将到期
                    holder.shStatusTv.setText("即将到期，请重新上传");
                    holder.shStatusTv.setTextColor(Color.BLUE);
                    holder.colseIv.setVisibility(View.VISIBLE);
                    holder.colseIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertViewUtils.show(null, "确定要删除【" + zhizhiBean.name + "】吗?",
                                    null, null, activity,
                                    new AlertViewUtils.ItemClickListener() {
                                        @Override
                                        public void okClick() {
                                            deleteZhizhi(zhizhiBean);
                                        }
                                    });
                        }
                    });
                    break;
                case 3://过期
                    holder.shStatusTv.setText("已经到期，请重新上传");
                    holder.shStatusTv.setTextColor(Color.BLUE);
                    holder.colseIv.setVisibility(View.VISIBLE);
                    holder.colseIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertViewUtils.show(null, "确定要删除【" + zhizhiBean.name + "】吗?",
                                    null, null, activity,
                                    new AlertViewUtils.ItemClickListener() {
                                        @Override
                                        public void okClick() {
                                            deleteZhizhi(zhizhiBean);
                                        }
                                    });
                        }
                    });
                    break;
            }
            // Passes this item's index and the whole URL list to the viewer, so the index must
            // line up with the order of imgs.
            holder.uploadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ImageDetailActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("imgs", imgs);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);

                }
            });
            holder.picNameTv.setText(zhizhiBean.name);
            return convertView;
        }

        /**
         * Posts the item's id with the user's credentials. The local lists change only when the
         * server's response code is accepted, so a failed delete leaves the grid untouched.
         */
        private void deleteZhizhi(final ZhizhiBean zhizhi) {

            OkGo.<String>post(Urls.URL_ZHIZHI_DEL)
                    .tag(activity)
                    .params("uid", MySharePreference.getShopUser().uid)
                    .params("token", MySharePreference.getShopUser().token)
                    .params("id", zhizhi.id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JsonUtils.parasJson(response.body(), activity, new JsonUtils.IparasJsonListener() {
                                @Override
                                public void resultCodeTrue(String msg) {
                                    // Mutates the lists the grid is reading, then refreshes the
                                    // grid through the outer adapter field.
                                    imgs.remove(zhizhiBeanList.indexOf(zhizhi));
                                    // This has to follow the imgs removal. indexOf only finds the
                                    // bean while it is still in this list; once it is removed,
                                    // indexOf returns -1.
                                    zhizhiBeanList.remove(zhizhi);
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
                            // As in the list request, a failed network check gets its own message.
                            if(!NetworkUtil.checkedNetWork(mContext)){
                                ToasUtils.showToastMessage("网络连接异常,请连接成功后重试");
                            }else {
                                ToasUtils.showToastMessage("删除失败");
                            }
                        }
                    });
        }

        /**
         * Caches one grid cell's child views and its original status colors, so rebinding a cell
         * avoids further findViewById calls.
         */
        class ViewHolder {
            int positionI;
            ImageView uploadIv;
            ImageView colseIv;
            TextView picNameTv;
            TextView shStatusTv;//申请状态
            ColorStateList shStatusColors;
        }
    }
}
