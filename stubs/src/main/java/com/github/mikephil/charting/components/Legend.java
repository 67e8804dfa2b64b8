// Stand-in for MPAndroidChart's Legend: here only switched on or off; not the real library.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
