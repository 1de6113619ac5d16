/*
 * Builds one LogFeedBack record off the calling thread, attaches the zipped log bytes, serializes
 * the record with Java serialization, and Base64-encodes it into a single form field. It then
 * posts that field through the shared FeedbackUploader's client. The POST is enqueued with the
 * uploader itself as callback, so the outcome arrives at FeedbackUploader.onResponse or onFailure.
 * Those callbacks report to the EmitterListener installed before this thread started. An error
 * reading the log ends the run early after it has been reported.
 */
package app.feedback;

import app.ServerSetting;

import android.util.Base64;

import cn.com.pelribex.dbi.model.LogFeedBack;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.Request;

public class FeedbackUploadThread extends Thread {

    public final FeedbackUploader uploader;
    public final FeedbackInfo info;

    public FeedbackUploadThread(FeedbackUploader uploader, FeedbackInfo info) {
        this.uploader = uploader;
        this.info = info;
    }

    @Override
    public void run() {

        LogFeedBack feedBack = new LogFeedBack();
        feedBack.setCode("1");
        feedBack.setContent(info.content);
        feedBack.setCreateTime(new Date());
        feedBack.setCreatorId(1L);
        feedBack.setCreatorName(info.creatorName);
        feedBack.setDataBackup(null);
        feedBack.setEmailStatus(true);
        feedBack.setFileName(null);
        feedBack.setFilePath(null);
        feedBack.setScreenShot(null);
        feedBack.setId(1);
        feedBack.setLevel(1);
        feedBack.setModifyName(null);
        feedBack.setScreenShot(null);
        feedBack.setServerIp(null);
        feedBack.setShopId(120);
        feedBack.setShopName(info.shopName);
        feedBack.setStatus(1);
        feedBack.setSubCode("1");
        feedBack.setSubVersion("1.2.4");
        feedBack.setTel(info.tel);
        feedBack.setTitle(info.title);
        feedBack.setType(1);
        feedBack.setVersion("1.2.4");
        // The work code is 120, a dash, the current date as two-digit year, month and day, then
        // -001, so it is the same for every upload made on one day.
        String workCode = 120 + "-" + new SimpleDateFormat("yyMMdd").format(System.currentTimeMillis()) + "-001";
        feedBack.setWorkCode(workCode);

        // 把文件转换成流
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(info.logPath);
            // The buffer is sized from available(), filled by one read, and the bytes become the
            // record's error log.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            feedBack.setErrorLog(buffer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            if (uploader.listener != null) {
                ((EmitterListener) uploader.listener).onError(uploader.listener, -5, e.toString());
            }
            // Clearing the record is the signal checked below to skip the upload once the error
            // has been reported.
            feedBack = null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (feedBack == null) return;

        // ===========序列化网络数据==============
        FormBody.Builder builder = new FormBody.Builder();

        // 数据序列化
        final byte[] bytes;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // writeObject needs LogFeedBack and every value it holds to be Serializable; any
            // failure here is rethrown as a RuntimeException from run(), and the emitter is not
            // called.
            oos.writeObject(feedBack);
            bytes = bos.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException("序列化出错", e);
        }


        // Base64.DEFAULT inserts line breaks, and FormBody URL-encodes the value when the body is
        // written.
        builder.add("logFeedBack", new String(Base64.encode(bytes, Base64.DEFAULT), Charset.forName("UTF-8")));
        FormBody body = builder.build();

        Request request = new Request.Builder().url(ServerSetting.url("https://pos.example:9002/cy7server/dbi/feedback/uploadlogfeedback"))
                .post(body).build();
        uploader.httpClient.newCall(request).enqueue(uploader);
    }
}
