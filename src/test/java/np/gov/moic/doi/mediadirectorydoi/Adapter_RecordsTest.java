/*
 * Checks that Adapter_Records fills each row according to the record's category. Each later
 * getView call passes the previous row back as convertView. This shows that a reused row has its
 * texts and visibility set again, not carried over from the last category.
 */
package np.gov.moic.doi.mediadirectorydoi;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import np.gov.moic.doi.mediadirectorydoi.adapter.Adapter_Records;
import np.gov.moic.doi.mediadirectorydoi.model.Record;

@RunWith(RobolectricTestRunner.class)
public class Adapter_RecordsTest {

    /**
     * Sets the category plus three fixed texts, so any difference between rows comes from the
     * category alone.
     */
    private static Record record(String category) {
        Record record = new Record();
        record.category = category;
        record.type = "Type";
        record.office_name = "Office";
        record.person_name = "Person";
        return record;
    }

    @Test
    public void rowsFollowTheCategory() {
        Adapter_Records adapter = new Adapter_Records(List.of(record("पत्र पत्रिका"),
                record("Emergency Numbers"), record("Ministry")), RuntimeEnvironment.getApplication());

        View newspaper = adapter.getView(0, null, null);
        // In the पत्र पत्रिका category the office name goes into the person-name view with a
        // leading newline. The person name goes into the office view with a trailing newline.
        assertEquals("\nOffice", text(newspaper, R.id.tv_personname));
        assertEquals("Type", text(newspaper, R.id.tv_designation));
        assertEquals("Person\n", text(newspaper, R.id.tv_office));

        View emergency = adapter.getView(1, newspaper, null);
        // Emergency Numbers rows show the office name between two newlines and hide both other
        // texts.
        assertEquals("\nOffice\n", text(emergency, R.id.tv_personname));
        assertEquals(View.GONE, emergency.findViewById(R.id.tv_designation).getVisibility());
        assertEquals(View.GONE, emergency.findViewById(R.id.tv_office).getVisibility());

        View ministry = adapter.getView(2, emergency, null);
        assertEquals("Person", text(ministry, R.id.tv_personname));
        assertEquals("Type", text(ministry, R.id.tv_designation));
        assertEquals("Office", text(ministry, R.id.tv_office));
        // Row 2 reuses the emergency row, whose tv_office was hidden. This check therefore proves
        // the adapter makes it visible again.
        assertEquals(View.VISIBLE, ministry.findViewById(R.id.tv_office).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
