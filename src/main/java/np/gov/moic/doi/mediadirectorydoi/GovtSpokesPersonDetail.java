/*
 * Shows a single block of text that the caller passes as the string extra "detail", under the same
 * animated flag header as the other screens.
 */
package np.gov.moic.doi.mediadirectorydoi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class GovtSpokesPersonDetail extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.govtspokesperson_detail);

        // Must follow setContentView, because animateFlag finds rl_header in this layout.
        animateFlag();

        Intent intent = getIntent();
        // Returns null if the caller set no "detail" extra; TextView.setText treats null as empty
        // text.
        String detail = intent.getStringExtra("detail");

        TextView tv_detail = (TextView) findViewById(R.id.txt_detail);
        tv_detail.setText(detail);
    }

    // Shows the animated flag at the right edge of the header.
    private void animateFlag() {
        InputStream stream = null;
        try {
            // On failure the stream stays null and is still handed to GifDecoderView.
            stream = getAssets().open("npflag.gif");
        } catch (IOException e) {
            e.printStackTrace();
        }
        GifDecoderView gifview = new GifDecoderView(this, stream);

        final float scale = getResources().getDisplayMetrics().density;
        // 5 dp rounded to whole pixels; at density 3.0 this gives 15 px of bottom padding.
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
