// Stand-in for MPAndroidChart's Description: the chart's caption, here only switched on or off; not the real library.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
