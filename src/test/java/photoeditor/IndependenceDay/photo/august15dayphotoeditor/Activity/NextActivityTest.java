/*
 * Exercises the edit screen that comes after the crop step. Each test puts a 200x100 blue bitmap
 * in BitmapStore and builds NextActivity. It then clicks buttons and feeds finger events through
 * Touch, and reads the results off views, files, broadcasts, dialogs and toasts. Saving runs an
 * AsyncTask, so the save tests run it inline and idle the main looper before checking. The sticker
 * numbers imply a 320 px square frame, with each new sticker 64 px square at its centre.
 */
package photoeditor.IndependenceDay.photo.august15dayphotoeditor.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import editor.StickerView;
import photoeditor.IndependenceDay.photo.august15dayphotoeditor.R;
import photoeditor.IndependenceDay.photo.august15dayphotoeditor.SubFile.BitmapStore;

@RunWith(RobolectricTestRunner.class)
public class NextActivityTest {
    private Bitmap picture;
    private NextActivity activity;
    private ViewGroup frame;

    /** The edit screen's picture as JungleActivity hands it on: 200x100 blue. */
    @Before
    public void open() {
        picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // This static is the hand-off from the previous screen, so it must be set before the
        // activity is built. opensShowingThePicture checks by identity that this bitmap is what
        // gets shown.
        BitmapStore.resultImage = picture;
        // setup runs create, start and resume and makes the window visible, so the views are laid
        // out with real sizes.
        activity = Robolectric.buildActivity(NextActivity.class).setup().get();
        // The container the stickers are added to; its last children are the newest stickers.
        frame = activity.findViewById(R.id.main_frame);
    }

    /**
     * Takes one pixel of the decoded drawable as its colour, so the sticker checks rest on the
     * drawable being that colour at the spots sampled.
     */
    private int drawableColour(int drawable) {
        return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(32, 32);
    }

    /**
     * Renders a laid-out view into a bitmap of its own size; a width or height of 0 would make
     * createBitmap throw. Pixels are then read in the view's own coordinates.
     */
    private static Bitmap draw(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void opensShowingThePicture() {
        assertSame(picture, Touch.shown(activity.findViewById(R.id.main_image)));
    }

    @Test
    public void textGoesOnThePictureInThePickedFontAndColour() {
        ViewGroup texts = activity.findViewById(R.id.stickerText);
        View panel = activity.findViewById(R.id.linText);
        activity.findViewById(R.id.text).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((EditText) activity.findViewById(R.id.t_edtText)).setText("Hi");
        Touch.tap(activity.findViewById(R.id.t_font), 3);
        activity.findViewById(R.id.t_color).performClick();
        Touch.pickRed();
        activity.findViewById(R.id.t_ok).performClick();
        TextView text = (TextView) texts.getChildAt(0);
        assertEquals("Hi", text.getText().toString());
        // The font list's positions must follow the activity's fonts list, compared by identity.
        assertSame(activity.fonts.get(3), text.getTypeface());
        assertEquals(Color.RED, text.getCurrentTextColor());

        // Empty: nothing is added, and the panel closes.
        activity.findViewById(R.id.text).performClick();
        activity.findViewById(R.id.t_ok).performClick();
        assertEquals(1, texts.getChildCount());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void stickersAreAddedInEditAndMoveScaleAndDelete() {
        activity.findViewById(R.id.sticker).performClick();
        Touch.tap(activity.findViewById(R.id.fmsticker), 0);
        Touch.tap(activity.findViewById(R.id.fmsticker), 1);
        // The list taps post their work, so the looper is idled before looking for the new
        // stickers.
        shadowOf(getMainLooper()).idle();
        StickerView first = (StickerView) frame.getChildAt(frame.getChildCount() - 2);
        StickerView second = (StickerView) frame.getChildAt(frame.getChildCount() - 1);
        // The newest sticker is the one in edit mode.
        assertSame(second, activity.activeSticker);

        // Both stand at the centre (160, 160); the second, on top, is dragged 80 px right.
        Touch.drag(frame, 160, 160, 80, 0);
        // The delete corner at (128, 128) and the scale corner at (192, 192) before the move put a
        // sticker at 128 to 192 each way. Moved 80 right, it spans 208 to 272 across and is
        // centred on 240, so its old centre is now transparent. Reading (240, 160) off the
        // sticker's own bitmap means its view covers the frame.
        assertEquals(drawableColour(R.drawable.stickers_2), draw(second).getPixel(240, 160));
        assertEquals(0, draw(second).getPixel(160, 160));
        // Its scale corner, from (272, 192) to (304, 224), doubles it.
        Touch.drag(frame, 272, 192, 32, 32);
        // Doubling about the centre (240, 160) stretches the corner offset from 32 to 64. The
        // sticker then spans 176 to 304 across and 96 to 224 down, so (190, 220), outside it
        // before, is now covered.
        assertEquals(drawableColour(R.drawable.stickers_2), draw(second).getPixel(190, 220));

        // A touch outside the second goes on to the first, which takes the edit mode.
        Touch.drag(frame, 160, 160, 0, 0);
        // (160, 160) lies left of the moved sticker's edge at 176, so the touch reaches the first
        // one.
        assertSame(first, activity.activeSticker);
        // The first's delete corner, its top left, removes it.
        Touch.drag(frame, 128, 128, 0, 0);
        assertEquals(-1, frame.indexOfChild(first));
        // A delete must drop the sticker from the frame and from the activity's list.
        assertFalse(activity.stickerViews.contains(first));
    }

    @Test
    public void anOverlayShowsAtTheSeekBarsOpacity() {
        activity.findViewById(R.id.overlay).performClick();
        Touch.tap(activity.findViewById(R.id.fmoverlay), 1);
        View overlay = activity.findViewById(R.id.overlayimage);
        // The drawable's bitmap must match the decoded resource pixel for pixel.
        assertTrue(Touch.shown(overlay).sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.overlay_1)));
        ((SeekBar) activity.findViewById(R.id.overlay_seekbar)).setProgress(325);
        // Only this one point of the progress-to-alpha mapping is pinned down.
        assertEquals(0.5f, overlay.getAlpha(), 0.001);
    }

