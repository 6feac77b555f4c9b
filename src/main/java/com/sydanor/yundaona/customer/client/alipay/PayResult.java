/*
 * Cuts the raw Alipay pay result into its three braced fields, each staying an empty string when
 * absent or malformed. The constructor splits the text after every "};" and hands each piece to
 * getValue, which takes what lies between "key={" and the piece's last "}".
 */
package com.sydanor.yundaona.customer.client.alipay;

import android.text.TextUtils;

/**
 * Parses the string PayTask.pay returns: resultStatus={..};memo={..};result={..}
 */
public class PayResult {
    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult))
            return;
        // The lookbehind keeps the closing brace and consumes only the semicolon, so
        // "resultStatus={x};memo={y}" splits into "resultStatus={x}" and "memo={y}".
        for (String part : rawResult.split("(?<=\\});")) {
            // resultStatus must be tested before result, since "resultStatus" also starts with
            // "result".
            if (part.startsWith("resultStatus"))
                resultStatus = getValue(part, "resultStatus");
            else if (part.startsWith("result"))
                result = getValue(part, "result");
            else if (part.startsWith("memo"))
                memo = getValue(part, "memo");
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Taking the last brace lets a value that itself contains "}" survive. "memo={}" gives
        // prefix length 6 and end 6, so substring(6, 6) is empty.
        int end = content.lastIndexOf("}");
        return content.startsWith(prefix) && end >= prefix.length() ? content.substring(prefix.length(), end) : "";
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
