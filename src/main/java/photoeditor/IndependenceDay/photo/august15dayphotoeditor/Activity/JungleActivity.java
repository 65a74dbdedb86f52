/*
 * Builds the photo-composing screen. The picture handed over in BitmapStore.image is shown on a
 * touch-movable layer over a selectable background, with a second movable sticker layer above it.
 * Every toolbar click goes to onClick, which can toggle the horizontal sticker and background
 * lists (rebuilding them each time), open a color wheel for a plain background, or launch the
 * eraser screen, whose return rebuilds the working bitmap. The done path hides the lists and
 * captures the square frame layout into BitmapStore.resultImage, trimming any fully transparent
 * border. It then writes the capture as Temp.jpeg on external storage in the background and opens
 * NextActivity. A banner ad sized to the screen width is loaded in onCreate and destroyed with the
 * activity.
 */
package photoeditor.IndependenceDay.photo.august15dayphotoeditor.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import adapter.ImageItemAdapter;
import model.ImageItem;
import photoeditor.IndependenceDay.photo.august15dayphotoeditor.MyTouch.ImageTouchListener;
import photoeditor.IndependenceDay.photo.august15dayphotoeditor.R;
import photoeditor.IndependenceDay.photo.august15dayphotoeditor.SubFile.BitmapStore;
import photoeditor.IndependenceDay.photo.august15dayphotoeditor.View.HorizontalListView;

import ads.BannerView;

import editor.EditCallback;
import editor.StickerView;

/**
 * Registered as the click listener of the toolbar buttons and the main frame, so each click is
 * dispatched by view id in onClick.
 */
