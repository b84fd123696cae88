/*
 * Base layout for one exam question page: subclasses build their content in showView, and this
 * class supplies helpers that turn HTML question text into styled text for a TextView. The two
 * Activity-taking setTitleView variants parse on a new background thread, fetch each img source
 * over the network and size it, then post the result to the activity's UI thread. spanned does the
 * same fetch on the caller's thread, and the three-argument setTitleView parses without images.
 * The variants that take a length paint the first length characters transparent.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import io.vov.vitamio.R;

import java.io.InputStream;
import java.net.URL;

public abstract class ExamShowItem extends LinearLayout {
	protected ExamViewPager examViewPager;
	protected Context context;
	
	protected LayoutInflater inflater;
	/**
	 * Every other constructor ends here, so context and inflater are set before any subclass
	 * constructor body runs and inflates its layout.
	 */
	public ExamShowItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public ExamShowItem(Context context) {
		this(context, null);
	}

	public ExamShowItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	

	public abstract void showView(ExamQuestionBean examQuestionBean);

	public void setExamViewPager(ExamViewPager examViewPager) {
		this.examViewPager = examViewPager;
	}

	/**
	 * 设置标题（图片异步加载）
	 */
	protected void setTitleView(final Activity activity,final TextView titleView,final String strTitle, final int length){
			// Html.fromHtml calls the ImageGetter synchronously and each image is downloaded
			// inside it, so parsing runs on a new thread to keep network work off the UI thread.
			new Thread(new Runnable() {
			@Override
			public void run() {
				final Spanned sp = Html.fromHtml(strTitle, new Html.ImageGetter() {
					@Override
					public Drawable getDrawable(String source) {
						Drawable drawable = null;
						try {
							InputStream is = (InputStream) new URL(source)
							.getContent();
							drawable = Drawable.createFromStream(is, "src");
							// Width is raised to at least 400 with height scaled to keep the
							// aspect ratio, but neither side is shrunk: a 200x100 image gives
							// newHeight 400*100/200 = 200 and bounds 400x200, while an 800x300
							// image gives newHeight 150, then both checks pick the intrinsic
							// sizes, so bounds stay 800x300.
							int newWidth = 400;
							int newHeight = ((newWidth*drawable.getIntrinsicHeight())/drawable.getIntrinsicWidth());
							int finallyWidth = newWidth;
							if(drawable.getIntrinsicWidth() > newWidth){
								finallyWidth = drawable.getIntrinsicWidth();
							}
							int finallyHeight = newHeight;
							if(drawable.getIntrinsicHeight() > newHeight){
								finallyHeight = drawable.getIntrinsicHeight();
							}
							drawable.setBounds(0, 0, finallyWidth, finallyHeight);
							is.close();
						} catch (Exception e) {
							return null;
						}
						return drawable;
					}
				}, null);
				// Views may only be changed on the UI thread, so the finished text is handed back
				// there; the activity is needed only for this step.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SpannableStringBuilder style=new SpannableStringBuilder(sp);
						ForegroundColorSpan  foregroundColorSpan=new ForegroundColorSpan(ResourceUtils.getColor(R.color.transparent));
						// The first length characters are made transparent, so length must not
						// exceed the parsed text length or setSpan throws; ExamSingleView passes
						// the length of a label prefix that it shows separately.
						style.setSpan(foregroundColorSpan, 0,length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						titleView.setText(style);
					}
				});
			}
		}).start();
	}
	
	/**
	 * 设置标题（图片异步加载）
	 */
	protected void setTitleView(final Activity activity,final TextView titleView,final String strTitle){
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Spanned sp = Html.fromHtml(strTitle, new Html.ImageGetter() {
					@Override
					public Drawable getDrawable(String source) {
						Drawable drawable = null;
						try {
							InputStream is = (InputStream) new URL(source)
							.getContent();
							drawable = Drawable.createFromStream(is, "src");
							int newWidth = 400;
							int newHeight = ((newWidth*drawable.getIntrinsicHeight())/drawable.getIntrinsicWidth());
							int finallyWidth = newWidth;
							if(drawable.getIntrinsicWidth() > newWidth){
								finallyWidth = drawable.getIntrinsicWidth();
							}
							int finallyHeight = newHeight;
							if(drawable.getIntrinsicHeight() > newHeight){
								finallyHeight = drawable.getIntrinsicHeight();
							}
							drawable.setBounds(0, 0, finallyWidth, finallyHeight);
							is.close();
						} catch (Exception e) {
							return null;
						}
						return drawable;
					}
				}, null);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleView.setText(sp);
					}
				});
			}
		}).start();
	}
	
	/**
	 * 解析HTML（图片同步加载）
	 */
	protected Spanned spanned(final String strTitle){
		// Unlike setTitleView, images are fetched on the calling thread and kept at their
		// intrinsic size, so this blocks until every image has loaded or failed.
		final Spanned sp = Html.fromHtml(strTitle, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = null;
				try {
					InputStream is = (InputStream) new URL(source).getContent();
					drawable = Drawable.createFromStream(is, "src");
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					is.close();
				} catch (Exception e) {
					return null;
				}
				return drawable;
			}
		}, null);
		return sp;
	}
	
	/**
	 * 设置标题（不加载图片）
	 */
	protected void setTitleView(TextView titleView,String strTitle,int length){
		// Without an ImageGetter no network work is done, so this variant runs synchronously on
		// the caller's thread.
		CharSequence charSequence = Html.fromHtml(strTitle);
		SpannableStringBuilder style=new SpannableStringBuilder(charSequence);
		ForegroundColorSpan  foregroundColorSpan=new ForegroundColorSpan(ResourceUtils.getColor(R.color.transparent));
		style.setSpan(foregroundColorSpan, 0,length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(style);
		
	}
	
	/**
	 * 获取string
	 * @param resid(R.string)
	 */
	public String preStr(int resid){
		return ResourceUtils.getString(resid);
	}
	
	/**
	 * Character code of 'A'; adding a zero-based option index gives that option's letter, e.g.
	 * 0x41 + 2 is 'C'.
	 */
	protected int characterA = 0x41;

}
