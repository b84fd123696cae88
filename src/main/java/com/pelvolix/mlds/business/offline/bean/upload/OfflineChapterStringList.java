/*
 * Wraps a list of OfflineChapterString records so that their toString outputs join into one JSON
 * array; two records give [obj1,obj2]. The list is kept by reference, not copied.
 */
package com.pelvolix.mlds.business.offline.bean.upload;

import java.util.List;

public class OfflineChapterStringList {

    private List<com.pelvolix.mlds.business.offline.bean.upload.OfflineChapterString> offLineString;

    public OfflineChapterStringList(List<com.pelvolix.mlds.business.offline.bean.upload.OfflineChapterString> offLineString) {
        this.offLineString = offLineString;
    }

    public List<com.pelvolix.mlds.business.offline.bean.upload.OfflineChapterString> getOffLineString() {
        return offLineString;
    }

    public void setOffLineString(List<com.pelvolix.mlds.business.offline.bean.upload.OfflineChapterString> offLineString) {
        this.offLineString = offLineString;
    }

    @Override
    public String toString() {
        String start = "[";
        String content = "";
        int i = 0;
        for (com.pelvolix.mlds.business.offline.bean.upload.OfflineChapterString offLine : offLineString) {
            // Index i stands in for the position the for-each does not give; comparing it with
            // size - 1 drops the trailing comma, and an empty list yields [].
            if (i != offLineString.size() - 1) {
                content = content + offLine.toString() + ",";
            } else {
                content = content + offLine.toString();
            }
            i++;
        }
        String end = "]";
        return start + content + end;
    }
}
