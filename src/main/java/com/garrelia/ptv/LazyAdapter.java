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
	 * Static, so every instance shares it. Each new adapter replaces it with an inflater from its
	 * own activity.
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
	 * Returns the position itself, not the entry. Callers look the entry up in the source list.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Recycled rows are reused and only their title is set again.
		if (convertView == null)
			vi = inflater.inflate(R.layout.list_item, null);

		TextView title = (TextView) vi.findViewById(R.id.title);
		ImageView icon = (ImageView) vi.findViewById(R.id.icon);
		HashMap<String, String> song = new HashMap<String, String>();
		song = filtered.get(position);
		title.setText(song.get("FileName"));		
		return vi;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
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
				String results = constraint.toString().toLowerCase(Locale.US);
				Filter.FilterResults Result = new Filter.FilterResults();
				if (results != null && results.toString().length() > 0) {
					ArrayList<HashMap<String, String>> FilteredArrayNames = new ArrayList<HashMap<String, String>>();
					ArrayList<HashMap<String, String>> N = new ArrayList<HashMap<String, String>>();
					// performFiltering runs on a worker thread. The list is copied under a lock
					// and scanned from the copy.
					synchronized (this) {
						N.addAll(data);
					}
					for (int i = 0, l = N.size(); i < l; i++) {
						HashMap<String, String> Entry = N.get(i);
						// Every entry must have a non-null "FileName". The match is a
						// case-insensitive substring test.
						if (Entry.get("FileName").toLowerCase(Locale.US)
								.contains(results))
							FilteredArrayNames.add(Entry);
					}
					Result.count = FilteredArrayNames.size();
					Result.values = FilteredArrayNames;
				} else {
					// An empty constraint returns the full list, not a copy.
					synchronized (this) {
						Result.count = data.size();
						Result.values = data;
					}
				}
				return Result;
			}
		};
	}
}
