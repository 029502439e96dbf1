/*
 * An SDK error: a code, a message and, once setPlatformMessage is called, the platform's own
 * "code" and "message". The constants are shared, so setPlatformMessage returns a copy.
 */
package com.calrono.www;

import org.json.JSONObject;

public class ForError {
    public static final ForError PLATFORM_INTERNAL_ERROR = new ForError(1, "platform internal error");
    public static final ForError NO_AD_VALID = new ForError(2, "no valid ad");
    public static final ForError PLATFORM_AD_INVALIDATED = new ForError(3, "platform ad invalidated");

    private final int code;
    private final String message;
    private String platformMessage;

    private ForError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ForError setPlatformMessage(JSONObject json) {
        ForError error = new ForError(code, message);
        error.platformMessage = json == null ? null : json.toString();
        return error;
    }

    @Override
    public String toString() {
        return "ForError{code=" + code + ", message=" + message + ", platformMessage=" + platformMessage + "}";
    }
}
