/*
 * Checked exception carrying a public integer code; getCodeText gives its decimal text, so 404
 * becomes "404".
 */
package cc.qualevex.download.error;

public class ErrorCodeException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public int code;
	
	public ErrorCodeException(int code){
		this.code = code;
	}
	
	public String getCodeText(){
		String codeTxt = String.valueOf(code);
		
		return codeTxt;
	}

}
