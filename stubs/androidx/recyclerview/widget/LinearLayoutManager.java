/*
 * Replacement for androidx.recyclerview.widget.LinearLayoutManager (not served by Maven Central):
 * marks a RecyclerView as a vertical list, which is how the replacement RecyclerView always lays
 * out its items.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
