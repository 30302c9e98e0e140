/*
 * A FrameLayout page that lists the stored user's collected or commented shops or articles,
 * fetched from the server one page at a time. The constructor maps its type argument to the
 * server's type, inflates and binds the layout, reads the user id, then sends the first request.
 * Later requests come only from the load-more footer. enterType picks the comment or collection
 * endpoint, and type picks shop or article beans. Each request advances the page counter before
 * sending and rolls it back on failure. A successful batch either builds the matching adapter on
 * the first load or appends to it.
 */
package com.soldavel.ysaup.page;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.ArticleDetailActivity;
import com.soldavel.ysaup.activity.ShopDetailActivity;
import com.soldavel.ysaup.adapter.MyCollectionArticleListAdapter;
import com.soldavel.ysaup.adapter.MyCollectionShopListAdapter;
import com.soldavel.ysaup.adapter.MyCommentArticleListAdapter;
import com.soldavel.ysaup.adapter.MyCommentShopListAdapter;
import com.soldavel.ysaup.bean.collection.ArticleCollectBean;
import com.soldavel.ysaup.bean.collection.ShopCollectBean;
import com.soldavel.ysaup.bean.comment.ArticleCommentBean;
import com.soldavel.ysaup.bean.comment.ShopCommentBean;
import com.soldavel.ysaup.bean.user.NormalUser;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.ToasUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectPage extends FrameLayout {
    private Context mContext;
    /**
     * Page number sent with the latest request, starting at 1; it is 0 until the first request
     * goes out.
     */
    private int page = 0;
    /**
     * Value page had before the latest request, kept so a failed or rejected reply can restore it.
     */
    private int currentPage = 0;
    private int pageSize = 10;

    private LayoutInflater inflater;
    /**
     * Adapters are created lazily by the update methods, and only the one matching enterType and
     * type is ever used on a given page.
     */
    private MyCollectionShopListAdapter shopListAdapter;
    private MyCollectionArticleListAdapter articleListAdapter;

    private MyCommentShopListAdapter myCommentShopListAdapter;
    private MyCommentArticleListAdapter myCommentArticleListAdapter;

    @BindView(R.id.id_my_collect_ptrrefresh)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.id_my_collect_listview)
    ListView listView;

    /**
     * Holds 1 or 2 after the constructor; any other constructor argument leaves it at 0, which
     * matches neither branch in the reply handlers.
     */
    private int type;
    /**
     * Stays 0 when no user is stored, and is then sent to the server as uid 0.
     */
    private long uid;
    private String enterType;

    public MyCollectPage(@NonNull Context mContext, int type, String enterType) {
        super(mContext);

        // 区分了之后就统一为：1 为商家的 2为文章的
        if (type == 0) {
            this.type = 1;
        } else if (type == 1) {
            this.type = 2;
        }

        this.mContext = mContext;
        this.enterType = enterType;
        // initView must run first, because the requests started by initData read uid and their
        // callbacks use ptrClassicFrameLayout.
        initView();
        initData();
    }

    private void initView() {
        inflater = LayoutInflater.from(mContext);
        addView(inflater.inflate(R.layout.my_collect_page, null));
        // Binding happens after addView so the annotated ids are found inside this page's own
        // hierarchy.
        ButterKnife.bind(this);
        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        // The header takes 1000 ms to close after refreshComplete.
        ptrClassicFrameLayout.setDurationToCloseHeader(1000);
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Any enterType other than these two strings makes load-more send no request, so
                // the footer is never closed by a callback.
                if (enterType.equals("我的评论")) {
                    requestCommentNetData();
                } else if (enterType.equals("我的收藏")) {
                    requestCollectNetData();
                }
                // The footer closes once the reply has been handled in the callback.
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false means pull-down refresh never starts; together with LOAD_MORE
                // mode, only the footer can trigger requests.
                return false;
            }
        });
        ptrClassicFrameLayout.setMode(PtrFrameLayout.Mode.LOAD_MORE);

        NormalUser normalUser = MySharePreference.getNormalUser();
        if (normalUser != null) {
            uid = normalUser.id;
        }
    }

    private void initData() {
        if (enterType.equals("我的评论")) {
            // This first request is not started by the footer, so isRefreshing is false in its
            // callback and an empty first page shows no toast.
            requestCommentNetData();
        } else if (enterType.equals("我的收藏")) {
            requestCollectNetData();
        }
    }

    private void requestCollectNetData() {
        // Example: page is 0, so currentPage becomes 0 and page 1 is sent; on success page stays
        // 1, so the next load-more sends 2.
        currentPage = page;
        page = page + 1;
        PostRequest<String> request = OkGo.<String>post(Urls.URL_MY_COLLECTION)
                .tag(this)
                .params("uid", uid)
                .params("type", type)
                .params("page", page)
                .params("pagesize", pageSize);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                Log.v("TAG", "收藏：" + uid + "   " + type + "     " + response.body());

                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    // If the code is not a success code, or the JSON is malformed, nothing changes
                    // on screen and the page number is rolled back.
                    if (code == Constant.RESULT_SUCCESS_CODE) {
                        JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                        // getJSONArray throws JSONException when the key is missing or not an
                        // array, and that lands in the catch below, which rolls the page back.
                        JSONArray jsonArray = jsonObjectData.getJSONArray("collect");
                        Gson gson = new Gson();
                        List<ShopCollectBean> shopCollectBeanList = new ArrayList<>();
                        List<ArticleCollectBean> articleCollectBeanList = new ArrayList<>();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            if (type == 1) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String jsonAry = jsonArray.getString(i);
                                    shopCollectBeanList.add(gson.fromJson(jsonAry, ShopCollectBean.class));
                                }
                                updateShopCollectUi(shopCollectBeanList);
                            } else if (type == 2) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String jsonAry = jsonArray.getString(i);
                                    articleCollectBeanList.add(gson.fromJson(jsonAry, ArticleCollectBean.class));
                                }
                                updateArticleCollectUi(articleCollectBeanList);
                            }
                        } else {
                            // The "no more data" toast only appears while the load-more footer is
                            // active; the page number is not rolled back, so the next load-more
                            // asks for the page after it.
                            if (ptrClassicFrameLayout.isRefreshing()) {
                                ToasUtils.showToastMessage(getResources().getString(R.string.no_more_data));
                            }
                        }
                    } else {
                        page = currentPage;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    page = currentPage;
                }
                // Called on every success path, including errors caught above, so the footer never
                // stays open after a reply.
                ptrClassicFrameLayout.refreshComplete();
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request rolls back as well, so the next load-more asks for the same page
                // again.
                page = currentPage;
                ptrClassicFrameLayout.refreshComplete();
            }
        });
    }

    private void updateShopCollectUi(List<ShopCollectBean> shopCollectBeanList) {
        // The first non-empty batch builds the adapter and click listener; later batches only
        // append, so the listener is set once.
        if (shopListAdapter == null) {
            shopListAdapter = new MyCollectionShopListAdapter(mContext, shopCollectBeanList);
            listView.setAdapter(shopListAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The position is resolved through the adapter, so rows appended by later
                    // pages open the right shop.
                    ShopCollectBean bean = shopListAdapter.getItem(position);
                    Intent intent = new Intent(mContext, ShopDetailActivity.class);
                    intent.putExtra("id", bean.shop_id);
                    mContext.startActivity(intent);
                }
            });
        } else {
            shopListAdapter.addData(shopCollectBeanList);
        }
    }

    private void updateArticleCollectUi(List<ArticleCollectBean> articleCollectBeanList) {
        if (articleListAdapter == null) {
            // Same first-load-then-append rule as the shop list, but the item click passes the
            // article id and category id to the detail screen.
            articleListAdapter = new MyCollectionArticleListAdapter(mContext, articleCollectBeanList);
            listView.setAdapter(articleListAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    ArticleCollectBean bean = articleListAdapter.getItem(position);
                    Log.v("TAG", "文章： " + bean.toString());
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra("article_id", bean.art_id);
                    intent.putExtra("cate_id", bean.cate_id);
                    mContext.startActivity(intent);
                }
            });
        } else {
            articleListAdapter.addData(articleCollectBeanList);
        }
    }

    /**
     * Same paging and rollback as requestCollectNetData, but it posts to the comment URL, reads
     * the "list" array, and parses comment beans.
     */
    private void requestCommentNetData() {
        currentPage = page;
        page = page + 1;
        PostRequest<String> request = OkGo.<String>post(Urls.URL_MY_COMMENT)
                .tag(this)
                .params("uid", uid)
                .params("type", type)
                .params("page", page)
                .params("pagesize", pageSize);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    if (code == Constant.RESULT_SUCCESS_CODE) {
                        JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObjectData.getJSONArray("list");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Gson gson = new Gson();
                            if (type == 1) {
                                List<ShopCommentBean> shopCommentBeanList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String jsonAry = jsonArray.getString(i);
                                    shopCommentBeanList.add(gson.fromJson(jsonAry, ShopCommentBean.class));
                                }
                                updateShopCommentUi(shopCommentBeanList);
                            } else if (type == 2) {
                                List<ArticleCommentBean> articleCommentBeanList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String jsonAry = jsonArray.getString(i);
                                    articleCommentBeanList.add(gson.fromJson(jsonAry, ArticleCommentBean.class));
                                }
                                updateArticleCommentUi(articleCommentBeanList);
                            }
                        } else {
                            if (ptrClassicFrameLayout.isRefreshing()) {
                                ToasUtils.showToastMessage(getResources().getString(R.string.no_more_data));
                            }
                        }
                    } else {
                        page = currentPage;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    page = currentPage;
                }
                ptrClassicFrameLayout.refreshComplete();
            }

            @Override
            public void onError(Response<String> response) {
                // Restoring the page means the next load-more repeats the failed page number.
                page = currentPage;
                ptrClassicFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * 商家评价
     */
    private void updateShopCommentUi(List<ShopCommentBean> articleCollectBeanList) {
        if (myCommentShopListAdapter == null) {
            myCommentShopListAdapter = new MyCommentShopListAdapter(articleCollectBeanList, mContext);
            listView.setAdapter(myCommentShopListAdapter);
        } else {
            myCommentShopListAdapter.addData(articleCollectBeanList);
        }
    }

    /**
     * 文章评价
     */
    private void updateArticleCommentUi(List<ArticleCommentBean> articleCollectBeanList) {
        if (myCommentArticleListAdapter == null) {
            myCommentArticleListAdapter = new MyCommentArticleListAdapter(articleCollectBeanList, mContext);
            listView.setAdapter(myCommentArticleListAdapter);
        } else {
            myCommentArticleListAdapter.addData(articleCollectBeanList);
        }
    }

}
