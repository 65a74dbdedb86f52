/*
 * Reads BitmapStore.imagePath, which must already name a saved file, both to show the picture and
 * to attach it to an ACTION_SEND chooser. Every click other than share closes the screen.
 */
package photoeditor.IndependenceDay.photo.august15dayphotoeditor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import photoeditor.IndependenceDay.photo.august15dayphotoeditor.R;
import photoeditor.IndependenceDay.photo.august15dayphotoeditor.SubFile.BitmapStore;

/**
 * Shows the saved picture and shares its file.
 */
public class ShareActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.main_image)).setImageBitmap(BitmapFactory.decodeFile(BitmapStore.imagePath));
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.share) {
            // The stream is sent as a file uri of that same path, with type image/jpeg whatever
            // format the file holds.
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                    .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(BitmapStore.imagePath)));
            // createChooser shows the list of apps each time instead of a remembered default.
            startActivity(Intent.createChooser(send, "Share"));
        } else {
            finish();
        }
    }
}
