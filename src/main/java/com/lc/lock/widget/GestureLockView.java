/*
 * Draws a 3x3 grid of circles, records the cells a finger passes through and reports them as a
 * string of digits. onTouchEvent collects hits into mPattern (cells 0 to 8) on down and move.
 * onDraw paints lines between the chosen cells, a line from the last cell to the finger while
 * drawing, and filled circles for the chosen cells. On ACTION_UP each cell becomes cell+1 in a
 * string that goes to the listener. A new ACTION_DOWN resets the pattern, and callers use clear()
 * to wipe a wrong one.
 */
package com.lc.lock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势密码控件：格子按行编号 1..9，画完后把依次经过的编号（如 "14789"）交给监听器
 */
public class GestureLockView extends View {

	public interface OnPatternListener {
		void onPatternComplete(String pattern);
	}

	private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// 已经过的格子，0..8
	private List<Integer> mPattern = new ArrayList<Integer>();
	/**
	 * True between ACTION_DOWN and ACTION_UP. Only then does onDraw draw the loose line from the
	 * last cell to mTouchX/mTouchY.
	 */
	private boolean mDrawing;
	private float mTouchX, mTouchY;
	private OnPatternListener mListener;

	public GestureLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCirclePaint.setStyle(Paint.Style.STROKE);
		mCirclePaint.setStrokeWidth(3);
		mCirclePaint.setColor(0xFFBBBBBB);
		mSelectedPaint.setColor(0xFFE0A93B);
		mLinePaint.setStrokeWidth(8);
		mLinePaint.setColor(0xFFE0A93B);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		mListener = listener;
	}

	/** 清除已画的手势 */
	public void clear() {
		mPattern.clear();
		mDrawing = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 正方形：取宽高中较小的一边
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// An UNSPECIFIED height, as inside a scrolling parent, gives no usable size, so the width
		// alone sets the side.
		int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
		setMeasuredDimension(size, size);
	}

	private float centerX(int cell) {
		// The column is cell % 3 and the row is cell / 3. Example: on a 300px view, cell 5 is
		// column 2, row 1, with its centre at (250, 150).
		return getWidth() / 3f * (cell % 3 + 0.5f);
	}

	private float centerY(int cell) {
		return getHeight() / 3f * (cell / 3 + 0.5f);
	}

	private float radius() {
		// The radius is 30% of a cell's side, so a 300px view gives 30px and neighbouring circles
		// never touch.
		return Math.min(getWidth(), getHeight()) / 3f * 0.3f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each consecutive pair of cells is joined, so n cells give n-1 lines.
		for (int i = 1; i < mPattern.size(); i++) {
			canvas.drawLine(centerX(mPattern.get(i - 1)), centerY(mPattern.get(i - 1)), centerX(mPattern.get(i)), centerY(mPattern.get(i)), mLinePaint);
		}
		if (mDrawing && !mPattern.isEmpty()) {
			int last = mPattern.get(mPattern.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), mTouchX, mTouchY, mLinePaint);
		}
		for (int cell = 0; cell < 9; cell++) {
			// Drawn after the lines so the circles sit on top of them.
			canvas.drawCircle(centerX(cell), centerY(cell), radius(), mPattern.contains(cell) ? mSelectedPaint : mCirclePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mPattern.clear();
			mDrawing = true;
			// fall through
		case MotionEvent.ACTION_MOVE:
			// A move event can batch several positions. Checking the historical ones too keeps a
			// fast swipe from skipping a cell it crossed between two reported points.
			for (int i = 0; i < event.getHistorySize(); i++) {
				hit(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			hit(event.getX(), event.getY());
			mTouchX = event.getX();
			mTouchY = event.getY();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			mDrawing = false;
			invalidate();
			if (!mPattern.isEmpty() && mListener != null) {
				StringBuilder pattern = new StringBuilder();
				for (int cell : mPattern) {
					// Cells are stored as 0 to 8 but reported as 1 to 9. Example: [0,3,6,7,8]
					// becomes "14789".
					pattern.append(cell + 1);
				}
				mListener.onPatternComplete(pattern.toString());
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			clear();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/** 触点落在某个还没经过的圆内时把它加入手势 */
	private void hit(float x, float y) {
		for (int cell = 0; cell < 9; cell++) {
			// A cell is added only once. If a point fell inside two circles both would be added in
			// index order, but with the 30% radius the circles don't overlap.
			if (!mPattern.contains(cell) && Math.hypot(x - centerX(cell), y - centerY(cell)) < radius()) {
				mPattern.add(cell);
			}
		}
	}
}
