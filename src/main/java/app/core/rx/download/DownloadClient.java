/*
 * Builds a Retrofit download service whose responses report read progress to the given listener.
 * Each new instance overwrites the static sharedClient and sharedRetrofit, so those statics always
 * hold the client, and listener, of the most recently built instance.
 */
package app.core.rx.download;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownloadClient {
    public final ProgressInterceptor progressInterceptor;
    public DownloadService downloadService;

    public static OkHttpClient sharedClient;
    public static Retrofit sharedRetrofit;

    public DownloadClient(ProgressListener progressListener) {
        progressInterceptor = new ProgressInterceptor(progressListener);

        // 只尝试按 JSON 解析，不输出
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                try {
                    new JsonParser().parse(message);
                } catch (JsonSyntaxException exp) {
                }
            }
        }).setLevel(HttpLoggingInterceptor.Level.HEADERS);

        //配置Okhttp
        sharedClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(progressInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();

        //初始化Retrofit
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();

        // Retrofit keeps the last client() set, here sharedClient, so downloads pass through the
        // logging and progress interceptors with a 15-second connect timeout.
        sharedRetrofit = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://www.baidu.com/")
                .client(sharedClient)
                .build();

        downloadService = sharedRetrofit.create(DownloadService.class);
    }
}
