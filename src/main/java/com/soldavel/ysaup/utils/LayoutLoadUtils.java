/*
 * Builds list item views for recommended articles: one with a title, comment count and a
 * horizontally scrolling row of rounded images, the other with a single image, title and
 * description. Both fill their text from a TtRecom, load pictures through Glide with the same
 * placeholder and error image, and open the article detail screen on click via
 * enterArticleDetailAty with the item's id and cate_id. Image sizes come from two shared static
 * layout params built when the class loads, so the application context behind UIUtils must already
 * exist by then.
 */
package com.soldavel.ysaup.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.ArticleDetailActivity;
import com.soldavel.ysaup.bean.toutiao.home.TtRecom;
import com.soldavel.ysaup.custom.CustomHorizontalScrollView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 布局加载
 */

public class LayoutLoadUtils {
    /**
     * Shared by every image view this class creates, so changing either instance changes all
     * images laid out with it; both are 115 by 90 dp.
     */
    private static LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(UIUtils.dp2px(115),
            UIUtils.dp2px(90));
    private static LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(UIUtils.dp2px(115),
            UIUtils.dp2px(90));

    static {
        // Only lp1 gets a 5 dp right margin, which puts a gap between neighbouring images but none
        // after the last one.
        lp1.rightMargin = UIUtils.dp2px(5);
    }

    /**
     * 加载多图
     *
     * @param context
     * @return
     */
    public static View loadMoreView(Context context, TtRecom ttRecom) {
        List<String> imgs = ttRecom.imgs;
        // A null or empty image list yields null, so callers must handle a missing view.
        if (imgs != null && imgs.size() > 0) {
            View view = UIUtils.inflater(R.layout.item_more_image);
            TextView title = (TextView) view.findViewById(R.id.item_three_image_title_tv);
            TextView comment_num = (TextView) view.findViewById(R.id.item_three_image_commen_count_tv);
            title.setText(ttRecom.title);
            comment_num.setText(ttRecom.coment_num + "评论");
            CustomHorizontalScrollView horizontalScrollView = (CustomHorizontalScrollView) view.findViewById(R.id
                    .id_item_more_image_horizontal);
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.removeAllViews();
            for (int i = 0; i < imgs.size(); i++) {
                View iv = UIUtils.inflater(R.layout.item_iv);
                RoundedImageView riv = (RoundedImageView) iv.findViewById(R.id.id_more_rv);

                riv.setCornerRadius(UIUtils.dp2px(5));
                // The last image uses lp2, which has no margin: with three images, images 0 and 1
                // get lp1 and image 2 gets lp2.
                if (i == imgs.size() - 1) {
                    riv.setLayoutParams(lp2);
                } else {
                    riv.setLayoutParams(lp1);
                }
                // Glide is given the application context here, so the request is tied to the
                // application rather than to the calling screen; a null context skips loading.
                if (context != null) {
                    Glide.with(context.getApplicationContext())
                            .load(imgs.get(i))
                            .asBitmap()
                            .placeholder(R.mipmap.two_iv)
                            .error(R.mipmap.two_iv)
                            .into(riv);
                }
                container.addView(iv);
                // Each image cell has its own click listener, so a tap on an image opens the same
                // article as a tap elsewhere on the item.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        enterArticleDetailAty(context, ttRecom.id, ttRecom.cate_id);
                    }
                });
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    enterArticleDetailAty(context, ttRecom.id, ttRecom.cate_id);
                }
            });
            // Clears whatever the inflated layout put in the scroll view so the new container is
            // its only child.
            horizontalScrollView.removeAllViews();
            horizontalScrollView.addView(container);
            return view;
        } else {
            return null;
        }
    }

    /**
     * 加载单图
     *
     * @param context
     * @return
     */
    public static View loadOneView(Context context, TtRecom ttRecom) {
        View oneImageView = UIUtils.inflater(R.layout.item_one_image);
        TextView title = (TextView) oneImageView.findViewById(R.id.item_one_image_title_tv);
        RoundedImageView img = (RoundedImageView) oneImageView.findViewById(R.id.item_one_image_iv);
        img.setCornerRadius(UIUtils.dp2px(5));
        // The single image reuses lp2, the same 115 by 90 dp with no margin.
        img.setLayoutParams(lp2);
        TextView jinjie_tv = (TextView) oneImageView.findViewById(R.id.item_one_image_jinjie_tv);
        TextView comment_num = (TextView) oneImageView.findViewById(R.id.item_one_image_commen_count_tv);
        title.setText(ttRecom.title);
        jinjie_tv.setText(ttRecom.description);
        comment_num.setText(ttRecom.coment_num + "评论");
        // The image loads only with a context and on the main thread; otherwise the text is still
        // set and the image view keeps its default look.
        if (context != null && UIUtils.isRunMainThread()) {
            Glide.with(context)
                    .load(ttRecom.img)
                    .asBitmap()
                    .placeholder(R.mipmap.two_iv)
                    .error(R.mipmap.two_iv)
                    .into(img);
        }
        oneImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterArticleDetailAty(context, ttRecom.id, ttRecom.cate_id);
            }
        });
        return oneImageView;
    }

    /**
     * 进入到文章详情
     *
     * @param id
     */
    private static void enterArticleDetailAty(Context context, long id, int cate_id) {
        // Extras are keyed article_id (long) and cate_id (int). Each click handler starts the
        // screen from the context it was built with.
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("article_id", id);
        intent.putExtra("cate_id", cate_id);
        context.startActivity(intent);
    }
}
