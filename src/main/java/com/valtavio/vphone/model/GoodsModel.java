/*
 * Models a result of BaseModel type whose data is a page of DataBean entries, as
 * GoodService.getGoods returns it. Unlike the ad models, the prices here are doubles and gdsSales
 * is an int. A numeric field that is never set therefore holds 0 rather than null, so a zero price
 * cannot be told apart from a missing one.
 */
package com.valtavio.vphone.model;

import java.util.List;

public class GoodsModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry; the string fields stay null when unset, while the four numeric fields start at 0.
     */
    public static class DataBean {

        private String gdsId;
        private String gdsNm;
        private String gdsImg;
        private String shopNm;
        /**
         * The three money values are stored separately and nothing here keeps them consistent with
         * each other. As binary doubles, sums can show rounding: 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double couponPrice;
        private double gdsPrice;
        private double couponAmount;
        /**
         * An int, so it cannot exceed 2147483647, and it reads 0 when never set.
         */
        private int gdsSales;
        private String gdsDetail;

        public String getGdsId() {
            return gdsId;
        }

        public void setGdsId(String gdsId) {
            this.gdsId = gdsId;
        }

        public String getGdsNm() {
            return gdsNm;
        }

        public void setGdsNm(String gdsNm) {
            this.gdsNm = gdsNm;
        }

        public String getGdsImg() {
            return gdsImg;
        }

        public void setGdsImg(String gdsImg) {
            this.gdsImg = gdsImg;
        }

        public String getShopNm() {
            return shopNm;
        }

        public void setShopNm(String shopNm) {
            this.shopNm = shopNm;
        }

        public double getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(double couponPrice) {
            this.couponPrice = couponPrice;
        }

        public double getGdsPrice() {
            return gdsPrice;
        }

        public void setGdsPrice(double gdsPrice) {
            this.gdsPrice = gdsPrice;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public int getGdsSales() {
            return gdsSales;
        }

        public void setGdsSales(int gdsSales) {
            this.gdsSales = gdsSales;
        }

        public String getGdsDetail() {
            return gdsDetail;
        }

        public void setGdsDetail(String gdsDetail) {
            this.gdsDetail = gdsDetail;
        }
    }
}
