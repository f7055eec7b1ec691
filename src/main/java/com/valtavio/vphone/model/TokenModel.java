package com.valtavio.vphone.model;

/**
 * Answer of the login: data is the token.
 */
public class TokenModel extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
