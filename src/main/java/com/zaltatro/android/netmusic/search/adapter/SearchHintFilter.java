package com.zaltatro.android.netmusic.search.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter for the search hint adapter.
 */
class SearchHintFilter extends Filter {

    /** The adapter. */
    final SearchHintAdapter adapter;

    /**
     * Instantiates a new filter.
     * 
     * @param adapter
     *            the adapter
     */
    SearchHintFilter(SearchHintAdapter adapter) {
        // This filter reads and replaces the adapter's objects and originalValues directly, and
        // guards its copies with adapter.lock.
        this.adapter = adapter;
    }

    /**
     * Perform filtering.
     * 
     * @param prefix
     *            the prefix
     * @return the filter results
     */
    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();

        // The first run snapshots the list as it is then. Later changes to objects never reach
        // originalValues.
        if (adapter.originalValues == null) {
            synchronized (adapter.lock) {
                adapter.originalValues = new ArrayList(adapter.objects);
            }
        }

        // A null or empty prefix publishes a copy, so the adapter never shares the snapshot list.
        if (prefix == null || prefix.length() == 0) {
            ArrayList list;
            synchronized (adapter.lock) {
                list = new ArrayList(adapter.originalValues);
            }
            results.values = list;
            results.count = list.size();
        } else {
            String prefixString = prefix.toString().toLowerCase();

            ArrayList values = adapter.originalValues;
            int count = values.size();

            ArrayList newValues = new ArrayList(count);

            // Every entry is kept; the prefix does not narrow the list
            for (int i = 0; i < count; i++) {
                Object item = values.get(i);
                newValues.add(item);
            }

            results.values = newValues;
            results.count = newValues.size();
        }

        return results;
    }

    /**
     * Publish results.
     * 
     * @param constraint
     *            the constraint
     * @param results
     *            the results
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // After publishing, objects is an ArrayList and no longer the fixed-size array-backed
        // list.
        adapter.objects = (List)results.values;
        // An empty result invalidates the data set instead of reporting a change.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
