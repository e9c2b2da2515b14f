/*
 * Drives the report dialog from AppData.showReport, with a null first argument, and checks its
 * validation through toasts. An email shorter than three characters is refused, and then empty
 * content is refused while the dialog stays open. A single space counts as content, so the report
 * is sent and the dialog closes.
 */
package Statics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.raltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void reportNeedsAnEmailOfThreeCharactersAndSomeContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppData.showReport(null, activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.email);
        EditText content = dialog.findViewById(R.id.content);

        email.setText("ab");
        content.setText("broken layer");
        dialog.findViewById(R.id.report).performClick();
        // The email is checked first, so valid content does not get past a short email.
        assertEquals("Email empty", ShadowToast.getTextOfLatestToast());

        email.setText("a@b");
        content.setText("");
        dialog.findViewById(R.id.report).performClick();
        assertEquals("Report content is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Content is not trimmed, so one space passes the check.
        content.setText(" ");
        dialog.findViewById(R.id.report).performClick();
        assertEquals("Report sent", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
