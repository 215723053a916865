package np.gov.moic.doi.mediadirectorydoi;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import np.gov.moic.doi.mediadirectorydoi.db.DataSource;
import np.gov.moic.doi.mediadirectorydoi.model.Record;

import static org.robolectric.Shadows.shadowOf;

/** Test data written through the sync's own path, and the taps the screens take. */
final class Fixtures {

    /** Writes one record with DataSource.SyncContact; its web address is site<id>.example. */
    static String add(String id, String category, String zone, String type, String office,
                      String person, String ordr, String active) {
        // The keys are the ones the sync JSON carries, so records take the app's real write path.
        HashMap<String, String> contact = new HashMap<>();
        contact.put("media_directory_id", id);
        contact.put("category", category);
        contact.put("zone", zone);
        contact.put("type", type);
        contact.put("office_name", office);
        contact.put("person_name", person);
        contact.put("address", "Kathmandu");
        contact.put("contact", "01-400" + id);
        contact.put("fax", "");
        contact.put("internet", "site" + id + ".example");
        contact.put("email", "mail" + id + "@mail.example");
        // ordr is the list sort key; ordr1, temp and fax are fixed.
        contact.put("ordr", ordr);
        contact.put("ordr1", "0");
        contact.put("temp", "");
        contact.put("active", active);
        // Opens and closes its own DataSource, so each record is written before a screen reads it.
        DataSource dataSource = new DataSource(RuntimeEnvironment.getApplication());
        dataSource.open();
        // Returns SyncContact's result: "I…" for a new id, "U1" for an update.
        String result = dataSource.SyncContact(contact);
        dataSource.close();
        return result;
    }

    /** The office names that a list of records shows, in its order. */
    static String offices(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Assumes list items are Records; another adapter would fail the cast.
            names.append(i > 0 ? "," : "").append(((Record) list.getItemAtPosition(i)).getOffice_name());
        }
        return names.toString();
    }

    /** Taps a list row and returns the intent that the screen started. */
    static Intent tap(ListView list, int position) {
        // No row view is passed; the row id is taken to be the position.
        list.performItemClick(null, position, position);
        // Read from the application, so a start from any activity is caught; null if nothing
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
