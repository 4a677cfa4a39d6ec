/*
 * Declares one callback that receives an on or off state as a boolean.
 */
package app.colorpicker.listeners;

public interface ToggleListener {
	void onToggle(boolean enabled);
}
