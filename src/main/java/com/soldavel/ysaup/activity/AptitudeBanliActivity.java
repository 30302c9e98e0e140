/*
 * Acts as a menu screen for certificate processing: it shows a scrolling announcement marquee and
 * sends taps on its entries to other screens. initData fetches the announcements; requestGonggao
 * parses them, and updatePmd feeds their titles to the marquee and opens a detail web page for the
 * tapped one. click maps each entry to a target screen or a phone call. Four entries first require
 * a login and show the login dialog instead when nobody is logged in.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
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
import com.soldavel.ysaup.utils.CallPhoneUtils;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.gongwen.marqueen.SimpleMF;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AptitudeBanliActivity extends BaseActivity {


    @BindView(R.id.id_banli_marqueeView)
    MarqueeView marqueeView;


    @Override
    protected int setContentViewId() {
        return R.layout.activity_aptitude_banli;
    }

    @Override
    protected void statueBar() {
        // Tints the status bar with the zzbl_color resource and zero alpha overlay.
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.zzbl_color), 0);
    }




    /**
     * One announcement, parsed by Gson from an element of the data array: title is shown in the
     * marquee, and id and type go into the detail URL.
     */
    class GongaoBean {
        public int id;
        public String title;
        public int type;
    }
    private void requestGonggao(){
        OkGo.<String>post(Urls.URL_ZHIZHIBANLI_GG).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // A non-success code or an empty array leaves the marquee untouched; a data
                    // field that is missing or not an array throws JSONException and is only
                    // logged.
                    if (object.getInt("code")== Constant.RESULT_SUCCESS_CODE){
                        JSONArray array = object.getJSONArray("data");
                        if (array != null && array.length() > 0){
                            Gson gson = new Gson();
                            List<String> list = new ArrayList<>();
                            final List<GongaoBean> gongaoBeanList = new ArrayList<>();
                            // Both lists are filled in the same order, so a marquee position
                            // indexes the matching bean.
                            for (int i=0;i<array.length();i++){
                                GongaoBean bean = gson.fromJson(array.getString(i), GongaoBean.class);
                                list.add(bean.title);
                                gongaoBeanList.add(bean);
                            }
                            updatePmd(list,gongaoBeanList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updatePmd(List<String> list,final List<GongaoBean> gongaoBeanList) {
        // Each call builds a new factory with the given titles and starts the marquee flipping
        // through them.
        SimpleMF<String> marqueeFactory = new SimpleMF<>(this);
        marqueeFactory.setData(list);
        marqueeView.setMarqueeFactory(marqueeFactory);
        marqueeView.startFlipping();
        marqueeFactory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<TextView, String>() {
            @Override
            public void onItemClickListener(MarqueeFactory.ViewHolder<TextView, String> holder) {
                // holder.position is the index of the tapped title, which matches its bean by the
                // ordering above.
                GongaoBean bean = gongaoBeanList.get(holder.position);
                Intent intent = new Intent(AptitudeBanliActivity.this, WebViewActivity.class);
                intent.putExtra("title","公告详情");
                // For id 7 and type 2 this appends "id=7&type=2" directly to URL_GG_DETAIL, so
                // that constant is expected to end where the query parameters begin.
                intent.putExtra("url", Urls.URL_GG_DETAIL+"id="+bean.id+"&type="+bean.type);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        requestGonggao();
    }

    @OnClick({R.id.zzbl_l1, R.id.zzbl_l2, R.id.zzbl_l3, R.id.id_mybl_ll, R.id.id_down_ll, R.id.id_blfw_ll, R.id.id_xgzc_ll, R.id.id_question_ll, R.id.id_lxpt_ll})
    void click(View view) {
        switch (view.getId()) {
            case R.id.zzbl_l1:
                //企业营业执照
                if (MySharePreference.getCurrentLoginState() == 0) {
                    login();
                    return;
                }
                Intent intent = new Intent(this, ZhizhiBanliActivity.class);
                intent.putExtra("title", "企业营业执照");
                // The three licence entries open the same screen and differ only in title and
                // document_type 1, 2 or 3.
                intent.putExtra("document_type", 1);
                startActivity(intent);
                break;
            case R.id.zzbl_l2:
                //食品经营许可证
                if (MySharePreference.getCurrentLoginState() == 0) {
                    login();
                    return;
                }
                intent = new Intent(this, ZhizhiBanliActivity.class);
                intent.putExtra("title", "食品经营许可证");
                intent.putExtra("document_type", 2);
                startActivity(intent);
                break;
            case R.id.zzbl_l3:
                //食品生产许可证
                if (MySharePreference.getCurrentLoginState() == 0) {
                    login();
                    return;
                }
                intent = new Intent(this, ZhizhiBanliActivity.class);
                intent.putExtra("title", "食品生产许可证");
                intent.putExtra("document_type", 3);
                startActivity(intent);
                break;
            case R.id.id_blfw_ll:
                // Three entries share CommonQuestionActivity and are told apart by type 1, 2 and
                // 3; none of them needs a login.
                intent = new Intent(this, CommonQuestionActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.id_question_ll:
                intent = new Intent(this, CommonQuestionActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.id_xgzc_ll:
                intent = new Intent(this, CommonQuestionActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.id_lxpt_ll:
                //拨打平台电话
                CallPhoneUtils.callPhone(this, Constant.TEL_XLPT);
                break;
            case R.id.id_down_ll:
                //文件下载
                startAty(FileDownloadActivity.class);
                break;
            case R.id.id_mybl_ll:
                //我的办理进程
                if (MySharePreference.getCurrentLoginState() == 0) {
                    login();
                    return;
                }
                startAty(MyBanLiActivity.class);
                break;
        }
    }

    private void login() {
        // The dialog has a cancel button and one other button; only position 0, that single "登录"
        // entry, opens LoginActivity.
        new AlertView("提示", "请先登录", "取消", new String[]{"登录"}, null, this,
                AlertView.Style.Alert, new OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    Intent intent = new Intent(AptitudeBanliActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                }
            }
        }).setCancelable(true).show();
    }

    @Override
    protected boolean isBlackStatuBarFontColor() {
        // Returns false for the base class's black status bar text option.
        return false;
    }
}
