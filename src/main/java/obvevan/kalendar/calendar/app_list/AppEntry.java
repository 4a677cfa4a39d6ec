/*
 * Plain holder for one listed app: a title and description shown in its row, a package name used
 * to build store links, and a color painted on the row's strip.
 */
package obvevan.kalendar.calendar.app_list;

public class AppEntry {

    private String title;
    private String description;
    private String packageName;
    /**
     * Packed ARGB int, handed straight to setBackgroundColor.
     */
    private int color;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getColor() {
        return color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;

    }

    public void setColor(int color) {
        this.color = color;
    }
}
