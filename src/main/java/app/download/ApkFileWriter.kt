/*
 * Maps a download response body to a local APK file as an RxJava step. It streams the body into a
 * fixed file name under StoragePaths.apkDir in 1024-byte chunks and returns that File.
 */
package app.download

import app.StoragePaths
import com.pelribex.operateplatform.page.down.DownViewModel
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

class ApkFileWriter(val viewModel: DownViewModel) : Function<ResponseBody, File> {
    override fun apply(responseBody: ResponseBody): File {
        val stream = responseBody.byteStream()
        val dir = File(StoragePaths.apkDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Every download writes to this same name, and FileOutputStream truncates an existing file
        // first.
        val file = File(dir, "operateplatform.apk")
        val output = FileOutputStream(file)
        val buffer = ByteArray(1024)
        try {
            // 将下载内容写入本地 apk 文件
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            output.flush()
        } finally {
            output.close()
            stream.close()
        }
        return file
    }
}
