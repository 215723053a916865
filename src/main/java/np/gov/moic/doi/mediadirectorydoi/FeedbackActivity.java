/*
 * Collects a name, contact number, address and feedback text. When the send button is pressed and
 * all four are non-blank after trimming, it opens an email chooser with a message built from them
 * and also sends the feedback text by SMS to a fixed number. If any field is blank, only a toast
 * appears and nothing is sent. animateFlag adds the same header GIF as the other screens.
 */
package np.gov.moic.doi.mediadirectorydoi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feedback);

        animateFlag();

        // Recipient list for EXTRA_EMAIL; declared final so the anonymous click listener can
        // capture it.
        final String[] TO = {"user1@mail.example", "user2@mail.example"};


        final float scale = getResources().getDisplayMetrics().density;
        // 5 dp in pixels, rounded to nearest the same way as in animateFlag.
        int dpAsPixels = (int) (5 * scale + 0.5f);

        // Final so the click listener can read the fields when the button is pressed.
        final EditText edit_name = (EditText) findViewById(R.id.edit_name);
        final EditText edit_contactno = (EditText) findViewById(R.id.edit_contactno);
        final EditText edit_address = (EditText) findViewById(R.id.edit_address);
        final EditText edit_feedback = (EditText) findViewById(R.id.edit_feedback);

        edit_name.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        edit_contactno.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        edit_address.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        edit_feedback.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

        Button btn_sendfeedback = (Button) findViewById(R.id.btn_sendfeedback);

        btn_sendfeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are read at click time and trimmed, so a field holding only spaces counts
                // as blank.
                String name = edit_name.getText().toString().trim();
                String contactno = edit_contactno.getText().toString().trim();
                String address = edit_address.getText().toString().trim();
                String feedback = edit_feedback.getText().toString().trim();

                // The SMS carries only the feedback text behind a fixed prefix; name, contact and
                // address go only into the email body.
                String sms = "DOI FB " + feedback;

                String body = "नाम: " + name + "\nसम्पर्क नं: " + contactno + "\nठेगाना: " + address + "\nप्रतिक्रिया: " + feedback;

                // equalsIgnoreCase("") is true only for the empty string, so this requires all
                // four trimmed fields to be non-empty.
                if (!name.equalsIgnoreCase("") && !contactno.equalsIgnoreCase("") && !address.equalsIgnoreCase("") && !feedback.equalsIgnoreCase("")) {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

                    // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle
                    // mailto.
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "प्रतिक्रिया - मिडिया डाइरेक्टरी");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, body);
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        // startActivity returns as soon as the chooser is launched, so the SMS
                        // below is sent without waiting to see whether the email went out; if no
                        // app matches, the ActivityNotFoundException skips the SMS entirely.
                        startActivity(Intent.createChooser(emailIntent, "प्रतिक्रिया पठाउनुहोस्..."));
                        try {
                            // Any failure here, such as a SecurityException when SMS permission is
                            // not granted, is caught and printed, and the thank-you toast is
                            // skipped because it comes after the send.
                            SmsManager smsManager = SmsManager.getDefault();
                            // Divided into parts, so feedback longer than one SMS is sent whole.
                            smsManager.sendMultipartTextMessage("4243", null, smsManager.divideMessage(sms), null, null);
                            // With null sent and delivery intents, nothing reports whether the SMS
                            // parts arrived; this toast only means the send call did not throw.
                            Toast.makeText(FeedbackActivity.this, "Your feedback has been recorded. Thank you for your feedback. We will get back to you soon.", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(FeedbackActivity.this, "There is no email client installed...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FeedbackActivity.this, "One or more fields is blank. Please fill all the fields...", Toast.LENGTH_LONG).show();
                }


            }
        });
    }


    // Shows the animated flag at the right edge of the header.
    private void animateFlag() {
        InputStream stream = null;
        try {
            // On IOException the stream stays null and is still passed to GifDecoderView.
            stream = getAssets().open("npflag.gif");
        } catch (IOException e) {
            e.printStackTrace();
        }
        GifDecoderView gifview = new GifDecoderView(this, stream);

        final float scale = getResources().getDisplayMetrics().density;
        // Rounds 5 dp to whole pixels; at density 2.0, 10 + 0.5 truncates to 10 px.
        int dpAsPixels = (int) (5 * scale + 0.5f);
        gifview.setPadding(0, 0, 0, dpAsPixels);

        RelativeLayout rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutparam.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        layoutparam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);


        rl_header.addView(gifview, layoutparam);
    }
}
