/*
 * Counts text between two numbers. setNumberString starts a linear ValueAnimator from 0 to 1 and
 * maps each fraction onto the two decimals; at the end it writes the exact end value, then tells
 * the listener.
 */
package com.cytaria.clear.dawdler.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Counts from one number to another over the duration, showing as many decimals as the two
 * numbers have and the postfix after them; the end listener runs once, at the end.
 */
public class NumberAnimTextView extends AppCompatTextView {
    /**
     * Read when setNumberString builds the animator, so set it first; the default is one second.
     */
    private long duration = 1000;
    /**
     * Read on every frame, so a change applies even to a count that is already running.
     */
    private String postfixString = "";
    private OnEndLisenter onEndLisenter;
    private ValueAnimator animator;

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPostfixString() {
        return postfixString;
    }

    public void setPostfixString(String postfixString) {
        this.postfixString = postfixString;
    }

    public void setOnEndLisenter(OnEndLisenter onEndLisenter) {
        this.onEndLisenter = onEndLisenter;
    }

    public void setNumberString(String from, String to) {
        final BigDecimal start = new BigDecimal(from);
        final BigDecimal end = new BigDecimal(to);
        // For example, "200" and "0" give scale 0; "1.5" and "0.25" give scale 2.
        final int scale = Math.max(start.scale(), end.scale());
        // One count at a time: a new call stops the old animator before replacing it.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            // Float.toString keeps the fraction's digits as printed, such as 0.5, rather than
            // their binary expansion.
            BigDecimal fraction = new BigDecimal(Float.toString(a.getAnimatedFraction()));
            // For example, counting from 200 to 0 at fraction 0.5 gives 200 + (−200 × 0.5) = 100,
            // shown as "100MB".
            BigDecimal value = start.add(end.subtract(start).multiply(fraction));
            setText(value.setScale(scale, RoundingMode.HALF_UP).toPlainString() + postfixString);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Writes the end value, so the text finishes on it whatever the last frame showed.
                setText(end.setScale(scale, RoundingMode.HALF_UP).toPlainString() + postfixString);
                if (onEndLisenter != null) onEndLisenter.onEndListener();
            }
        });
        animator.start();
    }

    public interface OnEndLisenter {
        void onEndListener();
    }
}