public class JungleActivity extends Activity implements
		View.OnClickListener {

	private BannerView googleBanner;
	private FrameLayout bannerContainer;
	/**
	 * Static, so it is shared by every instance of this activity; onCreate copies
	 * BitmapStore.image into it, and createTransparentBitmap and refreshMainImage read it.
	 */
	public static Bitmap bmp = null;
	/**
	 * Pixel height of bmp, paired with wt below; both are read once in onCreate and used by
	 * createTransparentBitmap, and they are not re-read when returning from the eraser.
	 */
	private int ht;
	ImageView back;
	int wt;
	int currentColor = Color.WHITE;
	ArrayList<ImageItem> listSticker;
	LinearLayout eraser_button, bike_button, done, frame_button;
	Button color_button;
	/**
	 * Holds the result of createTransparentBitmap, rebuilt in onCreate and again after the eraser
	 * returns.
	 */
	Bitmap transparentBitmap = null;
	ImageView frameImageView3;
	RadioButton radiophoto, radiobike;
	private Animation scaleUp;
	private Animation scaleDown;
	HorizontalListView stickersList, framesList;
	ArrayList<ImageItem> listFrameItems;
	FrameLayout bgLayout;
	LinearLayout listbike, listframe;

	StickerView currentView;

	/**
	 * Leaves edit mode on whichever sticker view is current, if any; the done button calls it
	 * before capturing.
	 */
	EditCallback callback = new EditCallback() {
		@Override
		public void stopEditing() {
			if (currentView != null) {
				currentView.setInEdit(false);
			}
		}
	};

	ImageView mainImage, stickerImage;

	// Crops the bitmap to the bounds of its non-transparent pixels; null if there are none.
	Bitmap trimTransparent(Bitmap bmp) {
		int imgHeight = bmp.getHeight();
		int imgWidth = bmp.getWidth();

		// Bounds start inverted (left past the last column, right before the first) so the first
		// visible pixel sets all four; if no pixel is visible they stay inverted.
		int left = imgWidth, right = -1, top = imgHeight, bottom = -1;

		for (int i = 0; i < imgHeight; i++) {
			for (int j = 0; j < imgWidth; j++) {
				// The top byte of an ARGB pixel is alpha; any alpha above zero, however faint,
				// counts as content.
				if (((bmp.getPixel(j, i) >> 24) & 0xFF) > 0) {

					if (j < left)
						left = j;

					if (j > right)
						right = j;

					if (i < top)
						top = i;

					if (i > bottom)
						bottom = i;
				}
			}
		}

		if (right < left || bottom < top) {
			return null;
		}

		// Width and height are inclusive spans: visible pixels in columns 10 to 19 and rows 5 to 7
		// give a 10 by 3 crop starting at (10, 5).
		return Bitmap.createBitmap(bmp, left, top, right-left+1, bottom-top+1);
	}

	/**
	 * Closes both item strips without animation, so neither shows in the capture taken on save.
	 */
	public void hideOption() {

		listbike.setVisibility(View.GONE);
		listframe.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the eraser screen started from onClick; on its return, whatever the
		// result code, the working bitmap is rebuilt from bmp and the main image is set back to
		// bmp.
		switch (requestCode) {
			case 1:
				transparentBitmap=createTransparentBitmap();
				flipHorizontal( transparentBitmap);
				refreshMainImage();
				break;
		}
	}

	/**
	 * Returns a new mirrored copy and leaves the source bitmap as it is, so the mirrored image
	 * exists only in the return value.
	 */
	private Bitmap flipHorizontal(Bitmap source)
	{
		android.graphics.Matrix m = new android.graphics.Matrix();

		// A scale of -1 on x mirrors each row left to right.
		m.preScale(-1, 1);

		Bitmap d = Bitmap.createBitmap(source,0,0,source.getWidth(),source.getHeight(),m,false);
		// DENSITY_DEFAULT is 160 dpi, so the copy is scaled as a medium-density bitmap when drawn.
		d.setDensity(DisplayMetrics.DENSITY_DEFAULT);
		return d;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.eraser:
				Intent i = new Intent(JungleActivity.this,EraseActivity.class);
				startActivityForResult(i,1);
				break;

			case R.id.back:

				finish();

				break;

			case R.id.bgcolor: {
				// The dialog's live-selection and cancel listeners do nothing; only the ok button
				// changes the background.
				colordialog.ColorDialogBuilder builder = colordialog.ColorDialogBuilder.with(this);
				builder.setTitle("Choose color");
				// currentColor starts as white and is the dialog's initial selection.
				builder.initialColor(currentColor);
				builder.wheelType(colorwheel.ColorWheelView.WheelType.FLOWER);
				builder.density(12);
				builder.setOnColorSelectedListener(new colorwheel.ColorSelectListener() {
					@Override
					public void onColorSelected(int selectedColor) {
					}
				});
				builder.setPositiveButton("ok", new colordialog.ColorClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
						// Clearing the background resource first drops the current frame drawable,
						// so the picked color fills the whole view.
						frameImageView3.setBackgroundResource(0);
						frameImageView3.setBackgroundColor(selectedColor);
					}
				});
				builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.build().show();
				break;
			}

				case R.id.bike:


				// Opening one strip closes the other, so at most one list is visible at a time.
				if (listbike.getVisibility() == View.VISIBLE) {
					listbike.setVisibility(View.GONE);
					listbike.startAnimation(scaleDown);
				} else {
					listbike.setVisibility(View.VISIBLE);
					listbike.startAnimation(scaleUp);
					listframe.setVisibility(View.GONE);
				}
				// The sticker list and its adapter are rebuilt on every tap, whether the strip was
				// just opened or just closed.
				setupbikeList();

				break;

			case R.id.frame:

					if (listframe.getVisibility() == View.VISIBLE) {
						listframe.setVisibility(View.GONE);
						listframe.startAnimation(scaleDown);
					} else {
						listframe.setVisibility(View.VISIBLE);
						listframe.startAnimation(scaleUp);
						listbike.setVisibility(View.GONE);
					}
					// As with stickers, the frame list is rebuilt on each tap in either direction.
					setupFrameList();

				break;
			case R.id.done:

				// stopEditing does nothing while currentView is null. Leaving edit mode and hiding
				// the lists first means the layout is captured in its non-editing state.
				callback.stopEditing();
				hideOption();
				// AsyncTask.execute must be called on the UI thread; the task's onPreExecute shows
				// the wait dialog and captures the layout before any file work starts.
				new SaveImageTask().execute();

				break;

		}
	}

	Dialog waitDialog;

	/**
	 * Runs in three steps: show the dialog and capture on the UI thread, write the JPEG on a
	 * background thread, then close the dialog and move to the next screen back on the UI thread.
	 */
	public class SaveImageTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			// The capture is stored in BitmapStore.resultImage, on the UI thread in onPreExecute,
			// before the JPEG is written. onPostExecute runs only after both steps return.
			saveTempJpeg(BitmapStore.resultImage);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The dialog is not cancelable, so this dismissal is what closes it.
			waitDialog.dismiss();

			// NextActivity starts even if writing the file failed, since saveTempJpeg only prints
			// its exceptions.
			startActivity(new Intent(JungleActivity.this, NextActivity.class));

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			waitDialog.show();
			BitmapStore.resultImage = captureView(bgLayout);
		}
	}

	/**
	 * Renders the view and all its children at their current on-screen size; the view must already
	 * be laid out, because a zero width or height makes Bitmap.createBitmap throw.
	 */
	private Bitmap captureView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		// The full capture is replaced by its trimmed copy, which is null when every pixel is
		// transparent.
		bitmap = trimTransparent(bitmap);
		return bitmap;
	}

	private void saveTempJpeg(Bitmap bitmap) {
		// The file goes in the root of external storage, and each save overwrites the same
		// Temp.jpeg.
		File path = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath());
		path.mkdirs();
		File file = new File(path, "Temp.jpeg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 100 keeps the most detail JPEG allows; JPEG stores no alpha, so transparent
			// pixels are flattened.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// BitmapStore.image must already be set by the previous screen; its size is read into wt
		// and ht right after initViews.
		bmp=BitmapStore.image;

		initViews();
		wt = bmp.getWidth();
		ht = bmp.getHeight();
		// Builds the working bitmap from bmp using wt and ht, so it must come after they are
		// assigned.
		transparentBitmap=createTransparentBitmap();
		flipHorizontal( transparentBitmap);
		refreshMainImage();
		// Must run before any save can start, because SaveImageTask shows and dismisses this
		// dialog.
		initWaitDialog();
		// The banner is added to its container before loading, so the ad renders in place once it
		// arrives.
		bannerContainer = (FrameLayout) findViewById(R.id.ad_view_container);
		googleBanner = new BannerView(this);
		googleBanner.setAdUnitId(getString(R.string.admob_banner));
		bannerContainer.addView(googleBanner);
		loadBanner();


	}

	private void initWaitDialog() {
		waitDialog = new Dialog(this, R.style.Theme_Dialog);
		waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		waitDialog.setCancelable(false);
		waitDialog.setContentView(R.layout.wait_dialog);
	}

	private void initViews() {

		frameImageView3 = (ImageView) findViewById(R.id.frame3);
		// Background starts with the same drawable found at position 1 of the frame list.
		frameImageView3.setBackgroundResource(R.drawable.nbg_1);

		mainImage = (ImageView) findViewById(R.id.main_image);
		mainImage.setImageBitmap(BitmapStore.image);

		// The photo layer is the one that moves under touch at start; the radio buttons move touch
		// handling to the sticker layer and back.
		mainImage
				.setOnTouchListener(new ImageTouchListener());
		stickerImage = (ImageView) findViewById(R.id.frame2);

		back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener(this);

		listbike = (LinearLayout) findViewById(R.id.listbike);
		stickersList = (HorizontalListView) findViewById(R.id.bikelist);

		listframe = (LinearLayout) findViewById(R.id.listframe);
		framesList = (HorizontalListView) findViewById(R.id.framelist);

		eraser_button = (LinearLayout) findViewById(R.id.eraser);
		eraser_button.setOnClickListener(this);

		bike_button = (LinearLayout) findViewById(R.id.bike);
		bike_button.setOnClickListener(this);

		frame_button = (LinearLayout) findViewById(R.id.frame);
		frame_button.setOnClickListener(this);

		done = (LinearLayout) findViewById(R.id.done);
		done.setOnClickListener(this);

		color_button = (Button) findViewById(R.id.bgcolor);
		color_button.setOnClickListener(this);
		bgLayout =(FrameLayout) findViewById(R.id.main_frame);
		DisplayMetrics d = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(d);
		int w = d.widthPixels;

		// square editing area as wide as the screen
		bgLayout.getLayoutParams().width = w;
		bgLayout.getLayoutParams().height = w;
		bgLayout.setOnClickListener(this);

		// These animations run when a strip opens or closes in onClick.
		scaleUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up);
		scaleDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down);

		radiophoto = (RadioButton)findViewById(R.id.radiophoto);
		radiobike = (RadioButton) findViewById(R.id.radiobike);

		// only the selected layer reacts to touch
		radiophoto.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					mainImage.setOnTouchListener(new ImageTouchListener());
					stickerImage.setOnTouchListener(null);
				}
			}
		});
		radiobike.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					stickerImage.setOnTouchListener(new ImageTouchListener());
					mainImage.setOnTouchListener(null);
				}
			}
		});
	}


	/**
	 * Output is 0.8 by 0.7 of bmp's size, while bmp is drawn scaled into a 0.9 by 0.9 rectangle at
	 * the origin, so its right and bottom parts are clipped: a 1000 by 800 bmp gives an 800 by 560
	 * bitmap holding a 900 by 720 drawing, losing 100 px on the right and 160 px at the bottom.
	 */
	private Bitmap createTransparentBitmap() {
		double wt1 = (wt * .8);
		double ht1 = (ht * .7);
		System.out.println();
		// The casts truncate, so a 999-pixel width gives 799, not 799.2.
		Bitmap evalBitmap = Bitmap.createBitmap((int) wt1, (int) ht1, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(evalBitmap);

		double w2 = wt * .9;
		double h2 = ht * .9;
		canvas.drawBitmap(
				bmp,
				null,
				new Rect(0, 0, (int)w2, (int)h2),
				new Paint());

		return evalBitmap;
	}

	@Override
	protected void onDestroy() {

		// The null check covers onCreate failing before the banner was created.
		if (googleBanner != null) googleBanner.destroy();
		super.onDestroy();

	}


	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	private AdSize getAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		// Ad widths are in density-independent pixels: 1080 px at density 3.0 gives 360.
		int adWidth = (int) (widthPixels / density);

		return AdSize.a(this, adWidth);
	}

	private void loadBanner()
	{
		ads.BannerRequest adRequest = new ads.BannerRequest.Builder()
				.build();

		AdSize adSize = getAdSize();

		// Set the ad sizes for the banner
		googleBanner.setAdSizes(adSize, AdSize.g);
		// Start loading the ad in the background.
		googleBanner.loadAd(adRequest);

	}

	/**
	 * Builds 41 entries: position 0 is transnone and positions 1 to 40 are nbg_1 to nbg_40. The
	 * list is replaced on each call.
	 */
	private void loadFrameItems() {

		listFrameItems = new ArrayList<ImageItem>();
		listFrameItems.add(new ImageItem(R.drawable.transnone));
		listFrameItems.add(new ImageItem(R.drawable.nbg_1));
		listFrameItems.add(new ImageItem(R.drawable.nbg_2));
		listFrameItems.add(new ImageItem(R.drawable.nbg_3));
		listFrameItems.add(new ImageItem(R.drawable.nbg_4));
		listFrameItems.add(new ImageItem(R.drawable.nbg_5));
		listFrameItems.add(new ImageItem(R.drawable.nbg_6));
		listFrameItems.add(new ImageItem(R.drawable.nbg_7));
		listFrameItems.add(new ImageItem(R.drawable.nbg_8));
		listFrameItems.add(new ImageItem(R.drawable.nbg_9));
		listFrameItems.add(new ImageItem(R.drawable.nbg_10));
		listFrameItems.add(new ImageItem(R.drawable.nbg_11));
		listFrameItems.add(new ImageItem(R.drawable.nbg_12));
		listFrameItems.add(new ImageItem(R.drawable.nbg_13));
		listFrameItems.add(new ImageItem(R.drawable.nbg_14));
		listFrameItems.add(new ImageItem(R.drawable.nbg_15));
		listFrameItems.add(new ImageItem(R.drawable.nbg_16));
		listFrameItems.add(new ImageItem(R.drawable.nbg_17));
		listFrameItems.add(new ImageItem(R.drawable.nbg_18));
		listFrameItems.add(new ImageItem(R.drawable.nbg_19));
		listFrameItems.add(new ImageItem(R.drawable.nbg_20));
		listFrameItems.add(new ImageItem(R.drawable.nbg_21));
		listFrameItems.add(new ImageItem(R.drawable.nbg_22));
		listFrameItems.add(new ImageItem(R.drawable.nbg_23));
		listFrameItems.add(new ImageItem(R.drawable.nbg_24));
		listFrameItems.add(new ImageItem(R.drawable.nbg_25));
		listFrameItems.add(new ImageItem(R.drawable.nbg_26));
		listFrameItems.add(new ImageItem(R.drawable.nbg_27));
		listFrameItems.add(new ImageItem(R.drawable.nbg_28));
		listFrameItems.add(new ImageItem(R.drawable.nbg_29));
		listFrameItems.add(new ImageItem(R.drawable.nbg_30));
		listFrameItems.add(new ImageItem(R.drawable.nbg_31));
		listFrameItems.add(new ImageItem(R.drawable.nbg_32));
		listFrameItems.add(new ImageItem(R.drawable.nbg_33));
		listFrameItems.add(new ImageItem(R.drawable.nbg_34));
		listFrameItems.add(new ImageItem(R.drawable.nbg_35));
		listFrameItems.add(new ImageItem(R.drawable.nbg_36));
		listFrameItems.add(new ImageItem(R.drawable.nbg_37));
		listFrameItems.add(new ImageItem(R.drawable.nbg_38));
		listFrameItems.add(new ImageItem(R.drawable.nbg_39));
		listFrameItems.add(new ImageItem(R.drawable.nbg_40));

	}

	private void setupFrameList() {
		loadFrameItems();
		final ImageItemAdapter frameAdapter =
				new ImageItemAdapter(this, listFrameItems);
		framesList.setAdapter(frameAdapter);

		framesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
				int frameId = listFrameItems.get(position).getImageResource();
				// Clearing first removes a solid color chosen in the color dialog; the tapped
				// drawable, including transnone at position 0, then becomes the background.
				frameImageView3.setBackground(null);
				frameImageView3.setBackgroundResource(frameId);

			}
		});
	}

	private void refreshMainImage() {
		// Shows bmp itself, not the working bitmap built by createTransparentBitmap.
		mainImage.setImageBitmap(bmp);
	}

	private void setupbikeList() {

		// Holds 50 entries with transnone first, so tapping position 0 puts the transnone drawable
		// on the sticker layer.
		listSticker = new ArrayList<ImageItem>();
		listSticker.add(new ImageItem(R.drawable.transnone));
		listSticker.add(new ImageItem(R.drawable.navratri_1));
		listSticker.add(new ImageItem(R.drawable.navratri_2));
		listSticker.add(new ImageItem(R.drawable.navratri_4));
		listSticker.add(new ImageItem(R.drawable.navratri_5));
		listSticker.add(new ImageItem(R.drawable.navratri_6));
		listSticker.add(new ImageItem(R.drawable.navratri_7));
		listSticker.add(new ImageItem(R.drawable.navratri_8));
		listSticker.add(new ImageItem(R.drawable.navratri_9));
		listSticker.add(new ImageItem(R.drawable.navratri_10));
		listSticker.add(new ImageItem(R.drawable.navratri_11));
		listSticker.add(new ImageItem(R.drawable.navratri_12));
		listSticker.add(new ImageItem(R.drawable.navratri_13));
		listSticker.add(new ImageItem(R.drawable.navratri_14));
		listSticker.add(new ImageItem(R.drawable.navratri_15));
		listSticker.add(new ImageItem(R.drawable.navratri_16));
		listSticker.add(new ImageItem(R.drawable.navratri_17));
		listSticker.add(new ImageItem(R.drawable.navratri_18));
		listSticker.add(new ImageItem(R.drawable.navratri_19));
		listSticker.add(new ImageItem(R.drawable.navratri_20));
		listSticker.add(new ImageItem(R.drawable.navratri_21));
		listSticker.add(new ImageItem(R.drawable.navratri_22));
		listSticker.add(new ImageItem(R.drawable.navratri_23));
		listSticker.add(new ImageItem(R.drawable.navratri_24));
		listSticker.add(new ImageItem(R.drawable.navratri_25));
		listSticker.add(new ImageItem(R.drawable.navratri_26));
		listSticker.add(new ImageItem(R.drawable.navratri_27));
		listSticker.add(new ImageItem(R.drawable.navratri_28));
		listSticker.add(new ImageItem(R.drawable.navratri_29));
		listSticker.add(new ImageItem(R.drawable.navratri_30));
		listSticker.add(new ImageItem(R.drawable.navratri_31));
		listSticker.add(new ImageItem(R.drawable.navratri_32));
		listSticker.add(new ImageItem(R.drawable.navratri_33));
		listSticker.add(new ImageItem(R.drawable.navratri_34));
		listSticker.add(new ImageItem(R.drawable.navratri_35));
		listSticker.add(new ImageItem(R.drawable.navratri_36));
		listSticker.add(new ImageItem(R.drawable.navratri_37));
		listSticker.add(new ImageItem(R.drawable.navratri_38));
		listSticker.add(new ImageItem(R.drawable.navratri_39));
		listSticker.add(new ImageItem(R.drawable.navratri_40));
		listSticker.add(new ImageItem(R.drawable.navratri_41));
		listSticker.add(new ImageItem(R.drawable.navratri_42));
		listSticker.add(new ImageItem(R.drawable.navratri_43));
		listSticker.add(new ImageItem(R.drawable.navratri_44));
		listSticker.add(new ImageItem(R.drawable.navratri_45));
		listSticker.add(new ImageItem(R.drawable.navratri_46));
		listSticker.add(new ImageItem(R.drawable.navratri_47));
		listSticker.add(new ImageItem(R.drawable.navratri_48));
		listSticker.add(new ImageItem(R.drawable.navratri_49));
		listSticker.add(new ImageItem(R.drawable.navratri_50));

		stickersList
				.setAdapter(new ImageItemAdapter(this, listSticker));
		stickersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// Stickers go on stickerImage, which only responds to touch while
				// radiobike is checked.
				stickerImage.setImageResource(listSticker.get(position).getImageResource());
			}
		});

	}

}
