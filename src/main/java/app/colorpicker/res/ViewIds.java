package app.colorpicker.res;

public final class ViewIds {
	/**
	 * These fixed view ids are passed straight to findViewById; res/values/public.xml keeps them.
	 */
	public static final int gridViewId = 2131234720;
	public static final int tabLayoutId = 2131234721;
	public static final int viewPagerId = 2131234722;
	public static final int swatchTextId = 2131234723;
}
