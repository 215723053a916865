/*
 * Inflates the contact_us layout and then adds a GifDecoderView built from the npflag.gif asset
 * into the rl_header layout. The order in onCreate matters, because the header is looked up in the
 * inflated layout before the flag is added to it.
 */
package np.gov.moic.doi.mediadirectorydoi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows where feedback goes: the email addresses and the SMS number.
 */
public class ContactUs extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contact_us);

        animateFlag();
    }

    // Shows the animated flag at the right edge of the header.
    private void animateFlag() {
        InputStream stream = null;
        try {
            // A failed open leaves stream null, and the GifDecoderView constructor then returns
            // early, so the screen shows no flag instead of failing.
            stream = getAssets().open("npflag.gif");
        } catch (IOException e) {
            e.printStackTrace();
        }
        GifDecoderView gifview = new GifDecoderView(this, stream);

        final float scale = getResources().getDisplayMetrics().density;
        // Converts 5 dp to whole pixels with rounding. At density 2.0 this is 5*2+0.5 = 10.5,
        // which the cast cuts to 10.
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
