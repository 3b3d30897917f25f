/*
 * Mutable schedule entry with an integer type id, an integer level and a title.
 */
package cc.qualevex.calendar.model;

public class ScheduleBean {
	private int typeId;
	private int level;
	private String title;
	
	public int getLevel() {
		return this.level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getTitle() {
		return this.title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getTypeId() {
		return this.typeId;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	
	public ScheduleBean(){
		
	}
	
	/**
	 * Leaves level at its default of 0.
	 */
	public ScheduleBean(int typeId, String title){
		this.typeId = typeId;
		this.title = title;
	}
	
	/**
	 * Arguments go in typeId, level, title order.
	 */
	public ScheduleBean(int typeId, int level, String title){
		this.typeId = typeId;
		this.level = level;
		this.title = title;
	}
}
