/*
 * Shared OkHttp callback that turns the upload's HTTP outcome into emitter events. One instance,
 * created lazily by FeedbackValidator, is kept in the static field. Each subscription overwrites
 * listener before starting FeedbackUploadThread, so callbacks reach the most recently installed
 * listener. Every callback casts listener to EmitterListener, so any other ResultListener would
 * fail with ClassCastException.
 */
package app.feedback;


import io.reactivex.ObservableEmitter;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class FeedbackUploader implements Callback {

    public static FeedbackUploader instance;

    public ResultListener listener;
    public OkHttpClient httpClient;


    public FeedbackUploader() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, write and read each time out after ten seconds; a timeout reaches onFailure as
        // a SocketTimeoutException.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);

        httpClient = builder.build();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (listener != null) {
            if (e instanceof SocketTimeoutException) {
                ((EmitterListener) listener).subject.onError(new FeedbackException("网络链接超时"));
                return;
            }

            ((EmitterListener) listener).subject.onError(new FeedbackException(e.toString()));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Only the status is read: the body goes back at once.
        response.close();

        if (listener != null) {
            // Only status 200 succeeds: it emits one placeholder object and completes. Any other
            // status becomes an error whose message includes the code.
            if (response.code() == 200) {
                // 上传成功
                EmitterListener resultListener = (EmitterListener) listener;
                resultListener.subject.onNext(new Object());
                resultListener.subject.onComplete();

            } else {
                ((EmitterListener) this.listener).onError(this.listener, -5, "网络错误码：" + response.code());
            }
        }
    }

    public interface ResultListener {
    }
}
