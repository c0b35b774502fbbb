/*
 * Runs a photo editor screen where the user places text and shape stickers over a background
 * photo, color or gradient and then restyles them. Choices from a drop-down menu and a horizontal
 * menu strip go through initControlsView, which loads the strip's items and click listener for the
 * current controlType. Each click handler then opens a color panel, a range slider panel, a filter
 * panel or another activity. The slider and the pair of color bars are shared, so each tool
 * rebinds their limits and listeners, and the tag set by openColorPicker decides in setColors
 * where a picked color goes. Filters, brightness and contrast start again from inputBitmap each
 * time and store their result in modifiedBitmap, which blur and the shaped picture then read.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavio.imagepicker.ImagePicker;
import com.melsavio.imagepicker.cropper.CropImage;
import com.melsavio.imagepicker.cropper.CropImageView;
import com.bravelix.horizontalscrollmenulibrary.custom_views.HorizontalScrollMenuView;
import com.bravelix.horizontalscrollmenulibrary.extras.MenuItem;
import com.zendetro.gradientgenrator.GradientBackground;
import com.zendetro.gradientgenrator.GradientColorSlider;
import com.zendetro.gradientgenrator.Gradients;
import com.zendetro.gradientgenrator.LinearGradientShader;
import com.zendetro.gradientgenrator.SimpleGradientAdapter;
import com.zendetro.gradientgenrator.WebGradientDrawable;
import com.jrummyapps.android.colorpicker.ColorPickerDialog;
import com.jrummyapps.android.colorpicker.ColorPickerDialogListener;
import com.meg7.widget.CustomShapeImageView;
import com.meg7.widget.MultiTouchListener;
import com.mohammedalaa.seekbar.RangeSeekBarView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;
import com.xiaopo.flying.listeners.OnStickerOperationAdapter;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Shadow;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.SampleFilters;
import com.zomato.photofilters.ThumbnailCallback;
import com.zomato.photofilters.ThumbnailItem;
import com.zomato.photofilters.ThumbnailsAdapter;
import com.zomato.photofilters.ThumbnailsManager;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.List;
import java.util.Random;

import net.qiujuer.genius.blur.StackBlur;

/**
 * Implements ColorPickerDialogListener so the full color dialog, opened from the color panel with
 * the panel's current tag as its dialog id, reports back through onColorSelected and lands in the
 * same setColors routing as the color bars.
 */
public class StylishTextActivity extends AdBasedActivity implements ColorPickerDialogListener {

	/**
	 * Holds every text and shape sticker; its getCurrentSticker is the target of every sticker
	 * edit in this class.
	 */
	private StickerView stickerView;
	/**
	 * Shows modifiedBitmap cut to a shape and movable by touch over the background; it is filled
	 * and cleared by the PIP and reset items of the background menu.
	 */
	private CustomShapeImageView customShapeImageView;
	/**
	 * Scratch reference set to the current sticker at the start of an edit and cleared after
	 * replace. openFontPicker leaves it set on purpose, because setTextFont runs later from the
	 * dialog and needs it non-null.
	 */
	private Sticker modifiedSticker = null;

	/**
	 * inputBitmap is the decoded picked photo and is never changed by adjustments; modifiedBitmap
	 * is the latest filtered or adjusted copy. Both are recycled and nulled in onDestroy.
	 */
	private Bitmap inputBitmap, modifiedBitmap;
	private HorizontalScrollMenuView controlsHSMV;

	private PowerMenu writeMenu;
	PowerMenu fontMenu;
	private ImageView cakeImageView;
	/**
	 * Needs the permission and activity results forwarded to it, which onRequestPermissionsResult
	 * and onActivityResult do.
	 */
	private ImagePicker imagePicker = new ImagePicker();
	/**
	 * Font given to each new text sticker; setTextFont and addTextSticker overwrite it, so later
	 * text uses the last font chosen.
	 */
	private Typeface defaultTextFont;
	/**
	 * setTextColor stores the last picked color here, so stickers added afterwards start in that
	 * color.
	 */
	private int defaultTextColor = Color.BLACK;
	private int defaultShadowColor = Color.BLACK;
	/**
	 * Overwritten with a random palette color in initWorkspace; the stroke slider and stroke color
	 * picker both apply it.
	 */
	private int defaultStrokeColor = Color.WHITE;
	/**
	 * Fill of the text background shape; it stays transparent until a color is picked with tag 3.
	 */
	private int defaultRectangleBackgroundColor = Color.TRANSPARENT;
	/**
	 * Palette that seeds the color seek bar and from which the random stroke colors are drawn.
	 */
	private int[] materialColors = GradientColorSlider.initDefaultColors();
	private GradientColorSlider gradientColorSlider;
	/**
	 * One slider shared by every numeric tool; each tool sets min, max, value and listener again
	 * before showing it, so only the last bound listener is live.
	 */
	private RangeSeekBarView rangeSeekBarView;
	private ColorSeekBar mColorSeekBar;

	static {
		// Loaded once when the class is loaded, before any filter thumbnail or brightness and
		// contrast filter runs.
		System.loadLibrary("NativeImageProcessor");
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// initStickerView comes before initWorkspace because initWorkspace may add a text sticker,
		// and the add fires the sticker listener that switches the menu strip.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stylish_text);
		hideActionBar();
		initStickerView();
		initWorkspace();
		// Built after the workspace; onWrite toggles it and onWriteItemClickListener handles its
		// six positions.
		writeMenu = MenuManager.getIconPowerMenu(this, this, onWriteItemClickListener);
	}

	/**
	 * A second tap on the same button closes the drop-down instead of opening it twice.
	 */
	public void onWrite(View view) {
		if (writeMenu.isShowing()) {
			writeMenu.dismiss();
		} else {
			writeMenu.showAsDropDown(view, 0, 0);
		}
	}

	/**
	 * Positions are 0 new text, 1 poetry, 2 shape sticker, 3 background source menu, 4 reset, 5
	 * save; request codes 111, 21 and 22 are matched again in onActivityResult.
	 */
	private OnMenuItemClickListener<PowerMenuItem> onWriteItemClickListener = new OnMenuItemClickListener<PowerMenuItem>() {
		@Override
		public void onItemClick(int position, PowerMenuItem item) {
			switch (position) {
				case 0:
					Intent textInputIntent = new Intent(StylishTextActivity.this, TextInputActivity.class);
					// With editText false the returned text reaches addText while the replace flag
					// is off, so it becomes a new sticker rather than replacing one.
					textInputIntent.putExtra("editText", false);
					startActivityForResultAd(textInputIntent, 111);
					break;
				case 1:
					Intent intent = new Intent(StylishTextActivity.this, PoetryActivity.class);
					intent.putExtra("contents", 0);
					startActivityForResultAd(intent, 21);
					break;
				case 2:
					Intent shapeIntent = new Intent(StylishTextActivity.this, ThumbnailActivity.class);
					shapeIntent.putExtra("parent", "shapes");
					startActivityForResultAd(shapeIntent, 22);
					break;
				case 3:
					initControlsView(3);
					break;
				case 4:
					confirmReset();
					break;
				case 5:
					confirmSaveWork();
					break;
			}
			// Dismissed after every position, including ones with no case.
			writeMenu.dismiss();

		}
	};

	private void initStickerView() {
		stickerView = findViewById(R.id.sticker_view);
		stickerView.configDefaultIcons();
		stickerView.setLocked(false);
		stickerView.setConstrained(true);
		// Add, delete and touch-down all pass the sticker to manageOperationLayer, so the type of
		// the sticker just touched picks the tool menu shown.
		stickerView.setOnStickerOperationListener(new OnStickerOperationAdapter() {
			@Override
			public void onStickerAdded(@NonNull Sticker sticker) {
				manageOperationLayer(sticker);
			}

			@Override
			public void onStickerDeleted(@NonNull Sticker sticker) {
				manageOperationLayer(sticker);
			}

			@Override
			public void onStickerTouchedDown(@NonNull Sticker sticker) {
				// The adapter's own handling runs first, then the menu is switched.
				super.onStickerTouchedDown(sticker);
				manageOperationLayer(sticker);
			}
		});
	}

