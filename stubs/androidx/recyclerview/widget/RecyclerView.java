/*
 * Replacement for androidx.recyclerview.widget.RecyclerView (not served by Maven Central): a
 * ScrollView holding a vertical LinearLayout. setAdapter and Adapter.notifyDataSetChanged rebuild
 * that list, one view holder per item (created by onCreateViewHolder, filled by onBindViewHolder),
 * so every item is a child of getChildAt(0). There is no view recycling.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {
    private final LinearLayout list;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Items are always stacked vertically, so the layout manager needs no state here. */
    public void setLayoutManager(LayoutManager layout) {
    }

    /** The list is rebuilt as a whole on every change, so the hint changes nothing. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setAdapter(Adapter adapter) {
        adapter.host = this;
        adapter.fill(list);
    }

    /** Scrolls so the item at position is at the top, once the list has been laid out. */
    public void smoothScrollToPosition(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                View item = list.getChildAt(position);
                if (item != null) {
                    smoothScrollTo(0, item.getTop());
                }
            }
        });
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView host;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (host != null) {
                fill(host.list);
            }
        }

        private void fill(ViewGroup parent) {
            parent.removeAllViews();
            for (int i = 0; i < getItemCount(); i++) {
                VH holder = onCreateViewHolder(parent, 0);
                onBindViewHolder(holder, i);
                parent.addView(holder.itemView);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
