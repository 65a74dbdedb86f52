/*
 * Runs the same hand-off that MainActivityTest checks, but with a real file. It then builds
 * FreeCropActivity itself from the recorded intent and saves a screenshot of it.
 */
package photoeditor.IndependenceDay.photo.august15dayphotoeditor.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (not a test; the default test run leaves it out): the launcher
 * asks for a photo, gets the file named by -Dphoto as the gallery would hand it, and the screen that
 * opens is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        Intent ask = shadowOf(launcher).getNextStartedActivity();
        // Without -Dphoto, getProperty gives null and new File throws NullPointerException.
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")));
        shadowOf(launcher).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(photo));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // Robolectric only records the started intent, so the crop screen is built here from it,
        // which delivers the picked Uri.
        Activity screen = Robolectric.buildActivity(FreeCropActivity.class, next).setup().get();

        View root = screen.getWindow().getDecorView();
        // setup has laid out the decor view; a zero width or height would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // This path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws FileNotFoundException.
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(png);
    }
}
