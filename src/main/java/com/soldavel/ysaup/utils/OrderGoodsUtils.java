/*
 * Same flow as the dish cart helper but driven by a GoodsData item and FoodOrderActivity:
 * addVsMinus chooses between the add and edit order endpoints from goodsData.total and posts the
 * stored user's id and token with shop and goods ids, and clearAllCart empties the shop's cart
 * then calls updateUi. Replies pass through JsonUtils.parasJson; only an accepted result reaches
 * the listener or activity, and network errors show a toast. Neither method changes the item's own
 * total.
 */
package com.soldavel.ysaup.utils;

import android.content.Context;

import com.soldavel.ysaup.activity.FoodOrderActivity;
import com.soldavel.ysaup.bean.ordering.GoodsData;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * 菜品加减操作
 */

public class OrderGoodsUtils {

    public static void addVsMinus(final boolean isAdd, final Context context, final GoodsData goodsData, int shop_id,
                                  final IoperationListener ioperationListener) {
        // The starting total decides the request: 0 means add and sends no total at all,
        // regardless of isAdd.
        int total = goodsData.total;
        PostRequest postRequest = OkGo.post(total == 0 ? Urls.URL_ADD_OREDR_FOOD : Urls.URL_EDIT_OREDR_FOOD)
                .tag(context).params("uid", MySharePreference.getNormalUser().id)
                .params("token", MySharePreference.getNormalUser().token)
                .params("shop_id", shop_id).params("goods_id", goodsData.id);
        // A positive total sends the target quantity, e.g. total 1 with isAdd false posts total 0.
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
                        // The listener is optional; passing null still sends the change.
                        if (ioperationListener != null) {
                            ioperationListener.success();
                        }
                    }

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
     * @param foodOrderActivity
     */
    public static void clearAllCart(int shop_id, final FoodOrderActivity foodOrderActivity) {
        // This request carries no tag, so cancelling by an activity tag does not stop it.
        OkGo.<String>post(Urls.URL_CLEAR_ALL_CART)
                .params("uid", MySharePreference.getNormalUser().id)
                .params("token", MySharePreference.getNormalUser().token)
                .params("shop_id", shop_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonUtils.parasJson(response.body(), foodOrderActivity, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String data) {
                                // updateUi runs only after the server confirms the clear; a
                                // rejected reply leaves the screen as it was.
                                foodOrderActivity.updateUi();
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
