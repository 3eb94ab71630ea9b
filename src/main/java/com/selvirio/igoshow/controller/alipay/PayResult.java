package com.selvirio.igoshow.controller.alipay;

import android.text.TextUtils;

import com.selvirio.igoshow.controller.AlipayController;

/**
 * Parses the Alipay SDK's result string, resultStatus={code};memo={text};result={content}; the memo is not used.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(String rawResult) {
        resultStatus = getValue(rawResult, AlipayController.KEY_RESULT_STATUS);
        result = getValue(rawResult, AlipayController.KEY_RESULT);
    }

    /**
     * The result content must state success="true". No signature can be verified here, as the
     * code holds no Alipay public key; the order itself is confirmed by the server's checkPay.
     */
    public boolean isSignOk() {
        return result != null && result.contains("success=\"true\"");
    }

    public boolean isPaySuccess() {
        return String.valueOf(AlipayController.PAY_SUCCESS_CODE).equals(resultStatus);
    }

    public String getResultContent() {
        return result;
    }

    /**
     * The value between "key={" and its closing brace; the result runs to the last brace, as its
     * content may hold braces itself. Null when the key is absent.
     */
    private static String getValue(String raw, String key) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        String prefix = key + "={";
        int start = raw.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = AlipayController.KEY_RESULT.equals(key) ? raw.lastIndexOf('}') : raw.indexOf('}', start);
        return end < start ? null : raw.substring(start, end);
    }
}
