/*
 * Collects OfflineUploadCourseString records and renders them as a single JSON array, joining each
 * record's toString with commas; an empty list gives []. The list passed in is kept by reference.
 */
package com.pelvolix.mlds.business.offline.bean.upload;

import java.util.List;

public class OfflineUploadCourseListStringList {

    private List<OfflineUploadCourseString> offLineString;

    public OfflineUploadCourseListStringList(List<OfflineUploadCourseString> offLineString) {
        this.offLineString = offLineString;
    }

    public List<OfflineUploadCourseString> getOffLineString() {
        return offLineString;
    }

    public void setOffLineString(List<OfflineUploadCourseString> offLineString) {
        this.offLineString = offLineString;
    }

    @Override
    public String toString() {
        String start = "[";
        String content = "";
        int i = 0;
        for (OfflineUploadCourseString offLine : offLineString) {
            // Only the element at the last index is written without a following comma, so two
            // courses give [c1,c2].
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
