/*
 * Shows the details of one directory Record that the launching Intent passes as the Parcelable
 * extra "record". onCreate first fills eight text views straight from the record's getters. It
 * then uses the record's category to rewrite labels, swap which value appears where, and hide
 * rows, so one record_detail layout serves every kind of entry. animateFlag adds the header GIF.
 * goToSu turns the shown web address into a URL and passes it to goToUrl, which starts a view
 * intent for it.
 */
package np.gov.moic.doi.mediadirectorydoi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import np.gov.moic.doi.mediadirectorydoi.model.Record;

public class Content_Individual extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.record_detail);

        // Must run after setContentView, because animateFlag looks up rl_header in the inflated
        // layout.
        animateFlag();

        Intent intent = getIntent();

        // The category read from this record selects one branch of the if/else chain further down.
        Record currentrecord = intent.getParcelableExtra("record");

        String category = currentrecord.getCategory();

        TextView tv_personname = (TextView) findViewById(R.id.tv_personname);

        TextView tv_designation = (TextView) findViewById(R.id.tv_designation);

        TextView tv_office = (TextView) findViewById(R.id.tv_office);

        TextView tv_address = (TextView) findViewById(R.id.tv_address);

        TextView tv_contact = (TextView) findViewById(R.id.tv_contact);

        TextView tv_fax = (TextView) findViewById(R.id.tv_fax);

        TextView tv_internet = (TextView) findViewById(R.id.tv_internet);

        TextView tv_email = (TextView) findViewById(R.id.tv_email);

        // Default field-to-view mapping; this must come before the category chain, because several
        // branches overwrite these texts, for example putting the office name in the heading.
        tv_personname.setText(currentrecord.getPerson_name());
        tv_designation.setText(currentrecord.getType());
        tv_office.setText(currentrecord.getOffice_name());
        tv_address.setText(currentrecord.getAddress());
        tv_contact.setText(currentrecord.getContact());
        tv_fax.setText(currentrecord.getFax());

        tv_internet.setText(currentrecord.getInternet());
        tv_email.setText(currentrecord.getEmail());

        TextView txt_designation = (TextView) findViewById(R.id.txt_designation);
        TextView txt_office = (TextView) findViewById(R.id.txt_office);

        // Categories are matched ignoring case and the first match wins, so "television" also
        // takes the broadcast branch, and any unlisted category falls to the final else.
        if (category.equalsIgnoreCase("Spokes")) {
            txt_designation.setVisibility(View.VISIBLE);
            tv_designation.setVisibility(View.VISIBLE);
        }else if (category.equalsIgnoreCase("Television") || category.equalsIgnoreCase("Radio/FM")) {
            txt_designation.setVisibility(View.VISIBLE);
            tv_designation.setVisibility(View.VISIBLE);

            txt_designation.setText("सञ्चालक");
            tv_designation.setText(currentrecord.getPerson_name());
            tv_personname.setText(currentrecord.getOffice_name());

        }else if (category.equalsIgnoreCase("Online")) {
            tv_personname.setText(currentrecord.getOffice_name());
            txt_designation.setText("सञ्चालक");
            tv_designation.setText(currentrecord.getPerson_name());
        }
        else if (category.equalsIgnoreCase("Freelance")) {
            txt_designation.setText("कोड नं.");
            tv_designation.setText(currentrecord.getOffice_name());
            tv_office.setText("Freelance");
        } else if (category.equalsIgnoreCase("Foreign")) {
            txt_designation.setText("कोड नं.");
            tv_designation.setText(currentrecord.getType());
        } else if (category.equalsIgnoreCase("Ministry")) {
            txt_designation.setText("पद");
        }else if (category.equalsIgnoreCase("Political Party")) {
            txt_designation.setText("प्रवक्ता");
            txt_office.setText("पार्टी");
            tv_personname.setText(currentrecord.getOffice_name());
            tv_designation.setText(currentrecord.getPerson_name());
            txt_office.setVisibility(View.GONE);
            tv_office.setVisibility(View.GONE);
        } else if (category.equalsIgnoreCase("Associated Organizations-GOV")) {
            txt_designation.setText("कार्यालय");
            tv_personname.setText(currentrecord.getPerson_name());
            tv_designation.setText(currentrecord.getOffice_name());
            txt_office.setVisibility(View.GONE);
            tv_office.setVisibility(View.GONE);
        } else if (category.equalsIgnoreCase("Associated Organizations-Others")) {
            tv_personname.setText(currentrecord.getOffice_name());
            txt_designation.setVisibility(View.GONE);
            tv_designation.setVisibility(View.GONE);
            txt_office.setVisibility(View.GONE);
            tv_office.setVisibility(View.GONE);
        } else if (category.equalsIgnoreCase("Broadsheet Editor")) {
            tv_personname.setText(currentrecord.getOffice_name());
            tv_designation.setText(currentrecord.getPerson_name());
            txt_designation.setText("सम्पादक");
            txt_office.setVisibility(View.GONE);
            tv_office.setVisibility(View.GONE);
        }else if (category.equalsIgnoreCase("Broadsheet Editor")) {
            tv_personname.setText(currentrecord.getOffice_name());
            tv_designation.setText(currentrecord.getPerson_name());
            txt_designation.setText("सम्पादक");
            txt_office.setVisibility(View.GONE);
            tv_office.setVisibility(View.GONE);
        } else if (category.equalsIgnoreCase("Emergency Numbers")) {
            tv_personname.setVisibility(View.VISIBLE);
            tv_personname.setText(currentrecord.getOffice_name());
            txt_designation.setVisibility(View.GONE);
            tv_designation.setVisibility(View.GONE);
            txt_office.setVisibility(View.GONE);
            tv_office.setVisibility(View.GONE);
        }else {
            // Any other category gets the generic labels, shows the designation row and hides the
            // office row.
            txt_designation.setText("पद");
            txt_office.setText("कार्यालय");
            txt_office.setVisibility(View.GONE);
            tv_office.setVisibility(View.GONE);

            txt_designation.setVisibility(View.VISIBLE);
            tv_designation.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Click handler of tv_internet (android:onClick in record_detail); opens the shown web
     * address in a browser.
     */
    public void goToSu(View v) {
        TextView tv_internet = (TextView) findViewById(R.id.tv_internet);

        String sInternet = "http://" + tv_internet.getText().toString();

        goToUrl(sInternet);

    }

    private void goToUrl(String sInternet) {
        Uri uriUrl = Uri.parse(sInternet);
        // ACTION_VIEW lets whichever installed app handles the URI open it, normally a browser.
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

    // Shows the animated flag at the right edge of the header.
    private void animateFlag() {
        // If the asset cannot be opened, the IOException is only printed and the stream stays null
        // when passed to GifDecoderView.
        InputStream stream = null;
        try {
            stream = getAssets().open("npflag.gif");
        } catch (IOException e) {
            e.printStackTrace();
        }
        GifDecoderView gifview = new GifDecoderView(this, stream);

        final float scale = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels, with +0.5 rounding to nearest; at density 1.5, 7.5 + 0.5
        // truncates to 8 px instead of 7.
        int dpAsPixels = (int) (5 * scale + 0.5f);
        gifview.setPadding(0, 0, 0, dpAsPixels);

        RelativeLayout rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // END is the layout-direction-aware counterpart of RIGHT, so the flag stays at the
        // trailing edge in right-to-left layouts.
        layoutparam.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        layoutparam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);


        rl_header.addView(gifview, layoutparam);
    }
}
