/*
 * Base for unlock sliders that rest at the middle of a 0..500 range. A touch may move the slider
 * at most unlockDistance() either side of 250, and a touch that lands far from rest is refused.
 * Subclasses supply the touch-to-position mapping and both limits. Every resulting position is
 * written through setProgress and reported to the listener as a user change.
 */
package com.galrovex.nrg.skins.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public abstract class UnlockSlider extends SeekBar {

    protected int centerX;
    protected int centerY;

    protected Bundle tagBundle;

    /**
     * Last value passed to setProgress, kept before SeekBar clamps it; handleTouch uses it to tell
     * which side of rest the slider is on.
     */
    protected int progressValue;

    private OnSeekBarChangeListener listener;

    public UnlockSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnlockSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected abstract int unlockDistance();

    protected abstract int positionFromTouch(MotionEvent event);

    protected abstract double threshold();

    /**
     * Runs from the constructors, so overrides run before subclass field initialisers; the
     * subclasses here return constants. The bundle publishes unlockDistance() through getTag.
     */
    protected void init() {
        setMax(500);
        setProgress(250);
        tagBundle = new Bundle();
        tagBundle.putInt("unlock distance", unlockDistance());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    public Object getTag() {
        // Always the bundle; a value stored with setTag is not returned here.
        return tagBundle;
    }

    private void handleTouch(MotionEvent event) {
        int position = positionFromTouch(event);
        int unlockDistance = unlockDistance();
        // Out-of-range positions pin to the limit on the side the slider already sits. For
        // example, with distance 55 and progress 280, a position of 400 becomes 305; at exactly
        // 250 the slider stays put.
        if (Math.abs(position - 250) > unlockDistance) {
            if (progressValue > 250) {
                position = 250 + unlockDistance;
            } else if (progressValue < 250) {
                position = 250 - unlockDistance;
            } else {
                position = progressValue;
            }
        }
        // From rest, a jump beyond threshold() is refused. For example, with distance 55 and
        // threshold 50, a touch at 301 passes the first check but keeps 250.
        if (progressValue == 250 && Math.abs(position - progressValue) > threshold()) {
            position = progressValue;
        }
        setProgress(position);
        if (listener != null) {
            listener.onProgressChanged(this, position, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                handleTouch(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                handleTouch(event);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            }
            default:
                break;
        }
        // All events are consumed, so SeekBar's own drag handling is never used.
        return true;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener seekBarListener) {
        super.setOnSeekBarChangeListener(seekBarListener);
        this.listener = seekBarListener;
    }

    @Override
    public synchronized void setProgress(int progress) {
        progressValue = progress;
        super.setProgress(progress);
    }
}
