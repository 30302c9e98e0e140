package com.bigkoo.alertview;

/**
 * Stand-in for AlertView's click listener: o is the AlertView, position as in AlertView.
 */
public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
