/*
 * Mutable pair of a code and a label, with the same shape as CodeLabelBean. It can be filled
 * through setters or through the constructor.
 */
package cc.qualevex.calendar.model;

public class SimpleItem {
	private int code;
	private String label;
	public int getCode() {
		return this.code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getLabel() {
		return this.label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	
	public SimpleItem(){
		
	}
	
	public SimpleItem(int code, String label){
		this.code = code;
		this.label = label;
	}
}
