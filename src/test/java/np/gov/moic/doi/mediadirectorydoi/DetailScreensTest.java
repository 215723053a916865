/*
 * Starts each detail screen directly with a filled Record in the "record" extra, then reads its
 * views. The tests check the labels shown for a category, that the web address opens in a browser,
 * and that the text screens show their text. Giving every field a distinct value makes a field
 * shown in the wrong view fail an assertion.
 */
package np.gov.moic.doi.mediadirectorydoi;

import static np.gov.moic.doi.mediadirectorydoi.Fixtures.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import np.gov.moic.doi.mediadirectorydoi.model.Record;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    /**
     * Only category varies between calls, so label differences come from the category alone. id is
     * left at 0.
     */
    private static <T extends Activity> T show(Class<T> screen, String category) {
        Record record = new Record();
        record.category = category;
        record.zone = "koshi";
        record.type = "daily";
        record.office_name = "Example Office";
        record.person_name = "Example Person";
        record.address = "Biratnagar";
        record.contact = "021-400001";
        record.fax = "021-400002";
        record.internet = "office.example";
        record.email = "office@mail.example";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("record", record);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void recordDetailLabelsFollowTheCategory() {
        // For Political Party the office name takes the top line and the person shows under the
        // प्रवक्ता label. Both office views are hidden.
        Content_Individual party = show(Content_Individual.class, "Political Party");
        assertEquals("Example Office", text(party, R.id.tv_personname));
        assertEquals("Example Person", text(party, R.id.tv_designation));
        assertEquals("प्रवक्ता", text(party, R.id.txt_designation));
        assertEquals(View.GONE, party.findViewById(R.id.tv_office).getVisibility());
        assertEquals(View.GONE, party.findViewById(R.id.txt_office).getVisibility());

        // Television keeps the office row visible and uses the सञ्चालक label instead.
        Content_Individual tv = show(Content_Individual.class, "Television");
        assertEquals("Example Office", text(tv, R.id.tv_personname));
        assertEquals("सञ्चालक", text(tv, R.id.txt_designation));
        assertEquals(View.VISIBLE, tv.findViewById(R.id.tv_office).getVisibility());
        assertEquals("Biratnagar", text(tv, R.id.tv_address));
    }

    @Test
    public void tappingTheWebAddressOpensIt() {
        Content_Individual detail = show(Content_Individual.class, "Ministry");
        detail.findViewById(R.id.tv_internet).performClick();
        Intent browse = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://office.example", browse.getDataString());
    }

    @Test
    public void newspaperDetailShowsTheRecord() {
        // Newspaper_Individual shows each field in its own view, zone and fax included.
        Newspaper_Individual detail = show(Newspaper_Individual.class, "पत्र पत्रिका");
        assertEquals("Example Office", text(detail, R.id.tv_office));
        assertEquals("Example Person", text(detail, R.id.tv_personname));
        assertEquals("koshi", text(detail, R.id.tv_zone));
        assertEquals("021-400002", text(detail, R.id.tv_fax));
        assertEquals("office@mail.example", text(detail, R.id.tv_email));
    }

    @Test
    public void textScreensShowTheirText() {
        ContactUs contact = Robolectric.buildActivity(ContactUs.class).setup().get();
        // The contact text includes the first feedback email address and the SMS number 4243, the
        // same targets FeedbackActivity sends to.
        assertTrue(text(contact, R.id.txt_detail).contains("user1@mail.example"));
        assertTrue(text(contact, R.id.txt_detail).contains("4243"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GovtSpokesPersonDetail.class)
                .putExtra("detail", "Spokesperson text");
        // GovtSpokesPersonDetail shows whatever string arrives in its detail extra.
        GovtSpokesPersonDetail spokes = Robolectric.buildActivity(GovtSpokesPersonDetail.class, intent).setup().get();
        assertEquals("Spokesperson text", text(spokes, R.id.txt_detail));
    }
}
