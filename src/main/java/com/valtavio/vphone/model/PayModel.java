/*
 * Answer listing price items on top of BaseModel's code and msg; each item has an int id, a price
 * and a title.
 */
package com.valtavio.vphone.model;

import java.io.Serializable;
import java.util.List;

public class PayModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One price item; price is in fen.
     */
    public static class DataBean implements Serializable {

        private int id;
        /**
         * An int in fen: 1990 is 19.90 yuan, so display code divides by 100.
         */
        private int price;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
