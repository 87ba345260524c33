// Stand-in for Umeng share's BaseMediaObject (com.umeng.socialize.media): something to share, with its title,
// description and thumbnail, turned into a WeChat message for the share.
package com.umeng.socialize.media;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public abstract class BaseMediaObject {
    private String title;
    private String description;
    private UMImage thumb;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public abstract String toUrl();

    protected abstract WXMediaMessage.IMediaObject mediaObject();

    /** The WeChat message that ShareAction sends. */
    public WXMediaMessage toWXMessage() {
        WXMediaMessage message = new WXMediaMessage(mediaObject());
        message.title = title;
        message.description = description;
        if (thumb != null && thumb.bitmap != null) message.setThumbImage(Bitmap.createScaledBitmap(thumb.bitmap, 150, 150, true));
        return message;
    }
}
