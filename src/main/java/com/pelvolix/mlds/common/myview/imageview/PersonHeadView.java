/*
 * Round avatar view that lets the user pick, crop and upload a head photo, and shows cached or
 * downloaded heads. By default a tap opens a bottom popup whose buttons start the camera, the
 * gallery or a full-size viewer. mContext must be an Activity that forwards its onActivityResult
 * here, where camera and gallery results go to the system crop activity and the 300x300 crop is
 * saved, queued in UploadBitmap.bmp and uploaded. mHandler receives the upload response,
 * image-load results and dialog signals, and updates the view, the local user record and
 * updatePhotoResult. showHead must run first, because it creates fileCache and sets imagePath.
 */
package com.pelvolix.mlds.common.myview.imageview;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.UploadBitmapBean;
import com.pelvolix.mlds.business.community.controller.UploadBitmap;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.controller.LoadHeadImage;
import com.pelvolix.mlds.business.person.view.HeadViewActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.myview.dialog.MyDialog;
import com.pelvolix.mlds.common.myview.popupwindow.BottomPopupWindow;
import com.pelvolix.mlds.common.utils.BitmapUtils;
import com.pelvolix.mlds.common.utils.FileCache;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.io.File;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class PersonHeadView extends ImageView implements View.OnClickListener {
	private Context mContext;
	private BottomPopupWindow headPup;
	private MyDialog myDialog;
	private View parentView;
	/*****************图片路径******************/
	private String imagePath;
	public static final String IMAGEURL = "imageUrl";
	/*****************请求图片个状态******************/
	public static final int REQUEST_ALBUM = 8001;
	public static final int REQUEST_CAMERA = 8002;
	public static final int REQUEST_CUT = 8003;

	/**
	 * headBitmap is the cached head last decoded by showHead; photo is the latest cropped image,
	 * which updateHead shows after a successful upload.
	 */
	private Bitmap headBitmap;
	private Bitmap  photo;
	private String imageUrl;// url
	private FileCache fileCache;
	
	/**请求是否上传头像成功 ***/
	private String updatePhotoResult="0";
	public PersonHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// 初始化选择框
		this.myDialog = new MyDialog(mContext);
		// 设置监听
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showHeadPUP();
			}
		});
	}

	/**
	 * The popup is shown against this view, so set it before the first tap.
	 */
	public void setParentView(View parentView) {
		this.parentView = parentView;
	}

	// 头像set方法
	public void setPersonOnClick(OnClickListener myOnClickListener) {
		// Replaces the default listener that opens the head popup.
		this.setOnClickListener(myOnClickListener);
	}

	/** 展示选择头像 **/
	public void showHeadPUP() {
		// 初始化布局titleview
		headPup = new BottomPopupWindow(mContext, R.layout.common_show_head_pup);
		// 初始化弹窗
		headPup.showPopup(parentView);

		Button btn_photograph = (Button) headPup.getContentView().findViewById(R.id.btn_photograph);
		Button btn_photo_album = (Button) headPup.getContentView().findViewById(R.id.btn_photo_album);
		Button look_photo = (Button) headPup.getContentView().findViewById(R.id.look_photo);
		Button btn_cancel = (Button) headPup.getContentView().findViewById(R.id.btn_cancel);

		btn_photograph.setOnClickListener(this);
		btn_photo_album.setOnClickListener(this);
		look_photo.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	/**弹出窗口监听事件***/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.look_photo:
			lookPhoto();
			break;
		case R.id.btn_photograph:
			photoGraph();
			break;
		case R.id.btn_photo_album:
			photoAlbum();
			break;
		case R.id.btn_cancel:
			dismissPup();
			break;
		}
	}

	/**拍照**/
	private void photoGraph() {
		headPup.dismiss();
		// The camera writes its image to head.jpg at the external storage root; onActivityResult
		// reads that same file for REQUEST_CAMERA.
		Intent in = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		in.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg")));
		((Activity) mContext).startActivityForResult(in, REQUEST_CAMERA);
	}

	/**相册**/
	private void photoAlbum() {
		headPup.dismiss();
		Intent i = new Intent(Intent.ACTION_PICK, null);
		// The picked image's URI comes back as the data of the result Intent.
		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		((Activity) mContext).startActivityForResult(i, REQUEST_ALBUM);
	}

	/** 看大图 **/
	private void lookPhoto() {
		headPup.dismiss();
		Intent intent = new Intent(mContext, HeadViewActivity.class);
		mContext.startActivity(intent);
	}

	/**取消**/
	private void dismissPup() {
		headPup.dismiss();
	}

	/****************************** 初始化 **********************************/
	/** 初始化用户头像 **/
	public void showHead(String imageUrlPath, boolean isShowMySel) {
		// Recreates fileCache and imagePath on each call; crop saving and handler cases 4 and 7
		// depend on them.
		fileCache = new FileCache(mContext);
		imagePath = fileCache.getHeadPath("head.jpg");

		// Remote branch: taken when not showing the user's own head and imageUrlPath is not an
		// existing local file, and it loads only when there is network. Otherwise the cached
		// head.jpg is decoded, if it exists, and drawn round, and imageUrlPath is not read.
		if (!isShowMySel && !FileUtils.fileIsExists(imageUrlPath)) { //是否为需要显示自己（用户信息）
			imageUrl = imageUrlPath;
			if (PhoneUtils.isNetworkOk(mContext)) {
				loadOnlineHead(imageUrlPath);
				
			}
		} else {
			File file = new File(imagePath);
			if(file.exists()){
				headBitmap = BitmapUtils.getimage(imagePath);
				if (null != headBitmap) {
					this.setImageBitmap(BitmapUtils.toRoundBitmap(headBitmap));
				}
			}
		}
	}

	/**从网络中加载图片**/
	private void loadOnlineHead(String imageUrlPath) {
		// Runs the loader on a new thread and hands it mHandler, so any message it posts is
		// handled on the thread that built this view.
		new Thread(new LoadHeadImage(imageUrlPath, mHandler, mContext,
				"head.jpg")).start();
	}

	/**更新head ****/
	private void updateHead() {
		try {
			// Stores the external-storage head.jpg path as head_photo for the user matching the
			// current id and login org.
			ContentValues values = new ContentValues();
			values.put("head_photo", Environment.getExternalStorageDirectory() + "/head.jpg");
			DataSupport.updateAll(UserBean.class, values, " my_id = ? and login_org = ? ",
					ZXYApplication.getUserId_2(), ZXYApplication.getLogin_Org());
		} catch (Exception e) {
			// A database failure is only logged; the toast, the image update and the broadcast
			// still happen.
			e.printStackTrace();
		}

		ToastUtils.show(mContext, ResourceUtils.getString(R.string.main_upload_success));
		this.setImageBitmap(BitmapUtils.toRoundBitmap(photo));
		mContext.sendBroadcast(new Intent("com.pelvolix.mlds.business.action.update.image"));		
	}

	/**处理返回 ***/
	Handler mHandler = new Handler( new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			/******************* 请求接口成功 ************************/
			case 3:
				/**上传图片**/
				String result = "0";
				// If msg.obj is not JSON or has no result field, result stays "0" and only
				// updatePhotoResult changes.
				try {
					JSONObject object = new JSONObject((String) msg.obj);
					result = object.getString("result");
				} catch (Exception e) {
					e.printStackTrace();
				}
				updatePhotoResult = result;
				if (result.equals("1")) {
					updateHead();
				}

				break;
			/*****************显示弹窗 **********************/
			case 1:
				showDialog();
				break;
			/******************* 获取网络图片头像代码**********************/
			case 10002:
				// Falls back to the default_user drawable, drawn round.
				setImageBitmap(BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.default_user)));
				break;
			case 10001:// 获取成功
				Bitmap bmp = (Bitmap) msg.obj;
				setImageBitmap(BitmapUtils.toRoundBitmap(bmp));
				break;
			case 4:
				// Cases 4 and 7 save headBitmap back to head.jpg, then show either a generic error
				// or the message of the BaseJson in msg.obj.
				fileCache.saveBitmapFile(headBitmap, "head.jpg");
				ToastUtils.show(mContext, ResourceUtils
						.getString(R.string.common_request_exception));
				break;
			case 7:
				fileCache.saveBitmapFile(headBitmap, "head.jpg");
				ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
				break;
			default:
				// Any other code closes the progress dialog.
				closeDialog();
				break;
			}
			return true;
		}
	});

	/*******************图片选择 设置网络图片 ******************************/
	/**接受回调返回的照片***/
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode 0 is Activity.RESULT_CANCELED, so a cancelled pick, shot or crop is ignored.
		if (resultCode == 0)
			return;
		switch (requestCode) {
		case REQUEST_ALBUM: // 相册
			if (data == null) {
				return;
			} else {
				// A gallery result without data ends here; with data, the picked URI is cropped.
				startPhotoZoom(data.getData());
				break;
			}

		case REQUEST_CAMERA:// 相机
			//调用摄像头回来
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/head.jpg");
			startPhotoZoom(Uri.fromFile(temp));
			break;

		case REQUEST_CUT: // 处理缩放或裁剪的照片
			if (data == null)
				return;
			else
				setPicToView(data);
			break;
		}
		
	}

	/**切图片***/
	public void startPhotoZoom(Uri uri) {
		
		// Asks the system crop action for a 1:1 crop scaled to 300x300 and returned inline; 8003
		// equals REQUEST_CUT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		((Activity) mContext).startActivityForResult(intent, 8003);
	}

	/***切图片融入 **/
	private void setPicToView(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			// The Parcelable stored under "data" is the cropped bitmap.
			photo = bundle.getParcelable("data");
			if (photo != null) {
				// The upload starts only if saving to the cache succeeded; imageUrl then points at
				// the local path.
				boolean flag = fileCache.saveBitmapFile(
						photo, "head.jpg");
				// 上传
				if (flag) {
					// Queues the bitmap with its path in UploadBitmap's shared static list before
					// the request is sent.
					UploadBitmap.bmp.add(new UploadBitmapBean(photo, imagePath));
					requestCentrality();
					imageUrl = imagePath;
				}
			}
		}
	}

	/** 请求服务器,上传图片 **/
	private void requestCentrality() {
		// 第一步：检查网络是否连接异常
		if (!PhoneUtils.isNetworkOk(mContext)) {
			// Without network the toast is the only effect; the queued bitmap is not removed here.
			ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_network_wrong));
		} else {
			// 请求服务器
			RequestTask.httpParams(RequestTask.getUrl("user/uploadHeadPhoto"),
					RequestParams.get_METHOD_UPLOAD(), mHandler);
		}
	}
	

	public String getImageUrl() {
		return imageUrl;
	}

	/** 展示dialog **/
	protected void showDialog() {
		try {
			// The isShowing checks keep repeated show and close calls harmless; any exception is
			// only logged.
			if (myDialog != null && !myDialog.isShowing()) {
				myDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*** 关闭dialog **/
	protected void closeDialog() {
		try {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getUpdatePhotoResult() {
		// Reports "0" whenever StringUtils.isEmpty is true for the stored value.
		return StringUtils.isEmpty(updatePhotoResult)?"0":updatePhotoResult;
	}

	public void setUpdatePhotoResult(String updatePhotoResult) {
		this.updatePhotoResult = updatePhotoResult;
	}

}
