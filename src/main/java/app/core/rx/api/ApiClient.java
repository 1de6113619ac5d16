/*
 * Builds and holds one Retrofit client for the app's API, reached through getInstance, which
 * creates it lazily under the class lock. Requests pass through the token, pass-through and
 * logging interceptors, with 30-second connect, read and write timeouts. Responses are decoded by
 * Gson and returned as RxJava 2 observables or coroutine deferred values.
 */
package app.core.rx.api;

import app.ServerSetting;

import com.google.gson.GsonBuilder;

import app.core.rx.interceptor.LoggingInterceptor;
import app.core.rx.interceptor.PassThroughInterceptor;
import app.core.rx.interceptor.TokenInterceptor;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {


    public static ApiClient instance;

    public ApiService apiService;
    public Retrofit retrofit;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public ApiClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 设置超时时间
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        // Interceptors run in the order they are added, so LoggingInterceptor sees each request
        // after TokenInterceptor has added its headers.
        builder.addInterceptor(new TokenInterceptor());
        builder.addInterceptor(new PassThroughInterceptor());

        builder.addInterceptor(new LoggingInterceptor());

        new GsonBuilder()
                .setLenient()
                .create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(ServerSetting.url("http://api.example/"))
                .addConverterFactory(GsonConverterFactory.create());

        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        retrofitBuilder.addCallAdapterFactory(CoroutineCallAdapterFactory.create());

        retrofit = retrofitBuilder.client(builder.build())
                .build();


        // The service proxy shares this client's interceptors, timeouts and converters.
        apiService = retrofit.create(ApiService.class);
    }
}
