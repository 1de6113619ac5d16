/*
 * Holds one shared Retrofit service behind a singleton. onBaseUrlChanged must run before
 * getService returns anything but null.
 */
package cn.com.pelribex.spush.util;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The push server's HTTP service: one Retrofit client, rebuilt when the base URL changes. Bodies
 * go out as plain text; answers are read with fastjson.
 */
public class HttpClient {
	private static final HttpClient INSTANCE = new HttpClient();

	/**
	 * Shared by every rebuilt service, so the 10-second connect and read timeouts and the
	 * connection pool outlive base URL changes.
	 */
	private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
			.connectTimeout(10, TimeUnit.SECONDS)
			.readTimeout(10, TimeUnit.SECONDS)
			.build();
	private HttpService service;

	public static HttpClient getInstance() {
		return INSTANCE;
	}

	public synchronized void onBaseUrlChanged(String baseUrl) {
		// Retrofit rejects a base URL without a trailing slash, so one is added. The scalars
		// converter comes first, so String bodies and answers are taken as plain text before
		// fastjson is tried.
		service = new Retrofit.Builder()
				.baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
				.client(okHttpClient)
				.addConverterFactory(ScalarsConverterFactory.create())
				.addConverterFactory(new Retrofit2ConverterFactory())
				.build()
				.create(HttpService.class);
	}

	public synchronized HttpService getService() {
		return service;
	}
}
