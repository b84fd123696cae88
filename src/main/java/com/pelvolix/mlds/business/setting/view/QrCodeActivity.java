/*
 * Displays a QR image stored in a cache file named qr.jpg, fetching it first when needed. The
 * server address comes from PreferencesDB. If the update flag is set, the image is always
 * downloaded; otherwise the cached file is decoded, and a download happens only when the file is
 * missing. Downloads run LoadHeadImage on a new thread with the loading dialog open, and mHandler
 * shows the bitmap or a failure toast and closes the dialog.
 */
package com.pelvolix.mlds.business.setting.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.controller.LoadHeadImage;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.myview.dialog.MyDialog;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.BitmapUtils;
import com.pelvolix.mlds.common.utils.FileCache;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;

import java.io.File;

@SuppressLint("HandlerLeak")
public class QrCodeActivity extends BaseActivity {
	  private TitleView title;
	  private ImageView qr_image;
	  private LinearLayout qr_layouy;
	  private MyDialog dialog;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	setContentView(R.layout.setting_qr_code);
			initView();
	    }
	    
	    private void initView() {
	    	dialog=new MyDialog(this);
	    	title=(TitleView)findViewById(R.id.layout_title);
	    	title.setTitleAndBackEvent(ResourceUtils.getString(R.string.qr_code));
	    	qr_image=(ImageView)findViewById(R.id.qr_image);
	    	qr_layouy=(LinearLayout)findViewById(R.id.qr_layouy);
	    	String url=PreferencesDB.getInstance().getServerQrUrl();
	    	if(PreferencesDB.getInstance().getIsUpdata()){//更新二维码
	    		dialog.show();
	    		new Thread(new LoadHeadImage(url, mHandler,this,"qr.jpg")).start();
	    	}else{
	    		showHead(url);
	    	}
		}
	    
	    /**显示二维码*/
	    private void showHead(String url){
	    	String path=new FileCache(this).getHeadPath("qr.jpg");
			File file=new File(path);
			// If the file exists but decoding returns null, nothing is shown and no download is
			// tried, so qr_layouy keeps its current visibility.
			if(file.exists()){
				Bitmap bmp=BitmapUtils.getimage(path);
				if(null!=bmp){
					qr_layouy.setVisibility(View.VISIBLE);
					qr_image.setImageBitmap(bmp);
				}
			}else{
				dialog.show();
				new Thread(new LoadHeadImage(url, mHandler,this,"qr.jpg")).start();
			}
	    }
	    
	    /**
	     * Code 10001 carries the downloaded Bitmap in msg.obj and reveals the layout, and code
	     * 10002 shows the loading-failure toast; both close the dialog that was opened before the
	     * thread started.
	     */
	    private Handler mHandler = new Handler() {
	    	@Override
	    	public void handleMessage(Message msg) {
	    		switch (msg.what) {
	    		case 10001:
	    			qr_layouy.setVisibility(View.VISIBLE);
	    			Bitmap mbitmap = (Bitmap) msg.obj;
	    			qr_image.setImageBitmap(mbitmap);
	    			dialog.cancel();
	    			break;
	    		case 10002:
	    			 ToastUtils.show(QrCodeActivity.this, ResourceUtils.getString(R.string.loading_fail));
	    			 dialog.cancel();
	    			break;
	    		default:
	    			break;
	    		}
	    	}
	    };
}
