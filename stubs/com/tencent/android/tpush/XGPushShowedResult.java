/* Stand-in for the Tencent XG push service: a notification that was shown. */
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final String title;
    private final String content;

    XGPushShowedResult(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [title=" + title + ", content=" + content + "]";
    }
}
