/*
 * Hosts the detail screen for one document passed in the intent as a serialized DocDetailBean. The
 * activity looks up its title, player, tab pager, bottom bar and input views and exposes them and
 * the bean through getters. The rest of the work goes to a DocDetailController that is created in
 * the constructor with this activity. During setup it registers itself as the static callback in
 * EncryptFileUtils. On destroy it clears that callback and removes the document for types other
 * than mp4 and mp3.
 */
package com.pelvolix.mlds.business.doc.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.doc.controller.DocDetailController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.utils.EncryptFileUtils;
import com.pelvolix.mlds.common.utils.EncryptFileUtils.UpDateDocDetailBeanInter;
import com.pelvolix.mlds.common.utils.ImageViewUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.base.model.dislayout.DisView;

public class DocDetailActivity extends SimpleActivity implements UpDateDocDetailBeanInter {

	//0 未授权 1 授权
	public static final int LOOK_STATUS_AUTHOR = 1;
	public static final int LOOK_STATUS_NOAUTHOR = 0;
	
	private DocDetailController controller;
	private DocDetailBean detailBean;
	
	private DetailTitleView titleView;
	private DetailPlayView playView;
	private DetailTabViewPager tabViewPager;
	private DetailTabBottomView tabBottomView;
	private DetailInputContentView inputContentView;
	private View notLookView;
	
	private boolean isDownedDoc;
	
	public static boolean isShare=false;
	/**
	 * The controller exists from construction, before any lifecycle method runs.
	 */
	public DocDetailActivity() {
		controller = new DocDetailController(this);
	}
	
	@Override
	public int getLayout() {
		return R.layout.doc_activity_detail_new;
	}

	@Override
	protected void initView() {
		titleView = (DetailTitleView) findViewById(R.id.titleView);
		playView  = (DetailPlayView) findViewById(R.id.playView);
		tabViewPager = (DetailTabViewPager) findViewById(R.id.tabViewPager);
		tabBottomView = (DetailTabBottomView) findViewById(R.id.tabBottomView);
		inputContentView = (DetailInputContentView) findViewById(R.id.inputContentView);
		notLookView = findViewById(R.id.notLookView);
	}

	@Override
	protected void initEvent() {
		// The bean comes from the intent extra "serializeEntity"; after that the controller sets
		// up downloading and the look status, and reports whether a downloaded file already
		// exists.
		detailBean = (DocDetailBean) getIntent().getSerializableExtra("serializeEntity");
		controller.setDownloadController();
		controller.initLookStatus();
		setDownedDoc(controller.hasDownloadFile());
		titleView.showView();
		tabViewPager.showView();
		// The static field holds this activity until onDestroy sets it back to null, so
		// updateDocDetailBean can be called back meanwhile.
		EncryptFileUtils.upDateDocDetailBeanInter1=this;
		// With no cover, the type's default drawable is decoded and box-blurred; the same fallback
		// is used if loading the cover throws.
		if (StringUtils.isEmpty(detailBean.getCover())) {
			Bitmap bm = BitmapFactory.decodeResource(getResources(), isType(detailBean.getType()));
			playView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bm));
		} else {
			try {
				playView.setBackgroundDrawable(ImageViewUtils.setBackground(detailBean.getCover()));
			}catch (Exception e){
				e.printStackTrace();
				Bitmap bm = BitmapFactory.decodeResource(getResources(), isType(detailBean.getType()));
				playView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bm));
			}
		}
	}
	
	/**
	 * Maps a file type to a default drawable by substring match on the lowercased value, so "PDF"
	 * and "file.pdf" both give default_pdf, and no match gives default_knowledge; type must be
	 * non-null.
	 */
	private int isType(String type){
		String ext = type.toLowerCase();
		if (ext.contains("txt"))
			return R.drawable.default_txt;
		if (ext.contains("pdf"))
			return R.drawable.default_pdf;
		// longer suffixes first, "doc" is contained in "docx"
		if (ext.contains("docx"))
			return R.drawable.default_docx;
		if (ext.contains("doc"))
			return R.drawable.default_doc;
		if (ext.contains("pptx"))
			return R.drawable.default_pptx;
		if (ext.contains("ppt"))
			return R.drawable.default_ppt;
		if (ext.contains("xlsx"))
			return R.drawable.default_xlsx;
		if (ext.contains("xls"))
			return R.drawable.default_xls;
		if (ext.contains("mp4"))
			return R.drawable.default_mp4;
		if (ext.contains("mp3"))
			return R.drawable.default_mp3;
		if (ext.contains("epub"))
			return R.drawable.default_epub;
		return R.drawable.default_knowledge;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The DetailDisView tab is refreshed only for an OK result to the DisView detail request
		// code, and only while the network is up.
		if(resultCode == RESULT_OK && requestCode == DisView.REQUEST_DETAIL_CODE){
			if(PhoneUtils.isNetworkOk(mContext)){
				tabViewPager.updateTabView("com.pelvolix.mlds.business.doc.view.DetailDisView");
				}
		}
	}

	public DocDetailBean getDetailBean(){
		return detailBean;
	}
	
	@Override
	public DocDetailController getController() {
		return controller;
	}
	
	public void sendDisSuccess(){
		tabViewPager.updateTabView(0);
	}
	
	public DetailTitleView getTitleView() {
		return titleView;
	}

	public DetailPlayView getPlayView() {
		return playView;
	}

	public DetailTabViewPager getTabViewPager() {
		return tabViewPager;
	}

	public DetailTabBottomView getTabBottomView() {
		return tabBottomView;
	}

	public DetailInputContentView getInputContentView() {
		return inputContentView;
	}
	
	public View getNotLookView() {
		return notLookView;
	}
	
	/**
	 * Runs the base retry step first, then asks the controller to load the document length.
	 */
	@Override
	public void continuRequest() {
		super.continuRequest();
		controller.loadDocLength();
	}
	/**
	 * Reached through the EncryptFileUtils callback; doc_id is not used, the inherited loading
	 * dialog is dismissed and the controller's finishDesDoc runs.
	 */
	@Override
	public void updateDocDetailBean(String doc_id) {
		loadDialog.loadDialogDismiss();
		controller.finishDesDoc();
	}
	
	@Override
	protected void onDestroy() {
		EncryptFileUtils.upDateDocDetailBeanInter1=null;
		// Types are compared exactly here, unlike in isType, so "MP4" still reaches deleteDoc; any
		// exception, such as from a null bean or type, is logged so super.onDestroy still runs.
		try {
			if(!getDetailBean().getType().equals("mp4")&&!getDetailBean().getType().equals("mp3"))
			{controller.deleteDoc();}
		}catch (Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}

	public boolean isDownedDoc() {
		return isDownedDoc;
	}

	public void setDownedDoc(boolean isDownedDoc) {
		this.isDownedDoc = isDownedDoc;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops any running download as well as triggering the title view's back handling;
		// super.onKeyDown is not called and false is returned for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			titleView.pressBack();
			controller.getDownloadController().stopDownload();
		}
		return false;
	}

	public String getDocId(){
		return detailBean.getMy_id();
	}
}
