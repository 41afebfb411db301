/*
 * Builds each GET from NetWork.SERVER_URL, a path and name-value query pairs, runs it on one
 * shared OkHttpClient and parses the JSON body with one shared Gson into the requested class. get
 * blocks and turns any failure into a logged null; getAsyn enqueues the call and posts the parsed
 * result or the error to the main thread. Both go through parse, which rejects non-2xx answers and
 * closes every response.
 */
package com.valvanex.ccwzs.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.valvanex.ccwzs.util.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends GET requests to the server at {@link NetWork#SERVER_URL} and parses each JSON answer with Gson.
 */
public class OkHttpClientManager {
    private static final OkHttpClientManager INSTANCE = new OkHttpClientManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    /**
     * Gets the parsed answer, or the failed request and its error, on the main thread.
     */
    public interface ResultCallback<T> {
        void onError(Request request, Exception e);

        void onResponse(T response);
    }

    public static OkHttpClientManager getInstance() {
        return INSTANCE;
    }

    /**
     * params are name, value pairs sent as the query.
     */
    private static Request request(String path, String... params) {
        HttpUrl.Builder url = HttpUrl.get(NetWork.SERVER_URL + path).newBuilder();
        // Walks the pairs two at a time, name then value, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        return new Request.Builder().url(url.build()).build();
    }

    private <T> T parse(Response response, Class<T> type) throws IOException {
        try {
            // A non-2xx answer becomes an IOException such as "HTTP 500", so it takes the same
            // error path as a lost connection.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return gson.fromJson(response.body().string(), type);
        } finally {
            response.close();
        }
    }

    /**
     * Blocks until the answer arrives; null when the request fails.
     */
    public <T> T get(Class<T> type, String path, String... params) {
        try {
            return parse(client.newCall(request(path, params)).execute(), type);
        } catch (IOException | RuntimeException e) {
            LogUtils.e(path + ": " + e);
            return null;
        }
    }

    public <T> void getAsyn(Class<T> type, ResultCallback<T> callback, String path, String... params) {
        // The request is built before enqueueing and outside any try, so a bad address or odd
        // params throws in the caller instead of reaching onError.
        Request request = request(path, params);
        Handler mainThread = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainThread.post(() -> callback.onError(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    T result = parse(response, type);
                    mainThread.post(() -> callback.onResponse(result));
                } catch (IOException | RuntimeException e) {
                    mainThread.post(() -> callback.onError(request, e));
                }
            }
        });
    }
}
