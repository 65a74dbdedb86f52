/*
 * Lets the user trace a free-form outline over a photo, cuts the photo along it and then opens
 * JungleActivity. onCreate decodes the image named by the "uri_img" extra, scales it to fit the
 * screen and places a CropView sized to the bitmap inside cropLayout. The traced points live in
 * the static CropView.points, which the done handler, applyCrop and createMaskedBitmap all read.
 * Reset and rotate rebuild the CropView, and rotate also turns the bitmap. Done previews the cut
 * in imageView, then saveImage renders it again into BitmapStore.image and moves on, after an
 * interstitial ad when one is loaded.
 */
package photoeditor.IndependenceDay.photo.august15dayphotoeditor.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.io.InputStream;

import photoeditor.IndependenceDay.photo.august15dayphotoeditor.R;
import photoeditor.IndependenceDay.photo.august15dayphotoeditor.SubFile.BitmapStore;
import photoeditor.IndependenceDay.photo.august15dayphotoeditor.View.CropView;

public class FreeCropActivity extends Activity implements View.OnClickListener {

    /**
     * Set to 90 on each rotate press, and each press turns the current bitmap by that amount
     * again, so four presses bring it back to its first orientation.
     */
    int rotation=0;
    private ImageView imageView;
    private RelativeLayout cropLayout, closeLayout, rootLayout;
    private LinearLayout resetLayout, doneLayout, rotateLayout;
    /**
     * The working photo, already scaled to fit the screen; rotate replaces it, and every crop
     * draws from it.
     */
    private Bitmap bitmap;
    /**
     * Returns a new bitmap rotated about its corner; createBitmap sizes the result to the rotated
     * bounds, so at 90 degrees a 600x400 bitmap comes back as 400x600. The parameter is only
     * reassigned locally, so the caller must keep the return value, as onClick does.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {

        Matrix m = new Matrix();
        m.postRotate(degrees);

        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

        return bitmap;
    }

    /**
     * Renders the traced path as a blurred mask the size of the given view, then keeps the bitmap
     * pixels inside it, or outside it when the trace is open, as applyCrop shows.
     */
    private Bitmap createMaskedBitmap(View view) {
        // The output takes the size of the view passed in, here rootLayout, so any bitmap pixels
        // beyond that view's width or height are clipped off.
        Bitmap output = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        // Radius 40 blurs the mask edge, so the cut fades out softly instead of ending on a hard
        // line.
        BlurMaskFilter filter = new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(filter);
        paint.setAntiAlias(true);
        Path p = new Path();
        // get(0) needs at least one traced point; the done handler reaches saveImage only after
        // checking that CropView.points is not empty.
        p.moveTo(CropView.points.get(0).x, CropView.points.get(0).y);
        for (int i = 0; i < CropView.points.size(); i++)
            p.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);
        // The default fill style closes the outline and paints its inside, so this path becomes
        // the alpha mask that the next draw is combined with.
        canvas.drawPath(p, paint);
        // SRC_IN keeps bitmap pixels only where the mask was painted, so a closed trace keeps its
        // inside. SRC_OUT keeps them only where it was not painted, so an open trace keeps
        // everything outside the filled shape.
        paint.setXfermode(new PorterDuffXfermode(CropView.isComplete() ? PorterDuff.Mode.SRC_IN : PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
    private CropView cropView;

    private ImageView resetIcon, doneIcon, rotateIcon;
    private TextView resetText, doneText, rotateText;
    private ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;
    /**
     * Registers this activity as the click listener for reset, done, close, rotate and back;
     * onClick tells them apart by view id.
     */
    private void initViews() {

        cropLayout = (RelativeLayout) findViewById(R.id.crop_it);

        resetLayout = (LinearLayout) findViewById(R.id.reset);
        resetLayout.setOnClickListener(this);

        doneLayout = (LinearLayout) findViewById(R.id.done);
        doneLayout.setOnClickListener(this);

        closeLayout = (RelativeLayout) findViewById(R.id.closeView);
        closeLayout.setOnClickListener(this);

        imageView = (ImageView) findViewById(R.id.our_image);

        rotateLayout = (LinearLayout) findViewById(R.id.rotate);
        rotateLayout.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);

        // INVISIBLE rather than GONE keeps rootLayout measured and laid out, so it already has the
        // width and height that createMaskedBitmap reads.
        rootLayout.setVisibility(View.INVISIBLE);

        resetText = (TextView) findViewById(R.id.tv_reset);
        resetIcon = (ImageView) findViewById(R.id.iv_reset);

        doneText = (TextView) findViewById(R.id.tv_done);
        doneIcon = (ImageView) findViewById(R.id.iv_done);

        rotateText = (TextView) findViewById(R.id.tv_rotate);
        rotateIcon = (ImageView) findViewById(R.id.iv_rotate);

        tintIcons();

    }

    /**
     * Paints all three toolbar icons and labels white; each onClick case calls it before coloring
     * its own button.
     */
    private void tintIcons() {
        resetIcon.setColorFilter(getResources().getColor(R.color.white));
        resetText.setTextColor(getResources().getColor(R.color.white));
        rotateIcon.setColorFilter(getResources().getColor(R.color.white));
        rotateText.setTextColor(getResources().getColor(R.color.white));
        doneIcon.setColorFilter(getResources().getColor(R.color.white));
        doneText.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Shows a dialog, then after 100 ms on the main thread dismisses it, builds the final cut-out
     * and leaves for the next screen.
     */
    private void saveImage() {
        progressDialog = ProgressDialog.show(FreeCropActivity.this, "Please Wait", "Image is saving");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();

                // Builds the mask again at rootLayout's size and stores it in the static
                // BitmapStore.image; the applyCrop result is screen-sized and is only shown in
                // imageView.
                BitmapStore.image = createMaskedBitmap(rootLayout);
                // Clearing the preview and swapping in a fresh CropView lets the screen start over
                // if the user comes back.
                imageView.setImageBitmap(null);
                setupCropView();

                // When the ad is shown, JungleActivity is started from the listener's onAdClosed
                // instead, so both paths reach the same screen.
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                }else {
                    startActivity(new Intent(FreeCropActivity.this, JungleActivity.class));
                }
            }
        },100);
    }

    /**
     * imageWidth and imageHeight end up holding the fitted size computed in onCreate; screenWidth
     * and screenHeight are full display pixels and size the applyCrop canvas.
     */
    private Uri imageUri;
    private int imageHeight, imageWidth;
    private int screenHeight, screenWidth;

    /**
     * Sizing cropLayout to the current bitmap makes touch coordinates inside the CropView equal
     * bitmap pixels. The old CropView is then replaced by one built on the current bitmap, which
     * matters after rotate changes it.
     */
    private void setupCropView() {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropLayout.getLayoutParams();
        params.height = bitmap.getHeight();
        params.width = bitmap.getWidth();
        cropLayout.setLayoutParams(params);
        cropLayout.removeView(cropView);
        cropView = new CropView(FreeCropActivity.this, bitmap);
        cropLayout.addView(cropView);


    }

    /**
     * Draws a preview of the cut into imageView. true selects SRC_IN to keep the inside of the
     * trace, and false selects SRC_OUT to keep the outside, the same way createMaskedBitmap does.
     */
    public void applyCrop(boolean complete) {

        // The canvas is the full display size and the bitmap is drawn at its top-left, so the area
        // beyond the bitmap stays transparent.
        Bitmap croppedImage = Bitmap.createBitmap(screenWidth,screenHeight, bitmap.getConfig());

        Canvas canvas = new Canvas(croppedImage);
        Paint paint = new Paint();
        BlurMaskFilter filter = new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(filter);
        paint.setAntiAlias(true);
        Path p = new Path();

        // The path starts at the first traced point and joins the CropView points in order. The
        // points are in crop-view pixels, which equal bitmap pixels because setupCropView sizes
        // the layout to the bitmap.
        p.moveTo(CropView.points.get(0).x, CropView.points.get(0).y);
        for (int i = 0; i < CropView.points.size(); i++) {
            p.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);
        }
        System.out.println("points" + CropView.points.size());

        canvas.drawPath(p, paint);
        if (complete)
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        else
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        canvas.drawBitmap(bitmap, 0, 0, paint);
        imageView.setImageBitmap(croppedImage);


    }
        private ImageView backButton;
    /**
     * The layout's back button calls this as well, so both end in the default handling, which
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Dispatches toolbar taps by view id. Reset and rotate both clear the preview and rebuild the
     * CropView, and rotate turns the bitmap first.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.reset:
                tintIcons();
                resetIcon.setColorFilter(getResources().getColor(R.color.white));
                resetText.setTextColor(getResources().getColor(R.color.white));
                imageView.setImageBitmap(null);
                setupCropView();
                break;
            case R.id.rotate:
                tintIcons();
                rotateIcon.setColorFilter(getResources().getColor(R.color.white));
                rotateText.setTextColor(getResources().getColor(R.color.white));

                rotation=90;
                bitmap=rotateBitmap(bitmap,rotation);
                imageView.setImageBitmap(null);
                setupCropView();
                break;
            case R.id.done:
                tintIcons();
                doneIcon.setColorFilter(getResources().getColor(R.color.white));
                doneText.setTextColor(getResources().getColor(R.color.white));
                // Made visible before the point check, so it shows even when no trace exists, and
                // the snackbar below is anchored to it.
                rootLayout.setVisibility(View.VISIBLE);
                // With no traced points there is no path to build, so the user is asked to trace
                // first and no crop runs.
                if (CropView.points.size() == 0) {

                    Snackbar snackbar = Snackbar.make(rootLayout, "Please Crop it", Snackbar.LENGTH_SHORT);
                    // snackbar_text is the Material Snackbar's message view; it is recolored white
                    // here.
                    TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    tv.setTextColor(Color.WHITE);
                    snackbar.show();
                    break;

                } else {

                    // The value picks which side of the outline survives: true keeps the inside
                    // and false keeps the outside.
                    boolean complete = CropView.isComplete();
                    System.out.println("boolean_value" + complete);
                    applyCrop(complete);
                    saveImage();

                }

                break;

            case R.id.closeView:
                // Only hides closeLayout; nothing on this screen shows it again.
                closeLayout.setVisibility(View.GONE);

                break;

            case R.id.back:
                onBackPressed();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        imageUri = Uri.parse(getIntent().getStringExtra("uri_img"));

        // Try-with-resources closes the stream after decoding, and also when reading fails.
        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
            BitmapStore.bitmap = BitmapFactory.decodeStream(in);

        } catch (IOException e) {
            // A photo that can't be opened closes the screen, so no earlier photo is edited.
            e.printStackTrace();
            Toast.makeText(this, "Image can't be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // BitmapStore.bitmap is not reassigned below, so it keeps the decoded size while this
        // field takes the scaled copy.
        bitmap = BitmapStore.bitmap;


        initViews();

        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // The available area is the full width less 1 dp and the height less 60 dp. At density 2.0
        // on a 1080x1920 screen that gives 1078x1800.
        int TotalWidth=screenWidth - (int) (1 * getResources().getDisplayMetrics().density);
        int TotalHeight = screenHeight - (int) (60f * getResources().getDisplayMetrics().density);

        // Grow or shrink the image in steps until it fits the available screen area
        if (imageWidth < TotalWidth && imageHeight < TotalHeight) {

            // The image grows 10% per step until the width reaches TotalWidth - 20 or the height
            // reaches TotalHeight, or the next step would pass TotalWidth or TotalHeight. For
            // example, 500x400 becomes 550x440, then 605x484. The int cast truncates each step.
            while (imageWidth < TotalWidth - 20 && imageHeight < TotalHeight
                    && imageWidth * 1.1 <= TotalWidth && imageHeight * 1.1 <= TotalHeight) {

                imageWidth = (int) (imageWidth * 1.1);
                imageHeight = (int) (imageHeight * 1.1);

                System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
            }

            // The scale is applied once, from the decoded bitmap to the final size, so truncation
            // only affects the computed numbers and not the pixels repeatedly.
            bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
            System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);

        } else {

            // Entered when either side is at least the available size. Each step takes 90% of both
            // sides, truncated, until neither side exceeds the area. With 1078x1800, a 2000x1500
            // photo goes 1800x1350, 1620x1215, 1458x1093, 1312x983, 1180x884, 1062x795.
            while (true) {

                if (imageWidth > TotalWidth || imageHeight > TotalHeight) {

                    imageWidth = (int) (imageWidth * 0.9);
                    imageHeight = (int) (imageHeight * 0.9);

                    System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);

                } else {
                    bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
                    System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
                    break;
                }
            }
        }

        // Built after scaling so that cropLayout takes the fitted size.
        setupCropView();

        /*Ad Integration*/
        interstitialAd = new InterstitialAd(FreeCropActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.admob_Interstitial));
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        // Loading starts here so an ad may be ready by the time done is pressed; saveImage checks
        // isLoaded and skips the ad otherwise.
        interstitialAd.loadAd(adRequestInterstitial);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void e() { }

            // A failed load leaves isLoaded false, so saveImage opens JungleActivity directly.
            @Override
            public void onAdFailedToLoad(int i) {

            }

            // Runs once a shown ad is dismissed, and this is where the ad path opens the next
            // screen.
            @Override
            public void onAdClosed() {
                // Load next interstitial.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                startActivity(new Intent(FreeCropActivity.this, JungleActivity.class));
            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
