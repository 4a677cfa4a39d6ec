/*
 * Gathers layout resource ids as static constants so the color picker classes inflate their
 * layouts through one place.
 */
package app.colorpicker.res;

import obvevan.deutsch.kalender.R;

public final class LayoutResIds {
	public static final int swatchItemLayout = R.layout.color_swatch_item;
	public static final int colorPickerLayout = 2131492942;
	public static final int pickerRootLayout = R.layout.color_picker_root;
	public static final int gridLayout= R.layout.color_grid;
}
