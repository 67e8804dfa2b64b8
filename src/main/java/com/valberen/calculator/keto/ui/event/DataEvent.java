/*
 * Carries an int code and a key-value map over EventBus. The private constructor limits creation
 * to postRefresh and postWithData.
 */
package com.valberen.calculator.keto.ui.event;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public final class DataEvent {
	public Map<String, Object> data = new HashMap<>();
	public int code;

	private DataEvent(int code) {
		this.code = code;
	}

	/**
	 * Parses the value's string form, so 5 or "5" both give 5. An absent key or a null map gives
	 * 0, and a non-numeric value throws NumberFormatException.
	 */
	public long getLong(String key) {
		if (data != null && data.containsKey(key)) {
			return Long.parseLong(data.get(key).toString());
		}
		return 0;
	}

	public static void postRefresh() {
		EventBus.getDefault().post(new DataEvent(212));
	}

	public static void postWithData(int code, Map<String, Object> data) {
		DataEvent event = new DataEvent(code);
		event.data = data;
		EventBus.getDefault().post(event);
	}
}
