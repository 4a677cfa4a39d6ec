/*
 * Holds one calendar cell's text and colours; selection, holiday and highlight colour change after
 * construction as rebuildCells marks the cell.
 */
package obvevan.kalendar.calendar.monthview;

public class DayItem {

    private boolean selected;
    private boolean holiday;
    private int highlightColor;
    private int textColor;
    private String dayText;
    private String subText;
    private String noteText;

    /**
     * A new cell starts unselected and not a holiday, with highlight colour 0 until
     * setHighlightColor is called.
     */
    public DayItem(String dayText, String noteText, String subText, int textColor) {
        this.dayText = dayText;
        this.noteText = noteText;
        this.subText = subText;
        this.textColor = textColor;
        selected = false;
        holiday = false;
    }

    ///setters
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHoliday(boolean holiday) {
        this.holiday = holiday;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    ///getters
    public boolean isSelected() {
        return selected;
    }

    public boolean isHoliday() {
        return holiday;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getDayText() {
        return dayText;
    }

    public String getNoteText() {
        return noteText;
    }

    public int getHighlightColor() {
        return highlightColor;
    }
}
