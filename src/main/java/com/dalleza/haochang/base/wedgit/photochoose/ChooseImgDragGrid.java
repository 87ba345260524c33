package com.dalleza.haochang.base.wedgit.photochoose;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of picture tiles on forms: it is as tall as all its rows, so it sits inside a scrolling
 * page.
 */
public class ChooseImgDragGrid extends GridView {

    public ChooseImgDragGrid(Context context) {
        super(context);
    }

    public ChooseImgDragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
