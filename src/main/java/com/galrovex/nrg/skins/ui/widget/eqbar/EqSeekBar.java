/*
 * Draws a seek bar on an ImageView: a coloured track from its origin (or from the middle when
 * centred) to the current value, and a thumb bitmap picked by drag and enabled state. The value
 * lives in two fields. position is a fraction from 0 to 1 used for drawing. progress is an integer
 * up to max, reported to a SeekBar.OnSeekBarChangeListener whose SeekBar argument is always null.
 * Touch handling turns the pointer coordinate into position in updateFromTouch and derives
 * progress from it, while setProgress and setMax go the other way through progressToPosition.
 */
package com.galrovex.nrg.skins.ui.widget.eqbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.galrovex.nrg.skins.SkinResources;
import com.galrovex.nrg.skins.ui.color.bitmap.ColorBitmapPaint;
import com.galrovex.nrg.skins.ui.color.filter.ColorFilterPaint;
import com.galrovex.nrg.skins.utils.ImageUtils;

public class EqSeekBar extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap normalThumb;
	private Bitmap pressedThumb;
	private Bitmap disabledThumb;
	private float halfThumbWidth;
	private float halfThumbHeight;
	/**
	 * Track thickness in pixels; this value stays when no attributes are given or the thickness
	 * attribute is absent.
	 */
	private float trackThickness = 5;
	/**
	 * Fixed start of a non-centred track: pixels from the left edge when horizontal, from the
	 * bottom edge when vertical.
	 */
	private float edgeOffset;
	/**
	 * Axis coordinate where the active pointer last went down; MOVE measures slop from it before
	 * tracking starts.
	 */
	private float touchCoord;
	private boolean centered;
	private boolean vertical;
	/**
	 * Space kept free at each end for the thumb; the track runs from thumbInset to the view's size
	 * minus thumbInset along the axis.
	 */
	private float thumbInset;
	/**
	 * Origin of the track as a position: 0.5 when centred, so the fill grows either way from the
	 * middle, else 0.
	 */
	private double minPosition;
	/**
	 * Fraction from 0 to 1 along the track; when vertical, 1 is at the top.
	 */
	private double position;
	private int progress;
	/**
	 * Held as a double so progress / max divides in floating point.
	 */
	private double max;
	/**
	 * Set while a drag that began on the thumb is under way; only then does updateFromTouch move
	 * the value.
	 */
	private boolean dragging;
	private SeekBar.OnSeekBarChangeListener listener;
	private int touchSlop;
	private boolean notifyOnMove = true;
	public int color = Color.argb(255, 51, 181, 229);
	/**
	 * True between startTracking and stopTracking, which bracket the listener's start and stop
	 * callbacks.
	 */
	private boolean tracking;
	private int activePointerId = 255;

	public EqSeekBar(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public EqSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public EqSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	/**
	 * Keeps ancestor views from intercepting the rest of the gesture once the bar takes it.
	 */
	private void disallowParentIntercept() {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void setPosition(double position) {
		this.position = position;
		invalidate();
	}

	/**
	 * With max 0 the thumb goes to the full end, position 1.
	 */
	private void syncPosition(int progress) {
		if (0 == max) {
			setPosition(1.0);
		} else {
			setPosition(progressToPosition(progress));
		}
	}

	/**
	 * Reads styled attributes, then sets focusability and touch slop; max is 100 unless setMax
	 * changes it. The thumb drawable must be a LayerDrawable whose first three layers are
	 * BitmapDrawables, or the casts throw.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {

		max = 100;
		if (attrs != null) {
			TypedArray array = context
					.obtainStyledAttributes(attrs, SkinResources.Styleable.EqSeekBar);
			ColorBitmapPaint bpaint = new ColorBitmapPaint();
	        bpaint.init(context, attrs);
			centered = array.getBoolean(
					SkinResources.Styleable.EqSeekBarCentered, false);
			minPosition = centered ? 0.5 : 0.0;
			// Only the exact string "vertical" makes a vertical bar; a missing or other value
			// gives a horizontal one.
			vertical = "vertical".equals(array
					.getString(SkinResources.Styleable.EqSeekBarOrientation));
			edgeOffset = array.getDimension(
					SkinResources.Styleable.EqSeekBarEdgeOffset, 0);

			LayerDrawable thumbs;
			
			TypedArray viewAttributes = context.obtainStyledAttributes(attrs,
					SkinResources.Styleable.ViewStyleable);
			int background = viewAttributes.getResourceId(
					SkinResources.Styleable.background, -1);
			viewAttributes.recycle();
			
			// When the view sets a background, the thumbs come from the ColorBitmapPaint primary
			// drawable tinted with its default colour; otherwise they come from the bar's own
			// drawable attribute.
			if (background != -1) {
				thumbs = (LayerDrawable) bpaint.tintDrawable(bpaint.getPrimaryDrawable(), bpaint.resolveDefaultColor());
			} else {
				thumbs = (LayerDrawable) array.getDrawable(SkinResources.Styleable.EqSeekBarDrawable);
			}
			
			// Layer order is fixed: 0 normal, 1 pressed, 2 disabled.
			normalThumb = ((BitmapDrawable) thumbs.getDrawable(0)).getBitmap();
			pressedThumb = ((BitmapDrawable) thumbs.getDrawable(1)).getBitmap();
			disabledThumb = ((BitmapDrawable) thumbs.getDrawable(2)).getBitmap();

			halfThumbHeight = normalThumb.getHeight() * 0.5f;
			halfThumbWidth = normalThumb.getWidth() * 0.5f;

			// thumbInset starts at 0, so this sets it to half the thumb along the axis: a
			// 40-pixel-wide thumb on a horizontal bar gives 20.
			thumbInset = Math.max(thumbInset, vertical ? halfThumbHeight
					: halfThumbWidth);

			trackThickness = array.getDimension(
					SkinResources.Styleable.EqSeekBarTrackThickness,
					trackThickness);
			
			int highlight = bpaint.resolveHighlightColor();

			// The existing background is wrapped with the highlight colour; setBackground exists
			// from API 16, and older releases use the deprecated call.
			Drawable d = ColorFilterPaint.wrapDrawable(getBackground(), highlight, highlight);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				setBackground(d);
			} else {
				//noinspection deprecation
				setBackgroundDrawable(d);
			}

			color = bpaint.resolveDefaultColor();

			array.recycle();

		}
		setFocusable(true);
		setFocusableInTouchMode(true);
		final ViewConfiguration configuration = ViewConfiguration
				.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
	}

	/**
	 * Maps the active pointer's axis coordinate onto position, clamped to 0..1, then truncates
	 * position * max into progress. Example: width 200, inset 20 and x 110 give (110 - 20) / 160 =
	 * 0.5625, which is progress 56 with max 100. Vertically, height 200 and y 60 give (200 - 20 -
	 * 60) / 160 = 0.75. Nothing changes unless dragging is set, nor when the pointer is gone.
	 */
	private final void updateFromTouch(MotionEvent event) {
		final int pointerIndex = event.findPointerIndex(activePointerId);

		if (pointerIndex < 0) {
			return;
		}

		final float size;

		float coord = vertical ? event.getY(pointerIndex) : event.getX(pointerIndex);

		if (dragging) {

			size = vertical ? getHeight() : getWidth();

			// With no room for a track between the insets, the value falls to 0.
			if (size <= thumbInset * 2) {// not drawn
				setPosition(0);
			} else {
				setPosition(Math
						.min(1, Math.max(0, vertical ? ((size - thumbInset - coord) / (size - thumbInset * 2))
								: ((coord - thumbInset) / (size - thumbInset * 2)))));
			}
			// The cast truncates, so progress reaches max only at position exactly 1.
			progress = (int) (position * max);
		}
		
	}

	private double progressToPosition(int progress) {
		return max == 0 ? 1 : (double) progress / max;
	}

	/**
	 * Inverse of the mapping in updateFromTouch: position 0 sits thumbInset from the start and 1
	 * sits thumbInset from the end, with the vertical axis flipped so 1 is at the top.
	 */
	private float positionToCoord(double position) {
		if (vertical) {
			float size = getHeight();
			return (float) (size - thumbInset - (size - thumbInset * 2)
					* position);
		} else {
			return (float) (thumbInset + (getWidth() - thumbInset * 2)
					* position);
		}
	}

	private void startTracking() {
		tracking = true;
		if (listener != null)
			listener.onStartTrackingTouch(null);
	}

	private void stopTracking() {
		tracking = false;
		if (listener != null)
			listener.onStopTrackingTouch(null);
	}

	/**
	 * Fills the track between the origin and the current position, swapping the ends when the
	 * value lies before the origin (as with position 0.25 on a centred bar). It then draws the
	 * thumb centred on the current coordinate.
	 */
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float current;
		RectF rect;

		if (vertical) {
			rect = new RectF((getWidth() - trackThickness) * 0.5f, thumbInset,
					(getWidth() + trackThickness) * 0.5f, getHeight()
							- thumbInset);
			current = rect.top = positionToCoord(position);
			// A non-centred vertical track runs from the thumb down to edgeOffset above the
			// bottom.
			rect.bottom = centered ? positionToCoord(minPosition) : getHeight()
					- edgeOffset;
			if (rect.top > rect.bottom) {
				final float temp = rect.top;
				rect.top = rect.bottom;
				rect.bottom = temp;
			}
		} else {
			rect = new RectF(thumbInset, (getHeight() - trackThickness) * 0.5f,
					getWidth() - thumbInset, (getHeight() + trackThickness)
							* 0.5f);
			rect.left = centered ? positionToCoord(minPosition) : edgeOffset;
			current = rect.right = positionToCoord(position);
			if (rect.left > rect.right) {
				final float temp = rect.left;
				rect.left = rect.right;
				rect.right = temp;
			}
		}
		// A disabled bar shows its colour at half brightness.
		paint.setColor(isEnabled() ? color : ImageUtils.darken(color));
		canvas.drawRect(rect, paint);

		// The pressed thumb follows dragging, not the view's pressed state.
		final boolean pressed = dragging;
		final Bitmap handle = isEnabled() ? (pressed ? pressedThumb
				: normalThumb) : disabledThumb;

		final float x, y;
		if (vertical) {
			x = getWidth() * 0.5f - halfThumbWidth;
			y = current - halfThumbHeight;
		} else {
			x = current - halfThumbWidth;
			y = getHeight() * 0.5f - halfThumbHeight;
		}
		// A bar made without attributes has no thumb bitmaps, so only its track is drawn.
		if (handle != null) {
			canvas.drawBitmap(handle, x, y, paint);
		}
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The position is saved under the key "MAX"; save and restore must use the same key. The
		// progress follows from it as in updateFromTouch.
		Bundle b = (Bundle) state;
		super.onRestoreInstanceState(b.getParcelable("SUPER"));
		position = b.getDouble("MAX");
		progress = (int) (position * max);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle b = new Bundle();
		b.putParcelable("SUPER", super.onSaveInstanceState());
		b.putDouble("MAX", position);
		return b;
	}

	/**
	 * Returns false when disabled, so a disabled bar does not take the gesture.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		final int action = event.getAction();

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {

			// The last pointer of the event becomes the active one.
			activePointerId = event.getPointerId(event.getPointerCount() - 1);

			final int pointerIndex = event.findPointerIndex(activePointerId);

			if (pointerIndex < 0) {
				return false;
			}

			touchCoord = vertical ? event.getY(pointerIndex) : event
					.getX(pointerIndex);

			startTracking();

			final float coord = touchCoord;
			final double position = this.position;
			final float handle = vertical ? halfThumbHeight : halfThumbWidth;

			// Pixel distance from the thumb centre to the touch; within half a thumb counts as a
			// grab, further away as a tap.
			final float distance = coord - positionToCoord(position);

			// Example: thumb at x 100 with half width 20 and a touch at 150 gives distance 50,
			// which exceeds 20, so progress steps up by one; a touch at 110 takes the drag path
			// instead.
			int deltaProgress = Math.abs(distance) <= (handle) ? 0 : (int) distance;

			// A tap away from the thumb moves the progress one step towards the tap
			if (deltaProgress != 0) {
				// && binds tighter than ||: right of the thumb when horizontal, or above it when
				// vertical, counts as increasing.
				if (deltaProgress > 0 && !vertical || deltaProgress < 0 && vertical) {
					// Stepping stops at max and at 0.
					progress = progress == max ? progress : progress + 1;
				} else {
					progress = progress == 0 ? progress : progress - 1;
				}

				if (listener != null) {
					listener.onProgressChanged(null, progress, true);
				}
				// The tap ends tracking at once and dragging stays false, so later MOVE events of
				// this gesture change nothing.
				stopTracking();
				setPosition(progressToPosition(progress));
				return super.onTouchEvent(event);
			} 

			// A touch on the thumb starts a drag, and updateFromTouch moves the value straight to
			// the finger.
			dragging = true;

			setPressed(true);

			invalidate();

			updateFromTouch(event);

			disallowParentIntercept();
			break;
		}
		case MotionEvent.ACTION_MOVE:

			if (dragging) {

				if (tracking) {
					updateFromTouch(event);
				} else {
					final int pointerIndex = event.findPointerIndex(activePointerId);
					if (pointerIndex < 0) {
						return false;
					}
					// Before tracking starts, a drag begins only once the pointer is more than
					// touchSlop from where it went down.
					if (Math.abs((vertical ? event.getY(pointerIndex) : event
							.getX(pointerIndex)) - touchCoord) > touchSlop) {
						setPressed(true);
						invalidate();
						startTracking();
						updateFromTouch(event);
						disallowParentIntercept();
					}
				}

				// Each MOVE during a drag reports progress, changed or not.
				if (notifyOnMove && listener != null) {
					listener.onProgressChanged(null, progress, true);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Without tracking under way, as after a stepping tap, the listener still gets a start
			// and stop pair; updateFromTouch changes the value only if dragging is set.
			if (tracking) {
				updateFromTouch(event);
				stopTracking();
				setPressed(false);
			} else {
				startTracking();
				updateFromTouch(event);
				stopTracking();
			}

			dragging = false;

			invalidate();
			// Every UP reports progress, even when the value did not change.
			if (listener != null) {
				listener.onProgressChanged(null, progress, true);
			}
			break;
		// Cancel reports no progress; the value stays where the last drag left it.
		case MotionEvent.ACTION_CANCEL:

			if (tracking) {
				stopTracking();
				setPressed(false);
			}
			dragging = false;
			invalidate();
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {// New pointer is pressed, use it
												// for tracking

			final int index = event.getPointerCount() - 1;
			// touchCoord is reset to the new pointer, so slop is measured from it.
			touchCoord = vertical ? event.getY(index) : event.getX(index);
			activePointerId = event.getPointerId(index);
			invalidate();
			break;
		}

		case MotionEvent.ACTION_POINTER_UP: {

			// Index of the pointer going up, taken from the action's high bits.
			final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

			final int pointerId = event.getPointerId(pointerIndex);

			if (pointerId == activePointerId) {// This was our active pointer, so
												// pick a new one and adjust
				// accordingly
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				// The replacement is index 1 when index 0 left, else index 0.
				touchCoord = vertical ? event.getY(newPointerIndex) : event
						.getX(newPointerIndex);
				activePointerId = event.getPointerId(newPointerIndex);
			}

			invalidate();
			break;
		}
		}

		return true;
	}

	/**
	 * Set the maximum range of the SeekBar. That is, how big the value can get
	 * before we hit the end of the bar.
	 * 
	 * @param max
	 *            the new maximum value for the SeekBar
	 */
	public void setMax(int max) {
		// Only position is recomputed and progress is kept, so progress 30 under a new max of 60
		// draws at 0.5.
		this.max = max;
		syncPosition(progress);
		invalidate();
	}

	/**
	 * The listener object that will be called with updates from this SeekBar.
	 * 
	 * @param l
	 *            the OnSeekBarChangeListener to set on this SeekBar
	 */
	public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
		this.listener = l;
	}

	/**
	 * Set a new progress for this SeekBar.
	 * 
	 * <p>
	 * By calling this method you will fire the currently set
	 * {@link SeekBar.OnSeekBarChangeListener#onProgressChanged(SeekBar, int, boolean)}
	 * handler.
	 * </p>
	 * 
	 * @param progress
	 *            the new progress value for this SeekBar
	 */
	public void setProgress(int progress) {
		// The listener hears the value, flagged as from the user, before position is updated.
		this.progress = progress;
		if (listener != null) {
			listener.onProgressChanged(null, progress, true);
		}
		syncPosition(progress);
		invalidate();
	}
}
