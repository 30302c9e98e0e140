/*
 * Sends cart changes for a dish to the server with OkGo and reports back through callbacks.
 * addVsMinus picks the add or edit endpoint from the dish's current count and posts the user's id
 * and token from MySharePreference with the shop and goods ids; clearAllCart empties a shop's cart
 * and then tells OrderActivity to react. Server replies go through JsonUtils.parasJson, and only a
 * result it treats as true triggers the follow-up, while transport errors show a toast.
 */
package com.soldavel.ysaup.utils;

import android.content.Context;
import android.util.Log;

import com.soldavel.ysaup.activity.OrderActivity;
import com.soldavel.ysaup.bean.ordering.Food;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * 菜品加减操作
 */

public class OrderFoodUtils {
    public static void addVsMinus(final boolean isAdd, final Context context, final Food food, int shop_id, final
    IoperationListener ioperationListener) {
        // Works on a local copy; food.count itself is not changed here, so the caller updates it
        // after success().
        int total = food.count;
        // A count of 0 means the dish is not in the cart yet, so the add endpoint is used and no
        // total is sent, whether isAdd is true or false. Tagging with the context lets OkGo cancel
        // the request by that tag.
        PostRequest postRequest = OkGo.post(total == 0 ? Urls.URL_ADD_OREDR_FOOD : Urls.URL_EDIT_OREDR_FOOD)
                .tag(context).params("uid", MySharePreference.getNormalUser().id)
                .params("token", MySharePreference.getNormalUser().token)
                .params("shop_id", shop_id).params("goods_id", food.id);
        // With a count above 0 the new total is sent: count 3 with isAdd true posts total 4, with
        // isAdd false posts total 2.
        if (total > 0) {
            if (isAdd) {
                total++;
            } else {
                if (total >= 1) {
                    total--;
                }
            }
            postRequest.params("total", total);
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JsonUtils.parasJson(response.body(), context, new JsonUtils.IparasJsonListener() {
                    @Override
                    public void resultCodeTrue(String data) {
                        Log.v("TAG", "菜品操作结果：" + data);
                        if (ioperationListener != null) {
                            ioperationListener.success();
                        }
                    }

                    // A reply judged false does nothing further here.
                    @Override
                    public void resultCodeFalse() {

                    }
                });
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToasUtils.showToastMessage("操作失败");
            }
        });
    }

    /**
     * 清空购物车
     *
     * @param shop_id
     * @param orderActivity
     */
    public static void clearAllCart(int shop_id, final OrderActivity orderActivity) {
        OkGo.<String>post(Urls.URL_CLEAR_ALL_CART)
                .params("uid", MySharePreference.getNormalUser().id)
                .params("token", MySharePreference.getNormalUser().token)
                .params("shop_id", shop_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonUtils.parasJson(response.body(), orderActivity, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String data) {
                                // Runs only once the server confirms the cart was cleared.
                                orderActivity.clearCartSuccesDo();
                            }

                            @Override
                            public void resultCodeFalse() {

                            }
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToasUtils.showToastMessage("清除失败请重试");
                    }
                });
    }

    public interface IoperationListener {
        void success();
    }
}
