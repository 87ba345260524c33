// Stand-in for silicompressor's VideoCompress (com.iceteck.silicompressorr): there is no video transcoder here,
// so the "compressed" file is a copy of the source, written to dest on a background thread; start, progress,
// success and failure are reported on the main thread, and cancel stops the copy and drops the partial file.
package com.iceteck.silicompressorr

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException

object VideoCompress {

    @JvmStatic
    fun compressVideoMedium(srcPath: String?, destPath: String, listener: CompressListener): VideoCompressTask =
        VideoCompressTask(listener).also { it.execute(srcPath, destPath) }

    class VideoCompressTask internal constructor(private val listener: CompressListener) {
        private val main = Handler(Looper.getMainLooper())
        @Volatile
        private var cancelled = false

        internal fun execute(srcPath: String?, destPath: String) {
            main.post { if (!cancelled) listener.onStart() }
            Thread {
                val ok = try {
                    copy(srcPath, destPath)
                } catch (e: IOException) {
                    false
                }
                if (cancelled) File(destPath).delete()
                else main.post { if (!cancelled) if (ok) listener.onSuccess() else listener.onFail() }
            }.start()
        }

        private fun copy(srcPath: String?, destPath: String): Boolean {
            val src = File(srcPath ?: return false)
            if (!src.isFile) return false
            val total = src.length()
            var done = 0L
            var lastPercent = -1
            src.inputStream().use { input ->
                File(destPath).outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (!cancelled) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        val percent = if (total > 0) (done * 100 / total).toInt() else 100
                        if (percent != lastPercent) {
                            lastPercent = percent
                            main.post { if (!cancelled) listener.onProgress(percent.toFloat()) }
                        }
                    }
                }
            }
            return !cancelled
        }

        /**
         * mayInterruptIfRunning is ignored, and this returns true on the first call even after the
         * copy has finished, unlike AsyncTask.cancel, which gives false once the task has
         * completed.
         */
        fun cancel(mayInterruptIfRunning: Boolean): Boolean {
            val wasRunning = !cancelled
            cancelled = true
            return wasRunning
        }
    }

    interface CompressListener {
        fun onStart()
        fun onSuccess()
        fun onFail()
        fun onProgress(percent: Float)
    }
}
