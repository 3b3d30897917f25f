/*
 * Mutable pair of an integer code and a text label. It can be built empty and filled through
 * setters, or set in one step by the two-argument constructor.
 */
package cc.qualevex.calendar.model;

public class CodeLabelBean {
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
	
	public CodeLabelBean(){
		
	}
	
	public CodeLabelBean(int code, String label){
		this.code = code;
		this.label = label;
	}
}
