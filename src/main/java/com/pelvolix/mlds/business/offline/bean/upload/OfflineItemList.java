/*
 * Holds one offline learning item's progress for an organisation, a user and a scromId, as a
 * record that LitePal can store locally. Callers fill it through the constructor or setters.
 * toString turns it into a small JSON object carrying only the item fields.
 */
package com.pelvolix.mlds.business.offline.bean.upload;

import com.alibaba.fastjson.JSON;

import org.litepal.crud.DataSupport;

/**
 * Extending DataSupport lets LitePal map each private field to a table column, so instances can be
 * saved and queried without hand-written SQL.
 */
public class OfflineItemList extends DataSupport {

    private String orgName;
    private String user_id;
    private String scromId;
    private String itemId;
    private String suspenddata;
    private String lessonStatus;

    /**
     * Sets all six fields as given, with no checks, so null or empty values are stored unchanged.
     */
    public OfflineItemList(String orgName, String user_id, String scromId, String itemId, String suspenddata, String lessonStatus) {
        this.orgName = orgName;
        this.user_id = user_id;
        this.scromId = scromId;
        this.itemId = itemId;
        this.suspenddata = suspenddata;
        this.lessonStatus = lessonStatus;
    }

    public String getItemId() {
        return itemId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getScromId() {
        return scromId;
    }

    public void setScromId(String scromId) {
        this.scromId = scromId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSuspenddata() {
        return suspenddata;
    }

    public void setSuspenddata(String suspenddata) {
        this.suspenddata = suspenddata;
    }

    public String getLessonStatus() {
        return lessonStatus;
    }

    public void setLessonStatus(String lessonStatus) {
        this.lessonStatus = lessonStatus;
    }

    @Override
    public String toString() {
        // Leaves out orgName, user_id and scromId. Each value goes through fastjson so quotes are
        // escaped: suspenddata a"b becomes "a\"b".
        return "{\"itemId\": " + JSON.toJSONString(itemId) + " , \"suspenddata\": " + JSON.toJSONString(suspenddata) + " , \"lessonStatus\": " + JSON.toJSONString(lessonStatus) + "}";
    }

}
