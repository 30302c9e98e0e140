/*
 * Shows one article. initView reads the article id from the intent, and initData posts it to the
 * article-detail endpoint. A good answer loads the article page into a WebView, whose finished
 * callback fills in the like count, collect icon, related news and comments. Loading, error and
 * success views are toggled so one shows at a time, and success appears only once comments are
 * built. Commenting and collecting are gated on the stored login state: 0 is logged out, 1 a
 * normal user, and other values are treated as a shop user.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.article_detail.Comment;
import com.soldavel.ysaup.bean.article_detail.WebArticleDetail;
import com.soldavel.ysaup.bean.toutiao.home.TtRecom;
import com.soldavel.ysaup.bean.user.NormalUser;
import com.soldavel.ysaup.bean.user.ShopLoginScuuessUser;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.CircleImageView;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.LayoutLoadUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mob.MobSDK;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class ArticleDetailActivity extends BaseActivity {

    @BindView(R.id.id_article_detail_webview)
    WebView mWebView;
    @BindView(R.id.id_article_detail_news_ll)
    LinearLayout mLinearLayoutNewsLL;
    @BindView(R.id.id_article_detail_all_comment_ll)
    LinearLayout mLinearLayoutAllCommentsLL;
    @BindView(R.id.id_tlxw_tv)
    TextView tlxwTv;
    @BindView(R.id.id_sypl_tv)
    TextView syplTv;
    @BindView(R.id.radio_like)
    RadioButton radioLike;
    @BindView(R.id.radio_un_like)
    RadioButton radioUnLike;
    @BindView(R.id.id_article_detail_right_xin)
    ImageView collectIv;
    @BindView(R.id.id_article_detail_comment_edit)
    EditText commentEdit;

    @BindView(R.id.id_success_view)
    View successView;
    @BindView(R.id.id_error_view)
    View errorView;
    @BindView(R.id.id_loading_view)
    View loadingView;

    private String loadFinishUrl;

    /**
     * Kept from the detail answer so the share button can pass them on; both stay null until a
     * load succeeds.
     */
    private String title;
    private String description;
    /**
     * Id from the intent, defaulting to 1 when the extra is absent. It keys the detail request,
     * comments, collecting, sharing and the all-comments screen.
     */
    private long articleId;
    /**
     * 该文章收藏状态,==1	已收藏,==0	未收藏
     */
    private int collectState;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_article_detail_layout;
    }

    @Override
    protected void initData() {
        requestNetData();
    }

    @Override
    protected void statueBar() {
        StatusBarUtil.setColorForSwipeBack(this, Color.WHITE, 0);

    }

    @Override
    protected void initView() {
        MobSDK.init(this);
        articleId = getIntent().getLongExtra("article_id", 1);
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the send action submits the comment; returning false still lets the
                // keyboard run its default handling.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    comment();
                }
                return false;
            }
        });
    }

    private void requestNetData() {
        // When offline, the error view is shown at once without a request; the retry text in that
        // view calls this method again.
        if (!NetworkUtil.checkedNetWork(this)) {
            successView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            return;
        }
        successView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        PostRequest<String> request = OkGo.<String>post(Urls.URL_ARTICLE_DETAIL).tag(this).params("id", articleId);
        // The uid is added only for a normal login (state 1); guests and shop logins request the
        // article without one.
        if (MySharePreference.getCurrentLoginState() == 1) {
            request.params("uid", MySharePreference.getNormalUser().id);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                parasJson(response.body().toString());
            }

            @Override
            public void onError(Response<String> response) {
                successView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    private void parasJson(String result) {
        if (JsonUtils.isBadJson(result)) {
            successView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            return;
        }
        WebArticleDetail webArticleDetail;
        try {
            webArticleDetail = new Gson().fromJson(result, WebArticleDetail.class);
        } catch (JsonSyntaxException e) {
            // A failure answer's "data" is "", which is not an object; it counts as a failure code.
            webArticleDetail = new WebArticleDetail();
        }
        // Requires a success code, a data object and a non-empty art_url. art_url itself is not
        // loaded, because initWebView builds the page address from ARTICLE_DETAIL plus the id.
        if (webArticleDetail.code == Constant.RESULT_SUCCESS_CODE && webArticleDetail.data != null
                && !TextUtils.isEmpty(webArticleDetail.data.art_url)) {
            collectState = webArticleDetail.data.status;
            initWebView(webArticleDetail);
        } else {
            successView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 评论
     */
    private void comment() {
        closeSoftware();

        // The text is trimmed, so whitespace-only input such as "   " becomes empty and sends
        // nothing. The box is cleared before the request and refilled if the request fails.
        String commentContent = commentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(commentContent)) {
            return;
        }
        commentEdit.setText(null);

        commitComment(commentContent);
    }

    private void commitComment(final String commentContent) {
        //如果没有登录
        if (MySharePreference.getCurrentLoginState() == 0) {
            ToasUtils.showToastMessage("登录后方可评论");
            return;
        }
        if (!NetworkUtil.checkedNetWork(this)) {
            ToasUtils.showToastMessage("网络连接异常,请连接成功后重试");
            return;
        }
        long userId;
        String token;
        // State 1 reads the id and token from the normal user; any other logged-in state is read
        // as a shop login and uses its uid and token.
        if (MySharePreference.getCurrentLoginState() == 1) {
            NormalUser user = MySharePreference.getNormalUser();
            userId = user.id;
            token = user.token;
        } else {
            ShopLoginScuuessUser shopUser = MySharePreference.getShopUser();
            userId = shopUser.uid;
            token = shopUser.token;
        }

        OkGo.<String>post(Urls.URL_ARTILCE_COMMENT).tag(this)
                .params("uid", userId)
                .params("art_id", articleId)
                .params("body", commentContent)
                .params("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // JsonUtils decides success from the answer's code, and only then is the
                        // success toast shown; the new comment is not added to the list on screen.
                        JsonUtils.parasJson(response.body(), ArticleDetailActivity.this, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String result) {
                                ToasUtils.showToastMessage("评论成功");
                            }

                            @Override
                            public void resultCodeFalse() {
                            }
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Restores the text that comment() cleared, so the user can send it again.
                        commentEdit.setText(commentContent);
                        ToasUtils.showToastMessage("评论失败,请稍后重试");
                    }
                });
    }

    private void initWebView(final WebArticleDetail webArticleDetail) {
        title = webArticleDetail.data.title;
        description = webArticleDetail.data.description;
        // This local shadows the articleId field. The page URL uses the id from the answer, for
        // example ARTICLE_DETAIL + 42, while sharing and comments use the id from the intent.
        long articleId = webArticleDetail.data.id;
        String url = Urls.ARTICLE_DETAIL + articleId;

        mWebView.loadUrl(url);
        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(false);
        //将图片调整到适合webview的大小
        settings.setUseWideViewPort(true);
        //设置支持javascript脚本
        settings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadFinishUrl = url;
                radioLike.setText(webArticleDetail.data.collect_num + "");
                //该文章收藏状态,==1	已收藏,==0	未收藏
                if (webArticleDetail.data.status == 1) {
                    collectIv.setBackgroundResource(R.mipmap.toutiao_zan3);
                } else {
                    collectIv.setBackgroundResource(R.mipmap.toutiao_zan2);
                }

                // Related news and comments are built only after the page finishes. The success
                // view therefore stays hidden behind the loading view until the WebView is done.
                initSameNews(webArticleDetail.data.same);
                initAllComment(webArticleDetail.data.msg);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from following any link, so taps inside the
                // article never navigate away from it.
                return true;
            }

        });

    }

    private void initSameNews(List<TtRecom> same) {
        // An empty list hides the related-news title. The list is read with size() directly, so
        // the answer must supply same as an array, not null.
        if (same.size() == 0) {
            tlxwTv.setVisibility(View.GONE);
            return;
        } else {
            for (int i = 0; i < same.size(); i++) {
                TtRecom sameNew = same.get(i);

                View view = null;
                // When is_imgs is 1 the multi-image layout is used, and any other value uses the
                // single-image layout. A null view from the loader is skipped rather than added.
                if (sameNew.is_imgs == 1) {
                    view = LayoutLoadUtils.loadMoreView(this, sameNew);
                } else {
                    view = LayoutLoadUtils.loadOneView(this, sameNew);
                }
                if (view == null) {
                    continue;
                }
                mLinearLayoutNewsLL.addView(view);
            }

        }
    }


    private void initAllComment(List<Comment> msg) {
        // The "see all" footer is inflated first and appended after the comment rows in both
        // branches, so it always ends the list. With no comments, the section title is replaced by
        // an invitation to comment.
        View view = UIUtils.inflater(R.layout.item_see_all_comment);
        if (msg.size() == 0) {
            syplTv.setText("评论空缺中,赶快抢个沙发吧!");
        } else {
            for (int i = 0; i < msg.size(); i++) {
                Comment comment = msg.get(i);
                View item = UIUtils.inflater(R.layout.item_comment);
                CircleImageView userLogo = (CircleImageView) item.findViewById(R.id.item_comment_user_logo);
                TextView nameTv = (TextView) item.findViewById(R.id.item_comment_user_name_tv);
                TextView contentTv = (TextView) item.findViewById(R.id.item_comment_comment_content_tv);
                TextView timeTv = (TextView) item.findViewById(R.id.item_comment_commtent_time_tv);
                // Avatar loading is skipped once the activity is finishing, because
                // Glide.with(activity) rejects an activity that has been destroyed.
                if (!isFinishing()) {
                    Glide.with(this)
                            .load(comment.avatar)
                            .placeholder(R.mipmap.two_iv)
                            .error(R.mipmap.two_iv)
                            .centerCrop()
                            .into(userLogo);
                }
                nameTv.setText(comment.nickname);
                contentTv.setText(comment.body);
                timeTv.setText(UIUtils.timedate(comment.create_time));
                mLinearLayoutAllCommentsLL.addView(item);
            }

        }
        mLinearLayoutAllCommentsLL.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ArticleDetailActivity.this, AllCommentActivity.class);
                // Passes the intent's article id under "art_id", the same key the comment and
                // collect requests use.
                intent.putExtra("art_id", articleId);
                startActivity(intent);
            }
        });
        // Reached only through onPageFinished, so this is the last step of a successful load.
        successView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Retry, collect and share go through one handler, switched on the clicked view's id.
     */
    @OnClick({R.id.id_common_loading_tv, R.id.id_article_detail_right_xin, R.id.id_article_detail_share})
    void click(View view) {
        switch (view.getId()) {
            case R.id.id_common_loading_tv:
                requestNetData();
                break;
            case R.id.id_article_detail_right_xin:
                collect();
                break;
            case R.id.id_article_detail_share:
                // Sends the title, description, logo URL and an article URL built from the intent
                // id. Title and description are null if the detail load never succeeded.
                Intent intent = new Intent(this, ShareCustomActivity.class);
                String articleUrl = Urls.ARTICLE_DETAIL + articleId;
                intent.putExtra("title", title);
                intent.putExtra("description", description);
                intent.putExtra("imgUrl", Urls.URL_LOGO);
                intent.putExtra("articleUrl", articleUrl);
                startActivity(intent);
                overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                break;
        }
    }

    /**
     * 文章收藏
     */
    private void collect() {
        // The gates run in order: logged out gets a login toast, and a shop state (any value
        // besides 0 and 1) gets an info toast. Only normal users reach the request, which is why
        // it reads getNormalUser.
        int currentLoginState = MySharePreference.getCurrentLoginState();
        if (currentLoginState == 0) {
            ToasUtils.showToastMessage("登录后方可收藏");
            return;
        }
        if (currentLoginState != 1) {
            Toasty.info(this, "商家暂不支持收藏").show();
            return;
        }
        if (!NetworkUtil.checkedNetWork(this)) {
            //该文章收藏状态,==1	已收藏,==0	未收藏
            if (collectState == 0) {
                ToasUtils.showToastMessage("收藏失败,请检查你的网络连接");
            } else if (collectState == 1) {
                ToasUtils.showToastMessage("取消收藏失败,请检查你的网络连接");
            }
            return;
        }
        PostRequest<String> request = OkGo.<String>post(Urls.URL_ART_COLLECT_VS_CANCEL).tag(this)
                .params("art_id", articleId)
                .params("uid", MySharePreference.getNormalUser().id)
                .params("token", MySharePreference.getNormalUser().token);
        //该文章收藏状态,==1	已收藏,==0	未收藏
        int status = collectState == 0 ? 1 : 0;
        request.params("status", status);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                parasCollectJson(response.body().toString());
            }

            @Override
            public void onError(Response<String> response) {
                // collectState has not changed yet, so the message names the action that was
                // attempted.
                ToasUtils.showToastMessage(collectState == 0 ? "收藏失败" : "取消收藏失败");
            }
        });
    }

    private void parasCollectJson(String result) {
        JsonUtils.parasJson(result, this, new JsonUtils.IparasJsonListener() {
            @Override
            public void resultCodeTrue(String result) {
                // Flips the state and icon only when the server returns a success code; a rejected
                // answer leaves both as they were.
                if (collectState == 0) {
                    collectState = 1;
                    collectIv.setBackgroundResource(R.mipmap.toutiao_zan3);
                    ToasUtils.showToastMessage("收藏成功");
                } else if (collectState == 1) {
                    collectState = 0;
                    collectIv.setBackgroundResource(R.mipmap.toutiao_zan2);
                    ToasUtils.showToastMessage("取消收藏成功");
                }
            }

            @Override
            public void resultCodeFalse() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves Glide's application-scoped manager running; this activity's own requests end with its lifecycle.
        Glide.with(getApplicationContext()).resumeRequests();
        // Loading is stopped before destroy; the WebView must not be used after destroy.
        mWebView.stopLoading();
        mWebView.destroy();
    }

}
