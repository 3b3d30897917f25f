/*
 * Carries only a message, which HttpUploader builds as "upload failed, status N: body" so callers
 * can log or show the reply.
 */
package cc.qualevex.library.net;

import cc.qualevex.library.exception.LibraryException;

/**
 * The server answered an upload with a status other than 200.
 */
public class UploadException extends LibraryException
{
	public UploadException(String detailMessage)
	{
		super(detailMessage);
	}
}
