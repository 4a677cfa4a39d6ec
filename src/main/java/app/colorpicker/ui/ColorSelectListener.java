/*
 * Receives a chosen color as an int; the picker dialog implements it and casts its activity to it.
 */
package app.colorpicker.ui;

public interface ColorSelectListener {
	void onColorSelected(int color);
}
