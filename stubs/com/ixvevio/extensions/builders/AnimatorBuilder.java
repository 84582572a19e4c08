// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.extensions.builders;

import android.view.animation.Interpolator;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

/** Sets up an entry animation of a series; the plain surface draws no series, so start() shows nothing. */
public final class AnimatorBuilder {

    private final IRenderableSeries renderableSeries;

    AnimatorBuilder(IRenderableSeries renderableSeries) {
        this.renderableSeries = renderableSeries;
    }

    public AnimatorBuilder withWaveTransformation() {
        return this;
    }

    public AnimatorBuilder withSweepTransformation() {
        return this;
    }

    public AnimatorBuilder withInterpolator(Interpolator interpolator) {
        return this;
    }

    public AnimatorBuilder withDuration(long duration) {
        return this;
    }

    public AnimatorBuilder withStartDelay(long startDelay) {
        return this;
    }

    public void start() {
    }
}
