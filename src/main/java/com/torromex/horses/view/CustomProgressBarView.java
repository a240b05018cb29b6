package com.torromex.horses.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.torromex.horses.model.helpers.Callback;

/**
 * Horizontal bar filled from the left by progress / max. setNextProgress animates the fill.
 */
public class CustomProgressBarView extends View {

    private final Paint paint = new Paint();
    private int max = 100;
    private int progress;
    private ValueAnimator animator;

    public CustomProgressBarView(Context context) {
        this(context, null);
    }

    public CustomProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFFFF9800);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * Sets the fill at once and stops a running animation without calling its callback.
     */
    public void setProgress(int progress) {
        cancelAnimation();
        this.progress = progress;
        invalidate();
    }

    /**
     * Animates the fill from the current progress to target. A negative duration counts as 0.
     * done, when not null, gets onSuccess(null) once target is reached; it is not called if the
     * animation is replaced, stopped by setProgress or the view is detached.
     */
    public void setNextProgress(final int target, long durationMillis, @Nullable final Callback<Void> done) {
        cancelAnimation();
        animator = ValueAnimator.ofInt(progress, target);
        animator.setDuration(Math.max(0, durationMillis));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) return;
                // Cleared before the callback, which may start the next animation.
                animator = null;
                progress = target;
                invalidate();
                if (done != null) done.onSuccess(null);
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    /**
     * Owners unbind their views after detach, so no callback may fire from here on.
     */
    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (max > 0) {
            float fraction = Math.max(0f, Math.min(1f, (float) progress / max));
            canvas.drawRect(0, 0, getWidth() * fraction, getHeight(), paint);
        }
    }
}
