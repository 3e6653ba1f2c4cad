/*
 * Backs a ListView with rows of string maps, showing each row's "FileName" text, and filters them
 * by case-insensitive substring through getFilter. performFiltering builds the result off the UI
 * thread from data, and publishResults swaps that result into filtered and redraws.
 */
package com.garrelia.ptv;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * List adapter over entries keyed by "FileName". It shows the last filter's result, or the whole
 * list before any filter has run. getCount returns 0 when the list is null.
 */
public class LazyAdapter extends BaseAdapter implements Filterable {
	private ArrayList<HashMap<String, String>> data = null;
	private Activity activity;
	/**
	 * The field is static, so each new adapter replaces the inflater that every instance uses.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	private ArrayList<HashMap<String, String>> filtered;

	public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		filtered = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return (filtered == null) ? 0 : filtered.size();
	}

	/**
	 * Returns the position itself rather than the row; the fragments read rows from their own list
	 * by position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.list_item, null);

		TextView title = (TextView) vi.findViewById(R.id.title);
		ImageView icon = (ImageView) vi.findViewById(R.id.icon);
		// Reads from filtered, so positions follow the current filter result.
		HashMap<String, String> item = filtered.get(position);
		title.setText(item.get("FileName"));		
		return vi;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			// Runs on the UI thread with whatever performFiltering returned, so filtered may end
			// up as data itself.
			@Override
			protected void publishResults(CharSequence constraint,
					Filter.FilterResults results) {
				// has the filtered values
				filtered = (ArrayList<HashMap<String, String>>) results.values;
				// notifies the data with new filtered values
				notifyDataSetChanged();
			}

			@Override
			protected Filter.FilterResults performFiltering(
					CharSequence constraint) {
				// Holds the search parameter
				String search = constraint.toString().toLowerCase(Locale.US);
				Filter.FilterResults result = new Filter.FilterResults();
				// An empty query publishes data itself, the same list object, which restores the
				// full list.
				if (search != null && search.length() > 0) {
					ArrayList<HashMap<String, String>> matches = new ArrayList<HashMap<String, String>>();
					ArrayList<HashMap<String, String>> copy = new ArrayList<HashMap<String, String>>();
					// The rows are copied under the Filter's own lock before scanning, since this
					// method runs on the filter's worker thread.
					synchronized (this) {
						copy.addAll(data);
					}
					for (int i = 0, l = copy.size(); i < l; i++) {
						HashMap<String, String> entry = copy.get(i);
						// Both sides are lower-cased with Locale.US, so "cri" matches "Live
						// Cricket".
						if (entry.get("FileName").toLowerCase(Locale.US)
								.contains(search))
							matches.add(entry);
					}
					result.count = matches.size();
					result.values = matches;
				} else {
					synchronized (this) {
						result.count = data.size();
						result.values = data;
					}
				}
				return result;
			}
		};
	}
}
