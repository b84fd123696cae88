/*
 * Decides how a document is opened and drives its download. downloadFile checks the downloaded,
 * downloading and decrypted-cache copies in per-document directories, then opens the cache, waits,
 * starts decryption, or fetches the length and downloads. It also receives callbacks from the
 * length loader and the downloader, so a download runs loadDocLength, getDocSize,
 * startDownloadDoc, downloadSuccess, then decryption. setDatas must run first, since every path
 * and the file name come from it.
 */
package com.pelvolix.mlds.business.doc.controller;

import android.content.Intent;
import android.os.Bundle;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.doc.bean.DownedDocBean;
import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.OfflineDocInfoBean;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.PDFActivity;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerActivity;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.utils.AESUtils;
import com.pelvolix.mlds.common.utils.EncryptFileUtils;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.download.NetWork2G3G4G;
import com.pelvolix.mlds.component.download.front.FrontDownload;
import com.pelvolix.mlds.component.download.front.LoadDocLengthRun;
import com.pelvolix.mlds.component.third.epub.EpubMainActivity;

import java.io.File;

/**
 * 文档下载控制器
 */
public class DocDownloadController implements FrontDownload.FrontDownloadImpl, LoadDocLengthRun.DocDownloadImpl {
	private DocDetailActivity activity;
	/**
	 * True when the user chose to download or the document was already downloaded; it is saved
	 * with the offline record and handed to the activity on open.
	 */
	private boolean realyDownload;
	private String view_url;
	private String decFileName;
	/**
	 * Filled by getDocSize from the length loader before startDownloadDoc, then stored with the
	 * downloaded record.
	 */
	private int fileSize;
	private FrontDownload frontDownload;
	private String expendName;
	private String secCarchPath;
	private String secDowningPath;
	private String secDownedPath;
	public DocDownloadController(DocDetailActivity activity) {
		this.activity = activity;
	}
	public void setDatas() {
		// Each directory ends in the document id plus "/", so an id of 42 gives the directory
		// followed by "42/", and file names are appended directly.
		secDownedPath = GlobalConstants.saveDocDownedFileDir() + activity.getDetailBean().getMy_id() + "/";
		secDowningPath = GlobalConstants.saveDocDowningFileDir() + activity.getDetailBean().getMy_id() + "/";
		secCarchPath = GlobalConstants.saveDocCarchFileDir() + activity.getDetailBean().getMy_id() + "/";

		view_url = activity.getDetailBean().getUrl();
		if (!StringUtils.isEmpty(view_url)) {
			// The extension is everything after the last dot; a url with no dot gives the whole
			// url, because lastIndexOf returns -1 and substring then starts at 0.
			expendName = view_url.substring(view_url.lastIndexOf(".") + 1);
			// The stored name is the title plus extension, encrypted with AESUtils, with every "/"
			// replaced by "$" so the name cannot split into subdirectories.
			decFileName = AESUtils.encryptStr(activity.getDetailBean().getName() + "." + expendName, "12312123")
					.replace("/", "$");
		}
	}
	
	/**
	 * 文档下载规则 	
	 * (1) 如果doc已经下载到本地下载文档文件夹了，就直接打开这个文档
	 * (2) 如果还没有下载到本地，就先下载下来，再打开
	 *
	 */

