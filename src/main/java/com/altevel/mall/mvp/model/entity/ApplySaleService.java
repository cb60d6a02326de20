/*
 * Models a service response in three levels: a status wrapper with string code, success,
 * resultCode and resultMessage; a ResultEntity with paging numbers and a list; and
 * ServiceInfoListEntity rows inside that list. Every class is a bare field holder with getters and
 * setters and no checks, so a missing part reads back as null or zero rather than failing. A
 * reader goes from getResult to getServiceInfoList to each row and must null-check at each step,
 * because nothing here fills in defaults.
 */
package com.altevel.mall.mvp.model.entity;

import java.util.List;

public class ApplySaleService {

    private ResultEntity result;
    private String code;
    /**
     * success is kept as a String rather than a boolean, so a caller tests it by comparing text,
     * and null means it was never set.
     */
    private String success;
    private String resultCode;
    private String resultMessage;

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public ResultEntity getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    public String getSuccess() {
        return success;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * Non-static inner class, so creating one with new needs an ApplySaleService instance.
     */
    public class ResultEntity {

        /**
         * The four paging ints are independent of each other. Nothing checks that pageIndex,
         * pageNum, pageSize and totalNum agree with one another or with the list length, and each
         * is zero when unset.
         */
        private int pageIndex;
        private int pageNum;
        private int pageSize;
        private List<ServiceInfoListEntity> serviceInfoList;
        private int totalNum;

        public void setServiceInfoList(List<ServiceInfoListEntity> serviceInfoList) {
            this.serviceInfoList = serviceInfoList;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public List<ServiceInfoListEntity> getServiceInfoList() {
            return serviceInfoList;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        /**
         * Nested two levels deep as non-static inner classes, so a direct new needs a ResultEntity
         * instance, which is itself tied to an ApplySaleService.
         */
        public class ServiceInfoListEntity {

            private String afsApplyTime;
            private int afsServiceId;
            /**
             * Each int code here has a separate String name field beside it: afsServiceStep with
             * afsServiceStepName, and customerExpect with customerExpectName. The setters update
             * each field on its own, so nothing keeps a code and its name in step.
             */
            private int afsServiceStep;
            private String afsServiceStepName;
            private int cancel;
            private int customerExpect;
            private String customerExpectName;
            /**
             * orderId is a String while wareId and afsServiceId are ints, so ids from this row
             * cannot be compared directly with int ids without a conversion.
             */
            private String orderId;
            private int wareId;
            private String wareName;

            public void setAfsServiceStep(int afsServiceStep) {
                this.afsServiceStep = afsServiceStep;
            }

            public void setCancel(int cancel) {
                this.cancel = cancel;
            }

            public void setCustomerExpectName(String customerExpectName) {
                this.customerExpectName = customerExpectName;
            }

            public void setWareId(int wareId) {
                this.wareId = wareId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setAfsServiceStepName(String afsServiceStepName) {
                this.afsServiceStepName = afsServiceStepName;
            }

            public void setAfsServiceId(int afsServiceId) {
                this.afsServiceId = afsServiceId;
            }

            public void setAfsApplyTime(String afsApplyTime) {
                this.afsApplyTime = afsApplyTime;
            }

            public void setCustomerExpect(int customerExpect) {
                this.customerExpect = customerExpect;
            }

            public void setWareName(String wareName) {
                this.wareName = wareName;
            }

            public int getAfsServiceStep() {
                return afsServiceStep;
            }

            public int getCancel() {
                return cancel;
            }

            public String getCustomerExpectName() {
                return customerExpectName;
            }

            public int getWareId() {
                return wareId;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getAfsServiceStepName() {
                return afsServiceStepName;
            }

            public int getAfsServiceId() {
                return afsServiceId;
            }

            public String getAfsApplyTime() {
                return afsApplyTime;
            }

            public int getCustomerExpect() {
                return customerExpect;
            }

            public String getWareName() {
                return wareName;
            }
        }
    }
}
