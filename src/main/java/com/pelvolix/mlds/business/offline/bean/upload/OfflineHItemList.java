/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.pelvolix.mlds.business.offline.bean.upload;

public class OfflineHItemList {
}
