/*
 * Draws a red rectangle outline along the view's edges, then lets TextView draw its text over it,
 * so the text stays on top of the border.
 */
package com.quanonor.xxby.inner.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class backGroundText extends TextView {
	/**
	 * Pulls the right and bottom lines in by this many pixels so they land on the last visible
	 * column and row; with a width of 100 the right line is drawn at x = 99.
	 */
	private int borderInset = 1;

	public backGroundText(Context context) {
		super(context);
	}

	public backGroundText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		canvas.drawLine(0, 0, this.getWidth() - borderInset, 0, paint); // 上
		canvas.drawLine(0, 0, 0, this.getHeight() - borderInset, paint); // 左
		canvas.drawLine(this.getWidth() - borderInset, 0, this.getWidth()
				- borderInset, this.getHeight() - borderInset, paint); // 右
		canvas.drawLine(0, this.getHeight() - borderInset, this.getWidth()
				- borderInset, this.getHeight() - borderInset, paint); // 下
		super.onDraw(canvas);
	}
}
