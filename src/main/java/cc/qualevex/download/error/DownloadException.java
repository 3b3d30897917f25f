/*
 * Checked exception for failed downloads, with or without a message.
 */
package cc.qualevex.download.error;

public class DownloadException extends Exception {

	private static final long serialVersionUID = -6485514205203414825L;

	public DownloadException() {
		
	}
	
	public DownloadException(String message) {
		super(message);
	}
}
