/*
 * Posts an int code on EventBus. CalculatorActivity switches pages for codes 101 and 102.
 */
package com.valberen.calculator.keto.ui.event;

import de.greenrobot.event.EventBus;

public final class PageSwitchEvent {
	public int code;

	private PageSwitchEvent(int code) {
		this.code = code;
	}

	public static void post(int code) {
		EventBus.getDefault().post(new PageSwitchEvent(code));
	}
}
