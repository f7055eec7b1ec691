/*
 * Answer of a user query: one User with an id and a phone, beside BaseModel's code and msg. The
 * User also has a token slot that callers fill themselves.
 */
package com.valtavio.vphone.model;

public class UserModel extends BaseModel {

    private User data;

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }

    /**
     * The server sends no token here; the caller sets the one the login gave.
     */
    public static class User {

        /**
         * An int that stays 0 until set.
         */
        private int user_id;
        private String phone;
        private String token;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
