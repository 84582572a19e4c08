/*
 * Draws a hellocharts pie chart with its own geometry: slices start at a rotation angle and each
 * spans its absolute value's share of 360 degrees, scaled by maxSum. onChartDataChanged copies
 * flags, colors and fonts from the chart data, then calls onChartViewportChanged, which recomputes
 * maxSum when viewport calculation is enabled; onChartSizeChanged sizes the circle oval and an
 * offscreen bitmap. draw paints slices, separation lines, the center circle and labels onto that
 * bitmap when one exists, so the CLEAR and SRC paints act only on the chart's own pixels, then
 * copies it to the screen. checkTouch maps a touch to a slice index that drawSlices enlarges and
 * darkens and drawLabels may label.
 */
package com.brivono.cortix.commonresources.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import lecho.lib.hellocharts.formatter.PieChartValueFormatter;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.provider.PieChartDataProvider;
import lecho.lib.hellocharts.renderer.PieChartRenderer;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.Chart;

public class CustomPieChartRenderer extends PieChartRenderer {
	/**
	 * Start angle in degrees, using the canvas convention of 0 at three o'clock increasing
	 * clockwise; setChartRotation keeps it in 0..359.
	 */
	private int rotation = 45;
	/**
	 * Eight dp in pixels, used three ways: the oval is shrunk by it on every side, a touched slice
	 * grows back out by it, and touches and separation lines reach that far beyond the radius.
	 */
	private int touchAdditional;
	private Paint slicePaint = new Paint();
	/**
	 * Base circle bounds shared by drawing and hit testing; drawCircleOval is a per-slice scratch
	 * copy that can be enlarged without disturbing it.
	 */
	private RectF originCircleOval = new RectF();
	private RectF drawCircleOval = new RectF();
	/**
	 * Scratch vector reused for slice directions and touch offsets, so it holds no meaning between
	 * calls.
	 */
	private PointF sliceVector = new PointF();
	/**
	 * Kept in 0..1 by setCircleFillRatio; 1 means the oval uses all the space left after the touch
	 * margin.
	 */
	private float circleFillRatio = 1;
	private boolean hasLabelsOutside;
	private boolean hasCenterCircle;
	private boolean hasLabels;
	private boolean hasLabelsOnlyForSelected;
	private float centerCircleScale;
	private Paint centerCirclePaint = new Paint();
	private Paint centerCircleText1Paint = new Paint();
	private FontMetricsInt centerCircleText1FontMetrics = new FontMetricsInt();
	private Paint centerCircleText2Paint = new Paint();
	private FontMetricsInt centerCircleText2FontMetrics = new FontMetricsInt();

	private PieChartValueFormatter valueFormatter;
	/**
	 * Sum of absolute slice values and the divisor for every degrees-per-unit scale in this class.
	 */
	private float maxSum;
	private Paint separationLinesPaint = new Paint();
	private PieChartDataProvider dataProvider;
	private Viewport tempMaximumViewport = new Viewport();
	/**
	 * Stays null until the chart has a nonzero size; while null, draw paints straight onto the
	 * view canvas.
	 */
	private Bitmap softwareBitmap;
	private Canvas softwareCanvas = new Canvas();

	public CustomPieChartRenderer(Context context, Chart chart, PieChartDataProvider dataProvider) {
		super(context, chart, dataProvider);
		this.dataProvider = dataProvider;
		touchAdditional = ChartUtils.dp2px(density, 8);
		slicePaint.setAntiAlias(true);
		slicePaint.setStyle(Style.FILL);
		centerCirclePaint.setAntiAlias(true);
		centerCirclePaint.setStyle(Style.FILL);
		// SRC makes the center circle replace the slice pixels under it, alpha included, rather
		// than blend with them.
		centerCirclePaint.setXfermode(new PorterDuffXfermode(Mode.SRC));
		centerCircleText1Paint.setAntiAlias(true);
		centerCircleText1Paint.setTextAlign(Align.CENTER);
		centerCircleText2Paint.setAntiAlias(true);
		centerCircleText2Paint.setTextAlign(Align.CENTER);
		separationLinesPaint.setAntiAlias(true);
		separationLinesPaint.setStyle(Style.STROKE);
		separationLinesPaint.setStrokeCap(Cap.ROUND);
		// CLEAR makes the separation strokes erase pixels to transparency, which is why the paint
		// color does not matter.
		separationLinesPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
		separationLinesPaint.setColor(Color.TRANSPARENT);
	}

