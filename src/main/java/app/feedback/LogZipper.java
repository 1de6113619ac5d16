/*
 * Zips every entry of the configured log directory into APPLOGS.zip inside that same directory,
 * emits the zip File once, then completes. Failures are thrown as FeedbackException, which
 * Observable.create turns into onError.
 */
package app.feedback;

import android.os.Environment;

import common.io.ZipUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipOutputStream;

public final class LogZipper implements ObservableOnSubscribe {

    public static final LogZipper INSTANCE = new LogZipper();

    @Override
    public final void subscribe(ObservableEmitter emitter) throws FeedbackException {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            throw new FeedbackException("没有SD卡");

        File logDir = new File(FeedbackConfig.logDirectory);
        // The old zip is deleted before the directory is listed, and the new one is opened only
        // after listing, so the archive never contains itself.
        File zipFile = new File(logDir, "APPLOGS.zip");
        if (zipFile.exists())
            zipFile.delete();

        File[] logFiles = logDir.listFiles();
        // listFiles returns null when the directory is missing or cannot be read.
        if (logFiles == null || logFiles.length == 0)
            throw new FeedbackException("没有日志文件");


        // Try-with-resources closes the stream, which finishes the archive before the file is
        // emitted below.
        try (ZipOutputStream zos = new ZipOutputStream(
                new BufferedOutputStream(new FileOutputStream(zipFile), 1024 * 1024))) {
            for (File logFile : logFiles) {
                ZipUtils.zipFile(logFile, zos, "");
            }
        } catch (IOException e) {
            throw new FeedbackException("压缩文件失败");
        }

        emitter.onNext(zipFile);
        emitter.onComplete();

    }
}
