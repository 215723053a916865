/*
 * Exercises DataSource on the app's database through the Robolectric application. It covers the
 * sync upsert keyed on the directory id, the stamp of the last sync time, and records added with
 * create next to synced ones. Each test opens its own DataSource, while Fixtures.add writes
 * through a separate instance on the same database.
 */
package np.gov.moic.doi.mediadirectorydoi;

import static np.gov.moic.doi.mediadirectorydoi.Fixtures.add;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import np.gov.moic.doi.mediadirectorydoi.db.DataSource;
import np.gov.moic.doi.mediadirectorydoi.model.Record;

@RunWith(RobolectricTestRunner.class)
public class DataSourceTest {
    private DataSource dataSource;

    @Before
    public void open() {
        dataSource = new DataSource(RuntimeEnvironment.getApplication());
        dataSource.open();
    }

    @Test
    public void syncContactInsertsThenUpdatesTheSameId() {
        assertTrue(add("7", "Online", "", "", "First Name", "P", "1", "1").startsWith("I"));
        assertEquals("U1", add("7", "Online", "", "", "New Name", "P", "1", "1"));
        List<Record> records = dataSource.findAll();
        assertEquals(1, records.size());
        assertEquals(7, records.get(0).id);
        assertEquals("New Name", records.get(0).getOffice_name());
    }

    @Test
    public void syncUpdateTimeStampsTheLastSyncTime() {
        // A fresh database starts with this seeded time. SyncUpdateTime returns "1" and replaces
        // the time with the current one in yyyy-MM-dd HH:mm:ss form.
        assertEquals("2017-06-26 12:10:00", dataSource.findLastUpdatedTime());
        assertEquals("1", dataSource.SyncUpdateTime());
        assertTrue(dataSource.findLastUpdatedTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertNotEquals("2017-06-26 12:10:00", dataSource.findLastUpdatedTime());
    }

    @Test
    public void createdRecordsAreFoundAndFiltered() {
        Record record = new Record();
        record.id = 9;
        record.category = "Ministry";
        record.office_name = "Created";
        record.active = "1";
        assertTrue(dataSource.create(record));
        add("3", "Ministry", "", "", "Synced", "P", "1", "1");
        add("4", "Online", "", "", "Elsewhere", "P", "1", "1");

        List<Record> all = dataSource.findAll();
        assertEquals(3, all.size());
        // Here findAll lists the created record after the two synced ones. A field that create was
        // not given reads back as null.
        assertEquals("Created", all.get(2).getOffice_name());
        assertNull(all.get(2).getZone());
        // findFiltered takes a raw where clause and a raw order clause. office_name DESC puts
        // Synced before Created, and the Online row is filtered out.
        List<Record> ministries = dataSource.findFiltered("category = 'Ministry'", "office_name DESC");
        assertEquals(2, ministries.size());
        assertEquals("Synced", ministries.get(0).getOffice_name());
        assertEquals("Created", ministries.get(1).getOffice_name());
    }
}
