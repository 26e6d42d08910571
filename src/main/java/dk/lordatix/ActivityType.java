/*
 * Plain data holder for one activity type: an id, a name, a description, a colour string and an
 * optional Tip. The three text fields start as empty strings and the tip starts as null, so an
 * unset value reads as empty or null.
 */
package dk.lordatix;

public class ActivityType {
	private Long id;
	
	private String name = "";
	private String description = "";
	private String color = "";
	private Tip tip = null;
	
	public ActivityType(){		
	}
	
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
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
	
	/**
	 * A "#RRGGBB" string from R.array.colorlistActivityTypes, as Color.parseColor reads it.
	 */
	public String getColor() {
		return color;
	}
	
	public void setColor(String color) {
		this.color = color;
	}
	
	public Tip getTip() {
		return tip;
	}
	
	public void setTip(Tip tip) {
		this.tip = tip;
	}
}