    @Test
    public void doneSavesTheCroppedPictureAndSaveOpensTheShareScreen() {
        // Runs the AsyncTask's background work on the calling thread, so the save completes within
        // the click and not on another thread.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        activity.findViewById(R.id.done).performClick();
        // Runs what the task posts back to the main thread, such as its post-execute step and the
        // dialog.
        shadowOf(getMainLooper()).idle();
        File saved = new File(BitmapStore.imagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Photo Editor"), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        // The 200x100 picture fills the frame's width; the empty bands above and below are cropped.
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // Worked: 200x100 scaled to the 320 px frame width gives 320x160. In the 320 px square
        // frame, 80 px bands above and below are cut away.
        assertEquals(320, jpeg.getWidth());
        assertEquals(160, jpeg.getHeight());
        // The first broadcast must be the media scan of exactly the saved file.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getPath(), scan.getData().getPath());

        Dialog dialog = ShadowDialog.getLatestDialog();
        // After a good save the dialog shows its lin2 part, whose btnSave button leads to the
        // share screen.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lin2).getVisibility());
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSaveThatFailsSaysSoAndOpensNothing() throws Exception {
        // A file stands where the folder should be, so the picture can't be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Photo Editor").createNewFile());
        // Same inline run as above, so the failure surfaces before the checks.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        activity.findViewById(R.id.done).performClick();
        shadowOf(getMainLooper()).idle();
        // getLatestDialog gives null if no dialog was ever created, and then this line throws
        // NullPointerException.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShareScreenSendsTheSavedFile() throws Exception {
        // Writes the JPEG straight into storage, so the share screen is tested apart from the save
        // path.
        File file = new File(Environment.getExternalStorageDirectory(), "saved.jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The share screen reads its file from this static, so it is set before building.
        BitmapStore.imagePath = file.getPath();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // A width of 200 means the file is shown at its full decoded size.
        assertEquals(200, Touch.shown(share.findViewById(R.id.main_image)).getWidth());
        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        share.findViewById(R.id.back).performClick();
        assertTrue(share.isFinishing());
    }
}
