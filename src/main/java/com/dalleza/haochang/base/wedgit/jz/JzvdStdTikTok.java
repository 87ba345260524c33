package com.dalleza.haochang.base.wedgit.jz;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

/**
 * The player of the full-screen video feed: a video plays over and over until the page is left.
 */
public class JzvdStdTikTok extends JzvdStd {

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        jzDataSource.looping = true;
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
    }
}
