package com.valtavio.vphone.model;

import com.zy.zms.common.net.IModel;

/**
 * The answer every older API call starts with: {"code":0,"msg":"..."}, subclasses add their data.
 * A nonzero code is the server's answer, not a failure of the request: presenters read code and
 * msg themselves, so none of them becomes a NetError.
 */
public class BaseModel implements IModel {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public boolean isBizError() {
        return false;
    }

    @Override
    public String getErrorMsg() {
        return msg;
    }
}
