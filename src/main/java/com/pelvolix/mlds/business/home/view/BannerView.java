/*
 * Shows an auto-scrolling carousel of banners and keeps a LitePal cache of them for each
 * organization and user. On construction it reads the cached BannerBean rows for the current login
 * org and user. setView later replaces that cache with fresh data. Either path turns each banner
 * into an ImageView, using a saved file first or else downloading and saving it, and collects the
 * views in bannerViews, the list one SimplePagerAdapter shares with the pager and indicator. With
 * no banners a single default image is shown, touching pauses auto-scroll, and tapping a page
 * opens a screen chosen by the banner's type.
 */
package com.pelvolix.mlds.business.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.bean.BannerBean;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.adapter.SimplePagerAdapter;
import com.pelvolix.mlds.common.myview.viewpager.AutoScrollViewPager;
import com.pelvolix.mlds.common.myview.viewpager.CirclePageIndicator;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.LocalPictureUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

@SuppressLint("ClickableViewAccessibility")
public class BannerView extends RelativeLayout {
	String TAG =BannerView.class.getSimpleName();
	private Context mContext;
	private AutoScrollViewPager homePager;
	private CirclePageIndicator mIndicator;
	private TextView bannerTitle;
	private SimplePagerAdapter pagerAdapter;
	/**
	 * Banners behind the current pages; onPageSelected uses the page index to pick the title from
	 * this list.
	 */
	private List<BannerBean> banners;
	// 所有显示的图片集合
	private List<View> bannerViews;
	private BannerOnclick bannerOnclick;
	private LocalPictureUtils lpUtils;

	public BannerView(Context context) {
		super(context);
		this.mContext=context;
		// Inflating with attachToRoot true must come before initView, whose findViewById calls
		// look up the pager, indicator and title inside this inflated layout.
		LayoutInflater.from(context).inflate(R.layout.main_view_banner, this, true);
		initView();
		initEvent();
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext=context;
		LayoutInflater.from(context).inflate(R.layout.main_view_banner, this, true);
		initView();
		initEvent();
	}