	private void initWorkspace() {
		// Must be found before initControlsView(0) further down, which fills it.
		controlsHSMV = findViewById(R.id.controlsHSMV);
		gradientColorSlider = findViewById(R.id.color_slider_bar);
		// Both color bars report through listeners that read the view's tag, set in
		// openColorPicker, to decide what the color applies to.
		gradientColorSlider.setListener(onColorSelectedListener);

		mColorSeekBar = findViewById(R.id.colorSlider);
		mColorSeekBar.setColorSeeds(materialColors);
		mColorSeekBar.setOnColorChangeListener(onColorChangeListener);

		rangeSeekBarView = findViewById(R.id.rangeSlider);

		// getRandomValue(length) returns 0 to length-1, so with 10 palette colors each pick is an
		// index from 0 to 9. These assignments replace the white field initializers, which have
		// already run before onCreate.
		bgStrokeColor = materialColors[getRandomValue(materialColors.length)];
		defaultStrokeColor = materialColors[getRandomValue(materialColors.length)];

		cakeImageView = findViewById(R.id.cakeImageView);
		// The tag holds the last blur slider value, that is the radius minus one, starting at 0;
		// the blur tool reads it to restore the slider.
		cakeImageView.setTag(0);
		customShapeImageView = findViewById(R.id.shapedImageView);

		defaultTextFont = Typeface.createFromAsset(getAssets(), "fonts/urdu/mehrnastaleeq.ttf");


		// When launched with a photo, it is shown with Glide, decoded for editing, copied into a
		// mutable ARGB_8888 work bitmap, and the adjustment menu opens.
		if (getIntent().getBooleanExtra("isImageSelected", false)) {
			String imagePath = getIntent().getStringExtra("imageUri");
			PhotoUtils.loadImageWithGlide(getActivityContext(), cakeImageView, imagePath);
			inputBitmap = PhotoUtils.decodePNGImage(this, imagePath);
			modifiedBitmap = inputBitmap.copy(Bitmap.Config.ARGB_8888, true);
			// Removing the layout background lets the photo show alone; without a photo the canvas
			// stays white.
			findViewById(R.id.cakeLinearLayout).setBackgroundDrawable(null);
			initControlsView(0);
		} else {
			findViewById(R.id.cakeLinearLayout).setBackgroundColor(Color.WHITE);
		}


		// The adapter is posted to the main Handler, so it is created on a later loop pass after
		// onCreate returns; each gradient click sends its view tag to onGradientClickListener.
		RecyclerView recyclerView = findViewById(com.zendetro.gradientgenrator.R.id.gradient_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				SimpleGradientAdapter adapter = new SimpleGradientAdapter(onGradientClickListener);
				recyclerView.setAdapter(adapter);
			}
		});

		// Text passed in at launch becomes the first sticker, and adding it switches the strip to
		// the text menu through the sticker listener.
		if (getIntent().getBooleanExtra("isTextSelected", false)) {
			String inputText = getIntent().getStringExtra("inputText");
			addText(inputText);
		}
	}

	/**
	 * Returns the screen to an empty state: panels hidden, stickers removed, strip emptied, both
	 * images and the layout background cleared. inputBitmap and modifiedBitmap are kept.
	 */
	private void resetAll() {
		hideLayouts();
		stickerView.removeAllStickers();
		controlsHSMV.clearItems();
		// -1 matches no operation, so the next initControlsView call always loads its items again.
		controlType = -1;
		cakeImageView.setImageDrawable(null);
		customShapeImageView.setImageDrawable(null);
		customShapeImageView.setOnTouchListener(null);
		findViewById(R.id.cakeLinearLayout).setBackgroundDrawable(null);
	}


	private void confirmReset() {
		// Only BUTTON_OK resets; any other result leaves the work unchanged.
		SmartAdAlert.confirm(this, "Do you want to reset?", new SmartAdAlert.SmartAdAlertListener() {
			@Override
			public void result(int result) {
				if (result == SmartAdAlert.BUTTON_OK) {
					resetAll();
				}
			}
		});
	}

	/**
	 * Positions of the background source menu: 0 camera, 1 gallery, both ending in
	 * callback.onCropImage; 2 gradient activity with code 24; 3 color panel with tag 7; 4
	 * adjustments; 5 close.
	 */
	private void bgMenuClick(int position) {
		switch (position) {
			case 0:
				imagePicker.startCamera(getActivityContext(), callback);
				break;
			case 1:
				imagePicker.startGallery(getActivityContext(), callback);
				break;
			case 2:
				startActivityForResultAd(new Intent(this, GradientActivity.class), 24);
				break;
			case 3:
				openColorPicker(7);
				break;
			case 4:
				// The adjustments menu only opens over a photo, the bitmap that they work on.
				if (inputBitmap != null)
					initControlsView(0);
				break;
			case 5:
				// Closing empties the strip and sets controlType to -1 so the next menu is
				// rebuilt.
				controlsHSMV.clearItems();
				controlType = -1;
				break;
		}
	}

	/**
	 * Positions of the adjustment menu: 0 scale type, 1 brightness, 2 contrast, 3 filters, 4 blur,
	 * 5 shaped picture, 6 restore, 7 back to the source menu.
	 */
	private void bgOperationClick(int operation) {
		switch (operation) {
			case 0:
				// Each tap sets whatever scale type FileUtil.getImageScaleType returns for the
				// current one.
				cakeImageView.setScaleType(FileUtil.getImageScaleType(cakeImageView.getScaleType()));
				break;
			case 1:
				initBCLayout(1);
				break;
			case 2:
				initBCLayout(2);
				break;
			case 3:
				filterLayoutVisibility(true);
				break;
			case 4:
				// Blur slider runs 0 to 50 in steps of 5 and starts at the value saved in the tag.
				// Slider value 20 gives radius 21 and stores 20 back in the tag; the +1 keeps the
				// radius at 1 or more when the slider is at 0.
				rangeSeekBarView.setMinValue(0);
				rangeSeekBarView.setMaxValue(50);
				rangeSeekBarView.setValue((int) cakeImageView.getTag());
				rangeSeekBarView.setStepValue(5);
				rangeSeekBarView.setValueChangeListener(new RangeSeekBarView.ValueChangeListener() {
					@Override
					public void onValueChange(int newValue) {
						setImageBlur(newValue + 1);
					}
				});
				// Applies the saved blur right away so the image matches the slider position as
				// the panel opens.
				setImageBlur((int) cakeImageView.getTag() + 1);
				rangeLayoutVisibility(true);
				break;
			case 5:
				// label the PIP item after the shape now applied
				switch (customShapeImageView.toggleShapes()) {
					case 0:
						// editItem(5, ...) rewrites this same strip item, the PIP item, so its
						// label and icon follow the shape.
						controlsHSMV.editItem(5, "Circle",
								R.drawable.ic_pip_circle_black_24dp, false, 0);
						break;
					case 1:
						controlsHSMV.editItem(5, "Rectangle",
								R.drawable.ic_pip_outline_blank_black_24dp, false, 0);
						break;
					case 2:
						controlsHSMV.editItem(5, "Flower",
								R.drawable.ic_pip_florist_black_24dp, false, 0);
						break;
					case 3:
						controlsHSMV.editItem(5, "Heart",
								R.drawable.ic_heart_black_24dp, false, 0);
						break;
					case 4:
						controlsHSMV.editItem(5, "Star",
								R.drawable.ic_star_black_24dp, false, 0);
						break;
					case 5:
						controlsHSMV.editItem(5, "Star",
								R.drawable.ic_star_black_24dp, false, 0);
						break;
					case 6:
						controlsHSMV.editItem(5, "Star",
								R.drawable.ic_star_black_24dp, false, 0);
						break;
					case 7:
						controlsHSMV.editItem(5, "PIP",
								R.drawable.ic_picture_in_picture_alt_black_24dp, false, 0);
						break;
				}
				// The shaped picture can be dragged and scaled, and shows modifiedBitmap, so
				// filters, brightness and contrast appear in it but blur, which only changes
				// cakeImageView, does not.
				customShapeImageView.setOnTouchListener(new MultiTouchListener());
				customShapeImageView.setImageBitmap(modifiedBitmap);
				break;
			case 6:
				resetBg();
				break;
			case 7:
				// Touch is removed before leaving, so the shaped picture stays where it is while
				// the source menu shows.
				customShapeImageView.setOnTouchListener(null);
				initControlsView(3);
				break;
		}
	}

	/**
	 * Shows inputBitmap again, removes the shaped picture and sets item 5 back to the add icon.
	 * modifiedBitmap keeps its last value, so a later blur or PIP still uses the adjusted image.
	 */
	private void resetBg() {
		cakeImageView.setImageBitmap(inputBitmap);
		controlsHSMV.editItem(5, "PIP", R.drawable.ic_add_white_24dp, false, 0);
		customShapeImageView.setImageBitmap(null);
		customShapeImageView.setOnTouchListener(null);
	}


	/**
	 * Fills the filter strip: one 300 by 300 copy of inputBitmap as an unfiltered thumbnail, then
	 * one thumbnail per filter of the pack, all processed by ThumbnailsManager and shown with
	 * thumbnailCallback. It runs each time the filter panel opens.
	 */
	private void initImageFilters() {
		final Context context = getApplication();
		final RecyclerView thumbListView = findViewById(R.id.thumbnails);
		LinearLayoutManager horizontalLayoutManagaer =
				new LinearLayoutManager(this);
		horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
		horizontalLayoutManagaer.scrollToPosition(0);
		thumbListView.setLayoutManager(horizontalLayoutManagaer);
		thumbListView.setHasFixedSize(true);
		// Posted to the Handler so the panel becomes visible before the thumbnails are built.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				Bitmap thumbImg;
				// Scaled to exactly 300 by 300 whatever the photo's aspect ratio, without bilinear
				// filtering, from a mutable copy.
				thumbImg = Bitmap.createScaledBitmap(inputBitmap.copy(Bitmap.Config.ARGB_8888, true), 300, 300, false);

				// The manager's thumbnails are cleared and then added again on each opening.
				ThumbnailsManager.clearThumbs();
				List<Filter> filters = FilterPack.getFilterPack(getApplicationContext());

				// unfiltered original first
				ThumbnailItem originalThumb = new ThumbnailItem();
				originalThumb.image = thumbImg;
				ThumbnailsManager.addThumb(originalThumb);

				for (Filter filter : filters) {
					ThumbnailItem filterThumb = new ThumbnailItem();
					// Every thumbnail shares the same small bitmap; only its filter differs.
					filterThumb.image = thumbImg;
					filterThumb.filter = filter;
					ThumbnailsManager.addThumb(filterThumb);
				}

				List<ThumbnailItem> thumbs =
						ThumbnailsManager.processThumbs(context);

				ThumbnailsAdapter adapter =
						new ThumbnailsAdapter(thumbs, thumbnailCallback);
				thumbListView.setAdapter(adapter);
			}
		});
	}


	/**
	 * Each tap filters a fresh copy of inputBitmap, so a second filter replaces the first rather
	 * than stacking on it; the result becomes modifiedBitmap.
	 */
	ThumbnailCallback thumbnailCallback = new ThumbnailCallback() {
		public void onThumbnailClick(Filter filter) {
			modifiedBitmap = filter.processFilter(inputBitmap.copy(Bitmap.Config.ARGB_8888, true));
			cakeImageView.setImageBitmap(modifiedBitmap);
		}
	};

	/**
	 * Showing a panel hides the menu strip and hiding it shows the strip again; the gradient,
	 * color and range panels follow the same pattern.
	 */
	private void filterLayoutVisibility(boolean Visibility) {
		RelativeLayout ll = findViewById(R.id.filterLayout);
		if (Visibility) {
			ll.setVisibility(View.VISIBLE);
			controlsHSMV.setVisibility(View.GONE);
			initImageFilters();
		} else {
			ll.setVisibility(View.GONE);
			controlsHSMV.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Done only hides the panel; the chosen filter was already applied on tap.
	 */
	public void onFilterLayoutClick(View view) {
		switch (view.getId()) {
			case R.id.ivFilterDone:
				filterLayoutVisibility(false);
				break;
		}
	}

	/**
	 * Brightness runs -150 to 150 from 0 and contrast -20 to 20 from 10; each move filters a fresh
	 * copy of inputBitmap. Contrast passes value times 0.1, so 10 gives 1.0 and -20 gives -2.0.
	 * Both overwrite modifiedBitmap, so a contrast change discards an earlier brightness change.
	 */
	private void initBCLayout(int operation) {
		switch (operation) {
			case 1: // brightness
				rangeSeekBarView.setMinValue(-150);
				rangeSeekBarView.setMaxValue(150);
				rangeSeekBarView.setValue(0);
				rangeSeekBarView.setValueChangeListener(new RangeSeekBarView.ValueChangeListener() {
					@Override
					public void onValueChange(int newValue) {
						modifiedBitmap = SampleFilters.getBrightnessFilter(
								newValue).processFilter(inputBitmap.copy(Bitmap.Config.ARGB_8888, true));
						cakeImageView.setImageBitmap(modifiedBitmap);
					}
				});
				break;
			case 2: // contrast
				rangeSeekBarView.setMinValue(-20);
				rangeSeekBarView.setMaxValue(20);
				rangeSeekBarView.setValue(10);
				rangeSeekBarView.setValueChangeListener(new RangeSeekBarView.ValueChangeListener() {
					@Override
					public void onValueChange(int newValue) {
						modifiedBitmap = SampleFilters.getContrastFilter(
								getConvertedValue(newValue)).processFilter(inputBitmap.copy(Bitmap.Config.ARGB_8888, true));
						cakeImageView.setImageBitmap(modifiedBitmap);
					}
				});
				break;
		}
		// Shown only after the slider is rebound, so its first move goes to the new listener.
		rangeLayoutVisibility(true);
	}

	/**
	 * Runs on the main Handler. It stores radius minus one in the tag for reopening and blurs
	 * modifiedBitmap; the blurred result is shown but not stored in modifiedBitmap, so each radius
	 * blurs from the same unblurred source.
	 */
	public void setImageBlur(final int radius) {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				cakeImageView.setTag(radius - 1);
				cakeImageView.setImageBitmap(StackBlur.blurNatively(modifiedBitmap, radius, false));
			}
		});
	}


	/**
	 * The menu is chosen from the sticker passed in, not the current one: text gives menu 1, a
	 * drawable gives menu 2. When no sticker is left, for example after the last delete, the strip
	 * is emptied.
	 */
	private void manageOperationLayer(@NonNull Sticker sticker) {
		if (!stickerView.isNoneSticker()) {
			if (sticker instanceof TextSticker) {
				initControlsView(1);
			} else if (sticker instanceof DrawableSticker) {
				initControlsView(2);
			}
		} else {
			controlsHSMV.clearItems();
			controlType = -1;
		}
	}

	/**
	 * Rebuilt on each call; position 0 opens English fonts and 1 Urdu fonts from the assets.
	 */
	private void onPowerMenu() {
		fontMenu = MenuManager.getFontPowerMenu(this, this, new OnMenuItemClickListener() {
			@Override
			public void onItemClick(int position, Object item) {
				fontMenu.dismiss();
				switch (position) {
					case 0:
						openFontPicker("fonts/english");
						break;
					case 1:
						openFontPicker("fonts/urdu");
						break;
				}
			}
		});

		int location[] = new int[2];
		controlsHSMV.getLocationInWindow(location);
		// Placed one and a half strip heights above the strip's top: a strip at y 1800 with height
		// 120 puts the menu at 1800 - (120 + 60) = 1620.
		fontMenu.showAtLocation(controlsHSMV, location[0], location[1] - (controlsHSMV.getHeight() + controlsHSMV.getHeight() / 2));
	}

	//Text tools
	private void textOperationClick(int operation) {
		// Positions: 0 font, 1 edit text, 2 background submenu, 3 color, 4 gradient, 5 shadow
		// submenu, 6 stroke width, 7 stroke color, 8 line spacing, 9 opacity, 10 alignment, 11
		// bring to front, 12 clone, 13 close.
		switch (operation) {
			case 0:
				onPowerMenu();
				break;
			case 1:
				textEdit();
				break;
			case 2:
				initControlsView(4);
				break;
			case 3:
				openColorPicker(0);
				break;
			case 4:
				initGradientLayout();
				break;
			case 5:
				initControlsView(5);
				break;
			case 6:
				initStrokeLayout();
				break;
			case 7:
				openColorPicker(2);
				break;
			case 8:
				initLineSpaceRangeBar();
				break;
			case 9:
				initOpacityRangeBar();
				break;
			case 10:
				// 10 is this item's own index, so toggleAlignmentView relabels the item that was
				// tapped.
				toggleTextAlignment(10);
				break;
			case 11:
				bringToFront(stickerView.getCurrentSticker());
				break;
			case 12:
				stickerView.clone(stickerView.getCurrentSticker());
				break;
			case 13:
				controlsHSMV.clearItems();
				controlType = -1;
				break;
		}
	}

	//Shape tools
	private void stickerOperationClick(int operation) {
		// Positions: 0 opacity, 1 tint with MULTIPLY (tag 4), 2 tint with SRC_ATOP (tag 5), 3
		// bring to front, 4 reset, 5 clone, 6 close.
		switch (operation) {
			case 0:
				initOpacityRangeBar();
				break;
			case 1:
				openColorPicker(4);
				break;
			case 2:
				openColorPicker(5);
				break;
			case 3:
				bringToFront(stickerView.getCurrentSticker());
				break;
			case 4:
				resetShapeSticker();
				break;
			case 5:
				stickerView.clone(stickerView.getCurrentSticker());
				break;
			case 6:
				controlsHSMV.clearItems();
				controlType = -1;
				break;
		}
	}

	/**
	 * Text background state shared by every text sticker: shape, stroke width, corner radius,
	 * stroke color and size. Only width and height are refreshed from the current sticker; the
	 * rest carry over from the last edit.
	 */
	private boolean rectangleShape = true;
	private int bgStrokeWidth = 0;
	private int bgCornerRadius = 0;
	private int bgStrokeColor = Color.WHITE;

	private int rectWidth = 400;
	private int rectHeight = 100;


	/**
	 * position is the strip index plus one. It first reads the current text sticker's background
	 * size and draws the background from the shared state, so the shape appears as soon as the
	 * submenu is used. Width and height sliders span half to one and a half of the size: width 400
	 * gives 200 to 600.
	 */
	private void initRectangleRangeBar(int position) {

		if (stickerView.getStickerCount() > 0) {
			Sticker currentSticker = stickerView.getCurrentSticker();
			if (currentSticker instanceof TextSticker) {
				// The cast assumes the text sticker's drawable is a GradientDrawable, the type
				// setRectangleShapeDrawable sets.
				GradientDrawable drawable = (GradientDrawable) ((TextSticker) currentSticker).getDrawable();
				rectWidth = drawable.getIntrinsicWidth();
				rectHeight = drawable.getIntrinsicHeight();
				mColorSeekBar.setAlphaBarPosition(150);
				setRectangleShapeDrawable();
			} else {
				stickerView.showError();
			}
		}

		switch (position) {
			case 1:
				openColorPicker(3);
				break;
			case 2:
				rangeSeekBarView.setMinValue(rectWidth - rectWidth / 2);
				rangeSeekBarView.setMaxValue(rectWidth + rectWidth / 2);
				rangeSeekBarView.setValue(rectWidth);
				rangeSeekBarView.setValueChangeListener(new RangeSeekBarView.ValueChangeListener() {
					@Override
					public void onValueChange(int newValue) {
						rectWidth = newValue;
						setRectangleShapeDrawable();
					}
				});
				rangeLayoutVisibility(true);
				break;
			case 3:
				rangeSeekBarView.setMinValue(rectHeight - rectHeight / 2);
				rangeSeekBarView.setMaxValue(rectHeight + rectHeight / 2);
				rangeSeekBarView.setValue(rectHeight);
				rangeSeekBarView.setValueChangeListener(new RangeSeekBarView.ValueChangeListener() {
					@Override
					public void onValueChange(int newValue) {
						rectHeight = newValue;
						setRectangleShapeDrawable();
					}
				});
				rangeLayoutVisibility(true);
				break;
			case 4:
				rectangleShape = !rectangleShape;
				// position - 1 turns the shifted value back into the tapped strip index so that
				// item shows the new shape.
				controlsHSMV.editItem(position - 1, rectangleShape ? "Rectangle" : "Circle",
						rectangleShape ? R.drawable.ic_crop_landscape_black_24dp :
								R.drawable.ic_pip_circle_black_24dp, false, 0);
				setRectangleShapeDrawable();
				break;
			case 5:
				rangeSeekBarView.setMinValue(0);
				rangeSeekBarView.setMaxValue(200);
				rangeSeekBarView.setValue(bgCornerRadius);
				rangeSeekBarView.setValueChangeListener(new RangeSeekBarView.ValueChangeListener() {
					@Override
					public void onValueChange(int newValue) {
						bgCornerRadius = newValue;
						setRectangleShapeDrawable();
					}
				});
				rangeLayoutVisibility(true);
				break;
			case 6:
				rangeSeekBarView.setMinValue(0);
				rangeSeekBarView.setMaxValue(150);
				rangeSeekBarView.setValue(bgStrokeWidth);
				rangeSeekBarView.setValueChangeListener(new RangeSeekBarView.ValueChangeListener() {
					@Override
					public void onValueChange(int newValue) {
						bgStrokeWidth = newValue;
						setRectangleShapeDrawable();
					}
				});
				rangeLayoutVisibility(true);
				break;
			case 7:
				openColorPicker(6);
				break;
		}
	}


	/**
	 * Builds a new GradientDrawable from the shared fields on every change. setSize fixes the
	 * intrinsic size that initRectangleRangeBar reads back later, and resizeText runs after
	 * setDrawable so the sticker fits the new background. Corner radius has no effect when the
	 * shape is OVAL.
	 */
	private void setRectangleShapeDrawable() {

		GradientDrawable readyDrawable = new GradientDrawable();
		readyDrawable.setShape(rectangleShape ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
		readyDrawable.setCornerRadius(bgCornerRadius);
		readyDrawable.setColor(defaultRectangleBackgroundColor);
		readyDrawable.setSize(rectWidth, rectHeight);
		readyDrawable.setStroke(bgStrokeWidth, bgStrokeColor);

		if (stickerView.getStickerCount() > 0) {
			modifiedSticker = stickerView.getCurrentSticker();
			if (modifiedSticker instanceof TextSticker) {
				((TextSticker) modifiedSticker).setDrawable(readyDrawable).resizeText();
				stickerView.replace(modifiedSticker);
				stickerView.invalidate();
				modifiedSticker = null;
			} else {
				stickerView.startAnimation(shakeEdit());
				stickerView.showError();
			}
		}
	}

	/**
	 * The last item returns to the text menu; every other index is shifted by one, so with 8 items
	 * index 7 goes back and index 0 opens the fill color (case 1).
	 */
	private void textBgOperationClick(int position) {
		if (position == controlsHSMV.numItems() - 1) {
			initControlsView(1);
		} else {
			initRectangleRangeBar(position + 1);
		}
	}

	/**
	 * Shared shadow that the sliders and shadow color write into before setShadow copies it onto
	 * the current text sticker.
	 */
	private Shadow shadow = new Shadow(0, 0, 0, Color.BLACK);

	private void initShadowRangBar(int position) {
		// The sliders start at 0 when no text sticker is current. The listeners below write into
		// the field shadow, which holds the current text sticker's shadow once one was current,
		// and until then a blank one, so setShadow only shows the error.
		int shadowRadius = 0, shadowDx = 0, shadowDy = 0;
		if (stickerView.getStickerCount() > 0) {
			Sticker currentSticker = stickerView.getCurrentSticker();
			if (currentSticker instanceof TextSticker) {
				shadow = ((TextSticker) currentSticker).getShadowLayer();
				shadowRadius = (int) shadow.getShadowRadius();
				shadowDx = (int) shadow.getShadowDx();
				shadowDy = (int) shadow.getShadowDy();
				setShadow();
			} else {
				stickerView.showError();
			}
		}

		switch (position) {
			case 1:
				// Minimum is 1 while the starting value may be 0 when the sticker has no shadow.
				rangeSeekBarView.setMinValue(1);
				rangeSeekBarView.setMaxValue(30);
				rangeSeekBarView.setValue(shadowRadius);
				rangeSeekBarView.setValueChangeListener(new RangeSeekBarView.ValueChangeListener() {
					@Override
					public void onValueChange(int newValue) {
						shadow.setShadowRadius(newValue);
						setShadow();
					}
				});
				rangeLayoutVisibility(true);
				break;
			case 2:
				openColorPicker(1);
				break;
			case 3:
				rangeSeekBarView.setMinValue(-20);
				rangeSeekBarView.setMaxValue(20);
				rangeSeekBarView.setValue(shadowDx);
				rangeSeekBarView.setValueChangeListener(new RangeSeekBarView.ValueChangeListener() {
					@Override
					public void onValueChange(int newValue) {
						shadow.setShadowDx(newValue);
						setShadow();
					}
				});
				rangeLayoutVisibility(true);
				break;
			case 4:
				rangeSeekBarView.setMinValue(-20);
				rangeSeekBarView.setMaxValue(20);
				rangeSeekBarView.setValue(shadowDy);
				rangeSeekBarView.setValueChangeListener(new RangeSeekBarView.ValueChangeListener() {
					@Override
					public void onValueChange(int newValue) {
						shadow.setShadowDy(newValue);
						setShadow();
					}
				});
				rangeLayoutVisibility(true);
				break;
			case 5:
				// Radius 0 turns the shadow off but keeps its offsets and color for a later radius
				// change.
				shadow.setShadowRadius(0);
				setShadow();
				break;
		}
	}

	/**
	 * Copies radius, offsets and color from the shared shadow onto the current text sticker.
	 */
	public void setShadow() {
		if (stickerView.getStickerCount() > 0) {
			modifiedSticker = stickerView.getCurrentSticker();
			if (modifiedSticker instanceof TextSticker) {
				((TextSticker) modifiedSticker).setShadowLayer(shadow.getShadowRadius(), shadow.getShadowDx(),
						shadow.getShadowDy(), shadow.getShadowColor());
				stickerView.replace(modifiedSticker);
				stickerView.invalidate();
				modifiedSticker = null;
			} else {
				stickerView.startAnimation(shakeEdit());
				stickerView.showError();
			}
		}
	}

	/**
	 * Same layout as the background submenu: last item goes back to the text menu, others shift by
	 * one.
	 */
	private void textShadowOperationClick(int position) {
		if (position == controlsHSMV.numItems() - 1) {
			initControlsView(1);
		} else {
			initShadowRangBar(position + 1);
		}
	}

	/**
	 * The panel opens only for a current text sticker, but the listener is bound in every case.
	 */
	public void initLineSpaceRangeBar() {
		rangeSeekBarView.setMinValue(0);
		rangeSeekBarView.setMaxValue(20);
		if (stickerView.getStickerCount() > 0) {
			Sticker currentSticker = stickerView.getCurrentSticker();
			if (currentSticker instanceof TextSticker) {
				float lineSpaceExtra = ((TextSticker) currentSticker).getLineSpacingExtra();
				rangeSeekBarView.setValue((int) lineSpaceExtra);
				rangeLayoutVisibility(true);
			} else {
				stickerView.showError();
			}
		}

		rangeSeekBarView.setValueChangeListener(new RangeSeekBarView.ValueChangeListener() {
			@Override
			public void onValueChange(int newValue) {
				setLineSpacing(newValue);
			}
		});
	}

	private void setLineSpacing(float lineSpacingExtra) {
		if (stickerView.getStickerCount() > 0) {
			modifiedSticker = stickerView.getCurrentSticker();
			if (modifiedSticker instanceof TextSticker) {
				((TextSticker) modifiedSticker).setLineSpacing(lineSpacingExtra, 1.0f).resizeText();
				stickerView.replace(modifiedSticker);
				stickerView.invalidate();
				modifiedSticker = null;
			} else {
				stickerView.startAnimation(shakeEdit());
				stickerView.showError();
			}
		}
	}

	/**
	 * Last stroke width chosen; setColors reuses it when only the stroke color changes.
	 */
	private int strokeWidth = 0;

	private void initStrokeLayout() {
		rangeSeekBarView.setMinValue(0);
		rangeSeekBarView.setMaxValue(20);
		if (stickerView.getStickerCount() > 0) {
			Sticker currentSticker = stickerView.getCurrentSticker();
			if (currentSticker instanceof TextSticker) {
				// This local only reads the sticker's width to place the slider; the field is
				// updated by the listener.
				float strokeWidth = ((TextSticker) currentSticker).getStrokeWidth();
				rangeSeekBarView.setValue((int) strokeWidth);
				rangeLayoutVisibility(true);
			} else {
				stickerView.showError();
			}
		}

		rangeSeekBarView.setValueChangeListener(new RangeSeekBarView.ValueChangeListener() {
			@Override
			public void onValueChange(int newValue) {
				strokeWidth = newValue;
				// Uses defaultStrokeColor, which starts as a random palette color until one is
				// picked with tag 2.
				setTextStroke(defaultStrokeColor, strokeWidth);
			}
		});
	}

	private void setTextStroke(int strokeColor, float strokeWidth) {
		if (stickerView.getStickerCount() > 0) {
			modifiedSticker = stickerView.getCurrentSticker();
			if (modifiedSticker instanceof TextSticker) {
				((TextSticker) modifiedSticker).setTextStroke(strokeColor, strokeWidth).resizeText();
				stickerView.replace(modifiedSticker);
				stickerView.invalidate();
				modifiedSticker = null;
			} else {
				stickerView.startAnimation(shakeEdit());
				stickerView.showError();
			}
		}
	}

	/**
	 * Alpha runs 0 to 255 and works for both text and shape stickers; the slider starts at the
	 * sticker's current alpha.
	 */
	public void initOpacityRangeBar() {
		rangeSeekBarView.setMinValue(0);
		rangeSeekBarView.setMaxValue(255);
		if (stickerView.getStickerCount() > 0) {
			modifiedSticker = stickerView.getCurrentSticker();
			if ((modifiedSticker instanceof TextSticker) || (modifiedSticker instanceof DrawableSticker)) {
				rangeSeekBarView.setValue(modifiedSticker.getAlpha());
				rangeLayoutVisibility(true);
			} else {
				stickerView.showError();
			}
		}

		rangeSeekBarView.setValueChangeListener(new RangeSeekBarView.ValueChangeListener() {
			@Override
			public void onValueChange(int newValue) {
				setAlpha(newValue);
			}
		});
	}

	private void setAlpha(int alpha) {
		if (stickerView.getStickerCount() > 0) {
			modifiedSticker = stickerView.getCurrentSticker();
			if ((modifiedSticker instanceof TextSticker) || (modifiedSticker instanceof DrawableSticker)) {
				modifiedSticker.setAlpha(alpha);
				stickerView.replace(modifiedSticker);
				stickerView.invalidate();
				modifiedSticker = null;
			} else {
				stickerView.startAnimation(shakeEdit());
				stickerView.showError();
			}
		}


	}

	/**
	 * The gradient panel opens only when the current sticker is text.
	 */
	private void initGradientLayout() {
		if (stickerView.getStickerCount() > 0) {
			Sticker currentSticker = stickerView.getCurrentSticker();
			if (currentSticker instanceof TextSticker) {
				gradientLayoutVisibility(true);
			} else {
				stickerView.showError();
			}
		}
	}

	/**
	 * The clicked view's tag is the index into the two-color gradient list.
	 */
	View.OnClickListener onGradientClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setTextGradient((int) v.getTag());
		}
	};

	/**
	 * -1 removes the gradient; any other index builds a shader sized to the sticker's width and
	 * height. setTextColor also clears the shader, so a solid color replaces a gradient.
	 */
	private void setTextGradient(int colorIndex) {
		if (stickerView.getStickerCount() > 0) {
			modifiedSticker = stickerView.getCurrentSticker();
			if (modifiedSticker instanceof TextSticker) {
				LinearGradientShader shader = null;
				// -1 removes the gradient
				if (colorIndex != -1) {
					shader = Gradients.getTwoColorGradients().get(colorIndex);
					Shader textShader = shader.getTextShader(modifiedSticker.getWidth(), modifiedSticker.getHeight());
					((TextSticker) modifiedSticker).setTextShader(textShader);
				} else {
					((TextSticker) modifiedSticker).setTextShader(null);
				}
				stickerView.replace(modifiedSticker);
				stickerView.invalidate();
				modifiedSticker = null;
			} else {
				stickerView.startAnimation(shakeEdit());
				stickerView.showError();
			}
		}
	}

	private void gradientLayoutVisibility(boolean Visibility) {
		RelativeLayout ll = findViewById(R.id.gradientLayout);
		if (Visibility) {
			ll.setVisibility(View.VISIBLE);
			controlsHSMV.setVisibility(View.GONE);
		} else {
			ll.setVisibility(View.GONE);
			controlsHSMV.setVisibility(View.VISIBLE);
		}
	}

	public void onGradientLayoutClick(View view) {
		switch (view.getId()) {
			case R.id.ivGradientDone:
				gradientLayoutVisibility(false);
				break;
		}
	}

	/**
	 * Removes the tint and sets alpha back to 255, fully opaque.
	 */
	private void resetShapeSticker() {
		if (stickerView.getStickerCount() > 0) {
			modifiedSticker = stickerView.getCurrentSticker();
			if (modifiedSticker instanceof DrawableSticker) {
				((DrawableSticker) modifiedSticker).clearColorFilter();
				modifiedSticker.setAlpha(255);
				stickerView.replace(modifiedSticker);
				stickerView.invalidate();
				modifiedSticker = null;
			} else {
				stickerView.startAnimation(shakeEdit());
				stickerView.showError();
			}
		}
	}

	/**
	 * Reads the current alignment, moves it one step and resizes the text to the new layout.
	 */
	private void toggleTextAlignment(int index) {
		if (stickerView.getStickerCount() > 0) {
			modifiedSticker = stickerView.getCurrentSticker();
			if (modifiedSticker instanceof TextSticker) {
				Layout.Alignment alignment = ((TextSticker) modifiedSticker).getTextAlignment();
				alignment = toggleAlignmentView(alignment, index);
				((TextSticker) modifiedSticker).setTextAlign(alignment).resizeText();
				stickerView.replace(modifiedSticker);
				stickerView.invalidate();
				modifiedSticker = null;
			} else {
				stickerView.startAnimation(shakeEdit());
				stickerView.showError();
			}
		}
	}

	/**
	 * Cycle: CENTER to NORMAL (labeled Right), NORMAL to OPPOSITE (labeled Left), OPPOSITE to
	 * CENTER (labeled Center). Any other value comes back unchanged and leaves the label alone.
	 */
	private Layout.Alignment toggleAlignmentView(Layout.Alignment alignment, int index) {
		if (alignment == Layout.Alignment.ALIGN_CENTER) {
			alignment = Layout.Alignment.ALIGN_NORMAL;
			controlsHSMV.editItem(index, "Right", R.drawable.ic_format_align_right_black_24dp, false, 0);
		} else if (alignment == Layout.Alignment.ALIGN_NORMAL) {
			alignment = Layout.Alignment.ALIGN_OPPOSITE;
			controlsHSMV.editItem(index, "Left", R.drawable.ic_format_align_left_black_24dp, false, 0);
		} else if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
			alignment = Layout.Alignment.ALIGN_CENTER;
			controlsHSMV.editItem(index, "Center", R.drawable.ic_format_align_center_black_24dp, false, 0);
		}
		return alignment;
	}

	/**
	 * Moves the sticker one layer down by swapping its stack index with the one below.
	 */
	private void swapStickerLayer(Sticker currentSticker) {
		int index = stickerView.getStickerStackPosition(currentSticker);

		stickerView.swapLayers(index, index - 1);
	}

	/**
	 * Sets the replace flag so the text returned with code 111 rewrites this sticker in addText; a
	 * cancelled edit clears the flag in onActivityResult.
	 */
	private void textEdit() {
		Sticker currentSticker = stickerView.getCurrentSticker();
		if (currentSticker instanceof TextSticker) {
			String inputText = ((TextSticker) currentSticker).getText();
			stickerView.setTextReplaceable(true);

			Intent textInputIntent = new Intent(StylishTextActivity.this, TextInputActivity.class);
			textInputIntent.putExtra("inputText", inputText);
			textInputIntent.putExtra("editText", true);
			startActivityForResultAd(textInputIntent, 111);
		} else {
			stickerView.startAnimation(shakeEdit());
			stickerView.showError();
		}
	}

	/**
	 * Moves the sticker to the top index, count - 1; -1 means it is not in the stack and nothing
	 * moves.
	 */
	public void bringToFront(Sticker currentSticker) {
		int index = stickerView.getStickerStackPosition(currentSticker);

		if (index != -1)
			stickerView.sendToLayer(index, stickerView.getStickerCount() - 1);
	}

	/**
	 * Saves the canvas as PNG with the app name minus spaces passed to save. A non-empty path
	 * opens the detail screen; an empty or null path only shows a message.
	 */
	private String saveWork() {
		String fileUrl = stickerView.save(getString(R.string.app_name).replace(" ", ""), Bitmap.CompressFormat.PNG);
		if (!TextUtils.isEmpty(fileUrl)) {
			showMessage("saved in " + fileUrl);
			Intent imageDetailIntent = new Intent(this, ImageDetailActivity.class);
			imageDetailIntent.putExtra("ImgUrl", fileUrl);
			startActivityAd(imageDetailIntent);
		} else {
			showMessage("the file is null");
		}
		return fileUrl;
	}

	private void confirmSaveWork() {

		SmartAdAlert.confirm(this, "Did you finish work? Save now?", new SmartAdAlert.SmartAdAlertListener() {
			@Override
			public void result(int result) {
				if (result == SmartAdAlert.BUTTON_OK) {
					// Below API 32 the write permission is requested first with code 101 and
					// saving continues in onPermissionGranted; from API 32 on it saves directly.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
						askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
					} else {
						saveWork();
					}
				}
			}
		});
	}

	public void onPermissionGranted(int permissionRequestCode) {
		super.onPermissionGranted(permissionRequestCode);
		// Only code 101 leads to a save; other codes are left to the base class.
		if (permissionRequestCode == 101) {
			saveWork();
		}
	}


	/**
	 * MULTIPLY darkens the shape by the color and keeps its shading; SRC_ATOP paints the color
	 * over the shape's opaque pixels.
	 */
	private void setShapeColor(int color, PorterDuff.Mode mode) {
		if (stickerView.getStickerCount() > 0) {
			modifiedSticker = stickerView.getCurrentSticker();
			if (modifiedSticker instanceof DrawableSticker) {
				((DrawableSticker) modifiedSticker).setColorFilter(color, mode);
				stickerView.replace(modifiedSticker);
				stickerView.invalidate();
				modifiedSticker = null;
			} else {
				stickerView.startAnimation(shakeEdit());
				stickerView.showError();
			}
		}
	}

	private void setTextColor(int color) {
		// Stored before any check, so the color becomes the default even when no sticker exists.
		defaultTextColor = color;
		if (stickerView.getStickerCount() > 0) {
			modifiedSticker = stickerView.getCurrentSticker();
			if (modifiedSticker instanceof TextSticker) {
				((TextSticker) modifiedSticker).setTextShader(null);
				((TextSticker) modifiedSticker).setTextColor(color);
				stickerView.replace(modifiedSticker);
				stickerView.invalidate();
				modifiedSticker = null;
			} else {
				stickerView.startAnimation(shakeEdit());
				stickerView.showError();
			}
		}
	}

	/**
	 * The preview text is the sticker's text cut to its first 20 characters, or a fixed sample
	 * when the text is null or empty. The folder goes in both the arguments bundle and a setter.
	 */
	private void openFontPicker(String fontDir) {
		if (stickerView.getStickerCount() > 0) {
			modifiedSticker = stickerView.getCurrentSticker();
			if (modifiedSticker instanceof TextSticker) {
				String text = ((TextSticker) modifiedSticker).getText();
				if (text == null || !(text.length() > 0))
					text = "زید خان";
				else {
					if (text.length() > 20)
						text = text.substring(0, 20);
				}

				FontPickerDialog dialog = new FontPickerDialog();
				Bundle bundle = new Bundle();
				bundle.putString("fonts_dir", fontDir);
				dialog.setArguments(bundle);
				dialog.setFontDisplayText(text);
				dialog.setFontsDirectory(fontDir);
				dialog.setOnFontClickListener(new FontPickerDialog.FontPickerDialogListener() {
					@Override
					public void onFontSelected(String uri) {
						setTextFont(uri);
					}
				});
				dialog.show(getSupportFragmentManager(), "fontPicker");
			} else {
				stickerView.showError();
			}
		}
	}

	/**
	 * uri is an asset path. It depends on modifiedSticker left set by openFontPicker; if another
	 * edit cleared it before the pick, only the error shows.
	 */
	private void setTextFont(String uri) {
		if (modifiedSticker != null && (modifiedSticker instanceof TextSticker)) {
			defaultTextFont = Typeface.createFromAsset(getAssets(), uri);
			((TextSticker) modifiedSticker).setTypeface(defaultTextFont).resizeText();
			stickerView.replace(modifiedSticker);
			stickerView.invalidate();
			modifiedSticker = null;
		} else {
			stickerView.startAnimation(shakeEdit());
			stickerView.showError();
		}
	}


	/**
	 * With the replace flag set by textEdit, the current text sticker gets the new text and the
	 * flag is cleared; otherwise a new sticker is added.
	 */
	private void addText(String text) {
		if (!stickerView.isTextReplaceable()) {
			addTextSticker(text);
		} else {
			if (stickerView.getStickerCount() > 0) {
				modifiedSticker = stickerView.getCurrentSticker();
				if (modifiedSticker instanceof TextSticker) {
					((TextSticker) modifiedSticker).setText(text, false).resizeText();
					stickerView.replace(modifiedSticker);
					stickerView.setTextReplaceable(false);
					stickerView.invalidate();
					modifiedSticker = null;
				} else {
					stickerView.startAnimation(shakeEdit());
					stickerView.showError();
				}
			}
		}
	}

	private void addTextSticker(String text) {
		// Text Sticker

		if (text.length() > 20)
			defaultTextFont = Typeface.createFromAsset(getAssets(), "fonts/urdu/mehrnastaleeq.ttf");

		TextSticker sticker = new TextSticker(this);
		sticker.setText(text, true);
		sticker.setTextColor(defaultTextColor);
		sticker.setTypeface(defaultTextFont);
		sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
		// Sized before adding so the sticker appears at its text size; adding fires
		// onStickerAdded, which opens the text menu.
		sticker.resizeText();
		stickerView.addSticker(sticker);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Lets the picker go on with camera or gallery once the permission answer arrives.
		imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	/**
	 * Picking alone does nothing; the work happens after cropping in onCropImage.
	 */
	ImagePicker.Callback callback = new ImagePicker.Callback() {
		@Override
		public void onPickImage(Uri uri) {
		}

		@Override
		public void onCropImage(Uri uri) {
			// Repeats the launch-with-photo path: show, decode, copy, clear the layout background,
			// open the adjustment menu. A null uri is ignored.
			if (uri != null) {
				PhotoUtils.loadImageWithGlide(getActivityContext(), cakeImageView, uri.getPath());
				inputBitmap = PhotoUtils.decodePNGImage(getActivityContext(), uri.getPath());
				modifiedBitmap = inputBitmap.copy(Bitmap.Config.ARGB_8888, true);
				findViewById(R.id.cakeLinearLayout).setBackgroundDrawable(null);
				cakeImageView.invalidate();
				initControlsView(0);
			}
		}

		@Override
		public void cropConfig(CropImage.ActivityBuilder builder) {
			// Crop uses a rectangle with single touch and no guidelines.
			builder
					.setMultiTouchEnabled(false)
					.setGuidelines(CropImageView.Guidelines.OFF)
					.setCropShape(CropImageView.CropShape.RECTANGLE);
		}

		@Override
		public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
			super.onPermissionDenied(requestCode, permissions, grantResults);
		}
	};


	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The picker sees every result first and handles its own request codes; the codes below
		// are this screen's.
		imagePicker.onActivityResult(this, requestCode, resultCode, intent);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Poetry and typed text both return under inputText and go through addText.
				case 21: // poetry
					addText(intent.getStringExtra("inputText"));
					break;
				case 111: // text input
					addText(intent.getStringExtra("inputText"));
					break;
				case 24: // gradient background
					Bundle bundle = intent.getBundleExtra("bundle");
					// index 1 means a custom two-color gradient drawn into the background image,
					// with its colors kept in preferences; otherwise a preset web gradient is set
					// on the layout background after both images are cleared so it can show.
					if (intent.getIntExtra("index", 0) == 1) {
						GradientBackground gradientBackground = new GradientBackground(this);
						gradientBackground.setGradientBundle(bundle);
						cakeImageView.setImageDrawable(gradientBackground.generate());
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putInt("startColor", gradientBackground.getStartColor());
						editor.putInt("endColor", gradientBackground.getEndColor());
						editor.apply();
						editor.commit();

					} else {
						int imageId = intent.getIntExtra("gradientId", 0);
						cakeImageView.setImageDrawable(null);
						customShapeImageView.setImageDrawable(null);
						WebGradientDrawable readyDrawable = Gradients.getWebGradientDrawable(imageId);
						findViewById(R.id.cakeLinearLayout).setBackgroundDrawable(readyDrawable);
					}

					break;
				case 22: // shape stickers
					boolean isCustomSticker = intent.getBooleanExtra("isCustom", false);
					// A custom sticker comes as encoded image bytes under ImageNam; otherwise
					// ImageNam is an asset path.
					if (isCustomSticker) {
						byte[] byteArray = intent.getByteArrayExtra("ImageNam");
						Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
						BitmapDrawable drawable = new BitmapDrawable(bmp);
						stickerView.addSticker(new DrawableSticker(drawable));
					} else {
						String sticker = intent.getStringExtra("ImageNam");
						stickerView.addStickerFromAssets(sticker);
					}
					break;

			}
		} else {
			// A cancelled edit clears the replace flag so the next typed text becomes a new
			// sticker.
			if (requestCode == 111) {
				stickerView.setTextReplaceable(false);
			}
		}
	}

	@Override
	public void onColorSelected(int dialogId, int color) {
		// The dialog id is the tag the color panel had, so this follows the same routing as the
		// color bars.
		setColors(color, dialogId);
	}

	@Override
	public void onDialogDismissed(int dialogId) {
	}

	// dialogId selects what the picked color is applied to
	private void setColors(int color, int dialogId) {
		switch (dialogId) {
			case 0: // text
				setTextColor(color);
				break;
			case 2: // text stroke
				defaultStrokeColor = color;
				setTextStroke(defaultStrokeColor, strokeWidth);
				break;
			case 3: // text background shape
				defaultRectangleBackgroundColor = color;
				setRectangleShapeDrawable();
				break;
			case 4:
				setShapeColor(color, PorterDuff.Mode.MULTIPLY);
				break;
			case 5:
				setShapeColor(color, PorterDuff.Mode.SRC_ATOP);
				break;
			case 6: // text background stroke
				bgStrokeColor = color;
				setRectangleShapeDrawable();
				break;
			case 1: // shadow
				defaultShadowColor = color;
				shadow.setShadowColor(color);
				setShadow();
				break;
			case 7: // workspace background
				// A plain background color also removes the shaped picture and the layout
				// background so only the color shows.
				cakeImageView.setImageDrawable(new ColorDrawable(color));
				customShapeImageView.setImageDrawable(null);
				findViewById(R.id.cakeLinearLayout).setBackgroundDrawable(null);
				break;
		}
	}


	public void onColorLayoutClick(View view) {
		switch (view.getId()) {
			case R.id.ivMoreColor:
				// Opens the full dialog with the color bars' current tag as its id, so the chosen
				// color lands where the bars would send it.
				ColorPickerDialog.newBuilder()
						.setDialogType(ColorPickerDialog.TYPE_PRESETS)
						.setDialogId((int) gradientColorSlider.getTag())
						.setAllowCustom(true)
						.setShowAlphaSlider(true)
						.show(this);
				break;
			case R.id.ivColorDone:
				colorLayoutVisibility(false);
				break;
		}
	}

	/**
	 * Which menu the strip holds, -1 for none; initControlsView skips reloading when asked for the
	 * same one.
	 */
	private int controlType = -1;

	public GradientColorSlider.OnColorSelectedListener onColorSelectedListener = new GradientColorSlider.OnColorSelectedListener() {
		@Override
		public void onColorChanged(View view, int position, int color) {
			// The tag on the bar routes the color; openColorPicker gives both bars the same tag.
			setColors(color, (int) view.getTag());
		}
	};

	public ColorSeekBar.OnColorChangeListener onColorChangeListener = new ColorSeekBar.OnColorChangeListener() {
		@Override
		public void onColorChangeListener(View view, int colorBarPosition, int alphaBarPosition, int color) {
			setColors(color, (int) view.getTag());
		}
	};

	/**
	 * The tag names the target (see setColors). Only the text background fill, tag 3, starts the
	 * alpha bar at 150; every other target starts it at 0.
	 */
	private void openColorPicker(int tag) {
		gradientColorSlider.setTag(tag);
		mColorSeekBar.setTag(tag);
		if (tag == 3) {
			mColorSeekBar.setAlphaBarPosition(150);
		} else {
			mColorSeekBar.setAlphaBarPosition(0);
		}
		colorLayoutVisibility(true);
	}

	private void colorLayoutVisibility(boolean Visibility) {
		RelativeLayout ll = findViewById(R.id.colorSliderLayout);
		if (Visibility) {
			ll.setVisibility(View.VISIBLE);
			controlsHSMV.setVisibility(View.GONE);
		} else {
			ll.setVisibility(View.GONE);
			controlsHSMV.setVisibility(View.VISIBLE);
		}
	}

	private void rangeLayoutVisibility(boolean Visibility) {
		LinearLayout ll = findViewById(R.id.rangeSliderLayout);
		if (Visibility) {
			ll.setVisibility(View.VISIBLE);
			controlsHSMV.setVisibility(View.GONE);
		} else {
			ll.setVisibility(View.GONE);
			controlsHSMV.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Close and Done act the same, because every slider change is applied live; both set the step
	 * back to 1 after the blur tool set it to 5.
	 */
	public void onRangeValueDone(View view) {
		switch (view.getId()) {
			case R.id.closeRange:
				rangeSeekBarView.setStepValue(1);
				findViewById(R.id.rangeSliderLayout).setVisibility(View.GONE);
				controlsHSMV.setVisibility(View.VISIBLE);
				break;
			case R.id.doneRange:
				rangeSeekBarView.setStepValue(1);
				findViewById(R.id.rangeSliderLayout).setVisibility(View.GONE);
				controlsHSMV.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Hides the four panels without showing the strip again.
	 */
	public void hideLayouts() {
		int[] layouts = new int[]{R.id.gradientLayout, R.id.colorSliderLayout, R.id.rangeSliderLayout, R.id.filterLayout};

		for (int i = 0; i < layouts.length; i++) {
			findViewById(layouts[i]).setVisibility(View.GONE);
		}
	}

	/**
	 * Always shows the strip but loads items and listener only when the operation differs from
	 * controlType. Touching the same text sticker twice therefore keeps the loaded items,
	 * including a relabeled alignment item.
	 */
	private void initControlsView(int operation) {
		controlsHSMV.setVisibility(View.VISIBLE);
		if (operation != controlType) {
			switch (operation) {
				case 0: // background settings
					controlsHSMV.addItems(MenuManager.getBackgroundMenuItems());
					controlsHSMV.setOnHSMenuClickListener(bgSettingHSMV);
					break;
				case 1: // text
					controlsHSMV.addItems(MenuManager.getTextMenuItems());
					controlsHSMV.setOnHSMenuClickListener(textHSMV);
					break;
				case 2: // shape sticker
					controlsHSMV.addItems(MenuManager.getStickerMenuItems());
					controlsHSMV.setOnHSMenuClickListener(stickerHSMV);
					break;
				case 3: // background source
					controlsHSMV.addItems(MenuManager.getBackgroundMenu());
					controlsHSMV.setOnHSMenuClickListener(bgHSMV);
					break;
				case 4: // text background
					controlsHSMV.addItems(MenuManager.getTextBackgroundMenu());
					controlsHSMV.setOnHSMenuClickListener(textBgHSMV);
					break;
				case 5: // text shadow
					controlsHSMV.addItems(MenuManager.getTextShadowMenu());
					controlsHSMV.setOnHSMenuClickListener(textShadowHSMV);
					break;
			}
			controlsHSMV.showItems();
			controlsHSMV.moveToPosition(0);
		}
		controlType = operation;
	}

	/**
	 * Each strip listener passes the tapped position to its router; initControlsView swaps which
	 * listener is active.
	 */
	private HorizontalScrollMenuView.OnHSMenuClickListener bgHSMV = new HorizontalScrollMenuView.OnHSMenuClickListener() {

		@Override
		public void onHSMClick(MenuItem menuItem, int position) {
			bgMenuClick(position);
		}
	};

	private HorizontalScrollMenuView.OnHSMenuClickListener bgSettingHSMV = new HorizontalScrollMenuView.OnHSMenuClickListener() {
		@Override
		public void onHSMClick(MenuItem menuItem, int position) {
			bgOperationClick(position);
		}
	};

	private HorizontalScrollMenuView.OnHSMenuClickListener textHSMV = new HorizontalScrollMenuView.OnHSMenuClickListener() {

		@Override
		public void onHSMClick(MenuItem menuItem, int position) {
			textOperationClick(position);
		}
	};

	private HorizontalScrollMenuView.OnHSMenuClickListener stickerHSMV = new HorizontalScrollMenuView.OnHSMenuClickListener() {
		@Override
		public void onHSMClick(MenuItem menuItem, int position) {
			stickerOperationClick(position);
		}
	};

	private HorizontalScrollMenuView.OnHSMenuClickListener textBgHSMV = new HorizontalScrollMenuView.OnHSMenuClickListener() {
		@Override
		public void onHSMClick(MenuItem menuItem, int position) {
			textBgOperationClick(position);
		}
	};

	private HorizontalScrollMenuView.OnHSMenuClickListener textShadowHSMV = new HorizontalScrollMenuView.OnHSMenuClickListener() {
		@Override
		public void onHSMClick(MenuItem menuItem, int position) {
			textShadowOperationClick(position);
		}
	};

	@Override
	public void onBackPressed() {
		// Asks for confirmation instead of closing right away.
		showExitConfirmation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both bitmaps are recycled and nulled when the screen is destroyed.
		if (inputBitmap != null) {
			inputBitmap.recycle();
			inputBitmap = null;
		}
		if (modifiedBitmap != null) {
			modifiedBitmap.recycle();
			modifiedBitmap = null;
		}
	}

	/**
	 * Turns slider steps into tenths: 15 gives 1.5, -20 gives -2.0.
	 */
	public float getConvertedValue(int intVal) {
		return intVal * .1f;
	}

	/**
	 * Returns 0 to bound - 1; bound must be positive or nextInt throws IllegalArgumentException.
	 */
	public int getRandomValue(int bound) {
		return new Random().nextInt(bound);
	}
}
