package com.dalleza.myrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * One loading animation: draws itself on its target view and runs the animators it creates.
 */
public abstract class BaseIndicatorController {
    private View mTarget;
    private List<Animator> mAnimators;

    public void setTarget(View target) {
        this.mTarget = target;
    }

    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public void postInvalidate() {
        mTarget.postInvalidate();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * Creates (and starts) the animators that move the drawing.
     */
    public abstract List<Animator> createAnimation();

    /**
     * Starts the animation, creating it the first time.
     */
    public void start() {
        if (mAnimators == null) {
            mAnimators = createAnimation();
            return;
        }
        for (Animator animator : mAnimators) {
            if (!animator.isStarted()) animator.start();
        }
    }

    public void stop() {
        if (mAnimators == null) return;
        for (Animator animator : mAnimators) {
            animator.end();
        }
    }
}
