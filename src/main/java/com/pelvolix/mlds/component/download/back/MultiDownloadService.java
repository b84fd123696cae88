/*
 * An Android Service that allows no binding: onBind returns null, so clients calling bindService
 * receive no IBinder.
 */
package com.pelvolix.mlds.component.download.back;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Path: com.pelvolix.mlds.component.download.back.MultiDownloadService.java 
 * Description: 多线程下载
 */
public class MultiDownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
