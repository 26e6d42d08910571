/*
 * Holds a tip's id, name, description and an ordered list of picture ids. Name and description
 * start as empty strings and the list starts empty, so the getters return non-null values until a
 * setter stores null.
 */
package dk.lordatix;

import java.util.ArrayList;
import java.util.List;

public class Tip {
	private Long id;
	
	private String name = "";
	private String description = "";
	private ArrayList<Long> picList = new ArrayList<Long>();
	
	public Tip(){		
	}
	
	public Long getId() {
		return id;
	}
	
	public void setId(Long tipId) {
		this.id = tipId;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void addPicture(Long res) {
		this.picList.add(res);
	}
	
	/**
	 * Refills the same list object in place, keeping the given order; a null argument just leaves
	 * it empty.
	 */
	public void setPictures(List<Long> pics) {
		picList.clear();
		if (pics != null) {
			for (Long pic : pics) {
				picList.add(pic);
			}
		}
	}
	/**
	 * Returns the internal list itself, so changes made by the caller also change this tip.
	 */
	public ArrayList<Long> getPictures(){
		return picList;
	}
}
