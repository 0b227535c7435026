/*
 * Builds one shared Retrofit instance on the first request and returns it afterward. Its OkHttp
 * client uses 30-second connect, read and write timeouts, a custom SSL socket factory and the
 * header-signing interceptor; responses are parsed by the custom Gson converter factory, and
 * RxJava2 call types are supported.
 */
package com.selrinia.aprilIdiom.network;

import com.selrinia.aprilIdiom.network.converter.GsonConverterFactory;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClient {

    private static Retrofit retrofit;

    private static void initRetrofit() {

        if (retrofit == null) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            builder.sslSocketFactory(SslFactoryHelper.getSslSocketFactory());
            HeaderSigningInterceptor headerSigningInterceptor = new HeaderSigningInterceptor();
            headerSigningInterceptor.signEnabled = false;
            builder.addInterceptor(headerSigningInterceptor);
            OkHttpClient okHttpClient = builder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(okHttpClient);
            // The interceptor replaces this host with the stored API host whenever that one parses
            // and differs, so this value is used only when it does not.
            retrofitBuilder.baseUrl("https://backend.example/");
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            // Callbacks touch views, so they are delivered on the main thread.
            retrofitBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
            retrofit = retrofitBuilder.build();
        }

    }

    public static Retrofit getRetrofit() {
        initRetrofit();
        return retrofit;
    }

}
