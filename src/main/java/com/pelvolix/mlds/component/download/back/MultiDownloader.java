package com.pelvolix.mlds.component.download.back;

/**
 * Path: com.pelvolix.mlds.component.download.back.MultiDownloader.java 
 */
public class MultiDownloader {
}
