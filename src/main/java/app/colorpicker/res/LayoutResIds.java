package app.colorpicker.res;

public final class LayoutResIds {
	/**
	 * These fixed resource ids are passed straight to inflate.
	 */
	public static final int swatchItemLayout = 2131492913;
	public static final int colorPickerLayout = 2131492942;
	public static final int pickerRootLayout = 2131492947;
	public static final int gridLayout= 2131492948;
}
