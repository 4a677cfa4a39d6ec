/*
 * Robolectric tests that store dated notes through Nav.addNote and read them back through
 * EntryRepository. They check which month numbering each query takes, that result lists come back
 * in date order, and that an update or a removal reaches the stored row.
 */
package obvevan.kalendar.calendar.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import obvevan.kalendar.calendar.Nav;

@RunWith(RobolectricTestRunner.class)
public class EntryRepositoryTest {
    /**
     * JUnit builds a new test instance for each test method, so this repository is made afresh for
     * every test from the ORMLite helper of that test's Robolectric application.
     */
    private final EntryRepository repo = new EntryRepository(
            OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), OrmDatabaseHelper.class));

    @After
    public void tearDown() {
        Nav.dropDbHelper();
    }

    /**
     * Keeps the entries' order, so comparing the result with a list checks both which rows came
     * back and how they were sorted.
     */
    private static List<String> notes(List<DateEntry> entries) {
        List<String> texts = new ArrayList<>();
        for (DateEntry e : entries) {
            texts.add(e.getNote());
        }
        return texts;
    }

    @Test
    public void queriesTakeTheirMonthBaseAndSortByDate() {
        Nav.addNote(28, 5, 2026, "late May");
        Nav.addNote(2, 5, 2026, "early May");
        Nav.addNote(15, 4, 2026, "April");
        Nav.addNote(2, 5, 2027, "next year");

        // findEntry takes a month one below the month given to Nav.addNote: 4 finds the row added
        // with 5, while 5 finds nothing on day 2 of 2026.
        assertEquals("early May", repo.findEntry(2, 4, 2026).getNote());
        assertNull(repo.findEntry(2, 5, 2026));
        // getEntriesForMonth takes the same month number as Nav.addNote. Rows come back in date
        // order although late May was added first, and the year query leaves out the 2027 row.
        assertEquals(List.of("early May", "late May"), notes(repo.getEntriesForMonth(5, 2026)));
        assertEquals(List.of("April", "early May", "late May"), notes(repo.getEntriesForYear(2026)));
    }

    @Test
    public void updateAndRemoveActOnTheStoredRow() {
        Nav.addNote(15, 4, 2026, "old");
        DateEntry e = repo.findEntry(15, 3, 2026);
        e.setNote("new");
        repo.updateEntry(e);
        // Reading the row back by its id shows the update changed the stored row and not only the
        // object in memory.
        assertEquals("new", repo.findById(e.getId()).getNote());
        repo.removeEntry(e);
        // The same lookup that found the row before removal now gives null.
        assertNull(repo.findEntry(15, 3, 2026));
    }
}
