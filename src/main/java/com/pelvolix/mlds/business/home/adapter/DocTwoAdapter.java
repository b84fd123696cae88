/*
 * Binds a document item into the two-column home layout: initEvent casts the row object to
 * HomeDocBean, picks a placeholder icon from its type string, loads the cover with that icon as
 * the default image, sets the name, and then hands the object to HomeBaseTwoAdapter.initEvent. The
 * type is matched by substring, so values such as "report.docx" or "application/pdf" still find an
 * icon.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.base.HomeBaseTwoAdapter;
import com.pelvolix.mlds.business.home.bean.HomeDocBean;

import java.util.List;

public class DocTwoAdapter extends HomeBaseTwoAdapter {

    public DocTwoAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.main_model_doc_two_item;
    }

    @Override
    public void initEvent(Object object) {
        HomeDocBean homeDocBean = ((HomeDocBean) object);

        int type = isType(homeDocBean.getType());

        // The drawable chosen from the type is passed as the default image, so a document whose
        // cover is not shown still gets an icon for its format.
        ImageLoadDefault(R.id.more_survey_logo_Img, type, homeDocBean.getCover());
        TextView(R.id.more_survey_titleTxt).setText(homeDocBean.getName());
        super.initEvent(object);
    }

    /**
     * Returns the drawable for the first extension found anywhere in the lower-cased type. For
     * example, "DOCX" becomes "docx", fails the txt and pdf checks, and matches at the docx
     * branch. Any type that matches nothing, including an empty string, gets default_knowledge.
     * type must not be null, because toLowerCase is called on it directly.
     */
    private int isType(String type) {
        String tempType = type.toLowerCase();
        // longer extensions are checked before their prefixes (docx before doc, ...)
        if (tempType.contains("txt")) {
            return R.drawable.default_txt;
        } else if (tempType.contains("pdf")) {
            return R.drawable.default_pdf;
        } else if (tempType.contains("docx")) {
            return R.drawable.default_docx;
        } else if (tempType.contains("doc")) {
            return R.drawable.default_doc;
        } else if (tempType.contains("pptx")) {
            return R.drawable.default_pptx;
        } else if (tempType.contains("ppt")) {
            return R.drawable.default_ppt;
        } else if (tempType.contains("xlsx")) {
            return R.drawable.default_xlsx;
        } else if (tempType.contains("xls")) {
            return R.drawable.default_xls;
        } else if (tempType.contains("mp4")) {
            return R.drawable.default_mp4;
        } else if (tempType.contains("mp3")) {
            return R.drawable.default_mp3;
        } else if (tempType.contains("epub")) {
            return R.drawable.default_epub;
        } else {
            return R.drawable.default_knowledge;
        }
    }
}
