// Stand-in for Matisse's picker screen (com.zhihu.matisse.ui): lists the device's images and videos from
// MediaStore, lets the user check them within the limits and filters set, and returns the chosen files.
package com.zhihu.matisse.ui

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator
import com.zhihu.matisse.internal.entity.Item
import java.io.File

class MatisseActivity : Activity() {
    companion object {
        const val EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path"

        internal var selectionSpec: SelectionCreator.Spec? = null
    }

    private lateinit var spec: SelectionCreator.Spec
    private val items = ArrayList<Item>()
    private val selected = ArrayList<Item>()
    private var original = false
    private lateinit var btnApply: Button
    private lateinit var adapter: BaseAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        spec = selectionSpec ?: SelectionCreator.Spec(MimeType.ofAll())
        if (spec.orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) requestedOrientation = spec.orientation
        items.addAll(queryMedia())

        val bar = LinearLayout(this)
        bar.addView(Button(this).apply {
            text = "取消"
            setOnClickListener { finish() }
        })
        bar.addView(TextView(this).apply { text = "相册" }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        if (spec.originalEnable) bar.addView(CheckBox(this).apply {
            text = "原图"
            setOnCheckedChangeListener { box, checked -> onOriginal(box as CheckBox, checked) }
        })
        btnApply = Button(this).apply { setOnClickListener { apply() } }
        bar.addView(btnApply)

        adapter = object : BaseAdapter() {
            override fun getCount() = items.size
            override fun getItem(position: Int) = items[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View = itemView(items[position])
        }
        val list = ListView(this)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ -> toggle(items[position]) }
        val empty = TextView(this).apply { text = "没有可选的文件" }
        list.emptyView = empty

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(bar)
        root.addView(empty)
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        updateApply()
    }

    private fun queryMedia(): List<Item> {
        val cursor = try {
            contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                arrayOf(
                    MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT
                ),
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC"
            )
        } catch (e: Exception) {
            null
        } ?: return emptyList()
        val list = ArrayList<Item>()
        cursor.use {
            while (it.moveToNext()) {
                val mime = it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))
                if (spec.mimeTypes.none { type -> type.matches(mime) }) continue
                val base = if (MimeType.VIDEO.matches(mime)) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                list.add(
                    Item(
                        ContentUris.withAppendedId(base, it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))),
                        it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) ?: "",
                        mime,
                        it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)),
                        it.getInt(it.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH)),
                        it.getInt(it.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT))
                    )
                )
            }
        }
        return list
    }

    private fun itemView(item: Item): View {
        val row = LinearLayout(this)
        // In this stub gridExpectedSize is the thumbnail's side in pixels, with 120 when it is
        // unset, and the files show as a list; Matisse lays them out in a grid and uses this size
        // to choose how many columns it has.
        val size = if (spec.gridExpectedSize > 0) spec.gridExpectedSize else 120
        val thumb = ImageView(this)
        row.addView(thumb, LinearLayout.LayoutParams(size, size))
        spec.engine?.loadThumbnail(thumb, item.uri)
        row.addView(TextView(this).apply { text = File(item.path).name }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val index = selected.indexOf(item)
        row.addView(TextView(this).apply { text = if (index < 0) "" else if (spec.countable) "${index + 1}" else "✓" })
        return row
    }

    private fun toggle(item: Item) {
        if (!selected.remove(item)) {
            val max = if (item.isVideo) spec.maxVideos else spec.maxImages
            val refusal = spec.filters.asSequence().mapNotNull { it.filter(this, item) }.firstOrNull()
                ?: (if (selected.isNotEmpty() && selected[0].isVideo != item.isVideo) "不能同时选择图片和视频" else null)
                ?: (if (selected.size >= max) "最多只能选择 $max 个文件" else null)
            if (refusal != null) {
                Toast.makeText(this, refusal, Toast.LENGTH_SHORT).show()
                return
            }
            selected.add(item)
        }
        adapter.notifyDataSetChanged()
        updateApply()
        spec.onSelectedListener?.onSelected(selected.map { it.uri }, selected.map { it.path })
    }

    private fun onOriginal(box: CheckBox, checked: Boolean) {
        if (checked == original) return
        if (checked && selected.any { it.size > spec.maxOriginalSize * 1024L * 1024L }) {
            Toast.makeText(this, "有文件超过 ${spec.maxOriginalSize}M，不能选原图", Toast.LENGTH_SHORT).show()
            box.isChecked = false
            return
        }
        original = checked
        spec.onCheckedListener?.onCheck(checked)
    }

    private fun updateApply() {
        btnApply.text = "确定(${selected.size})"
        btnApply.isEnabled = selected.isNotEmpty()
    }

    private fun apply() {
        val data = Intent()
        // This stub returns only the path list, while Matisse's activity also puts the chosen Uris
        // and the "original" state into the result, so reading those from this result finds no
        // such extras.
        data.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, ArrayList(selected.map { it.path }))
        setResult(RESULT_OK, data)
        finish()
    }
}
