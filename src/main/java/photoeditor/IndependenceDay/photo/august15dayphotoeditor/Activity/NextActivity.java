/*
 * Runs the editing screen: the image left in BitmapStore.resultImage is shown in a square frame,
 * and the user toggles three panels to add movable stickers, styled text or a tinted overlay.
 * Opening one panel hides the other two. Pressing done takes stickers out of edit mode, then
 * SaveImageTask captures the frame on the UI thread into BitmapStore.bitmap, cropped to its
 * non-transparent pixels, and writes it as a JPEG in the background, recording the path in
 * BitmapStore.imagePath. A non-cancelable dialog shows progress, and its button shows a loaded
 * interstitial or opens ShareActivity directly; closing the ad also opens ShareActivity. A banner
 * sized to the screen width loads in onCreate and is destroyed in onDestroy.
 */
package photoeditor.IndependenceDay.photo.august15dayphotoeditor.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import photoeditor.IndependenceDay.photo.august15dayphotoeditor.R;
import photoeditor.IndependenceDay.photo.august15dayphotoeditor.SubFile.BitmapStore;
import photoeditor.IndependenceDay.photo.august15dayphotoeditor.SubFile.StickerTextView;
import photoeditor.IndependenceDay.photo.august15dayphotoeditor.View.HorizontalListView;

import adapter.OverlayAdapter;
import adapter.StickerAdapter;

import ads.BannerRequest;
import ads.BannerView;

import colordialog.ColorClickListener;
import colordialog.ColorDialogBuilder;

import colorwheel.ColorSelectListener;
import colorwheel.ColorWheelView;

import editor.EditCallback;
import editor.FontAdapter;
import editor.Fonts;
import editor.StickerView;

import model.OverlayItem;

/**
 * Editing screen: lays stickers, text and an overlay over BitmapStore.resultImage, then captures and
 * saves the result.
 */
