/*
 * Shows one article's comments page by page and lets a logged-in user post a new one. initView
 * reads the article id and wires up load-more and the send key, and initData makes the first
 * request through requestNetData. load asks for the next page, and parasJson then builds the
 * adapter, appends to it, or switches to the empty or error view. Posting goes through comment and
 * commitComment; on a success code they append a local Comment to the same adapter, creating it if
 * no page has been shown yet. Whether lvAdapter is null is the shared signal for whether any list
 * is on screen.
 */
package com.soldavel.ysaup.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.article_comment.ArticleComment;
import com.soldavel.ysaup.bean.article_detail.Comment;
import com.soldavel.ysaup.bean.user.NormalUser;
import com.soldavel.ysaup.bean.user.ShopLoginScuuessUser;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.CircleImageView;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The success, loading, error and empty views are mutually exclusive: each branch that touches
 * them sets all four.
 */
public class AllCommentActivity extends BaseActivity {

    @BindView(R.id.id_all_comment_ptr)
    PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.id_all_comment_lv)
    ListView listView;

    @BindView(R.id.id_all_comment_edit)
    EditText commentEdit;

    /**
     * 加载成功
     */
    @BindView(R.id.id_all_comment_success_view)
    View successView;

    /**
     * 加载中
     */
    @BindView(R.id.id_all_comment_loading_view)
    View loadingView;

    /**
     * 加载失败
     */
    @BindView(R.id.id_all_comment_error_view)
    View errorView;

    /**
     * 空布局
     */
    @BindView(R.id.id_all_comment_empty_view)
    View emptyView;
    /**
     * Number of the last page asked for. load increments it before sending, so the first request
     * sends page 1, and each failed or rejected load restores it from currentLoadPage.
     */
    private int page=0;//请求数据
    private int pagesize=10;
    /**
     * Value of page before the request in flight, kept only so a failure can roll page back.
     */
    private int currentLoadPage = 0;
    /**
     * Stays null until the first non-empty page arrives or the first comment is posted, and
     * doubles as the "list is showing" flag.
     */
    private MyLvAdapter lvAdapter;
    private long art_id;


    @Override
    protected int setContentViewId() {
        return R.layout.activity_all_comment;
    }

    @Override
    protected void statueBar() {
        // Tints the status bar opaque white with zero alpha overlay.
        StatusBarUtil.setColorForSwipeBack(this,0xffffffff, 0);
    }

    @Override
    protected void initView() {
        // Falls back to article id 1 when the intent carries no art_id extra.
        art_id = getIntent().getLongExtra("art_id", 1);
        initRefresh();
        initEdit();
    }

    private void initEdit() {
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's Send action posts; every other editor action is ignored.
                if (i== EditorInfo.IME_ACTION_SEND){
                    comment();
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after comment().
                return false;
            }
        });
    }

    private void comment(){
        closeSoftware();//关闭键盘
        String content = commentEdit.getText().toString().trim();
        // Input that is empty or only whitespace is dropped, and the field keeps what was typed.
        if (TextUtils.isEmpty(content))
            return;
        // The field is cleared before the request. A failed request puts the typed text back.
        commentEdit.setText(null);
        commitComment(content);
    }

    private void commitComment(final String content){
        // Login state 0 means nobody is logged in, 1 a normal user, and any other value a shop
        // user, whose uid, name and logo stand in for id, nickname and avatar.
        if (MySharePreference.getCurrentLoginState()== 0){
            ToasUtils.showToastMessage("登录后方可评论");
            return;
        }
        if (!NetworkUtil.checkedNetWork(this)){
            ToasUtils.showToastMessage("网络连接异常,请连接成功后重试");
            return;
        }

        long id;
        String token;
        String nickname;
        String avatar;
        if (MySharePreference.getCurrentLoginState()==1){
            NormalUser user = MySharePreference.getNormalUser();
            id = user.id;
            token = user.token;
            nickname = user.nickname;
            avatar = user.avatar;
        }else {
            ShopLoginScuuessUser user = MySharePreference.getShopUser();
            id = user.uid;
            token = user.token;
            nickname = user.name;
            avatar = user.logo;
        }


        // Final copies so the anonymous callback below can use them.
        final String finalAvatar = avatar;
        final String finalNickname = nickname;
        // The tag ties the request to this activity so OkGo can find requests by it.
        OkGo.<String>post(Urls.URL_ARTILCE_COMMENT)
                .tag(this)
                .params("uid",id)
                .params("art_id",art_id)
                .params("body",content)
                .params("token",token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            if (code == Constant.RESULT_SUCCESS_CODE){
                                // Built locally from the typed text and the current user's name
                                // and avatar, so the list shows it without reloading; getView
                                // prints the current time for any comment whose create_time is
                                // null.
                                Comment comment = new Comment(content,null,finalAvatar,finalNickname);
                                //还没有评论列表时先建立空列表
                                if (lvAdapter == null){
                                    // Reached when no first page has been shown yet. This swaps the
                                    // shown state view for the list so the new comment becomes visible.
                                    successView.setVisibility(View.VISIBLE);
                                    loadingView.setVisibility(View.GONE);
                                    errorView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.GONE);
                                    lvAdapter = new MyLvAdapter(AllCommentActivity.this,new ArrayList<Comment>());
                                    listView.setAdapter(lvAdapter);
                                }
                                // Appends at the end and scrolls the list to it.
                                lvAdapter.addItemData(comment);
                                ToasUtils.showToastMessage("评论成功");
                            }else {
                                // A non-success code only shows the server's msg; the field stays
                                // empty.
                                ToasUtils.showToastMessage(object.getString("msg"));
                            }

                        } catch (JSONException e) {
                            // An unparsable body is only logged; neither the list nor the field
                            // changes.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        commentEdit.setText(content);
                        ToasUtils.showToastMessage("评论失败,请重试");
                    }
                });

    }

    @Override
    protected void initData() {
        requestNetData();
    }
    /**
     * Also the retry path from the error view's button. It does not reset page, which a failed
     * first load has already rolled back to 0.
     */
    private void requestNetData() {
        //判断是否有网络，如果有网络，显示加载网络，否则显示失败页面
        if (!NetworkUtil.checkedNetWork(this)){
            successView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else {
            successView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            load();
        }

    }

    private void load() {
        // Trace: with page 2, currentLoadPage becomes 2 and page 3 is sent; an error or
        // non-success code puts page back to 2.
        currentLoadPage = page;
        page++;
        OkGo.<String>post(Urls.URL_ART_COMM_LIST).tag(this).params("art_id", art_id)
                .params("page", page)
                .params("pagesize", pagesize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        parasJson(response.body().toString());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        page = currentLoadPage;//加载失败，将page置为上次加载时的值
                        // Once a list is showing, a failed load-more leaves it untouched with no
                        // message.
                        if (lvAdapter == null){
                            successView.setVisibility(View.GONE);
                            loadingView.setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after either outcome, so the load-more footer is always
                        // released.
                        mPtrFrame.refreshComplete();
                    }
                });
    }

    private void parasJson(String json) {

        ArticleComment bean;
        try {
            bean = new Gson().fromJson(json, ArticleComment.class);
        } catch (JsonSyntaxException e) {
            // A failure answer's "data" is "", which is not an object; it counts as a failure code.
            bean = new ArticleComment();
        }
        // Any code other than success rolls page back, and shows the error view on the first load.
        if (bean.code == Constant.RESULT_SUCCESS_CODE){
            // Only the list under data is read; the response's paging fields, if any, are not
            // consulted.
            List<Comment> list = bean.data.list;
            if (list != null && list.size() > 0){
                // An existing adapter (from an earlier page or a posted comment) tells a load-more
                // apart from the first load. Load-more appends to it. A first load creates the
                // adapter and shows the success view.
                if (lvAdapter != null) {
                    lvAdapter.addData(list);
                }else {
                    successView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);

                    lvAdapter = new MyLvAdapter(this,list);
                    listView.setAdapter(lvAdapter);
                }
            }else {
                // An empty page with a list already shown means the end was reached; page is not
                // rolled back here.
                if (lvAdapter != null){
                    ToasUtils.showToastMessage("没有更多数据啦");
                }else {
                    successView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }else {
            page = currentLoadPage;
            if (lvAdapter == null){
                successView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }

    }

    private void initRefresh() {
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false means pull-down refresh never starts, so onRefreshBegin stays
                // empty and only load-more is active.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The footer is released in onFinish, once the response has arrived.
                load();
            }
        });
    }

    @OnClick({R.id.id_common_loading_tv})
    void click(View view){
        switch (view.getId()){
            case R.id.id_common_loading_tv:
                //请求网络,重新加载数据
                requestNetData();
                break;
        }
    }

    /**
     * Keeps the list it is given rather than a copy, so after a first load it appends into the
     * list parsed from that response.
     */
    class MyLvAdapter extends BaseAdapter {

        private Context context;
        private List<Comment> list;

        /**
         * Caches a row's child views so recycled rows skip findViewById.
         */
        class ViewHolder{
            CircleImageView logoIv;
            TextView nicknameTv;
            TextView bodyTv;
            TextView timeTv;
        }

        public MyLvAdapter(Context context, List<Comment> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public void addData(List<Comment> list){
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        public void addItemData(Comment comment){
            list.add(comment);
            notifyDataSetChanged();

            // Selects the last row so the newly added comment is scrolled into view.
            listView.setSelection(list.size()-1);
        }

        @Override
        public Comment getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the id; rows have no stable ids.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A null view means no recycled row is available, so one is inflated and its holder
            // stored as the tag.
            if (view == null){
                holder = new ViewHolder();
                view = UIUtils.inflater(R.layout.item_comment);
                holder.logoIv = (CircleImageView) view.findViewById(R.id.item_comment_user_logo);
                holder.nicknameTv = (TextView) view.findViewById(R.id.item_comment_user_name_tv);
                holder.bodyTv = (TextView) view.findViewById(R.id.item_comment_comment_content_tv);
                holder.timeTv = (TextView) view.findViewById(R.id.item_comment_commtent_time_tv);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }

            Comment comment = list.get(i);
            // The same placeholder image is shown while the avatar loads and when loading fails.
            Glide.with(context)
                    .load(comment.avatar)
                    .asBitmap()
                    .placeholder(R.mipmap.two_iv)
                    .error(R.mipmap.two_iv)
                    .into(holder.logoIv);
            holder.nicknameTv.setText(comment.nickname);
            holder.bodyTv.setText(comment.body);
            if (comment.create_time == null){
                // Shows the current time, for example "2020-03-05 14:07:09", for comments without
                // create_time, such as ones just posted.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = simpleDateFormat.format(new Date());
                holder.timeTv.setText(time);
            }else {
                // Server comments go through UIUtils.timedate instead.
                holder.timeTv.setText(UIUtils.timedate(comment.create_time));
            }

            return view;
        }
    }
}
