/*
 * Builds and caches one Retrofit client for the CAS endpoints and exposes it as a
 * CasRequestService. The first read of instance runs the private constructor. That constructor
 * sets up OkHttp with equal connect, read and write timeouts and three interceptors, then gives
 * the client to Retrofit with a Gson converter and RxJava2 and coroutine call adapters. Later
 * reads return the same object until cachedInstance is cleared.
 */
package app.core.rx.api

import app.ServerSetting

import app.core.rx.interceptor.LoggingInterceptor
import app.core.rx.interceptor.PassThroughInterceptor
import app.core.rx.interceptor.TokenInterceptor
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Holds one Retrofit setup for the CAS endpoints. The constructor is private, so callers reach it
 * through instance.
 */
class CasApiClient {
    /**
     * The constructor reads this once, giving 30 seconds for each of connect, read and write;
     * changing it later does not alter the client already built.
     */
    private var timeoutSeconds: Int = 30

    companion object {
        /**
         * instance fills this on its first read. Setting it back to null makes the next instance
         * read build a new client.
         */
        var cachedInstance: CasApiClient? = null
        val instance: CasApiClient
            get() {
                if (cachedInstance == null) {
                    cachedInstance = CasApiClient()
                }
                return cachedInstance!!
            }
    }

    private var retrofit: Retrofit
    var service: CasRequestService


    private constructor() {
        val client = OkHttpClient.Builder()
        client.connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS).writeTimeout(
                timeoutSeconds.toLong(), TimeUnit.SECONDS
            )
        // OkHttp runs application interceptors in the order they were added, so LoggingInterceptor
        // sees the request only after TokenInterceptor and PassThroughInterceptor have handled it.
        client.addInterceptor(TokenInterceptor())
        client.addInterceptor(PassThroughInterceptor())
        client.addInterceptor(LoggingInterceptor())
        GsonBuilder()
            .setLenient()
            .create()

        // Retrofit tries call adapter factories in the order added, so the Observable return types
        // in CasRequestService are served by the RxJava2 factory.
        retrofit = Retrofit.Builder()
            .baseUrl(ServerSetting.url("https://api.platform.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(client.build()).build()
        service = retrofit.create<CasRequestService>(CasRequestService::class.java)
    }
}
