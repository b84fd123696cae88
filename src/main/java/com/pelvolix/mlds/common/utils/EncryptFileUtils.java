/*
 * Moves a downloaded document file through AESUtils on background threads and reports on the
 * thread that built the object. service_type 0 runs sec_runnable, which passes the downing file
 * through encryptVoice into the downed directory and deletes the downing copy. service_type 1 runs
 * dec_runnable, which passes the downed file through decryptFile into the cache directory. Other
 * values do nothing. Each runnable posts to handler, which can chain the first step into the
 * second, then broadcasts DEC_FINISH and calls a static callback.
 */
package com.pelvolix.mlds.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.doc.bean.DownedDocBean;
import com.pelvolix.mlds.common.constant.GlobalConstants;

import java.io.File;

public class EncryptFileUtils {
	/**加密或者解密的类型*/
	public static final String SERVICE_TYPE="service_type";
	/**文档详情**/
	private DocDetailBean docDetail;
	/**执行下载的文档对象**/
	private DownedDocBean downedDocBean;
	private String doc_id;
	private String DEC_FINISH;
	private Context mContext;
	private Thread decThread;
	private Thread secThread;
	/**加密或者解密的类型*/
	private int service_type;
	private String successFileName;

	/**
	 * Leaves downedDocBean null, so nothing is saved after the first step.
	 */
	public EncryptFileUtils(Context context, String doc_id, String successFileName, int service_type, String DEC_FINISH) {
		mContext = context;
		this.doc_id = doc_id;
		this.service_type = service_type;
		this.DEC_FINISH = DEC_FINISH;
		this.successFileName = successFileName;
	}

	public static interface UpDateDocDetailBeanInter {
		public void updateDocDetailBean(String doc_id);
	}

	/**
	 * Leaves DEC_FINISH null, so no broadcast is sent at the end. docDetail must be non-null.
	 */
	public EncryptFileUtils(Context context, DocDetailBean docDetail, DownedDocBean downedDocBean, int service_type, String successFileName) {
		mContext = context;
		this.docDetail = docDetail;
		this.downedDocBean = downedDocBean;
		this.doc_id = docDetail.getMy_id();
		this.service_type = service_type;
		this.successFileName = successFileName;
	}

	public void onStartCommand() {
		if (service_type == 0) {
			secThread = new Thread(sec_runnable);
			secThread.start();
		} else if (service_type == 1) {
			decThread = new Thread(dec_runnable);
			decThread.start();
		}
	}

	Runnable sec_runnable = new Runnable() {
		public void run() {
		    try {
			  File fpath = new File(GlobalConstants.saveDocDownedFileDir() + doc_id+ "/");
				if (!fpath.exists()) {
					fpath.mkdirs();
				}


					AESUtils.encryptVoice(
							GlobalConstants.saveDocDowningFileDir() + doc_id + "/" + successFileName,
							GlobalConstants.saveDocDownedFileDir() + doc_id + "/" + successFileName, "12312123");

					File file = new File(GlobalConstants.saveDocDowningFileDir() + doc_id + "/" + successFileName);
					file.delete();

				// Reached only if the calls above did not throw; on failure nothing is posted, so
				// neither callback nor broadcast follows.
				Message msg = new Message();
				msg.what = 0x11115;
				handler.sendMessage(msg);
		     } catch (Exception e) {
		    	 e.printStackTrace();
			  }
		}
	};

	Runnable dec_runnable = new Runnable() {
		public void run() {
		  try {
			  	File fpath = new File(GlobalConstants.saveDocCarchFileDir() + doc_id + "/");
				if (!fpath.exists()) {
					fpath.mkdirs();
				}
				AESUtils.decryptFile(
						GlobalConstants.saveDocDownedFileDir() + doc_id + "/" + successFileName,
						GlobalConstants.saveDocCarchFileDir()  + doc_id + "/" + successFileName, "12312123");
				Message msg = new Message();
				msg.what = 0x11116;
				handler.sendMessage(msg);
		   }catch (Exception e) {
	    	  e.printStackTrace();
		   }
		}
	};

	public Thread getSecThread() {
		return secThread;
	}

	public Thread getDecThread() {return decThread;}
	public static UpDateDocDetailBeanInter upDateDocDetailBeanInter1;
	public static UpDateDocDetailBeanInter upDateDocDetailBeanInter3;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0x11115:
				// The second step runs only when a static callback is set and the cache copy is
				// missing. An existing cache copy skips straight to the finish message, and with
				// no callback the chain stops after the save.
				if (upDateDocDetailBeanInter1 != null) {
					if (!isCarchFileExit(successFileName)) {
						decThread = new Thread(dec_runnable);
						decThread.start();
					} else {
						Message msg2 = new Message();
						msg2.what = 0x11116;
						handler.sendMessage(msg2);
					}
				} else if (upDateDocDetailBeanInter3 != null) {
					if (!isCarchFileExit(successFileName)) {
						decThread = new Thread(dec_runnable);
						decThread.start();
					} else {
						Message msg2 = new Message();
						msg2.what = 0x11116;
						handler.sendMessage(msg2);
					}
				}
				if (downedDocBean != null) {
					downedDocBean.save();
				}
				break;
			case 0x11116:
				if (!TextUtils.isEmpty(DEC_FINISH)) {
					Intent intent = new Intent();
					intent.setAction(DEC_FINISH);
					intent.putExtra("successFileName", successFileName);
					mContext.sendBroadcast(intent);
				}
				// upDateDocDetailBeanInter1 wins over upDateDocDetailBeanInter3; both are static
				// and shared by every instance.
				if (upDateDocDetailBeanInter1 != null) {
					upDateDocDetailBeanInter1.updateDocDetailBean(doc_id);
				} else if (upDateDocDetailBeanInter3 != null) {
					upDateDocDetailBeanInter3.updateDocDetailBean(doc_id);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Returns true only when the cache directory already holds fileName under this doc_id; any
	 * exception reads as absent.
	 */
	private boolean isCarchFileExit(String fileName) {

		boolean falg = false;
		try {
			File file = new File(GlobalConstants.saveDocCarchFileDir() + doc_id + "/" + fileName);
			if (file.exists()) {
				falg = true;
			}
		} catch (Exception e) {
		}
		return falg;
	}
}
