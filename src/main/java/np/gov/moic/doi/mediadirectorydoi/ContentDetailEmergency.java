/*
 * Shows a fixed list of emergency service types for the emergency section and offers that
 * section's PDF. onCreate copies the PDF from assets into internal storage, wires the open-PDF
 * button, and fills the list from a hard-coded array. A tap forwards to ContentDetail with
 * contenttype 17 and the tapped position, and ContentDetail then queries the matching records. The
 * DataSource is opened on create and resume and closed on pause.
 */
package np.gov.moic.doi.mediadirectorydoi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import np.gov.moic.doi.mediadirectorydoi.db.DataSource;
import np.gov.moic.doi.mediadirectorydoi.model.Record;

public class ContentDetailEmergency extends Activity{
	
	/**
	 * Holds the section index from ContentPage, which reaches this screen only for position 17.
	 */
	int contenttype;
	String zone,category;
	boolean isOthers,isBagmati;
	DataSource datasource;
	String pdffilename;
	String[] zones;
	List<Record> records;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_detail_emergency);
		animateFlag();
		
		String detail = getIntent().getStringExtra("content");
		pdffilename = getIntent().getStringExtra("pdffilename");
		contenttype = getIntent().getIntExtra("contenttype", -1);
		zone = getIntent().getStringExtra("zone");
		category = getIntent().getStringExtra("category");
		isBagmati = getIntent().getBooleanExtra("isबागमती", false);
		
		zones = getResources().getStringArray(R.array.zones_to_pdf_array);
		// Copies the PDF before the button is wired, so the file normally exists by the time
		// readpdf builds its path.
		CopyReadAssets();
		
		datasource = new DataSource(this);
        datasource.open();
		
		TextView tv_detail = (TextView)findViewById(R.id.txt_detail);
		tv_detail.setText(detail);
		
		Button btn_openpdf = (Button)findViewById(R.id.btn_openaspdf);
		btn_openpdf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				readpdf();
				
			}
		});
    			    
	        ListView lv_records = (ListView)findViewById(R.id.list_records_emergency);
	        
	        // The order of these labels must match content_type_array_emer, because ContentDetail
	        // looks up the type by this list's position.
	        String[] emergency = new String[]{"अस्पताल","एम्बुलेन्स/शवबाहन","प्रहरी","बारुण यन्त्र"}; 
	        // Each label is placed into the tv_designation view of a list_layout_record row.
	        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.list_layout_record,R.id.tv_designation, emergency);
	        lv_records.setAdapter(adapter);
	        lv_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapter, View view,
						int position, long arg3) {
											
				      Intent i = new Intent(ContentDetailEmergency.this,ContentDetail.class);
				      // A fixed 17 sends ContentDetail down its emergency branch, which adds the
				      // type filter and sorts by office name.
				      i.putExtra("contenttype",17);	
					  // The tapped position, from 0 to 3, becomes ContentDetail's emergency index.
					  i.putExtra("emergency", position);
					  // The PDF name is forwarded so that ContentDetail copies and opens the same
					  // file.
					  i.putExtra("pdffilename", pdffilename);
					  startActivity(i);
				}
			});
	}

	/**
	 * Loads npflag.gif into a GifDecoderView and pins it to the right of the header. On an
	 * IOException the null stream is passed on unchanged.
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
	     // At density 1.5, 5 dp becomes 5*1.5+0.5 = 8.0, which is 8 px of bottom padding.
	     paddingBotPx = (int) (paddingBot * scale + .5f); 
	     gifview.setPadding(0, 0, 0, paddingBotPx);
	     RelativeLayout rl_header = (RelativeLayout)findViewById(R.id.rl_header);
	     RelativeLayout.LayoutParams rLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	     rLParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE );
	     rLParams.addRule( RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE );
	     rLParams.addRule( RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE );
	     rl_header.addView(gifview,rLParams);
	}

	private void CopyReadAssets() 
	{
	    
	    // pdffilename must be non-null here, because new File(parent, null) throws before the try
	    // begins.
	    File file = new File(getFilesDir(), pdffilename);
	    // The existing copy is reused, so the asset is read only on the first visit.
	    if(!file.exists()){
		    AssetManager assetManager = getAssets();
	
		    InputStream in = null;
		    OutputStream out = null;
	
		    try {
		      in = assetManager.open(pdffilename);
		      // world-readable so an external PDF viewer can open the copy; written under a
		      // temporary name and renamed once whole, so an interrupted copy is made again
		      out = openFileOutput(file.getName() + ".part", Context.MODE_WORLD_READABLE);
		      copyFile(in, out);
		      in.close();
		      in = null;
		      out.flush();
		      out.close();
		      out = null;
		      // The rename is the last step, so a file under the real name always holds a complete
		      // copy.
		      new File(getFilesDir(), file.getName() + ".part").renameTo(file);
		    }
		    catch(Exception e)
		    {
		    	// The exception is logged rather than rethrown, so the screen still opens and the
		    	// copy is retried next time.
		    	Log.e("tag", "Could not copy " + pdffilename, e);
		    }
		    finally
		    {
		    	try {
		    		if(in != null) in.close();
		    		if(out != null) out.close();
		    	} catch(IOException e) {
		    	}
		    }
		}       
	}

	 /**
	  * Copies the stream 1024 bytes at a time; the last write uses only the count that read
	  * returned.
	  */
	 private void copyFile(InputStream in, OutputStream out) throws IOException 
	 {
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1){
	      out.write(buffer, 0, read);
	    }
	 }

	/**
	 * Points the viewer at the same getFilesDir() path that CopyReadAssets writes to.
	 */
	private void readpdf() {
		String path = "file://" + getFilesDir() + "/" + pdffilename;
		
		Intent target = new Intent(Intent.ACTION_VIEW);
		target.setDataAndType(Uri.parse(path),"application/pdf");
		
		startActivity(target);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Opens the DataSource again on every resume, matching the close in onPause.
		datasource.open();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the DataSource each time the activity is paused.
		datasource.close();
	}

}
