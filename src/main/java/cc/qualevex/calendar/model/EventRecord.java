/*
 * Serializable value object for one calendar event. It holds a year and month, a title, subtitle,
 * note, location and description as text, and an integer priority. Being Serializable lets the
 * whole object be passed or stored through Java object serialization.
 */
package cc.qualevex.calendar.model;

import java.io.Serializable;

public class EventRecord implements Serializable {
	
	/**
	 * Fixed version id. Because it stays 1, adding fields stays compatible with older serialized
	 * forms, and fields missing from an older form load with their defaults.
	 */
	private static final long serialVersionUID = 1L;
	private int year;
	private int month;
	private String title;
	private String subtitle;
	private String note;
	private String location;
	private int priority;
	private String description;
	
	public EventRecord(){
		
	}
	
	/**
	 * Leaves description null; use the eight-argument constructor or setDescription to set it.
	 */
	public EventRecord(int year, int month, String title, String subtitle, 
			String note, String location, int priority){
		this.year = year;
		this.month = month;
		this.title= title;
		this.subtitle = subtitle;
		this.note = note;
		this.location = location;
		this.priority = priority;
	}
	
	/**
	 * Puts description between note and location, unlike the order of the fields. Callers must
	 * match this order, because the swapped String arguments would not be caught by the compiler.
	 */
	public EventRecord(int year, int month, String title, String subtitle, 
			String note, String description, String location, int priority){
		this.year = year;
		this.month = month;
		this.title= title;
		this.subtitle = subtitle;
		this.note = note;
		this.description = description;
		this.location = location;
		this.priority = priority;
	}
	
	public int getPriority() {
		return this.priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public int getYear() {
		return this.year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public int getMonth() {
		return this.month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public String getTitle() {
		return this.title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return this.subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getNote() {
		return this.note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getLocation() {
		return this.location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	
	public String getDescription() {
		return this.description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
