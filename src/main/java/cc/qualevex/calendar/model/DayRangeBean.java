/*
 * Holds a labelled day range: a start day, an end day and a label. The fields are public and can
 * also be reached through the getters and setters.
 */
package cc.qualevex.calendar.model;

public class DayRangeBean {
	public int startDay;
	public String label;
	public int endDay;
	
	public int getEndDay() {
		return this.endDay;
	}
	
	public void setEndDay(int endDay) {
		this.endDay = endDay;
	}
	
	public int getStartDay() {
		return this.startDay;
	}
	public void setStartDay(int startDay) {
		this.startDay = startDay;
	}
	public String getLabel() {
		return this.label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	
	public DayRangeBean(){
		
	}
	
	/**
	 * Arguments go in start, end, label order.
	 */
	public DayRangeBean(int startDay, int endDay, String label){
		this.startDay = startDay;
		this.label = label;
		this.endDay = endDay;
	}
	
	/**
	 * Leaves endDay at its default of 0, so only the start day and the label are set.
	 */
	public DayRangeBean(int startDay, String label){
		this.startDay = startDay;
		this.label = label;
	}
	
}
