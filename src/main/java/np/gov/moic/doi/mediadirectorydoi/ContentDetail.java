/*
 * Lists directory records from the local database for one section, narrowed by zone, emergency
 * type or category, and offers the section's PDF. onCreate reads the intent extras and copies the
 * section PDF from assets into internal storage. It then builds an SQL selection string, queries
 * DataSource, and shows the rows through Adapter_Records. Tapping a row opens a per-record screen,
 * and the button hands the copied PDF to an external viewer. The DataSource is opened on create
 * and resume and closed on pause.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import np.gov.moic.doi.mediadirectorydoi.adapter.Adapter_Records;
import np.gov.moic.doi.mediadirectorydoi.commons.Commons;
import np.gov.moic.doi.mediadirectorydoi.db.DataSource;
import np.gov.moic.doi.mediadirectorydoi.model.Record;

public class ContentDetail extends Activity{
	
	/**
	 * All three default to -1 when the extra is absent: contenttype picks the section, zone_id is
	 * a zone-list position and emergency is an emergency-type position.
	 */
	int contenttype,zone_id,emergency;
	String zone,category;
	boolean isOthers,isBagmati;
	DataSource datasource;
	String pdffilename;
	/**
	 * Entries of zones_to_pdf_array; the filters below index it directly, so its order decides
	 * which zone each branch selects.
	 */
	String[] zones;
	/**
	 * Kept as a field so the click listener can fetch the row by position; the adapter shows this
	 * same list, so list positions and indexes line up.
	 */
	List<Record> records;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_detail);
		// Runs after setContentView because it adds a view to rl_header, which exists only once
		// the layout is inflated.
		animateFlag();
		
		String detail = getIntent().getStringExtra("content");
		pdffilename = getIntent().getStringExtra("pdffilename");
		contenttype = getIntent().getIntExtra("contenttype", -1);
		emergency = getIntent().getIntExtra("emergency", -1);
		zone = getIntent().getStringExtra("zone");
		category = getIntent().getStringExtra("category");
		// The key, including its Nepali part, must match exactly what ContentPage puts, or the
		// flag reads as false.
		isBagmati = getIntent().getBooleanExtra("isबागमती", false);
		// Every caller passes the section's PDF name; it is copied before the button can open it.
		CopyReadAssets();
		
		zones = getResources().getStringArray(R.array.zones_to_pdf_array);
		
		// Carries the zone list position sent by ContentDetailZones.
		zone_id = getIntent().getIntExtra(Commons.KEY_ZONE_ID, -1);
		
		String[] contenttypes = getResources().getStringArray(R.array.content_type_array);
		String[] contenttypesemer = getResources().getStringArray(R.array.content_type_array_emer);
		String[] zonearray = getResources().getStringArray(R.array.zones_to_pdf_array);
		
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
		
		// contenttype must be a valid index into content_type_array; for example, contenttype 4
		// filters on contenttypes[4] and only active rows.
		String selection_string = "category = '"+contenttypes[contenttype]+"' and active = '1'";
		
		if(contenttype == 1){ //newspapers
			if(isBagmati){//bagmati
				// Bagmati newspapers use zones[5], the same entry the zone list reaches from
				// position 4, because the zone branches below add 1.
				selection_string = selection_string + " AND zone = '"+zones[5]+"'";
			}else{
				if(zone!=null){
					selection_string = selection_string + " AND zone = '"+zone+"'";
				}
			}
		} 
		else if(contenttype == 2){//zones
			// The zone list position is shifted by one: position 0 selects zones[1] and position
			// 13 selects zones[14], so the array needs at least 15 entries.
			selection_string = selection_string + " AND zone = '"+zones[zone_id+1]+"'";
			tv_detail.setText(zonearray[zone_id+1]+" अञ्चलका पत्रपत्रिकाहरु");
		}
		else if(contenttype == 4){//FM Radio
			selection_string = selection_string + " AND zone = '"+zones[zone_id+1]+"'";
			tv_detail.setText(zonearray[zone_id+1]+" अञ्चलका एफ एम रेडियोहरु");
		}
		
		// A category extra narrows the rows further by their type column.
		if(category != null){
			selection_string = selection_string + " AND type = '"+category+"'";
		}
		
		// For the emergency section, the type comes from content_type_array_emer at the position
		// tapped in ContentDetailEmergency. The header shows that same label, since that caller
		// sends no content text.
		if(contenttype == 17){   //emergency 
			selection_string = selection_string + " AND type = '"+contenttypesemer[emergency]+"'";
			tv_detail.setText(contenttypesemer[emergency]);
		}
		
		// Emergency rows also sort by office name. The other sections cast _id to int so that, for
		// example, id 2 sorts before 10 rather than after it as text would.
		if(contenttype == 17){
			records = datasource.findFiltered(selection_string,"ordr asc, ordr1 asc, office_name asc, _id asc");        	
		} else{
			records = datasource.findFiltered(selection_string,"ordr asc, ordr1 asc, cast(_id as int) asc");    
		}
	    			    
	    ListView lv_records = (ListView)findViewById(R.id.list_records);
	    
	    Adapter_Records adapter = new Adapter_Records(records, this);
	    lv_records.setAdapter(adapter);
	    lv_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long arg3) {
						 	
			   // Newspaper and zone sections (1 and 2) open Newspaper_Individual; every other
			   // section, including FM radio (4) and emergency (17), opens Content_Individual with
			   // the same record extra.
			   if(contenttype == 1 || contenttype == 2){
				   Intent i = new Intent(ContentDetail.this,Newspaper_Individual.class);
				   i.putExtra("record", records.get(position));
				   startActivity(i);
			   }  else {
				   Intent i = new Intent(ContentDetail.this,Content_Individual.class);
				   i.putExtra("record", records.get(position) );
				   startActivity(i);
			   }  
			}
		});
	    
		         
	}

	/**
	 * Adds an animated flag GIF to the header. If opening the asset fails, the stream stays null
	 * and is still handed to GifDecoderView.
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
	     // Converts 5 dp to pixels with rounding; at density 2.0 that is 5*2+0.5 = 10.5, truncated
	     // to 10 px.
	     paddingBotPx = (int) (paddingBot * scale + .5f); 
	     gifview.setPadding(0, 0, 0, paddingBotPx);
	     RelativeLayout rl_header = (RelativeLayout)findViewById(R.id.rl_header);
	     RelativeLayout.LayoutParams rLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	     rLParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE );
	     // Aligns to the parent's end as well as its right, so right-to-left layouts also place
	     // the flag at the trailing edge.
	     rLParams.addRule( RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE );
	     rLParams.addRule( RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE );
	     rl_header.addView(gifview,rLParams);
	}

	/**
	 * Copies the section PDF out of the APK assets into getFilesDir() so that a file path exists
	 * for readpdf. pdffilename must be non-null, because File(File, String) throws
	 * NullPointerException for a null child and that call is outside the try.
	 */
	private void CopyReadAssets() 
	{
	    
	    File file = new File(getFilesDir(), pdffilename);
	    // The copy happens only once; later visits reuse the existing file.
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
		      // Nulling each stream after a normal close keeps the finally block from closing it a
		      // second time.
		      out = null;
		      new File(getFilesDir(), file.getName() + ".part").renameTo(file);
		    }
		    catch(Exception e)
		    {
		    	// Failures are only logged, so no final file exists and the next onCreate tries
		    	// the copy again.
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
	  * Streams in 1024-byte chunks until read returns -1; a 2500-byte asset is written as 1024,
	  * 1024 and 452 bytes. The caller closes both streams.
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
	 * Builds a file URI to the copy that CopyReadAssets places in getFilesDir() and asks any
	 * installed app to show it as a PDF.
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
		// Reopens the DataSource on every return to the foreground; on the first resume this
		// follows the open already done in onCreate.
		datasource.open();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the DataSource whenever the activity leaves the foreground.
		datasource.close();
	}

}
