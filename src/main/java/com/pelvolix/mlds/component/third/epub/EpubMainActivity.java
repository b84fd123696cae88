/*
 * Opens the EPUB file named by the "path" intent extra and shows it through EpubNavigator. Setup
 * is split into two stages: a worker thread restores saved state, opens the book and reads its
 * titles, then posts message 1 so the main thread can build the page slider, the table of contents
 * and the styling. Eight-slot settings strings are filled by the setters and pushed to the
 * navigator by setCSS. Text color, background color and font size persist in this activity's
 * private preferences between sessions. Fragment panels are added into MainLayout, and panelCount
 * tracks how many are live.
 */
package com.pelvolix.mlds.component.third.epub;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.model.media.EPUBImpl;
import com.pelvolix.mlds.common.base.model.media.MediaBaseActivity;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.third.epub.EpubNavigator.UiInterFace;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Metadata;
import nl.siegmann.epublib.epub.EpubReader;

/**
 * <p>Title:EPUB主页</p>
 */
public class EpubMainActivity extends MediaBaseActivity implements
		OnClickListener {
	private ImageView back_btn;
	/**
	 * Allocated with eight slots on the loading thread before message 1 is posted, so setters
	 * called from the handler find it in place; index 0 is text color, 1 background, 2 font, 3
	 * size, 4 line height, 5 align, 6 and 7 left and right margins.
	 */
	protected String[] settings;
	/**
	 * Static, so every instance shares it; it defaults to 0 and indexes navigator.getBook() and
	 * the openBook and changeCSS calls.
	 */
	public static int bookSelector;
	public static final String SPIN_COLOR_VALUE = "spinColorValue";
	public static final String SPIN_BACKCOLOR_VALUE = "spinBackColorValue";
	public static final String FONT_SIZE_VALUE = "fontSizeValue";
	/**
	 * Assigned on the loading thread and then read by the handler and OptionClickListener.
	 */
	SharedPreferences preferences;
	public static final String BOOK_PATH_KEY = "path";
	/**
	 * Raised by addPanel and attachPanel and lowered by detachPanel and the remove methods;
	 * removePanel finishes the activity once it falls to zero or below.
	 */
	protected int panelCount;
	private ImageView iv_open;
	private SeekBar pageSlider;
	private TextView pageNumber;
	private TextView epub_content;
	private PopupWindow popupWindow;
	private String path;
	private List<String> titles;
	private EpudDirView dirLayout;
	/**
	 * Static; playBack notifies it only when it is non-null.
	 */
	public static EPUBImpl epubImpl;
	private View loadingLayout;
	protected EpubNavigator navigator;
	private EpubManipulator epubManipulator;
	private TextView docNameText;
	/**
	 * Filled by getMenuData and handed to dirLayout as the table of contents.
	 */
	private ArrayList<EpubMenuBean> epubMenuBeen = new ArrayList<EpubMenuBean>();
	/**
	 * Built during field initialisation on the main thread, so messages posted from the loading
	 * thread are handled on the main thread, where views may be touched.
	 */
	private Handler mHandler = new Handler(new Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					// Titles stay null if epublib failed, and the list may be empty; the catch
					// then leaves the title text unchanged.
					docNameText.setText(titles.get(0));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null entry means the book could not be opened, so the screen closes instead of
				// building the reader UI.
				epubManipulator = navigator.getBook()[bookSelector];
				if(epubManipulator == null){
					ToastUtils.show(EpubMainActivity.this, "不能读取改文件");
					EpubMainActivity.this.finish();
					loadingLayout.setVisibility(View.GONE);
					break;
				}
				initMenuData();
				// The slider runs 0..size-1 and the counter shows progress+1; for 12 pages the max
				// is 11 and progress 11 shows "12/12".
				size = epubManipulator.getPageSize();
				pageNumber.setText("1/" + size);
				pageSlider.setMax(size - 1);
				pageSlider
						.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								// Runs for user drags and programmatic changes alike, since
								// fromUser is not checked, so any setProgress also turns the page.
								pageNumber.setText((progress + 1) + "/" + size);
								navigator.setBookPage(epubManipulator.getSpineElementPath(progress), bookSelector);
							}
						});
				// Defaults of black text, white background and size 100 apply until the popup
				// stores other values.
				setColor(preferences.getString(SPIN_COLOR_VALUE, "#000000"));
				pageNumber.setTextColor(Color.parseColor(preferences.getString(SPIN_COLOR_VALUE, "#000000")));
				setBackColor(preferences.getString(SPIN_BACKCOLOR_VALUE, "#ffffff"));
				setFontSize(preferences.getString(FONT_SIZE_VALUE, "100"));
				// Must follow the setters above, because changeCSS reads the settings array as it
				// stands.
				setCSS();

				// panelCount was reset to 0 on the loading thread; if no panel has been added
				// since, the views are loaded again.
				if (panelCount == 0) {
					SharedPreferences prefs = getPreferences(0);
					navigator.loadViews(prefs);
				}
				// The style popup is enabled only after a book has loaded.
				iv_open.setOnClickListener(EpubMainActivity.this);
				loadingLayout.setVisibility(View.GONE);
				break;
			case 2:
				loadDialog.loadDialogDismiss();
				break;
			}
			return false;
		}
	});
	public int size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_epubmain);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		docNameText = (TextView) findViewById(R.id.docNameText);
		iv_open = (ImageView) findViewById(R.id.iv_open);
		loadingLayout = findViewById(R.id.loadingLayout);
		epub_content = (TextView) findViewById(R.id.epub_content);
		dirLayout = (EpudDirView) findViewById(R.id.dirLayout);
		loadingLayout.setVisibility(View.VISIBLE);
		// Created before the thread starts, because the thread uses it at once.
		navigator = new EpubNavigator(2, this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				panelCount = 0;
				settings = new String[8];
				preferences = getPreferences(Context.MODE_PRIVATE);
				// Saved navigator state is restored before loadViews and openBook run.
				loadState(preferences);
				navigator.loadViews(preferences);
				path = getIntent().getStringExtra(BOOK_PATH_KEY);
				navigator.openBook(path, bookSelector);
				try {
					// The file is parsed a second time with epublib only to read its titles; any
					// failure just leaves titles null.
					EpubReader epubReader = new EpubReader();
					Book book = epubReader.readEpub(new FileInputStream(path));
					Metadata metadata = book.getMetadata();
					titles = metadata.getTitles();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted whether or not reading succeeded; the handler decides whether to carry
				// on.
				mHandler.sendEmptyMessage(1);
			}
		}).start();
		back_btn.setOnClickListener(this);
		pageSlider = (SeekBar) findViewById(R.id.pageSlider);
		pageNumber = (TextView) findViewById(R.id.pageNumber);
		pageNumber.setVisibility(View.GONE);
		epub_content.setOnClickListener(this);
		// The contents button stays hidden until initMenuData has filled the directory.
		epub_content.setVisibility(View.GONE);
		dirLayout.setBtn(epub_content);
	}

	/**初始化目录数据**/
	private void initMenuData() {
		// Flattens the open book's content tree into epubMenuBeen, then gives the directory view
		// the list, the manipulator and the navigator it needs to jump to entries.
		EpubManipulator manipulator = navigator.getBook()[bookSelector];
		List<ContentItem> children = manipulator.getChildren();
		getMenuData(children);
		dirLayout.updateData(epubMenuBeen);
		epub_content.setVisibility(View.VISIBLE);
		dirLayout.setEpubManipulator(manipulator);
		dirLayout.setEpubNavigator(navigator);
	}

	/**
	 * 获取数据
	 * 
	 * @param children
	 */
	private void getMenuData(List<ContentItem> children) {
		// Each item's bean is added before its children are visited, so the order is pre-order: A
		// with children A1 and A2, then B, gives A, A1, A2, B, with nesting lost. The local size
		// hides the size field.
		int size = children.size();
		for (int i = 0; i < size; i++) {
			EpubMenuBean menuBean = new EpubMenuBean();
			epubMenuBeen.add(menuBean);
			ContentItem item = children.get(i);
			List<ContentItem> children2 = item.getChildren();
			if (children2 != null && children2.size() > 0) {
				getMenuData(children2);
			}
			String title = item.getTitle();
			menuBean.setName(title);
			String url = item.getUrl();
			menuBean.setUrl(url);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Writes navigator state to the same private preferences that loadState reads on the next
		// start; commit blocks until it is written.
		SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		saveState(editor);
		editor.commit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads views when no panel is live, then opens the returned path only on RESULT_OK.
		if (panelCount == 0) {
			SharedPreferences prefs = getPreferences(0);
			navigator.loadViews(prefs);
		}

		if (resultCode == RESULT_OK) {
			String path = data.getStringExtra(getString(R.string.bpath));
			navigator.openBook(path, bookSelector);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	public void addPanel(SplitPanel panel) {
		FragmentTransaction fragmentTransaction;
		try {
			fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.MainLayout, panel, panel.getTag());
			fragmentTransaction.commit();
			// Counted only when building and committing the transaction did not throw.
			panelCount++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void attachPanel(SplitPanel panel) {
		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		fragmentTransaction.attach(panel);
		fragmentTransaction.commit();
		panelCount++;
	}

	public void detachPanel(SplitPanel panel) {
		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		fragmentTransaction.detach(panel);
		fragmentTransaction.commit();
		panelCount--;
	}

	/**
	 * Removes the panel without closing the application when 0 panels are left
	 * 
	 * @param panel
	 *            Panel that has to be removed
	 */
	public void removePanelWithoutClosing(SplitPanel panel) {
		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		fragmentTransaction.remove(panel);
		fragmentTransaction.commit();
		panelCount--;
	}

	public void removePanel(SplitPanel panel) {

		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		fragmentTransaction.remove(panel);
		fragmentTransaction.commit();
		panelCount--;
		// Reaching zero panels ends the activity; removePanelWithoutClosing is the variant that
		// stays open.
		if (panelCount <= 0)
			finish();
	}

	public void chooseLanguage(int tomeSelector) {
		String[] langs = navigator.getLanguagesBook(tomeSelector);
		// Exactly two languages go straight to parallel text with indexes 0 and 1; one language,
		// or three or more, open the chooser dialog; none shows an error.
		if (langs.length == 2) {
			refreshLanguages(tomeSelector, 0, 1);
		} else if (langs.length > 0) {
			Bundle b = new Bundle();
			b.putInt(getString(R.string.tome), tomeSelector);
			b.putStringArray(getString(R.string.lang), langs);
			LanguageChooser langChooser = new LanguageChooser();
			langChooser.setArguments(b);
			langChooser.show(getFragmentManager(), "");
		} else {
			errorMessage(getString(R.string.error_noOtherLanguages));
		}
	}

	public void refreshLanguages(int tomeSelector, int lang1, int lang2) {
		navigator.parallelText(tomeSelector, lang1, lang2);
	}

	public void setCSS() {
		// The dialog stays up until the navigator calls back after applying the styles.
		loadDialog.loadDialogShow();
		navigator.changeCSS(bookSelector, settings, new UiInterFace() {
			@Override
			public void afterUIContol() {
				loadDialog.loadDialogDismiss();
			}
		});
	}

	public void setBackColor(String my_backColor) {
		settings[1] = my_backColor;
	}

	public void setColor(String my_color) {
		settings[0] = my_color;
	}

	/**
	 * 文本设置
	 * @param my_fontFamily
	 */
	public void setFontType(String my_fontFamily) {
		settings[2] = my_fontFamily;
	}

	public void setFontSize(String my_fontSize) {
		settings[3] = my_fontSize;
	}

	public void setLineHeight(String my_lineHeight) {
		// A null line height keeps the previous value, while the other setters store null as
		// given.
		if (my_lineHeight != null) {
			settings[4] = my_lineHeight;
		}
	}

	public void setAlign(String my_Align) {
		settings[5] = my_Align;
	}

	public void setMarginLeft(String mLeft) {
		settings[6] = mLeft;
	}

	public void setMarginRight(String mRight) {
		settings[7] = mRight;
	}

	protected void changeViewsSize(float weight) {
		navigator.changeViewsSize(weight);
	}

	public int getHeight() {
		LinearLayout sv = (LinearLayout) findViewById(R.id.MainLayout);
		// Both values are 0 before the layout has been measured and laid out.
		return sv.getMeasuredHeight();
	}

	public int getWidth() {
		LinearLayout sv = (LinearLayout) findViewById(R.id.MainLayout);
		return sv.getWidth();
	}

	protected void saveState(SharedPreferences.Editor spe) {
		navigator.saveState(spe);
	}

	protected void loadState(SharedPreferences sp) {
		// The result changes nothing here; only the navigator's own side effects matter.
		if (navigator.loadState(sp)) {
		} else {
		}
	}

	public void errorMessage(String errMsg) {
		Toast toast = Toast.makeText(getApplicationContext(), errMsg,
				Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled; repeats from a held key go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			playBack();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Notifies the static EPUBImpl if it is set, then finishes through ActivityUtils.
	 */
	private void playBack() {
		if (epubImpl != null) {
			epubImpl.playBack(this);
		}
		ActivityUtils.finishActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			playBack();
			break;
		case R.id.iv_open:
			showPop(v);
			break;
		case R.id.epub_content:

			// Toggles the directory: shows it when it is hidden, otherwise closes it.
			if (dirLayout.getVisibility() == View.GONE) {
				dirLayout.showDir();
			} else {
				dirLayout.closeDir(true);
			}
			break;
		case R.id.dirLayout:
			dirLayout.closeDir(true);
			break;
		default:
			break;
		}

	}

	private void showPop(View v) {
		View view = LayoutInflater.from(this).inflate(R.layout.epub_pop_open,
				null);
		TextView tv_in_text = (TextView) view.findViewById(R.id.tv_in_text);
		TextView tv_de_text = (TextView) view.findViewById(R.id.tv_de_text);
		TextView tv_night_text = (TextView) view
				.findViewById(R.id.tv_night_text);
		TextView tv_day_text = (TextView) view.findViewById(R.id.tv_day_text);
		tv_in_text.setOnClickListener(new OptionClickListener());
		tv_de_text.setOnClickListener(new OptionClickListener());
		tv_night_text.setOnClickListener(new OptionClickListener());
		tv_day_text.setOnClickListener(new OptionClickListener());
		// A new window is built on every call and kept in the field, so the option handlers
		// dismiss the latest one.
		popupWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置好参数之后再show
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(v);
		}
	}

	class OptionClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			// Reads the stored size, default "100", and steps it by 20 between 60 and 180; from
			// 100, four enlargements reach 180 and a fifth is refused with a toast.
			SharedPreferences.Editor editor = preferences.edit();
			int value = Integer.valueOf(preferences.getString(
					EpubMainActivity.FONT_SIZE_VALUE, "100"));
			switch (view.getId()) {
			case R.id.tv_in_text:
				// 文字放大
				if (value == 180) {
					Toast.makeText(getApplicationContext(), "字体已放大到最大",
							Toast.LENGTH_SHORT).show();
					;
					// Returning here skips the commit, which holds nothing at this point anyway.
					return;
				}

				value += 20;
				editor.putString(EpubMainActivity.FONT_SIZE_VALUE, value + "");
				// The size changes leave the popup open so the user can tap again; the color modes
				// dismiss it.
				setFontSize("" + value);
				setCSS();
				break;
			case R.id.tv_de_text:
				// 文字缩小
				if (value == 60) {
					Toast.makeText(getApplicationContext(), "字体已缩小到最小",
							Toast.LENGTH_SHORT).show();
					;
					return;
				}
				value -= 20;
				editor.putString(EpubMainActivity.FONT_SIZE_VALUE, value + "");
				setFontSize("" + value);
				setCSS();
				break;
			case R.id.tv_night_text:
				// 夜间模式
				pageNumber.setTextColor(Color.WHITE);
				setColor(getString(R.string.white_rgb));
				setBackColor(getString(R.string.black_rgb));
				setCSS();
				editor.putString(SPIN_COLOR_VALUE,
						getString(R.string.white_rgb));
				editor.putString(SPIN_BACKCOLOR_VALUE,
						getString(R.string.black_rgb));
				popupWindow.dismiss();
				break;
			case R.id.tv_day_text:
				// 日间模式
				pageNumber.setTextColor(Color.BLACK);
				setColor(getString(R.string.black_rgb));
				setBackColor(getString(R.string.white_rgb));
				setCSS();
				editor.putString(SPIN_COLOR_VALUE,
						getString(R.string.black_rgb));
				editor.putString(SPIN_BACKCOLOR_VALUE,
						getString(R.string.white_rgb));
				popupWindow.dismiss();
				break;

			default:
				break;
			}
			// A single commit stores whatever the chosen case put into the editor.
			editor.commit();
		}

	}

	public SeekBar getPageSlider() {
		return pageSlider;
	}

	public TextView getPageNumber() {
		return pageNumber;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public MediaPlayBean getMediaPlayBean() {
		return null;
	}

	@Override
	public int getVideoViewCurrentPosition() {
		return 0;
	}

	/**
	 * Reports the current time in whole seconds since the epoch, computed on each call; the other
	 * media overrides report no media, returning a null bean and zeros.
	 */
	@Override
	public long getInTime() {
		return System.currentTimeMillis() / 1000;
	}

	@Override
	public float getProgress() {
		return 0;
	}
}
