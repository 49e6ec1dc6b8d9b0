package com.zaltatro.android.netmusic.search.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List-backed adapter for the search hint entries.
 */
public class SearchHintAdapter extends BaseAdapter implements Filterable {
    /**
     * The context is needed to look up the clear-history label when rows are bound.
     */
    private Context context;
    /** The resource. */
    private int resource;

    /** The drop down resource. */
    private int dropDownResource;

    /** The field id. */
    private int fieldId = 0;

    /** The notify on change. */
    private boolean notifyOnChange = true;

    /** The inflater. */
    private LayoutInflater inflater;

    /** The objects. */
    List objects;

    /** The filter. */
    private SearchHintFilter filter;

    /** The original values. */
    ArrayList originalValues;

    /** The lock. */
    final Object lock = new Object();

    /**
     * Instantiates a new search hint adapter.
     * 
     * @param context
     *            the context
     * @param resource
     *            the resource
     * @param objects
     *            the objects
     */
    public SearchHintAdapter(Context context, int resource, Object[] objects) {
        // Arrays.asList gives a fixed-size list backed by the given array. No TextView id is
        // passed, so fieldId stays 0.
        init(context, resource, 0, Arrays.asList(objects));
    }

    /**
     * Notify data set changed.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyOnChange = true;
    }

    /**
     * Initializes the adapter.
     * 
     * @param context
     *            the context
     * @param resource
     *            the resource
     * @param textViewResourceId
     *            the text view resource id
     * @param objects
     *            the objects
     */
    private void init(Context context, int resource, int textViewResourceId, List objects) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The same layout serves both the list row and the drop-down row.
        this.dropDownResource = resource;
        this.resource = resource;
        this.objects = objects;
        fieldId = textViewResourceId;
    }

    /**
     * Gets the count.
     * 
     * @return the count
     */
    @Override
    public int getCount() {
        return objects.size();
    }

    /**
     * Gets the item.
     * 
     * @param position
     *            the position
     * @return the item
     */
    @Override
    public Object getItem(int position) {
        // A position outside the list returns null instead of throwing.
        return (position >= 0 && position < objects.size()) ? objects.get(position) : null;
    }

    /**
     * Gets the item id.
     * 
     * @param position
     *            the position
     * @return the item id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Gets the view.
     * 
     * @param position
     *            the position
     * @param convertView
     *            the convert view
     * @param parent
     *            the parent
     * @return the view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, resource);
    }

    /**
     * Creates the view from resource.
     * 
     * @param position
     *            the position
     * @param convertView
     *            the convert view
     * @param parent
     *            the parent
     * @param resource
     *            the resource
     * @return the view
     */
    private View createViewFromResource(int position, View convertView, ViewGroup parent,
            int resource) {
        View view;
        TextView text;

        // A recycled view is reused as it is. It must come from the same resource, because the
        // cast below assumes its shape.
        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }

        try {
            // The only constructor leaves fieldId at 0, so the inflated root must itself be a
            // TextView or the cast throws.
            if (fieldId == 0) {
                // If no custom field is assigned, assume the whole resource is a TextView
                text = (TextView)view;
            } else {
                // Otherwise, find the TextView field within the layout
                text = (TextView)view.findViewById(fieldId);
            }
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }

        // This range check keeps a null from getItem away from the toString calls. An out-of-range
        // position returns the view with whatever text it last held.
        if (position >= 0 && position < objects.size()) {
            Object item = getItem(position);
            if (item instanceof CharSequence) {
                text.setText((CharSequence)item);
            } else {
                text.setText(item.toString());
            }
            // The text view carries the entry's string as its tag.
            text.setTag(item.toString());

            // The clear-history entry is centered, all other entries are left-aligned
            if (context.getResources().getString(R.string.search_result_clear_history)
                    .equals(item.toString())) {
                text.setText(item.toString());
                text.setGravity(Gravity.CENTER);
            } else {
                text.setText(item.toString());
                // Gravity is set on every bind. Otherwise a recycled view that last showed the
                // clear-history entry would stay centered.
                text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
        }

        return view;
    }

    /**
     * Gets the drop down view.
     * 
     * @param position
     *            the position
     * @param convertView
     *            the convert view
     * @param parent
     *            the parent
     * @return the drop down view
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, dropDownResource);
    }

    /**
     * Gets the filter.
     * 
     * @return the filter
     */
    @Override
    public Filter getFilter() {
        // The filter is created once and then reused for the adapter's lifetime.
        if (filter == null) {
            filter = new SearchHintFilter(this);
        }
        return filter;
    }

}