	private void calculateCircleOval() {
		Rect contentRect = this.computator.getContentRectMinusAllMargins();
		// The largest circle that fits the content rectangle: for a 400 by 300 area the radius is
		// 150 and the center is the area's center.
		float circleRadius = Math.min(contentRect.width() / 2F, contentRect.height() / 2F);
		float centerX = contentRect.centerX();
		float centerY = contentRect.centerY();
		// Pulling each side in by touchAdditional leaves room for an enlarged touched slice; with
		// 24 px and radius 150 the oval becomes 252 px wide.
		originCircleOval.set(centerX - circleRadius + touchAdditional, centerY - circleRadius + touchAdditional,
				centerX + circleRadius - touchAdditional, centerY + circleRadius - touchAdditional);
		// Applies the fill ratio around the same center: at 0.8 a 252 px oval is inset 252 * 0.5 *
		// 0.2 = 25.2 px per side, giving 201.6 px.
		float inset = originCircleOval.width() * 0.5F * (1 - circleFillRatio);
		originCircleOval.inset(inset, inset);
	}

	private void calculateMaxViewport() {
		// The viewport is a fixed 0..100 square; only maxSum matters for the slice angles.
		tempMaximumViewport.set(0, 100, 100, 0);
		maxSum = 0;
		for (SliceValue sliceValue : dataProvider.getPieChartData().getValues()) {
			// Magnitudes are summed, so a negative value takes as much arc as its positive
			// counterpart: values 30, -10 and 60 give 100, or 3.6 degrees per unit.
			maxSum += Math.abs(sliceValue.getValue());
		}
	}

	private void drawCenterCircle(Canvas canvas) {
		PieChartData pieChartData = dataProvider.getPieChartData();
		// Center radius is the circle radius times the data's scale, and its diameter is the width
		// every text line is measured against.
		float radius = (originCircleOval.width() / 2F) * pieChartData.getCenterCircleScale();
		float circleCenterX = originCircleOval.centerX();
		float circleCenterY = originCircleOval.centerY();
		canvas.drawCircle(circleCenterX, circleCenterY, radius, centerCirclePaint);
		if (!TextUtils.isEmpty(pieChartData.getCenterText1())) {
			float startY1, startY2;
			int centerCircleText1Height = Math.abs(centerCircleText1FontMetrics.ascent);
			if (!TextUtils.isEmpty(pieChartData.getCenterText2())) {
				int centerCircleText2Height = Math.abs(centerCircleText2FontMetrics.ascent);
				// breakText returns how many characters fit in the diameter; fewer than the full
				// length means the text must wrap.
				if (centerCircleText1Paint.breakText(pieChartData.getCenterText1(), true, radius * 2F, null) < pieChartData.getCenterText1().length()) {
					// Wrapped first text starts a little higher than single-line text to leave
					// room for the lines below; the wrapper returns the baseline of its last line.
					startY1 = circleCenterY - centerCircleText1Height * 0.3f;
					startY1 = drawCenterText(circleCenterX, startY1, pieChartData.getCenterText1(), centerCircleText1Height, centerCircleText1Paint,
							canvas, radius * 2F);
				} else {
					startY1 = circleCenterY - centerCircleText1Height * 0.2f;
					canvas.drawText(pieChartData.getCenterText1(), circleCenterX, startY1, centerCircleText1Paint);
				}
				if (centerCircleText2Paint.breakText(pieChartData.getCenterText2(), true, radius * 2F, null) < pieChartData.getCenterText2().length()) {
					// Second text always begins one of its own ascents below the first text's last
					// baseline.
					startY2 = startY1 + centerCircleText2Height;
					drawCenterText(circleCenterX, startY2, pieChartData.getCenterText2(), centerCircleText2Height, centerCircleText2Paint, canvas,
							radius * 2F);
				} else {
					int deltaY = centerCircleText2Height;
					startY2 = startY1 + deltaY;
					canvas.drawText(pieChartData.getCenterText2(), circleCenterX, startY2, centerCircleText2Paint);
				}
			} else {
				if (centerCircleText1Paint.breakText(pieChartData.getCenterText1(), true, radius * 2F, null) < pieChartData.getCenterText1().length()) {
					// With a single text, placing the baseline a quarter ascent below center
					// roughly centers it vertically.
					drawCenterText(circleCenterX, circleCenterY + (centerCircleText1Height / 4), pieChartData.getCenterText1(), centerCircleText1Height,
							centerCircleText1Paint, canvas, radius * 2F);
				} else {
					canvas.drawText(pieChartData.getCenterText1(), circleCenterX, circleCenterY + (centerCircleText1Height / 4), centerCircleText1Paint);
				}
			}
		}
	}

