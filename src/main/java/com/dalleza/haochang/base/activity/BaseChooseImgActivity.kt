/*
 * Base activity for picking, uploading and listing images in a drag grid whose adapter list ends
 * with an "add" placeholder. Tapping the placeholder opens ChooseImgDialog, tagged with this
 * class's name. The dialog's choice comes back as a ChooseImageEvent, which starts the camera or
 * the Matisse album after a permission check. Camera results arrive as events and album results
 * arrive through onActivityResult, and both go to upload, which sends each path to the server.
 * Each successful upload replaces the placeholder with the new entry and adds the placeholder back
 * until maxImgs entries are reached.
 */
package com.dalleza.haochang.base.activity

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.bean.ToolUpLoadBean
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImageEvent
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgActivity
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDialog
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragAdapter
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.dalleza.haochang.base.wedgit.photochoose.UploadImg
import com.permissionx.guolindev.PermissionX
import com.zhihu.matisse.GifSizeFilter
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.Subscriber

// 图片选择的基类
abstract class BaseChooseImgActivity : BaseAppActivity() {
    private var dragGrid: ChooseImgDragGrid? = null
    var dragAdapter: ChooseImgDragAdapter? = null

    /**
     * Index of the grid list's last entry, set on each item tap. While the placeholder is last,
     * this equals the number of chosen images and limits the next album pick.
     */
    private var lastPos = 0// 当前item 位置
    var maxImgs = 9 // 图片的最大数
    var chooseType = MimeType.ofAll()// 图片类型
    var taskTypeDialog: ChooseImgDialog? = null//选择图片的弹出框，有返回方法
    /**
     * Links the Matisse launch in choosePhoto to the result check in onActivityResult.
     */
    private val REQUEST_CODE_CHOOSE = 153
    private val model = ApiModel()

    // The subclasses reach these fields through Java-style accessors.
    @JvmName("dragAdapterOf") fun getDragAdapter() = dragAdapter
    @JvmName("maxImgsTo") fun setMaxImgs(max: Int) { maxImgs = max }
    @JvmName("chooseTypeTo") fun setChooseType(type: Set<MimeType>) { chooseType = type }
    @JvmName("taskTypeDialogOf") fun getTaskTypeDialog() = taskTypeDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(et: ChooseImageEvent) {
        //根据tag判断是哪个界面的EVENT，然后更新视图
        if (et.myTag.contains(myContext.javaClass.simpleName)) {
            if (et.taskId == ChooseImageEvent.TASKID_CHOOSE_PIC_CAMERA) {
                chooseCamera()
            } else if (et.taskId == ChooseImageEvent.TASKID_CHOOSE_PIC_ALBUM) {
                chooseAlbum()
            } else if (et.taskId == ChooseImageEvent.TASKID_CHOOSE_PHOTO) {
                chooseCameraResult(et)
            }
        }
    }

    /**
     * The adapter is created first because initChooseImgAdapterData writes through dragAdapter and
     * the grid is given the adapter last.
     */
    override fun initView() {
        dragAdapter = initChooseImgAdapter()
        initChooseImgAdapterData()
        dragGrid = initChooseImgDragGrid()
        dragGrid?.adapter = dragAdapter
    }

    // 初始化gridview
    abstract fun initChooseImgDragGrid(): ChooseImgDragGrid?

    // 初始化adapter
    open fun initChooseImgAdapter(): ChooseImgDragAdapter? = ChooseImgDragAdapter(myContext)

    // 初始化adapter 数据
    open fun initChooseImgAdapterData() {
        val channelList: MutableList<UploadImg> = ArrayList()
        channelList.add(UploadImg("add"))
        dragAdapter?.setListDate(channelList)
    }

    override fun initListener() {
        dragGrid?.run {
            setOnItemClickListener { parent, _, position, _ ->
                lastPos = if ((dragAdapter?.channelList?.size ?: 0) == 0) 0 else (dragAdapter?.channelList?.size ?: 0) - 1//获取当前的item是第几个
                val entity = parent.adapter.getItem(position)
                if (entity is UploadImg) {
                    if ("add" == entity.url) { //点击添加项，弹出选择图片的弹出框
                        showChooseImgDialog(myContext.javaClass.simpleName)
                    }
                }
            }
        }
    }


    fun showChooseImgDialog(tag: String) {
        // The dialog is built once and reused, and only its tag is refreshed on each call.
        if (taskTypeDialog == null) {
            taskTypeDialog = ChooseImgDialog(myContext)
        }
        taskTypeDialog?.setMyTag(tag)
        taskTypeDialog?.show()
    }

