/*
 * Shows a grid of images to pick from and returns the picked paths through the shared
 * ZXYApplication.selectPathMap. initView reads the intent's code. A code of 100 loads the
 * folderPath folder and 200 loads all images. Any other code, including a missing extra (which
 * reads as -1), loads neither. The adapter works on a private copy of the current selection. The
 * top-right button writes that copy back and closes the page, while back closes it and leaves the
 * shared map as it was.
 */
package com.pelvolix.mlds.common.picture.view;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.skin.view.SkinImageView;
import com.pelvolix.mlds.common.picture.adapter.PhotoWallAdapter;
import com.pelvolix.mlds.common.picture.controller.SelectPictuerController;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.HashMap;

/**
 * 选择照片/相册选择页面（图片）
 * 
 */
public class PhotoWallActivity extends SimpleActivity {
    private GridView allImage;
    private SelectPictuerController controller;
    private SkinImageView backImg;
    private TextView tvTitle; // 标题
    private TextView tvRight; // 完成按钮
    private String currentFolder = null; // 当前路径目录
    private int code; // 请求码
    private boolean isLatest;
    private PhotoWallAdapter photoWallAdapter;
    private HashMap<String, String> selectionImage;

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.common_activity_title_textview);
        backImg = (SkinImageView) findViewById(R.id.backImg);
        allImage = (GridView) baseView.findViewById(R.id.photo_wall_grid);
        tvRight = (TextView) findViewById(R.id.topbar_right_btn);
        controller = new SelectPictuerController(this, false);
        // 加载全部或者选择一个文件夹图片
        code = getIntent().getIntExtra("code", -1);
        tvRight.setVisibility(View.VISIBLE);
        if (code == 100) {
            // 获取文件夹名称,如果没有需要传参数过来，否则保持不变
            String folderPath = getIntent().getStringExtra("folderPath");
            // Reloads only when the passed folder differs from currentFolder. On first entry
            // currentFolder is null, so any non-null folderPath triggers updateView(100, folder).
            if (isLatest || folderPath != null && !folderPath.equals(currentFolder)) {
                currentFolder = folderPath;
                controller.updateView(100, currentFolder);
            }
        } else if (code == 200) {
            controller.updateView(200, null);
            tvTitle.setText(ResourceUtils.getString(R.string.photo_img));
        }

        // 创建pathMap 记录
        selectionImage = new HashMap<String, String>();
        // Edits made in the grid stay local until the done button copies them back.
        selectionImage.putAll(ZXYApplication.selectPathMap);
        updataButton(ZXYApplication.selectPathMap.size());
    }

    @Override
    protected void initEvent() {
        // Needs the controller and its list, which initView builds, so initView must run first.
        photoWallAdapter = new PhotoWallAdapter(mContext, controller.getList(), selectionImage);
        allImage.setAdapter(photoWallAdapter);
        tvTitle.setText(ResourceUtils.getString(R.string.photo_img));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(mContext);
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the shared map wholesale with the adapter's selection and raises
                // ZXYApplication.isRefresh.
                ZXYApplication.isRefresh = true;
                ZXYApplication.selectPathMap.clear();
                ZXYApplication.selectPathMap.putAll(photoWallAdapter
                        .getSelectionMap());
                ActivityUtils.finishActivity(mContext);
            }
        });
    }

    /**
     * Labels the done button. A count of zero shows the plain success text; otherwise every %s in
     * photo_size becomes the count, so 3 selected shows that text with 3 in place of %s.
     */
    public void updataButton(int size) {
        tvRight.setText(size == 0 ? ResourceUtils.getString(R.string.suceess)
                :  ResourceUtils.getString(R.string.photo_size).replace("%s", String.valueOf(size)));
    }

    @Override
    public int getLayout() {
        return R.layout.common_photo_wall;
    }

    @Override
    public SimpleControllerImpl getController() {
        return null;
    }
}