	private float drawCenterText(float circleCenterX, float startingY, String centerText, float centerCircleHeight, Paint textPaint,
								 Canvas canvas, float centerCircleDiameter) {
		// Words are split on single spaces; a lone word cannot wrap between words, so it is cut by
		// characters instead.
		String[] centerTextResult = centerText.split(" ");
		if (centerTextResult.length == 1) {
			startingY = wrapByChar(circleCenterX, startingY, centerText, centerCircleHeight, textPaint, canvas, centerCircleDiameter);
		} else {
			String lineValue = "";
			int lineCount = 1;
			int currentTokenCount = 0;
			// Words are added greedily to the current line until the candidate no longer fits the
			// current width.
			for (String newWord : centerTextResult) {
				currentTokenCount++;
				String candidate;
				if (currentTokenCount == 1) {
					candidate = lineValue + newWord;
				} else {
					candidate = lineValue + " " + newWord;
				}
				String prevText = lineValue.trim();
				String delText = candidate.trim();
				if (textPaint.breakText(delText, true, centerCircleDiameter, null) < delText.length()) {
					//Get how much of them line can be drawn
					int trimLength = textPaint.breakText(prevText, true, centerCircleDiameter, null);

					if (prevText.isEmpty()) {
						//if nothing can be drawn, start the new line with the word
						lineValue = prevText.substring(trimLength) + " " + newWord;
					} else {
						//Draw what fits and carry the rest over to the next, narrower line
						canvas.drawText(prevText.substring(0, trimLength), circleCenterX, startingY, textPaint);
						lineCount += 1;
						lineValue = prevText.substring(trimLength) + " " + newWord;
						// Each wrapped line moves down 1.2 text heights (36 px for a 30 px height)
						// and gets 10 percent narrower (200, 180, 162), following the circle as it
						// narrows away from the center.
						startingY = (float) (startingY + centerCircleHeight + centerCircleHeight * 0.2);
						centerCircleDiameter -= centerCircleDiameter * 0.1;
					}
				} else if (currentTokenCount == 1) {
					lineValue = newWord;
				} else {
					lineValue = prevText + " " + newWord;
				}
			}
			// A count of one means nothing wrapped, so the accumulated words are drawn as one line
			// at the starting baseline.
			if (lineCount == 1) {
				canvas.drawText(lineValue, circleCenterX, startingY, textPaint);
			} else {
				// After a wrap, the last remainder is drawn here, split by characters if still too wide.
				startingY = wrapByChar(circleCenterX, startingY, lineValue, centerCircleHeight, textPaint, canvas, centerCircleDiameter);
			}
		}
		// Returns the last baseline used, which drawCenterCircle uses to place the second text.
		return startingY;
	}

