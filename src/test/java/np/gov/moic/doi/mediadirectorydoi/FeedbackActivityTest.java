/*
 * Fills and submits the feedback form, then checks both outputs. One is an email chooser wrapping
 * an ACTION_SENDTO Intent; the other is a multipart SMS recorded by Robolectric's SmsManager
 * shadow. A blank field, including one holding only spaces, must stop both. The SMS service is
 * registered before each test so that splitting the message can run.
 */
package np.gov.moic.doi.mediadirectorydoi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.android.internal.telephony.ISms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /** The phone's SMS service, which SmsManager.divideMessage asks for the default subscription. */
    @Before
    public void smsService() {
        // The proxy forwards ISms calls to matching methods on the anonymous object. Its asBinder
        // returns a new Binder, so the service manager has a binder to register.
        ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDelegatingProxy(ISms.class, new Object() {
            public IBinder asBinder() {
                return new Binder();
            }
        }));
    }

    /**
     * Builds a fresh screen, types the four fields and taps send. The screen is returned so tests
     * can read what it started.
     */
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
        // The address holds only spaces and counts as blank. A toast appears, and neither the
        // chooser nor an SMS goes out.
        FeedbackActivity screen = send("Ram", "9800000000", "  ", "Good app");
        assertEquals("One or more fields is blank. Please fill all the fields...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(((ShadowSmsManager) shadowOf(SmsManager.getDefault())).getLastSentMultipartTextMessageParams());
    }

    @Test
    public void filledFormSendsEmailAndSms() {
        FeedbackActivity screen = send("Ram", "9800000000", "Kathmandu", " Good app ");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The email goes to two fixed addresses. Its body puts each field on its own line after a
        // Nepali label, with the feedback trimmed of its surrounding spaces.
        assertArrayEquals(new String[] {"user1@mail.example", "user2@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("प्रतिक्रिया - मिडिया डाइरेक्टरी", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("नाम: Ram\nसम्पर्क नं: 9800000000\nठेगाना: Kathmandu\nप्रतिक्रिया: Good app", email.getStringExtra(Intent.EXTRA_TEXT));

        ShadowSmsManager.TextMultipartParams sms = ((ShadowSmsManager) shadowOf(SmsManager.getDefault())).getLastSentMultipartTextMessageParams();
        assertEquals("4243", sms.getDestinationAddress());
        // The SMS goes to 4243 as a single part: the prefix DOI FB, a space, then the trimmed
        // feedback.
        assertEquals(Arrays.asList("DOI FB Good app"), sms.getParts());
    }

    @Test
    public void feedbackLongerThanOneSmsIsSentWhole() {
        // Ten repeats of a 16-character Devanagari sentence give 159 characters after trim, 166
        // with the prefix. That is enough to be split into several parts, and joining the parts
        // must give back the exact text.
        String feedback = "धेरै राम्रो एप। ".repeat(10).trim();
        send("Ram", "9800000000", "Kathmandu", feedback);
        List<String> parts = ((ShadowSmsManager) shadowOf(SmsManager.getDefault())).getLastSentMultipartTextMessageParams().getParts();
        assertTrue(parts.size() > 1);
        assertEquals("DOI FB " + feedback, String.join("", parts));
    }
}
