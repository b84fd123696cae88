/*
 * Coordinates the document detail screen. The constructor builds a tab pager, a bottom tab bar
 * controller and a download controller, all tied to the same activity, and most public methods
 * then forward to the download controller. initLookStatus reads the loaded bean's permission flag
 * to show or hide the no-permission view. deleteDoc clears offline copies saved without a real
 * download.
 */
package com.pelvolix.mlds.business.doc.controller;

import android.view.View;

import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.OfflineDocInfoBean;
import com.pelvolix.mlds.business.offline.controller.OffineDao;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl;
import com.pelvolix.mlds.common.constant.GlobalConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 文档详情控制器
 */
public class DocDetailController implements SimpleActivity.SubDisControllerImpl {
	private DocDetailActivity activity;
	private TabViewPagerController tabPagerController;
	private TabBottomController tabBottomController;
	private DocDownloadController downloadController;

	public DocDetailController(DocDetailActivity activity) {
		this.activity = activity;
		tabPagerController = new TabViewPagerController(activity);
		tabBottomController = new TabBottomController(activity);
		downloadController = new DocDownloadController(activity);
	}

	/**
	 * 检测查看权限
	 */
	public void initLookStatus() {
		// Any failure here, such as the detail bean not yet being loaded, lands in the catch and
		// shows the no-permission view, so viewing is refused by default.
		try {
			int status = activity.getDetailBean().getHas_permission();
			switch (status) {
				case 0 :
					activity.getNotLookView().setVisibility(View.VISIBLE);
					break;
				case 1 :
					// The bottom bar is shown only in the permitted case; the other branches leave
					// it in whatever state it already had.
					activity.getTabBottomView().showView();
					activity.getNotLookView().setVisibility(View.GONE);
					break;
				default :
					activity.getNotLookView().setVisibility(View.VISIBLE);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.getNotLookView().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 删除文档
	 */
	public void deleteDoc() throws Exception {
		// Picks the current organisation's and user's offline entries whose realyDownload column
		// matches "0".
		List<OfflineDocInfoBean> docInfoBeans = DataSupport.where(" orgName = ? and user_id = ? and realyDownload = ?",
				ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), "0").find(OfflineDocInfoBean.class);
		List<OfflineDocInfoBean> deletDocBean = new ArrayList<>();
		for (OfflineDocInfoBean docBean : docInfoBeans) {
			// Each record maps to two files named doc_id/fileName, one in the downloaded directory
			// and one in the decrypted cache directory; each is removed only if it exists.
			File file = new File(GlobalConstants.saveDocDownedFileDir() + docBean.getDoc_id() + "/"
					+ docBean.getFileName());
			File fileCarch = new File(GlobalConstants.saveDocCarchFileDir() + docBean.getDoc_id() + "/"
					+ docBean.getFileName());
			if (file.exists()) {
				file.delete();
			}
			if (fileCarch.exists()) {
				fileCarch.delete();
			}
			// The database row is deleted even when neither file existed, so stale records are
			// cleared too.
			new OffineDao().deleteDoc(docBean.getDoc_id(), docBean.getTitleName());
			deletDocBean.add(docBean);
		}
	}

	public void setDownloadController() {
		// Needs the detail bean to be loaded, because the download controller takes its paths and
		// file name from it; call this before downloadFile, loadDocLength or hasDownloadFile.
		downloadController.setDatas();
	}

	public void downloadFile(boolean realyDownload) {
		downloadController.downloadFile(realyDownload);
	}

	public void loadDocLength() {
		downloadController.loadDocLength();
	}

	public void finishDesDoc() {
		downloadController.openDesDoc();
	}

	public TabBottomController getTabBottomController() {
		return tabBottomController;
	}

	public TabViewPagerController getTabPagerController() {
		return tabPagerController;
	}

	public boolean hasDownloadFile() {
		return downloadController.hasDownloadFile();
	}

	@Override
	public DisControllerImpl getDisControllerImpl() {
		// The tab pager doubles as the display controller the base activity asks for.
		return tabPagerController;
	}

	public DocDownloadController getDownloadController() {
		return downloadController;
	}
}
