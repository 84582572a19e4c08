// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.extensions.builders;

import com.ixvevio.charting.modifiers.AxisDragModifierBase;
import com.ixvevio.charting.modifiers.IChartModifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one modifier out of several: each with*Modifier() starts a child, whose build() adds it
 * to the group and returns to the group's builder; the group's build() gives the group.
 */
public final class ModifierGroupBuilder {

    private final List<IChartModifier> modifiers = new ArrayList<>();

    ModifierGroupBuilder() {
    }

    public ModifierBuilder withZoomExtentsModifier() {
        return new ModifierBuilder("ZoomExtents");
    }

    public ModifierBuilder withPinchZoomModifier() {
        return new ModifierBuilder("PinchZoom");
    }

    public ModifierBuilder withXAxisDragModifier() {
        return new ModifierBuilder("XAxisDrag");
    }

    public ModifierBuilder withYAxisDragModifier() {
        return new ModifierBuilder("YAxisDrag");
    }

    public IChartModifier build() {
        return new ModifierGroup(modifiers);
    }

    /** One child modifier of the group. */
    public final class ModifierBuilder {

        private final Modifier modifier;

        ModifierBuilder(String kind) {
            modifier = new Modifier(kind);
        }

        public ModifierBuilder withReceiveHandledEvents(boolean receiveHandledEvents) {
            modifier.receiveHandledEvents = receiveHandledEvents;
            return this;
        }

        public ModifierBuilder withDragMode(AxisDragModifierBase.AxisDragMode dragMode) {
            modifier.dragMode = dragMode;
            return this;
        }

        public ModifierGroupBuilder build() {
            modifiers.add(modifier);
            return ModifierGroupBuilder.this;
        }
    }

    private static final class Modifier implements IChartModifier {

        private final String kind;
        private boolean receiveHandledEvents = true;
        private AxisDragModifierBase.AxisDragMode dragMode;

        Modifier(String kind) {
            this.kind = kind;
        }
    }

    private static final class ModifierGroup implements IChartModifier {

        private final List<IChartModifier> children;

        ModifierGroup(List<IChartModifier> children) {
            this.children = new ArrayList<>(children);
        }
    }
}
