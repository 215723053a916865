/*
 * Shows the records that match a search phrase. The phrase comes from the launching intent and is
 * matched case-insensitively as a substring against ten text columns. Only rows whose active
 * column is '1' are kept. DataSource.findFiltered loads the matches, and Adapter_Records shows
 * them in a list. Tapping a row opens one of two detail screens, chosen by the record's category,
 * with the Record passed as an extra. The DataSource is opened in onCreate and again in onResume,
 * and closed in onPause, so the connection is held only while the screen is in the foreground.
 */
package np.gov.moic.doi.mediadirectorydoi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import np.gov.moic.doi.mediadirectorydoi.adapter.Adapter_Records;
import np.gov.moic.doi.mediadirectorydoi.commons.Commons;
import np.gov.moic.doi.mediadirectorydoi.db.DataSource;
import np.gov.moic.doi.mediadirectorydoi.model.Record;

public class SearchResultActivity extends Activity {

    DataSource dataSource;
    /**
     * The same list object is handed to the adapter, so a list position in the click listener
     * indexes the row that was drawn there.
     */
    List<Record> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result);
        animateFlag();
        // When the extra is absent, search_text is null. String concatenation then writes the word
        // null into both the heading and the LIKE patterns.
        String search_text = getIntent().getStringExtra(
                Commons.KEY_SEARCH_STRING);

        TextView txt_search = (TextView) findViewById(R.id.txt_detail);
        txt_search.setText("Search Results for '" + search_text + "'");

        dataSource = new DataSource(this);
        dataSource.open();

        // Escape single quotes so the text stays inside the SQL string literals
        String query_text = search_text == null ? null : search_text.replace("'", "''");

        // Each column gets a '%text%' pattern with COLLATE NOCASE, so the phrase may sit anywhere
        // in the value. The outer parentheses make the active test apply to the whole OR group.
        // For example, the phrase radio yields category LIKE '%radio%' ... AND active = '1'. Only
        // quotes are doubled, so a % or _ in the phrase still acts as a LIKE wildcard.
        String search_query = "(category LIKE '%"
                + query_text
                + "%' COLLATE NOCASE "
                + " OR zone LIKE '%"
                + query_text
                + "%' COLLATE NOCASE "
                + " OR type LIKE '%"
                + query_text
                + "%' COLLATE NOCASE "
                + " OR office_name LIKE '%"
                + query_text
                + "%' COLLATE NOCASE "
                + " OR person_name LIKE '%"
                + query_text
                + "%' COLLATE NOCASE "
                + " OR address LIKE '%"
                + query_text
                + "%' COLLATE NOCASE "
                + " OR contact LIKE '%"
                + query_text
                + "%' COLLATE NOCASE "
                + " OR fax LIKE '%"
                + query_text
                + "%' COLLATE NOCASE "
                + " OR internet LIKE '%"
                + query_text
                + "%' COLLATE NOCASE "
                + " OR email LIKE '%"
                + query_text
                + "%' COLLATE NOCASE ) and active = '1' COLLATE NOCASE ";

        // The clause goes in as the raw selection with no bound arguments, and rows come back in
        // ascending _id order.
        records = dataSource.findFiltered(search_query, "_id ASC");

        ListView lv = (ListView) findViewById(R.id.list_records);

        Adapter_Records adapter = new Adapter_Records(records, this);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Records whose category equals this Devanagari label, ignoring case, open
                // Newspaper_Individual; all other records open Content_Individual.
                if (records.get(position).getCategory()
                        .equalsIgnoreCase("पत्र पत्रिका")) {
                    Intent i = new Intent(SearchResultActivity.this,
                            Newspaper_Individual.class);
                    i.putExtra(Commons.KEY_RECORD, records.get(position));
                    startActivity(i);
                } else {
                    Intent i = new Intent(SearchResultActivity.this, Content_Individual.class);
                    i.putExtra(Commons.KEY_RECORD, records.get(position));
                    startActivity(i);
                }
            }
        });

    }

    private void animateFlag() {

        InputStream stream = null;
        try {
            // If the asset cannot be opened, the exception is only printed, and stream stays null
            // when it is passed on below.
            stream = getAssets().open("npflag.gif");
        } catch (IOException e) {
            e.printStackTrace();
        }
        GifDecoderView gifview = new GifDecoderView(this, stream);

        int sizeInDp = 5;

        float scale = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels and rounds to the nearest pixel. For example, at density 1.5 the
        // sum is 7.5 + 0.5 = 8, so 8 px.
        int dpAsPixels = (int) (sizeInDp * scale + 0.5f);

        gifview.setPadding(0, 0, 0, dpAsPixels);

        RelativeLayout rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the flag to the right (and end) edge of the header, centred vertically.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rl_header.addView(gifview, params);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the connection closed in onPause. The records list is not re-queried, so it
        // still shows the results from onCreate.
        dataSource.open();

    }

    @Override
    protected void onPause() {
        super.onPause();
        dataSource.close();
    }


}
