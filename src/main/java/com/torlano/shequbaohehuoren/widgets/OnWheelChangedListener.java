/*
 * Callback receiving a changed WheelViewl with its old and new values.
 */
package com.torlano.shequbaohehuoren.widgets;

public interface OnWheelChangedListener {
	void onChanged(WheelViewl wheel, int oldValue, int newValue);
}
