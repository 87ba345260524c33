/*
 * Draws a loading animation in a plain View. A BaseIndicatorController, picked by style number,
 * paints onto the canvas with the view's gray anti-aliased paint and runs its own animators. The
 * view starts the controller when it becomes shown and stops it when it is hidden or detached, so
 * the animators run only while the indicator can be seen.
 */
package com.dalleza.myrecyclerview.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.dalleza.myrecyclerview.progressindicator.indicator.BallClipRotateIndicator;
import com.dalleza.myrecyclerview.progressindicator.indicator.BallClipRotateMultipleIndicator;
import com.dalleza.myrecyclerview.progressindicator.indicator.BaseIndicatorController;

/**
 * The spinning indicator of the list's refresh header and load-more footer. It animates only
 * while shown.
 */
public class AVLoadingIndicatorView extends View {
    /**
     * The indicator styles this library keeps; any other style number draws BallClipRotate.
     */
    public static final int BALL_CLIP_ROTATE = 2;
    public static final int BALL_CLIP_ROTATE_MULTIPLE = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseIndicatorController mIndicator;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        mPaint.setColor(Color.GRAY);
        setIndicatorId(BALL_CLIP_ROTATE);
    }

    /**
     * The old controller is stopped first so its animators end. setTarget must come before start,
     * because the controller reads this view's size and posts invalidations to it.
     */
    public void setIndicatorId(int style) {
        if (mIndicator != null) mIndicator.stop();
        mIndicator = style == BALL_CLIP_ROTATE_MULTIPLE
                ? new BallClipRotateMultipleIndicator() : new BallClipRotateIndicator();
        mIndicator.setTarget(this);
        if (isShown()) mIndicator.start();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mIndicator is never null here because the constructor always sets it through
        // setIndicatorId.
        mIndicator.draw(canvas, mPaint);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also checks every ancestor, so this runs when changedView is a hiding parent. A
        // shown view that is not yet attached stays stopped until onAttachedToWindow.
        if (isShown() && isAttachedToWindow()) {
            mIndicator.start();
        } else {
            mIndicator.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isShown()) mIndicator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animators stop before the view leaves its window, so they do not keep posting
        // redraws to a detached view.
        mIndicator.stop();
        super.onDetachedFromWindow();
    }
}
