/*
 * Handles create, read, update and delete of DateEntry rows through the DAO from
 * OrmDatabaseHelper. The constructor caches a DAO for add, remove and update. The finder and list
 * methods fetch the DAO from the helper again, and that helper caches it until close. SQL failures
 * never escape: writes report them as false, single lookups return null, and list queries return
 * an empty list.
 */
package obvevan.kalendar.calendar.sqlite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EntryRepository {

    private OrmDatabaseHelper helper;
    private Dao<DateEntry, Integer> dao;

    /**
     * When getEntryDao throws here, the dao field keeps its default null.
     */
    public EntryRepository(OrmDatabaseHelper helper) {
        this.helper = helper;
        try {
            dao = helper.getEntryDao();
        } catch (SQLException e) {
            // dao stays unset
        }
    }

    /**
     * Returns true only when the insert finishes without an SQLException.
     */
    public boolean addEntry(DateEntry entry) {
        boolean success = true;
        try {
            dao.create(entry);
        } catch (SQLException e) {
            success = false;
        }

        return success;
    }

    public boolean removeEntry(DateEntry entry) {
        boolean success = true;
        try {
            dao.delete(entry);
        } catch (SQLException e) {
            success = false;
        }
        return success;
    }

    /**
     * month is 0-based here and is shifted by one to match the 1-based stored value. Returns the
     * first matching row, or null when nothing matches or the query fails.
     */
    public DateEntry findEntry(int day, int month, int year) {

        try {
            final DateEntry searchRecord = new DateEntry();
            searchRecord.setDay(day);
            searchRecord.setMonth(month + 1);
            searchRecord.setYear(year);
            // This call replaces the cached field with the helper's current DAO before querying.
            dao = helper.getEntryDao();

            final List<DateEntry> entries = dao.queryForMatching(searchRecord);

            if (entries != null) {
                return entries.isEmpty() ? null : entries.get(0);
            }
        } catch (SQLException e) {
            // do nothing
        }
        return null;
    }

    /**
     * Returns null both when no row has this id and when the query throws.
     */
    public DateEntry findById(int id) {
        DateEntry entry = null;

        try {
            entry = helper.getEntryDao().queryForId(id);
        } catch (SQLException e) {
        }

        return entry;
    }

    /**
     * month is compared directly with the fmonth column without the +1 shift that findEntry
     * applies, so callers pass the stored 1-based month.
     */
    public List<DateEntry> getEntriesForMonth(int month, int year) {
        List<DateEntry> entries = new ArrayList<DateEntry>();

        Dao<DateEntry, Integer> dao;

        try {
            dao = helper.getEntryDao();
            QueryBuilder<DateEntry, Integer> builder = dao.queryBuilder();

            Where<DateEntry, Integer> where = builder.where();
            where.eq("fmonth", month);
            where.and();
            where.eq("fyear", year);

            try {
                // This asks the database for descending day order, but the in-memory sort below
                // sets the final order.
                builder.orderBy("b", false);
            } catch (IllegalArgumentException e) {
                // sorted below anyway
            }

            PreparedQuery<DateEntry> preparedQuery = builder.prepare();
            entries = dao.query(preparedQuery);

            //sort by day
            Collections.sort(entries, new Comparator<DateEntry>() {
                @Override
                public int compare(DateEntry left, DateEntry right) {
                    return left.getDay() - right.getDay();
                }
            });

        } catch (SQLException e) {
            // A query failure gives a fresh empty list and drops any partial result.
            return new ArrayList<DateEntry>();
        }

        return entries;
    }

    /**
     * Same as getEntriesForMonth but for a whole year. The result is ascending by month, then by
     * day.
     */
    public List<DateEntry> getEntriesForYear(int year) {
        List<DateEntry> entries = new ArrayList<DateEntry>();

        Dao<DateEntry, Integer> dao;

        try {
            dao = helper.getEntryDao();
            QueryBuilder<DateEntry, Integer> builder = dao.queryBuilder();

            Where<DateEntry, Integer> where = builder.where();
            where.eq("fyear", year);

            try {
                builder.orderBy("b", false);
            } catch (IllegalArgumentException e) {
                // sorted below anyway
            }

            PreparedQuery<DateEntry> preparedQuery = builder.prepare();
            entries = dao.query(preparedQuery);

            //sort by month, then day
            Collections.sort(entries, new Comparator<DateEntry>() {
                @Override
                public int compare(DateEntry left, DateEntry right) {
                    if (left.getMonth() != right.getMonth()) {
                        return left.getMonth() - right.getMonth();
                    }
                    return left.getDay() - right.getDay();
                }
            });

        } catch (SQLException e) {
            return new ArrayList<DateEntry>();
        }

        return entries;
    }

    public OrmDatabaseHelper getHelper() {
        return helper;
    }

    /**
     * Returns false when the update throws an SQLException.
     */
    public boolean updateEntry(DateEntry entry) {
        boolean success = true;
        try {
            dao.update(entry);
        } catch (SQLException e) {
            success = false;
        }
        return success;
    }

}
