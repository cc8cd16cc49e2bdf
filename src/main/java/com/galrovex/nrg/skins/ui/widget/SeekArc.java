/*
 * Draws a seek bar as an arc: a track arc of sweepAngle degrees, a progress arc of progressAngle
 * degrees over it, and a thumb at the progress end. Styled attributes set geometry and colours
 * once in init. onMeasure derives the centre, radius, arc bounds and touch radius. Touches become
 * an angle, then a progress value, which updateProgress stores before recomputing the arc angle
 * and thumb offset and redrawing. The listener lives only in this class and hears every change,
 * while touches near either end snap to 0 with a one-shot vibration.
 */
package com.galrovex.nrg.skins.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.galrovex.nrg.skins.R;
import com.galrovex.nrg.skins.ui.color.filter.ColorFilterPaint;
import com.galrovex.nrg.skins.utils.ImageUtils;

public class SeekArc extends SeekBar {
	private static final String TAG = SeekArc.class.getSimpleName();

	
	/**
	 * The default is multiplied by display density in init, so it means 4 dp unless the attribute
	 * overrides it.
	 */
	private int progressWidth = 4;
	private int trackWidth = 2;
	
	/**
	 * Degrees the arc start is turned clockwise from 12 o'clock; init keeps it within 0..360.
	 */
	private int rotation = 0;
	private int sweepAngle = 360;
	private int angleOffset = 0;
	private int padding;
	
	private boolean roundCaps = false;
	private boolean thumbInside = true;
	private boolean clockwise = true;
	
	private Paint trackPaint;
	private Paint progressPaint;
	private EdgeVibrator edgeVibrator;
	
	private RectF arcBounds = new RectF();
	private Drawable thumb;
	
	/**
	 * Touches closer to the centre than this are ignored by handleTouch; set in onMeasure.
	 */
	private float touchRadius;
	
	/**
	 * Thumb offset from the centre, pointing opposite the progress end; onDraw subtracts it from
	 * the centre, which mirrors the point onto the arc.
	 */
	private int thumbX;
	private int thumbY;
	
	private int centerX;
	private int centerY;

	private double angle;
	
	private OnSeekBarChangeListener listener;

	/**
	 * Marks an angle outside the sweep; updateProgress ignores it.
	 */
	private static int NO_VALUE = -1;
	
	private int clampProgress(int value) {
		if (value > getMax()) value = getMax(); 
		if (value < 0) value = 0;
		return value;
	}
	
	/**
	 * The listener sees the value before clamping; the clamped value is then stored and turned
	 * into an angle and a thumb offset. For example, max 100, sweepAngle 360 and progress 25 give
	 * progressAngle 90 and, with zero rotation and offset, thumbPos 180. So thumbX is -radius, and
	 * the thumb is drawn at the 3 o'clock end of the arc.
	 */
	private void updateProgress(int progress, boolean fromUser){
		if (progress == NO_VALUE) return;
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
		progress = clampProgress(progress);
		// Calls SeekBar's setProgress directly because the override here would loop back into this
		// method.
		super.setProgress(progress);
		progressAngle = (float)progress / getMax() * sweepAngle;
		int thumbPos = (int)(rotation + progressAngle + this.angleOffset + 90.0f);
		thumbX = (int)(radius * Math.cos(Math.toRadians(thumbPos)));
		thumbY = (int)(radius * Math.sin(Math.toRadians(thumbPos)));
		invalidate();
	}
	
	private final int startAngle = -90;
	private int radius = 0;
	private float progressAngle = 0;

