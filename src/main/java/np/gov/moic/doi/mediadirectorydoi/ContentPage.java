/*
 * Shows the main list of directory sections and routes each tap to the screen suited to that
 * section. Two parallel string arrays supply the section titles and the PDF file name for each
 * position. Position 17 goes to the emergency type list, positions 2 and 4 go to the zone list,
 * and every other position goes straight to ContentDetail. Each route passes the title, PDF name
 * and position as extras.
 */
package np.gov.moic.doi.mediadirectorydoi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public class ContentPage extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_page);
		
		animateFlag();
		
		ListView lv = (ListView)findViewById(R.id.list_content);
		// pdfnames_array and contents_array are read in parallel by list position, so both must
		// have the same order and at least as many entries as the list shows.
		String[] pdffilenames = getResources().getStringArray(R.array.pdfnames_array);
		String[] contents = getResources().getStringArray(R.array.contents_array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_layout_content,R.id.name, contents);
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long arg3) {
				// Position 17 is the emergency section; ContentDetailEmergency chooses the
				// emergency type before any records are queried.
				if(position == 17){
					Intent i = new Intent(ContentPage.this,ContentDetailEmergency.class);
					  		
					i.putExtra("content", (String)adapter.getItemAtPosition(position));			
					String pdfname = pdffilenames[position];
					if(position == 1){
						pdfname = pdfname + "bagmati.pdf";
					}
					
					i.putExtra("pdffilename", pdfname);
					i.putExtra("contenttype", position);
					
					if(position == 1){
						i.putExtra("isबागमती", true);
					}	
					startActivity(i);
				} else if(position == 2){
					Intent i = new Intent(ContentPage.this,ContentDetailZones.class);
			  		
					i.putExtra("content", (String)adapter.getItemAtPosition(position));			
					String pdfname = pdffilenames[position];
					if(position == 1){
						pdfname = pdfname + "bagmati.pdf";
					}
					
					i.putExtra("pdffilename", pdfname);
					i.putExtra("contenttype", position);
					
					if(position == 1){
						i.putExtra("isबागमती", true);
					}	
					
					
					startActivity(i);
				} else if(position == 4){
					Intent i = new Intent(ContentPage.this,ContentDetailZones.class);
			  		
					i.putExtra("content", (String)adapter.getItemAtPosition(position));			
					String pdfname = pdffilenames[position];
					if(position == 1){
						pdfname = pdfname + "bagmati.pdf";
					}
					i.putExtra("pdffilename", pdfname);
					i.putExtra("contenttype", position);
					
					if(position == 1){
						i.putExtra("isबागमती", true);
					}	
					
					
					startActivity(i);
				} else {
					Intent i = new Intent(ContentPage.this,ContentDetail.class);
			  		
					i.putExtra("content", (String)adapter.getItemAtPosition(position));			
					String pdfname = pdffilenames[position];
					// For position 1, the PDF name is pdffilenames[1] followed directly by
					// "bagmati.pdf" with no separator. The flag added below makes ContentDetail
					// filter newspapers to the Bagmati zone entry, zones[5].
					if(position == 1){
						pdfname = pdfname + "bagmati.pdf";
					}
					
					i.putExtra("pdffilename", pdfname);
					// The list position becomes contenttype, which ContentDetail uses both as an
					// index into content_type_array and to choose its filter branch.
					i.putExtra("contenttype", position);
					
					if(position == 1){
						i.putExtra("isबागमती", true);
					}	    		
					startActivity(i);
				}
			}
		});
	}
    
	/**
	 * Builds a cancelable alert whose message is the number p, with a single OK button that only
	 * dismisses it.
	 */
	private void ShowDialog(int p) {
		AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
		  dlgAlert.setMessage(String.valueOf(p));
		  dlgAlert.setTitle("App Title");
		  dlgAlert.setPositiveButton("OK", null);
		  dlgAlert.setCancelable(true);
		  
		  dlgAlert.create().show();
		
	}

	/**
	 * Places the animated flag at the right of the header, the same way the detail screens do.
	 */
	private void animateFlag() {
		InputStream inputStream = null;
		try {
	         inputStream = getAssets().open("npflag.gif");
	         
	     } catch (IOException e) {
	          e.printStackTrace();
	     }
	    
	     GifDecoderView gifview = new GifDecoderView(this, inputStream);
	     int paddingBot = 5;
	     int  paddingBotPx;
	     final float scale = getResources().getDisplayMetrics().density;
	     // Converts 5 dp of bottom padding to pixels, rounding to the nearest pixel; density 2.0
	     // gives 10 px.
	     paddingBotPx = (int) (paddingBot * scale + .5f); 
	     gifview.setPadding(0, 0, 0, paddingBotPx);
	     RelativeLayout rl_header = (RelativeLayout)findViewById(R.id.rl_header);
	     RelativeLayout.LayoutParams rLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	     rLParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE );
	     rLParams.addRule( RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE );
	     rLParams.addRule( RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE );
	     rl_header.addView(gifview,rLParams);
	}
}
