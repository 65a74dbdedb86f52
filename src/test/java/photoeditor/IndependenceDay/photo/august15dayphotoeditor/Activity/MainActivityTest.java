/*
 * Drives the launcher screen under Robolectric. On start it should ask for any image with
 * ACTION_GET_CONTENT, for a result. A picked image should go on to FreeCropActivity and the
 * launcher should finish. A cancel should only finish it.
 */
package photoeditor.IndependenceDay.photo.august15dayphotoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void thePickedPhotoGoesToTheCropScreen() {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity.IntentForResult ask = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.getAction());
        assertEquals("image/*", ask.intent.getType());
        // receiveResult pairs this data with the recorded request, so onActivityResult gets the
        // request code the launcher used.
        shadowOf(launcher).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos/7")));
        Intent crop = shadowOf(launcher).getNextStartedActivity();
        assertEquals(FreeCropActivity.class.getName(), crop.getComponent().getClassName());
        // The Uri arrives as its string form under "uri_img", not as a parcelled Uri.
        assertEquals("content://photos/7", crop.getStringExtra("uri_img"));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void cancelledItCloses() {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        // Robolectric lists a for-result request among the started activities too, so this reads
        // the image request. A cancel carries no data, hence null.
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
    }
}
