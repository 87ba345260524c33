package com.dalleza.haochang.base.wedgit.photochoose;

/**
 * Posted on EventBus by the picture source dialog and the camera screen; the screen whose name the
 * tag contains takes it (BaseChooseImgActivity).
 */
public class ChooseImageEvent {
    /** The user chose to take a photo. */
    public static final int TASKID_CHOOSE_PIC_CAMERA = 1;
    /** The user chose to pick from the album. */
    public static final int TASKID_CHOOSE_PIC_ALBUM = 2;
    /** A photo was taken: mUploadImg holds its file. */
    public static final int TASKID_CHOOSE_PHOTO = 3;

    public final String myTag;
    public final int taskId;
    public final UploadImg mUploadImg;

    public ChooseImageEvent(String myTag, int taskId) {
        this(myTag, taskId, null);
    }

    public ChooseImageEvent(String myTag, int taskId, UploadImg uploadImg) {
        this.myTag = myTag;
        this.taskId = taskId;
        this.mUploadImg = uploadImg;
    }
}
