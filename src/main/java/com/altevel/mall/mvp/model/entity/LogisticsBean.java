package com.altevel.mall.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class LogisticsBean extends BaseResponse<LogisticsBean.DataBean> {
    /**
     * The tracking of one child order, oldest entry first. The order dialog checks orderStat and
     * the logistics dialog reads trackStat: the server sends the stage under both names. Serializable:
     * the order dialog hands it on in a Bundle.
     */
    public static class DataBean implements Serializable {
        private List<OrderTrackBean> orderTrack;
        private TrackStatBean orderStat;
        private TrackStatBean trackStat;

        public List<OrderTrackBean> getOrderTrack() {
            return orderTrack;
        }

        public TrackStatBean getOrderStat() {
            return orderStat;
        }

        public TrackStatBean getTrackStat() {
            return trackStat;
        }

        public static class OrderTrackBean implements Serializable {
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * jdTrackState "1" ordered, "2" received by the seller, "3" handled, "4" done.
         */
        public static class TrackStatBean implements Serializable {
            private String jdTrackState;

            public String getJdTrackState() {
                return jdTrackState;
            }
        }
    }
}
