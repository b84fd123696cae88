/*
 * A Serializable base for data beans, with helpers that replace an empty display value. Strings
 * that StringUtils reports empty become a blank string, text from a string resource such as the
 * temporary-empty or unknown text, or a resource the caller chooses. A null Integer becomes 0.
 */
package com.pelvolix.mlds.common.base.bean;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;

/**
 * 简单的Bean
 */
public class BaseBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 8070465930677894503L;

    /**
     * 要展示判断的String值容为空时，我们默认展示为 ""
     * 
     * @param value
     *            数据源
     */
    protected String showIsEmpty(String value) {
        return StringUtils.isEmpty(value) ? "" : value;
    }

    protected int showIsEmptyNum(Integer value) {
        // A null value gives 0, and any other value is unboxed as it is. For example, null becomes
        // 0 and 5 stays 5.
        return value == null ? 0 : value;
    }

    /**
     * 要展示判断的String值容为空时，我们默认展示为 暂无
     * 
     * @param value
     *            数据源
     */
    protected String showTemporaryIsEmpty(String value) {
        return StringUtils.isEmpty(value) ? ResourceUtils.getString(R.string.temporary_is_empty) : value;
    }

    protected String showUnknown(String value) {
        return StringUtils.isEmpty(value) ? ResourceUtils.getString(R.string.unknown) : value;
    }

    /**
     * 要展示判断的String值容为空时，我们默认展示为 默认值，需要手动传递
     * 
     * @param value
     *            数据源
     * @param emptyID
     *            默认的id
     */
    protected String setEmptyTxt(String value, int emptyID) {
        // The general form of the helpers above. showTemporaryIsEmpty and showUnknown do the same
        // thing with fixed string ids.
        return StringUtils.isEmpty(value) ? ResourceUtils.getString(emptyID) : value;
    }
}
