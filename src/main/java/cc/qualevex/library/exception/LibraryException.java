/*
 * A checked exception for library code; each of its four constructors passes the message and cause
 * straight to Exception.
 */
package cc.qualevex.library.exception;

public class LibraryException extends Exception
{
	public LibraryException()
	{
		super();
	}
	public LibraryException(String detailMessage)
	{
		super(detailMessage);
	}
	public LibraryException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}
	public LibraryException(Throwable throwable)
	{
		super(throwable);
	}
}
