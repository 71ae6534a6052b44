package com.sellarix.background.high.resoultions;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the Flickr REST API. The system property flickr.base.url, where
 * set, takes the place of the base URL passed in.
 */
public class RestClient {
    /** Shared by every request of the app, so its threads and connections are reused. */
    static final OkHttpClient okHttpClient = new OkHttpClient();

    public static Retrofit getClient(String baseUrl) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("flickr.base.url", baseUrl))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, where the screens update their views.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        mainHandler.post(runnable);
                    }
                })
                .build();
    }
}