	public void downloadFile(boolean realyDownload) {
		// An already downloaded document always counts as a real download, whatever the caller
		// passed.
		if (activity.isDownedDoc()) {
			this.realyDownload = true;
		} else {
			this.realyDownload = realyDownload;
		}
		if (StringUtils.isEmpty(view_url)) {
			activity.loadDialog.loadDialogDismiss();
			ToastUtils.show(activity, ResourceUtils.getString(R.string.doc_detail_head_look_refail));
		} else {
			// 随机查看音视频，不做记录
			if (!realyDownload && (activity.getDetailBean().getType().equals("mp4") || activity.getDetailBean().getType().equals("mp3"))) {
				// MP4直接打开吧
				VitamioPlayerActivity.videoImpl = null;
				// Streams audio or video from the remote url and saves nothing; the condition
				// above reads the parameter, not the field set earlier.
				MediaPlayBean mediaPlayBean = new MediaPlayBean();
				mediaPlayBean.setMediaTitle(activity.getDetailBean().getName());
				mediaPlayBean.setUrlType(activity.getDetailBean().getType());
				mediaPlayBean.setMideaUrl(
						activity.getDetailBean().getUrl());
				Intent MP4Intent = new Intent(activity, VitamioPlayerActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isCarchLoad", true);
				bundle.putSerializable("serializeEntity", mediaPlayBean);
				MP4Intent.putExtras(bundle);
				activity.startActivity(MP4Intent);
			}  else {
				// The three copies share one file name in different directories: downloading (in
				// progress or being decrypted), downloaded (encrypted) and cache (decrypted, the
				// copy actually opened).
				String downingFilename = secDowningPath + decFileName;
				String downedFilename = secDownedPath + decFileName;
				String carchFileName = secCarchPath + decFileName;
				File fileDowning = new File(downingFilename);
				File fileDowned = new File(downedFilename);
				File fileCarch = new File(carchFileName);
				
				/*
				 * 1、判断该文件是否已经被下载
				 */
				if (fileDowned.exists()) {
					/*
					 * 2、若该文件已被下载，判断该文件是否正在下载或者处于解密状态(fileDowning是否存在)</br>
					 * 若该文件正在下载或处于解密过程中，则提示用户等待，loadDialogShow();
					 */
					if (fileDowning.exists()) {
						// A downloaded file with a downloading copy still present means work is in
						// progress, so only the wait dialog is shown.
						activity.loadDialog.loadDialogShow();
					} else {
						/*
						 * 3、若不是正在下载或处于解密过程中，则判断该文件是否已经被解密到Caches文件夹
						 */
						if (fileCarch.exists()) {// 已被解密到Caches文件
							// 1.已下载文件长度
							int downedFile = FileUtils.getFileByte(fileDowned);
							// 2.已解密文件长度
							int carchFile = FileUtils.getFileByte(fileCarch);
							// Equal byte lengths count as finished decryption; for example, a
							// 1048576-byte download with a 524288-byte cache file keeps the wait
							// dialog up.
							if (downedFile == carchFile) {
								openDesDoc();
								activity.loadDialog.loadDialogDismiss();
							} else {
								activity.loadDialog.loadDialogShow();
							}
						} else {// 未被解密到Caches文件夹中
							// Type 1 decrypts an existing download without building a new
							// downloaded-document record.
							startEncryptFile(1);
						}
					}
				} else {
					// 判断网络类型
					if (PhoneUtils.isNetworkOk(activity)) {
						/*
						 * 4、若该文件未被下载，判断当前网络类型是wifi还是2g3g4g
						 * 4.1、如果是wifi,则直接下载
						 * 4.2、如果是2g3g4g,则提示用户网络连接过程，用户再次选择是否下载
						 * 
						 */
						if (PhoneUtils.getNetworkType(activity).equals("WIFI")) {
							// On WIFI the length is fetched on a background thread, and its
							// callbacks carry the download on.
							activity.loadDialog.loadDialogShow();
							loadDocLength();
						} else {
							activity.loadDialog.loadDialogDismiss();
							// On mobile data the dialog is closed and the choice is left to the
							// NetWork2G3G4G prompt.
							new NetWork2G3G4G(activity).show2G3G4G();
						}
					} else {
						ToastUtils.show(activity, activity.preStr(R.string.common_network_wrong));
					}
				}
			}

		}
	}

	// service_type 0：刚下载完成，1：已下载但未解密到Caches文件夹
	private void startEncryptFile(int service_type) {
		DownedDocBean downedDocBean = null;
		// Only a fresh download (type 0) builds a DownedDocBean; type 1 passes null to
		// EncryptFileUtils.
		if (service_type == 0) {
			downedDocBean = new DownedDocBean();
			downedDocBean.setAuthor(activity.getDetailBean().getCreate_user());
			downedDocBean.setType(activity.getDetailBean().getType());
			downedDocBean.setTitleName(activity.getDetailBean().getName());
			downedDocBean.setFileName(decFileName);
			downedDocBean.setSize(fileSize);
			downedDocBean.setUrl(view_url);
			downedDocBean.setDoc_id(activity.getDetailBean().getMy_id());
		}
		EncryptFileUtils efUtils = new EncryptFileUtils(activity, activity.getDetailBean(), downedDocBean, service_type,
				decFileName);
		efUtils.onStartCommand();
	}

	/**
	 * 文件下载成功后发消息</br>
	 * 1,用于更新已下载文件的UI</br>
	 * 2,保存已下载文档信息</br>
	 */
	@Override
	public void downloadSuccess() {
		OfflineDocInfoBean docInfoBean = new OfflineDocInfoBean();
		docInfoBean.setOrgName(ZXYApplication.getLogin_Org());
		docInfoBean.setUser_id(ZXYApplication.getUserId_2());
		docInfoBean.setFileName(decFileName);
		docInfoBean.setTitleName(activity.getDetailBean().getName());
		docInfoBean.setSize(fileSize);
		docInfoBean.setUrl(view_url);
		docInfoBean.setAuthor(activity.getDetailBean().getCreate_user());
		docInfoBean.setType(activity.getDetailBean().getType());
		docInfoBean.setDoc_id(activity.getDetailBean().getMy_id());
		docInfoBean.setCover(activity.getDetailBean().getCover());
		docInfoBean.setRealyDownload(realyDownload);
		// The offline record is saved before decryption starts, and the broadcast afterwards tells
		// the offline list to refresh.
		docInfoBean.save();
		startEncryptFile(0);// 下载成功后，调用进行解密和其他操作
		Intent intent = new Intent("com.pelvolix.mlds.business.offline.view.OfflineCourseFragment.refreshReceiver");
		activity.sendBroadcast(intent);
	}

	@Override
	public void downloadFail() {
		ToastUtils.show(activity, activity.preStr(R.string.doc_detail_head_look_refail));
	}

	// ----------------------下载相关------------------------
	@Override
	public void getDocSize(int fileSize) {
		this.fileSize = fileSize;
	}

	@Override
	public void startDownloadDoc() {
		// 文件夹加载路径
		File file = new File(secDowningPath);
		// The per-document downloading directory is created first so the downloader can write into
		// it.
		if (!file.exists()) {
			file.mkdirs();
		}
		if (StringUtils.isEmpty(view_url)) {
			ToastUtils.show(activity, activity.preStr(R.string.doc_detail_head_look_refail));
		} else {
			activity.loadDialog.loadDialogDismiss();
			// 文件存放地址
			String downFilename = secDowningPath + decFileName;
			frontDownload = new FrontDownload(activity, this);
			try {
				// Exceptions from starting the download are only logged, and the dialog is already
				// closed at this point.
				frontDownload.startDownload(view_url, downFilename, fileSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void loadDocLength() {
		// A new thread keeps the network lookup off the UI thread; results come back through
		// getDocSize and startDownloadDoc.
		new Thread(new LoadDocLengthRun(activity, this, view_url)).start();
	}

	public void openDesDoc() {
		// 标记是否为真正下载的文档
		activity.setDownedDoc(realyDownload);
		// Audio and video play from the remote url, epub opens the decrypted cache file by path,
		// and every other type goes to the PDF viewer with the cache path.
		if (activity.getDetailBean().getType().equals("mp4") || activity.getDetailBean().getType().equals("mp3")) {
			VitamioPlayerActivity.videoImpl = null;
			MediaPlayBean mediaPlayBean = new MediaPlayBean();
			mediaPlayBean.setMediaTitle(activity.getDetailBean().getName());
			mediaPlayBean.setUrlType(activity.getDetailBean().getType());
			mediaPlayBean.setMideaUrl(
					activity.getDetailBean().getUrl());
			Intent MP4Intent = new Intent(activity, VitamioPlayerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isCarchLoad", true);
			bundle.putSerializable("serializeEntity", mediaPlayBean);
			MP4Intent.putExtras(bundle);
			activity.startActivity(MP4Intent);
		} else if (activity.getDetailBean().getType().equals("epub")) {
			// 跳转epub
			EpubMainActivity.epubImpl = null;
			Intent EPUBIntent = new Intent(activity, EpubMainActivity.class);
			EPUBIntent.putExtra("path", secCarchPath + decFileName);
			activity.startActivity(EPUBIntent);
		} else {
			// 跳转PDF
			PDFActivity.pdfImpl = null;
			MediaPlayBean mediaPlayBean = new MediaPlayBean();
			mediaPlayBean.setMediaTitle(activity.getDetailBean().getName());
			mediaPlayBean.setUrlType(activity.getDetailBean().getType());
			mediaPlayBean.setMideaUrl(secCarchPath + decFileName);
			Intent PDFIntent = new Intent(activity, PDFActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("serializeEntity", mediaPlayBean);
			PDFIntent.putExtras(bundle);
			PDFIntent.setAction(Intent.ACTION_VIEW);
			activity.startActivity(PDFIntent);
		}
	}

	/**
	 * 判断是否已下载了
	 */
	public boolean hasDownloadFile() {
		boolean hasDownloadFile;
		try {
			// Only the downloaded copy is checked, not the cache copy or one still in progress.
			String downedFilename = secDownedPath + decFileName;
			File fileDowned = new File(downedFilename);
			hasDownloadFile = fileDowned.exists();
		} catch (Exception e) {
			e.printStackTrace();
			hasDownloadFile = false;
		}
		return hasDownloadFile;
	}

	public void stopDownload() {
		// Does nothing unless startDownloadDoc has created a downloader.
		if (frontDownload != null) {
			frontDownload.onDestroy();
		}
	}

}
