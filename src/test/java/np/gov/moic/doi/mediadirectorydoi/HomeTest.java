/*
 * Runs Home against a local HttpServer on the /apps/sync_app.php path, with AsyncTask work run
 * inline so the start-up sync finishes inside setup. The server records each lst value it is asked
 * with. It answers with two records only while lst is older than their updt_time, so a second sync
 * after the stamp receives an empty list. The tests check the update alert, the stored sync time,
 * where the buttons lead, the newspaper search built from the spinners, and global search.
 */
package np.gov.moic.doi.mediadirectorydoi;

import static java.nio.charset.StandardCharsets.UTF_8;
import static np.gov.moic.doi.mediadirectorydoi.Fixtures.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import np.gov.moic.doi.mediadirectorydoi.db.DataSource;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Only id, category, updt_time and active are set. Every other listed key is present with an
     * empty value.
     */
    private static final String RECORDS = "[" + record("1", "Spokes") + "," + record("2", "Television") + "]";
    /**
     * Decoded lst value of each request, in arrival order.
     */
    private final List<String> asked = new ArrayList<>();
    /**
     * Body sent while the asked time is older than the records' updt_time. A test sets it to [] to
     * have nothing new.
     */
    private String answer = RECORDS;
    private HttpServer server;
    private String proxyHost, proxyPort;

    private static String record(String id, String category) {
        StringBuilder json = new StringBuilder("{\"media_directory_id\":\"" + id + "\",\"category\":\"" + category + "\"");
        for (String key : "zone type office_name person_name address contact fax internet email ordr ordr1 temp".split(" ")) {
            json.append(",\"").append(key).append("\":\"\"");
        }
        return json.append(",\"updt_time\":\"2018-01-01 10:00:00\",\"active\":\"1\"}").toString();
    }

    /** The directory server, reached as the app reaches it: through the JVM's proxy settings. */
    @Before
    public void serve() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/apps/sync_app.php", exchange -> {
            // substring(4) drops the lst= prefix before decoding. For example,
            // lst=2017-06-26+12%3A10%3A00 gives 2017-06-26 12:10:00, since the decoder turns +
            // into a space.
            String lst = URLDecoder.decode(exchange.getRequestURI().getRawQuery().substring(4), UTF_8);
            asked.add(lst);
            // Times in yyyy-MM-dd HH:mm:ss form order correctly as strings. Any lst before
            // 2018-01-01 10:00:00 gets the answer; a later one gets [].
            byte[] body = (lst.compareTo("2018-01-01 10:00:00") < 0 ? answer : "[]").getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // setProperty returns the earlier value, which is kept so stop can put it back. The
        // properties are JVM-wide and would otherwise carry into later tests.
        proxyHost = System.setProperty("http.proxyHost", "localhost");
        proxyPort = System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Runs AsyncTask work on the calling thread, so the sync Home starts is done, and its
        // dialog shown, by the time start returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stop() {
        server.stop(0);
        restore("http.proxyHost", proxyHost);
        restore("http.proxyPort", proxyPort);
    }

    private static void restore(String key, String value) {
        // A property that was unset before must be cleared, not set, because System.setProperty
        // rejects a null value.
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }

    private static String alert() {
        String message = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The last non-progress dialog wins, so after a second sync this returns the newest
            // alert. It is null when only progress dialogs were shown.
            if (!(dialog instanceof ProgressDialog)) message = shadowOf((AlertDialog) dialog).getMessage().toString();
        }
        return message;
    }

    private static Home start() {
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    private static Intent click(Home home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startSyncsNewRecordsAndMenuSyncFindsNone() {
        Home home = start();
        RelativeLayout header = home.findViewById(R.id.rl_header);
        // The flag is the last child added to the header. A non-null drawable shows that the asset
        // was decoded.
        GifDecoderView flag = (GifDecoderView) header.getChildAt(header.getChildCount() - 1);
        assertNotNull(flag.getDrawable());
        assertEquals("Total 2 records will be updated.", alert());
        // The first request asks with the seeded time, so both records count as new.
        assertEquals(List.of("2017-06-26 12:10:00"), asked);
        DataSource dataSource = new DataSource(home);
        dataSource.open();
        assertEquals(2, dataSource.findAll().size());
        String stamped = dataSource.findLastUpdatedTime();
        // The stamp is the current time, later than any 2018 date, so the next request is answered
        // with [].
        assertTrue(stamped.compareTo("2018") > 0);

        assertTrue(shadowOf(home).clickMenuItem(R.id.action_sync));
        // Idling the main looper runs the work the menu click queued, before the alert is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Update Found.", alert());
        assertEquals(stamped, asked.get(1));
    }

    @Test
    public void startWithNothingNewShowsNoAlert() {
        answer = "[]";
        Home home = start();
        // An empty answer shows no alert and leaves the seeded time unchanged, so only a sync that
        // finds records stamps the time.
        assertNull(alert());
        DataSource dataSource = new DataSource(home);
        dataSource.open();
        assertEquals("2017-06-26 12:10:00", dataSource.findLastUpdatedTime());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        Home home = start();
        assertEquals(ContentPage.class.getName(), click(home, R.id.btn_contentpage).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), click(home, R.id.btn_feedback).getComponent().getClassName());
        assertEquals(ContactUs.class.getName(), click(home, R.id.btn_contactus).getComponent().getClassName());
        Intent spokes = click(home, R.id.btn_spokesperson);
        assertEquals(ContentDetail.class.getName(), spokes.getComponent().getClassName());
        assertEquals(0, spokes.getIntExtra("contenttype", -1));
        assertEquals("spokes.pdf", spokes.getStringExtra("pdffilename"));
        // The spokesperson button passes the first entry of contents_array as the title.
        assertEquals(home.getResources().getStringArray(R.array.contents_array)[0], spokes.getStringExtra("content"));
    }

    @Test
    public void newspaperSearchUsesTheChosenZoneAndKind() {
        Fixtures.add("31", "पत्र पत्रिका", "koshi", "weekly", "Koshi Weekly", "A", "1", "1");
        Fixtures.add("32", "पत्र पत्रिका", "koshi", "daily", "Koshi Daily", "B", "1", "1");
        Fixtures.add("33", "पत्र पत्रिका", "bagmati", "weekly", "Bagmati Weekly", "C", "1", "1");
        Home home = start();
        ((Spinner) home.findViewById(R.id.spin_selectzone)).setSelection(2);
        ((Spinner) home.findViewById(R.id.spin_selectcategories)).setSelection(2);
        // Spinner selection callbacks run on the main looper, so it is idled before the saved zone
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("koshi", home.getSharedPreferences("prefs", 0).getString("zone", null));

        Intent search = click(home, R.id.btn_search);
        // Position 2 of each spinner gives zone koshi and kind Weekly. The title and PDF name
        // follow the zone, and only the koshi weekly row matches.
        assertEquals("पत्रपत्रिकाहरु (Koshi) - Weekly", search.getStringExtra("content"));
        assertEquals("newspaper_koshi.pdf", search.getStringExtra("pdffilename"));
        ContentDetail detail = Robolectric.buildActivity(ContentDetail.class, search).setup().get();
        assertEquals("Koshi Weekly", Fixtures.offices(detail.findViewById(R.id.list_records)));
        assertEquals("पत्रपत्रिकाहरु (Koshi) - Weekly", text(detail, R.id.txt_detail));
    }

    @Test
    public void globalSearchShowsTheFieldThenSearches() {
        Home home = start();
        View field = home.findViewById(R.id.inputSearch);
        home.findViewById(R.id.img_search).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_global_search).getVisibility());
        // The first tap only reveals the field and changes the button text to GO. The second tap,
        // with the field still empty, opens nothing either.
        assertNull(click(home, R.id.btn_global_search));
        assertEquals("GO", text(home, R.id.btn_global_search));
        assertEquals(View.VISIBLE, field.getVisibility());
        assertNull(click(home, R.id.btn_global_search));

        ((EditText) field).setText(" example ");
        Intent search = click(home, R.id.btn_global_search);
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        // The search string is trimmed before it is passed on.
        assertEquals("example", search.getStringExtra("searchstring"));
    }
}
