/*
 * Shows an image from a URL and makes it tappable to open a full-size preview. loadUrl passes the
 * URL and a fallback drawable resource to the application's shared image loader. It then installs
 * a click listener that starts PreviewPictureActivity with the URL, position 0 and the fallback
 * resource, or shows a toast when the URL is empty.
 */
package com.pelvolix.mlds.common.myview.imageview.scaleview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * Logo
 */

public class LogoImageView extends ImageView {

    /**
     * Construction context, used later to build the preview Intent and to show the toast.
     */
    private Context mContext;

    public LogoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Each call replaces the previous click listener, so a tap previews the URL from the latest
     * call. The same defaultPhoto resource goes into all three configDisplay slots.
     */
    public void loadUrl(final String imageUrl, final int defaultPhoto) {
        ZXYApplication.imageLoader.displayImage(
                imageUrl,
                this,
                ImageLoaderHelper.configDisplay(defaultPhoto, defaultPhoto, defaultPhoto));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs at click time, so an empty or null URL still gets a listener and
                // answers the tap with a toast instead of an empty preview.
                if (!StringUtils.isEmpty(imageUrl)) {
                    Intent intent = new Intent(mContext, PreviewPictureActivity.class);
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("position", 0);
                    intent.putExtra("drawable", defaultPhoto);
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.show(mContext, "暂无预览图");
                }
            }
        });
    }
}
