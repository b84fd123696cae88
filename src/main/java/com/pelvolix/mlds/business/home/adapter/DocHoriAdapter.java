/*
 * Fills one horizontally scrolled document item from a HomeDocBean. The file type string picks a
 * placeholder icon for the cover through isType, and the title is set before the item goes to the
 * base adapter.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.base.HomeBaseHoriAdapter;
import com.pelvolix.mlds.business.home.bean.HomeDocBean;

import java.util.List;

public class DocHoriAdapter extends HomeBaseHoriAdapter {

	public DocHoriAdapter(Context c, List<?> data) {
		super(c, data);
	}

	@Override
	public int getLayout() {
		return R.layout.main_model_doc_hori_item;
	}

	@Override
	public void initEvent(Object itemData) {
		HomeDocBean data	=	(HomeDocBean) itemData;
		
		int defImgId	=  isType(data.getType());
		
		ImageLoadDefault(R.id.more_survey_logo_Img, defImgId,data.getCover());
		
		TextView(R.id.more_survey_titleTxt).setText(data.getName());
		
		super.initEvent(itemData);
	}
	
	 private int isType(String type){
		 // Matching ignores case and works by substring, so the first test that hits wins: "DOCX"
		 // lowers to "docx" and gets default_docx, and a type naming no listed extension falls
		 // back to default_knowledge. A null type throws at toLowerCase.
		 String extent	=	type.toLowerCase();
		// This 0 is never returned, since every branch below assigns a drawable.
		int defImgId	=	0;
		 // longer extensions first, since "docx" also contains "doc"
		 if(extent.contains("txt")){
			 defImgId	=	R.drawable.default_txt;
		 }else if(extent.contains("pdf")){
			 defImgId	=	R.drawable.default_pdf;
		 }else if(extent.contains("docx")){
			 defImgId	=	R.drawable.default_docx;
		 }else if(extent.contains("doc")){
			 defImgId	=	R.drawable.default_doc;
		 }else if(extent.contains("pptx")){
			 defImgId	=	R.drawable.default_pptx;
		 }else if(extent.contains("ppt")){
			 defImgId	=	R.drawable.default_ppt;
		 }else if(extent.contains("xlsx")){
			 defImgId	=	R.drawable.default_xlsx;
		 }else if(extent.contains("xls")){
			 defImgId	=	R.drawable.default_xls;
		 }else if(extent.contains("mp4")){
			 defImgId	=	R.drawable.default_mp4;
		 }else if(extent.contains("mp3")){
			 defImgId	=	R.drawable.default_mp3;
		 }else if(extent.contains("epub")){
			 defImgId	=	R.drawable.default_epub;
		 }else
			 defImgId	=	R.drawable.default_knowledge;
		 
		 return defImgId;
	 }

}
