package obvevan.kalendar.calendar;

import obvevan.deutsch.kalender.R;

public final class StyleableAttrIds {
    /**
     * CustomDate's one string attribute (res/values/attrs.xml).
     */
    public static final int[] customDateAttrs = R.styleable.CustomDate;
}
