/*
 * Shows a two-button alert with built-in fallbacks for the title and button texts, and reports
 * only a press of the confirm button to the caller's listener.
 */
package com.soldavel.ysaup.utils;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

public class AlertViewUtils  {

    /**
     * 显示提示对话框
     * @param title 标题
     * @param content 内容
     * @param cancelButton 取消
     * @param okButton 确定
     * @param context context
     * @param itemClickListener 点击确定后回调方法
     */
    public static void show(String title,String content,String cancelButton,String okButton, final Context context, final ItemClickListener itemClickListener) {
        // A null title, confirm text or cancel text falls back to the defaults shown. The content
        // is passed through unchanged, even if null.
        String titleTem=title==null?"提示":title;
        String okButton_tem=okButton==null?"确定":okButton;
        String cancelButton_tem=cancelButton==null?"取消":cancelButton;
        AlertView alertView = new AlertView(titleTem,content,cancelButton_tem,new String[]{okButton_tem},null,context,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onItemClick(Object o, int position) {
                // The confirm text is the only entry in the button array, so index 0 is the
                // confirm button. Other positions, and a null listener, do nothing.
                if (position==0){
                    if (itemClickListener!=null){
                        itemClickListener.okClick();
                    }
                }
            }
        });
        alertView.setCancelable(true).show();
    }

    public interface ItemClickListener{
        /**
         * 点击确定按钮后的操作
         */
        void okClick();
    }
}
