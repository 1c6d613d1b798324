package app.network;

import app.core2.config.PersistentData;
import app.core2.net.NetCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;

/**
 * HTTP GET through Gdx.net. It keeps no data of its own; MainGame registers it as a data block.
 */
public class Network extends PersistentData {
    /**
     * Answers on the render thread: the body for a 2xx status, else the status, or -1 when the
     * request failed or was cancelled.
     */
    public void get(String url, NetCallback callback) {
        Net.HttpRequest request = new HttpRequestBuilder().newRequest()
                .method(Net.HttpMethods.GET).url(url).build();
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse response) {
                int status = response.getStatus().getStatusCode();
                String body = response.getResultAsString();
                if (status >= 200 && status < 300) {
                    Gdx.app.postRunnable(() -> callback.onSuccess(body));
                } else {
                    Gdx.app.postRunnable(() -> callback.onError(status));
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.postRunnable(() -> callback.onError(-1));
            }

            @Override
            public void cancelled() {
                Gdx.app.postRunnable(() -> callback.onError(-1));
            }
        });
    }
}
