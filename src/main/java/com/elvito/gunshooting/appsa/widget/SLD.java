/*
 * Slides a content view sideways to uncover a menu view beneath it, with child 0 as the menu and
 * child 1 as the content. open, close and toggle move state from 0 (closed) through 1 (sliding) to
 * 2 (open) and back. A call made before the view has a size is queued and replayed at the end of
 * onLayout. While sliding, the content is drawn from a bitmap snapshot at the animated offset, and
 * only the uncovered strip of the menu is drawn. The animation listeners set the final offset,
 * request layout and then post the final state.
 */
package com.elvito.gunshooting.appsa.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import java.util.LinkedList;
import java.util.Queue;

public class SLD extends FrameLayout {
	/**
	 * Animates this view's offset rather than its transform: each frame interpolates between the
	 * two offsets, stores the result on the owner and schedules a redraw, leaving the
	 * Transformation untouched.
	 */
	final class SlideAnimation extends Animation {
		private float fromOffset, toOffset;
		private SLD owner;
		
		public SlideAnimation(float from, float to) {
            owner = SLD.this;
			fromOffset = from;
			toOffset = to;
			setInterpolator(new DecelerateInterpolator());
			// Duration scales with distance at 0.7 pixels per millisecond, so a 280-pixel slide
			// lasts 400 ms.
			setDuration((long)(Math.abs(toOffset - fromOffset) / gAnimationSpeed));
		}

