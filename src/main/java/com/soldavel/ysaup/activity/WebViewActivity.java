/*
 * Shows a titled web page in a WebView, loading either the "url" extra or an article address built
 * from Urls.ARTICLE_DETAIL and the "id" extra. The state view's retry callback reruns initData,
 * which reloads the page and reapplies settings and the client. When a page finishes, the state
 * view is hidden and switched to its error state if the device is offline. Links followed inside
 * the page load in the same WebView.
 */
package com.soldavel.ysaup.activity;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyLayoutStateView;
import com.soldavel.ysaup.utils.NetworkUtil;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.id_exposure_detail)
    WebView mWebView;
    @BindView(R.id.id_title_tv)
    TextView titleTv;

    @BindView(R.id.id_statuelayout)
    MyLayoutStateView myLayoutStateView;
    private String loadFinishUrl;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_exposure_detail;
    }

    @Override
    protected void initView() {
        myLayoutStateView.setiLoadingClickListener(new MyLayoutStateView.ILoadingClickListener() {
            @Override
            public void loading() {
                // Retry reruns the whole load path, so the title is reset and the page reloaded
                // from the same intent extras.
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        // The default marks a missing "id" extra; an id equal to it is treated the same way and
        // falls back to the "url" extra.
        int id = getIntent().getIntExtra("id", -1581);
        if (id == -1581) {
            initWebView(getIntent().getStringExtra("url"));
        } else {
            initWebView(Urls.ARTICLE_DETAIL + id);
        }
    }

    private void initWebView(String id) {
        mWebView.loadUrl(id);

        WebSettings webSettings = mWebView.getSettings();
        // An initial scale of 50 percent together with a wide viewport and zoom controls lets wide
        // pages fit and be zoomed.
        mWebView.setInitialScale(50);
        webSettings.setBuiltInZoomControls(true);//支持缩放
        webSettings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放。
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadFinishUrl = url;
                myLayoutStateView.hind();
                // The state view is hidden first, so the error view appears only when the network
                // check fails after loading.
                if (!NetworkUtil.checkedNetWork(WebViewActivity.this)) {
                    myLayoutStateView.showError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前 WebView 内打开链接，不交给外部浏览器
                mWebView.loadUrl(url);
                // Returning true tells the WebView the navigation was handled here, so it is not
                // passed to another app.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading is stopped before the WebView is destroyed, after the superclass teardown.
        mWebView.stopLoading();
        mWebView.destroy();
    }
}
