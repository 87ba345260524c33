/*
 * A bottom-anchored dialog that offers camera, album or cancel. A camera or album tap dismisses it
 * and posts a ChooseImageEvent on the default EventBus, carrying the dialog's tag so subscribers
 * can tell which screen opened it. The tag starts empty, so setMyTag must be called before showing
 * the dialog to address a particular screen.
 */
package com.dalleza.haochang.base.wedgit.photochoose;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.dalleza.haochang.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The bottom dialog that asks where pictures come from: camera or album. The choice is posted as a
 * ChooseImageEvent carrying the tag of the screen that opened the dialog.
 */
public class ChooseImgDialog extends Dialog {
    private String myTag = "";

    public ChooseImgDialog(@NonNull Context context) {
        super(context, R.style.BottomTransparentDialog);
        setContentView(R.layout.dialog_choose_img);
        Window window = getWindow();
        // With no window the dialog keeps the placement its style gives.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomDialogAnimation);
        }
        findViewById(R.id.btn_camera).setOnClickListener(v -> choose(ChooseImageEvent.TASKID_CHOOSE_PIC_CAMERA));
        findViewById(R.id.btn_album).setOnClickListener(v -> choose(ChooseImageEvent.TASKID_CHOOSE_PIC_ALBUM));
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }

    private void choose(int taskId) {
        // Dismissed before posting, so the dialog is already closing when a subscriber opens the
        // camera or album screen.
        dismiss();
        EventBus.getDefault().post(new ChooseImageEvent(myTag, taskId));
    }

    public String getMyTag() {
        return myTag;
    }

    public void setMyTag(String myTag) {
        this.myTag = myTag;
    }
}
