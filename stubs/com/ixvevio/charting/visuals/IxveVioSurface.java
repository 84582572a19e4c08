// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.drawing.common.IRenderSurface;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The chart view: a plain View that keeps its axes, series, modifiers, annotations, theme and
 * render surface, and redraws (nothing but its background) when updates resume.
 */
public class IxveVioSurface extends View implements ISuspendable {

    private final Collection<IAxis> xAxes = new ArrayList<>();
    private final Collection<IAxis> yAxes = new ArrayList<>();
    private final Collection<IRenderableSeries> renderableSeries = new ArrayList<>();
    private final Collection<IChartModifier> chartModifiers = new ArrayList<>();
    private final Collection<Object> annotations = new ArrayList<>();
    private IRenderSurface renderSurface;
    private int theme;

    public IxveVioSurface(Context context) {
        super(context);
    }

    public IxveVioSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IxveVioSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Takes the licence text and does nothing with it: it validates nothing and grants nothing. */
    public static void setRuntimeLicenseKey(String licenseKey) {
    }

    public IRenderSurface getRenderSurface() {
        return renderSurface;
    }

    public void setRenderSurface(IRenderSurface renderSurface) {
        this.renderSurface = renderSurface;
    }

    public void setTheme(int themeId) {
        this.theme = themeId;
    }

    public Collection<Object> getAnnotations() {
        return annotations;
    }

    public Collection<IRenderableSeries> getRenderableSeries() {
        return renderableSeries;
    }

    public Collection<IAxis> getXAxes() {
        return xAxes;
    }

    public Collection<IAxis> getYAxes() {
        return yAxes;
    }

    public Collection<IChartModifier> getChartModifiers() {
        return chartModifiers;
    }

    @Override
    public IUpdateSuspender suspendUpdates() {
        return new UpdateSuspender(this);
    }

    @Override
    public void decrementSuspend() {
    }

    @Override
    public void resumeUpdates(IUpdateSuspender suspender) {
        invalidate();
    }
}
