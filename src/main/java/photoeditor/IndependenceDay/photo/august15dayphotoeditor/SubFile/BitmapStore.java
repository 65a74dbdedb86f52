package photoeditor.IndependenceDay.photo.august15dayphotoeditor.SubFile;

import android.graphics.Bitmap;

/**
 * The static fields through which the screens hand pictures on.
 */
public class BitmapStore {
    /** The photo FreeCropActivity opens; later NextActivity's saved picture. */
    public static Bitmap bitmap;
    /** FreeCropActivity's cut-out, which JungleActivity edits. */
    public static Bitmap image;
    /** JungleActivity's picture, which NextActivity decorates. */
    public static Bitmap resultImage;
    /** The file NextActivity saved, which ShareActivity shares. */
    public static String imagePath;
}
