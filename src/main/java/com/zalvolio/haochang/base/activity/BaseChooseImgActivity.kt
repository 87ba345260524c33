/*
 * Base activity that lets a user pick images from the camera or album, uploads each one, and shows
 * the results in a drag grid that always ends with an "add" placeholder tile while room remains.
 * Tapping the placeholder opens ChooseImgDialog, tagged with this activity's simple class name.
 * The matching ChooseImageEvent arrives through EventBus and, after PermissionX grants access,
 * starts the camera or Matisse. Camera paths come back as events and album paths through
 * onActivityResult. Both go to upload, which calls upload2Network per path, and each successful
 * response goes to updateUI. Subclasses must supply the grid through initChooseImgDragGrid.
 */
package com.zalvolio.haochang.base.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.widget.AdapterView

import androidx.fragment.app.FragmentActivity

import com.permissionx.guolindev.PermissionX
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.bean.ToolUpLoadBean
import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil
import com.zalvolio.haochang.base.wedgit.photochoose.ChooseImageEvent
import com.zalvolio.haochang.base.wedgit.photochoose.ChooseImgActivity
import com.zalvolio.haochang.base.wedgit.photochoose.ChooseImgDialog
import com.zalvolio.haochang.base.wedgit.photochoose.ChooseImgDragAdapter
import com.zalvolio.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.zalvolio.haochang.base.wedgit.photochoose.UploadImg
import com.zhihu.matisse.GifSizeFilter
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy

import rx.Observable
import rx.Subscriber

/**
 * describe : 适用于选择图片
 */
abstract class BaseChooseImgActivity : BaseActivity() {

    /**
     * 图片拖拽的adapter
     */
    var dragAdapter: ChooseImgDragAdapter? = null

    /**
     * 图片拖拽的grid
     */
    private var dragGrid: ChooseImgDragGrid? = null

    /**
     * 最多可选的图片数
     */
    var maxImgs = 9

    /**
     * 选择图片方式的dialog
     */
    var taskTypeDialog: ChooseImgDialog? = null

    /**
     * 选择图片的类型
     */
    var chooseType: Set<MimeType>? = MimeType.ofAll()


    /**
     * 最后选的位置
     */
    private var lastPos = 0


    /**
     * The flag is set before super.onCreate so it is already in place while the base class creates
     * the activity; onEventMainThread only receives its events through EventBus.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    /**
     * Order matters: the adapter is created and seeded with the placeholder before the subclass
     * grid is obtained and bound to it. initListener only attaches a click handler if dragGrid was
     * set here.
     */
    override fun initView() {
        //适配器
        dragAdapter = initChooseImgAdapter()
        initChooseImgAdapterData()
        dragGrid = initChooseImgDragGrid()
        dragGrid?.adapter = dragAdapter
    }

    open fun initChooseImgAdapter(): ChooseImgDragAdapter =
        ChooseImgDragAdapter(myContext)


    open fun initChooseImgAdapterData() {
        val list = ArrayList<UploadImg>()
        // The list starts with only the "add" placeholder; the click handler and updateUI both
        // treat the url "add" as that tile.
        list.add(UploadImg("add"))
        dragAdapter?.listDate = list
    }

    /**
     * 由子类提供图片拖拽的grid
     */
    abstract fun initChooseImgDragGrid(): ChooseImgDragGrid?

