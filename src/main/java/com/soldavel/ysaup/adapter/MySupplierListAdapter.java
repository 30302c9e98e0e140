/*
 * Shows suppliers in an AdapterView, each row with name, address, a horizontal strip of images
 * and, in edit mode, delete, call and edit controls. getView recycles rows through a ViewHolder
 * kept in the view tag; bindData stores the current SupplierBean on the holder, and the holder's
 * onClick acts on that stored bean. Delete asks for confirmation in an AlertView, then posts the
 * supplier id with the stored shop user's uid and token and removes the bean when the response
 * reports success. Edit starts AddSupplierActivity for a result from the hosting Activity, which
 * is why the context must be an Activity.
 */
package com.soldavel.ysaup.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.AddSupplierActivity;
import com.soldavel.ysaup.bean.suplier.SupplierBean;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyTextView;
import com.soldavel.ysaup.utils.CallPhoneUtils;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class MySupplierListAdapter extends BaseAdapter {

    /**
     * Caller's list, used directly; getCount calls size() without a null check, so it must not be
     * null.
     */
    public List<SupplierBean> list;
    public Activity mContext;
    private LayoutInflater inflater;
    /**
     * Fixed at construction; it decides once, when each holder is built, whether the edit controls
     * are shown.
     */
    private boolean isEdit;


    public MySupplierListAdapter(Activity context, List<SupplierBean> list,boolean isEdit) {
        this.mContext = context;
        this.list = list;
        this.isEdit = isEdit;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends the next page of suppliers to the shared list and redraws.
     */
    public void addData(List<SupplierBean> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place, keeping the same list object that the caller and adapter
     * share.
     */
    public void refreshAllData(List<SupplierBean> list) {
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SupplierBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it is not stable across deletions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and given a holder that is stored in the tag; recycled rows reuse
        // it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_supplier, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(list.get(position));
        return convertView;
    }

    /**
     * One holder per row view serves as the click listener for all three controls, telling them
     * apart by view id in onClick.
     */
    class ViewHolder implements View.OnClickListener {
        TextView supplierNameTv, addressTv;
        HorizontalScrollView horizontalScrollView;
        ImageView closeIv;
        MyTextView editTv,callTv;
        /**
         * Bean last bound to this row; onClick reads it, so clicks always act on the supplier the
         * row currently shows.
         */
        SupplierBean data;

        public ViewHolder(View view) {
            supplierNameTv = (TextView) view.findViewById(R.id.id_supplier_name);
            addressTv = (TextView) view.findViewById(R.id.id_supplier_address);
            closeIv = (ImageView) view.findViewById(R.id.id_item_supplier_close_iv);
            horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.id_supplier_horizintalsc);
            editTv = (MyTextView) view.findViewById(R.id.id_supplier_edit_tv);
            callTv = (MyTextView) view.findViewById(R.id.id_supplier_call_tv);
            closeIv.setOnClickListener(this);
            editTv.setOnClickListener(this);
            callTv.setOnClickListener(this);
            // In view-only mode the three controls are hidden; their listeners are still set but
            // cannot be tapped.
            if (!isEdit){
                closeIv.setVisibility(View.GONE);
                editTv.setVisibility(View.GONE);
                callTv.setVisibility(View.GONE);
            }
        }

        /**
         * Runs on every getView and rebuilds the image strip from scratch for the bound supplier.
         */
        public void bindData(SupplierBean data) {
            this.data = data;
            supplierNameTv.setText(data.name);
            addressTv.setText(data.address);
            final List<String> imgs = data.imgs;
            // An image row is built only when there is at least one image; a null or empty list
            // hides the strip.
            if (imgs != null && imgs.size() > 0) {
                horizontalScrollView.setVisibility(View.VISIBLE);
                // One params object is shared by every thumbnail, giving each a 3dp left margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = UIUtils.dp2px(3);
                LinearLayout pictures = new LinearLayout(mContext);
                //设置线性布局方向
                pictures.setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < imgs.size(); i++) {
                    View view = inflater.inflate(R.layout.item_img, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.id_item_img);
                    Glide.with(mContext).load(imgs.get(i)).placeholder(R.mipmap.two_iv).centerCrop().error(R.mipmap.two_iv).into(imageView);
                    pictures.addView(view, params);
                }

                // Clearing first is needed because a recycled row's scroll view still holds the
                // previous supplier's strip, and a HorizontalScrollView accepts only one child.
                horizontalScrollView.removeAllViews();
                horizontalScrollView.addView(pictures);
            } else {
                // Hiding rather than clearing is enough here, since a later bind with images
                // clears and rebuilds the strip.
                horizontalScrollView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_item_supplier_close_iv:
                    showDeleteAlert(data.id, data);
                    break;
                case R.id.id_supplier_call_tv:
                    CallPhoneUtils.callPhone(mContext,data.mobile);
                    break;
                case R.id.id_supplier_edit_tv:
                    // Opens the add screen in edit mode with the current supplier; request code 1
                    // comes back to the hosting Activity's onActivityResult, not to this adapter.
                    Intent intent = new Intent(mContext, AddSupplierActivity.class);
                    intent.putExtra("isEdit", true);
                    intent.putExtra("SupplierBean", data);
                    mContext.startActivityForResult(intent, 1);
                    break;
            }
        }
    }

    /**
     * Shows a cancelable confirmation dialog naming the supplier; only the confirm choice leads to
     * deletion.
     */
    private void showDeleteAlert(final int id, final SupplierBean supplierBean) {
        AlertView alertView = new AlertView("提示", "确定要删除【" + supplierBean.name + "】吗?", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onItemClick(Object o, int position) {
                // The other-buttons array holds just the confirm entry, so index 0 means confirm
                // and any other index does nothing.
                if (position == 0) {
                    deleteSupplier(id, supplierBean);
                }
            }
        }).setCancelable(true);
        alertView.show();
    }

    private void deleteSupplier(int id, final SupplierBean supplierBean) {
        // Sends the supplier id with the stored shop user's uid and token; the request is tagged
        // with this adapter.
        OkGo.<String>post(Urls.URL_DEL_SUPPLIER).tag(this)
                .params("id", id)
                .params("uid", MySharePreference.getShopUser().uid)
                .params("token", MySharePreference.getShopUser().token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        JsonUtils.parasJson(response.body().toString(), mContext, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String result) {
                                // Removes by object, so the right supplier is dropped even if rows
                                // shifted while the dialog or request was pending.
                                list.remove(supplierBean);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void resultCodeFalse() {
                            }
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure only shows an error toast; the row stays in the list.
                        super.onError(response);
                        Toasty.error(mContext, "删除失败，请检查您的网络连接").show();
                    }
                });
    }
}
