/*
 * Shows one directory record on a detail screen: it takes the Record passed in the launching
 * Intent, copies its person, office, zone, category, address, contact, fax, internet and email
 * values into matching text views, and adds the same animated flag header as the home screen.
 */
package np.gov.moic.doi.mediadirectorydoi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import np.gov.moic.doi.mediadirectorydoi.model.Record;

public class Newspaper_Individual extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.newspaper_detail);
        // Must follow setContentView, because animateFlag looks up rl_header in this layout.
        animateFlag();
        Intent in =getIntent();
        // The launching Intent must carry a Record parcelable under "record"; when it is absent
        // this returns null and the first getter call below throws NullPointerException.
        Record record=in.getParcelableExtra("record");
        TextView tv_personname = (TextView)findViewById(R.id.tv_personname);
        TextView tv_office =(TextView) findViewById(R.id.tv_office);
        TextView tv_zone = (TextView)findViewById(R.id.tv_zone);
        TextView tv_category = (TextView)findViewById(R.id.tv_category);
         TextView tv_address = (TextView)findViewById(R.id.tv_address);
         TextView tv_contact = (TextView)findViewById(R.id.tv_contact);
         TextView tv_fax = (TextView)findViewById(R.id.tv_fax);
         TextView tv_internet = (TextView)findViewById(R.id.tv_internet);
         TextView tv_email= (TextView)findViewById(R.id.tv_email);
         
         tv_personname.setText(record.getPerson_name());
         tv_office.setText(record.getOffice_name());
         tv_zone.setText(record.getZone());
         tv_category.setText(record.getCategory());
         tv_address.setText(record.getAddress());
         tv_contact.setText(record.getContact());
         tv_fax.setText(record.getFax());
         tv_internet.setText(record.getInternet());
         tv_email.setText(record.getEmail());
         
         
	}
	  /**
	   * Same as in Home: loads npflag.gif from the assets and anchors it at the right and end of
	   * rl_header, centred vertically.
	   */
	  private void animateFlag(){
	        
			// Obtain the Animation
			InputStream gifStream = null;
			try {
				gifStream = getAssets().open("npflag.gif");
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Instantiate a GifDecoderView and set the Animation:
			final GifDecoderView my_npflag = new GifDecoderView(this, gifStream);
			int sizeInDp = 5;
			float scale = getResources().getDisplayMetrics().density;
			// 5 dp rounded to the nearest pixel: density 3.0 gives (int)(15 + 0.5) = 15 pixels of
			// bottom padding.
			int dpAsPixels = (int) (sizeInDp*scale + 0.5f);
			my_npflag.setPadding(0, 0, 0 , dpAsPixels);

			// Add the GifDecoderView to some Layout
			RelativeLayout rl_header=(RelativeLayout) findViewById(R.id.rl_header);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);  
			params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			rl_header.addView(my_npflag, params);
	        
	        
	    }

}