	// Breaks the text by characters over at most three lines, each a little narrower than the one before
	private float wrapByChar(float circleCenterX, float startingY, String centerText, float centerCircleHeight, Paint textPaint, Canvas canvas,
							 float centerCircleDiameter) {
		// Counts down the cut lines still allowed; the loop stops after three cut lines or as soon
		// as the rest fits.
		int line = 3;
		while (line > 0) {
			int trimLength = textPaint.breakText(centerText, true, centerCircleDiameter, null);
			if (trimLength >= centerText.length()) {
				canvas.drawText(centerText, circleCenterX, startingY, textPaint);
				break;
			} else {
				// Drawing one character fewer than breakText allows makes that character start the
				// next line.
				canvas.drawText(centerText.substring(0, trimLength - 1), circleCenterX, startingY, textPaint);
				centerText = centerText.substring(trimLength - 1);
				startingY = (float) (startingY + centerCircleHeight + centerCircleHeight * 0.2);
				line--;
				centerCircleDiameter -= centerCircleDiameter * 0.1;
			}
		}
		return startingY;
	}

	private void drawLabel(Canvas canvas, SliceValue sliceValue, float sliceAngleStart, float sliceAngleSpan) {
		// Direction of the slice's middle angle; cos and sin already give a unit vector, so
		// normalizing keeps it at length one.
		sliceVector.set((float) Math.cos(Math.toRadians(sliceAngleStart + sliceAngleSpan / 2F)), (float) Math.sin(Math.toRadians(sliceAngleStart
				+ sliceAngleSpan / 2F)));
		normalizeVector(sliceVector);
		// The formatter writes its characters into the end of labelBuffer and returns their count,
		// so the text is read from length minus count; zero means no label.
		final int numChars = valueFormatter.formatChartValue(labelBuffer, sliceValue);
		if (numChars == 0) {
			return;
		}
		final float labelWidth = labelPaint.measureText(labelBuffer, labelBuffer.length - numChars, numChars);
		final int labelHeight = Math.abs(fontMetrics.ascent);
		float labelRadius;
		float left, right, top, bottom;
		float sliceCenterX = originCircleOval.centerX();
		float sliceCenterY = originCircleOval.centerY();
		final float circleRadius = originCircleOval.width() / 2.0f;
		if (hasLabelsOutside) {
			// Outside labels are anchored on the circle edge itself.
			labelRadius = circleRadius * 1.0f;
		} else {
			if (hasCenterCircle) {
				// With a center circle the label sits midway across the ring: radius 100 and scale
				// 0.6 give 100 - (100 - 60) / 2 = 80.
				labelRadius = circleRadius - (circleRadius - circleRadius * centerCircleScale) / 2.0f;
			} else {
				labelRadius = circleRadius * 0.70f;
			}
		}

		float labelCenterX = sliceCenterX + labelRadius * sliceVector.x;
		float labelCenterY = sliceCenterY + labelRadius * sliceVector.y;

		if (hasLabelsOutside) {
			// Outside labels extend away from the center in both axes, so a slice on the right
			// gets a box to the right of its anchor point and a slice at the top gets one above
			// it.
			if (labelCenterX > sliceCenterX) {
				left = labelCenterX + labelMargin;
				right = labelCenterX + labelWidth + labelMargin * 3;
			} else {
				left = labelCenterX - labelWidth - labelMargin * 3;
				right = labelCenterX - labelMargin;
			}
			if (labelCenterY > sliceCenterY) {
				top = labelCenterY + labelMargin;
				bottom = labelCenterY + labelHeight + labelMargin * 3;
			} else {
				top = labelCenterY - labelHeight - labelMargin * 3;
				bottom = labelCenterY - labelMargin;
			}
		} else {
			// Inside labels get a box centered on the anchor and padded by labelMargin on each
			// side.
			left = labelCenterX - labelWidth / 2 - labelMargin;
			right = labelCenterX + labelWidth / 2 + labelMargin;
			top = labelCenterY - labelHeight / 2 - labelMargin;
			bottom = labelCenterY + labelHeight / 2 + labelMargin;
		}

		labelBackgroundRect.set(left, top, right, bottom);
		// The label background uses the slice's darker color.
		drawLabelTextAndBackground(canvas, labelBuffer, labelBuffer.length - numChars, numChars, sliceValue.getDarkenColor());
	}

