// Stand-in for xUtils' RequestCallBack (com.lidroid.xutils, not served by any registry): the events of a request,
// called on the main thread by HttpHandler.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Unlike xUtils, this stub has no rate to set; HttpHandler fixes the progress interval.
 */
public abstract class RequestCallBack<T> {
	protected Object userTag;

	public Object getUserTag() {
		return userTag;
	}

	public void setUserTag(Object userTag) {
		this.userTag = userTag;
	}

	public void onStart() {
	}

	public void onCancelled() {
	}

	/** total is -1 when the server does not say the length. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
