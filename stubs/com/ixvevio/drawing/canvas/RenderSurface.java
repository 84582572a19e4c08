// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.drawing.canvas;

import android.content.Context;

import com.ixvevio.drawing.common.IRenderSurface;

/** The canvas-based render surface. */
public class RenderSurface implements IRenderSurface {

    public RenderSurface(Context context) {
    }
}
