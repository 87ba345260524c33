/*
 * Draws two pairs of stroked 90-degree arcs: an outer pair turning with degrees and a smaller
 * inner pair turning the opposite way, both scaled by scaleFloat. createAnimation starts two
 * endlessly repeating animators, each lasting one second, that write those two fields and post a
 * redraw on every frame. draw reads the fields on each pass, so the arcs follow the animators. The
 * canvas save and restore around the outer pair reset the transform before the inner pair is set
 * up.
 */
package com.dalleza.myrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class BallClipRotateMultipleIndicator extends BaseIndicatorController {
    float scaleFloat = 1;
    float degrees;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setStrokeWidth(3f);
        paint.setStyle(Paint.Style.STROKE);
        float width = getWidth() / 2;
        float height = getHeight() / 2;
        // Saving here lets the restore below drop the outer rotation, so the inner pair can be
        // rotated by -degrees from an unrotated state.
        canvas.save();
        canvas.translate(width, height);
        canvas.scale(scaleFloat, scaleFloat);
        canvas.rotate(degrees);
        // Start angles 135 and -45 are 180 apart, so the two 90-degree arcs face each other across
        // the circle with 90-degree gaps between them.
        float[] angles = new float[]{135f, -45f};
        for (int i = 0; i < 2; i++) {
            RectF rect = new RectF(-width + 12, -height + 12, width - 12, height - 12);
            canvas.drawArc(rect, angles[i], 90f, false, paint);
        }
        canvas.restore();
        // After the restore, the origin has to be moved to the centre and scaled again before the
        // inner arcs are drawn.
        canvas.translate(width, height);
        canvas.scale(scaleFloat, scaleFloat);
        // Rotating by the negative angle makes the inner pair spin against the outer pair.
        canvas.rotate(-degrees);
        // The inner start angles are 90 degrees off the outer ones, so the inner arcs sit across
        // the outer gaps.
        angles = new float[]{225f, 45f};
        for (int i = 0; i < 2; i++) {
            // Dividing by 1.8 shrinks the inner arcs; for a 100-wide view the half-width is 50/1.8
            // ≈ 27.8, minus the 12 inset ≈ 15.8, against 38 for the outer arcs.
            RectF rect = new RectF(-width / 1.8f + 12, -height / 1.8f + 12,
                    width / 1.8f - 12, height / 1.8f - 12);
            canvas.drawArc(rect, angles[i], 90f, false, paint);
        }
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // The scale runs 1, 0.6, 1, so each one-second cycle ends where it began.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.6f, 1);
        scaleAnim.setDuration(1000);
        scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleFloat = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        scaleAnim.start();

        // The angle runs 0 to 360 per second, so both pairs make one full turn per cycle, in
        // opposite directions.
        ValueAnimator degreesAnim = ValueAnimator.ofFloat(0, 180, 360);
        degreesAnim.setDuration(1000);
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