    override fun initListener() {
        dragGrid?.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            val size = dragAdapter?.channelList?.size ?: 0
            // lastPos counts the real images, excluding the trailing placeholder. For example, 3
            // images plus "add" gives size 4 and lastPos 3; an empty list gives 0. choosePhoto
            // uses it to limit how many more images can be picked.
            lastPos = if (size == 0) 0 else size - 1
            val item = parent.adapter.getItem(position)
            var uploadImg: UploadImg? = null
            if (item is UploadImg) {
                uploadImg = item
            }
            // Only the placeholder opens the dialog; taps on uploaded images do nothing here.
            if (uploadImg != null && "add" == uploadImg.url) {
                showChooseImgDialog(myContext.javaClass.simpleName)
            }
        })

    }

    /**
     * 拍照等操作的接收
     * @param et ChooseImageEvent
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    @Suppress("unused")
    fun onEventMainThread(et: ChooseImageEvent) {
        val currentView = myContext.javaClass.simpleName
        // Events reach every subscriber, so this substring check on the class name lets only the
        // activity that opened the dialog react. Any tag containing this name also matches.
        if (et.myTag.contains(currentView)) {
            when (et.taskId) {
                ChooseImageEvent.TASKID_CHOOSE_PIC_CAMERA -> {
                    chooseCamera()
                }
                ChooseImageEvent.TASKID_CHOOSE_PIC_ALBUM -> {
                    chooseAlbum()
                }
                ChooseImageEvent.TASKID_CHOOSE_PHOTO -> {
                    chooseCameraResult(et)
                }
            }

        }

    }

    /**
     * 显示底部dialog
     * @param tag String
     */
    fun showChooseImgDialog(tag: String) {
        // The dialog is created once and reused, but its tag is reset on every show.
        if (taskTypeDialog == null) {
            taskTypeDialog = ChooseImgDialog(myContext)
        }
        taskTypeDialog?.myTag = tag
        taskTypeDialog?.show()
    }

    /**
     * 选择拍照
     */
    fun chooseCamera() {
        // myContext must be a FragmentActivity or this cast throws. Both storage and camera must
        // be granted; otherwise the user is asked to enable them in settings.
        PermissionX.init(myContext as FragmentActivity)
            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    ChooseImgActivity.start(
                        myContext, ChooseImgActivity.CAMERA_TYPE_ONLY_CAPTURE,
                        myContext.javaClass.simpleName
                    )
                } else {
                    toastShortCenter("请到设置-权限管理中开启权限")
                }
            }

    }

    /**
     * 拍照返回结果
     * @param event ChooseImageEvent
     */
    open fun chooseCameraResult(event: ChooseImageEvent) {
        val selectUrls: MutableList<String> = java.util.ArrayList()
        // The single camera path is wrapped in a list so camera and album share the same upload
        // path.
        selectUrls.add(event.mUploadImg.url)
        upload(selectUrls)
    }


    /**
     * 选择相册
     */
    fun chooseAlbum() {
        PermissionX.init(myContext as FragmentActivity)
            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    choosePhoto()
                } else {
                    toastShortCenter("请到设置-权限管理中开启权限")
                }
            }
    }

    /**
     * 相册选择的结果
     * @param selectUrls List<String>
     */
    open fun chooseAlbumResult(selectUrls: List<String>) {
        upload(selectUrls)
    }

    /**
     * Links the forResult call in choosePhoto to the check in onActivityResult.
     */
    private val REQUEST_CODE_CHOOSE = 153
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers and results for other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            val chooseUrls = ArrayList<UploadImg>()
            val selectUrls = Matisse.obtainPathResult(data)
            val list = selectUrls.map {
                chooseUrls.add(UploadImg(it))
            }
            chooseAlbumResult(selectUrls)
        }
    }

    /**
     * 打开相册选择
     */
    private fun choosePhoto() {
        Matisse.from(this@BaseChooseImgActivity)
            .choose(chooseType)
            .countable(true)
            .capture(false)
            .maxSelectablePerMediaType(
                if (lastPos == 0) maxImgs else maxImgs - lastPos,
                1
            )
            .captureStrategy(
                CaptureStrategy(
                    true,
                    myContext.packageName + ".fileProvider",
                    "myimages"
                )
            )
            .addFilter(
                GifSizeFilter(
                    320,
                    320,
                    5 * Filter.K * Filter.K
                )
            )
            .gridExpectedSize(
                resources.getDimensionPixelSize(R.dimen.dp120)
            )
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .setOnSelectedListener { uriList, pathList ->
                Log.e("onSelected", "onSelected: pathList=$pathList")
            }
            .showSingleMediaType(true)
            .originalEnable(true)
            .maxOriginalSize(10)
            .autoHideToolbarOnSingleTap(true)
            .setOnCheckedListener { isChecked ->
                Log.e(
                    "isChecked", "onCheck: isChecked=$isChecked"
                )
            }
            .forResult(REQUEST_CODE_CHOOSE)
    }

    private val model = ApiModel()

    /**
     * 上传
     * @param selectUrls List<String>
     */
    private fun upload(selectUrls: List<String>) {
        // An empty selection does nothing, so no loading indicator appears.
        if (selectUrls.isNotEmpty()) {
            // Observable.from emits the paths in order on the calling thread. onCompleted follows
            // as soon as the last onNext returns, so loading is hidden once every upload2Network
            // call has returned.
            Observable.from(selectUrls)
                .subscribe(object : Subscriber<String>() {
                    override fun onStart() {
                        showLoading()
                    }

                    override fun onNext(t: String?) {
                        t?.run {
                            upload2Network(this)
                        }
                    }

                    override fun onCompleted() {
                        LogUtil.e("上传成功")
                        hideLoading()
                    }

                    override fun onError(e: Throwable?) {
                        toastShortCenter("上传失败")
                        hideLoading()
                    }

                })
        }
    }

    /**
     * 上传到网络
     * @param file String
     */
    open fun upload2Network(file: String) {
        // Errors only toast. A success whose data is null is dropped without any UI change.
        model.toolUpload(file, object : BaseListener<BaseBean<ToolUpLoadBean>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                toastShortCenter("图片上传失败，请重试")
            }

            override fun onRequestSuccess(response: BaseBean<ToolUpLoadBean>) {
                response.data?.run {
                    updateUI(file, this)
                }
            }

        })
    }


    /**
     * 更新ui
     * @param file 图片地址
     * @param bean 返回的图片实体
     */
    open fun updateUI(file: String, bean: ToolUpLoadBean) {
        // updateTv receives the size before the change, placeholder included. The trailing
        // placeholder is removed, the new image is appended, and the placeholder is re-added
        // unless the list has reached maxImgs. With maxImgs 9 and 8 images plus "add", the list
        // becomes 9 images and no placeholder, so the grid is full. With 2 images plus "add", it
        // becomes 3 images plus "add".
        var imgs = dragAdapter?.channnelList ?: ArrayList()
        updateTv(imgs.size)
        imgs.removeAt(imgs.size - 1)
        var thisImg = UploadImg(file)
        thisImg.setVideo(false)
        // The url keeps the local path, while the uri holds the main value returned by the server.
        thisImg.setUri(bean.main)
        imgs.add(thisImg) //必须放到倒数第二个
        if (imgs.size != maxImgs) {
            imgs.add(UploadImg("add")) //必须放到最后一个
        }
        dragAdapter?.notifyDataSetChanged()
    }


    /**
     * 子类自己调用的传值
     * @param size Int
     */
    open fun updateTv(size: Int) {

    }


}
