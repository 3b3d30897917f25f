/*
 * Names the ApiClient callback pair under LawApiClient for screens that use this name.
 */
package cc.qualevex.falvsdk.api;

/**
 * Holds the callback pair under the name some screens use; the requests go through ApiClient.
 */
public class LawApiClient {

    public interface ResultCallback extends ApiClient.ResultCallback {
    }

    public interface ErrorCallback extends ApiClient.ErrorCallback {
    }
}
