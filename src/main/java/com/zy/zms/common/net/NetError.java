/*
 * The int type picks a fixed Chinese description. The Throwable constructor adds the cause's
 * message after it. The String constructor uses the given detail, such as a server message, and
 * falls back to the description when the detail is null.
 */
package com.zy.zms.common.net;

/**
 * Why a request failed, as one of the types below, with a message for the user.
 */
public class NetError extends Exception {
    public static final int ParseError = 0;
    public static final int NoConnectError = 1;
    public static final int AuthError = 2;
    public static final int NoDataError = 3;
    public static final int BusinessError = 4;
    public static final int OtherError = 5;

    private final int type;

    public NetError(Throwable cause, int type) {
        // Example: a cause with message "timeout" under NoConnectError gives the description, then
        // ": timeout". A cause without a message gives the description alone.
        super(describe(type) + (cause.getMessage() != null ? ": " + cause.getMessage() : ""), cause);
        this.type = type;
    }

    public NetError(String detail, int type) {
        super(detail != null ? detail : describe(type));
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Any type outside 0..4, OtherError included, gets the generic text.
     */
    private static String describe(int type) {
        switch (type) {
            case ParseError:
                return "数据解析异常";
            case NoConnectError:
                return "网络连接失败";
            case AuthError:
                return "身份验证失败";
            case NoDataError:
                return "数据为空";
            case BusinessError:
                return "业务异常";
            default:
                return "请求失败";
        }
    }
}