public class NextActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Container that is sized to a square of the screen width in findViews and receives every
	 * added sticker; its drawing is what gets captured and saved.
	 */
	FrameLayout mainFrame;
	ImageView mainImage;
	
	ImageView backButton;
	
	LinearLayout stickerListLayout;
	LinearLayout textLayout;
	LinearLayout overlayLayout;
	
	LinearLayout overlayButton;
	LinearLayout stickerButton;
	LinearLayout textButton;
	LinearLayout doneButton;
	
	HorizontalListView fontList;
	HorizontalListView overlayList;
	HorizontalListView stickerList;
	
	EditText textEdit;
	ImageView colorButton;
	ImageView okButton;
	
	/**
	 * Receives each confirmed text entry through addText, with the typeface and colour selected at
	 * that moment.
	 */
	StickerTextView stickerTextView;
	
	private InterstitialAd interstitialAd;
    FontAdapter fontAdapter;

    ArrayList<OverlayItem> overlays;
	ArrayList<Typeface> fonts;
	ArrayList<Integer> stickerResIds;
	/**
	 * Stickers in the order they were added; onDelete removes an entry and onTop moves one to the
	 * end.
	 */
	ArrayList<View> stickerViews = new ArrayList<>();
	
	Integer selectedStickerRes;
	Typeface selectedTypeface;

    /**
     * The sticker last put into edit mode, or null before the first sticker is added; switching
     * stickers turns the previous one's edit mode off first.
     */
    StickerView activeSticker;
	
	ImageView overlayImage;
	SeekBar overlaySeekBar;
	
	private Animation scaleUpAnimation, scaleDownAnimation;

    StickerAdapter stickerAdapter;
	
	String inputText;
	/**
	 * Called before any panel toggles and before saving, so the active sticker leaves edit mode;
	 * it does nothing while no sticker exists.
	 */
	EditCallback editCallback = new EditCallback() {
        @Override
        public void stopEditing() {
            if (activeSticker != null)
                activeSticker.setInEdit(false);
        }
    };

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap, then crops it to its
     * content. It needs a laid-out view, since createBitmap throws for a zero width or height. It
     * returns null when every pixel is transparent.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return this.cropToContent(bitmap);
    }
	
	Dialog saveDialog;
	LinearLayout savingLayout, savedLayout;
	Button saveButton;

    private FrameLayout adContainer;
    private BannerView bannerAd;

    /**
     * Writes the bitmap as a quality-100 JPEG into a folder named after the app under external
     * storage, with a file name taken from the current time to the second. imagePath is set before
     * writing and cleared on any exception, which is how onPostExecute tells success from failure.
     */
    private void saveBitmap(Bitmap bitmap) {
		String store;
		
		File root = Environment.getExternalStorageDirectory();
		File dir = new File(root.getAbsolutePath() + "/" + getString(R.string.app_name));
		dir.mkdirs();

		String date = "yyyyMMdd_HHmmss";
		SimpleDateFormat df = new SimpleDateFormat(date);
		String d = df.format(new Date()) + ".jpeg";
		File file = new File(dir, d);
		store = "file://" + root.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + d;
		BitmapStore.imagePath = root.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + d;

		try (FileOutputStream out = new FileOutputStream(file))
		{
			// If the capture was fully transparent, cropToContent returned null, so this call
			// throws NullPointerException, which the catch below handles like a write failure.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			
			// Asks the media scanner to index the new file so the gallery can list it.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(store));
            sendBroadcast(intent);
		}
        catch (Exception e) {
            e.printStackTrace();
            // No file was written, so there is none to share.
            BitmapStore.imagePath = null;
        }
    }
	
	@Override
	public void onClick(View v) 
	{
		// Dispatches every click sent to this listener; ids not handled here, such as the main
		// frame's, fall to default and do nothing.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.text:

            // Each panel button first takes the active sticker out of edit mode.
            editCallback.stopEditing();
			// Toggles the text panel; opening it hides the sticker and overlay panels.
			if(textLayout.getVisibility() == View.VISIBLE){
				textLayout.setVisibility(View.GONE);
				textLayout.startAnimation(scaleDownAnimation);
            }
			else{
				textLayout.setVisibility(View.VISIBLE);
				textLayout.startAnimation(scaleUpAnimation);
				stickerListLayout.setVisibility(View.GONE);
				overlayLayout.setVisibility(View.GONE);
			} 
			// The input box is cleared both when the panel opens and when it closes.
			textEdit.setText("");
			break;
			
		case R.id.sticker:

            editCallback.stopEditing();
			if(stickerListLayout.getVisibility() == View.VISIBLE){
				stickerListLayout.setVisibility(View.GONE);
				stickerListLayout.startAnimation(scaleDownAnimation);
            }
			else{
				stickerListLayout.setVisibility(View.VISIBLE);
				stickerListLayout.startAnimation(scaleUpAnimation);
				overlayLayout.setVisibility(View.GONE);
				textLayout.setVisibility(View.GONE);
			}
			// The sticker list and its click listener are rebuilt on every press, including the
			// press that hides the panel.
			setupStickerList();
			break;

		case R.id.overlay:

            editCallback.stopEditing();
			if(overlayLayout.getVisibility() == View.VISIBLE){
				overlayLayout.setVisibility(View.GONE);
				overlayLayout.startAnimation(scaleDownAnimation);
            }
			else{
				overlayLayout.setVisibility(View.VISIBLE);
				overlayLayout.startAnimation(scaleUpAnimation);
				stickerListLayout.setVisibility(View.GONE);
				textLayout.setVisibility(View.GONE);
			} 
			// The overlay items, the seek bar listener and the item listener are also recreated on
			// each press.
			initOverlays();
			overlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Divides progress by 650 to get alpha: progress 325 gives 0.5 and 650 gives a
					// fully opaque 1.0.
					overlayImage.setAlpha((float)progress/650);
				}
			});
			overlayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The position indexes the list just built in initOverlays, whose entry 0 is
					// the transnone drawable.
					overlayImage.setImageResource(overlays.get(arg2).getResId());
				}
			});
			break;

		case R.id.done:

			// Edit mode is turned off and the panels hidden before the task's onPreExecute
			// captures the frame, so stickers are drawn out of edit mode.
			editCallback.stopEditing();
			hideEditPanels();
			new SaveImageTask().execute();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Hides all three panels without animation; used after text is confirmed and before saving.
	 */
	public void hideEditPanels(){
		stickerListLayout.setVisibility(View.GONE);
		overlayLayout.setVisibility(View.GONE);
		textLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// setContentView must come before setupTextPanel and findViews, because both look up
		// views. setupTextPanel assigns textLayout, which onClick later toggles.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_next);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setupTextPanel();
		findViews();

		// Also builds the save dialog that SaveImageTask shows, so it has to run before done can
		// be pressed.
		setupInterstitial();

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        bannerAd = new BannerView(this);
        bannerAd.setAdUnitId(getString(R.string.admob_banner));
        adContainer.addView(bannerAd);
        loadBannerAd();
	}

	/**
	 * Converts the screen width from pixels to density-independent units for the banner: 1080 px
	 * at density 2.75 gives 392 after truncation.
	 */
	private AdSize getAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		int adWidth = (int) (widthPixels / density);
		return AdSize.a(this, adWidth);
	}

	private void loadBannerAd() {
		BannerRequest adRequest = new BannerRequest.Builder()
				.build();

		AdSize adSize = getAdSize();
		bannerAd.setAdSizes(adSize, AdSize.g);
		bannerAd.loadAd(adRequest);
	}

	
	/**
	 * Binds the screen's views and click listeners, and sizes the frame and overlay image as
	 * squares of the screen width, e.g. 1080 x 1080 px on a 1080 px wide screen.
	 */
	private void findViews()
	{
		mainImage = (ImageView) findViewById(R.id.main_image);
		// Shows the image the previous screen left in BitmapStore.resultImage.
		mainImage.setImageBitmap(BitmapStore.resultImage);
		
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		textButton = (LinearLayout) findViewById(R.id.text);
		textButton.setOnClickListener(this);

		doneButton = (LinearLayout) findViewById(R.id.done);
		doneButton.setOnClickListener(this);

		stickerButton = (LinearLayout) findViewById(R.id.sticker);
		stickerButton.setOnClickListener(this);

		stickerListLayout = (LinearLayout) findViewById(R.id.liststicker);
		stickerList = (HorizontalListView) findViewById(R.id.fmsticker);
		
		mainFrame = (FrameLayout) findViewById(R.id.main_frame);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		int screenWidth = displaymetrics.widthPixels;
		
		mainFrame.getLayoutParams().width = screenWidth;
		mainFrame.getLayoutParams().height = screenWidth;
		
		mainFrame.setOnClickListener(this);
		
		overlayButton = (LinearLayout) findViewById(R.id.overlay);
		overlayButton.setOnClickListener(this);
		
		overlaySeekBar = (SeekBar) findViewById(R.id.overlay_seekbar);
		overlayImage = (ImageView) findViewById(R.id.overlayimage);
		
		overlayImage.getLayoutParams().width = screenWidth;
		overlayImage.getLayoutParams().height = screenWidth;
		
		overlayList = (HorizontalListView) findViewById(R.id.fmoverlay);
		
		overlayLayout = (LinearLayout) findViewById(R.id.overlay_list);
		
		// Both animations are loaded once and shared by all three panels.
		scaleUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up);
		scaleDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down);
	}
	
	
	/**
	 * Starts loading the interstitial, well before the save dialog's button can show it, and
	 * builds that dialog with its in-progress and done layouts.
	 */
	private void setupInterstitial() {
		interstitialAd = new InterstitialAd(NextActivity.this);
		interstitialAd.setAdUnitId(getString(R.string.admob_Interstitial));
		AdRequest ar = new AdRequest.Builder().build();
		interstitialAd.loadAd(ar);

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int error) {
			}

			@Override
			public void onAdClosed() {
				// A new ad is requested before leaving, then ShareActivity opens, so the ad path
				// ends on the same screen as the no-ad path.
				interstitialAd.loadAd(new AdRequest.Builder().build());
				Intent next = new Intent(NextActivity.this, ShareActivity.class);
				startActivity(next);
			}

			@Override
			public void c() {
			}

			@Override
			public void d() {
			}

			@Override
			public void e() {
			}
		});


		saveDialog = new Dialog(NextActivity.this, R.style.Theme_Dialog);

		saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable: the dialog closes only through its save button, or through onPostExecute
		// when saving fails.
		saveDialog.setCancelable(false);
		saveDialog.setContentView(R.layout.save_dialog);

		// lin1 is the in-progress state and lin2 the done state; SaveImageTask switches between
		// them.
		savingLayout = (LinearLayout) saveDialog.findViewById(R.id.lin1);
		savedLayout = (LinearLayout) saveDialog.findViewById(R.id.lin2);
		
		saveButton = (Button) saveDialog.findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveDialog.dismiss();
				// When isLoaded() is false or no ad exists, ShareActivity is opened directly.
				if (interstitialAd != null && interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else {
					Intent next = new Intent(NextActivity.this, ShareActivity.class);
					startActivity(next);
				}
			}
		});
		
	}

	/**
	 * Builds a new adapter over freshly created ids each time. Tapping an item creates a
	 * StickerView for that drawable, adds it to the frame, records it in stickerViews and makes it
	 * the active sticker.
	 */
	private void setupStickerList() {
		initStickerIds();
		stickerAdapter = new StickerAdapter(this, stickerResIds);
		stickerList.setAdapter(stickerAdapter);
		stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Turns the previous sticker's edit mode off before switching, so only the new sticker
			// is left editable by this path.
			private void setActiveSticker(StickerView sticker) {
				if (activeSticker != null) {
					activeSticker.setInEdit(false);
                }
				activeSticker = sticker;
				sticker.setInEdit(true);
			}

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				final StickerView sticker = new StickerView(NextActivity.this);

				selectedStickerRes = stickerResIds.get(index);
				sticker.setImageResource(selectedStickerRes);

				sticker.setOperationListener(
						new StickerView.OperationListener() {
							@Override
							public void onDelete() {
								// Removes the sticker from both the list and the frame, so no
								// reference to a deleted sticker stays in this activity.
								stickerViews.remove(sticker);
								mainFrame.removeView(sticker);
							}

							@Override
							public void onEdit(StickerView sticker) {
								// activeSticker is set by setActiveSticker right after a sticker
								// is added, so it is non-null before any sticker can report an
								// edit.
								activeSticker.setInEdit(false);
								activeSticker = sticker;
								activeSticker.setInEdit(true);
							}

							@Override
							public void onTop(StickerView sticker) {
								// Moves the sticker to the end of stickerViews: with [A, B, C],
								// onTop(A) gives [B, C, A], while a sticker that is already last
								// stays in place.
								int position = stickerViews.indexOf(sticker);
								if (position != stickerViews.size() - 1) {
									stickerViews.add(stickerViews.remove(position));
								}
							}
						});

				// Each sticker view spans the whole frame.
				mainFrame.addView(sticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
				stickerViews.add(sticker);

				setActiveSticker(sticker);
			}
		});
    }

	/**
	 * Fills 33 drawables in a fixed order; the position passed to onItemClick indexes this list.
	 */
	private void initStickerIds() 
	{
		stickerResIds = new ArrayList<>();

		stickerResIds.add(R.drawable.stickers_1);
		stickerResIds.add(R.drawable.stickers_2);
		stickerResIds.add(R.drawable.stickers_3);
		stickerResIds.add(R.drawable.stickers_4);
		stickerResIds.add(R.drawable.stickers_5);
		stickerResIds.add(R.drawable.stickers_6);
		stickerResIds.add(R.drawable.stickers_7);
		stickerResIds.add(R.drawable.stickers_8);
		stickerResIds.add(R.drawable.stickers_9);
		stickerResIds.add(R.drawable.stickers_10);
		stickerResIds.add(R.drawable.stickers_11);
		stickerResIds.add(R.drawable.stickers_12);
        stickerResIds.add(R.drawable.stickers_13);
        stickerResIds.add(R.drawable.stickers_14);
        stickerResIds.add(R.drawable.stickers_15);
        stickerResIds.add(R.drawable.stickers_16);
        stickerResIds.add(R.drawable.stickers_17);
        stickerResIds.add(R.drawable.stickers_18);
        stickerResIds.add(R.drawable.stickers_19);
        stickerResIds.add(R.drawable.stickers_20);
        stickerResIds.add(R.drawable.stickers_21);
        stickerResIds.add(R.drawable.stickers_22);
        stickerResIds.add(R.drawable.stickers_23);
        stickerResIds.add(R.drawable.stickers_24);
        stickerResIds.add(R.drawable.stickers_25);
        stickerResIds.add(R.drawable.stickers_26);
        stickerResIds.add(R.drawable.stickers_27);
        stickerResIds.add(R.drawable.stickers_28);
        stickerResIds.add(R.drawable.stickers_29);
        stickerResIds.add(R.drawable.stickers_30);
        stickerResIds.add(R.drawable.stickers_31);
        stickerResIds.add(R.drawable.stickers_32);
        stickerResIds.add(R.drawable.stickers_33);
	}
	
	/**
	 * Fills 34 typefaces; a position in fontList maps to this order.
	 */
	private void initFonts(){
        fonts = new ArrayList<>();
        fonts.add(Fonts.getFont1(getApplicationContext()));
        fonts.add(Fonts.getFont2(getApplicationContext()));
        fonts.add(Fonts.getFont3(getApplicationContext()));
        fonts.add(Fonts.getFont4(getApplicationContext()));
        fonts.add(Fonts.getFont5(getApplicationContext()));
        fonts.add(Fonts.getFont6(getApplicationContext()));
        fonts.add(Fonts.getFont7(getApplicationContext()));
        fonts.add(Fonts.getFont8(getApplicationContext()));
        fonts.add(Fonts.getFont9(getApplicationContext()));
        fonts.add(Fonts.getFont10(getApplicationContext()));
        fonts.add(Fonts.getFont11(getApplicationContext()));
        fonts.add(Fonts.getFont12(getApplicationContext()));
        fonts.add(Fonts.getFont13(getApplicationContext()));
        fonts.add(Fonts.getFont14(getApplicationContext()));
        fonts.add(Fonts.getFont15(getApplicationContext()));
        fonts.add(Fonts.getFont16(getApplicationContext()));
        fonts.add(Fonts.getFont17(getApplicationContext()));
        fonts.add(Fonts.getFont18(getApplicationContext()));
        fonts.add(Fonts.getFont19(getApplicationContext()));
        fonts.add(Fonts.getFont20(getApplicationContext()));
        fonts.add(Fonts.getFont21(getApplicationContext()));
        fonts.add(Fonts.getFont22(getApplicationContext()));
        fonts.add(Fonts.getFont23(getApplicationContext()));
        fonts.add(Fonts.getFont24(getApplicationContext()));
        fonts.add(Fonts.getFont25(getApplicationContext()));
        fonts.add(Fonts.getFont26(getApplicationContext()));
        fonts.add(Fonts.getFont27(getApplicationContext()));
        fonts.add(Fonts.getFont28(getApplicationContext()));
        fonts.add(Fonts.getFont29(getApplicationContext()));
        fonts.add(Fonts.getFont30(getApplicationContext()));
        fonts.add(Fonts.getFont31(getApplicationContext()));
        fonts.add(Fonts.getFont32(getApplicationContext()));
        fonts.add(Fonts.getFont33(getApplicationContext()));
        fonts.add(Fonts.getFont34(getApplicationContext()));
    }

	/**
	 * Builds 14 entries, transnone first and then overlays 1 to 13, and replaces the list's
	 * adapter on each call.
	 */
	private void initOverlays(){
        overlays = new ArrayList<>();
        overlays.add(new OverlayItem(R.drawable.transnone));
        overlays.add(new OverlayItem(R.drawable.overlay_1));
        overlays.add(new OverlayItem(R.drawable.overlay_2));
        overlays.add(new OverlayItem(R.drawable.overlay_3));
        overlays.add(new OverlayItem(R.drawable.overlay_4));
        overlays.add(new OverlayItem(R.drawable.overlay_5));
        overlays.add(new OverlayItem(R.drawable.overlay_6));
        overlays.add(new OverlayItem(R.drawable.overlay_7));
        overlays.add(new OverlayItem(R.drawable.overlay_8));
        overlays.add(new OverlayItem(R.drawable.overlay_9));
        overlays.add(new OverlayItem(R.drawable.overlay_10));
        overlays.add(new OverlayItem(R.drawable.overlay_11));
        overlays.add(new OverlayItem(R.drawable.overlay_12));
        overlays.add(new OverlayItem(R.drawable.overlay_13));
        
        overlayList.setAdapter(new OverlayAdapter(this, overlays));
    }

	private void setupTextPanel()
	{
		// Fonts are loaded before the adapter is built, and the typeface defaults to
		// Typeface.DEFAULT so OK works even if no font is tapped.
		initFonts();
		
		selectedTypeface = Typeface.DEFAULT;
		
		stickerTextView = (StickerTextView) findViewById(R.id.stickerText);
		textLayout = (LinearLayout) findViewById(R.id.linText);
		
		textEdit = (EditText) findViewById(R.id.t_edtText);
		colorButton = (ImageView) findViewById(R.id.t_color);
		okButton = (ImageView) findViewById(R.id.t_ok);
		
		fontList = (HorizontalListView) findViewById(R.id.t_font);
		
		fontAdapter = new FontAdapter(this, fonts, "Font");
		fontList.setAdapter(fontAdapter);

		fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) 
			{
				// Stores the chosen font for addText and previews it in the input box.
				selectedTypeface = fonts.get(arg2);
				textEdit.setTypeface(fonts.get(arg2));
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				inputText = textEdit.getText().toString();
				
				// Empty or null input adds nothing; the panels are hidden either way.
				if(!TextUtils.isEmpty(inputText))
				{
					stickerTextView.addText(inputText, selectedTypeface, textColor);
				}
				
				hideEditPanels();
			}
		});

		colorButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ColorDialogBuilder builder = ColorDialogBuilder.with(NextActivity.this);
				builder.setTitle("Choose color");
				builder.initialColor(selectedColor);
				builder.wheelType(ColorWheelView.WheelType.FLOWER);
				builder.density(12);
				builder.setOnColorSelectedListener(new ColorSelectListener() {
                    @Override
                    public void onColorSelected(int x) {
                    }
                });
				builder.setPositiveButton("ok", new ColorClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // This parameter named selectedColor shadows the field, so the chosen
                        // colour goes only into textColor and the input box preview.
                        textColor = selectedColor;
                        textEdit.setTextColor(textColor);
                    }
                });
				builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
				builder.build().show();
			}
		});
	}
	
	/**
	 * The dialog opens on opaque white.
	 */
	private int selectedColor = Color.WHITE;
	/**
	 * Colour passed to addText for new text; set by the colour dialog's positive button and kept
	 * between entries.
	 */
	int textColor = Color.WHITE;
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only delegates to the superclass; this screen starts its next activity with
		// startActivity, not for a result.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	
	/**
	 * Works in three steps: onPreExecute on the UI thread shows the dialog and captures the frame,
	 * doInBackground writes the file, and onPostExecute on the UI thread reports the outcome.
	 */
	public class SaveImageTask extends AsyncTask<Void , Void , Void>
	{
		@SuppressWarnings("deprecation")
		@Override
		protected Void doInBackground(Void... params) 
		{
			// Reads the bitmap captured in onPreExecute, which AsyncTask runs before
			// doInBackground.
			saveBitmap(BitmapStore.bitmap);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A null path means saveBitmap failed, so the dialog is closed and a toast shown
			// instead of the done state.
			if (BitmapStore.imagePath == null) {
				saveDialog.dismiss();
				Toast.makeText(NextActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
				return;
			}
			
			savedLayout.setVisibility(View.VISIBLE);
			savingLayout.setVisibility(View.GONE);

		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Resets the dialog to its in-progress state, since the same dialog is reused on every
			// save.
			savingLayout.setVisibility(View.VISIBLE);
			savedLayout.setVisibility(View.GONE);
			saveDialog.show();
            // Views are drawn on the UI thread. This replaces the shared bitmap with the cropped
            // capture, so later screens see the edited image.
            BitmapStore.bitmap = captureView(mainFrame);
		}
		
	}

    // Crops the bitmap to the bounds of its non-transparent pixels; returns null if all are transparent.
    Bitmap cropToContent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // left and top start past the far edges, and right and bottom start at -1, so the first
        // pixel with any alpha sets all four bounds.
        int top = height;
        int bottom = -1;
        int left = width;
        int right = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Extracts alpha; the mask is needed because >> sign-extends, e.g. 0xFF000000 >>
                // 24 is -1, which masks to 255.
                if (((bitmap.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }
        // No pixel had alpha above 0, so the bounds never moved and right is still below left.
        if (right < left || bottom < top) {
            return null;
        }
        // The bounds are inclusive, hence the +1: content pixels at (1, 0) and (2, 2) give a 2 x 3
        // crop starting at (1, 0).
        return Bitmap.createBitmap(bitmap, left, top, (right - left) + 1, (bottom - top) + 1);
    }

	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The banner is destroyed before super.onDestroy; the null check skips this when no banner
		// was created.
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		super.onDestroy();
	}

}
