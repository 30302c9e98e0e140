/*
 * Pages banner images in a ViewPager. It creates one ImageView per Banner when asked, loads the
 * image with Glide and adds the view to the container. A tap opens a shop, web or article screen,
 * chosen by the banner's linktype. Each page is keyed by its own view, which destroyItem removes
 * again.
 */
package com.soldavel.ysaup.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.ArticleDetailActivity;
import com.soldavel.ysaup.activity.ShopDetailActivity;
import com.soldavel.ysaup.activity.WebViewActivity;
import com.soldavel.ysaup.bean.common.Banner;
import com.soldavel.ysaup.utils.UIUtils;

import java.util.List;

public class YsaTopVpAdapter extends PagerAdapter {
    private Context mContext;
    private List<Banner> vpDataList;

    public YsaTopVpAdapter(Context mContext, List<Banner> vpDataList) {
        this.mContext = mContext;
        this.vpDataList = vpDataList;
    }

    @Override
    public int getCount() {
        return vpDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity is enough to match them.
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView=new ImageView(UIUtils.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        //图片数据
        final Banner banner = vpDataList.get(position);
        Glide.with(mContext)
                .load(banner.img)
                .placeholder(R.mipmap.one_iv)
                .error(R.mipmap.one_iv)
                .into(imageView);
        //条目点击
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String linktype = banner.linktype;
                String outlink = banner.outlink;
                // linktype must be non-null here. Any value other than the three handled leaves
                // the tap with no effect.
                if(linktype.equals("shop")){
                    // For "shop", outlink must be an integer string. Otherwise Integer.valueOf
                    // throws NumberFormatException.
                    int shopID = Integer.valueOf(outlink);
                    Intent it=new Intent(mContext, ShopDetailActivity.class);
                    it.putExtra("id",shopID);
                    // The flag lets the start succeed when UIUtils.getContext() is not an
                    // Activity, which otherwise requires a new task.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(it);
                }else if(linktype.equals("outlink")){
                    Intent it=new Intent(mContext, WebViewActivity.class);
                    it.putExtra("title","详情");
                    it.putExtra("url",outlink);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(it);
                }else if(linktype.equals("article")){
                    // For "article", outlink is parsed as a long id and must be numeric.
                    long artID = Long.valueOf(outlink);
                    Intent it=new Intent(UIUtils.getContext(), ArticleDetailActivity.class);
                    it.putExtra("article_id",artID);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(it);
                }
            }
        });
        // The view must be added to the container and returned as the key, so isViewFromObject and
        // destroyItem find it.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
