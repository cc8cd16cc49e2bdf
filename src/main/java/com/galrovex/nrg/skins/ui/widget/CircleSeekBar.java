/*
 * Turns touches into a playback position. Each down or move event measures the touch against the
 * view centre and maps it to a progress value. Values near either end snap to 0, with a single
 * short vibration per visit to that zone. The result is reported to the listener as a user change.
 * The centre comes from onSizeChanged, so touches before the first layout are measured from (0,0).
 * Up, cancel and outside events only end tracking.
 */
package com.galrovex.nrg.skins.ui.widget;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.galrovex.nrg.skins.utils.AngleUtils;

public class CircleSeekBar extends SeekBar implements PlaybackProgressBar {

    private Vibrator vibrator;
    /**
     * True while the touch stays in the edge zone, so the vibration fires once on entry and fires
     * again only after the touch has left the zone.
     */
    private boolean edgeHit;

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVibrator(context);
    }

    public CircleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVibrator(context);
    }

    private void initVibrator(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void updateProgressFromTouch(MotionEvent event) {
        // Scales the AngleUtils.angle result for the offset from the centre by getMax()/2; for
        // example, a result of 0.5 with max 1000 gives 250.
        int progress = (int) (AngleUtils.angle(event.getX() - centerX, event.getY() - centerY) * getMax() / 2.0);
        // The edge zone is the first and last 30 units, and both ends set progress to 0; for
        // example, with max 1000 a value of 980 becomes 0.
        if (progress < 30 || progress > getMax() - 30) {
            if (!edgeHit) {
                edgeHit = true;
                vibrator.vibrate(30);
                progress = 0;
            } else {
                progress = 0;
            }
        } else {
            edgeHit = false;
        }
        setProgress(progress);
        if (listener != null) {
            listener.onProgressChanged(this, progress, true);
        }
    }

    protected int centerX;
    protected int centerY;

    protected OnSeekBarChangeListener listener;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                updateProgressFromTouch(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                updateProgressFromTouch(event);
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
        // Every event is consumed, so SeekBar's own drag handling never runs.
        return true;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener seekBarListener) {
        super.setOnSeekBarChangeListener(seekBarListener);
        // Kept here as well because updateProgressFromTouch calls it directly with fromUser true.
        this.listener = seekBarListener;
    }
}
