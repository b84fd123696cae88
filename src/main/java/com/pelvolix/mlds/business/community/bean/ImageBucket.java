/*
 * Public fields group image items under a bucket name.
 */
package com.pelvolix.mlds.business.community.bean;

import java.util.List;

/**
 * 图片--浏览
 */

public class ImageBucket {
    /**
     * Starts at 0 and is not kept in step with imageList.
     */
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
