/*
 * Holds one learner's offline progress for a SCORM course: user and course ids plus two child
 * lists, item records and H records. It is a LitePal DataSupport model. toString hand-builds a
 * JSON object from uId, sId and both lists, and takes each nested object's text from the child's
 * own toString. OfflineChapterStringList joins several of these objects into an array. orgName is
 * stored but never written to the JSON.
 */
package com.pelvolix.mlds.business.offline.bean.upload;

import java.util.List;

import org.litepal.crud.DataSupport;

public class OfflineChapterString extends DataSupport {
    private String orgName;
    private String uId;
    //scorm课程ID
    private String sId;
    private List<com.pelvolix.mlds.business.offline.bean.upload.OfflineItemList> itemList;
    private List<com.pelvolix.mlds.business.offline.bean.upload.OfflineHList> hList;

    public OfflineChapterString(String orgName, String uId, String sId, List<com.pelvolix.mlds.business.offline.bean.upload.OfflineItemList> itemList, List<com.pelvolix.mlds.business.offline.bean.upload.OfflineHList> hList) {
        this.orgName = orgName;
        this.uId = uId;
        this.sId = sId;
        this.itemList = itemList;
        this.hList = hList;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public List<com.pelvolix.mlds.business.offline.bean.upload.OfflineItemList> getItemList() {
        return itemList;
    }

    public void setItemList(List<com.pelvolix.mlds.business.offline.bean.upload.OfflineItemList> itemList) {
        this.itemList = itemList;
    }

    public List<com.pelvolix.mlds.business.offline.bean.upload.OfflineHList> gethList() {
        return hList;
    }

    public void sethList(List<com.pelvolix.mlds.business.offline.bean.upload.OfflineHList> hList) {
        this.hList = hList;
    }

    @Override
    public String toString() {
        // This fragment ends with a comma because the itemList key follows it. Ids are placed
        // between quotes as they are, so a null uId comes out as "null".
        String finame = "{\"uId\": \"" + uId + "\" , \"sId\": \"" + sId + "\"," ;
        String item_start = "\"itemList\": [";
        String item_content = "";
        int i = 0;
        for (com.pelvolix.mlds.business.offline.bean.upload.OfflineItemList carchItemList : itemList) {
            // A comma follows every element except the one at index size - 1, so three items give
            // a,b,c. An empty list gives "itemList": [], and a null list throws as soon as the
            // loop starts.
            if (i != itemList.size() - 1) {
                item_content = item_content + carchItemList.toString() + ",";
            } else {
                item_content = item_content + carchItemList.toString();
            }
            i++;
        }
        // Closing with "]," keeps the separator before the hList key, and the "]}" below closes
        // the whole object.
        String item_end = "],";
        String item = item_start + item_content + item_end;

        String hList_start = "\"hList\": [";
        String hList_content = "";
        int j = 0;
        for (com.pelvolix.mlds.business.offline.bean.upload.OfflineHList carchHList : hList) {
            if (j != hList.size() - 1) {
                hList_content = hList_content + carchHList.toString() + ",";
            } else {
                hList_content = hList_content + carchHList.toString();
            }
            j++;
        }
        String hList_end = "]}";
        // This local hList shadows the field, which the loop above has already used.
        String hList = hList_start + hList_content + hList_end;

        return finame + item +  hList;
    }
}
