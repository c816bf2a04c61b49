package com.torlano.shequbaohehuoren.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torlano.shequbaohehuoren.R;

/**
 * Wheel picker: draws the visible items of its adapter, the current one in the middle band, and
 * moves the current item when dragged up or down.
 */
public class WheelViewl extends View {
	/** Default count of visible items */
	private static final int DEF_VISIBLE_ITEMS = 5;

	private WheelAdapter adapter = null;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private boolean isCyclic = false;

	private final int itemHeight;
	private final Paint itemsPaint;
	private final Paint valuePaint;
	private final Paint centerPaint;

	// last touch y and how far the items are dragged from their rest place
	private float lastTouchY;
	private float scrollingOffset;

	public WheelViewl(Context context) {
		this(context, null);
	}

	public WheelViewl(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		itemHeight = (int) (40 * density);
		itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemsPaint.setTextAlign(Paint.Align.CENTER);
		itemsPaint.setTextSize(16 * density);
		itemsPaint.setColor(0xFF999999);
		valuePaint = new Paint(itemsPaint);
		valuePaint.setTextSize(18 * density);
		valuePaint.setColor(getResources().getColor(R.color.greentit));
		centerPaint = new Paint();
		centerPaint.setColor(0x222EAE5A);
	}

	/**
	 * Sets count of visible items
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	/**
	 * Set wheel cyclic flag
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	/**
	 * Sets wheel adapter; the first item becomes current.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		scrollingOffset = 0;
		invalidate();
	}

	/**
	 * Gets current value
	 */
	public int getCurrentItem() {
		return currentItem;
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private boolean canMove(int step) {
		int index = currentItem + step;
		return isCyclic || (index >= 0 && index < getItemsCount());
	}

	private int index(int index) {
		int count = getItemsCount();
		return isCyclic ? ((index % count) + count) % count : index;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, centerPaint);
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (!isCyclic && (index < 0 || index >= count)) {
				continue;
			}
			String text = adapter.getItem(index(index));
			if (text == null) {
				continue;
			}
			Paint paint = i == 0 ? valuePaint : itemsPaint;
			float y = centerY + i * itemHeight + scrollingOffset;
			canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getItemsCount() == 0) {
			return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = event.getY();
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				scrollingOffset += event.getY() - lastTouchY;
				lastTouchY = event.getY();
				// dragging down brings the previous item into the middle, dragging up the next
				while (scrollingOffset > itemHeight / 2f && canMove(-1)) {
					currentItem = index(currentItem - 1);
					scrollingOffset -= itemHeight;
				}
				while (scrollingOffset < -itemHeight / 2f && canMove(1)) {
					currentItem = index(currentItem + 1);
					scrollingOffset += itemHeight;
				}
				if ((scrollingOffset > 0 && !canMove(-1)) || (scrollingOffset < 0 && !canMove(1))) {
					scrollingOffset = 0;
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// settle on the item in the middle
				scrollingOffset = 0;
				invalidate();
				break;
		}
		return true;
	}
}
