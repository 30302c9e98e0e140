/*
 * A minimal BaseRefreshListActivity subclass with a fixed title and URL. It adds no request
 * parameters and ignores every response body.
 */
package com.soldavel.ysaup.activity;

import com.soldavel.ysaup.base.BaseRefreshListActivity;
import com.lzy.okgo.request.PostRequest;

public class DemoAty extends BaseRefreshListActivity {
    @Override
    protected String getListTitle() {
        return "子类列表";
    }

    @Override
    protected String requestNetURL() {
        return "http://blog.example/sample/article/details/1";
    }

    @Override
    protected void addParams(PostRequest<String> request) {

    }

    @Override
    protected void parasJson(String json) {

    }
}
