/*
 * A 270-degree dial with major tick labels from setValueList and labels between them from
 * setValueNameList. setValue parses the money, finds where it falls between the first and last
 * major labels, and starts an Animation. Each frame of the Animation sets mTime and redraws, so
 * the white arc, the optional pointer and the central number all grow from 0 together. onDraw
 * derives every size from the radius. setValueList must be given numeric labels before setValue,
 * which reads its first and last entries.
 */
package com.fenvizo.pservice.statistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 环形刻度盘：270 度的圆环，刻度标签来自 setValueList（主刻度）和 setValueNameList（主刻度之间），
 * setValue 让圆环从 0 填充到金额在刻度上的位置，中间的数字同时从 0 增长到金额。
 * 文字和圆环用白色，放在有底色（红色）的布局上。
 */
public class RingView extends View {

	/** 动画每一帧回调，interpolatedTime 从 0 到 1 */
	public interface OnProgerssChange {
		void OnProgerssChange(float interpolatedTime);
	}

	/**
	 * Canvas angles run clockwise from 3 o'clock. Starting at 135 and sweeping 270 ends at 45, so
	 * the gap sits at the bottom.
	 */
	private static final float START_ANGLE = 135;
	private static final float SWEEP_ANGLE = 270;

	private List<String> mValueList = new ArrayList<String>();
	private List<String> mValueNameList = new ArrayList<String>();
	private boolean mPointer = true;
	private double mMoney;
	private String mDate = "", mUnit = "", mYsTitle = "", mTenFiveTitle = "", mValueTitle = "";
	/** 金额在刻度上的比例（0~1） */
	private float mFraction;
	/** 动画进度（0~1） */
	private float mTime;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	public RingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The list is copied, so later changes by the caller do not alter the dial.
	 */
	public void setValueList(List<String> valueList) {
		mValueList = new ArrayList<String>(valueList);
		invalidate();
	}

	public void setValueNameList(List<String> valueNameList) {
		mValueNameList = new ArrayList<String>(valueNameList);
		invalidate();
	}

	/** 是否画指针 */
	public void setPointer(boolean pointer) {
		mPointer = pointer;
		invalidate();
	}

	public void setValue(String money, String date, String unit, String ysTilte, String tenFiveTitle,
			String valueTitle, final OnProgerssChange listener, int duration) {
		// Double.parseDouble throws on non-numeric text and on null.
		mMoney = Double.parseDouble(money);
		mDate = date;
		mUnit = unit;
		mYsTitle = ysTilte;
		mTenFiveTitle = tenFiveTitle;
		mValueTitle = valueTitle;
		// An empty label list throws here. Example: labels 0 to 1000 with money 250 give a
		// fraction of 0.25, and money 1500 is clamped to 1.
		double first = Double.parseDouble(mValueList.get(0));
		double last = Double.parseDouble(mValueList.get(mValueList.size() - 1));
		mFraction = (float) Math.max(0, Math.min(1, (mMoney - first) / (last - first)));
		// Resets progress so a new value starts its arc and number from 0.
		mTime = 0;
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				mTime = interpolatedTime;
				if (listener != null) {
					listener.OnProgerssChange(interpolatedTime);
				}
				invalidate();
			}
		};
		// Animation.setDuration rejects negative values, so they become 0.
		animation.setDuration(Math.max(0, duration));
		startAnimation(animation);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float r = Math.min(cx, cy) * 0.9f;
		// d is the unit for all widths, sizes and offsets. Example: a 400x300 view gives cx 200,
		// cy 150, r 135 and d 13.5.
		float d = r / 10;
		mOval.set(cx - r, cy - r, cx + r, cy + r);

		// 圆环底色和已填充部分
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(d * 0.8f);
		mPaint.setColor(0x55ffffff);
		canvas.drawArc(mOval, START_ANGLE, SWEEP_ANGLE, false, mPaint);
		mPaint.setColor(Color.WHITE);
		// Example: a fraction of 0.25 at mTime 0.5 gives 270 × 0.25 × 0.5 = 33.75 degrees of
		// filled arc.
		float angle = SWEEP_ANGLE * mFraction * mTime;
		canvas.drawArc(mOval, START_ANGLE, angle, false, mPaint);

		// 刻度和标签：偶数位置是主刻度，奇数位置是两个主刻度之间的刻度
		mPaint.setTextAlign(Paint.Align.CENTER);
		// n major labels give 2(n−1) ticks; for example 5 labels give 8 ticks, 33.75 degrees
		// apart. Odd tick k shows mValueNameList[k/2], between majors k/2 and k/2+1. With fewer
		// than 2 labels steps is 0 or negative and no ticks are drawn.
		int steps = 2 * (mValueList.size() - 1);
		for (int k = 0; k <= steps && steps > 0; k++) {
			boolean major = k % 2 == 0;
			List<String> labels = major ? mValueList : mValueNameList;
			// Float arithmetic: for k 3 and steps 8 the tick sits at 135 + 101.25 = 236.25
			// degrees.
			double a = Math.toRadians(START_ANGLE + SWEEP_ANGLE * k / steps);
			float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
			float outer = r - d * 0.6f, inner = outer - (major ? d : d * 0.5f);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(d / 8);
			canvas.drawLine(cx + outer * cos, cy + outer * sin, cx + inner * cos, cy + inner * sin, mPaint);
			// A label list shorter than its positions leaves the extra ticks without text.
			if (k / 2 < labels.size()) {
				float textSize = major ? d * 0.9f : d * 0.7f;
				float lr = r - d * 2.4f;
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setTextSize(textSize);
				// Adding a third of the text size lowers the baseline so the text sits roughly
				// centred on the tick's radius.
				canvas.drawText(labels.get(k / 2), cx + lr * cos, cy + lr * sin + textSize / 3, mPaint);
			}
		}

		if (mPointer) {
			// The pointer uses the same angle as the end of the filled arc.
			double a = Math.toRadians(START_ANGLE + angle);
			float len = r - d * 1.8f;
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(d / 4);
			canvas.drawLine(cx, cy, cx + len * (float) Math.cos(a), cy + len * (float) Math.sin(a), mPaint);
		}

		// 中间：日期、金额（随动画增长）和单位、三行标题
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextSize(d * 0.9f);
		canvas.drawText(mDate, cx, cy - d * 3.2f, mPaint);
		// The number grows with the animation: money 250 at mTime 0.5 shows 125.00.
		String number = String.format("%.2f", mMoney * mTime);
		mPaint.setTextSize(d * 2.2f);
		float numberWidth = mPaint.measureText(number);
		canvas.drawText(number, cx, cy + d * 0.4f, mPaint);
		mPaint.setTextSize(d * 0.9f);
		mPaint.setTextAlign(Paint.Align.LEFT);
		// The unit starts right of the centred number: half its width plus a small gap.
		canvas.drawText(mUnit, cx + numberWidth / 2 + d * 0.2f, cy + d * 0.4f, mPaint);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(d * 0.8f);
		canvas.drawText(mYsTitle, cx, cy + d * 2.2f, mPaint);
		canvas.drawText(mTenFiveTitle, cx, cy + d * 3.4f, mPaint);
		canvas.drawText(mValueTitle, cx, cy + d * 4.6f, mPaint);
	}
}
