/*
 * Holds one person's id, names, email, phone number and photo id. A new person starts with id and
 * photo id set to -1 and empty strings. String getters turn null into an empty string, and the
 * setters return the same object so calls can be chained.
 */
package dk.lordatix;

public class Person {

	private Long id;
	private String firstName;
	private String lastName;
	private String email;
	private String phoneNbr;
	private Long photoId;

	public Person() {
		// -1 marks a person not yet given an id.
		this.id = new Long(-1);
		this.firstName = "";		
		this.lastName = "";
		this.email = "";
		this.phoneNbr = "";
		// A photo id below 0 makes PersonAdapter show the default face image.
		this.photoId = new Long(-1);
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFirstName() {
		// Null becomes "" here, so callers can concatenate and compare names without null checks.
		return (this.firstName == null) ? "" : this.firstName;
	}

	public Person setFirstName(String firstName) {
		this.firstName = firstName;
		return this;
	}

	public String getLastName() {
		return (this.lastName == null) ? "" : this.lastName;
	}

	public Person setLastName(String lastName) {
		this.lastName = lastName;
		return this;
	}

	public String getEmail() {
		return (this.email == null) ? "" : this.email;
	}
	public Person setEmail (String email) {
		this.email = email;
		return this;
	}

	public String getPhoneNbr() {
		return (this.phoneNbr == null) ? "" : this.phoneNbr;
	}

	public Person setPhoneNbr(String phoneNbr) {
		this.phoneNbr = phoneNbr;
		return this;
	}

	public Long getPhotoId() {
		// Unlike the string getters, this returns the stored value as is.
		return photoId;
	}

	public Person setPhotoId(Long photoId) {
		this.photoId = photoId;
		return this;
	}



}
