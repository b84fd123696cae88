/*
 * Binds a list of OfflineDocInfoBean records to rows. Each row shows a decrypted title, an author
 * line, a size in KB or MB, and a cover with a drawable picked from the document type. Each row's
 * delete checkbox mirrors its state into the bean's selectDelete flag through a listener. Every
 * checkbox created is kept in allCheckBoxs, so openDelete and setAllCheckBox can reach rows
 * already built, while the beans carry the selection for rows that are recycled or not yet drawn.
 */
package com.pelvolix.mlds.business.offline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.OfflineDocInfoBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.AESUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class OfflineDocAdapter extends ListAdapter {
	private boolean isOpenDelete=false;
	/**
	 * Gains one checkbox each time a new row is inflated and is never trimmed here. Each box stays
	 * bound to whatever bean its row last showed.
	 */
	private List<CheckBox> allCheckBoxs=new ArrayList<CheckBox>();
	public OfflineDocAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OfflineDocInfoBean docBean = (OfflineDocInfoBean) list.get(position);
		//获取文件名称（需要加密解密处理）
		String termFileName=docBean.getFileName();
		// The stored name is decrypted after each "$" is turned back into "/". The title is the
		// text before the last dot, so "notes.pdf" shows as "notes".
		String decName= AESUtils.decryptStr(termFileName.replace("$", "/"), "12312123");
		String decfileName=decName.substring(0,decName.lastIndexOf("."));
		// getSize is in bytes. For example, 3,145,728 bytes gives 3072 KB, which the branch below
		// turns into "3.00MB", while 512,000 bytes gives 500 KB and shows as "500.00KB".
		float fileSize=docBean.getSize()/1024f;//文档大小,由于我们项目传过来的byte字节，需要除以1024才是kb
		ViewHoldered holder=null;
		if(convertView==null){
			convertView = super.getView(position, convertView, parent);
			holder=new ViewHoldered();
			holder.doc_title = (TextView) convertView.findViewById(R.id.more_survey_titleTxt);
			holder.doc_size = (TextView) convertView.findViewById(R.id.doc_size);
			holder.deleteHolder = (ViewGroup) convertView.findViewById(R.id.holder);
			holder.doc_image = (ImageView) convertView.findViewById(R.id.more_survey_logo_Img);
			holder.doc_author = (TextView) convertView.findViewById(R.id.doc_author);
			holder.check_download = (CheckBox) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
			allCheckBoxs.add(holder.check_download);
		}else{
			holder=(ViewHoldered) convertView.getTag();
		}
		int type=isType(docBean.getType());
		ZXYApplication.imageLoader.displayImage(docBean.getCover(),holder.doc_image, ImageLoaderHelper.configDisplay(type,type,type));
		holder.doc_title.setText(decfileName);
		holder.doc_author.setText(ResourceUtils.getString(R.string.course_author).replace("%s", docBean.getAuthor()));

		if(fileSize<1024){
			String strSize = String.format("%.2f",fileSize);
			holder.doc_size.setText(strSize + "KB");
		}else{
			fileSize/=1024f;
			String strSize = String.format("%.2f",fileSize);
			holder.doc_size.setText(strSize + "MB");
		}

		if(isOpenDelete){
			holder.check_download.setVisibility(View.VISIBLE);
		}else{
			holder.check_download.setVisibility(View.INVISIBLE);
		}
		// The listener must be replaced before setChecked below. A recycled row still carries the
		// listener for its previous bean, so setting the state first would write this bean's flag
		// into that other bean.
		holder.check_download.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				docBean.setSelectDelete(isChecked);
			}
		});
		// Restores the row from the bean. With the new listener already in place, any change this
		// fires only writes the same value back to this bean.
		holder.check_download.setChecked(docBean.isSelectDelete());

		return convertView;
	}
	/*********************
	 *当前文件是什么类型
	 *********************/
	private int isType(String type){
		// Matching is by substring on the lowercased type, and longer extensions are tested first.
		// "docx" contains "doc", so checking "doc" earlier would give .docx files the .doc icon;
		// the same holds for pptx/ppt and xlsx/xls.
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

		}
		else if(type.contains("epub")){
			return R.drawable.default_epub;

		}else{
			return R.drawable.default_knowledge;
		}
	}
	/*********************
	 * 开启关闭删除功能
	 * @param flag
	 *******************/
	public void openDelete(boolean flag){
		// Unchecking a tracked box fires its listener only where the state actually changes, which
		// clears selectDelete on the bean that row is bound to. Beans with no bound row keep their
		// flag.
		isOpenDelete=flag;
		for (CheckBox checkBox : allCheckBoxs) {
			checkBox.setChecked(false);
			if(flag){
				checkBox.setVisibility(View.VISIBLE);
			}else{
				checkBox.setVisibility(View.INVISIBLE);
			}
		}

	}
	/***************
	 *设置所有项选中行为
	 * @param check
	 *****************/
	public boolean setAllCheckBox(boolean check){
		// The boxes are updated for rows already built, and every bean in list is updated so rows
		// bound later read the same state.
		for (CheckBox checkBox : allCheckBoxs) {
			checkBox.setChecked(check);
		}
		for (Object object : list) {
			OfflineDocInfoBean courseInfoBean = (OfflineDocInfoBean) object;
			courseInfoBean.setSelectDelete(check);
		}
		return check;
	}
	/**************
	 *设置某一项选中行为
	 *@param view
	 *****************/
	public void setCheckBox(View view){
		// The view must be a row built by getView, since its tag holds the ViewHoldered. Toggling
		// the box fires the listener, which updates that row's bean.
		ViewHoldered holder=(ViewHoldered) view.getTag();
		holder.check_download.setChecked(!holder.check_download.isChecked());

	}

	@SuppressLint("InflateParams")
	@Override
	public View inflate() {
		return LayoutInflater.from(
				context).inflate(R.layout.offline_doc_listview_item, null);
	}

	/**
	 * Row view cache stored as the row's tag, so findViewById runs only when a row is first
	 * created.
	 */
	public class ViewHoldered {
		public TextView doc_title;
		public TextView doc_size;
		public TextView doc_author;
		public ImageView doc_image;
		public ViewGroup deleteHolder;
		public CheckBox check_download;
	}
}
