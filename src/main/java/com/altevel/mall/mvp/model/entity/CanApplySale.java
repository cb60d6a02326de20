package com.altevel.mall.mvp.model.entity;

/**
 * Whether a product may go to after-sale; resultMessage says why not.
 */
public class CanApplySale {
    private boolean success;
    private String resultMessage;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
