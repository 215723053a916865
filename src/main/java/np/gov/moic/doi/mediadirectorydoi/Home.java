/*
 * Drives the app's home screen: it wires buttons that open other screens, two spinners that save a
 * chosen zone and category into the "prefs" shared preferences, a two-step global search, and an
 * animated flag in the header. Data sync runs through the inner GetContacts task, started on
 * creation, from the sync menu item and from the sync button. The task reads the last update time
 * from DataSource off the UI thread, posts it to the sync endpoint and parses the JSON reply into
 * contactList. Then, on the UI thread, it writes each record back through DataSource and stamps
 * the update time. The static sClickStat flag, set before each start, decides whether an empty
 * result is reported.
 */
package np.gov.moic.doi.mediadirectorydoi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import np.gov.moic.doi.mediadirectorydoi.commons.Commons;
import np.gov.moic.doi.mediadirectorydoi.db.DataSource;
import np.gov.moic.doi.mediadirectorydoi.db.MyDBHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends Activity {

	 /**
	  * Holds the records from the latest sync; doInBackground replaces it with the parsed list and
	  * onPostExecute reads its size and entries, which works because AsyncTask runs onPostExecute
	  * only after doInBackground returns. If the request fails before parsing, the list keeps its
	  * previous contents, at first the empty list made in onCreate.
	  */
	 ArrayList<HashMap<String, String>> contactList;
    private static String url ="http://media-directory.example/apps/sync_app.php?lst=2017-06-26 12:10:00";
    private static final String TAG_MEDIA_CONTACT_LIST = "media_contact_list";
    /**
     * JSON field names of each sync record; ParseJSON also reuses them as the keys of every record
     * map handed to DataSource.SyncContact.
     */
    private static final String TAG_ID = "media_directory_id",TAG_TEMP="temp",TAG_CATEGORY="category",TAG_TYPE="type",TAG_ZONE="zone";
    private static final String TAG_OFFICE_NAME="office_name",TAG_PERSON_NAME="person_name",TAG_ADDRESS="address",TAG_CONTACT="contact";
    private static final String TAG_FAX="fax",TAG_INTERNET="internet",TAG_EMAIL="email",TAG_ORDR="ordr",TAG_ORDR1="ordr1";
    private static final String TAG_UPDT_TIME="updt_time",TAG_ACTIVE="active" ;
    /**
     * Records how the current sync started: "Init" for the automatic run in onCreate,
     * "SyncClicked" for a run the user asked for; only the second gets a "No Update Found." alert
     * when nothing comes back.
     */
    private static String sClickStat=null;

    /**
     * Rebuilt in each background run from the last update time stored in DataSource.
     */
    private String sURL="";

    private ProgressDialog pDialog;

    
    /**
     * Opened in doInBackground and used again in onPostExecute to write records, so both phases of
     * the task share this one instance.
     */
    DataSource dataSource;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        contactList = new ArrayList<>();
        sClickStat="Init";
        // Starts a sync every time the screen is created, with sClickStat at "Init" so an empty
        // result stays silent.
        new GetContacts().execute();
        
        animateFlag();
        
        Button btn_contentPage=(Button) findViewById(R.id.btn_contentpage);
        Button btn_contactus=(Button) findViewById(R.id.btn_contactus);
        Button btn_govtspokespersons=(Button) findViewById(R.id.btn_spokesperson);
        Button btn_search=(Button) findViewById(R.id.btn_search);
        Button btn_feedback =(Button) findViewById(R.id.btn_feedback);
        
        final Button btn_sync_data =(Button) findViewById(R.id.btn_sync_data);
        ImageView img_globalSearch =(ImageView) findViewById(R.id.img_search);
        
        final EditText edit_inputSearch = (EditText) findViewById(R.id.inputSearch);
        Button btn_globalSearch =(Button) findViewById(R.id.btn_global_search);
        final String[] zones=getResources().getStringArray(R.array.zones_to_pdf_array);
        final String[] categories=getResources().getStringArray(R.array.category_to_db_array);
        final String[] pdffilenames=getResources().getStringArray(R.array.pdfnames_array);
        final String[] contents=getResources().getStringArray(R.array.contents_array);
        // The sync button and the search field start hidden; the field appears on the first press
        // of the global search button, and syncing stays reachable through the action_sync menu
        // item.
        btn_sync_data.setVisibility(View.GONE);
        edit_inputSearch.setVisibility(View.GONE);
        btn_globalSearch.setText("Search");
        img_globalSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reveals the search container; the input field inside it stays hidden until the
				// search button is pressed once.
				findViewById(R.id.ll_global_search).setVisibility(View.VISIBLE);
				
			}
		});
        
        btn_globalSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button label doubles as state: while it reads "Search", a press only swaps
				// the label to "GO" and shows the field; every later press runs the search.
				if(btn_globalSearch.getText().toString().trim().equalsIgnoreCase("Search")){
					btn_globalSearch.setText("GO");
					edit_inputSearch.setVisibility(View.VISIBLE);
				}
				else{
					String search_text=edit_inputSearch.getText().toString().trim();
					// Empty or whitespace-only input trims to "" and opens nothing.
					if(!search_text.equalsIgnoreCase("")){
						Intent i=new Intent(Home.this,SearchResultActivity.class);
						i.putExtra("searchstring", search_text);
						startActivity(i);
					}
				}
				
			}
		});
     

        
        btn_contentPage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(Home.this, ContentPage.class);
                startActivity(i);
            }
        });
        btn_feedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(Home.this, FeedbackActivity.class);
                startActivity(i);
            }
        });
        btn_contactus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(Home.this, ContactUs.class);
                startActivity(i);
            }
        });
        btn_sync_data.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	
                // Marks the run as user-started so an empty result still produces an alert.
                sClickStat="SyncClicked";
                new GetContacts().execute();

            }
        });
        btn_govtspokespersons.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(Home.this, ContentDetail.class);
                // Index 0 of the contents and pdfnames arrays serves this spokespersons launch,
                // while index 1 of pdfnames serves the directory launch below; contenttype 0 here
                // and 1 there tells the two launches of ContentDetail apart.
                i.putExtra("content", contents[0]);
                i.putExtra("pdffilename", pdffilenames[0]);
                i.putExtra("contenttype", 0);
                startActivity(i);
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                
                // Reads the zone and category the spinners last saved; each stays null until the
                // user has picked an entry other than the first in that spinner.
                SharedPreferences settings = getSharedPreferences("prefs",MODE_PRIVATE);  
                String zone=settings.getString("zone", null);
                String category=settings.getString("category", null);
                
                Intent i = new Intent(Home.this, ContentDetail.class);
                String content_title="पत्रपत्रिकाहरु";
                // The title grows only by the values that exist: with both saved it becomes the
                // base title, then " (" plus the zone plus ")", then " - " plus the category, each
                // passed through Commons.capitalizeFirstLetter; the raw values also go into the
                // Intent as extras.
                if(zone!=null){
                	content_title+= " (" + Commons.capitalizeFirstLetter(zone) +")";
                	i.putExtra("zone", zone);
                }
                if(category!=null){
                	content_title+= " - " + Commons.capitalizeFirstLetter(category);
                	i.putExtra("category", category);
                }
                i.putExtra("content", content_title);
                // The PDF name is the second pdfnames entry followed by the zone and ".pdf", so
                // each zone is paired with its own file.
                i.putExtra("pdffilename", pdffilenames[1] + zone + ".pdf");
                i.putExtra("contenttype", 1);
                startActivity(i);              
            }
        });
        //Spinner for Zones
        Spinner spin_selectzone= (Spinner) findViewById(R.id.spin_selectzone);
        Spinner spin_selectcategories= (Spinner) findViewById(R.id.spin_selectcategories);
        // Labels come from zones_array and categories_array, while the saved values come from
        // zones_to_pdf_array and category_to_db_array at the same position, so each pair of arrays
        // must list its entries in the same order.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.zones_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_selectzone.setAdapter(adapter);

        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.categories_array, android.R.layout.simple_spinner_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_selectcategories.setAdapter(adapter1);
        spin_selectzone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is skipped, so the first entry never overwrites a saved zone; this
				// also covers the selection a spinner reports when it is first laid out.
				if(position>0){
				// Example: picking the third label, position 2, saves zones[2] under "zone".
				String zone = zones[position];
				 SharedPreferences settings = getSharedPreferences("prefs",MODE_PRIVATE);
			     SharedPreferences.Editor editor = settings.edit();
			     editor.putString("zone", zone);
			     // commit writes synchronously, so the value is stored before the search button
			     // can read it.
			     editor.commit();
				 Toast.makeText(Home.this, (String) parent.getItemAtPosition(position) + " selected.", Toast.LENGTH_LONG).show();
				 
				}
			}


			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
        	
        });
      
      spin_selectcategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

    	  @Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Same rule as the zone spinner: position 0 is ignored and any other position saves
			// the matching category_to_db_array entry under "category".
			if(position>0){
			String category = categories[position];
			 SharedPreferences settings = getSharedPreferences("prefs",MODE_PRIVATE);
		     SharedPreferences.Editor editor = settings.edit();
		     editor.putString("category", category);
		     editor.commit();
			 Toast.makeText(Home.this, (String) parent.getItemAtPosition(position) + " selected.", Toast.LENGTH_LONG).show();
			 
			}
		}


		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
    	  
      });
        //Spinner for Zones ends here
        
        
    }
    /**
     * Adds the flag animation decoded from the npflag.gif asset to the header, anchored at its
     * right and end edge and centred vertically.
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
		// Converts 5 dp to pixels, rounded to the nearest whole pixel: at density 2.0 this gives
		// (int)(10 + 0.5) = 10, at density 1.5 it gives (int)(7.5 + 0.5) = 8; only the bottom is
		// padded.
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
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);

        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }
        if (id == R.id.action_sync) {
            // Acts like the sync button: the run is flagged as user-started, so "No Update Found."
            // appears when nothing is returned.
            sClickStat="SyncClicked";
            new GetContacts().execute();
            
            return true;
        }

        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
    private void SyncContentFromWebPortal() {
    	BufferedReader reader = null;
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String url="";
        
        HttpURLConnection connection = null;
        try {
            //Create connection
        	
            URL url1 = new URL(url);
            
            connection = (HttpURLConnection) url1.openConnection();
            connection.setRequestMethod("POST"); 
            //SC - Setting the connection as Output Stream
            connection.setDoOutput(true);
            
            //Open a stream which can read the data from opened URL
            connection.setReadTimeout(15000);  
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            // Read Server Response
            while((line = reader.readLine()) != null)
            {
                    // Append server response in string
                        stringBuilder.append(line + "\n");
            }
            
            // Append Server Response To Content String
            String response = stringBuilder.toString();
            
        }catch(MalformedURLException e){
                e.printStackTrace();
        }catch(IOException e){
                e.printStackTrace();
        }finally
        {
            if(connection != null)
            {
                connection.disconnect(); 
            }
            try
            {
                if(reader != null)
                {
                    reader.close();
                }        
            }catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        
        
        builder.setMessage(url)

               .setTitle("Title");
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Turns the sync reply, a JSON array of record objects, into one map per record keyed by the
     * TAG constants. A null input returns null; text that is not a JSON array, including the empty
     * string left by a failed request, throws JSONException on construction and yields an empty
     * list.
     */
    private ArrayList<HashMap<String, String>> ParseJSON(String json) {
    	if (json == null)
            return null;
    	// A new list is built on each call, so the result shares no maps with the previous sync.
    	ArrayList<HashMap<String, String>> contactList=  new ArrayList<>();

        try {
            JSONArray jsonArr = new JSONArray(json);
           
            
        	for (int i = 0; i < jsonArr.length(); i++) {
        	    JSONObject c = jsonArr.getJSONObject(i);

                // getString throws when a key is missing, and the catch sits outside the loop, so
                // parsing stops at the first incomplete record: for an array of three whose second
                // object lacks "fax", the list holds only the first record.
                String id = c.getString(TAG_ID);
                String category = c.getString(TAG_CATEGORY);
                String zone = c.getString(TAG_ZONE);
                String type = c.getString(TAG_TYPE);
                String office_name = c.getString(TAG_OFFICE_NAME);
                String person_name = c.getString(TAG_PERSON_NAME);
                String address = c.getString(TAG_ADDRESS);
                String contactno = c.getString(TAG_CONTACT);
                String fax = c.getString(TAG_FAX);
                String internet = c.getString(TAG_INTERNET);
                String email = c.getString(TAG_EMAIL);
                String ordr = c.getString(TAG_ORDR);
                String ordr1 = c.getString(TAG_ORDR1);
                String temp = c.getString(TAG_TEMP);
                String updt_time = c.getString(TAG_UPDT_TIME);
                String active = c.getString(TAG_ACTIVE);

        	    // tmp hash map for single contact
        	    HashMap<String, String> contact = new HashMap<>();

        	    // adding each child node to HashMap key => value
        	    contact.put(TAG_ID, id);
        	    contact.put(TAG_CATEGORY, category);
        	    contact.put(TAG_ZONE, zone);
        	    contact.put(TAG_TYPE, type);
        	    contact.put(TAG_OFFICE_NAME, office_name);
        	    contact.put(TAG_PERSON_NAME, person_name);
        	    contact.put(TAG_ADDRESS, address);
        	    contact.put(TAG_CONTACT, contactno);
        	    contact.put(TAG_FAX, fax);
        	    contact.put(TAG_INTERNET, internet);
        	    contact.put(TAG_EMAIL, email);
        	    contact.put(TAG_ORDR, ordr);
        	    contact.put(TAG_ORDR1, ordr1);
        	    contact.put(TAG_TEMP, temp);
        	    contact.put(TAG_UPDT_TIME, updt_time);
        	    contact.put(TAG_ACTIVE, active);

        	    // adding contact to contact list
        	    contactList.add(contact);
        	}
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contactList;
    }
    /**
     * Async task class to get json by making HTTP call
     * */
    private class GetContacts extends AsyncTask<Void, Void, Void> {
        /**
         * Last update time read from DataSource, sent as the lst query value.
         */
        String sLastSyncTime;
        private MyDBHelper mydb;
    	/**
    	 * Runs on the UI thread before the request; the dialog cannot be cancelled by the user, so
    	 * the screen stays blocked until onPostExecute dismisses it.
    	 */
    	@Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Show progress Dialog box
            pDialog = new ProgressDialog(Home.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            pDialog.setMessage("Analysing Update ...");
        }
    	@Override
    	protected Void doInBackground(Void... arg0) {
            HttpURLConnection conn = null;

            String urlResp="";
         
            BufferedReader reader = null;
            // Creating URL
   	     try {
                   
   	    	// A new DataSource is opened on every run and kept in the field, because onPostExecute
   	    	// writes through the same instance.
   	    	dataSource = new DataSource(Home.this);
   	    	dataSource.open();
   	    	sLastSyncTime=dataSource.findLastUpdatedTime();
   	    	// The time is URL-encoded because it goes into a query string: a value "a b:c" becomes
   	    	// "a+b%3Ac", with the space turned into a plus and the colon into %3A.
   	    	sURL = "http://media-directory.example/apps/sync_app.php?lst=" + URLEncoder.encode(sLastSyncTime, "UTF-8");
   	    	
	         URL url2 = new URL(sURL);
	         
	         conn = (HttpURLConnection)url2.openConnection();
	         // Nothing is written to the output stream, so the lst query value carries all of the
	         // request's input.
	         conn.setDoOutput(true);
	         conn.setRequestMethod("POST"); //GET OR POST
	         String response = "";
	         Scanner inStream = new Scanner(conn.getInputStream());
	         //read the response
	        
	         while(inStream.hasNextLine())
	            response+=(inStream.nextLine());
	        
	         // Lines are joined with no separator, which JSON tolerates since line breaks between
	         // tokens carry no meaning; the trimmed text goes to ParseJSON.
	         urlResp=response.trim();
	         // Any IOException thrown before this line skips the parse, leaving contactList as it
	         // was.
	         contactList = ParseJSON(urlResp);
   	     } catch (MalformedURLException e) {
   	         e.printStackTrace();
   	     } catch (IOException e) {
   	     e.printStackTrace();
   	     }finally
         {
             // Releases the connection whether or not the read succeeded.
             if(conn != null)
             {
                 conn.disconnect(); 
             }
             try
             {
                 if(reader != null)
                 {
                     reader.close();
                 }        
             }catch (IOException e)
             {
                 e.printStackTrace();
             }
         }
   	   
            // Returns nothing; the results travel to onPostExecute through the contactList and
            // dataSource fields.
            return null;
        }
    	/**
    	 * Runs on the UI thread after doInBackground: it reports how many records arrived, applies
    	 * them one at a time through DataSource.SyncContact, records the update time when any
    	 * arrived, then dismisses the progress dialog.
    	 */
    	@Override
    	protected void onPostExecute(Void result) {
    		
            super.onPostExecute(result);
            AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
            if (pDialog.isShowing())
                pDialog.setMessage("Updating Data .....");
            String sMes="";
            int iUpdateCount=contactList.size();
            String sMes2=null;
            Boolean bMesShow = false;
            
            // A non-empty result always gets an alert, an empty one only when sClickStat is
            // "SyncClicked"; the == test compares references and matches because the assignments
            // and the test use the same string literal, which Java interns.
            if (iUpdateCount>0)
            {
            	sMes2 = "Total "+Integer.toString(iUpdateCount)+ " records will be updated.";
            	bMesShow= true;
            }
            else if (sClickStat=="SyncClicked")
            {
            	sMes2 = "No Update Found.";
            	bMesShow= true;
            }
            
            if(bMesShow == true)
            {	
            	builder.setMessage(sMes2).setTitle("Update Alert").setPositiveButton("OK", null);
            	AlertDialog dialog = builder.create();
            	dialog.show();
            }
            
            

            
            //Updating all DATA
            
            pDialog.setMessage("Updating records...");
            pDialog.show();
            // Worked example: with 3 records the dialog reads "[ 0 / 3 ]", "[ 1 / 3 ]" and "[ 2 /
            // 3 ]" in turn, since j counts from zero.
            for(int j = 0; j < iUpdateCount  ; j++)
            {
            	sMes = "Updating records "+ "[ " + Integer.toString(j) + " / " + Integer.toString(iUpdateCount) + " ]";
            	pDialog.setMessage(sMes);
            	
            	HashMap<String, String> contact = contactList.get(j);
            	
            	// Each map carries the TAG keys set in ParseJSON.
            	dataSource.SyncContact(contact);
            }
            //Updating Completed
            
            pDialog.setMessage("Updating Time...");
            pDialog.show();
            
            // SyncUpdateTime is called only when at least one record was applied; an empty reply
            // leaves DataSource untouched.
            if(iUpdateCount > 0)
            {
            	dataSource.SyncUpdateTime();		
            }
            pDialog.setMessage("Updated Successfully.");
            pDialog.show();
            
         // Dismiss the progress dialog
            
            if (pDialog.isShowing())
                pDialog.dismiss();
        	}
}
}
