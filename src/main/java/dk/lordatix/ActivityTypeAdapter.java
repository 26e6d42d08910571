/*
 * Shows activity types as list rows, each with a name, a description and a colour swatch, and can
 * highlight one chosen row. getView fills a recycled or newly inflated row through its ViewHolder.
 * setSelectedPosition stores the highlighted index and redraws the list, so getView applies it.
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

public class ActivityTypeAdapter extends ArrayAdapter<ActivityType> {

	public static class ViewHolder{
		ActivityType activityType;
		TextView name;
		TextView description;
		TextView color;
	}	

	private ArrayList<ActivityType> items;
	private Context ctx;
	
	/**
	 * -1 matches no position, so no row is highlighted until a selection is set.
	 */
	private int selectedPos = -1;	// For setting background according to selection
	
	public ActivityTypeAdapter(Context context, int textViewResourceId, ArrayList<ActivityType> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.ctx = context;
	}

	public void setSelectedPosition(int pos){
		selectedPos = pos;
		// inform the view of this change
		notifyDataSetChanged();
	}	
	
	@Override
	public int getCount() {
		return items.size();
   }

	/**
	 * Inflates a row only when no recycled view is given. Keeps the row's child views in a holder object.
	 */
	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		
		ViewHolder holder;
		
		if (cv == null) {
				
			LayoutInflater vi = 
				(LayoutInflater)ctx.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
			cv = vi.inflate(R.layout.list_row_activity, null);
			
			holder = new ViewHolder();
			holder.name = (TextView) cv.findViewById(R.id.toptext);
			holder.description = (TextView) cv.findViewById(R.id.bottomtext);
			holder.color = (TextView) cv.findViewById(R.id.color);
			cv.setTag(holder);
		}
		else
			holder = (ViewHolder)cv.getTag();
		
		   ActivityType a = items.get(position);
		   
		   holder.name.setText(a.getName());
		   holder.description.setText(a.getDescription());
		   // Color.parseColor throws IllegalArgumentException if the type's colour string is not a
		   // colour it can read.
		   holder.color.setBackgroundColor(Color.parseColor(a.getColor()));
		   // Lets whoever holds the row view reach the item through the view's tag.
		   holder.activityType = a;
		   
		   if(selectedPos == position){
		     cv.setBackgroundResource(R.color.base1Pressed);
		   }
		   else
		   {
		     // This is reset on every call because a recycled view may still carry the highlight
		     // of the row it showed before.
		     cv.setBackgroundResource(android.R.color.transparent);
		   }		   
		   
		   return cv;
	}
	
}
