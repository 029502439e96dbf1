/* Stand-in for the Tencent XG push service: a notification that was tapped. */
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final String title;
    private final String content;

    XGPushClickedResult(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [title=" + title + ", content=" + content + "]";
    }
}
