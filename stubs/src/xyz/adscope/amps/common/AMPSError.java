// Stand-in for the AMPS ad SDK (xyz.adscope.amps), which the registry does not serve. There is no
// ad host here: the SDK initialises locally and every ad load reports that no ad was filled.
package xyz.adscope.amps.common;

public class AMPSError {
    public static final int CODE_INIT = 1001;
    public static final int CODE_NO_AD = 2001;

    private final int code;
    private final String message;

    public AMPSError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AMPSError{code=" + code + ", message=" + message + "}";
    }
}
