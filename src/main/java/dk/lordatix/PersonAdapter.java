/*
 * Turns a list of people into list rows showing the full name, email and photo, and highlights at
 * most one selected row. The selection is an index into the shared list, either set directly or
 * found by matching first and last name, and setting it redraws the list. Rows are reused, so each
 * row keeps a holder with its child views and the person's id for click handlers.
 */
package dk.lordatix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PersonAdapter extends ArrayAdapter<Person> {
	
	/**
	 * -1 means no row is selected, so no position matches it in getView.
	 */
	private int selectedPos = -1;
	private ArrayList<Person> items;
	private Context ctx;
	
	public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.ctx = context;
	}

	@Override
	public int getCount() {	
		return items.size();
	}
	
	public int getSelectedPosition(){
		return selectedPos;
	}
	
	public void setSelectedPosition(int pos){
		selectedPos = pos;
		// inform the view of this change
		notifyDataSetChanged();
	}
	
	/**
	 * Names must match exactly, case included, through compareTo. The loop does not stop, so with
	 * matches at 2 and 5 the selection ends at 5. With no match the old selection stays and is the
	 * value returned.
	 */
	public Long setSelectedPositionFromName(String firstName, String lastName){

        for (Person p: items) {
        	if (p.getFirstName().compareTo(firstName) == 0 && p.getLastName().compareTo(lastName) == 0) {
        		//vi fandt position
        		selectedPos = items.indexOf(p);
        		setSelectedPosition(selectedPos);
        	}
        }
        notifyDataSetChanged();
        return new Long (selectedPos);
    }

	@Override
	public View getView(int position, View cv, ViewGroup parent) {	
		View v = cv;
		ViewHolder holder;
		// A null view means a new row must be inflated; otherwise the holder stored in its tag is
		// reused.
		if (v == null) {			
			v = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_row_person, null);
			holder = new ViewHolder();
			holder.name = (TextView) v.findViewById(R.id.personName);
			holder.email = (TextView) v.findViewById(R.id.personEmail);
			holder.photo = (ImageView) v.findViewById(R.id.personPhoto);
			v.setTag(holder);
		} else {			
			holder = (ViewHolder) v.getTag();
		}
		Person p = items.get(position);

		holder.name.setText(p.getFirstName() + " " + p.getLastName());

		// Email and photo views may be missing from the row layout, so each is checked before use.
		if (holder.email != null)
			holder.email.setText(p.getEmail());
		
		if (holder.photo != null) {
			// A photo id of 0 or more picks an image through DB.getPersonPhotoResource; -1 falls
			// back to the default face.
			if (p.getPhotoId() >= 0) {
				holder.photo.setImageDrawable(getContext().getResources().getDrawable(DB.getPersonPhotoResource(p.getPhotoId())));
			}
			else
			{
				holder.photo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.face_none));
			}
		}
		
		// Stored for onListItemClick, which reads the id from the tag instead of the position.
		holder.personId = items.get(position).getId();
		//Her sættes selected

		if (selectedPos == position) {
        	v.setBackgroundResource(R.color.base1Pressed);
        } else {
        	// A reused row may carry the highlight from an earlier position, so unselected rows
        	// are reset to transparent.
        	v.setBackgroundResource(android.R.color.transparent);
        }
		return v;
	}	

	/**
	 * Brugas til at cache views og mappe ydre data
	 */
	public static class ViewHolder {
		TextView name;
		TextView email;
		ImageView photo;
		Long personId;
		int color;
	}

}
