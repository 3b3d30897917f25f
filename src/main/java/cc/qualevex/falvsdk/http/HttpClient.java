/*
 * Names the ApiClient callback pair under HttpClient for screens that use this name.
 */
package cc.qualevex.falvsdk.http;

import cc.qualevex.falvsdk.api.ApiClient;

/**
 * Holds the callback pair under the name some screens use; the requests go through ApiClient.
 */
public class HttpClient {

    public interface ResultCallback extends ApiClient.ResultCallback {
    }

    public interface ErrorCallback extends ApiClient.ErrorCallback {
    }
}
