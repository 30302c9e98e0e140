/*
 * Shows one shop as a floating card. showDialog builds the content on each call, reusing the shop
 * list adapter's row for the single bean, then adds a row of equal-width text buttons. The enter
 * button always appears and opens the shop detail screen for a result. The navigate button appears
 * only when the shop has a latitude, and starts a walking route through the map helper. The window
 * is transparent so the rounded white background shows, and its width is set after show() to nine
 * tenths of the screen.
 */
package com.soldavel.ysaup.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldavel.ysaup.activity.ShopDetailActivity;
import com.soldavel.ysaup.adapter.ShopListAdapter;
import com.soldavel.ysaup.bean.YsaTueijinShopBean;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.utils.BaiduMapUtils;
import com.soldavel.ysaup.utils.UIUtils;

import java.util.Collections;

import es.dmoral.toasty.Toasty;

/**
 * 摇一摇商家云里点中的商家卡片：与推荐列表同样的条目，加“进店”和“导航”。
 */
public class CusPopDialog extends Dialog {
    private Activity activity;

    public CusPopDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background, so only the rounded root drawable is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showDialog(final YsaTueijinShopBean bean) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundDrawable(DrawableUtils.getGadientDrawabe(Color.WHITE, UIUtils.dp2px(8)));
        // A one-element list renders the same row the recommended list uses, asked for position 0
        // with no view to recycle.
        root.addView(new ShopListAdapter(activity, Collections.singletonList(bean)).getView(0, null, root));

        LinearLayout buttons = new LinearLayout(activity);
        root.addView(buttons);
        addButton(buttons, "进店", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the card is already gone when the user comes back from the
                // shop screen.
                dismiss();
                Intent intent = new Intent(activity, ShopDetailActivity.class);
                intent.putExtra("id", bean.id);
                // SearchActivity closes itself when the shop screen answers 200 to request 100.
                activity.startActivityForResult(intent, 100);
            }
        });
        // A route needs the shop's location and the stored one of the device.
        if (!TextUtils.isEmpty(bean.lat)) {
            addButton(buttons, "导航", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The device's location comes from preferences. Null means no fix has been
                    // stored, so the user is told and no route opens.
                    if (MySharePreference.getCurrentLat() == null) {
                        Toasty.error(activity, "定位失败，定位成功后重试").show();
                        return;
                    }
                    BaiduMapUtils.startRoutePlanWalking(activity, bean.shopName, "", bean.lat, bean.lng);
                }
            });
        }
        setContentView(root);
        show();
        // Set after show(). On a 1080 px wide screen this gives 1080 * 9 / 10 = 972 px, with
        // integer division truncating any fraction.
        getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels * 9 / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each button gets zero width and weight 1, so one button fills the row and two split it
     * evenly.
     */
    private void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(Color.RED);
        button.setGravity(Gravity.CENTER);
        int padding = UIUtils.dp2px(12);
        button.setPadding(0, padding, 0, padding);
        button.setOnClickListener(listener);
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
}
