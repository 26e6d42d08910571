/*
 * Shows events as list rows with the activity's name and colour, plus a "today" label for events
 * that start on the current day. getView fills a recycled or newly inflated row through its
 * ViewHolder and stores the event on it. A click handler can then read the event from the row's
 * tag.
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
import java.util.Date;

public class EventAdapter extends ArrayAdapter<Event> {

	public static class ViewHolder{
		Event event;
		TextView name;
		TextView today;
		TextView place;
		TextView description;
		TextView color;
	}	

	private ArrayList<Event> items;
	private Context ctx;
	/**
	 * Read from the colour array resource at construction.
	 */
	private int nbrColors;	// Nbr of colors for marking events
	
	/**
	 * Captured when the adapter is created, so isToday compares against that moment and not
	 * against the time a row is drawn.
	 */
	Date now = new Date();
	
	public EventAdapter(Context context, int textViewResourceId, ArrayList<Event> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.ctx = context;
		nbrColors = ctx.getResources().getStringArray(R.array.colorlistActivityTypes).length;
		
	}

	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Event getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 1;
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
			cv = vi.inflate(R.layout.list_row_event, null);
			
			holder = new ViewHolder();
			holder.name = (TextView) cv.findViewById(R.id.toptext);
			holder.today = (TextView) cv.findViewById(R.id.bottomtext);
		    holder.color = (TextView) cv.findViewById(R.id.color);
			cv.setTag(holder);
		}
		else
			holder = (ViewHolder)cv.getTag();
		
		   Event ev = items.get(position);
		   
		   // Every event needs its activity type, because both the row's name and its colour come
		   // from it.
		   holder.name.setText(ev.getActivity().getName());
		   
		   if (isToday(ev.getStartDate())) {
			   holder.today.setText(ctx.getResources().getString(R.string.today));
			   holder.today.setVisibility(TextView.VISIBLE);
		   }
		   else {
			   // GONE rather than INVISIBLE, so the label takes no space on rows for other days.
			   holder.today.setVisibility(TextView.GONE);
		   }
		   
		   holder.event = ev;
		       
		   holder.color.setBackgroundColor(Color.parseColor(ev.getActivity().getColor()));

		return cv;
	}
	
	/**
	 * Compares year, month and day from the raw Date getters; the 1900 year offset cancels out
	 * because both sides carry it.
	 */
	private boolean isToday(Date date) {
		int nowYear = now.getYear();
		int nowMonth = now.getMonth();
		int nowDate = now.getDate();
		
		int eventYear = date.getYear();
		int eventMonth = date.getMonth();
		int eventDate = date.getDate();
		
		return (nowYear == eventYear && nowMonth == eventMonth && nowDate == eventDate);
	}
	
}
