package com.dalleza.haochang.base.wedgit.photochoose

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Takes one photo with the camera app into a file of the app's, then posts it as a
 * ChooseImageEvent (TASKID_CHOOSE_PHOTO) for the screen named by the tag, and closes. Without a
 * camera app, or when the user backs out, it closes without a photo.
 */
class ChooseImgActivity : AppCompatActivity() {
    private var photo: File? = null
    private var tag: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tag = intent.getStringExtra(EXTRA_TAG) ?: ""
        if (savedInstanceState != null) {
            photo = savedInstanceState.getString(STATE_PHOTO)?.let { File(it) }
            return
        }
        val dir = File(externalCacheDir ?: cacheDir, "myimages").apply { mkdirs() }
        val file = File(dir, "IMG_" + System.currentTimeMillis() + ".jpg")
        photo = file
        val uri = FileProvider.getUriForFile(this, "$packageName.fileProvider", file)
        val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        if (capture.resolveActivity(packageManager) == null) {
            finish()
            return
        }
        startActivityForResult(capture, REQUEST_CAPTURE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        photo?.let { outState.putString(STATE_PHOTO, it.path) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val file = photo
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && file != null && file.exists()) {
            EventBus.getDefault().post(ChooseImageEvent(tag, ChooseImageEvent.TASKID_CHOOSE_PHOTO, UploadImg(file.path)))
        }
        finish()
    }

    companion object {
        /** Camera only: take a photo, no album. */
        const val CAMERA_TYPE_ONLY_CAPTURE = 1
        private const val EXTRA_TAG = "tag"
        private const val REQUEST_CAPTURE = 1
        private const val STATE_PHOTO = "photo"

        @JvmStatic
        fun start(context: Context, type: Int, tag: String) {
            val intent = Intent(context, ChooseImgActivity::class.java)
            intent.putExtra(EXTRA_TAG, tag)
            context.startActivity(intent)
        }
    }
}
