package np.gov.moic.doi.mediadirectorydoi;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The README's start command (not part of the test run): starts Home in Robolectric, lets its
 * first sync finish, then prints the update alert, if any, and the home screen's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        // Runs AsyncTasks inline, so the first sync finishes inside setup().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Any dialog other than the progress dialog is cast to AlertDialog; another dialog
            // type would fail the cast.
            if (!(dialog instanceof ProgressDialog)) {
                System.out.println("Update Alert: " + shadowOf((AlertDialog) dialog).getMessage());
            }
        }
        // The home screen's buttons, printed in this order.
        for (int id : new int[] {R.id.btn_contentpage, R.id.btn_spokesperson, R.id.btn_search,
                R.id.btn_feedback, R.id.btn_contactus, R.id.btn_global_search}) {
            System.out.println("[" + ((Button) home.findViewById(id)).getText() + "]");
        }
    }
}
