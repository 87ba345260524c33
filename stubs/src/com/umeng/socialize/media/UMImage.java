// Stand-in for Umeng share's UMImage (com.umeng.socialize.media): an image to share, from a bitmap or an address.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public class UMImage extends BaseMediaObject {
    private final String url;
    final Bitmap bitmap;

    /**
     * The address is never fetched here, unlike Umeng's UMImage, which downloads web images.
     */
    public UMImage(Context context, String url) {
        this.url = url;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = "";
        this.bitmap = bitmap;
    }

    @Override
    public String toUrl() {
        return url;
    }

    @Override
    protected WXMediaMessage.IMediaObject mediaObject() {
        if (bitmap != null) return new WXImageObject(bitmap);
        WXImageObject image = new WXImageObject();
        image.setImagePath(url);
        return image;
    }
}
