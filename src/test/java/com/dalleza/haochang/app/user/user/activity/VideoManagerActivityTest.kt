/*
 * Video features of the Me tab: publishing as the factory user, the goods picker's rows, managing
 * my videos, and the videos the buyer liked. The media picker is never run. The test takes the
 * started intent and answers it through receiveResult with a temporary file, and the goods
 * picker's result is passed back the same way. rows() keeps only the list children that have a
 * praise view, so other children are not counted, and only laid-out children are seen at all.
 */
package com.dalleza.haochang.app.user.user.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.general.activity.AudoPlayActivity
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.user.user.adapter.UserSelectGoodsAdapter
import com.google.gson.Gson
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.str
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Publishing a video, managing my videos, the videos I liked. */
class VideoManagerActivityTest : AppTest() {

    /**
     * Signs in with the given mobile and leaves the main screen on the Me tab.
     */
    private fun me(mobile: String): MainActivity {
        signIn(mobile)
        val main = open(MainActivity::class.java)
        click(main.window.decorView, "我的")
        return main
    }

    /** The rows of a user-home video list, in order. */
    private fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tvPraise) != null }

    /** Publish a video: picked from the album, uploaded, described and tied to one of my goods; a short description or a missing goods is refused. */
    @Test
    fun publishedVideoIsKeptWithItsGoods() {
        val main = me(FACTORY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(main.window.decorView, "发布视频")
        waitUntil { true }
        val picker = nextStarted()!!
        assertEquals(MatisseActivity::class.java.name, picker.component!!.className)
        pause()
        val video = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, arrayListOf(video.path)))
        val upload = openNext() as UserUpLoadVideoActivity
        // The upload starts once the video is picked; 发布 is only tried after it reaches 100%.
        waitUntil("the upload") { texts(upload).contains("已上传100%") }
        upload.findViewById<EditText>(R.id.ed_ms).setText("New")
        click(upload.window.decorView, "发布")
        // Three letters fall below the 4 to 40 limit, so publishing is refused first.
        assertEquals("请输入4-40字的描述", ShadowToast.getTextOfLatestToast()?.toString())
        upload.findViewById<EditText>(R.id.ed_ms).setText("Our new knit line")
        click(upload.window.decorView, "发布")
        // With a valid description, the missing goods is the next refusal.
        assertEquals("请添加商品", ShadowToast.getTextOfLatestToast()?.toString())
        pause()
        click(upload.window.decorView, "请选择")
        val ask = nextStarted()!!
        // The goods picker is opened with the intent the upload screen started, and its result is
        // handed back below.
        val select = open(UserSelectGoodsActivity::class.java, ask)
        waitUntil("my goods") { texts(select).contains("Cable-knit cardigan") }
        assertTrue(texts(select).none { it.contains("jeans") })
        click(select.window.decorView, "Cable-knit cardigan")
        shadowOf(upload).receiveResult(ask, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        assertTrue(texts(upload).contains("Cable-knit cardigan"))
        pause()
        click(upload.window.decorView, "重新上传")
        val again = nextStarted()!!
        val other = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // A second, smaller clip restarts the upload; until it finishes, 发布 is refused with the
        // uploading toast.
        shadowOf(upload).receiveResult(again, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, arrayListOf(other.path)))
        click(upload.window.decorView, "发布")
        assertEquals("视频正在上传，请等待", ShadowToast.getTextOfLatestToast()?.toString())
        waitUntil("the second upload") { texts(upload).contains("已上传100%") }
        click(upload.window.decorView, "发布")
        waitUntil("the video kept") { store.all("videos").any { it.str("summary") == "Our new knit line" } }
        val kept = store.all("videos").last()
        // The stored video belongs to user 2, the factory signed in here, and links goods 2, the
        // cardigan chosen above.
        assertEquals(listOf(2, 2), listOf(kept.int("user_id"), kept.int("relation_goods_id")))
    }

    /** In the goods picker, a goods without pictures bound into a row that showed another's picture shows none. */
    @Test
    fun goodsRowWithoutPicturesShowsNone() {
        val app = RuntimeEnvironment.getApplication()
        val adapter = UserSelectGoodsAdapter(app, object : UserSelectGoodsAdapter.OnClick { override fun onItemClick(bean: GoodsBean) {} })
        adapter.data.add(Gson().fromJson("{\"goods_id\":7,\"title\":\"Plain tee\",\"images\":[]}", GoodsBean::class.java))
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        // A red drawable plays the part of a picture left over from an earlier binding of this
        // holder.
        holder.img.setImageDrawable(ColorDrawable(Color.RED))
        adapter.onBindViewHolder(holder, 0)
        // Binding a goods whose image list is empty must clear the image, not keep the old one.
        assertEquals(null, holder.img.drawable)
    }

    /** Manage my videos: pin one to the top, then delete it, as the server keeps them. */
    @Test
    fun myVideosArePinnedAndDeleted() {
        val main = me(FACTORY)
        click(main.window.decorView, "视频管理")
        val manager = openNext()
        val list = manager.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("my videos") { rows(list).size == 2 }
        // The texts of each row: a count, and 置顶 on the pinned row only.
        assertEquals(listOf(listOf("1", "置顶"), listOf("0")), rows(list).map { texts(it) })
        rows(list)[1].findViewById<View>(R.id.img).performLongClick()
        click(latestDialog()!!.window!!.decorView, "置顶")
        // Pinning the second row moves it to the top with the 置顶 label; the store shows it is
        // video 3.
        waitUntil("video 3 on top") { rows(list).map { texts(it) } == listOf(listOf("0", "置顶"), listOf("1")) }
        assertEquals(1, store.all("videos").single { it.int("video_id") == 3 }.int("is_top"))
        rows(list)[0].findViewById<View>(R.id.img).performLongClick()
        // The top row is now video 3, so deleting it removes that video from the store and leaves
        // one row.
        click(latestDialog()!!.window!!.decorView, "删除")
        waitUntil("one video left") { rows(list).size == 1 }
        assertTrue(store.all("videos").none { it.int("video_id") == 3 })
    }

    /** Videos I liked: the liked video, which opens on a tap. */
    @Test
    fun likedVideosOpen() {
        val main = me(BUYER)
        click(main.window.decorView, "喜欢")
        val liked = openNext()
        val list = liked.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the liked video") { rows(list).size == 1 }
        pause()
        rows(list)[0].findViewById<View>(R.id.img).performClick()
        val play = nextStarted()!!
        assertEquals(AudoPlayActivity::class.java.name, play.component!!.className)
        // The play screen gets the video as JSON in the bean extra; its video_id is 1.
        assertTrue(play.getStringExtra("bean")!!.contains("\"video_id\":1,"))
    }
}
