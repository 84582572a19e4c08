/*
 * Pie chart view that builds its own renderer, pie touch handler and rotation animator in the
 * constructor, then sends data, rotation, fill ratio and oval settings through to that renderer.
 * Setters that change the drawing post an invalidate so the change shows on the next animation
 * frame. Touch results come back through callTouchListener, which maps the renderer's selected
 * index to a slice in the held data and reports it to the current listener.
 */
package com.brivono.cortix.commonresources.views;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;

import lecho.lib.hellocharts.animation.PieChartRotationAnimator;
import lecho.lib.hellocharts.animation.PieChartRotationAnimatorV14;
import lecho.lib.hellocharts.gesture.PieChartTouchHandler;
import lecho.lib.hellocharts.listener.DummyPieChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.ChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.renderer.PieChartRenderer;
import lecho.lib.hellocharts.view.PieChartView;

public class CustomPieChartView extends PieChartView {
    /**
     * Current chart data; setPieChartData replaces null with generated dummy data, so after
     * construction this holds a value.
     */
    protected PieChartData data;
    /**
     * Starts as a dummy listener so touch callbacks have a receiver before the caller sets one.
     */
    protected PieChartOnValueSelectListener onValueTouchListener = new DummyPieChartOnValueSelectListener();
    protected PieChartRenderer pieChartRenderer;
    protected PieChartRotationAnimator rotationAnimator;

    public CustomPieChartView(final Context context) {
        this(context, null, 0);
    }

    @Override
    public void callTouchListener() {
        // chartRenderer is the renderer installed by setChartRenderer in the constructor; its
        // first index is the slice position, so a tap on the third slice gives index 2 and
        // data.getValues().get(2).
        SelectedValue selectedValue = chartRenderer.getSelectedValue();
        if (selectedValue.isSet()) {
            SliceValue sliceValue = data.getValues().get(selectedValue.getFirstIndex());
            onValueTouchListener.onValueSelected(selectedValue.getFirstIndex(), sliceValue);
        } else {
            onValueTouchListener.onValueDeselected();
        }
    }

    @Override
    public ChartData getChartData() {
        return data;
    }

    @Override
    public int getChartRotation() {
        return pieChartRenderer.getChartRotation();
    }

    @Override
    public float getCircleFillRatio() {
        return pieChartRenderer.getCircleFillRatio();
    }

    @Override
    public RectF getCircleOval() {
        return pieChartRenderer.getCircleOval();
    }

    @Override
    public PieChartOnValueSelectListener getOnValueTouchListener() {
        return onValueTouchListener;
    }

    @Override
    public PieChartData getPieChartData() {
        return data;
    }

    @Override
    public void setChartRotation(int rotation, boolean isAnimate) {
        if (isAnimate) {
            // Any running rotation is cancelled first so two animations do not drive the angle at
            // once; the new one starts from the renderer's current rotation.
            rotationAnimator.cancelAnimation();
            rotationAnimator.startAnimation(pieChartRenderer.getChartRotation(), rotation);
        } else {
            pieChartRenderer.setChartRotation(rotation);
        }
        // Both branches schedule a redraw on the next animation frame.
        ViewCompat.postInvalidateOnAnimation(CustomPieChartView.this);
    }

    @Override
    public void setChartRotationEnabled(boolean isEnabled) {
        // Only a PieChartTouchHandler takes this setting; any other handler leaves the call with
        // no effect.
        if (touchHandler instanceof PieChartTouchHandler) {
            ((PieChartTouchHandler) touchHandler).setRotationEnabled(isEnabled);
        }

    }

    @Override
    public void setCircleFillRatio(float circleFillRatio) {
        pieChartRenderer.setCircleFillRatio(circleFillRatio);
        ViewCompat.postInvalidateOnAnimation(CustomPieChartView.this);
    }

    @Override
    public void setCircleOval(RectF circleOval) {
        pieChartRenderer.setCircleOval(circleOval);
        ViewCompat.postInvalidateOnAnimation(CustomPieChartView.this);
    }

    @Override
    public void setOnValueTouchListener(PieChartOnValueSelectListener touchListener) {
        // A null listener is ignored and the previous one stays in place.
        if (null != touchListener) {
            onValueTouchListener = touchListener;
        }
    }

    @Override
    public void setPieChartData(PieChartData data) {
        if (data == null) {
            // Null is swapped for dummy data so later reads, such as the slice lookup in
            // callTouchListener, have values to index.
            this.data = PieChartData.generateDummyData();
        } else {
            this.data = data;
        }

        super.onChartDataChange();
    }

    public CustomPieChartView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPieChartView(final Context context, final AttributeSet attrs, final int defStyle){
        super(context, attrs, defStyle);
        // The getters and setters here delegate to this renderer, so it is built before anything
        // else uses it.
        pieChartRenderer = new CustomPieChartRenderer(context, this, this);
        touchHandler = new PieChartTouchHandler(context, this);
        setChartRenderer(pieChartRenderer);
        rotationAnimator = new PieChartRotationAnimatorV14(this);
        // Starts with dummy data so the chart has content before the caller supplies its own.
        setPieChartData(PieChartData.generateDummyData());
    }
}
