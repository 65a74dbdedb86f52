/*
 * Runs FreeCropActivity under Robolectric on a known photo and checks it through its views. The
 * checks cover the crop layout's size, what its last child draws, the image shown after done, the
 * next started activity and BitmapStore.image. A trace is fed as move events at given points to
 * that last child. Each test starts from a photo written to a PNG in the cache directory and
 * passed as a uri string under uri_img.
 */
package photoeditor.IndependenceDay.photo.august15dayphotoeditor.Activity;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.ACTION_MOVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import photoeditor.IndependenceDay.photo.august15dayphotoeditor.R;
import photoeditor.IndependenceDay.photo.august15dayphotoeditor.SubFile.BitmapStore;
import photoeditor.IndependenceDay.photo.august15dayphotoeditor.View.CropView;

@RunWith(RobolectricTestRunner.class)
public class FreeCropActivityTest {
    private FreeCropActivity activity;
    private ViewGroup cropLayout;

    /** A 600x400 red photo with a blue top-left corner, opened as the launcher opens it. */
    @Before
    public void open() throws Exception {
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Canvas canvas = new Canvas(photo);
        // The clip limits drawColor to the 100x100 corner, so only that corner turns blue and the
        // rest stays red.
        canvas.clipRect(0, 0, 100, 100);
        canvas.drawColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("uri_img", Uri.fromFile(file).toString());
        // setup runs the activity up to a visible screen, so view sizes can be read at once.
        activity = Robolectric.buildActivity(FreeCropActivity.class, intent).setup().get();
        cropLayout = activity.findViewById(R.id.crop_it);
    }

    private Bitmap cropViewShows() {
        // The crop view is taken to be the layout's last child; drawing it into a bitmap of its
        // size captures what it shows.
        View cropView = cropLayout.getChildAt(cropLayout.getChildCount() - 1);
        Bitmap shot = Bitmap.createBitmap(cropView.getWidth(), cropView.getHeight(), Bitmap.Config.ARGB_8888);
        cropView.draw(new Canvas(shot));
        return shot;
    }

    private void trace(int... xy) {
        // The arguments are x, y pairs, so their count must be even.
        for (int i = 0; i < xy.length; i += 2)
            Touch.at(cropLayout.getChildAt(cropLayout.getChildCount() - 1), ACTION_MOVE, xy[i], xy[i + 1]);
    }

    @Test
    public void opensWithThePhotoScaledToTheScreen() {
        // The 320x470 screen leaves 319x410; 600x400 shrinks by tenths to 317x210.
        assertEquals(317, cropLayout.getWidth());
        assertEquals(210, cropLayout.getHeight());
        assertEquals(Color.RED, cropViewShows().getPixel(200, 150));
        assertEquals(Color.BLUE, cropViewShows().getPixel(5, 5));
    }

    @Test
    public void doneCutsOutTheClosedTraceAndOpensTheEditScreenWithIt() {
        // The trace ends at (20, 25), 5 px from its start, so it counts as closed; (85, 85) lies
        // inside the 20 to 150 square and (300, 100) lies outside it.
        trace(20, 20, 150, 20, 150, 150, 20, 150, 20, 25);
        activity.findViewById(R.id.done).performClick();
        Bitmap cutOut = Touch.shown(activity.findViewById(R.id.our_image));
        assertTrue(Color.alpha(cutOut.getPixel(85, 85)) > 240);
        assertEquals(0, Color.alpha(cutOut.getPixel(300, 100)));

        // The edit screen is only looked for after the main looper has run 100 ms of posted work.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(activity).getNextStartedActivity();
        JungleActivity edit = Robolectric.buildActivity(JungleActivity.class, next).setup().get();
        Bitmap edited = Touch.shown(edit.findViewById(R.id.main_image));
        // OR-ing in full alpha compares only the colour, while the next line checks alpha on its
        // own.
        assertEquals(Color.RED, edited.getPixel(85, 85) | 0xFF000000);
        assertTrue(Color.alpha(edited.getPixel(85, 85)) > 240);
        assertEquals(0, Color.alpha(edited.getPixel(300, 100)));
    }

    @Test
    public void anOpenTraceKeepsWhatLiesOutsideItInThePreviewAndTheSavedCutOut() {
        // The trace's triangle is far from the top-left corner, where (100, 60) lies outside it.
        trace(310, 5, 310, 205, 60, 205);
        activity.findViewById(R.id.done).performClick();
        Bitmap cutOut = Touch.shown(activity.findViewById(R.id.our_image));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // The same checks apply to the picture shown in the view and to the bitmap kept in
        // BitmapStore.image.
        for (Bitmap kept : new Bitmap[] {cutOut, BitmapStore.image}) {
            assertTrue(Color.alpha(kept.getPixel(227, 138)) < 30);
            assertEquals(Color.RED, kept.getPixel(100, 60) | 0xFF000000);
            assertTrue(Color.alpha(kept.getPixel(100, 60)) > 240);
        }
    }

    @Test
    public void aPhotoThatCannotBeOpenedClosesTheScreen() {
        Intent intent = new Intent().putExtra("uri_img", Uri.fromFile(new File("/nowhere/photo.png")).toString());
        // Only create runs, so the screen must already be finishing from onCreate when the file
        // cannot be read.
        assertTrue(Robolectric.buildActivity(FreeCropActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void doneWithNothingTracedOnlyAsksToCrop() {
        activity.findViewById(R.id.done).performClick();
        // The prompt is read from the snackbar's text view, and no next screen may start even
        // after the delay.
        assertEquals("Please Crop it", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resetClearsTheTrace() {
        trace(20, 20, 150, 20, 150, 150);
        activity.findViewById(R.id.reset).performClick();
        // The trace is checked through CropView's static list, which reset must empty.
        assertTrue(CropView.points.isEmpty());
    }

    @Test
    public void rotateTurnsThePhotoClockwise() {
        activity.findViewById(R.id.rotate).performClick();
        // Idling the main looper lets the new layout settle before the sizes are read.
        shadowOf(getMainLooper()).idle();
        // Width and height swap, so 317x210 becomes 210x317.
        assertEquals(210, cropLayout.getWidth());
        assertEquals(317, cropLayout.getHeight());
        // The blue top-left corner is now at the top right.
        assertEquals(Color.BLUE, cropViewShows().getPixel(205, 5));
        assertEquals(Color.RED, cropViewShows().getPixel(5, 5));
    }

    @Test
    public void theHintClosesAndBackLeaves() {
        activity.findViewById(R.id.closeView).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.closeView).getVisibility());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
