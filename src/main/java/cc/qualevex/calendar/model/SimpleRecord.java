/*
 * Mutable pair of an integer position and a text string. The no-argument constructor leaves
 * position at 0 and text null.
 */
package cc.qualevex.calendar.model;

public class SimpleRecord {
	private int position;
	private String text;
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
	public SimpleRecord(){
		
	}
	
	public SimpleRecord(int position, String text){
		this.position = position;
		this.text = text;
	}
}
