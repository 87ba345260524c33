package com.dalleza.haochang.base.wedgit.photochoose;

import com.dalleza.haochang.app.main.bean.ResourceBean;

/**
 * One tile of the picture grid: url is the local file (or shown address); uri is the address the
 * server gave after upload; the url "add" marks the tile that adds pictures.
 */
public class UploadImg {
    public String url;
    public String uri;
    public boolean video;
    public ResourceBean resourceBean;

    public UploadImg(String url) {
        this.url = url;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
