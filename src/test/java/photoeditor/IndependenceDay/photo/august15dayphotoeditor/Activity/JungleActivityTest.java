/*
 * Runs JungleActivity under Robolectric with a known cut-out placed in BitmapStore.image before
 * the activity is built. It drives the buttons, lists and images and checks the results through
 * the background frame3, the cut-out main_image and the sticker frame2. The erase and done tests
 * follow the flow into EraseActivity and NextActivity, building each from the intent
 * JungleActivity started.
 */
package photoeditor.IndependenceDay.photo.august15dayphotoeditor.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import photoeditor.IndependenceDay.photo.august15dayphotoeditor.R;
import photoeditor.IndependenceDay.photo.august15dayphotoeditor.SubFile.BitmapStore;

@RunWith(RobolectricTestRunner.class)
public class JungleActivityTest {
    private Bitmap cutOut;
    private JungleActivity activity;
    private ImageView background, photo, sticker;

    /** A cut-out as FreeCropActivity hands it on: a red square on transparency. */
    @Before
    public void open() {
        // Only the clipped square is painted, so the 200x200 cut-out is red from 40 to 160 and
        // transparent elsewhere.
        cutOut = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cutOut);
        canvas.clipRect(40, 40, 160, 160);
        canvas.drawColor(Color.RED);
        // This is set before building, because the activity is expected to show this very bitmap
        // object.
        BitmapStore.image = cutOut;
        activity = Robolectric.buildActivity(JungleActivity.class).setup().get();
        background = activity.findViewById(R.id.frame3);
        photo = activity.findViewById(R.id.main_image);
        sticker = activity.findViewById(R.id.frame2);
    }

    private boolean backgroundIs(int drawable) {
        Bitmap shown = ((BitmapDrawable) background.getBackground()).getBitmap();
        // sameAs compares size, config and every pixel, so the background must be the drawable's
        // own image.
        return shown.sameAs(BitmapFactory.decodeResource(activity.getResources(), drawable));
    }

    private static float left(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // MTRANS_X is the image's horizontal offset in its view, so a drag shows up as a change
        // here.
        return values[Matrix.MTRANS_X];
    }

    @Test
    public void opensWithTheCutOutOverTheDefaultBackground() {
        assertSame(cutOut, Touch.shown(photo));
        assertTrue(backgroundIs(R.drawable.nbg_1));
    }

    @Test
    public void aDragMovesTheLayerChosenByTheRadioButtons() {
        sticker.setImageResource(R.drawable.navratri_1);
        float photoLeft = left(photo), stickerLeft = left(sticker);
        Touch.drag(photo, 100, 100, 30, 40);
        Touch.drag(sticker, 100, 100, 30, 40);
        // By default only the photo layer follows a drag. After radiobike, only the sticker does,
        // and the photo keeps its earlier offset.
        assertEquals(photoLeft + 30, left(photo), 0.01);
        assertEquals(stickerLeft, left(sticker), 0.01);

        activity.findViewById(R.id.radiobike).performClick();
        Touch.drag(photo, 100, 100, 30, 40);
        Touch.drag(sticker, 100, 100, 30, 40);
        assertEquals(photoLeft + 30, left(photo), 0.01);
        assertEquals(stickerLeft + 30, left(sticker), 0.01);
    }

    @Test
    public void frameOpensTheBackgroundListWhoseTapSetsTheBackground() {
        View frames = activity.findViewById(R.id.listframe);
        // Opening the sticker list first shows that pressing frame also hides that list.
        activity.findViewById(R.id.bike).performClick();
        activity.findViewById(R.id.frame).performClick();
        assertEquals(View.VISIBLE, frames.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listbike).getVisibility());
        // Tapping the item at position 2 must set nbg_2, and a second click on frame hides the
        // list again.
        Touch.tap(activity.findViewById(R.id.framelist), 2);
        assertTrue(backgroundIs(R.drawable.nbg_2));
        activity.findViewById(R.id.frame).performClick();
        assertEquals(View.GONE, frames.getVisibility());
    }

    @Test
    public void bikeOpensTheStickerListWhoseTapSetsTheSticker() {
        activity.findViewById(R.id.bike).performClick();
        Touch.tap(activity.findViewById(R.id.bikelist), 1);
        assertTrue(Touch.shown(sticker).sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.navratri_1)));
    }

    @Test
    public void theColourDialogSetsAPlainBackground() {
        activity.findViewById(R.id.bgcolor).performClick();
        Touch.pickRed();
        assertEquals(Color.RED, ((ColorDrawable) background.getBackground()).getColor());
    }

    @Test
    public void theEraserErasesStrokesFromTheCutOut() {
        activity.findViewById(R.id.eraser).performClick();
        ShadowActivity.IntentForResult erase = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, erase.requestCode);
        EraseActivity eraser = Robolectric.buildActivity(EraseActivity.class, erase.intent).setup().get();
        View picture = eraser.findViewById(R.id.main_image);
        // A zero-length drag at the picture's centre leaves one round dot there, which is expected
        // to fall on the cut-out's centre pixel (100, 100).
        Touch.drag(picture, picture.getWidth() / 2f, picture.getHeight() / 2f, 0, 0);
        eraser.findViewById(R.id.done).performClick();
        assertTrue(eraser.isFinishing());

        // The erased bitmap is expected to show only after the result is delivered back.
        shadowOf(activity).receiveResult(erase.intent, Activity.RESULT_OK, null);
        Bitmap shown = Touch.shown(photo);
        assertEquals(0, Color.alpha(shown.getPixel(100, 100)));
        // A 30 px round stroke reaches 15 px from the centre. (60, 60) is about 57 px away and
        // inside the red square, so it stays red.
        assertEquals(Color.RED, shown.getPixel(60, 60));
    }

    @Test
    public void doneSavesTempJpegAndOpensTheDecorateScreenWithIt() {
        // The inline executor runs the background save at once, and idling the main looper then
        // runs the work posted after it.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        activity.findViewById(R.id.done).performClick();
        shadowOf(getMainLooper()).idle();
        // The saved file is expected as Temp.jpeg at the top of external storage, 320 px square.
        Bitmap saved = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "Temp.jpeg").getPath());
        assertEquals(320, saved.getWidth());
        assertEquals(320, saved.getHeight());

        Intent next = shadowOf(activity).getNextStartedActivity();
        NextActivity decorate = Robolectric.buildActivity(NextActivity.class, next).setup().get();
        // NextActivity must show the very bitmap held in BitmapStore.resultImage, and that
        // bitmap's centre (160, 160) must be red.
        assertSame(BitmapStore.resultImage, Touch.shown(decorate.findViewById(R.id.main_image)));
        assertEquals(Color.RED, BitmapStore.resultImage.getPixel(160, 160));
    }

    @Test
    public void trimKeepsTheOpaquePartOnly() {
        Bitmap capture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        capture.setPixel(3, 2, Color.RED);
        capture.setPixel(7, 5, Color.RED);
        // Opaque pixels at (3, 2) and (7, 5) bound columns 3 to 7 and rows 2 to 5, which gives 5
        // by 4.
        Bitmap trimmed = activity.trimTransparent(capture);
        assertEquals(5, trimmed.getWidth());
        assertEquals(4, trimmed.getHeight());
        // A fully transparent bitmap has nothing to keep, so the result is null.
        assertNull(activity.trimTransparent(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }
}
