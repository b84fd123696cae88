package com.pelvolix.mlds.business.live.bean;

public class ChapterInfo {
}
