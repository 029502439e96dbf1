/* Stand-in for the Tencent XG push service: the outcome of binding an account to this device. */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private final long accessId;
    private final String account;
    private final String token;

    XGPushRegisterResult(long accessId, String account, String token) {
        this.accessId = accessId;
        this.account = account;
        this.token = token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [accessId=" + accessId + ", account=" + account + ", token=" + token + "]";
    }
}
