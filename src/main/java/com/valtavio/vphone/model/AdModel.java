/*
 * Models a result of BaseModel type whose data is a list of ad slots. Each slot holds its size,
 * title, type and background, plus an items list of individual images with their click targets and
 * ids. A reader walks data, then each slot's items, to reach an image and its click target, while
 * AdLaunchModel keeps the same fields on one flat level. Every value is a string, and both lists
 * stay null until their setters are called.
 */
package com.valtavio.vphone.model;

import java.util.List;

public class AdModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * ItemsBean has no size, title or type fields, so those exist only here, once per slot.
     */
    public static class DataBean {

        private String ad_width;

        private String ad_height;
        private String ad_title;
        /**
         * Null when the setter never ran, so check it before iterating; getItems returns this list
         * itself, not a copy.
         */
        private List<ItemsBean> items;
        private String ad_type;
        private String bg_img;
        /**
         * The slot and each of its items have their own ad_site_id, so the two values can differ
         * and a reader has to choose which level to use.
         */
        private String ad_site_id;

        public String getAd_title() {
            return ad_title;
        }

        public void setAd_title(String ad_title) {
            this.ad_title = ad_title;
        }

        public String getAd_type() {
            return ad_type;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public String getAd_height() {
            return ad_height;
        }

        public void setAd_height(String ad_height) {
            this.ad_height = ad_height;
        }

        public String getAd_width() {
            return ad_width;
        }

        public void setAd_width(String ad_width) {
            this.ad_width = ad_width;
        }

        public String getBg_img() {
            return bg_img;
        }

        public void setBg_img(String bg_img) {
            this.bg_img = bg_img;
        }

        public String getAd_site_id() {
            return ad_site_id;
        }

        public void setAd_site_id(String ad_site_id) {
            this.ad_site_id = ad_site_id;
        }


        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One image within a slot: its image, click url, ad_click_dp, index, item id and its own
         * ad_site_id.
         */
        public static class ItemsBean {

            private String ad_img;
            private String ad_click_url;
            private String ad_click_dp;
            private String ad_idx;
            /**
             * Independent of the slot-level ad_site_id; setting one does not touch the other.
             */
            private String ad_site_id;
            private String ad_item_id;

            public String getAd_idx() {
                return ad_idx;
            }

            public void setAd_idx(String ad_idx) {
                this.ad_idx = ad_idx;
            }

            public String getAd_img() {
                return ad_img;
            }

            public void setAd_img(String ad_img) {
                this.ad_img = ad_img;
            }

            public String getAd_click_url() {
                return ad_click_url;
            }

            public void setAd_click_url(String ad_click_url) {
                this.ad_click_url = ad_click_url;
            }

            public String getAd_click_dp() {
                return ad_click_dp;
            }

            public void setAd_click_dp(String ad_click_dp) {
                this.ad_click_dp = ad_click_dp;
            }

            public String getAd_site_id() {
                return ad_site_id;
            }

            public void setAd_site_id(String ad_site_id) {
                this.ad_site_id = ad_site_id;
            }

            public String getAd_item_id() {
                return ad_item_id;
            }

            public void setAd_item_id(String ad_item_id) {
                this.ad_item_id = ad_item_id;
            }
        }
    }
}
