/*
 * Binds each DocBean to a list row: cover image with a type-based placeholder, name, description,
 * average score as stars and a formatted browse count.
 */
package com.pelvolix.mlds.business.doc.adapter;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.doc.bean.DocBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

public class DocAdapter extends SimpleListAdapter{

	public DocAdapter(Context ctx, List<?> datas) {
		super(ctx, datas);
	}

	@Override
	public int getLayout() {
		return R.layout.doc_item_base_doc;
	}

	@Override
	public void initEvent(Object data) {
		DocBean docBean=(DocBean)data;
		int defaultImgId=isType(docBean.getType());
		ImageLoadDefault(R.id.more_survey_logo_Img,defaultImgId, docBean.getCover());	
		TitleTest(docBean.getName());
		ContentTest(docBean.getDescription());
		RatingBar(R.id.doc_star).setRating(docBean.getComposite_avg_score());
		// The count is turned into a string by concatenation before StringUtils.displayNum formats
		// it.
		TextView(R.id.doc_person).setText(StringUtils.displayNum(docBean.getBrowse_count()+""));
	}
	
	private int isType(String type){
		 // Matching is by substring on the lower-cased type, so longer extensions are tested
		 // first: "DOCX" becomes "docx" and hits default_docx before the "doc" test, likewise pptx
		 // before ppt and xlsx before xls; anything unmatched gets default_knowledge.
		 type=type.toLowerCase();
		if(type.contains("txt")){
			return R.drawable.default_txt;
		}else if(type.contains("pdf")){
			return R.drawable.default_pdf;
		}else if(type.contains("docx")){
			return R.drawable.default_docx;
		}else if(type.contains("doc")){
			return R.drawable.default_doc;
		}else if(type.contains("pptx")){
			return R.drawable.default_pptx;
		}else if(type.contains("ppt")){
			return R.drawable.default_ppt;
		}else if(type.contains("xlsx")){
			return R.drawable.default_xlsx;
		}else if(type.contains("xls")){
			return R.drawable.default_xls;
		}else if(type.contains("mp4")){
			return R.drawable.default_mp4;
		}else if(type.contains("mp3")){
			return R.drawable.default_mp3;
		}else if(type.contains("epub")){
			return R.drawable.default_epub;
		}
		return R.drawable.default_knowledge;
	}

	
}
