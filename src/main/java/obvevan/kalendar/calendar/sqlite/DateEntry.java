/*
 * Stores one note for a calendar day as a database row. The day, month and year are stored in
 * columns named b, fmonth and fyear. The month is kept 1-based: lookups add one to a 0-based
 * month, and share text subtracts one to index month names. repeatCount has no DatabaseField, so
 * it is never stored and starts at 1 on each object.
 */
package obvevan.kalendar.calendar.sqlite;

import com.j256.ormlite.field.DatabaseField;

public class DateEntry {

    // Not stored in the database.
    private int repeatCount = 1;

    /**
     * The database assigns this id on insert.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "b", canBeNull = false)
    private int day;

    @DatabaseField(columnName = "fmonth",canBeNull = false)
    private int month;

    @DatabaseField(columnName = "fyear",canBeNull = false)
    private int year;

    /**
     * The note may be null. ShareHelper skips entries whose note is null or empty.
     */
    @DatabaseField
    private String note;

    @DatabaseField
    private int priority;

    public int getPriority() {
        return priority;
    }

    public int getDay() {
        return day;
    }

    public int getId() {
        return id;
    }

    public int getMonth() {
        return month;
    }

    public String getNote() {
        return note;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getYear() {
        return year;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setYear(int year) {
        this.year = year;
    }

}
