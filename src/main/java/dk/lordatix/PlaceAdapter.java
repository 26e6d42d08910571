/*
 * ArrayAdapter for places that builds each row from list_row_place and caches its three text views
 * in a ViewHolder kept in the row's tag, so a recycled row skips findViewById. The list is shared
 * with the caller, who changes it and then calls notifyDataSetChanged. setSelectedPosition stores
 * one index and redraws, and getView gives only that row the pressed background.
 */
package dk.lordatix;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists places. Each row shows a name, a description and a colour swatch, and one selected row
 * can be highlighted.
 */
public class PlaceAdapter extends ArrayAdapter<Place> {

	public static class ViewHolder{
		Place place;
		TextView name;
		TextView description;
		TextView color;
	}

	private ArrayList<Place> items;
	private Context ctx;
	/**
	 * -1 matches no position, so no row is highlighted before the first setSelectedPosition call.
	 */
	private int selectedPos = -1;	// For setting background according to selection

	public PlaceAdapter(Context context, int textViewResourceId, ArrayList<Place> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.ctx = context;
	}

	public void setSelectedPosition(int pos){
		selectedPos = pos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {

		ViewHolder holder;

		if (cv == null) {
			LayoutInflater vi = 
				(LayoutInflater)ctx.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
			cv = vi.inflate(R.layout.list_row_place, null);

			holder = new ViewHolder();
			holder.name = (TextView) cv.findViewById(R.id.toptext);
			holder.description = (TextView) cv.findViewById(R.id.bottomtext);
			holder.color = (TextView) cv.findViewById(R.id.color);
			cv.setTag(holder);
		}
		else
			holder = (ViewHolder)cv.getTag();

		Place p = items.get(position);

		holder.name.setText(p.getName());
		holder.description.setText(p.getDescription());
		// The colour is parsed on every bind, so a place's colour must be a string that
		// Color.parseColor accepts, such as "#RRGGBB".
		holder.color.setBackgroundColor(Color.parseColor(p.getColor()));
		holder.place = p;

		// Both branches set the background, because a recycled row may still carry the highlight
		// it had at another position.
		if (selectedPos == position)
			cv.setBackgroundResource(R.color.base1Pressed);
		else
			cv.setBackgroundResource(android.R.color.transparent);

		return cv;
	}

}
