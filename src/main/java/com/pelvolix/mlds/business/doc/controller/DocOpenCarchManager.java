/*
 * Opens a downloaded document from its decrypted copy. isExitCarchDoc checks that the downloaded
 * file exists, and then checks whether the decrypted copy under the cache directory matches it. If
 * the copy matches, the document opens at once. If it does not, a dialog is shown, this object is
 * registered as EncryptFileUtils' static callback, and decryption starts. updateDocDetailBean then
 * clears the callback, closes the dialog and opens the file. The file name, title and type are
 * held in fields between the check and the callback, so openDoc reads whatever the latest
 * isExitCarchDoc stored.
 */
package com.pelvolix.mlds.business.doc.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.offline.bean.OfflineDocInfoBean;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.PDFActivity;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerActivity;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.myview.dialog.MyDialog;
import com.pelvolix.mlds.common.utils.EncryptFileUtils;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.third.epub.EpubMainActivity;

import java.io.File;

public class DocOpenCarchManager implements EncryptFileUtils.UpDateDocDetailBeanInter {

	private Context mContext;
	/**
	 * Set by isExitCarchDoc and read by openDoc, which may run later from the decryption callback.
	 * A second call made before that callback overwrites them.
	 */
	private String docDownedFile,decfileName,type;
	
	private MyDialog dialog;
	
	public DocOpenCarchManager(Context mContext){
		this.mContext = mContext;
	}
	
	
	/**
	 * The dialog must be non-null whenever the downloaded file exists, because it is used without
	 * a null check.
	 */
	public void isExitCarchDoc(OfflineDocInfoBean currentBean,MyDialog dialog){
		this.dialog = dialog;
		docDownedFile = currentBean.getFileName();
		decfileName = currentBean.getTitleName();
		type = currentBean.getType();
		//判断是否存在下载后的原文件
		if(isDownedFileExit(currentBean.getDoc_id(), docDownedFile)){
			//判断是否存在解密后的文件
			if(isDownCarchFileExit(currentBean.getDoc_id(), docDownedFile)){
				//验证下载的文件和解密的文件是否同一个文件
				File fileDowned = new File(GlobalConstants.saveDocDownedFileDir()+ currentBean.getDoc_id()+"/"+docDownedFile);
				File fileCarch = new File(GlobalConstants.saveDocCarchFileDir()+ currentBean.getDoc_id()+"/"+docDownedFile);
				// The file under the download directory and the copy under the cache directory
				// count as the same when FileUtils.getFileByte returns equal values for both.
				int downedFile = FileUtils.getFileByte(fileDowned);
				int carchFile = FileUtils.getFileByte(fileCarch);
				if(downedFile == carchFile){
					// A matching copy is opened directly, with no decryption.
					openDoc(currentBean.getDoc_id());
				}else{
					// The dialog is shown only if it is not already showing.
					if(!dialog.isShowing()) dialog.show();
					// The static callback is registered before decryption starts, so
					// updateDocDetailBean on this instance can open the file when it finishes.
					EncryptFileUtils.upDateDocDetailBeanInter3 = this;
					EncryptFileUtils efUtils = new EncryptFileUtils(mContext,currentBean.getDoc_id(), docDownedFile, 1, "");
					efUtils.onStartCommand();
				}
			}else{
				// With no decrypted copy at all, the same decryption path runs as for a mismatched
				// copy.
				if(!dialog.isShowing()) dialog.show();
				EncryptFileUtils.upDateDocDetailBeanInter3 = this;
				EncryptFileUtils efUtils = new EncryptFileUtils(mContext,currentBean.getDoc_id(), docDownedFile, 1, "");
				efUtils.onStartCommand();
			}
		}else{
			// When no downloaded file exists, only a toast is shown and nothing is opened.
			ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
		}
		
	}
		
	/**
	 * 判断是否存在解密后的文件
	 * @param doc_id 文档id
	 * @param fileName 文件名称
	 * @return
	 */
	private boolean isDownCarchFileExit(String doc_id,String fileName){
		boolean b = false;
		try {
			// Paths are laid out as cache directory, then doc_id, then the downloaded file name.
			// The original file uses the same layout under the download directory.
			File file = new File(GlobalConstants.saveDocCarchFileDir()+doc_id+"/"+fileName);
			b = file.exists();
		} catch (Exception e) {}
		
		return b;
	}
	/**
	 * 判断是否存在下载后的原文件
	 * @param doc_id 文档id
	 * @param fileName 文件名称
	 * @return
	 */
	private boolean isDownedFileExit(String doc_id,String fileName){
		boolean b = false;
		try {
			File file = new File(GlobalConstants.saveDocDownedFileDir()+doc_id+"/"+fileName);
			b = file.exists();
		} catch (Exception e) {}
		
		return b;
	}
	
	/**
	 * 打开文档
	 */
	private void openDoc(String doc_id){
		// type must be non-null here. mp4 and mp3 go to the media player, epub to the EPUB reader,
		// and every other type to PDFActivity.
		if(type.equals("mp4") || type.equals("mp3")){
			// The player's static impl is cleared before launch. The EPUB and PDF branches do the
			// same for their activities.
			VitamioPlayerActivity.videoImpl = null;
			MediaPlayBean mediaPlayBean = new MediaPlayBean();
			mediaPlayBean.setMediaTitle(decfileName);
			mediaPlayBean.setUrlType(type);
			mediaPlayBean.setMideaUrl(GlobalConstants.saveDocCarchFileDir()+ doc_id+"/"+docDownedFile);
			Intent MP4Intent = new Intent(mContext,VitamioPlayerActivity.class);
			Bundle mBundle = new Bundle();  
			// Tells the player that the source is the decrypted cached file.
			mBundle.putBoolean("isCarchLoad", true);//是否是解密缓存下载
	         mBundle.putSerializable("serializeEntity",mediaPlayBean);  //传入自定义类  
	         MP4Intent.putExtras(mBundle);
			mContext.startActivity(MP4Intent);
		}else if(type.equals("epub")){
			EpubMainActivity.epubImpl = null;
			
			Intent EPUBIntent = new Intent(mContext,EpubMainActivity.class);
			EPUBIntent.putExtra("path",GlobalConstants.saveDocCarchFileDir()+ doc_id+"/"+docDownedFile);
			mContext.startActivity(EPUBIntent);
		}else{
			PDFActivity.pdfImpl = null;
			MediaPlayBean mediaPlayBean = new MediaPlayBean();
			mediaPlayBean.setMediaTitle(decfileName);
			mediaPlayBean.setUrlType(type);
			mediaPlayBean.setMideaUrl(GlobalConstants.saveDocCarchFileDir() + doc_id+"/"+docDownedFile);
			Intent PDFIntent = new Intent(mContext,PDFActivity.class);
			Bundle mBundle = new Bundle();  
	         mBundle.putSerializable("serializeEntity",
	                mediaPlayBean);  //传入自定义类  
	
	         PDFIntent.putExtras(mBundle);

			PDFIntent.setAction(Intent.ACTION_VIEW);

			mContext.startActivity(PDFIntent); 
		}
		
	}
	
	
	@Override
	public void updateDocDetailBean(String doc_id) {
		// The static callback is cleared first, so this instance is not called again by a later
		// decryption.
		EncryptFileUtils.upDateDocDetailBeanInter3 = null;
		if(dialog != null && dialog.isShowing() ) dialog.cancel();
		openDoc(doc_id);
	}

}
