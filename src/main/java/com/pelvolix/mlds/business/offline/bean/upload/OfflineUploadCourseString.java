/*
 * Groups one user's upload results for a course: user, register and course ids plus a list of
 * OfflineUploadSectionString sections, persisted via DataSupport. toString writes userId,
 * registerId, courseId and a result array. Each section's text there comes from
 * OfflineUploadSectionString.toString, which escapes its own values, while the three ids are
 * inserted as they are. orgName is not output, and OfflineUploadCourseListStringList wraps several
 * of these into an array.
 */
package com.pelvolix.mlds.business.offline.bean.upload;

import java.util.List;

import org.litepal.crud.DataSupport;

public class OfflineUploadCourseString extends DataSupport {
    private String orgName;
    private String userId;
    private String registerId;
    private String courseId;
    private List<OfflineUploadSectionString> result;

    public OfflineUploadCourseString(String orgName, String userId, String registerId, String courseId, List<OfflineUploadSectionString> result) {
        this.orgName = orgName;
        this.userId = userId;
        this.registerId = registerId;
        this.courseId = courseId;
        this.result = result;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public List<OfflineUploadSectionString> getResult() {
        return result;
    }

    public void setResult(List<OfflineUploadSectionString> result) {
        this.result = result;
    }


    @Override
    public String toString() {
        // Ending with a comma lets the result key follow directly; a null id prints as "null"
        // inside quotes.
        String finame = "{\"userId\": \"" + userId + "\" , \"registerId\": \"" + registerId + "\", \"courseId\": \"" + courseId + "\"," ;
        String item_start = "\"result\": [";
        String item_content = "";
        int i = 0;
        for (OfflineUploadSectionString carchItemList : result) {
            // result must not be null. With sections s1 and s2 this part reads "result": [s1,s2]}.
            if (i != result.size() - 1) {
                item_content = item_content + carchItemList.toString() + ",";
            } else {
                item_content = item_content + carchItemList.toString();
            }
            i++;
        }
        // "]}" closes both the array and the outer object, so nothing may be appended after it.
        String item_end = "]}";
        String item = item_start + item_content + item_end;

        return finame + item;
    }
}
