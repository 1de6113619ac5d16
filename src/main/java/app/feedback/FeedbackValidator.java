/*
 * Subscription body that validates the feedback form and the zipped log, then starts the upload on
 * a new thread. Form problems are thrown, and Observable.create delivers them to the subscriber as
 * onError. Log-file problems are reported through the freshly installed EmitterListener and end
 * the subscription. On success the emitter is left open; FeedbackUploader completes it later, when
 * the HTTP response arrives.
 */
package app.feedback;

import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public final class FeedbackValidator implements ObservableOnSubscribe {

    public final FeedbackInfo info;
    public final File logFile;

    public FeedbackValidator(FeedbackInfo info, File logFile) {
        this.info = info;
        this.logFile = logFile;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws FeedbackException {

        // The phone number must be exactly 11 characters long; its characters are not checked to
        // be digits.
        if (TextUtils.isEmpty(info.tel) || info.tel.length() != 11) {
            throw new FeedbackException("请输入正确的联系方式");
        }

        if (TextUtils.isEmpty(info.content)) {
            throw new FeedbackException("反馈信息不能为空。");
        }

        if (TextUtils.isEmpty(info.title)) {
            throw new FeedbackException("设备信息不能为空。");
        }

        if (TextUtils.isEmpty(info.shopName)) {
            throw new FeedbackException("组织信息不能为空。");
        }

        if (TextUtils.isEmpty(info.creatorName)) {
            throw new FeedbackException("产品名称不能为空。");
        }

        if (TextUtils.isEmpty("1.2.4")) {
            throw new FeedbackException("产品版本信息不能为空。");
        }

        // Lazily creates the shared uploader, checking again under the class lock so concurrent
        // subscribers create only one.
        if (FeedbackUploader.instance == null) {
            synchronized (FeedbackUploader.class) {
                if (FeedbackUploader.instance == null) {
                    FeedbackUploader.instance = new FeedbackUploader();
                }
            }
        }
        FeedbackUploader uploader = FeedbackUploader.instance;
        String logPath = logFile.getPath();
        info.logPath = logPath;

        // This must be set before the thread starts, since both the thread and the HTTP callbacks
        // read uploader.listener.
        uploader.listener = new EmitterListener(emitter);
        // The checks run in order: a name ending in .zip, then an existing regular file, then a
        // non-zero length. The numeric codes passed along are dropped by EmitterListener.
        boolean logPathInvalid = TextUtils.isEmpty(logPath) || !logPath.endsWith(".zip");
        if (logPathInvalid) {
            // 检查日志路径有效性
            if (uploader.listener != null) {
                ((EmitterListener) uploader.listener).onError(uploader.listener, -1, "日志必须为zip文件！");
            }
            return;
        } else if (!new File(info.logPath).exists() || !new File(info.logPath).isFile()) {
            // 检查日志文件有效性
            if (uploader.listener != null) {
                ((EmitterListener) uploader.listener).onError(uploader.listener, -2, "日志文件不存在！");
            }
            return;
        } else if (new File(info.logPath).length() == 0) {
            // 检查日志文件是否为空
            if (uploader.listener != null) {
                ((EmitterListener) uploader.listener).onError(uploader.listener, -3, "日志文件为空");
            }
            return;
        }
        // 上传日志
        new FeedbackUploadThread(uploader, info).start();
    }
}
