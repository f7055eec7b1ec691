/*
 * Answer of an order request: one data object, not a list, holding the order id, the pay type and
 * the payment payload, beside BaseModel's code and msg.
 */
package com.valtavio.vphone.model;

public class OrderModel extends BaseModel {

    /**
     * Null until set, for example when the answer carries a nonzero code.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * pay_type "1" Alipay: pay_resp is the order string; "2" WeChat: pay_resp is the JSON of the
     * PayReq fields.
     */
    public static class DataBean {

        private String order_id;
        /**
         * Kept as a String, so callers compare it with "1" or "2" through equals, not as numbers.
         */
        private String pay_type;
        private String pay_resp;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getPay_resp() {
            return pay_resp;
        }

        public void setPay_resp(String pay_resp) {
            this.pay_resp = pay_resp;
        }
    }
}
