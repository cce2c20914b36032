/*
 * Draws a circular water gauge that redraws itself every FRAME_DELAY ms while it keeps being
 * drawn. Each onDraw fills two phase-shifted sine waves clipped to the circle, then draws the
 * texts twice so they show red above the water and white inside it. It then advances the wave
 * phase, moves the shown level one percent toward the target and schedules the next frame.
 * setWaterView only sets the texts and the target.
 */
package com.fenvizo.pservice.statistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形水波：水面按 setWaterView 给的百分比从底部升起，波浪一直在流动，中间显示标题和数值。
 * 没设置数据时显示半满的水波。
 */
public class WaterWaveView extends View {

	private static final int COLOR = 0xffef0028;
	private static final int FRAME_DELAY = 40;

	private String mTitle = "";
	private String mValue = "";
	/** 目标水位（百分比） */
	private int mLevel = 50;
	/** 当前画出的水位，每帧向目标靠近 1 */
	private int mShownLevel;
	/**
	 * Horizontal shift of the wave in radians, advanced 0.2 each frame.
	 */
	private float mPhase;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mCircle = new Path();
	private final Path mWave = new Path();

	public WaterWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 标题、数值、水位（百分比，0~100） */
	public void setWaterView(String title, String value, int level) {
		mTitle = title == null ? "" : title;
		mValue = value == null ? "" : value;
		// Out-of-range levels are clamped, for example 130 becomes 100 and −5 becomes 0.
		mLevel = Math.max(0, Math.min(100, level));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float r = Math.min(cx, cy) - 2;
		// Returning here skips postInvalidateDelayed, so the frame loop pauses until something
		// else redraws the view.
		if (r <= 0) {
			return;
		}
		mCircle.reset();
		mCircle.addCircle(cx, cy, r, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mCircle);
		canvas.drawColor(Color.WHITE);

		// 后面一层浅色波浪，前面一层深色波浪
		float surface = cy + r - 2 * r * mShownLevel / 100f;
		// surface is the water line: level 0 sits at the circle's bottom (cy + r) and 100 at its
		// top; r 100 at level 25 puts it at cy + 50.
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(0x55ef0028);
		// Offsetting the back wave by π places its crests under the front wave's troughs.
		canvas.drawPath(wave(cx, cy, r, surface, mPhase + (float) Math.PI), mPaint);
		mPaint.setColor(0xccef0028);
		canvas.drawPath(wave(cx, cy, r, surface, mPhase), mPaint);

		// 文字在水面以上用红色，在水里用白色
		drawTexts(canvas, cx, cy, r, COLOR);
		// wave() reuses mWave, so after the front wave it holds the front water shape. The white
		// texts are clipped to that shape, and the front wave must be the last wave() call before
		// this clip.
		canvas.clipPath(mWave);
		drawTexts(canvas, cx, cy, r, Color.WHITE);
		// restore drops both clips, so the border is drawn unclipped and not cut in half.
		canvas.restore();

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3);
		mPaint.setColor(COLOR);
		canvas.drawCircle(cx, cy, r, mPaint);

		// 下一帧：波浪移动，水位向目标升降
		mPhase += 0.2f;
		// The level moves by one per frame: from 0 to the default 50 takes 50 frames, about 2
		// seconds at 40 ms.
		mShownLevel += Integer.signum(mLevel - mShownLevel);
		postInvalidateDelayed(FRAME_DELAY);
	}

	private Path wave(float cx, float cy, float r, float surface, float phase) {
		float left = cx - r, amplitude = r / 12;
		mWave.reset();
		mWave.moveTo(left, cy + r);
		// The edge is sampled every 4 px across the diameter.
		for (float x = left; x <= cx + r; x += 4) {
			// The angle advances 2π over the diameter 2r, so one full wavelength spans the circle,
			// with an amplitude of r/12.
			mWave.lineTo(x, surface + amplitude * (float) Math.sin(Math.PI * (x - left) / r + phase));
		}
		mWave.lineTo(cx + r, cy + r);
		mWave.close();
		return mWave;
	}

	private void drawTexts(Canvas canvas, float cx, float cy, float r, int color) {
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(color);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(r / 4.5f);
		canvas.drawText(mTitle, cx, cy - r * 0.15f, mPaint);
		mPaint.setTextSize(r / 3);
		canvas.drawText(mValue, cx, cy + r * 0.35f, mPaint);
	}
}
