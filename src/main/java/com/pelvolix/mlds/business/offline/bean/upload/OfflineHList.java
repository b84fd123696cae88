/*
 * Stores a list of OfflineHItemList entries for one user and SCORM item, persisted through
 * LitePal's DataSupport. Its toString emits only the list, wrapped as {"hItemList": [...]}, and
 * gets each element's text from OfflineHItemList.toString. orgName, user_id, scromId and itemId
 * are left out of the JSON. OfflineChapterString places these objects in its hList array.
 */
package com.pelvolix.mlds.business.offline.bean.upload;

import java.util.List;

import org.litepal.crud.DataSupport;

public class OfflineHList extends DataSupport{
    private String orgName;

    private String user_id;
    private String scromId;
    private String itemId;
    private List<com.pelvolix.mlds.business.offline.bean.upload.OfflineHItemList> hItemList;

    public OfflineHList(String orgName, String user_id, String scromId, String itemId, List<com.pelvolix.mlds.business.offline.bean.upload.OfflineHItemList> hItemList) {
        this.orgName = orgName;
        this.user_id = user_id;
        this.scromId = scromId;
        this.itemId = itemId;
        this.hItemList = hItemList;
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

    public String getItemId() {
        return itemId;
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

    /**
     * This constructor sets only hItemList and leaves the four identifier fields null.
     */
    public OfflineHList(List<com.pelvolix.mlds.business.offline.bean.upload.OfflineHItemList> hItemList) {
        this.hItemList = hItemList;
    }

    public List<com.pelvolix.mlds.business.offline.bean.upload.OfflineHItemList> gethItemList() {
        return hItemList;
    }

    public void sethItemList(List<com.pelvolix.mlds.business.offline.bean.upload.OfflineHItemList> hItemList) {
        this.hItemList = hItemList;
    }

    @Override
    public String toString() {
        String start = "{\"hItemList\": [";
        String content = "";
        int i = 0;
        // hItemList must not be null. The items are joined with commas and no trailing one, so
        // entries x and y give {"hItemList": [x,y]}.
        for (com.pelvolix.mlds.business.offline.bean.upload.OfflineHItemList carchHitem : hItemList) {
            if (i != hItemList.size() - 1) {
                content = content + carchHitem.toString() + ",";
            } else {
                content = content + carchHitem.toString();
            }
            i++;
        }
        String end = "]}";
        return start + content + end;
    }
}
