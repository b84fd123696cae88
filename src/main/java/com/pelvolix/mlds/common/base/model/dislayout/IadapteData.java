package com.pelvolix.mlds.common.base.model.dislayout;

/**
 * @描述： 适配适器实现的接口，设置数据源要求
 *
 */
public interface IadapteData {
    /**
     * 方法描述：设置数据源
     */
    public void adapteData(Object... objects);

}
