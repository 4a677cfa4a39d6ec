/*
 * Opens the SQLite file DateInfo.db at schema version 4 through ORMLite and hands out one cached
 * DAO for DateEntry. getEntryDao creates the DAO on first use and reuses it until close clears it,
 * so a later call builds a new one. onCreate builds the table from the DateEntry annotations and
 * wraps any SQLException in a RuntimeException. onUpgrade does nothing, so an existing database
 * keeps its tables when the version rises.
 */
package obvevan.kalendar.calendar.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class OrmDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final int DATABASE_VERSION = 4;

    private static final String DATABASE_NAME = "DateInfo.db";

    private Dao<DateEntry,Integer> entryDao = null;

    public OrmDatabaseHelper(final Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void close() {
        super.close();
        // Clearing the cache makes the next getEntryDao call build a DAO for the current
        // connection.
        entryDao = null;
    }

    public Dao<DateEntry, Integer> getEntryDao() throws SQLException {
        if(this.entryDao == null){
            this.entryDao = getDao(DateEntry.class);
        }
        return entryDao;
    }

    /*
     * create required database tables.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Create the table in sqlite database.
        try {
            TableUtils.createTable(connectionSource, DateEntry.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /*
     * Do not do anything.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

}