	public SeekArc(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context, attr, defStyle);
    }

	public SeekArc(Context context, AttributeSet attr) {
        super(context, attr);
        init(context, attr, R.attr.styleSeekArc);
    }

    public SeekArc(Context context) {
        super(context);
        init(context, null, 0);
    }
    
    /**
     * Builds defaults first (4 dp progress width, divider track colour, tertiary progress colour,
     * icon thumb), then lets styled attributes override them, then clamps the angles and creates
     * both paints. Progress is written through super, so no listener fires during construction.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
    	edgeVibrator = new EdgeVibrator(context);
    	Resources resources = getResources();
    	float density = context.getResources().getDisplayMetrics().density;
    	int trackColor = resources.getColor(R.color.colorDivider);
    	int progressColor = ImageUtils.getTertiaryColor();
        thumb = resources.getDrawable(R.drawable.icon);
        progressWidth = (int) (progressWidth * density);
		int progress = 0;
		int defaultColor = 0;
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(
					attrs, R.styleable.SeekArc, defStyle, 0);
			Drawable thumb = typedArray.getDrawable(R.styleable.SeekArc_thumb);
			if (thumb != null) {
				this.thumb = thumb;
			}
			
			progress = typedArray.getInteger(R.styleable.SeekArc_progress, 0);
			progressWidth = (int) typedArray.getDimension(R.styleable.SeekArc_progressWidth, progressWidth);
			trackWidth = (int) typedArray.getDimension(R.styleable.SeekArc_trackWidth, trackWidth);
			rotation = typedArray.getInt(R.styleable.SeekArc_rotation, rotation);
			sweepAngle = typedArray.getInt(R.styleable.SeekArc_sweepAngle, sweepAngle);
			angleOffset = typedArray.getInt(R.styleable.SeekArc_angleOffset, angleOffset);
			roundCaps = typedArray.getBoolean(R.styleable.SeekArc_roundCaps, roundCaps);
			thumbInside = typedArray.getBoolean(R.styleable.SeekArc_thumbInside, thumbInside);
			clockwise = typedArray.getBoolean(R.styleable.SeekArc_clockwise, clockwise);
			
			padding = (int) typedArray.getDimension(R.styleable.SeekArc_padding, 0);
			
			trackColor = ColorFilterPaint.resolveColor(context, typedArray.getString(R.styleable.SeekArc_trackColor));
			progressColor = ColorFilterPaint.resolveColor(context, typedArray.getString(R.styleable.SeekArc_progressColor));
			defaultColor = ColorFilterPaint.resolveColor(context, typedArray.getString(R.styleable.SeekArc_thumbColor));
			typedArray.recycle();
		}
		// Bounds are centred on the origin so that onDraw, after translating to the thumb
		// point, draws the thumb centred there.
		int thumbHalfHeight =  this.thumb.getIntrinsicHeight() / 2;
		int thumbHalfWidth =  this.thumb.getIntrinsicWidth() / 2;
		this.thumb.setBounds(-thumbHalfWidth, -thumbHalfHeight, thumbHalfWidth, thumbHalfHeight);
		// A resolved thumb colour of 0 leaves the drawable untinted.
		if (defaultColor != 0) ColorFilterPaint.setDrawableColor(thumb, defaultColor);
		progress = clampProgress(progress);
		super.setProgress(progress);

		sweepAngle = sweepAngle > 360 ? 360 : sweepAngle;
		sweepAngle = sweepAngle < 0 ? 0 : sweepAngle;
		// The arc shows the initial progress; onMeasure places the thumb from this angle.
		progressAngle = (float)progress / getMax() * sweepAngle;
		
		// Rotation over 360 resets to 0 rather than wrapping, so 400 becomes 0; negative values
		// also become 0.
		rotation = rotation > 360 ? 0 : rotation;
		rotation = rotation >= 0 ? rotation : 0;
		
		trackPaint = new Paint();
		trackPaint.setColor(trackColor);
		trackPaint.setAntiAlias(true);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(trackWidth);
		
		progressPaint = new Paint();
		progressPaint.setColor(progressColor);
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(progressWidth);
		
		// Round caps extend each arc end by half its stroke width.
		if (roundCaps) {
			trackPaint.setStrokeCap(Paint.Cap.ROUND);
			progressPaint.setStrokeCap(Paint.Cap.ROUND);
		}
    }
    
    /**
     * Fires one 30 ms vibration per visit to the edge zone: vibrate disarms it, and handleTouch
     * calls rearm only once a touch lands outside the zone.
     */
    private static final class EdgeVibrator {
    	private Vibrator vibrator;
    	private boolean armed = true;
    	
    	public EdgeVibrator(Context context) {
    		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    	}
    	
    	public final void rearm() {
    		armed = true;
    	}
    	
    	public final boolean canVibrate() {
    		return armed;
    	}
    	
    	public final void vibrate() {
    		if (armed) {
    			armed = false;
    			vibrator.vibrate(30);
    		}
    	}
    }
    
    private void handleTouch(MotionEvent event) {
    	float x = event.getX();
    	float y = event.getY();
		float distance = (float) Math.sqrt((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY));
    	// Touches inside touchRadius are dropped without pressing the view or changing progress.
    	if (distance < touchRadius) return;
    	
		setPressed(true);
        // Convert touch event to degrees based on center of view
        float xCentered = event.getX() - centerX;
        float yCentered = event.getY() - centerY;
        // Mirroring x matches onDraw's horizontal flip for counter-clockwise arcs.
        if (!clockwise) xCentered = -xCentered;
        // atan2 on screen coordinates plus 90° makes 12 o'clock 0 and lets angles grow clockwise;
        // a touch straight to the right gives 90°.
        double touchAngle = Math.atan2(yCentered, xCentered) + Math.PI / 2 - Math.toRadians(angleOffset);
		if (touchAngle < 0) touchAngle += Math.PI * 2;
        
        angle = Math.toDegrees(touchAngle);
		angle -= rotation;
		// A touch before the rotated start lies that far short of a full turn.
		if (angle < 0) angle += 360;

        // Map degree to seekbar position
        int value = (int) Math.round(angle * ((float) getMax() / sweepAngle));
        // An angle beyond the sweep yields NO_VALUE. Since -1 is below 30, the edge check below
        // turns it into 0.
        if (value < 0) value = NO_VALUE;
        if (value > getMax()) value = NO_VALUE;
        
        // The edge zone is the first and last 30 units, and both ends set progress to 0; the
        // vibration fires only on the first event in the zone.
        if (value < 30 || value > getMax() - 30) {
        	if (edgeVibrator.canVibrate()) {
        		edgeVibrator.vibrate();
        		value = 0;
        	} else {
        		value = 0;
        	}
        } else {
        	edgeVibrator.rearm();
        }
        updateProgress(value, true);
    }

    @Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Passes pressed and other states to the thumb, so a stateful drawable follows setPressed.
		if (thumb != null && thumb.isStateful()) {
			int[] state = getDrawableState();
			thumb.setState(state);
		}
		invalidate();
	}

    @Override
    protected void onDraw(Canvas canvas) {
    	// SeekBar's own drawing is not called, so only the arc and thumb appear. Counter-clockwise
    	// arcs are drawn as a mirror image about the arc centre.
    	if (!clockwise) canvas.scale(-1, 1, arcBounds.centerX(), arcBounds.centerY());
    	// Canvas angles start at 3 o'clock, so subtracting 90 starts the arc at 12 o'clock before
    	// rotation and offset are added.
    	int offsetAngle = rotation - 90 + angleOffset;
		canvas.drawArc(arcBounds, offsetAngle, sweepAngle, false, trackPaint);
		canvas.drawArc(arcBounds, offsetAngle, progressAngle, false, progressPaint);
		// Moves the origin to the thumb point, where the origin-centred bounds place the thumb on
		// the progress end; the rotation then turns it with the progress.
		canvas.translate(centerX - thumbX, centerY - thumbY);
		canvas.rotate(progressAngle);
		thumb.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int min = Math.min(width, height);
        centerX = (int) (width * 0.5f);
        centerY = (int) (height * 0.5f);
        // The stroke width and padding on both sides are taken off the smaller side so the stroke
        // stays inside the view. For example, 300×200 with progressWidth 12 and padding 10 gives
        // diameter 168, radius 84 and bounds from (66,16) to (234,184).
        int diameter = min - progressWidth - this.padding * 2;
    	radius = diameter / 2;
		float top = (height / 2) - (diameter / 2);
		float left = (width / 2) - (diameter / 2);
		arcBounds.set(left, top, left + diameter, top + diameter);
		
        // Same thumb formula as updateProgress, recomputed because the radius may have changed.
        int thumbPos = (int) progressAngle + this.rotation + this.angleOffset + 90;
		thumbX = (int) (radius * Math.cos(Math.toRadians(thumbPos)));
		thumbY = (int) (radius * Math.sin(Math.toRadians(thumbPos)));
		float thumbHalfHeight =  this.thumb.getIntrinsicHeight() / 2;
		float thumbHalfWidth =  this.thumb.getIntrinsicWidth() / 2;
		// With the thumb inside, only the inner quarter of the radius is dead. Otherwise a touch
		// must lie within half the thumb's smaller side of the ring.
		if (this.thumbInside) {
			touchRadius = this.radius / 4f;
		} else {
			touchRadius = this.radius - Math.min(thumbHalfWidth, thumbHalfHeight);
		}
		// Called last to record the measured size; the fields above come from the spec defaults,
		// not from SeekBar's result.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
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
                // Clearing pressed state resets the thumb through drawableStateChanged.
                setPressed(false);
                break;
            }
            default:
            	break;
        }
		return true;
	}
    
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
    	// Not passed to super, so SeekBar itself never calls this listener; only updateProgress
    	// and onTouchEvent do.
    	this.listener = listener;
    }
    
    @Override
    public void setProgress(int progress) {
    	// Programmatic changes take the same path as touches and report fromUser false.
    	updateProgress(progress, false);
    }
}
