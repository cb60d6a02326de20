/*
 * Request body listing service ids and an approval note; it has setters and no getters, so only
 * serialization reads it back.
 */
package com.altevel.mall.mvp.model.entity;

import java.util.List;

public class RequestCancelApplySaleEntity {
    private List<Integer> serviceIdList;
    private String approveNotes;

    public void setServiceIdList(List<Integer> serviceIdList) {
        this.serviceIdList = serviceIdList;
    }

    public void setApproveNotes(String approveNotes) {
        this.approveNotes = approveNotes;
    }
}
