// Stand-in for RulerValuePicker's listener; not the real library.
package com.kevalpatel2106.rulerpicker;

public interface RulerValuePickerListener {
    /** The value the user settled on. */
    void onValueChange(int selectedValue);

    /** The value under the pointer while the user is still moving it. */
    void onIntermediateValueChange(int selectedValue);
}
