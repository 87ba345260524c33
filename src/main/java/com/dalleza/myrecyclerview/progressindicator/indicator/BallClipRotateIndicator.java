/*
 * Draws a stroked, open 270-degree arc centred in the view that rotates while it pulses in size.
 * createAnimation starts two endlessly repeating animators that write the scaleFloat and degrees
 * fields and request a redraw on every frame. draw reads those fields to scale and rotate the
 * canvas, so the fields are the only state shared between the two methods.
 */
package com.dalleza.myrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class BallClipRotateIndicator extends BaseIndicatorController {
    float scaleFloat = 1;
    float degrees;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        float width = getWidth() / 2;
        float height = getHeight() / 2;
        // Moving the origin to the centre first makes the following scale and rotate pivot about
        // the view's centre rather than its corner.
        canvas.translate(width, height);
        canvas.scale(scaleFloat, scaleFloat);
        canvas.rotate(degrees);
        // The oval is inset 12 on each side; for a 100x100 view the half-sizes are 50, so it spans
        // -38 to 38 on both axes.
        RectF oval = new RectF(-width + 12, -height + 12, width - 12, height - 12);
        // Starting at -45 and sweeping 270 leaves a 90-degree gap, and useCenter false draws an
        // open arc with no wedge lines to the centre.
        canvas.drawArc(oval, -45, 270, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // Because the scale starts and ends at 1, each 750 ms cycle joins the next without a jump.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.6f, 0.5f, 1);
        scaleAnim.setDuration(750);
        scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleFloat = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        scaleAnim.start();

        // The angle runs 0 to 360, so the arc turns once every 750 ms and the repeats join
        // seamlessly.
        ValueAnimator degreesAnim = ValueAnimator.ofFloat(0, 180, 360);
        degreesAnim.setDuration(750);
        degreesAnim.setRepeatCount(ValueAnimator.INFINITE);
        degreesAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                degrees = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        degreesAnim.start();
        animators.add(scaleAnim);
        animators.add(degreesAnim);
        return animators;
    }
}
