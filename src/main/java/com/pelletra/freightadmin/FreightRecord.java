/*
 * Holds one truck report for the map: every field except rank is kept as a String, numbers
 * included, and FreightOverlay reads these fields to place the marker and build its description
 * text.
 */
package com.pelletra.freightadmin;

public class FreightRecord {
	private String id;
	private String time;
	/**
	 * Status text "0", "1" or "2" selects the unknown, empty or full description in
	 * FreightOverlay; any other value gets a short default text.
	 */
	private String status;
	/**
	 * Longitude and latitude are decimal-degree text that FreightOverlay parses with
	 * Double.parseDouble, so they must be numeric.
	 */
	private String longitude;
	private String latitude;
	/**
	 * Dimensions and weight are shown exactly as stored; FreightOverlay appends the meter and ton
	 * units itself.
	 */
	private String length;
	private String width;
	private String height;
	private String insurance;
	private String weight;
	private String username;
	/**
	 * A blank plate makes FreightOverlay label the marker with the username instead.
	 */
	private String plate;
	private String type;
	/**
	 * The phone becomes the last line of the description, which the bubble parses back for calls
	 * and SMS.
	 */
	private String phone;
	private String note;
	private String company;
	private String website;
	/**
	 * rank is the only field that is not a String.
	 */
	private int rank;

	public String getId() {
		return id;
	}

	
	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLength() {
		return length;
	}
	
	public void setType(String type) {
		this.type = type;
	}

	public String getWidth() {
		return width;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getHeight() {
		return height;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	
	public String getInsurance() {
		return insurance;
	}

	public void setHeight(String height) {
		this.height = height;
	}


	public String getWeight() {
		return weight;
	}

	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}

	public String getUsername() {
		return username;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getPlate() {
		return plate;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhone() {
		return phone;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getNote() {
		return note;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCompany() {
		return company;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getWebsite() {
		return website;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public int getRank() {
		return rank;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
}