		@Override
		protected final void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			
			float dx = toOffset - fromOffset;
			dx = (fromOffset + dx * interpolatedTime);
			owner.offset = (int)dx;
			owner.postInvalidate();
		}
	}
    
    View menuChild;
	private static final float gAnimationSpeed = 0.7f;
	private Bitmap bitmap;
	private Canvas canvas;
	private Paint paint;

	private int startX, endX;
	/**
	 * 0 closed, 1 sliding, 2 open; state 1 is the only value that makes dispatchDraw use the
	 * snapshot path.
	 */
	int state = 0;
	/**
	 * Sign of the slide: -1 places the menu at the right edge and moves the content left, 1 places
	 * it at the left edge and moves the content right.
	 */
	private int direction = -1;
	private int offset = 0;
	private boolean enabled = true;
	private boolean dirty = false;
	/**
	 * Holds open or close calls made before the view had a size; onLayout drains it.
	 */
	private Queue pendingActions = new LinkedList();
	private byte frameCounter = 0;

	public SLD(Context context) {
		super(context);
		initPaint();
	}

	public SLD(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public SLD(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	
	private void initPaint() {
		paint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	@Override
	public boolean isEnabled() {
		return enabled;
	}
	
	private boolean hasSize() {
		return getWidth() > 0 && getHeight() > 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Cached here because the listeners and prepareSnapshot use it outside of layout.
		menuChild = getChildAt(0);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// 当前页面固定在(offset,0)坐标上,layout操作使用offset值
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		View menuView = getChildAt(0);
		int mWidth = menuView.getMeasuredWidth();

		if(direction == 1) {
			menuView.layout(0, 0, 0 + mWidth, height);
		}
		else {
			menuView.layout(width - mWidth, 0, width, height);
		}
		// open
		if(state == 2) offset = direction * mWidth;
		// close
		else if(state == 0) offset = 0;
		
		View childView = getChildAt(1);
		int cWidth = childView.getMeasuredWidth();
        // In state 1 offset is left as the animation set it, so a layout during a slide keeps the
        // content where it is being drawn.
        childView.layout(offset + 0, 0, offset + 0 + cWidth, height);
		invalidate();
		
		Runnable runnable;
		// Replaying here means a queued open or close runs only once sizes are known; a duplicate
		// queued open then finds state 1 and returns false.
		while((runnable = (Runnable)pendingActions.poll()) != null) {
			runnable.run();
		}
	}
	
	private void prepareSnapshot() {
		View childView = getChildAt(1);

        // From closed the slide runs from 0 to direction times the menu width (280-pixel menu,
        // direction -1: 0 to -280); from open it runs back to 0.
        if(state == 0) {
			startX = 0;
			endX = direction * getChildAt(0).getWidth();
		}
		else {
			startX = direction * getChildAt(0).getWidth();
			endX = 0;
		}
		offset = startX;

        // The bitmap is reused only while it still matches the content size; otherwise a new one
        // and a fresh canvas are made.
        if(bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != childView.getWidth()
				|| bitmap.getHeight() != childView.getHeight()) {
			bitmap = Bitmap.createBitmap(childView.getWidth(), childView.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
		}
		else canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		
		childView.setVisibility(View.VISIBLE);
		// The snapshot is taken once; dispatchDraw refreshes it only when the content changes.
		// A reused canvas still holds the last snapshot's translation, so it starts from none.
		canvas.setMatrix(null);
		canvas.translate(-childView.getScrollX(), -childView.getScrollY());
		childView.draw(canvas);
		
		// State 1 makes open and close return false until a listener sets the final state.
		state = 1;
		// The menu may be GONE after a close, so it is shown again before being drawn under the
		// sliding content.
		menuChild.setVisibility(View.VISIBLE);
	}
	
	public final boolean isOpen() {
		return state == 2;
	}
	
	public final void toggle() {
		if(isOpen()) {
			close();
		}
		else {
			open();
		}
	}
	
	public final boolean open() {
		// Returns true even when the call is only queued.
		if(!isOpen() && state != 1) {
			if(!hasSize()) {
				pendingActions.add(new Runnable() {
					@Override
					public void run() {
						open();
					}
				});
			}
			else {
				prepareSnapshot();
				Animation animation = new SlideAnimation(offset, endX);
				animation.setAnimationListener(openListener);
				startAnimation(animation);
				invalidate();
			}
			return true;
		}
		return false;
	}
	
	public final boolean close() {
		if(isOpen() && state !=1) {
			if(!hasSize()) {
				pendingActions.add(new Runnable() {
					@Override
					public void run() {
						close();
					}
				});
			}
			else {
				prepareSnapshot();
				Animation animation = new SlideAnimation(offset, endX);
				animation.setAnimationListener(closeListener);
				startAnimation(animation);
				invalidate();
			}
			return true;
		}
		return false;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			if(state == 1) {
				
				// 绘制子组件
				View childView = getChildAt(1);
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					// The snapshot is redrawn only when the content has changed; older platforms,
					// without isDirty, refresh it every fifth frame instead.
					if(childView.isDirty()) {
						this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						childView.draw(this.canvas);
					}
				}
				else if(++frameCounter % 5 == 0) {
					this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					childView.draw(this.canvas);
				}

				// 绘制面板栏目
				View menuView = getChildAt(0);
				int scrollX = menuView.getScrollX();
				int scrollY = menuView.getScrollY();
				canvas.save();
				int x = offset;
				if(direction == 1) {
					// Clips to the strip uncovered so far, from 0 to offset.
					canvas.clipRect(0.0f, 0.0f, x, menuView.getHeight(), Region.Op.REPLACE);
				}
				else {
					int width = menuView.getWidth();
					int left = menuView.getLeft();
					// With direction -1 offset is negative, so this clips to the strip at the
					// menu's right edge; for a 200-wide menu at left 880 and offset -50 it spans
					// 1030 to 1080.
					canvas.clipRect(left + width + x, 0, left + width, menuView.getHeight());
				}
				canvas.translate(menuView.getLeft(), menuView.getTop());
				canvas.translate(-scrollX, -scrollY);
				menuView.draw(canvas);
				canvas.restore();
				
				// draw子组件
				canvas.drawBitmap(bitmap, offset, 0.0f, paint);
			}
			else {
				// Hides the menu once closed so that only the content is drawn.
				if(state == 0) menuChild.setVisibility(View.GONE);
				super.dispatchDraw(canvas);
			}
		}
		// skip index out of bounds crashes
		catch(IndexOutOfBoundsException e) {}
	}

	// listeners
	private Animation.AnimationListener openListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) { }
		
		@Override
		public void onAnimationRepeat(Animation animation) { }
		
		@Override
		public void onAnimationEnd(Animation animation) {
			// The exact end offset is set before layout because onLayout leaves offset unchanged
			// while state is still 1.
			offset = direction * menuChild.getWidth();
			requestLayout();
			// The final state is set in a posted runnable, so snapshot drawing continues until it
			// runs.
			post(new Runnable() {
				@Override
				public void run() {
					state = 2;
					menuChild.setVisibility(View.VISIBLE);
				}
			});
		}
	};
	
	private Animation.AnimationListener closeListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) { }
		
		@Override
		public void onAnimationRepeat(Animation animation) { }
		
		@Override
		public void onAnimationEnd(Animation animation) {
			// The content returns to 0 before layout for the same reason; the posted runnable then
			// marks it closed and hides the menu.
			offset = 0;
			requestLayout();
			post(new Runnable() {
				@Override
				public void run() {
					state = 0;
					menuChild.setVisibility(View.GONE);
				}
			});
		}
	};
}
