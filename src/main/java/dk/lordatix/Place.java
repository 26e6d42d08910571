/*
 * Plain data holder for a place: an id, plus a name, description and colour string that each start
 * as an empty string. PlaceAdapter reads all three to fill a row.
 */
package dk.lordatix;

public class Place {
	private Long id;
	
	private String name = "";
	private String description = "";
	private String color = "";
	
	public Place(){		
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
	 * A "#RRGGBB" string from R.array.colorlistPlaces.
	 */
	public String getColor() {
		return color;
	}
	
	public void setColor(String color) {
		this.color = color;
	}
}
