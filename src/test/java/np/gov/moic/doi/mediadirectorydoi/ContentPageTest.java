/*
 * Checks the routing of ContentPage's 18 sections. For a sample of positions it reads which screen
 * is started and which extras are passed, straight from the started Intent, without building the
 * next screen.
 */
package np.gov.moic.doi.mediadirectorydoi;

import static np.gov.moic.doi.mediadirectorydoi.Fixtures.tap;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentPageTest {
    @Test
    public void sectionsRouteByPosition() {
        ContentPage page = Robolectric.buildActivity(ContentPage.class).setup().get();
        ListView sections = page.findViewById(R.id.list_content);
        assertEquals(18, sections.getCount());

        Intent spokes = tap(sections, 0);
        assertEquals(ContentDetail.class.getName(), spokes.getComponent().getClassName());
        assertEquals(0, spokes.getIntExtra("contenttype", -1));
        // Only the Bagmati section carries the isबागमती flag. Position 0 must leave the extra out
        // entirely, not set it to false.
        assertFalse(spokes.hasExtra("isबागमती"));

        Intent bagmati = tap(sections, 1);
        assertEquals(ContentDetail.class.getName(), bagmati.getComponent().getClassName());
        assertTrue(bagmati.getBooleanExtra("isबागमती", false));
        assertEquals("newspaper_bagmati.pdf", bagmati.getStringExtra("pdffilename"));

        // Positions 2 and 4 both open the zone list.
        assertEquals(ContentDetailZones.class.getName(), tap(sections, 2).getComponent().getClassName());
        assertEquals(ContentDetailZones.class.getName(), tap(sections, 4).getComponent().getClassName());
        // Position 17 is the last of the 18 rows.
        Intent emergency = tap(sections, 17);
        assertEquals(ContentDetailEmergency.class.getName(), emergency.getComponent().getClassName());
        assertEquals("emergency.pdf", emergency.getStringExtra("pdffilename"));
    }
}
