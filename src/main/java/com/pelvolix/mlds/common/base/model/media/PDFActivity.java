/*
 * Shows a local PDF file, whose path comes from the MediaPlayBean passed in the intent, as a
 * vertical list of page images. onCreate builds the title and list views in code, opens the file
 * with PdfRenderer, and lets PageAdapter render each page when the list asks for it. Scrolling
 * updates the current page in the title and the furthest page seen, which getProgress turns into a
 * read fraction. Back finishes the activity after handing it to the static pdfImpl if one is set,
 * and onDestroy closes the renderer and then the file descriptor.
 */
package com.pelvolix.mlds.common.base.model.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvolix.mlds.common.utils.ActivityUtils;

import java.io.File;

/**
 * PDF文档阅读：用PdfRenderer把每一页画成图片，竖向滑动翻页
 */
public class PDFActivity extends MediaBaseActivity {
	/**
	 * Static hook assigned from outside, shared by every instance and called in playBack only when
	 * non-null.
	 */
	public static PDFImpl pdfImpl;
	private MediaPlayBean mediaPlayBean;
	/**
	 * Entry time in whole seconds since the epoch.
	 */
	private long inTime;
	private ParcelFileDescriptor fileDescriptor;
	private PdfRenderer renderer;
	private ListView pageList;
	private TextView titleText;
	private int currentPage;
	/**
	 * Highest page index that has been on screen so far; it never decreases and drives
	 * getProgress.
	 */
	private int maxReadPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mediaPlayBean = (MediaPlayBean) getIntent().getSerializableExtra("serializeEntity");
		inTime = System.currentTimeMillis() / 1000;

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		titleText = new TextView(this);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextSize(16);
		titleText.setPadding(0, 20, 0, 20);
		pageList = new ListView(this);
		pageList.setBackgroundColor(Color.GRAY);
		pageList.setDividerHeight(8);
		root.addView(titleText, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Height 0 with weight 1 gives the list all the height left under the title.
		root.addView(pageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		// If opening fails, renderer stays null, so getPageCount returns 0 and the list shows no
		// pages.
		try {
			fileDescriptor = ParcelFileDescriptor.open(new File(mediaPlayBean.getMideaUrl()),
					ParcelFileDescriptor.MODE_READ_ONLY);
			renderer = new PdfRenderer(fileDescriptor);
		} catch (Exception | LinkageError e) {
			// 没有 PDF 渲染器的运行环境（如 Robolectric）：不显示页面
			e.printStackTrace();
		}
		pageList.setAdapter(new PageAdapter());
		pageList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				currentPage = firstVisibleItem;
				// Last visible index, e.g. first 3 with 2 visible gives 4; Math.max keeps it from
				// moving back when scrolling up.
				maxReadPage = Math.max(maxReadPage, firstVisibleItem + visibleItemCount - 1);
				showTitle();
			}
		});
		showTitle();
	}

	private int getPageCount() {
		return renderer == null ? 0 : renderer.getPageCount();
	}

	private void showTitle() {
		// e.g. title Guide with top page index 2 of 10 shows "Guide  3/10"; with no renderer it
		// shows "Guide  1/0".
		titleText.setText(mediaPlayBean.getMediaTitle() + "  " + (currentPage + 1) + "/" + getPageCount());
	}

	/** 每页画成与列表同宽的图片 */
	private class PageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return getPageCount();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = convertView == null ? new ImageView(PDFActivity.this) : (ImageView) convertView;
			imageView.setAdjustViewBounds(true);
			// PdfRenderer allows only one open page at a time, so the page is closed right after
			// rendering.
			PdfRenderer.Page page = renderer.openPage(position);
			int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
			// Keeps the page aspect ratio at list width, e.g. width 1080 and a 612x792 page gives
			// 1080*792/612 = 1397 with integer division.
			int height = width * page.getHeight() / page.getWidth();
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// White fill first, because render draws only page content onto the bitmap and a
			// transparent one would show the gray list behind.
			bitmap.eraseColor(Color.WHITE);
			page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
			page.close();
			imageView.setImageBitmap(bitmap);
			return imageView;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed so every exit through the back key goes through playBack.
			playBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 退出阅读：有pdfImpl时先交由其保存进度 */
	private void playBack() {
		if (pdfImpl != null) {
			pdfImpl.playBack(this);
		}
		ActivityUtils.finishActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (renderer != null) {
				renderer.close();
			}
			if (fileDescriptor != null) {
				fileDescriptor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public MediaPlayBean getMediaPlayBean() {
		return mediaPlayBean;
	}

	@Override
	public long getInTime() {
		return inTime;
	}

	@Override
	public int getVideoViewCurrentPosition() {
		// Reports the top visible page index in place of a media position.
		return currentPage;
	}

	@Override
	public float getProgress() {
		// Fraction of pages seen, e.g. maxReadPage 4 of 10 pages gives 5/10 = 0.5; 0 when there
		// are no pages.
		return getPageCount() == 0 ? 0 : (float) (maxReadPage + 1) / getPageCount();
	}
}
