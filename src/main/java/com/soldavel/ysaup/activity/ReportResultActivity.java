/*
 * Shows complaint records as a vertical list of rows, each with a hidden panel of follow-up
 * entries that grows or shrinks with a height animation when its row is tapped. The integer "type"
 * intent extra picks the source: 1 parses one JSON record passed in the intent, and 2 posts the
 * stored shop user's credentials to the report list endpoint and parses each entry of its "data"
 * array. Both paths hand a list to initData(List), which builds the rows inside a new LinearLayout
 * appended to containerLayout. The isOpen flag and the lastPopView fields are shared by all rows,
 * so only one panel is tracked as open at a time.
 */
package com.soldavel.ysaup.activity;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.tsjb.ReportResultBean;
import com.soldavel.ysaup.bean.tsjb.ResultBean;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.soldavel.ysaup.utils.UnderLineLinearLayout;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportResultActivity extends BaseActivity {

    /**
     * Filled in by the ButterKnife binding class, which looks the view up by this id.
     */
    @BindView(R.id.page_reportresult_layout_linearlayout)
    LinearLayout containerLayout;

    //记录每个动画 是不是处于打开状态
    private boolean isOpen = false;

    //2.当前的valueAnimator
    private ValueAnimator valueAnimator;

    //3.当前打开的View 为了 关闭动画时 用
    private View lastPopView;
    /**
     * Height the tracked panel was opened to, reused as the start value when another row's tap
     * collapses it.
     */
    private int lastPopViewHeight;
    /**
     * The tracked panel's own layout params, which the animator changes frame by frame.
     */
    private LinearLayout.LayoutParams lastPopViewParams;
    /**
     * Row index of the tracked panel, compared with the tapped row to decide whether a different
     * panel must be closed first.
     */
    private int lastPopViewPosition;


    @Override
    protected void statueBar() {
        StatusBarUtil.setColorForSwipeBack(this, 0xffffffff, 0);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_reportresult_layout;
    }

    @Override
    protected void initData() {
        // Defaults to 1 when the extra is absent; any value other than 1 or 2 builds no rows.
        int type = getIntent().getIntExtra("type", 1);
        switch (type) {
            case 1:
                String data = getIntent().getStringExtra("search_data");
                Gson gson = new Gson();
                ReportResultBean reportResultBean = gson.fromJson(data, ReportResultBean.class);
                List<ReportResultBean> reportResultBeans = new ArrayList<>();
                // A single record is wrapped in a list so both sources share the same row builder.
                reportResultBeans.add(reportResultBean);
                initData(reportResultBeans);
                break;
            case 2:
                getShopToushuData();
                break;
        }
    }

    private void getShopToushuData() {
        OkGo.<String>post(Urls.BASE_URL + "Report/lists")
                .tag(this)
                .params("uid", MySharePreference.getShopUser().uid)
                .params("token",MySharePreference.getShopUser().token)
                .params("shop_id", MySharePreference.getShopUser().id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // JsonUtils checks the response and calls resultCodeTrue with the JSON
                        // text only when it counts as successful.
                        JsonUtils.parasJson(response.body(), ReportResultActivity.this, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String jsonData) {
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonData);
                                    // getJSONArray throws JSONException when "data" is missing,
                                    // which the catch below handles, so an absent key shows no
                                    // toast.
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        List<ReportResultBean> reportResultBeans = new ArrayList<>();
                                        Gson gson = new Gson();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // Each array element is turned back into a JSON string
                                            // and parsed by Gson into a bean.
                                            ReportResultBean bean = gson.fromJson(jsonArray.getString(i),
                                                    ReportResultBean.class);
                                            reportResultBeans.add(bean);
                                        }
                                        initData(reportResultBeans);
                                    } else {
                                        ToasUtils.showToastMessage("本商家暂无投诉记录");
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
                });
    }

    private void initData(List<ReportResultBean> listBeans) {
        // A new wrapper is built on every call and appended to containerLayout, so a second call
        // adds a second block rather than replacing the first.
        LinearLayout linearLayout = new LinearLayout(UIUtils.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < listBeans.size(); i++) {
            ReportResultBean reportResultBean = listBeans.get(i);//取得当前对象
            // Captured by the click listener as this row's identity for the open/close
            // bookkeeping.
            final int finalPosition = i;
            View bv = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.tsjb_item, null);
            LinearLayout contactUsItemlL = (LinearLayout) bv.findViewById(R.id.tsjb_item_linearlayout);
            contactUsItemlL.setClickable(true);
            TextView shopNameTv = (TextView) bv.findViewById(R.id.tsjb_result_shop_name_tv);
            shopNameTv.setText(reportResultBean.name);
            TextView xcCodeTv = (TextView) bv.findViewById(R.id.tsjb_result_xc_code_tv);
            xcCodeTv.setText(reportResultBean.event);
            TextView timeTv = (TextView) bv.findViewById(R.id.tsjb_result_time_tv);
            timeTv.setText(UIUtils.timedate(String.valueOf(reportResultBean.create_time)));

            final UnderLineLinearLayout underLineLinearLayout = (UnderLineLinearLayout) bv.findViewById(R.id.test_list_item_underline_layout);
            ArrayList<ResultBean> pop = reportResultBean.record;

            int popViewHeight = 0;

            //子条目
            for (int j = 0; j < pop.size(); j++) {
                ResultBean popBean = pop.get(j);
                // 填充view
                View popView = UIUtils.inflater(R.layout.tsjb_pop_item);
                TextView jbResultTv = (TextView) popView.findViewById(R.id.tsjb_result_jb_result_tv);
                jbResultTv.setText(popBean.record);
                TextView jbResultTimeTv = (TextView) popView.findViewById(R.id.tsjb_result_jb_result_time_tv);
                jbResultTimeTv.setText(UIUtils.timedate(String.valueOf(popBean.create_time)));
                //-----(1)获取到一个控件的高度
                // 子view 测量 MeasureSpec.UNSPECIFIED（不指定子控件大小）和具体的值
                popView.measure(0, 0);
                popViewHeight += popView.getMeasuredHeight();//<--这个是测量出来的高度~
                underLineLinearLayout.addView(popView);
            }

            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)
                    underLineLinearLayout.getLayoutParams();
            //把 每次框框 都默认设置为0
            llp.height = 0;
            // Every panel starts collapsed at height 0 until its row is tapped.
            underLineLinearLayout.setLayoutParams(llp);
            // The summed unconstrained heights of all records serve as the expanded target until
            // the row has a width to measure against.
            final int underLineHieght = popViewHeight;//子view高度之和


            contactUsItemlL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Another row's panel is open, so it is animated closed first; that call
                    // resets isOpen to false, so the call below opens this panel.
                    if (isOpen && lastPopViewPosition != finalPosition) {
                        //重置，讲上一个项目动画关闭
                        popValueAnimation(lastPopView, lastPopViewHeight, lastPopViewParams, finalPosition);
                    }
                    int target = underLineHieght;
                    int width = underLineLinearLayout.getWidth();
                    // Once laid out, the panel is remeasured at its real width with unbounded
                    // height, so wrapped text and the panel's own padding count; before layout the
                    // width is 0 and the summed height is used.
                    if (width > 0) {
                        underLineLinearLayout.measure(
                                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        target = underLineLinearLayout.getMeasuredHeight();
                    }
                    // 属性动画
                    popValueAnimation(underLineLinearLayout, target, llp, finalPosition);
                }
            });

            linearLayout.addView(bv);
        }
        containerLayout.addView(linearLayout);
    }


    /**
     * 展开或收起指定的View，并记录为上一个操作的View
     */
    private void popValueAnimation(View view, int target, final LinearLayout.LayoutParams params, int lastPopViewPosition) {

        // These are stored before animating so that the next tap on another row can close this
        // view.
        this.lastPopView = view;
        this.lastPopViewHeight = target;
        this.lastPopViewParams = params;
        this.lastPopViewPosition = lastPopViewPosition;

        // An open state means this call closes the view from target down to 0; otherwise it opens
        // from 0 up to target.
        if (isOpen) {
            // 属性跟随动画 关闭
            valueAnimator = ValueAnimator.ofFloat(target, 0F);
        } else {
            // 属性跟随动画 打开
            valueAnimator = ValueAnimator.ofFloat(0F, target);
        }

        // Flipped as soon as the animation starts, so the flag reflects the state being moved to,
        // not one already reached.
        isOpen = !isOpen;

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame truncates the animated float to whole pixels and reapplies the shared
                // params so the layout resizes; for example, 0 to 140 runs over 300 ms.
                float animatedValue = (float) animation.getAnimatedValue();
                // 获取到当前 布局的高度
                // 给当前的控件设置高度
                params.height = (int) animatedValue;
                view.setLayoutParams(params);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

}
