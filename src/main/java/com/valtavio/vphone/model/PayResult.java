package com.valtavio.vphone.model;

import java.util.Map;

/**
 * The answer of Alipay's PayTask.payV2: resultStatus ("9000" paid, "6001" cancelled ...) and the
 * result text the server is to verify.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
