/*
 * Opens the system picker for any image, then passes the chosen content's uri string to
 * FreeCropActivity under uri_img. It closes itself in every case.
 */
package photoeditor.IndependenceDay.photo.august15dayphotoeditor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: asks for a photo and hands its uri to FreeCropActivity.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity has saved state, so the picker is not opened a second time.
        if (savedInstanceState == null)
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null)
            startActivity(new Intent(this, FreeCropActivity.class).putExtra("uri_img", data.getDataString()));
        finish();
    }
}
