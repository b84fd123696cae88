/*
 * Title bar for the document detail screen, with a back button and a share button. All wiring
 * happens only when the view is inflated in DocDetailActivity. Share builds a ShareBean from the
 * activity's detail bean and opens a ShareDialog, and the share button is hidden when
 * ZXYApplication.isHideShare is set. Back returns to MainActivity first when the screen was opened
 * through a share.
 */
package com.pelvolix.mlds.business.doc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/**
 * 文档详情标题部分
 */
public class DetailTitleView extends RelativeLayout{
	
	private DocDetailActivity activity;
	
	public DetailTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(context instanceof DocDetailActivity){
			activity = (DocDetailActivity) context;
			// Inflates the course title layout into this view; the back and share ids come from
			// it.
			LayoutInflater.from(context).inflate(R.layout.course_view_detail_title,this,true);
			findViewById(R.id.common_activity_backImage).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					pressBack();
				}
			});
			if(ZXYApplication.isHideShare){
				// The hidden button still gets the listener below.
				findViewById(R.id.common_activity_share).setVisibility(View.GONE);
			}
			findViewById(R.id.common_activity_share).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ShareBean shareBean = new ShareBean();
					shareBean.setTitle(activity.getDetailBean().getName());
					shareBean.setBd_text(activity.getDetailBean().getDescription());
					// The URL and share type both use "3" together with the doc id.
					shareBean.setUrl(ThirdContants.getUrl("3", activity.getDetailBean().getMy_id()));
					shareBean.setShareType("3");
					// The drawable is set as the resource and the bean's cover as the picture.
					shareBean.setResource(R.drawable.default_intellectual);
					shareBean.setBd_pic(activity.getDetailBean().getCover());
					shareBean.setId(activity.getDetailBean().getMy_id());
					shareBean.setTypeName(ResourceUtils.getString(R.string.main_menu_doc));
					ShareDialog shareDialog = new ShareDialog(activity, shareBean);
					if (!shareDialog.isShowing()) {
						shareDialog.show();
					}
				}
			});
		}
	}
	
	public void showView(){
		if(activity==null){
			return;
		}
	}
	
	public void pressBack(){
		// When the static isShare flag is set, MainActivity is started and the flag cleared, so
		// only the first back after a share does this; the activity is finished either way.
		if(DocDetailActivity.isShare){
			ActivityUtils.startActivity(activity, MainActivity.class);
			DocDetailActivity.isShare = false;
		}
		ActivityUtils.finishActivity(activity);
	}
	/**
	 * 判断文件类型
	 * 
	 * @param fileType
	 * @return
	 */
	private int isType(String fileType) {
		// Lowercases, then tests substrings in fixed order with the first match winning, so "PDF"
		// becomes "pdf" and maps to default_pdf; no match gives default_knowledge, and fileType
		// must not be null.
		fileType = fileType.toLowerCase();
		if (fileType.contains("txt")) {
			return R.drawable.default_txt;
		} else if (fileType.contains("pdf")) {
			return R.drawable.default_pdf;
		} else if (fileType.contains("doc")) {
			return R.drawable.default_doc;
		} else if (fileType.contains("docx")) {
			return R.drawable.default_docx;
		} else if (fileType.contains("ppt")) {
			return R.drawable.default_ppt;
		} else if (fileType.contains("pptx")) {
			return R.drawable.default_pptx;
		} else if (fileType.contains("xls")) {
			return R.drawable.default_xls;
		} else if (fileType.contains("xlsx")) {
			return R.drawable.default_xlsx;
		} else if (fileType.contains("mp4")) {
			return R.drawable.default_mp4;
		} else if (fileType.contains("mp3")) {
			return R.drawable.default_mp3;
		} else if (fileType.contains("epub")) {
			return R.drawable.default_epub;
		} else {
			return R.drawable.default_knowledge;
		}
	}
}