	private void drawSeparationLines(Canvas canvas) {
		PieChartData pieChartData = dataProvider.getPieChartData();
		// Fewer than two slices have no boundaries between them to cut.
		if (pieChartData.getValues().size() < 2) {
			return;
		}
		// Slice spacing is given in dp; a width under one pixel after conversion draws nothing.
		int separationLineWidth = ChartUtils.dp2px(density, pieChartData.getSlicesSpacing());
		if (separationLineWidth < 1) {
			return;
		}
		// Uses the same start angle and scale as drawSlices, so each line falls exactly on a
		// slice's leading edge.
		float sliceScale = 360f / maxSum;
		float sliceAngle = rotation;
		float radius = originCircleOval.width() / 2F;
		separationLinesPaint.setStrokeWidth(separationLineWidth);
		for (SliceValue sliceValue : pieChartData.getValues()) {
			float angle = Math.abs(sliceValue.getValue()) * sliceScale;
			sliceVector.set((float) Math.cos(Math.toRadians(sliceAngle)), (float) Math.sin(Math.toRadians(sliceAngle)));
			normalizeVector(sliceVector);
			// Lines run touchAdditional past the radius so they also cut through a touched slice
			// drawn on the enlarged oval.
			float tempX = radius + touchAdditional;
			float lineEndX = originCircleOval.centerX() + sliceVector.x * tempX;
			float lineEndY = originCircleOval.centerY() + sliceVector.y * tempX;
			canvas.drawLine(originCircleOval.centerX(), originCircleOval.centerY(), lineEndX, lineEndY, separationLinesPaint);
			sliceAngle += angle;
		}
	}

	private void drawSlice(Canvas canvas, SliceValue sliceValue, float sliceAngleStart, float sliceAngleSpan, int touched) {
		sliceVector.set((float) Math.cos(Math.toRadians(sliceAngleStart + sliceAngleSpan / 2F)), (float) Math.sin(Math.toRadians(sliceAngleStart
				+ sliceAngleSpan / 2F)));
		normalizeVector(sliceVector);
		drawCircleOval.set(originCircleOval);
		// A touched slice is drawn on an oval grown by touchAdditional per side, back to the full
		// content circle, and in its darker color.
		if (1 == touched) {
			drawCircleOval.inset(-touchAdditional, -touchAdditional);
			slicePaint.setColor(sliceValue.getDarkenColor());
			// Passing true for useCenter draws a pie wedge that reaches the center rather than a
			// bare arc.
			canvas.drawArc(drawCircleOval, sliceAngleStart, sliceAngleSpan, true, slicePaint);
		} else {
			slicePaint.setColor(sliceValue.getColor());
			canvas.drawArc(drawCircleOval, sliceAngleStart, sliceAngleSpan, true, slicePaint);
		}
	}

	private void drawSlices(Canvas canvas) {
		PieChartData pieChartData = dataProvider.getPieChartData();
		// Slices are laid out in list order, each starting where the previous one ended, beginning
		// at rotation.
		float sliceScale = 360f / maxSum;
		float sliceAngle = rotation;
		int sliceNum = 0;
		for (SliceValue sliceValue : pieChartData.getValues()) {
			float angle = Math.abs(sliceValue.getValue()) * sliceScale;
			// Only the slice whose index matches the selection's first index is drawn as touched.
			if (isTouched() && selectedValue.getFirstIndex() == sliceNum) {
				drawSlice(canvas, sliceValue, sliceAngle, angle, 1);
			} else {
				drawSlice(canvas, sliceValue, sliceAngle, angle, 0);
			}
			sliceAngle += angle;
			sliceNum++;
		}
	}

	private void normalizeVector(PointF point) {
		float abs = point.length();
		// Divides each component by the vector's length, so the result has length one.
		point.set(point.x / abs, point.y / abs);
	}

