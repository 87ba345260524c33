// Stand-in for Umeng share's UMWeb (com.umeng.socialize.media): a web page to share.
package com.umeng.socialize.media;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class UMWeb extends BaseMediaObject {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    @Override
    public String toUrl() {
        return url;
    }

    @Override
    protected WXMediaMessage.IMediaObject mediaObject() {
        return new WXWebpageObject(url);
    }
}
