/*
 * Reuses inflated rows. When the list offers no view to recycle, get inflates a new row and stores
 * the holder in its tag. Otherwise it takes the holder back from that tag, so a recycled view must
 * have come from this class.
 */
package com.soldavel.ysaup.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * View holder for CommonAdapter, kept in the row view's tag. Child views are looked up once and
 * cached by id.
 */
public class CommonViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        return (CommonViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * Looks an id up under the row once and caches it; a null result is stored too, but it is
     * looked up again on the next call.
     */
    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * The view must be a TextView; returns this so calls can chain.
     */
    public CommonViewHolder setTvText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}
