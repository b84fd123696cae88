package com.pelvolix.mlds.business.question.base;

/**
 * 删除收藏的接口
 */
public interface BaseCollectInteface {
}