    // 照相
    fun chooseCamera() {
        // Requires myContext to be a FragmentActivity. Capture starts only when all three
        // permissions are granted.
        val permissionX = PermissionX.init(myContext as FragmentActivity)
        permissionX.permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).request { allGranted, _, _ ->
            if (allGranted) {
                ChooseImgActivity.start(myContext, ChooseImgActivity.CAMERA_TYPE_ONLY_CAPTURE, myContext.javaClass.simpleName)
            } else {
                toastShortCenter("请到设置-权限管理中开启权限")
            }
        }
    }

    /**
     * Wraps the single captured path in a list so camera and album results share upload.
     */
    open fun chooseCameraResult(et: ChooseImageEvent) {
        val paths: MutableList<String> = ArrayList()
        paths.add(et.mUploadImg.url)
        upload(paths)
    }

    // 相册选择图片
    fun chooseAlbum() {
        val permissionX = PermissionX.init(myContext as FragmentActivity)
        permissionX.permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request { allGranted, _, _ ->
            if (allGranted) {
                choosePhoto()
            } else {
                toastShortCenter("请到设置-权限管理中开启权限")
            }
        }
    }

    open fun chooseAlbumResult(selectUrls: MutableList<String>) = upload(selectUrls)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled picks are passed only to super.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            val mSelected = Matisse.obtainPathResult(data);
            val mDatas: MutableList<UploadImg> = ArrayList()
            mSelected.map { mDatas.add(UploadImg(it)) }
            chooseAlbumResult(mSelected)
        }
    }

    // 开启相册
    private fun choosePhoto() {
        // Counts the remaining slots: with maxImgs 9 and lastPos 2 the album allows 7, and lastPos
        // 0 allows the full 9.
        val maxAlbum = if (lastPos == 0) {
            maxImgs
        } else {
            maxImgs - lastPos
        }
        // Selected paths come back in onActivityResult under REQUEST_CODE_CHOOSE. At most maxAlbum
        // images and one video can be picked. GIFs are filtered with 320, 320 and 5 * 1024 * 1024
        // = 5,242,880 bytes.
        Matisse.from(this)
            .choose(chooseType)
            .countable(true)
            .capture(false)
            .maxSelectablePerMediaType(maxAlbum, 1)
            .captureStrategy(CaptureStrategy(true, myContext.packageName + ".fileProvider", "myimages"))
            .addFilter(GifSizeFilter(320, 320, 5 * 1024 * 1024))
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.dp120))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .setOnSelectedListener { uriList, pathList -> Log.e("onSelected", "onSelected: pathList=$pathList") }
            .showSingleMediaType(true)
            .originalEnable(true)
            .maxOriginalSize(10)
            .autoHideToolbarOnSingleTap(true)
            .setOnCheckedListener { isChecked -> Log.e("isChecked", "onCheck: isChecked=$isChecked") }
            .forResult(REQUEST_CODE_CHOOSE)
    }

    private fun upload(selectUrls: MutableList<String>) {
        // Paths are emitted in order on the calling thread. Loading is shown once in onStart, then
        // each non-null path starts its own upload2Network request. An empty list sends nothing.
        Observable.from(selectUrls).also {
            if (selectUrls.isNotEmpty()) {
                Observable.from(selectUrls).subscribe(object : Subscriber<String?>() {
                    override fun onStart() {
                        showLoading()
                    }

                    // Completion only means every request was started, not that any finished. The
                    // network callbacks hide the loading indicator.
                    override fun onCompleted() {
                        LogUtil.e("上传成功")
                    }

                    override fun onError(e: Throwable) {
                        toastShortCenter("上传失败")
                        hideLoading()
                    }

                    override fun onNext(path: String?) {
                        if (path != null) {
                            upload2Network(path)
                        }
                    }
                })
            }
        }
    }

    /**
     * Both outcomes hide the loading indicator. A success with null data leaves the grid
     * unchanged.
     */
    open fun upload2Network(file: String) {
        model.toolUpload(file, object : BaseListener<BaseBean<ToolUpLoadBean>> {
            override fun onRequestError(t: Throwable) {
                hideLoading()
                LogUtil.e(t.message)
                toastShortCenter("图片上传失败，请重试")
            }

            override fun onRequestSuccess(response: BaseBean<ToolUpLoadBean>) {
                hideLoading()
                response.data?.run {
                    updateUI(file, this)
                }
            }
        })
    }

    open fun updateUI(file: String, bean: ToolUpLoadBean) {
        // Expects the list's last entry to be the add placeholder, which is removed before the new
        // entry is appended.
        val channnelList: MutableList<UploadImg> = dragAdapter?.channnelList ?: mutableListOf()
        // updateTv receives the list size before the change, placeholder included.
        updateTv(channnelList.size)
        channnelList.removeAt(channnelList.size - 1)
        channnelList.add(UploadImg(file).also {
            // The entry is marked as a video when the server's main URL ends in .mp4.
            it.video = bean.main?.endsWith(".mp4") == true
            it.uri = bean.main
            it.resourceBean = bean.pack
        })
        // For example, with maxImgs 9 and a list of 8 images plus add, removing the placeholder
        // and appending the new entry gives size 9. The placeholder is not added back and the grid
        // is full.
        if (channnelList.size != maxImgs) {
            channnelList.add(UploadImg("add"))
        }
        dragAdapter?.notifyDataSetChanged()
    }

    /**
     * Hook with an empty default that subclasses can override to react to the list size.
     */
    open fun updateTv(size: Int) {}
}
