// Part of the stand-in for the app's server, which is not in the repository.
package dk.lordatix.server;

import java.util.List;

public class Tip implements Store.Item {
	private Long id;
	private String name;
	private String description;
	private List<Long> pictures;

	public Tip() {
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

	public List<Long> getPictures() {
		return pictures;
	}

	public void setPictures(List<Long> pictures) {
		this.pictures = pictures;
	}
}
