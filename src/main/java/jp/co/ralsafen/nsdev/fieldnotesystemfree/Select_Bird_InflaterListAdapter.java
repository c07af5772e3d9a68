/*
 * Shows each Select_Bird_InflaterData as one row, with its first text line as the bird name and
 * its second as the details. The adapter keeps the caller's list itself, so getItem and the
 * activity's click handler see the same order and the same items.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Select_Bird_InflaterListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater = null;
	private ArrayList<Select_Bird_InflaterData> listInflaterData = null;

	public Select_Bird_InflaterListAdapter(Context context, ArrayList<Select_Bird_InflaterData> listdata ) {
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listInflaterData = listdata;
	}
	@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when the list has no view to recycle. Both text views are set on
		// every call, so a recycled row never keeps another bird's text.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.select_bird_line, null);
		}

		TextView TV1;
		TextView TV2;

		TV1 = convertView.findViewById(R.id.tv_bird_name);
		TV2 = convertView.findViewById(R.id.tv_bird_info);
		TV1.setText(listInflaterData.get(position).getTextline1());
		TV2.setText(listInflaterData.get(position).getTextline2());

		return convertView;
	}
	@Override
	public int getCount() {
		return listInflaterData.size();
	}
	@Override
	public Object getItem(int position) {
		return listInflaterData.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Ids are list positions, so an item's id changes if the list is rebuilt in another order.
		return position;
	}
}
