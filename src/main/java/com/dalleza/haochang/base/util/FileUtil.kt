/*
 * Downloads a URL to a local file and adds saved pictures or videos to the device's media store.
 * downLoads queues an OkHttp call and reports through optional success and fail callbacks, which
 * run on OkHttp's callback thread rather than the caller's. saveBitmap2Gallery writes a JPEG under
 * DCIM/Camera, inserts a MediaStore row for it and broadcasts a media-scan intent.
 * saveVideo2Gallery does the insert and broadcast for an existing file, with its row built by
 * getVideoContentValues. The object keeps no state between calls.
 */
package com.dalleza.haochang.base.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object FileUtil {
    /**
     * Returns at once; the result arrives later. A network error calls fail, and a non-2xx
     * response also calls fail, after any existing file at path has been deleted.
     */
    fun downLoads(
        url: String,
        path: String,
        success: ((file: File) -> Unit)? = null,
        fail: (() -> Unit)? = null
    ) {
        LogUtil.d("download url = $url")
        val request: Request = Request.Builder().url(url)
            .build()
        // Each call builds its own OkHttpClient, so downloads share no client settings or
        // connection pool.
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                fail?.invoke()
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                var out: OutputStreamWriter? = null
                try {
                    val br = response.body()?.charStream()
                    val file = File(path)
                    // The old file is removed before the status check, so a failed response leaves
                    // nothing at path.
                    if (file.exists()) {
                        file.delete()
                    }
                    if (!response.isSuccessful) {
                        fail?.invoke()
                        return
                    }
                    // The body is read as characters through charStream and written back out as
                    // UTF-8 text.
                    out = OutputStreamWriter(
                        FileOutputStream(file),
                        "utf-8"
                    )
                    br?.copyTo(out!!)
                    out!!.flush()
                    success?.invoke(file)
                    LogUtil.d("download  下载完成 file path = $path")
                } catch (e: Exception) {
                    e.printStackTrace()
                    fail?.invoke()
                } finally {
                    // Runs on every path, including the early return for a bad status, so the body
                    // and writer are always closed; a close error is only printed.
                    response.body()?.close()
                    try {
                        out?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * The file is named by the current epoch millisecond count plus ".jpg". Returns false if
     * opening or compressing throws, or if the MediaStore insert or the broadcast throws.
     */
    fun saveBitmap2Gallery(context: Context, bitmap: Bitmap): Boolean {
        // 首先保存图片
        val fileDir =
            Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator

        // Declared outside the try so the MediaStore step below can reuse the path and File.
        var appDir: File? = null
        var fileName: String? = null
        var fos: FileOutputStream? = null
        try {

            appDir = File(fileDir, "${System.currentTimeMillis()}.jpg")
            fileName = appDir.toString()
            fos = FileOutputStream(fileName)
            // JPEG at quality 90. A write error that throws ends the save here with false.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            // Closes the stream whether compress finished or threw; a close error is printed and
            // does not change the result.
            if (fos != null) {
                try {
                    if (fos != null) {
                        fos.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        // 其次把文件插入到系统图库
        try {
            // The written file is registered by its full path.
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, fileName)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // The Uri of the new row is not kept; only the scan broadcast below uses the file.
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            // 最后通知图库更新
            val intent =
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.data = Uri.fromFile(appDir);
            context.sendBroadcast(intent);
            // true means no step threw. A compress that fails without throwing still returns
            // true.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * The Uri that insert returns, which may be null, becomes the data of the scan intent.
     * Exceptions from the resolver are not caught here and reach the caller.
     */
    fun saveVideo2Gallery(context: Context, file: File) {
        val contentResolver = context.contentResolver
        val currentTimeMillis = System.currentTimeMillis()
        val values = getVideoContentValues(file, currentTimeMillis)
        val insert =
            contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insert))

    }

    /**
     * All three date columns get the same timeMillis value. SIZE comes from file.length(), which
     * is 0 for a file that does not exist.
     */
    private fun getVideoContentValues(file: File, timeMillis: Long): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Video.Media.TITLE, file.name)
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        values.put(MediaStore.Video.Media.DATE_TAKEN, timeMillis)
        values.put(MediaStore.Video.Media.DATE_MODIFIED, timeMillis)
        values.put(MediaStore.Video.Media.DATE_ADDED, timeMillis)
        values.put(MediaStore.Video.Media.DATA, file.absolutePath)
        values.put(MediaStore.Video.Media.SIZE, file.length())
        return values
    }
}
