// Stand-in for Umeng share's UMVideo (com.umeng.socialize.media): a video address to share.
package com.umeng.socialize.media;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;

public class UMVideo extends BaseMediaObject {
    private final String url;

    public UMVideo(String url) {
        this.url = url;
    }

    @Override
    public String toUrl() {
        return url;
    }

    @Override
    protected WXMediaMessage.IMediaObject mediaObject() {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = url;
        return video;
    }
}
