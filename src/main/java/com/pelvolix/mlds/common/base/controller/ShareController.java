/*
 * Prepares share content from a ShareBean and sends it to WeChat chat or timeline, to QQ/QZone or
 * to a ShareActivity, and also builds Weibo message objects. parasmBean stores the bean and starts
 * ImageTask. In the background the task caches the bean's default drawable as a file, then
 * downloads and compresses the bean's online picture; back on the main thread it routes by myTag.
 * Call setMyTag, and setIsQShare when the QZone path needs the downloaded picture as a file,
 * before parasmBean. When the picture cannot be loaded, the paths that use an image fall back to
 * the bean's local drawable.
 */
package com.pelvolix.mlds.common.base.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.ShareActivity;
import com.pelvolix.mlds.common.base.bean.PresetBean;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.FileCache;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.ImageViewUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ShareUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.common.utils.Util;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * 相应微信好友，朋友圈，微头条，新浪分享，qq ， qqZone分享相关的配置
 */

public class ShareController {
    private static final int THUMB_SIZE = 150;
    /**
     * Selects the target in ImageTask.onPostExecute: 1 opens ShareActivity, 2 shares to the WeChat
     * timeline, 3 to a WeChat chat, 4 to QZone; any other value does nothing.
     */
    private  int myTag;
    public static WeiXinControll weiXinControll;
    public static QQshare qQshare;
    private ShareBean shareBean;
    private Activity mContext;
    private FileCache fileCache;
    /**
     * When true, getBitmap also saves the downloaded picture to the file cache under the bean id,
     * and the QZone share reads that file as imageLocalUrl.
     */
    private boolean isQShare;
    public static final int IMAGE_SIZE=1024*32;//32KB 
    /**
     * Receives the share-count response from shareAskStatistics; every message is consumed with no
     * action.
     */
    private Handler shareHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 分享统计
            switch (msg.what) {
                default:
                    break;
            }
            return true;
        }
    });

    public void setMyTag(int myTag) {
        this.myTag = myTag;
    }

    public void setIsQShare(boolean isQshare){
        this.isQShare=isQshare;
    }
    public ShareController(Activity context) {
        mContext = context;
        fileCache = new FileCache(mContext);
    }

    public void setBean(ShareBean bean) {
        this.shareBean = bean;
    }

    /**
     * 解析分享数据
     * @param response
     */
    public void parasmJson(String response) {
        // Replaces the current bean without starting the image task.
        shareBean = JsonUtils.parseToObjectBean(response, ShareBean.class);
    }

    /**
     * 调分享代码之前先传好ShareBean
     * @param bean
     */
    public void parasmBean(ShareBean bean) {
        shareBean = bean;
        // The bean must be set first, because the task reads shareBean in the background and again
        // when routing.
        new ImageTask().execute();
    }

    public Bitmap getUrlImage() {
        // The default drawable is written to the cache before the download, so the QZone fallback
        // has a file even when getBitmap returns null.
        saveImage();
        Bitmap bitmap = getBitmap();
        return bitmap;
    }


    private class ImageTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread after doInBackground; result is null when the online picture
            // could not be loaded.
            switch (myTag) {
                case 1:
                    getWebpageObj();
                    break;
                case 2:
                    shareWebPage(false, result);
                    break;
                case 3:
                    shareWebPage(true, result);
                    break;
                case 4:
                    // A null download passes true, which selects the cached default image file.
                    shareWebPageQzone(result == null ? true : false);
                    break;
            }
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return getUrlImage();
        }
    }

    private void getWebpageObj() {
        ActivityUtils.startActivity(mContext, ShareActivity.class, shareBean);
    }

    /**
     * qzone 分享
     */
    private void shareWebPageQzone(boolean iShare) {

        if (!ShareUtils.isQQClientAvailable(mContext)) {
            ToastUtils.show(mContext,mContext.getString(R.string.share_install_zone));
            return;
        }
        qQshare = new QQshare(mContext);
        Bundle params = new Bundle();
        // A blank title is sent as three spaces rather than empty.
        params.putString("title", StringUtils.isEmpty(shareBean.getTitle()) ? "   " : shareBean.getTitle());
        //摘要
        params.putString("summary", shareBean.getBd_text().length() > 100 ? shareBean.getBd_text().substring(0, 101) : getDes(shareBean.getBd_text()));
        params.putInt("req_type", 1);
        if (iShare) {  //本地默认图片
            // Path of share<shareType>.jpg, e.g. share10.jpg for beans made by getShareBean, which
            // saveImage writes.
            params.putString("imageLocalUrl", fileCache.getHeadPath("share" + shareBean.getShareType() + ".jpg"));//分享的图片路径
        } else {
            // This file is written by getBitmap only when isQShare was true.
            params.putString("imageLocalUrl", fileCache.getHeadPath(shareBean.getId()));//分享的图片路径
        }
        params.putString("targetUrl", shareBean.getUrl());
        params.putInt("cflag", 1);
        // The QQshare itself is passed as the listener, so the result shows up as a toast.
        qQshare.mTencent.shareToQQ(mContext, params, qQshare);
    }

    /**
     * 分享图文消息 朋友圈和朋友
     *
     * @param isFriend
     * @param bitmap
     */
    private void shareWebPage(boolean isFriend, Bitmap bitmap) {
        // The IWXAPI is static in WeiXinControll, so only the first instance creates and registers
        // it.
        weiXinControll = new WeiXinControll(mContext);
        // 判断是否安装微信客户端
        if (!weiXinControll.api.isWXAppInstalled()){
            ToastUtils.show(mContext,mContext.getString(R.string.share_install_wechat));
            return;
        }
        // Fallback thumbnail decoded from the bean's drawable and compressed by
        // ImageViewUtils.comp; it is used only when the downloaded bitmap is null.
        Bitmap bit = BitmapFactory.decodeResource(mContext.getResources(),shareBean.getResource());
        bit=ImageViewUtils.comp(bit);
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareBean.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareBean.getTitle();
        // Same 100-char cut and placeholder filter as the QZone summary.
        msg.description = shareBean.getBd_text().length() > 100 ? shareBean.getBd_text().substring(0, 101) : getDes(shareBean.getBd_text());
        msg.thumbData = Util.bmpToByteArray(bitmap==null?bit:bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // isFriend true sends to a chat session, false to the timeline; ImageTask passes false for
        // tag 2 and true for tag 3.
        req.scene = isFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        weiXinControll.api.sendReq(req);
    }

    /**
     * 键值生称
     *
     * @param type
     * @return
     */
    private String buildTransaction(final String type) {
        // Id for matching the WeChat response: "webpage" followed by the current milliseconds, or
        // only the milliseconds when type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享BEan封装的相关信息
     *
     * @param title       标题
     * @param description 自己描述
     * @param id          互动id
     * @param typeName    互动类型
     * @param imageList   图片地址
     * @param type        互动type值
     * @return 组装好的参数
     */
    public ShareBean getShareBean(String title, String description, String id,
                                  String typeName, String imageList, String type) {
        ShareBean mShareBean = new ShareBean();
        //判断是否是文章分享
        if (type.equals("11")) {
            mShareBean.setTitle(description);
            mShareBean.setBd_text(" ");
        } else {
            mShareBean.setTitle(title);
            mShareBean.setBd_text(description);
        }
        mShareBean.setResource(R.drawable.share_default_ask);
        mShareBean.setId(id);
        mShareBean.setBd_pic(imageList);
        mShareBean.setTypeName(typeName);
        // Share type "10" makes saveImage cache the drawable as share10.jpg.
        mShareBean.setShareType("10");// 使用默认图片
        mShareBean.setUrl(ThirdContants.getUrl(type, id));
        return mShareBean;
    }

    /**
     * 请求分享数据
     *
     * @param type
     * @param sinaHandler
     */
    public void getSinaData(String type, Handler sinaHandler) {
        RequestTask.task(RequestTask.getUrl("question/operateSharePro"), QuestionRequestParams.getShareData(type), sinaHandler);
    }

    /**
     * 组装微博分享的数据
     *
     * @param presetBean
     * @return
     */
    public TextObject getTextObj(PresetBean presetBean) {
        TextObject textObject = new TextObject();
        // The ternary covers the whole concatenation: a null presetBean gives an empty text,
        // otherwise preset content + "【typeName】" + title + filtered description, so "A", "T", "X"
        // and "D" give "A【T】XD".
        textObject.text = presetBean == null ? "" : presetBean.getContent()
                + "【" + shareBean.getTypeName() + "】" + shareBean.getTitle()
                + getDes(shareBean.getBd_text());
        return textObject;
    }

    /**
     * 从线上获取图片
     *
     * @return
     */
    public ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), shareBean.getResource());
        // Uses the online picture when getBitmap returns one, else the bean's drawable; getBitmap
        // loads synchronously and blocks until it finishes.
        imageObject.setImageObject(getBitmap() == null ? bitmap : getBitmap());
        return imageObject;
    }

    public WebpageObject getWebpageObj(ShareBean shareBean) {
        WebpageObject mediaObject = new WebpageObject();
        // Each call makes a new GUID as the object's identify.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "";
        mediaObject.description = "";
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), shareBean.getResource());
        mediaObject.setThumbImage(getBitmap() == null ? bitmap : getBitmap());
        mediaObject.actionUrl = shareBean.getUrl();
        mediaObject.defaultText = "哈哈哈";
        return mediaObject;
    }

    /**
     * 新浪分享图片缓存
     */
    public void saveImage() {
        // Writes the file only when it is missing, so later beans with the same share type but
        // another drawable keep the first file.
        if (!FileUtils.fileIsExists(fileCache.getHeadPath("share" + shareBean.getShareType() + ".jpg"))) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), shareBean.getResource());
            fileCache.saveBitmapFile(bitmap, "share" + shareBean.getShareType() + ".jpg");
        }
    }

    /**
     * 线上获取bitmap
     *
     * @return
     */
    public Bitmap getBitmap() {
        Bitmap bitmap;
        try {
            // Synchronous load of bd_pic; ImageTask calls it from doInBackground.
            bitmap = ZXYApplication.imageLoader.loadImageSync(shareBean.getBd_pic());
            if (bitmap == null) {
                return null;
            }
            // Only the QZone path reads this file, and an existing file for the same id is kept.
            if(isQShare){
                if (!FileUtils.fileIsExists(fileCache.getHeadPath(shareBean.getId()))) {
                    fileCache.saveBitmapFile(bitmap, shareBean.getId());
                }
            }
        } catch (Exception e) {
            // Any load or save error yields null, which callers treat as no online picture.
            e.printStackTrace();
            return null;
        }
        // Compressed by ImageViewUtils.comp before returning, while the file saved above holds the
        // uncompressed bitmap.
        bitmap= ImageViewUtils.comp(bitmap);
        return bitmap;
    }

    public String getDes(String bd_text) {
        // Returns "" when bd_text equals any of four placeholder strings from resources, else
        // bd_text unchanged; a null bd_text throws NullPointerException.
        return bd_text.equals(ResourceUtils.getString(R.string.train_introduction)) ||
                bd_text.equals(ResourceUtils.getString(R.string.person_centrality_none))
                || bd_text.equals(ResourceUtils.getString(R.string.question_article_null))
                || bd_text.equals(ResourceUtils.getString(R.string.question_share_actical)) ? "" : bd_text;
    }

    /**
     * 分享统计
     * @param questionId
     */
    public void shareAskStatistics(String questionId) {
        // Reports one share of the question; the result goes to shareHandler, which ignores it.
        RequestTask.task(RequestTask.getUrl("sys/operateShareCount"), QuestionRequestParams.getShareCount(questionId), shareHandler);
    }
}
