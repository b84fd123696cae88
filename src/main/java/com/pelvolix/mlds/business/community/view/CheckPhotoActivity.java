/*
 * Shows the images passed under the intent key "serializeEntity" in a grid and lets the user
 * confirm them. Confirming appends every item of the static UploadBitmap.temp list to
 * UploadBitmap.bmp and closes the screen. Whether or not the user confirms, destroying the
 * activity empties temp and the adapter's cache.
 */
package com.pelvolix.mlds.business.community.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.adapter.PhotoCheckAdapter;
import com.pelvolix.mlds.business.community.bean.ImageItem;
import com.pelvolix.mlds.business.community.controller.UploadBitmap;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 *  查看九宫格图片
 */
@SuppressLint("HandlerLeak")
public class CheckPhotoActivity extends BaseActionbarActivity implements View.OnClickListener{

    private View baseView;
    private GridView gv;
    private PhotoCheckAdapter adapter;

    public Button sure_btn;
    private List<ImageItem> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before anything else so the list is ready when initWidgetView hands it to the
        // adapter; the cast is unchecked.
        dataList = (List<ImageItem>) getIntent().getSerializableExtra("serializeEntity");
        // baseView is inflated before super.onCreate, so getBaseView already returns it if the
        // base class asks for it there.
        baseView = InflaterUtils.inflater(this, R.layout.community_activity_album_choose);
        super.onCreate(savedInstanceState);
        setContentView(baseView);
        initWidgetView();
    }

    private void initWidgetView(){
        // The shared layout's send button is hidden; INVISIBLE still keeps its space in the
        // layout.
        findViewById(R.id.send_btn).setVisibility(View.INVISIBLE);

        sure_btn = (Button) findViewById(R.id.sure_btn);
        gv = (GridView) findViewById(R.id.pic_choose_gridview);
        // Colour 0 is fully transparent, so tapped cells get no selector highlight.
        gv.setSelector(new ColorDrawable(0));
        adapter = new PhotoCheckAdapter(this, dataList);
        gv.setAdapter(adapter);

        sure_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sure_btn:
                // temp moves into bmp only on confirm; backing out leaves bmp unchanged, and
                // onDestroy still clears temp.
                UploadBitmap.bmp.addAll(UploadBitmap.temp);
                ActivityUtils.finishActivity(CheckPhotoActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UploadBitmap.temp.clear();
        adapter.clearCache();
    }

    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public String actionBarTitle() {
        return ResourceUtils.getString(R.string.albums);
    }

}
