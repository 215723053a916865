/*
 * Drives ContentPage sections through to ContentDetail and its zone and emergency-kind lists,
 * using rows written by Fixtures.add. It checks which records are listed and in what order, what
 * each row opens, and which PDF is copied into the files folder and handed to a viewer. Each
 * helper builds the next screen from the Intent that the previous tap started, so extras travel as
 * they do in the app.
 */
package np.gov.moic.doi.mediadirectorydoi;

import static np.gov.moic.doi.mediadirectorydoi.Fixtures.add;
import static np.gov.moic.doi.mediadirectorydoi.Fixtures.offices;
import static np.gov.moic.doi.mediadirectorydoi.Fixtures.tap;
import static np.gov.moic.doi.mediadirectorydoi.Fixtures.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import np.gov.moic.doi.mediadirectorydoi.model.Record;

@RunWith(RobolectricTestRunner.class)
public class ContentDetailTest {

    /** Taps a section of ContentPage and starts the screen that it opens. */
    private static <T extends Activity> T section(Class<T> screen, int position) {
        // A fresh ContentPage is built for each call. The tapped row's Intent, with its
        // contenttype and pdffilename extras, then starts the target screen.
        ContentPage page = Robolectric.buildActivity(ContentPage.class).setup().get();
        return Robolectric.buildActivity(screen, tap(page.findViewById(R.id.list_content), position)).setup().get();
    }

    /** Taps "open as PDF" and returns the path that the viewer was handed. */
    private static String openAsPdf(ContentDetail detail) {
        detail.findViewById(R.id.btn_openaspdf).performClick();
        // getNextStartedActivity returns and removes the oldest Intent this activity started, here
        // the viewer Intent carrying the copied PDF's path.
        return shadowOf(detail).getNextStartedActivity().getData().getPath();
    }

    /** Taps a row of a kinds or zones list and starts the ContentDetail that it opens. */
    private static ContentDetail open(Activity list, int position) {
        // Both the kinds list and the zones list use the list_records_emergency id, so one helper
        // serves both.
        Intent intent = tap(list.findViewById(R.id.list_records_emergency), position);
        return Robolectric.buildActivity(ContentDetail.class, intent).setup().get();
    }

    @Test
    public void sectionListsActiveRecordsInOrderAndOpensTheGenericDetail() {
        // Arguments are id, category, zone, type, office name, person name, ordr and active.
        add("10", "Spokes", "", "", "Ten", "P", "1", "1");
        add("2", "Spokes", "", "", "Two", "P", "1", "1");
        add("3", "Spokes", "", "", "Three", "P", "0", "1");
        add("4", "Spokes", "", "", "Gone", "P", "0", "0");
        add("5", "Ministry", "", "", "Other", "P", "0", "1");
        ContentDetail detail = section(ContentDetail.class, 0);
        ListView list = detail.findViewById(R.id.list_records);
        // Only active Spokes rows appear. Three, with ordr 0, comes first, then Two and Ten with
        // ordr 1, Two listed before Ten although Ten was added first. The Gone row (active 0) and
        // the Ministry row are left out.
        assertEquals("Three,Two,Ten", offices(list));

        Intent opened = tap(list, 2);
        assertEquals(Content_Individual.class.getName(), opened.getComponent().getClassName());
        // Row 2 is Ten, so the parcelled Record arrives with id 10.
        assertEquals(10, ((Record) opened.getParcelableExtra("record")).id);
    }

    @Test
    public void bagmatiNewspapersOpenTheNewspaperDetail() {
        add("1", "पत्र पत्रिका", "bagmati", "daily", "Bagmati Daily", "P", "1", "1");
        add("2", "पत्र पत्रिका", "koshi", "daily", "Koshi Daily", "P", "1", "1");
        ContentDetail detail = section(ContentDetail.class, 1);
        ListView list = detail.findViewById(R.id.list_records);
        // Section 1 lists only the bagmati rows of this category, so the koshi row is left out.
        assertEquals("Bagmati Daily", offices(list));
        assertEquals(Newspaper_Individual.class.getName(), tap(list, 0).getComponent().getClassName());
    }

    @Test
    public void openAsPdfCopiesTheSectionPdfAndHandsItToAViewer() {
        ContentDetail detail = section(ContentDetail.class, 3);
        // Section 3's PDF is already in the files folder once the screen has started, before any
        // tap.
        File pdf = new File(detail.getFilesDir(), "television.pdf");
        assertTrue(pdf.exists());

        detail.findViewById(R.id.btn_openaspdf).performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(pdf.getPath(), view.getData().getPath());
    }

    @Test
    public void zoneListsThatZonesRecords() {
        add("1", "Radio/FM", "janakpur", "", "Janakpur FM", "P", "1", "1");
        add("2", "Radio/FM", "sagarmatha", "", "Sagarmatha FM", "P", "1", "1");
        add("3", "पत्र पत्रिका", "janakpur", "daily", "Janakpur Daily", "P", "1", "1");
        ContentDetailZones zones = section(ContentDetailZones.class, 4);
        assertTrue(new File(zones.getFilesDir(), "fmradio.pdf").exists());
        // Row 3 of the zone list is janakpur. Only that zone's Radio/FM row is listed, not the
        // janakpur row of the other category, and the zone name begins the title.
        ContentDetail detail = open(zones, 3);
        assertEquals("Janakpur FM", offices(detail.findViewById(R.id.list_records)));
        assertEquals("janakpur अञ्चलका एफ एम रेडियोहरु", text(detail, R.id.txt_detail));
        assertEquals(new File(detail.getFilesDir(), "fmradio.pdf").getPath(), openAsPdf(detail));
    }

    @Test
    public void emergencyKindListsItsRecordsByOfficeName() {
        add("1", "Emergency Numbers", "", "अस्पताल", "Zeta Hospital", "", "1", "1");
        add("2", "Emergency Numbers", "", "अस्पताल", "Alpha Hospital", "", "1", "1");
        add("3", "Emergency Numbers", "", "प्रहरी", "Police", "", "1", "1");
        // Section 17 is the last of the 18 sections and opens the list of emergency kinds.
        ContentDetailEmergency kinds = section(ContentDetailEmergency.class, 17);
        ContentDetail detail = open(kinds, 0);
        // Rows of one kind are sorted by office name, so Alpha comes before Zeta although Zeta was
        // added first. The प्रहरी row belongs to another kind and is left out.
        assertEquals("Alpha Hospital,Zeta Hospital", offices(detail.findViewById(R.id.list_records)));
        assertEquals("अस्पताल", text(detail, R.id.txt_detail));
        assertEquals(new File(detail.getFilesDir(), "emergency.pdf").getPath(), openAsPdf(detail));
    }
}
