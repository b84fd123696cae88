/*
 * Shows the image folders supplied by SelectPictuerController in a list and opens
 * PhotoWallActivity for the tapped row. initView finds the views, and initEvent then builds the
 * controller, fills the list and wires the taps. The first row asks the wall for all images and
 * any other row asks for one folder, after which BaseActivity.mActivity is finished.
 */
package com.pelvolix.mlds.common.picture.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.skin.view.SkinImageView;
import com.pelvolix.mlds.common.picture.adapter.PhotoAlbumLVAdapter;
import com.pelvolix.mlds.common.picture.bean.PhotoAlbumLVItem;
import com.pelvolix.mlds.common.picture.controller.SelectPictuerController;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 相册页面（获取文件夹列表）
 * 
 */
public class PhotoAlbumActivity extends SimpleActivity {
	private ListView listView;// 文件夹列表
	private TextView tvTitle;
	private SkinImageView backImg;
	private SelectPictuerController controller;

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.select_img_listView);
		tvTitle = (TextView) findViewById(R.id.common_activity_title_textview);
		backImg = (SkinImageView) findViewById(R.id.backImg);
		//检查SD卡是否可用
		if(!FileUtils.isSDcardOK()){
			// Only warns: the page still builds its folder list afterwards.
			ToastUtils.show(mContext, R.string.empyt_sdcard);
		}
	}

	@Override
	protected void initEvent() {
		controller = new SelectPictuerController(mContext, true);
		final PhotoAlbumLVAdapter adapter = new PhotoAlbumLVAdapter(this,controller.getPhotoAlbumLVItems());
		listView.setAdapter(adapter);
		tvTitle.setText(ResourceUtils.getString(R.string.photo_select));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PhotoAlbumActivity.this,PhotoWallActivity.class);
				//复用已存在的图片墙页面
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				//200表示全部图片，100表示进入指定文件夹
				if(position == 0){
					// Row 0 sends no folderPath, and the wall loads everything via updateView(200,
					// null).
					intent.putExtra("code", 200);
				}else{
					intent.putExtra("code", 100);
					// Indexes controller.getPhotoAlbumLVItems() by the tapped position, so that
					// list's order must match the rows the adapter shows.
					intent.putExtra("folderPath", ((PhotoAlbumLVItem) controller.getPhotoAlbumLVItems().get(position)).getPathName());
				}
				// Going through ActivityUtils pairs the start and the finish with the AnimUtils
				// enter and exit animations.
				ActivityUtils.startActivity(BaseActivity.mActivity, intent);
				ActivityUtils.finishActivity(BaseActivity.mActivity);
			}
		});
		backImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes only this page, with the exit animation.
				ActivityUtils.finishActivity(mContext);
			}
		});
	}

	@Override
	public int getLayout() {
		return R.layout.common_photo_album;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}
}
