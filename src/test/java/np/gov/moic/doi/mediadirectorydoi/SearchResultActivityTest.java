/*
 * Seeds records through Fixtures, starts SearchResultActivity with a search string, then reads
 * office names and tap intents off its list. The tests check which records match and which screen
 * a tapped row opens.
 */
package np.gov.moic.doi.mediadirectorydoi;

import static np.gov.moic.doi.mediadirectorydoi.Fixtures.add;
import static np.gov.moic.doi.mediadirectorydoi.Fixtures.offices;
import static np.gov.moic.doi.mediadirectorydoi.Fixtures.tap;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /**
     * Passes the query as the "searchstring" extra and runs setup so the activity is created,
     * started and resumed before the list is read.
     */
    private static ListView search(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("searchstring", text);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get()
                .findViewById(R.id.list_records);
    }

    @Test
    public void matchesAnyTextColumnOfActiveRecords() {
        add("1", "पत्र पत्रिका", "koshi", "daily", "Koshi Daily", "Ram", "1", "1");
        add("2", "Ministry", "", "", "Home Ministry", "Koshi Person", "1", "1");
        // This record contains "KOSHI" but its last flag is "0", and its absence from the result
        // shows such records are skipped.
        add("3", "Television", "", "", "Closed KOSHI TV", "Hari", "1", "0");
        add("4", "Online", "", "", "Other Portal", "Sita", "1", "1");
        ListView found = search("koshi");
        assertEquals("Koshi Daily,Home Ministry", offices(found));
        // The upper-case query still matches, so matching ignores case. The matched text is not
        // among the arguments passed above, so it comes from a value Fixtures.add fills in.
        assertEquals("Other Portal", offices(search("SITE4.EXAMPLE")));

        assertEquals(Newspaper_Individual.class.getName(), tap(found, 0).getComponent().getClassName());
        assertEquals(Content_Individual.class.getName(), tap(found, 1).getComponent().getClassName());
    }

    @Test
    public void aQuoteInTheTextIsSearchedForItself() {
        add("1", "Foreign", "", "", "O'Brien Media", "Sean", "1", "1");
        // This record shares "Brien" but lacks the apostrophe, so only "O'Brien Media" is found.
        add("2", "Foreign", "", "", "Brien Other", "Sean", "1", "1");
        assertEquals("O'Brien Media", offices(search("o'brien")));
    }
}
