package app.core2.net;

/**
 * The answer to a Network request, called on the render thread.
 */
public interface NetCallback {
    void onSuccess(String body);

    void onError(int errorCode);
}