	private float pointToAngle(float x, float y, float centerX, float centerY) {
		double diffX = x - centerX;
		double diffY = y - centerY;
		// Gives the angle in the canvas arc convention: a point right of center yields 360, below
		// yields 90, left yields 180; the result lies in 90..450 and callers reduce it modulo 360.
		return ((float) Math.toDegrees(Math.atan2(-diffX, diffY)) + 360) % 360 + 90;
	}

	@Override
	public boolean checkTouch(float touchX, float touchY) {
		// The selection is cleared first so a miss leaves nothing selected and isTouched reports
		// false.
		selectedValue.clear();
		PieChartData pieChartData = dataProvider.getPieChartData();
		float touchInitialAngle = 0;
		float centerX = originCircleOval.centerX();
		float centerY = originCircleOval.centerY();
		float radius = originCircleOval.width() / 2F;
		sliceVector.set(touchX - centerX, touchY - centerY);
		// Touches beyond the radius plus the touch margin miss, which still counts taps on the
		// enlarged part of a touched slice.
		if (sliceVector.length() > radius + touchAdditional) {
			return false;
		} else {
			if (pieChartData.hasCenterCircle()) {
				// Touches inside the center hole miss when a center circle is shown.
				if (sliceVector.length() < radius * pieChartData.getCenterCircleScale()) {
					return false;
				}
			}
			// Measures the touch relative to the first slice's start: with rotation 45, a touch at
			// 90 becomes 45; the +360 and modulo keep it in 0..359.
			float touchAngle = (pointToAngle(touchX, touchY, centerX, centerY) - rotation + 360) % 360;
			final float scale = 360f / maxSum;
			int sliceNum = 0;
			// The last slice starting at or before the touch angle stays selected
			for (SliceValue sliceValue : pieChartData.getValues()) {
				final float angle = Math.abs(sliceValue.getValue()) * scale;
				// Example: values 30, 10 and 60 with maxSum 100 give slices starting at 0, 108 and
				// 144 degrees, so a touch angle of 45 selects only index 0.
				if (touchAngle >= touchInitialAngle) {
					selectedValue.set(sliceNum, sliceNum, SelectedValue.SelectedValueType.NONE);
				}
				touchInitialAngle += angle;
				sliceNum++;
			}
		}
		return isTouched();
	}

	@Override
	public void draw(Canvas canvas) {
		Canvas tempCanvas = canvas;
		// The offscreen canvas keeps its pixels between frames, so it is cleared to transparent
		// before each redraw.
		if (null != softwareBitmap) {
			tempCanvas = softwareCanvas;
			tempCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
		}

		// Order matters: separation lines erase across the slices, the center circle overwrites
		// their inner part, and labels go on top of both.
		drawSlices(tempCanvas);
		drawSeparationLines(tempCanvas);

		if (hasCenterCircle) {
			drawCenterCircle(tempCanvas);
		}
		drawLabels(tempCanvas);
		if (null != softwareBitmap) {
			// The finished bitmap is composited onto the view canvas at the origin, the chart
			// being drawn in view coordinates.
			canvas.drawBitmap(softwareBitmap, 0, 0, null);
		}
	}

	@Override
	public void drawUnclipped(Canvas canvas) {
	}

	@Override
	public void drawLabels(Canvas canvas) {
		final PieChartData pieChartData = dataProvider.getPieChartData();

		float sliceAngle = rotation;
		final float scale = 360f / maxSum;
		int sliceNum = 0;
		for (SliceValue sliceValue : pieChartData.getValues()) {
			float sliceSpan = Math.abs(sliceValue.getValue()) * scale;
			// While touched, all labels show if labels are on; otherwise, with selected-only
			// labels, just the selected slice is labeled. Untouched, labels show only when labels
			// are on.
			if (isTouched()) {
				if (hasLabels) {
					drawLabel(canvas, sliceValue, sliceAngle, sliceSpan);
				} else if (hasLabelsOnlyForSelected) {
					if (selectedValue.getFirstIndex() == sliceNum) {
						drawLabel(canvas, sliceValue, sliceAngle, sliceSpan);
					}
				}
			} else if (hasLabels) {
				drawLabel(canvas, sliceValue, sliceAngle, sliceSpan);
			}

			// The angle advances for every slice, labeled or not, so each label stays aligned with
			// its slice.
			sliceAngle += sliceSpan;
			sliceNum += 1;
		}
	}

