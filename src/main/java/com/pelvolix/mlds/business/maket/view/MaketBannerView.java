/*
 * Shows market banners either as a single still image or, with two or more images, as an
 * auto-scrolling ViewPager that wraps around endlessly. setView copies each banner's image URL
 * into dataUrl, a list MallPagerAdapter holds by reference. showBanner then refreshes the pager
 * and chooses which view is visible by image count. The mIsFirstLayout flag, set through showType,
 * picks one of two styles. The first uses the dots indicator with hidden title text, and taps open
 * BannerDetailActivity. The second uses a square "current/total" counter badge, and taps do
 * nothing. The flag is read when setView runs and inside the listeners.
 */
package com.pelvolix.mlds.business.maket.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.view.BannerDetailActivity;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.maket.bean.MaketBannerBean;
import com.pelvolix.mlds.common.myview.viewpager.AutoScrollViewPager;
import com.pelvolix.mlds.common.myview.viewpager.CirclePageIndicator;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.LocalPictureUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class MaketBannerView extends RelativeLayout {

	String TAG = MaketBannerView.class.getSimpleName();
	private CirclePageIndicator mIndicator;
	private ImageView zeroOrOneImg;
	private LocalPictureUtils lpUtils;
	private AutoScrollViewPager homePager;
	private MallPagerAdapter mallPagerAdapter;
	private TextView bannerTitle;

	private List<View> bannerViews;
	private List<MaketBannerBean> banners;
	private Context mContext;

	/**
	 * True selects the dots style and false the counter-badge style; it stays true until showType
	 * changes it.
	 */
	private boolean mIsFirstLayout = true;
	private boolean firstTime = true;
	private boolean zeroFlag = false;
	private int times;
	private View bannerTitleLayout;
	/**
	 * Counter text for the badge style, rebuilt on each page change with its first character drawn
	 * larger than the rest.
	 */
	private SpannableString spannableString;

	/**
	 * initView must run before initEvent, because defaultBanner in initEvent hands the adapter to
	 * homePager, which initView looks up.
	 */
	public MaketBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.maket_banner_view, this, true);
		initView();
		initEvent();
	}
	
	/**
	 * banners is read inside try because it is still null before the first setView; the exception
	 * is printed and styling continues. In badge style the title area becomes a square of 0.112 of
	 * the screen width (a 1080 px screen gives 120 px). It is pinned to the right with 10 dp
	 * margins and shows the counter.
	 */
	public void showType(boolean isFirstLayout) {
		mIsFirstLayout = isFirstLayout;
		try {
			bannerTitle.setText(banners.get(0).getTitle());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!mIsFirstLayout) {
			mIndicator.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = (LayoutParams) bannerTitleLayout
					.getLayoutParams();
			layoutParams.width = (int) (PhoneUtils.getScreenWidth(mContext)*0.112);
			layoutParams.height = layoutParams.width;
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			int margin = DisplayUtils.dip2px(mContext, 10);
			layoutParams.setMargins(0, 0, margin, margin);
			bannerTitleLayout.setLayoutParams(layoutParams);
			bannerTitleLayout.setBackgroundResource(R.drawable.maket_banner_show_layout);
			bannerTitle.setText(spannableString);
		} else {
			// Dots style: the title area turns fully transparent and the title text is hidden.
			bannerTitleLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
			bannerTitle.setVisibility(View.GONE);
		}
	}

	private void initView() {
		zeroOrOneImg = (ImageView) findViewById(R.id.singleImg);
		zeroOrOneImg.setScaleType(ImageView.ScaleType.FIT_XY);
		homePager = (AutoScrollViewPager) findViewById(R.id.pager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		
		bannerTitle = (TextView) findViewById(R.id.txtInfo);
		bannerTitleLayout = findViewById(R.id.maket_banner_show_layout);
	}

	private void initEvent() {
		lpUtils = new LocalPictureUtils();
		bannerViews = new ArrayList<View>();
		// 添加默认图
		defaultBanner();
		spannableString = new SpannableString("1/" + bannerViews.size());
		spannableString.setSpan(new AbsoluteSizeSpan(34), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new AbsoluteSizeSpan(24), 1, 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Null or empty input becomes a fresh empty list, so later banners.get calls and the size
	 * checks work on a real list.
	 */
	public void setView(List<MaketBannerBean> data) {
		if (banners != null) {
			banners.clear();
		}
		if (bannerViews != null) {
			bannerViews.clear();
		}
		banners = data;
		if (banners == null || banners.size() == 0) {
			banners = new ArrayList<MaketBannerBean>();
		}
		setBannerItem(banners);
		showBanner();
	}

	/**
	 * Filled in place and never reassigned, because MallPagerAdapter keeps this same list; field
	 * initializers run before the constructor body, so it exists when defaultBanner passes it on.
	 */
	private ArrayList<String> dataUrl = new ArrayList<String>();

	/**
	 * One URL per banner in the same order, so index i of dataUrl and of banners describe the same
	 * banner; the click handlers depend on that match.
	 */
	private void setBannerItem(List<MaketBannerBean> bannerInfor) {
		if (bannerInfor != null) {
			dataUrl.clear();
			for (int i = 0; i < bannerInfor.size(); i++) {
				MaketBannerBean bannerBean = bannerInfor.get(i);
				String urls = bannerBean.getImage();
				dataUrl.add(urls);
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void showBanner() {
		// loadViewPagerData starts auto-scroll whenever any URL exists, so the zero and one cases
		// below stop it again.
		loadViewPagerData();
		int defaultNopic;
		if (mIsFirstLayout) {
			defaultNopic = R.drawable.appbanner;
		} else {
			defaultNopic = R.drawable.new_shopbig_nopic2x;
		}
		//图片个数为零
		if (dataUrl.size() == 0) {
			// No images: the pager is hidden and the single ImageView shows defaultNopic through
			// the loader, with a click listener that does nothing.
			stopViewPagerScroll();
			zeroOrOneImg.setVisibility(View.VISIBLE);
			String url = "---";
			ZXYApplication.imageLoader.displayImage(url, zeroOrOneImg,
					ImageLoaderHelper.configDisplay(defaultNopic,
							defaultNopic, defaultNopic));
			zeroOrOneImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			homePager.setVisibility(View.INVISIBLE);
		} else if (dataUrl.size() == 1) {  //图片个数为1
			stopViewPagerScroll();
			zeroOrOneImg.setVisibility(View.VISIBLE);
			ZXYApplication.imageLoader.displayImage(
					dataUrl.get(0),
					zeroOrOneImg,
					ImageLoaderHelper.configDisplay(defaultNopic,
							defaultNopic, defaultNopic));
			zeroOrOneImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mIsFirstLayout) {
						MaketBannerBean bannerBean = banners.get(0);
						String url = bannerBean.getUrl();
						String title = bannerBean.getTitle();
						// Only the dots style opens links; TextUtils.isEmpty also covers null, so
						// a banner without a link ignores the tap.
						if (url != null && !TextUtils.isEmpty(url)) {
							Intent i = new Intent(mContext,BannerDetailActivity.class);
							Bundle extras = new Bundle();
							extras.putString("info", url);
							extras.putString("title", title);
							i.putExtras(extras);
							mContext.startActivity(i);
						}
					}

				}
			});
			homePager.setVisibility(View.INVISIBLE);
		} else if(dataUrl.size() > 1) {
			// Two or more images: the pager is shown and keeps the auto-scroll started in
			// loadViewPagerData.
			zeroOrOneImg.setVisibility(View.GONE);
			homePager.setVisibility(View.VISIBLE);
		}
		
	}

	private void loadViewPagerData() {
		// getItemPosition returns POSITION_NONE, so this notify makes the ViewPager rebuild every
		// page from the new dataUrl.
		mallPagerAdapter.notifyDataSetChanged();
		stopViewPagerScroll();
		if (dataUrl.size() == 0) {
			stopViewPagerScroll();
		} else {
			startViewPagerScroll(2000);
		}
		mIndicator.setCircleStatus(true, dataUrl.size());
		mIndicator.setViewPager(homePager);
		if (!mIsFirstLayout) {
			// With three images the badge starts at "1/3". The span 0–1 draws "1" at 17 sp, and
			// the span 1–3 draws "/3" at 12 sp.
			spannableString = new SpannableString("1/" + dataUrl.size());
			if (times == 2) {
				spannableString = new SpannableString("1/2");
			}
			spannableString.setSpan(
					new AbsoluteSizeSpan(DisplayUtils.sp2px(mContext, 17)), 0,
					1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(
					new AbsoluteSizeSpan(DisplayUtils.sp2px(mContext, 12)), 1,
					3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			bannerTitle.setText(spannableString);
		}
		/*
		 * 监听轮播图的页面变化
		 */
		homePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				try{
					if (dataUrl != null && dataUrl.size() > 0) {
						// Pager positions run far past the image count and are folded back. With 3
						// images, page 1073741824 gives index 1 and the counter "2/3", and banners
						// is read at that same index.
						int newPosition = position % dataUrl.size();
						if (dataUrl.size() > 1) {
							mIndicator.setCurrentItem(newPosition);
						}
						if (mIsFirstLayout) {
							bannerTitle.setText(banners.get(newPosition)
									.getTitle());
						} else {
							spannableString = new SpannableString(
									newPosition + 1 + "/" + dataUrl.size());
							if (times == 2) {
								spannableString = new SpannableString(
										newPosition + 1 + "/2");
							}
							spannableString.setSpan(
									new AbsoluteSizeSpan(DisplayUtils.sp2px(
											mContext, 17)), 0, 1,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							spannableString.setSpan(
									new AbsoluteSizeSpan(DisplayUtils.sp2px(
											mContext, 12)), 1, 3,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							bannerTitle.setText(spannableString);
						}
					}
				}catch(Exception e){
					// Any failure while updating the indicator or text is printed and swallowed,
					// so the listener never throws.
					e.printStackTrace();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		/*
		 * 轮播图的触摸事件
		 */
		homePager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Auto-scroll pauses while the finger is down or moving. It resumes 2000 ms after
				// release when there is at least one image. Returning false lets the pager still
				// handle the swipe.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					stopViewPagerScroll();
					break;
				case MotionEvent.ACTION_UP:
					if (dataUrl.size() >= 1) {
						startViewPagerScroll(2000);
					} else {
						stopViewPagerScroll();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					stopViewPagerScroll();
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	public void startViewPagerScroll(int delayTimeInMills) {
		// Every caller in this class passes 2000, the same value as the fixed interval below.
		homePager.startAutoScroll(delayTimeInMills);
		homePager.setInterval(2000); // 当前页面停留时间
		homePager.setBorderAnimation(false);
	}

	public void stopViewPagerScroll() {
		homePager.stopAutoScroll();
	}

	/**
	 * 设置默认banner
	 */
	private void defaultBanner() {
		ImageView defaultImage1 = new ImageView(mContext);
		BitmapDrawable drawable2 = (BitmapDrawable) ResourceUtils
				.getDrawable(R.drawable.new_shopbig_nopic2x);
		defaultImage1.setImageBitmap(drawable2.getBitmap());
		defaultImage1.setScaleType(ImageView.ScaleType.FIT_XY);
		bannerViews.add(defaultImage1);

		// The adapter is created once and bound to the shared dataUrl. 1073741823 equals
		// Integer.MAX_VALUE / 2, the middle of getCount, so the user can page in both directions
		// from the start.
		if (mallPagerAdapter == null) {
			mallPagerAdapter = new MallPagerAdapter(dataUrl, mContext);
			homePager.setAdapter(mallPagerAdapter);
			homePager.setCurrentItem(1073741823);
			mallPagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds each page on demand as an ImageView. With an empty URL list every page shows the
	 * default drawable; otherwise page p shows the URL at p modulo the list size.
	 */
	class MallPagerAdapter extends PagerAdapter {

		private ArrayList<String> dataUrl;
		private Context context;
		
		public MallPagerAdapter(ArrayList<String> dataUrl,
				Context context) {
			this.dataUrl = dataUrl;
			this.context = context;
		}

		@Override
		public int getCount() {
			// Effectively endless count; the real images repeat through the modulo in
			// instantiateItem.
			return Integer.MAX_VALUE;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the ImageView itself as the page key, so identity is the
			// match test.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			int defaultNpic;
			if (mIsFirstLayout) {
				defaultNpic = R.drawable.appbanner;
			} else {
				defaultNpic = R.drawable.new_shopbig_nopic2x;
			}
			ImageView homeImageView = new ImageView(context);
			homeImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// 当轮播的图片为零的时候，显示默认图片
			if (dataUrl.isEmpty()) {
				homeImageView.setImageResource(defaultNpic);
			} else {
				String url = dataUrl.get(position % dataUrl.size());
				homeImageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mIsFirstLayout) {
							// position is captured when the page is created; with 4 images, page
							// 10 opens banners.get(2), and only in the dots style.
							MaketBannerBean bannerBean = banners.get(position
									% dataUrl.size());
							String url = bannerBean.getUrl();
							String title = bannerBean.getTitle();
							if (url != null && !TextUtils.isEmpty(url)) {
								Intent i = new Intent(mContext,BannerDetailActivity.class);
								Bundle extras = new Bundle();
								extras.putString("info", url);
								extras.putString("title", title);
								i.putExtras(extras);
								mContext.startActivity(i);
							}
						}
					}
				});
				ZXYApplication.imageLoader.displayImage(url, homeImageView,
						ImageLoaderHelper.configDisplay(defaultNpic,
								defaultNpic, defaultNpic));
			}
			// The view must be added to the container here; destroyItem removes it again when the
			// pager drops the page.
			container.addView(homeImageView);
			return homeImageView;
		}
	}
}
