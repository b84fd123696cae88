/*
 * Pairs a status string with a list of OfflineFail entries; with no constructor, both fields stay
 * null until their setters run.
 */
package com.pelvolix.mlds.business.offline.bean.upload;

import java.util.List;

public class OfflineFailList {
    private String status;
    private List<OfflineFail> failList;

    public List<OfflineFail> getFailList() {
        return failList;
    }

    public void setFailList(List<OfflineFail> failList) {
        this.failList = failList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