	@Override
	public int getChartRotation() {
		return rotation;
	}

	@Override
	public float getCircleFillRatio() {
		return circleFillRatio;
	}

	@Override
	public RectF getCircleOval() {
		// Returns the live oval, so changes the caller makes to it move the drawing and hit
		// testing too.
		return originCircleOval;
	}

	@Override
	public void onChartDataChanged() {
		super.onChartDataChanged();
		final PieChartData pieChartData = dataProvider.getPieChartData();
		hasLabelsOutside = pieChartData.hasLabelsOutside();
		hasLabels = pieChartData.hasLabels();
		hasLabelsOnlyForSelected = pieChartData.hasLabelsOnlyForSelected();
		valueFormatter = pieChartData.getFormatter();

		hasCenterCircle = pieChartData.hasCenterCircle();
		centerCircleScale = pieChartData.getCenterCircleScale();
		centerCirclePaint.setColor(pieChartData.getCenterCircleColor());

		if (pieChartData.getCenterText1Typeface() != null) {
			centerCircleText1Paint.setTypeface(pieChartData.getCenterText1Typeface());
		}

		centerCircleText1Paint.setTextSize(ChartUtils.sp2px(scaledDensity, pieChartData.getCenterText1FontSize()));
		centerCircleText1Paint.setColor(pieChartData.getCenterText1Color());
		// Font metrics are read after the typeface and size are set, because drawCenterCircle uses
		// their ascent for line heights.
		centerCircleText1Paint.getFontMetricsInt(centerCircleText1FontMetrics);

		if (pieChartData.getCenterText2Typeface() != null) {
			centerCircleText2Paint.setTypeface(pieChartData.getCenterText2Typeface());
		}

		centerCircleText2Paint.setTextSize(ChartUtils.sp2px(scaledDensity, pieChartData.getCenterText2FontSize()));
		centerCircleText2Paint.setColor(pieChartData.getCenterText2Color());
		centerCircleText2Paint.getFontMetricsInt(centerCircleText2FontMetrics);

		// Recomputes maxSum for the new slice values when viewport calculation is enabled, so
		// angles and hit tests use the new data.
		onChartViewportChanged();
	}

	@Override
	public void onChartSizeChanged() {
		calculateCircleOval();
		// A zero width or height keeps the previous bitmap, or none, instead of creating an empty
		// one; every nonzero size gets a new bitmap.
		if (computator.getChartWidth() > 0 && computator.getChartHeight() > 0) {
			softwareBitmap = Bitmap.createBitmap(computator.getChartWidth(), computator.getChartHeight(), Config.ARGB_8888);
			softwareCanvas.setBitmap(softwareBitmap);
		}
	}

	@Override
	public void onChartViewportChanged() {
		if (isViewportCalculationEnabled) {
			calculateMaxViewport();
			computator.setMaxViewport(tempMaximumViewport);
			computator.setCurrentViewport(computator.getMaximumViewport());
		}
	}

	@Override
	public void setChartRotation(int rotation) {
		// Normalizes any integer into 0..359: -30 becomes (-30 + 360) % 360 = 330, and 370 becomes
		// 10.
		this.rotation = (rotation % 360 + 360) % 360;
	}

	@Override
	public void setCircleFillRatio(float fillRatio) {
		// Values outside 0..1 are clamped, and the oval is recomputed at once so the next draw
		// uses the new size.
		if (fillRatio < 0) {
			fillRatio = 0;
		} else if (fillRatio > 1) {
			fillRatio = 1;
		}
		circleFillRatio = fillRatio;
		calculateCircleOval();
	}

	@Override
	public void setCircleOval(RectF oval) {
		// Stores the given object itself, so later size or fill-ratio changes write into it
		// through calculateCircleOval.
		originCircleOval = oval;
	}
}
