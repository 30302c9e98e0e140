// Stand-in for the Marqueen library (com.gongwen.marqueen): turns a data list into item views for
// a MarqueeView and reports taps on them with the item's position.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {

    protected final Context mContext;
    private final List<T> mViews = new ArrayList<>();
    private OnItemClickListener<T, E> mOnItemClickListener;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        mViews.clear();
        for (int i = 0; i < datas.size(); i++) {
            T view = generateMarqueeItemView(datas.get(i));
            final ViewHolder<T, E> holder = new ViewHolder<>(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(holder);
                    }
                }
            });
            mViews.add(view);
        }
    }

    List<T> getMarqueeViews() {
        return mViews;
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<V extends View, E> {
        void onItemClickListener(ViewHolder<V, E> holder);
    }

    /**
     * This holder carries only the position, not the item's view and data as the library's holder
     * does.
     */
    public static class ViewHolder<V extends View, E> {
        public final int position;

        ViewHolder(int position) {
            this.position = position;
        }
    }
}
