// Stand-in for xUtils' DbException (com.lidroid.xutils, not served by any registry): the error DbUtils throws.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
