/*
 * Builds one shared Retrofit client for RequestService, with its base URL passed through
 * ServerSetting so the operate.server property can redirect it. instance creates the client
 * lazily. The private constructor sets the timeouts, interceptors, converter and call adapters,
 * then exposes the generated service. Callers reach every request through instance.service.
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
 * Same OkHttp and Retrofit setup as CasApiClient, but it creates RequestService. Reach it through
 * instance, because the constructor is private.
 */
class PlatformApiClient {
    /**
     * Read only by the constructor. A later change does not reach a client that is already built.
     */
    private var timeoutSeconds: Int = 30

    companion object {
        /**
         * instance fills this on its first read. Setting it back to null makes the next instance
         * read build a new client.
         */
        var cachedInstance: PlatformApiClient? = null
        val instance: PlatformApiClient
            get() {
                if (cachedInstance == null) {
                    cachedInstance = PlatformApiClient()
                }
                // The !! holds because the branch above has just filled the field.
                return cachedInstance!!
            }
    }

    private var retrofit: Retrofit
    /**
     * A var, so a caller may swap the service. The Retrofit it came from stays private.
     */
    var service: RequestService


    private constructor() {
        // Each construction makes a new OkHttpClient, so resetting cachedInstance also gives the
        // next client its own connection pool.
        val client = OkHttpClient.Builder()
        // Connect, read and write timeouts all come from timeoutSeconds, so each is 30 seconds.
        client.connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS).writeTimeout(
                timeoutSeconds.toLong(), TimeUnit.SECONDS
            )
        // Interceptors run in the order they were added: TokenInterceptor, PassThroughInterceptor,
        // then LoggingInterceptor.
        client.addInterceptor(TokenInterceptor())
        // Application interceptors see a request in the order they were added. LoggingInterceptor
        // therefore sees each request after the token and pass-through steps have handled it, and
        // sees the response first on its way back.
        client.addInterceptor(PassThroughInterceptor())
        client.addInterceptor(LoggingInterceptor())
        GsonBuilder()
            .setLenient()
            .create()

        // This base URL has only "/" as its path. RequestService's "/proxy/..." and "proxy/..."
        // paths therefore reach the same location.
        retrofit = Retrofit.Builder()
            .baseUrl(ServerSetting.url("https://api.platform.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(client.build()).build()
        // Retrofit builds a proxy that implements RequestService. The RxJava2 adapter lets its
        // methods return Observables; the coroutine adapter lets them return Deferred values.
        service = retrofit.create<RequestService>(RequestService::class.java)
    }
}
