// Stand-in for MPAndroidChart's XAxis: labels drawn under the bars; not the real library.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Only BOTTOM exists and is the default here; MPAndroidChart's XAxis has more positions and
     * starts at TOP.
     */
    public enum XAxisPosition { BOTTOM }

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
