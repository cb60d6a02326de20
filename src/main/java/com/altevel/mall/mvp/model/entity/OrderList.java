/*
 * Wraps a list of orders as InfoEntity items together with a currentState number, and each
 * InfoEntity holds its own list of Product lines, giving three levels of nesting. All classes only
 * store and return values, with no filtering, and nothing here relates currentState to any entry's
 * fields. Callers go from getInfo to each entry's getProduct and must null-check at both levels,
 * since the lists stay null until set.
 */
package com.altevel.mall.mvp.model.entity;

import java.util.List;

/**
 * Extends BaseResponse parameterized with OrderList itself, so fields from that base type come
 * along with these.
 */
public class OrderList extends BaseResponse<OrderList> {

    private int currentState;
    private List<InfoEntity> info;

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public void setInfo(List<InfoEntity> info) {
        this.info = info;
    }

    public int getCurrentState() {
        return currentState;
    }

    public List<InfoEntity> getInfo() {
        return info;
    }

    /**
     * Non-static inner class, so new needs an OrderList instance. Its fields use snake_case names,
     * and any name-based mapping must match that spelling.
     */
    public class InfoEntity {

        /**
         * The money fields agree_price, freight, pay_price and price are doubles set
         * independently. None is computed from the others here, so their sums may not match, and
         * binary rounding applies to any arithmetic on them.
         */
        private double agree_price;
        private String ctime;
        private double freight;
        /**
         * id, user_id and venderid are ints that default to zero when absent. order_sn,
         * pay_order_sn and trade_no are three separate String identifiers kept side by side.
         */
        private int id;
        private int invoice;
        private String name;
        private String order_sn;
        private int order_state;
        private String pay_order_sn;
        private double pay_price;
        private int pay_status;
        private int pay_type;
        private double price;
        private String trade_no;
        private int user_id;
        private String utime;
        private int venderid;
        /**
         * getProduct returns the same list object that was passed to setProduct; no copy is made.
         */
        private List<Product> product;

        public void setPay_price(double pay_price) {
            this.pay_price = pay_price;
        }

        public void setProduct(List<Product> product) {
            this.product = product;
        }

        public void setAgree_price(double agree_price) {
            this.agree_price = agree_price;
        }

        public void setUtime(String utime) {
            this.utime = utime;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public void setVenderid(int venderid) {
            this.venderid = venderid;
        }

        public void setPay_order_sn(String pay_order_sn) {
            this.pay_order_sn = pay_order_sn;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInvoice(int invoice) {
            this.invoice = invoice;
        }

        public void setOrder_state(int order_state) {
            this.order_state = order_state;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public double getPay_price() {
            return pay_price;
        }

        public List<Product> getProduct() {
            return product;
        }

        public double getAgree_price() {
            return agree_price;
        }

        public String getUtime() {
            return utime;
        }

        public double getFreight() {
            return freight;
        }

        public int getVenderid() {
            return venderid;
        }

        public String getPay_order_sn() {
            return pay_order_sn;
        }

        public int getPay_status() {
            return pay_status;
        }

        public int getUser_id() {
            return user_id;
        }

        public double getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public String getCtime() {
            return ctime;
        }

        public int getPay_type() {
            return pay_type;
        }

        public int getId() {
            return id;
        }

        public int getInvoice() {
            return invoice;
        }

        public int getOrder_state() {
            return order_state;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        /**
         * This is OrderList.InfoEntity.Product, a different type from Order.Product. It has no
         * child_trade_no, agree_price or order_state and is not Serializable, so values move
         * between the two only by copying field by field. Because it is non-static and nested
         * twice, direct construction needs an InfoEntity instance.
         */
        public class Product {

            private int count;
            private String imagePath;
            private String name;
            /**
             * price and count are stored separately and nothing here multiplies them, so a product
             * such as 2.5 times 3 giving 7.5 is left to the caller.
             */
            private double price;
            private int product_id;

            public void setPrice(double price) {
                this.price = price;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public void setProduct_id(int product_id) {
                this.product_id = product_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public double getPrice() {
                return price;
            }

            public String getImagePath() {
                return imagePath;
            }

            public int getProduct_id() {
                return product_id;
            }

            public String getName() {
                return name;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
