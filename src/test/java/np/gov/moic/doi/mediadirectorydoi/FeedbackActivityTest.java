package np.gov.moic.doi.mediadirectorydoi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static FeedbackActivity send(String name, String contact, String address, String feedback) {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_name)).setText(name);
        ((EditText) screen.findViewById(R.id.edit_contactno)).setText(contact);
        ((EditText) screen.findViewById(R.id.edit_address)).setText(address);
        ((EditText) screen.findViewById(R.id.edit_feedback)).setText(feedback);
        screen.findViewById(R.id.btn_sendfeedback).performClick();
        return screen;
    }

    @Test
    public void aBlankFieldSendsNothing() {
        FeedbackActivity screen = send("Ram", "9800000000", "  ", "Good app");
        assertEquals("One or more fields is blank. Please fill all the fields...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(((ShadowSmsManager) shadowOf(SmsManager.getDefault())).getLastSentTextMessageParams());
    }

    @Test
    public void filledFormSendsEmailAndSms() {
        FeedbackActivity screen = send("Ram", "9800000000", "Kathmandu", " Good app ");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertArrayEquals(new String[] {"user1@mail.example", "user2@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("प्रतिक्रिया - मिडिया डाइरेक्टरी", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("नाम: Ram\nसम्पर्क नं: 9800000000\nठेगाना: Kathmandu\nप्रतिक्रिया: Good app", email.getStringExtra(Intent.EXTRA_TEXT));

        ShadowSmsManager.TextSmsParams sms = ((ShadowSmsManager) shadowOf(SmsManager.getDefault())).getLastSentTextMessageParams();
        assertEquals("4243", sms.getDestinationAddress());
        assertEquals("DOI FB Good app", sms.getText());
    }
}