	private void initView() {
		bannerOnclick = new BannerOnclick(mContext);
		homePager = (AutoScrollViewPager) findViewById(R.id.pager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		bannerTitle = (TextView) findViewById(R.id.txtInfo);
		bannerTitle.setVisibility(View.GONE);
	}

	private void initEvent() {
		lpUtils=new LocalPictureUtils();
		// bannerViews must exist before getLocalBanner runs, because both the cached path and the
		// default path add views to it.
		bannerViews=new ArrayList<View>();
		getLocalBanner();
	}

	// 得到本地缓存的banner
	private void getLocalBanner() {
		List<BannerBean> carchBanner = null;
		try {
			// Only rows that setView stamped with the current org and user are read; a failed
			// query is logged and handled like an empty cache.
			carchBanner = DataSupport.where("save_cache_org = ? and save_cache_user_id = ?",
					ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2()).find(BannerBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (carchBanner != null && carchBanner.size() != 0) {
			banners = carchBanner;
			setBannerItem(banners);
			showBanner();
		} else {
			// With nothing cached, both lists are emptied so that defaultBanner leaves exactly one
			// page.
			if (banners != null) {
				banners.clear();
			}
			if (bannerViews != null) {
				bannerViews.clear();
			}
			defaultBanner();
		}
	}
	
	public void setView(List<BannerBean> dataList){
		if (this.banners != null) {
			this.banners.clear();
		}
		if (this.bannerViews != null) {
			this.bannerViews.clear();
		}
		this.banners=dataList;
		try {
			// Old cached rows for this org and user are deleted first, even when the new list is
			// empty or null, so an empty response also clears the cache and the next construction
			// shows the default image.
			DataSupport.deleteAll(BannerBean.class, "save_cache_org = ? and save_cache_user_id = ?",
					ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (this.banners != null && this.banners.size() != 0) {
			// Stamping each bean with the org and user is what lets the query in getLocalBanner
			// find these rows again.
			for(BannerBean banner : this.banners){
				banner.setSave_cache_org(ZXYApplication.getLogin_Org());
				banner.setSave_cache_user_id(ZXYApplication.getUserId_2());
			}
			// 存储在本地数据
			DataSupport.saveAll(this.banners);
			setBannerItem(this.banners);
			showBanner();
		}else{
			defaultBanner();
		}
	}

	// 向banner中添加图片
	private void setBannerItem(List<BannerBean> banners) {
		for (BannerBean banner : banners) {
			ImageView imageView = new ImageView(mContext);
			// 得到图片的名称
			String imageUri = banner.getImage();
			// The file name is the text after the last slash, e.g. img/ad/spring.png gives
			// spring.png; onLoadingComplete derives it the same way, so the saved file is found on
			// the next build.
			String imageName = imageUri.substring(imageUri.lastIndexOf("/") + 1).replace("/", "$");;
			// A picture already in the banner folder is used directly; otherwise the image loader
			// fetches it, configured with the default banner drawable in all three of its image
			// slots, and saves it on success.
			Bitmap bitmap = lpUtils.getLoacalPicture(lpUtils.saveBannerDir(), imageName);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				ZXYApplication.imageLoader.displayImage(banner.getImage(), imageView,
						ImageLoaderHelper.configDisplay(R.drawable.default_home_banner,
								R.drawable.default_home_banner, R.drawable.default_home_banner), new SimpleImageLoadingListener(){
									@Override
									public void onLoadingStarted(String imageUri, View view) {
										// FIT_XY is set in each callback so placeholder, failed
										// and loaded images all stretch to the pager like the
										// cached ones do.
										if(view instanceof ImageView){
											((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
										}
									};
									@Override
									public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
										if(view instanceof ImageView){
											((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
										}
									};
									@Override
									public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
										if(view instanceof ImageView){
											((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
										}
										// 保存图片
										String imageName = imageUri.substring(imageUri.lastIndexOf("/") + 1).replace("/", "$");
										lpUtils.savePictrueToSdCard(lpUtils.saveBannerDir(), imageName, loadedImage);
									}
								});
			}

			String type = banner.getType();
			String info;
			// Type "2" banners carry a web address in url; every other type carries text in
			// app_content, and that value becomes the click payload.
			if (type.equals("2")) {
				info = banner.getUrl();
			} else {
				info = banner.getApp_content();
			}
			// 设置图片的点击事件
			imageView.setOnClickListener(new BannerClicker(banner.getType(),info, banner.getTitle()));
			// Views are appended in banner order, so page i shows banners[i].
			bannerViews.add(imageView);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void showBanner() {
		// The adapter and indicator are bound only once; later calls just refresh them, since the
		// adapter holds the same bannerViews list.
		if (pagerAdapter == null) {
			pagerAdapter = new SimplePagerAdapter(bannerViews);
			homePager.setAdapter(pagerAdapter);
			mIndicator.setViewPager(homePager);
		}
		pagerAdapter.notifyDataSetChanged();
		mIndicator.notifyDataSetChanged();
		// The first automatic page turn comes after 10 seconds; startViewPagerScroll sets a
		// 5-second interval for later turns.
		startViewPagerScroll(10000);
		// The title view was hidden in initView, but its text is still kept in step with the page;
		// both callers make sure banners is non-empty here.
		bannerTitle.setText(banners.get(0).getTitle());
		homePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// An index with no matching banner throws inside the try and is only logged, so
				// the previous title stays.
				try{
					mIndicator.setCurrentItem(arg0);
					bannerTitle.setText(banners.get(arg0).getTitle());
				}catch(Exception e){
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
		// Returning false leaves each event to the pager, so swiping still works; down and move
		// pause auto-scroll and up resumes it after 5 seconds.
		homePager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					stopViewPagerScroll();
					break;
				case MotionEvent.ACTION_MOVE:
					stopViewPagerScroll();
					break;
				case MotionEvent.ACTION_UP:
					startViewPagerScroll(5000);
					break;
				default:
					
					break;
				}
				return false;
			}

		});
	}

	/**
	 * The argument only delays the first turn; the interval between later turns is always 5000 ms,
	 * and border animation is switched off on every start.
	 */
	public void startViewPagerScroll(int delayTimeInMills) {
		homePager.startAutoScroll(delayTimeInMills);
		homePager.setInterval(5000);
		homePager.setBorderAnimation(false);
	}

	public void stopViewPagerScroll() {
		homePager.stopAutoScroll();
	}

	/**
	 * Adds one image from the default drawable, which must be a BitmapDrawable for the cast, and
	 * rebinds adapter and indicator on every call; auto-scroll is not started and the title
	 * becomes the app name.
	 */
	private void defaultBanner() {
		ImageView defaultImage1 = new ImageView(mContext);
		BitmapDrawable bitmapDrawable = (BitmapDrawable) ResourceUtils.getDrawable(R.drawable.default_home_banner);
		defaultImage1.setImageBitmap(bitmapDrawable.getBitmap());
		defaultImage1.setScaleType(ImageView.ScaleType.FIT_XY);
		bannerViews.add(defaultImage1);
		if(pagerAdapter==null){
			pagerAdapter=new SimplePagerAdapter(bannerViews);
		}
		pagerAdapter.notifyDataSetChanged();
		homePager.setAdapter(pagerAdapter);
		mIndicator.setViewPager(homePager);
		bannerTitle.setText(ResourceUtils.getString(com.zxy.huanfu.R.string.app_name));
	}

	/**
	 * Each page gets its own clicker that holds that banner's type, payload and title.
	 */
	class BannerClicker implements OnClickListener {
		private String type; // 得到banner的类型 如果是2表示url类型，除此之外为info类型
		private String info; // 得到banner的url地址或者是文本信息
		private String title;//点击banner的标题
		
		public BannerClicker(String type, String info,String title) {
			this.type = type;
			this.info = info;
			this.title = title;
		}
		@Override
		public void onClick(View v) {
			// Auto-scroll is paused before navigating and restarts only on a later touch release
			// or showBanner call.
			stopViewPagerScroll();
			if (type.equals("2")) { // 点击url
				if (!StringUtils.isEmpty(info)) {
					// The detail screen opens only when verifyUrlId returns an empty string for
					// this title and URL; otherwise this listener starts nothing itself.
					if (StringUtils.isEmpty(bannerOnclick.verifyUrlId(title, info))) {
						Intent intent = new Intent(mContext, BannerDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("info", info); // 得到web url地址
						bundle.putString("title",title); // 得到点击banner的标题
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				} else {
					// A type "2" banner with an empty URL goes to the content screen instead,
					// passing that empty value as info.
					Intent intent = new Intent(mContext, BannerContentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("info", info); // 得到web url地址
					bundle.putString("title",title); // 得到点击banner的标题
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			} else { // banner info 内容
				// A non-URL banner opens only when it has text; an empty one just stops the
				// scroll.
				if (!StringUtils.isEmpty(info)) {
					Intent intent = new Intent(mContext, BannerContentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("info", info); // 得到banner的文本信息
					bundle.putString("title",title); // 得到点击banner的标题
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			}
		}
	}
}
