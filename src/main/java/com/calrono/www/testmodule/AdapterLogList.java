/*
 * Shows each string of a list as one TextView row in a RecyclerView. The adapter keeps the list it
 * is given, not a copy, so the caller changes that same list and then notifies the adapter.
 */
package com.calrono.www.testmodule;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One line of text a log entry, over the caller's own list.
 */
public class AdapterLogList extends RecyclerView.Adapter<AdapterLogList.LogHolder> {
    private final List<String> logList;

    public AdapterLogList(List<String> logList) {
        this.logList = logList;
    }

    @Override
    public LogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(LogHolder holder, int position) {
        // A null entry is bound as empty text.
        String line = logList.get(position);
        ((TextView) holder.itemView).setText(line == null ? "" : line);
    }

    @Override
    public int getItemCount() {
        return logList.size();
    }

    public static class LogHolder extends RecyclerView.ViewHolder {
        public LogHolder(TextView itemView) {
            super(itemView);
        }
    }
}
