/*
 * Shows one category as a pull-to-refresh page: an auto-rotating image banner with dot indicators,
 * one featured article under it, and a paged article list that grows downward. Construction
 * inflates the layout, binds the views, sets up the pull frame and sends both the top request and
 * the first list request. Pulling down reloads only the top section, and pulling up fetches the
 * next list page. The counters page and currentLoadPage are shared by initList and parasListJson,
 * so a failed or empty fetch rolls page back. A single MyHandlerTask posted on the shared UI
 * handler turns the banner; it is removed on refresh and detach and started again on attach.
 */
package com.soldavel.ysaup.page;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.ArticleDetailActivity;
import com.soldavel.ysaup.adapter.CommonVpPageAdapter;
import com.soldavel.ysaup.bean.toutiao.home.TtBanner;
import com.soldavel.ysaup.bean.toutiao.home.TtRecom;
import com.soldavel.ysaup.bean.toutiao.other.ListData;
import com.soldavel.ysaup.bean.toutiao.other.TopArtilceData;
import com.soldavel.ysaup.bean.toutiao.other.TopData;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.LayoutLoadUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TouTiaoOtherPage extends FrameLayout {
	@BindView(R.id.id_tt_other_ptrclassframelayout)
	PtrClassicFrameLayout mPtrFrame;
	@BindView(R.id.id_tt_other_scrollview)
	ScrollView mScrollview;
	@BindView(R.id.id_tt_vp_viewpager)
	ViewPager mViewPager;
	@BindView(R.id.id_tt_vp_article_title_tv)
	TextView mVpTitleTv;
	@BindView(R.id.id_tt_vp_article_intrduce_tv)
	TextView mVpIntroduceTv;
	@BindView(R.id.id_tt_vp_points_ll)
	LinearLayout mLinearLayoutPointsLL;
	@BindView(R.id.id_tt_other_ll)
	LinearLayout mLinearListContentLL;
	@BindView(R.id.id_tt_vp_cardView)
	View topBannerView;
	@BindView(R.id.id_tt_home_wz_ll)
	LinearLayout topArticleViewLL;

	/**
	 * page is the last list page requested, and currentLoadPage keeps its value from before the
	 * increment so it can be restored; on the first load currentLoadPage becomes 0 and page 1, and
	 * an error puts page back to 0 so the next load asks for page 1 again.
	 */
	private int page = 0;
	private int pagesize = 10;
	private int currentLoadPage = 0;
	private List<View> points;
	private int lastPosition;
	private int currentPosition;
	/**
	 * Delay in ms before the first banner advance and between each later one.
	 */
	private int time = 3000;
	private MyHandlerTask myHandlerTask;
	private ViewPager.OnPageChangeListener pageChangeListener;
	/**
	 * These flags hold back the refresh-success toast for the first top load and the no-more-data
	 * toast for the first empty list result; each turns false after that first result.
	 */
	private boolean isFirstRefresh = true;
	private boolean isFirstLoadMore = true;
	private int tabCateId;
	private Context mContext;

	public TouTiaoOtherPage(Context context, int cateId) {
		super(context);
		this.mContext = context;
		this.tabCateId = cateId;
		init();
	}

	/**
	 * The layout must be added before ButterKnife.bind so the ids resolve, and initView must
	 * create myHandlerTask before initData, because the request callbacks can start it.
	 */
	private void init() {
		addView(UIUtils.inflater(R.layout.page_tt_other));
		ButterKnife.bind(this);
		initView();
		initData();
	}

	private void initData() {
		initTop();
		initList();
	}

	/**
	 * Fetches the banner and featured article for tabCateId; the success toast appears only on
	 * later refreshes, not on the load done at construction.
	 */
	private void initTop() {
		OkGo.<String>post(Urls.URL_UP)
				.tag(this)
				.params("cate_id", tabCateId)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						refreshTopJson(response.body().toString());
						if (!isFirstRefresh) {
							ToasUtils.showToastMessage("刷新成功");
						}
						isFirstRefresh = false;
					}

					@Override
					public void onError(Response<String> response) {
						Log.v("TAG", "网络请求失败");
						// onRefreshBegin removed the listener and the rotation before this
						// request, so a failure restores both and the old banner keeps working;
						// pageChangeListener stays null until a banner has been shown once.
						if (pageChangeListener != null) {
							mViewPager.addOnPageChangeListener(pageChangeListener);
							myHandlerTask.start();
						}
						ToasUtils.showToastMessage("刷新失败");
					}
				});
	}

	/**
	 * Bad JSON or a non-success code leaves the top section as it was; each part is shown only
	 * when present, and a featured article whose id is -100 is not shown.
	 */
	private void refreshTopJson(String jsonString) {
		if (JsonUtils.isBadJson(jsonString)) {
			return;
		}
		TopData datas = new Gson().fromJson(jsonString, TopData.class);
		if (datas.code == Constant.RESULT_SUCCESS_CODE) {
			TopArtilceData data = datas.data;
			List<TtBanner> banner = data.banner;
			if (banner != null && banner.size() > 0) {
				topBannerView.setVisibility(View.VISIBLE);
				mLinearLayoutPointsLL.setVisibility(View.VISIBLE);
				refreshBanner(banner);
			}

			TtRecom recom = data.recom;
			if (recom != null && recom.id != -100) {
				topArticleViewLL.setVisibility(View.VISIBLE);
				refreshBannerBottomArticle(recom);
			}
		}
	}

	/**
	 * Increments page before sending and remembers the previous value; each non-success path
	 * resets page to currentLoadPage so the same page is asked for next time, and onFinish closes
	 * the pull indicator after success or error.
	 */
	private void initList() {
		currentLoadPage = page;
		page++;
		OkGo.<String>post(Urls.URL_DOWN).tag(this).params("cate_id", tabCateId).params("page", page).params("pagesize", pagesize).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				parasListJson(response.body().toString());
			}

			@Override
			public void onError(Response<String> response) {
				page = currentLoadPage;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				mPtrFrame.refreshComplete();
			}
		});
	}

	/**
	 * Appends the parsed items on success; an empty or missing list rolls page back and shows the
	 * no-more-data toast from the second such result on, while the loaded toast appears only for
	 * pages after the first.
	 */
	private void parasListJson(String body) {
		if (JsonUtils.isBadJson(body)) {
			page = currentLoadPage;
			return;
		}
		ListData datas;
		try {
			datas = new Gson().fromJson(body, ListData.class);
		} catch (JsonSyntaxException e) {
			// A failure answer's "data" is "", which is not an object; it counts as a failure code.
			datas = new ListData();
		}
		if (datas.code == Constant.RESULT_SUCCESS_CODE && datas.data != null) {
			List<TtRecom> list = datas.data.list;
			if (list != null && list.size() > 0) {
				refreshArticleList(list);
				if (page > 1) {
					ToasUtils.showToastMessage("加载成功");
				}
			} else {
				if (!isFirstLoadMore) {
					ToasUtils.showToastMessage("没有更多数据啦");
				}
				isFirstLoadMore = false;
				page = currentLoadPage;
			}
		} else {
			page = currentLoadPage;
		}
	}

	/**
	 * An item with is_imgs equal to 1 gets the multi-image row, and any other value gets the
	 * single-image row; rows are only appended, so the list keeps earlier pages across refreshes.
	 */
	private void refreshArticleList(List<TtRecom> list) {
		for (int i = 0; i < list.size(); i++) {
			View view = null;
			TtRecom recom = list.get(i);
			if (recom.is_imgs == 1) {
				view = LayoutLoadUtils.loadMoreView(mContext, recom);
			} else {
				view = LayoutLoadUtils.loadOneView(mContext, recom);
			}
			if (view != null) {
				mLinearListContentLL.addView(view);
			}
		}
	}

	/**
	 * Sets up pull-down refresh and pull-up load more; horizontal moves are ignored so the banner
	 * can be swiped, and setPullToRefresh(false) makes the action start on release rather than
	 * during the pull.
	 */
	private void initView() {
		myHandlerTask = new MyHandlerTask();
		mPtrFrame.disableWhenHorizontalMove(true);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setLoadingMinTime(1000);
		mPtrFrame.setDurationToCloseHeader(1500);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}

			@Override
			public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
				return super.checkCanDoLoadMore(frame, content, footer);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				if (NetworkUtil.checkedNetWork(mContext)) {
					// Stops the rotation and drops the old listener before the top reload;
					// lastPosition goes back to 0 because refreshBanner rebuilds the dots, and the
					// header closes at once rather than waiting for the response.
					UIUtils.getHandler().removeCallbacks(myHandlerTask);
					mViewPager.removeOnPageChangeListener(pageChangeListener);
					lastPosition = 0;
					initTop();
				} else {
					ToasUtils.showToastMessage("刷新失败,请检查你的网络连接");
				}
				mPtrFrame.refreshComplete();
			}

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				if (NetworkUtil.checkedNetWork(mContext)) {
					// The footer closes in initList's onFinish, once the response has arrived.
					initList();
				} else {
					ToasUtils.showToastMessage("加载失败,请检查你的网络连接");
					mPtrFrame.refreshComplete();
				}
			}
		});
	}

	/**
	 * Replaces any earlier featured row, and a click opens the detail screen with the item's id
	 * and category.
	 */
	private void refreshBannerBottomArticle(TtRecom recom) {
		topArticleViewLL.removeAllViews();
		View view = null;
		if (recom.is_imgs == 1) {
			view = LayoutLoadUtils.loadMoreView(mContext, recom);
		} else {
			view = LayoutLoadUtils.loadOneView(mContext, recom);
		}
		if (view != null) {
			topArticleViewLL.addView(view);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					enterArticleDetailAty(recom.id, recom.cate_id);
				}
			});
		}
	}

	/**
	 * Installs the adapter and a listener that keeps the title, description and selected dot in
	 * step with the page, builds one dot per banner, then starts the rotation with the banner
	 * count.
	 */
	private void refreshBanner(final List<TtBanner> datas) {
		mViewPager.setAdapter(new MyBannerAdapter(datas, datas.size()));
		pageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
				// position is the leftmost page on screen, so text and dot change with the scroll
				// itself; the last dot is cleared before the current one is set, which keeps it
				// selected when both are the same.
				TtBanner banner = datas.get(position);
				mVpTitleTv.setText(banner.title);
				mVpIntroduceTv.setText(banner.description);

				View view = points.get(position);
				points.get(lastPosition).setSelected(false);
				view.setSelected(true);
				lastPosition = position;
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		};
		mViewPager.addOnPageChangeListener(pageChangeListener);
		mLinearLayoutPointsLL.removeAllViews();
		points = new ArrayList<View>();
		// Dots are 5dp squares, each after the first with a 5dp left margin; all start unselected
		// until the first scroll event selects one.
		for (int i = 0; i < datas.size(); i++) {
			View view = new View(UIUtils.getContext());
			view.setBackgroundResource(R.drawable.point_tt_selector);
			points.add(view);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dp2px(5), UIUtils.dp2px(5));
			if (i != 0) {
				params.leftMargin = UIUtils.dp2px(5);
			}
			mLinearLayoutPointsLL.addView(view, params);
			view.setSelected(false);
		}
		// setData must come before start so that run wraps at the right page count.
		myHandlerTask.setData(datas.size());
		myHandlerTask.start();
	}

	/**
	 * Builds one ImageView per banner, stretched to fill the page, loads its image with Glide
	 * using the same drawable as placeholder and error image, and opens the detail screen on tap.
	 */
	class MyBannerAdapter extends CommonVpPageAdapter<TtBanner> {

		public MyBannerAdapter(List<TtBanner> pageDataList, int count) {
			super(pageDataList, count);
		}

		@Override
		public View getPageItemView(final int position, final List<TtBanner> pageDataList) {
			ImageView imageView = new ImageView(UIUtils.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			final TtBanner data = pageDataList.get(position);
			Glide.with(mContext).load(data.img).placeholder(R.mipmap.one_iv).error(R.mipmap.one_iv).into(imageView);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					enterArticleDetailAty(pageDataList.get(position).id, pageDataList.get(position).cate_id);
				}
			});
			return imageView;
		}

	}

	// Advances the banner every `time` ms, wrapping back to the first page.
	class MyHandlerTask implements Runnable {
		/**
		 * Number of banner pages; run wraps to 0 when the next index reaches it, so with 3 banners
		 * the pages go 0, 1, 2, 0.
		 */
		private int pointCount;

		public void setData(int pointCount) {
			this.pointCount = pointCount;
		}

		/**
		 * Only schedules a first tick after time ms and does not clear earlier posts, which is why
		 * onAttachedToWindow removes callbacks before calling it.
		 */
		public void start() {
			UIUtils.getHandler().postDelayed(this, time);
		}

		@Override
		public void run() {
			currentPosition = mViewPager.getCurrentItem();
			currentPosition++;
			if (currentPosition == pointCount) {
				currentPosition = 0;
			}
			mViewPager.setCurrentItem(currentPosition);
			// Reposts itself, so it ticks until the handler callbacks are removed on refresh or
			// detach.
			UIUtils.getHandler().postDelayed(this, time);

		}
	}

	/**
	 * Restarts the rotation only once a banner with dots has been built, removing any pending tick
	 * first so just one stays scheduled.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (points != null && points.size() > 0) {
			UIUtils.getHandler().removeCallbacks(myHandlerTask);
			myHandlerTask.start();
		}
	}

	/**
	 * Removes the pending tick so the self-reposting runnable stops while the page is off the
	 * window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		UIUtils.getHandler().removeCallbacks(myHandlerTask);
		super.onDetachedFromWindow();
	}

	/**
	 * Closes the pull indicator only when a refresh is in progress.
	 */
	public void colseRefresh(final int position) {
		if (mPtrFrame.isRefreshing()) {
			mPtrFrame.refreshComplete();
		}
	}

	/**
	 * Opens the detail activity, passing article_id as a long extra and cate_id as an int extra.
	 */
	private void enterArticleDetailAty(long articleId, int cateId) {
		Intent intent = new Intent(mContext, ArticleDetailActivity.class);
		intent.putExtra("article_id", articleId);
		intent.putExtra("cate_id", cateId);
		mContext.startActivity(intent);
	}

}
