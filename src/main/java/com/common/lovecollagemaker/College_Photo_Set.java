/*
 * Builds a love-collage editor: it loads the images chosen earlier from MyApplication, inflates a
 * frame template matched to how many there are (one to five), fills each slot, and lets the user
 * swap slots by drag and drop or send one slot to GetEffect for editing. Template thumbnails in
 * listview2 and the layout arrays are indexed in parallel, so a tap at position n inflates
 * layouts[n] and rewires the slots through the matching college_layN(n). Stickers from asset
 * folders and text rendered in a full-screen dialog both become StickerView children of
 * rlStickerView, tracked in mViews, with mCurrentView marking the one in edit mode. The done
 * action captures the saveimages view into the static Ready_bitmap and then opens SaveActivity,
 * directly when offline and otherwise after an interstitial closes or a Google interstitial fails
 * to load.
 */
package com.common.lovecollagemaker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.method.KeyListener;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lovecollagemaker.data.ImageData;
import com.common.lovecollagemaker.stickerview.StickerView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.foldergallery.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class College_Photo_Set extends AppCompatActivity
{
	/**
	 * Ready_bitmap receives the captured collage in the done action before SaveActivity starts;
	 * editedBitmap carries a slot's bitmap out to GetEffect and is read back in onActivityResult
	 * as the edited result.
	 */
	public static Bitmap Ready_bitmap, editedBitmap;
	/**
	 * Set to true just before every GetEffect launch from a collage slot, in each of the
	 * college_layN methods.
	 */
	public static boolean isFromSet;
	/**
	 * Sticker picker dialog, kept as a field so the item click wired in MySticker can dismiss it
	 * after adding the sticker.
	 */
	private Dialog dial;

	/**
	 * Thumbnail ids shown in listview2; entry n must picture layouts[n], because a tap at strip
	 * position n inflates layouts[n] and not some other index.
	 */
	int[] img_mylayout;
	Bitmap result;
	ImageView sticker, back, close_text, ok_text, color1, font_img, frem, text_img,okk;
	EditText edit1, edit2;
	MyApplication application;
	/**
	 * Images chosen earlier, taken from MyApplication; its size picks the template family and only
	 * its first five entries are decoded.
	 */
	ArrayList<ImageData> myList_Uri;
	/**
	 * Sticker currently showing its edit frame; null until the first sticker is added, after which
	 * setCurrentEdit and the onEdit callbacks keep it pointing at exactly one sticker.
	 */
	StickerView mCurrentView;
	View view;
	SeekBar seekBarFont;
	GridView gvStickerList;
	private ArrayList<View> mViews;
	private String[] stickerlist;
	HorizontalListView listview2, listview4;
	LinearLayout linearLayout, linearLayout2, linearLayout3, llSeekBar;
	RelativeLayout saveimages, rlMainImage;
	private Toolbar toolbar;
	/**
	 * mBitmap1 to mBitmap5 hold the decoded images in list order; every time a template is wired
	 * the slots are refilled from them, and onActivityResult replaces the entry for the slot that
	 * was edited.
	 */
	Bitmap mBitmap1, mBitmap2, mBitmap3, mBitmap4, mBitmap5, mBitmap6, mBitmap;
	/**
	 * Both groups are looked up by the same ids, porterShapeImageView1 and up, in the current
	 * template; the porterShapeImageView fields are filled when which_imageORportar is 1 and the
	 * touchImageView fields when it is 0, and onActivityResult uses that flag to choose which
	 * group gets an edited bitmap.
	 */
	PorterShapeImageView porterShapeImageView1, porterShapeImageView2, porterShapeImageView3, porterShapeImageView4, porterShapeImageView5, porterShapeImageView6, touchImageView1, touchImageView2, touchImageView3, touchImageView4, touchImageView5, touchImageView6;
	/**
	 * Request code sent with every GetEffect launch; onActivityResult ignores results that do not
	 * carry it.
	 */
	private static final int INTENT_REQUEST_GET_EFFECTED_IMAGES = 744;
	/**
	 * Preferences named positionPref, opened in addText; the stored position and posOfFontStyle
	 * values decide whether the adapters' own preferences are cleared when the text dialog closes.
	 */
	public SharedPreferences ePref;
	Uri selectedImage;
	String dd;
	private ImageButton tvDone;
	/**
	 * Zoom passed to each slot's setZoom whenever a template is wired; it starts at 1.0 and no
	 * shown code changes it.
	 */
	float Float_Zoom = 1.0F;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coleege_photo_set1);
		// Container for the inflated template; setList clears it and adds a new template on each
		// thumbnail tap.
		lMain = findViewById(R.id.lmain);

		// The screen width is used for both sides of the container, so the collage area is square
		// and centred: a 1080 px wide screen gives a 1080 by 1080 area whatever the height.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int h = dm.heightPixels;
		int w = dm.widthPixels;

		RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lay.width = w;
		lay.height = w;
		lay.addRule(RelativeLayout.CENTER_IN_PARENT);
		lMain.setLayoutParams(lay);

		// The Facebook interstitial is only preloaded when online; offline, interstitialAds stays
		// null and the done action goes straight to SaveActivity.
		if(UtilsMy.isOnline(mcContext))
		{
			fb_inter(mcContext);
		}
		if(MainActivity.UPDATE_AVAILABLE) {
			MainActivity.Update_dialog(mcContext);
		}
		linearLayout = findViewById(R.id.linearLayout);
		linearLayout2 = findViewById(R.id.linearLayout2);
		saveimages = findViewById(R.id.saveimages);

		// Template index from the launching Intent, 0 when absent; it indexes layouts below, so it
		// must be below the number of templates for the image count, for example under 7 for three
		// images.
		selection = getIntent().getIntExtra("position", 0);
		application = MyApplication.getInstance();



		if (mCurrentView != null)
		{
			mCurrentView.setInEdit(false);
		}

		toolbar = findViewById(R.id.toolbar);
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		// Applies the app's regular typeface to every TextView child the toolbar has at this
		// point.
		for (int i = 0; i < toolbar.getChildCount(); i++)
		{
			View view = toolbar.getChildAt(i);
			if (view instanceof TextView)
			{
				TextView tv = (TextView) view;
				tv.setTypeface(CustomFont.getTypefaceRegular(this));
			}
		}
		setSupportActionBar(toolbar);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		linearLayout2.setVisibility(View.GONE);

		frem = findViewById(R.id.frem);

		// Frame button: clears any sticker edit frame and shows the template strip, resetting its
		// adapter from img_mylayout. listview2 is assigned further down in onCreate, which is fine
		// because the handler only reads it on a later click.
		frem.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				listSelect = 1;
				if (mCurrentView != null)
				{
					mCurrentView.setInEdit(false);
				}
				listview2.setVisibility(View.VISIBLE);
				listview2.setAdapter(new Adapete_collage(College_Photo_Set.this, img_mylayout));

			}
		});
		mViews = new ArrayList<>();
		sticker = findViewById(R.id.sticker);
		// Sticker button: ends sticker editing, hides the template strip and opens the asset
		// sticker picker.
		sticker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCurrentView != null)
				{
					mCurrentView.setInEdit(false);
				}
				listview2.setVisibility(View.GONE);
				showStickerDialog();

			}
		});
		text_img = findViewById(R.id.text_img);
		// Text button: same two preparatory steps, then opens the full-screen text editor built by
		// addText.
		text_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (mCurrentView != null)
				{
					mCurrentView.setInEdit(false);
				}
				listview2.setVisibility(View.GONE);
				addText();
			}
		});
		okk = findViewById(R.id.ok);
		okk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{


			}
		});
		back = findViewById(R.id.back);
		close_text = findViewById(R.id.close_text);
		ok_text = findViewById(R.id.ok_text);
		color1 = findViewById(R.id.color1);
		seekBarFont = findViewById(R.id.seekBarFont);
		font_img = findViewById(R.id.font_img);
		listview2 = findViewById(R.id.listview2);
		listview2.setBackgroundColor(getResources().getColor(R.color.amber_300z));

		LinearLayoutManager StickerhorizontalLayoutManagaer = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

		// Layer that receives every sticker and text sticker, stacked over the collage.
		rlStickerView = findViewById(R.id.sticker_view);
		edit1 = findViewById(R.id.edit1);
		listview4 = findViewById(R.id.listview4);
		myList_Uri = application.getSelectedImages();
		// Number of selected images; every later switch on it only handles 1 to 5.
		sizee = myList_Uri.size();
		ImageView imageView1 = new ImageView(this);
		ImageView imageView2 = new ImageView(this);
		ImageView imageView3 = new ImageView(this);
		ImageView imageView4 = new ImageView(this);
		ImageView imageView5 = new ImageView(this);
		ImageView imageView6 = new ImageView(this);
		ImageView imageView7 = new ImageView(this);
		ImageView imageView8 = new ImageView(this);
		ImageView imageView9 = new ImageView(this);

		// Default options decode each image at full resolution, with no sampling down.
		BitmapFactory.Options options = new BitmapFactory.Options();

		// Each case decodes one bitmap per selected image, in list order, and picks the template
		// array for that count; a count outside 1 to 5 leaves layouts unset, and the inflate below
		// needs it.
		switch (sizee)
		{
		case 1:
			imageView1.setImageDrawable(Drawable.createFromPath(myList_Uri.get(0).imagePath));
			mBitmap1 = BitmapFactory.decodeFile(myList_Uri.get(0).imagePath, options);
			layouts = mylayout1;
			break;
		case 2:
			imageView1.setImageDrawable(Drawable.createFromPath(myList_Uri.get(0).imagePath));
			imageView2.setImageDrawable(Drawable.createFromPath(myList_Uri.get(1).imagePath));
			mBitmap1 = BitmapFactory.decodeFile(myList_Uri.get(0).imagePath, options);
			mBitmap2 = BitmapFactory.decodeFile(myList_Uri.get(1).imagePath, options);

			layouts = mylayout2;

			break;
		case 3:
			imageView1.setImageDrawable(Drawable.createFromPath(myList_Uri.get(0).imagePath));
			imageView2.setImageDrawable(Drawable.createFromPath(myList_Uri.get(1).imagePath));
			imageView3.setImageDrawable(Drawable.createFromPath(myList_Uri.get(2).imagePath));
			mBitmap1 = BitmapFactory.decodeFile(myList_Uri.get(0).imagePath, options);
			mBitmap2 = BitmapFactory.decodeFile(myList_Uri.get(1).imagePath, options);
			mBitmap3 = BitmapFactory.decodeFile(myList_Uri.get(2).imagePath, options);

			layouts = mylayout3;

			break;
		case 4:
			imageView1.setImageDrawable(Drawable.createFromPath(myList_Uri.get(0).imagePath));
			imageView2.setImageDrawable(Drawable.createFromPath(myList_Uri.get(1).imagePath));
			imageView3.setImageDrawable(Drawable.createFromPath(myList_Uri.get(2).imagePath));
			imageView4.setImageDrawable(Drawable.createFromPath(myList_Uri.get(3).imagePath));
			mBitmap1 = BitmapFactory.decodeFile(myList_Uri.get(0).imagePath, options);
			mBitmap2 = BitmapFactory.decodeFile(myList_Uri.get(1).imagePath, options);
			mBitmap3 = BitmapFactory.decodeFile(myList_Uri.get(2).imagePath, options);
			mBitmap4 = BitmapFactory.decodeFile(myList_Uri.get(3).imagePath, options);

			layouts = mylayout4;

			break;
		case 5:
			imageView1.setImageDrawable(Drawable.createFromPath(myList_Uri.get(0).imagePath));
			imageView2.setImageDrawable(Drawable.createFromPath(myList_Uri.get(1).imagePath));
			imageView3.setImageDrawable(Drawable.createFromPath(myList_Uri.get(2).imagePath));
			imageView4.setImageDrawable(Drawable.createFromPath(myList_Uri.get(3).imagePath));
			imageView5.setImageDrawable(Drawable.createFromPath(myList_Uri.get(4).imagePath));
			mBitmap1 = BitmapFactory.decodeFile(myList_Uri.get(0).imagePath, options);
			mBitmap2 = BitmapFactory.decodeFile(myList_Uri.get(1).imagePath, options);
			mBitmap3 = BitmapFactory.decodeFile(myList_Uri.get(2).imagePath, options);
			mBitmap4 = BitmapFactory.decodeFile(myList_Uri.get(3).imagePath, options);
			mBitmap5 = BitmapFactory.decodeFile(myList_Uri.get(4).imagePath, options);

			layouts = mylayout5;

			break;
			default:break;
		}
		// The template is inflated with no parent and then added to lMain; college_layN finds the
		// slots through the activity's findViewById, so the view must be attached before those
		// calls run.
		view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layouts[selection], null);

		lMain.addView(view);

		// Picks the thumbnail array that pairs with layouts by index and wires the slots of the
		// template just added.
		switch (sizee)
		{
		case 1:
			// One image shows the two-image templates, so the strip takes their fourteen
			// thumbnails, one per template.
			img_mylayout = img_mylayout2;
			college_lay1(0);
			break;
		case 2:
			img_mylayout = img_mylayout2;
			college_lay2(0);
			break;
		case 3:
			img_mylayout = img_mylayout3;
			college_lay3(0);
			break;
		case 4:
			img_mylayout = img_mylayout4;
			college_lay4(0);
			break;
		case 5:
			img_mylayout = img_mylayout5;
			college_lay5(0);
			break;
			default:break;
		}
		// Must run after img_mylayout is chosen, since the strip adapter is built from that array.
		setList();
	}

	/**
	 * Hides the soft keyboard for the given view's window after 100 ms; postDelayed runs the hide
	 * later on the UI thread, after the current event has finished.
	 */
	public static void closeInput(final View currentFocus)
	{
		currentFocus.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				InputMethodManager imm = (InputMethodManager) currentFocus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
			}
		}, 100);
	}

	/**
	 * Each call builds a fresh full-screen dialog and rebinds every text-editing field
	 * (tvMainText, edtText, the panels and buttons) to the views of that dialog. The flow has
	 * three stages: type text in rlAddText and confirm it, restyle tvMainText with the size,
	 * colour, pattern and style panels, then save, which turns tvMainText into a text sticker.
	 */
	public void addText()
	{
		mDialog = new Dialog(this, R.style.AppTheme);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background plus ADJUST_PAN makes the window pan to keep the focused
		// field visible when the keyboard opens, instead of resizing the layout.
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mDialog.setContentView(R.layout.dialog_text);

		RelativeLayout bnrLayout = mDialog.findViewById(R.id.bnr_layout);
		TextView tvNavText = mDialog.findViewById(R.id.tvNavText);
		tvNavText.setTypeface(CustomFont.getTypefaceRegular(this));
		tvMainText = mDialog.findViewById(R.id.tvMainText);
		tvMainText.setTextColor(getResources().getColor(R.color.black));
		imgBtnAddTextDone = mDialog.findViewById(R.id.imgBtnAddTextDone);
		rlAllDrawText = mDialog.findViewById(R.id.rlAllDrawText);
		rlTextSize = mDialog.findViewById(R.id.rlTextSize);
		rlTextPattern = mDialog.findViewById(R.id.rlTextPattern);
		rlTextStyle = mDialog.findViewById(R.id.rlTextStyle);
		rlAddText = mDialog.findViewById(R.id.rlAddText);

		imgTextSizeBtn = mDialog.findViewById(R.id.imgTextSizeBtn);
		imgColorBtn = mDialog.findViewById(R.id.imgColorBtn);
		imgPatternBtn = mDialog.findViewById(R.id.imgPatternBtn);
		imgStyleBtn = mDialog.findViewById(R.id.imgStyleBtn);
		imgBack = mDialog.findViewById(R.id.imgBack);
		imgSave = mDialog.findViewById(R.id.imgSave);

		skbTextSize = mDialog.findViewById(R.id.skbTextSize);
		gvTextPattern = mDialog.findViewById(R.id.gvTextPattern);
		gvFontstyle = mDialog.findViewById(R.id.gvFontstyle);

		edtText = mDialog.findViewById(R.id.edtText);
		ePref = context.getSharedPreferences("positionPref", Context.MODE_PRIVATE);
		// Back arrow: closes the dialog without adding a sticker; the adapters' preferences are
		// cleared only when a stored value is below -1, so with the default 0 nothing is cleared.
		imgBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mDialog.dismiss();
				int position = ePref.getInt("position", 0);
				int posOfFontStyle = ePref.getInt("posOfFontStyle", 0);
				if (position < -1)
				{
					fontPatternAdapter.ePref.edit().clear().commit();

				}
				if (posOfFontStyle < -1)
				{
					fontStyleAdapter.ePref.edit().clear().commit();

				}
			}
		});

		// Opens the entry panel with the three styling panels hidden and seeds the input from
		// tvMainText. Because startAnimation replaces any animation already started on the view,
		// only the second one, push_up_in, actually plays.
		if (rlAddText.getVisibility() == View.GONE)
		{
			rlAddText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
			rlAddText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
			rlAddText.setVisibility(View.VISIBLE);
			edtText.setText(tvMainText.getText());
			rlTextSize.setVisibility(View.GONE);
			rlTextPattern.setVisibility(View.GONE);
			rlTextStyle.setVisibility(View.GONE);
		}

		// The double-tap callback returns true, so the touch listener reports a double tap on
		// tvMainText as handled; the other callbacks are the default ones of
		// SimpleOnGestureListener.
		final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				return true;
			}
		});
		tvMainText.setOnTouchListener(new View.OnTouchListener()
		{
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return gestureDetector.onTouchEvent(event);
			}
		});
		// Confirm in the entry panel: hides the keyboard, and for empty input shows a toast and
		// keeps the panel open; otherwise the text is kept in the text field, shown on tvMainText
		// through addTextView, and the panel closes. The input is cleared in both cases.
		imgBtnAddTextDone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Log.d("tag1", "Done Click It...");
				closeInput(edtText);
				if (edtText.getText().toString().equals(""))
				{
					Toast.makeText(context, "add text first", Toast.LENGTH_SHORT).show();
				}
				else
				{
					text = edtText.getText().toString();
					addTextView(text, radious, dx, dy);

					rlAddText.setVisibility(View.GONE);

					rlAddText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
					rlAddText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
				}

				edtText.setText("");
			}
		});

		// Every styling button requires confirmed text (tvMainText not empty) and the entry panel
		// closed, otherwise it shows a toast. The size button toggles rlTextSize and always hides
		// the pattern and style panels.
		imgTextSizeBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!tvMainText.getText().toString().equalsIgnoreCase("") && rlAddText.getVisibility() == View.GONE)
				{
					if (rlTextSize.getVisibility() == View.GONE)
					{
						rlTextSize.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
						rlTextSize.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
						rlTextSize.setVisibility(View.VISIBLE);
					}
					else
					{
						rlTextSize.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
						rlTextSize.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
						rlTextSize.setVisibility(View.GONE);
					}
					rlTextStyle.setVisibility(View.GONE);
					rlTextPattern.setVisibility(View.GONE);
				}
				else
				{
					Toast.makeText(context, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
				}

			}
		});
		// Colour button: opens a flower colour wheel starting at white. Live selection is ignored;
		// only OK applies the colour, and it first removes any pattern shader, so choosing a
		// colour replaces a pattern. The size, style and pattern panels close whether or not the
		// dialog opened.
		imgColorBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				if (!tvMainText.getText().toString().equalsIgnoreCase("") && rlAddText.getVisibility() == View.GONE)
				{
					ColorPickerDialogBuilder.with(context).setTitle("Choose color")

							.initialColor(getResources().getColor(R.color.white)).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new OnColorSelectedListener()
							{
								@Override
								public void onColorSelected(int selectedColor)
								{

								}
							}).setPositiveButton("ok", new ColorPickerClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int color, Integer[] allColors)
								{
									tvMainText.getPaint().setShader(null);
									tvMainText.setTextColor(color);
									addTextView(text, radious, dx, dy);
								}
							}).setNegativeButton("cancel", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{

								}
							}).build().show();

				}
				else
				{
					Toast.makeText(context, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
				}
				rlTextSize.setVisibility(View.GONE);
				rlTextStyle.setVisibility(View.GONE);
				rlTextPattern.setVisibility(View.GONE);

			}
		});
		// Style button: toggles rlTextStyle and builds a new FontStyleAdapter over the fonts array
		// in a three-column grid on every tap.
		imgStyleBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				if (!tvMainText.getText().toString().equalsIgnoreCase("") && rlAddText.getVisibility() == View.GONE)
				{
					if (rlTextStyle.getVisibility() == View.GONE)
					{
						rlTextStyle.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
						rlTextStyle.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
						rlTextStyle.setVisibility(View.VISIBLE);
					}
					else
					{
						rlTextStyle.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
						rlTextStyle.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
						rlTextStyle.setVisibility(View.GONE);
					}
					rlTextSize.setVisibility(View.GONE);
					rlTextPattern.setVisibility(View.GONE);
					fontStyleAdapter = new FontStyleAdapter_PreviewAct(College_Photo_Set.this, fonts);
					gvFontstyle.setLayoutManager(new GridLayoutManager(College_Photo_Set.this, 3));
					gvFontstyle.setAdapter(fontStyleAdapter);
				}
				else
				{
					Toast.makeText(context, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();

				}

			}
		});

		// Pattern button: toggles rlTextPattern and builds a new FontPatternAdapter over the 60
		// pattern drawables in a five-column grid on every tap.
		imgPatternBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				if (!tvMainText.getText().toString().equalsIgnoreCase("") && rlAddText.getVisibility() == View.GONE)
				{
					if (rlTextPattern.getVisibility() == View.GONE)
					{
						rlTextPattern.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
						rlTextPattern.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
						rlTextPattern.setVisibility(View.VISIBLE);
					}
					else
					{
						rlTextPattern.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
						rlTextPattern.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
						rlTextPattern.setVisibility(View.GONE);
					}
					rlTextSize.setVisibility(View.GONE);
					rlTextStyle.setVisibility(View.GONE);

					fontPatternAdapter = new FontPatternAdapter_PreviewAct(College_Photo_Set.this, pattern);
					gvTextPattern.setLayoutManager(new GridLayoutManager(College_Photo_Set.this, 5));
					gvTextPattern.setAdapter(fontPatternAdapter);
				}
				else
				{
					Toast.makeText(context, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
				}
			}
		});

		// The progress is set before the listener is attached, so no callback fires for it and
		// tvMainText keeps its layout size until the user drags. After that textSize is progress
		// plus 30 in sp: progress 10 gives 40 sp, progress 0 gives 30 sp.
		skbTextSize.setProgress(10);
		skbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				textSize = progress + 30;
				tvMainText.setTextSize(textSize);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}
		});

		// The save handler below reads tvMainText.getDrawingCache, which needs the cache enabled.
		tvMainText.setDrawingCacheEnabled(true);

		// Save: renders tvMainText into a bitmap, trims its transparent margins and adds the
		// result as a text sticker, then closes the dialog. CropBitmapTransparency returns null
		// when the render is fully transparent, and that null is passed on to addTextStickerView
		// as is.
		imgSave.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (tvMainText.getText().toString().equals(""))
				{
					Toast.makeText(context, R.string.add_text_first_to_continue, Toast.LENGTH_SHORT).show();
				}
				else
				{
					ImageView imgtem = new ImageView(getApplicationContext());
					tvMainText.buildDrawingCache();
					imgtem.setImageBitmap(tvMainText.getDrawingCache());
					imgtem.setVisibility(View.GONE);
					txtBitmap = GetEffect.loadBitmapFromView(imgtem);

					txtBitmap = CropBitmapTransparency(txtBitmap);

					addTextStickerView(txtBitmap);
					mDialog.dismiss();
					// Same preference rule as the back arrow: clearing only happens for stored
					// values below -1.
					int position = ePref.getInt("position", 0);
					int posOfFontStyle = ePref.getInt("posOfFontStyle", 0);
					if (position < -1)
					{
						fontPatternAdapter.ePref.edit().clear().commit();

					}
					if (posOfFontStyle < -1)
					{
						fontStyleAdapter.ePref.edit().clear().commit();

					}

				}
			}
		});
		mDialog.show();

		// The hardware back key is handled on release of a key press that was not cancelled; it
		// closes the dialog like the back arrow but skips the preference clearing.
		mDialog.setOnKeyListener(new Dialog.OnKeyListener()
		{

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled())
				{
					mDialog.dismiss();
					return true;
				}
				return false;
			}
		});

		// Removes and reinstalls edtText's own key listener, then focuses the field and asks for
		// the soft keyboard with SHOW_IMPLICIT.
		KeyListener keyListener = edtText.getKeyListener();
		edtText.setKeyListener(null);
		edtText.setKeyListener(keyListener);

		edtText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edtText, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Wraps a bitmap in a full-size StickerView over the collage. Delete removes it from both
	 * mViews and rlStickerView. onTop only reorders mViews, not the children of rlStickerView:
	 * with [A, B, C], bringing A to top gives [B, C, A], and bringing C returns early because it
	 * is already last.
	 */
	private void addStickerView(Bitmap bitmap)
	{
		final StickerView stickerView = new StickerView(this);
		stickerView.setBitmap(bitmap);
		stickerView.setOperationListener(new StickerView.OperationListener()
		{
			@Override
			public void onDeleteClick()
			{
				mViews.remove(stickerView);
				rlStickerView.removeView(stickerView);
			}

			@Override
			public void onEdit(StickerView stickerView)
			{
				// mCurrentView is non-null here because setCurrentEdit assigned it when the
				// sticker was added.
				mCurrentView.setInEdit(false);
				mCurrentView = stickerView;
				mCurrentView.setInEdit(true);
			}

			@Override
			public void onTop(StickerView stickerView)
			{
				int position = mViews.indexOf(stickerView);
				if (position == mViews.size() - 1)
				{
					return;
				}
				View stickerTemp = mViews.remove(position);
				mViews.add(mViews.size(), stickerTemp);
			}
		});
		rlStickerView.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mViews.add(stickerView);
		setCurrentEdit(stickerView);
	}

	/**
	 * Same wiring as addStickerView(Bitmap), used for the text bitmaps produced by the text
	 * dialog's save; the listener code in the three sticker methods is identical, so a change to
	 * one should be copied to the others.
	 */
	private void addTextStickerView(Bitmap txtBitmap)
	{

		final StickerView stickerView = new StickerView(this);
		stickerView.setBitmap(txtBitmap);
		stickerView.setOperationListener(new StickerView.OperationListener()
		{
			@Override
			public void onDeleteClick()
			{
				mViews.remove(stickerView);
				rlStickerView.removeView(stickerView);
			}

			@Override
			public void onEdit(StickerView stickerView)
			{
				mCurrentView.setInEdit(false);
				mCurrentView = stickerView;
				mCurrentView.setInEdit(true);
			}

			@Override
			public void onTop(StickerView stickerView)
			{
				int position = mViews.indexOf(stickerView);
				if (position == mViews.size() - 1)
				{
					return;
				}
				View stickerTemp = mViews.remove(position);
				mViews.add(mViews.size(), stickerTemp);
			}
		});
		rlStickerView.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mViews.add(stickerView);
		setCurrentEdit(stickerView);
	}

	/**
	 * Keeps at most one sticker in edit mode: the old sticker's frame is turned off before the new
	 * one is set and turned on, so every newly added sticker starts in edit mode.
	 */
	private void setCurrentEdit(StickerView stickerView)
	{
		if (mCurrentView != null)
		{
			mCurrentView.setInEdit(false);
		}
		mCurrentView = stickerView;
		mCurrentView.setInEdit(true);
	}

	/**
	 * Single-image case: fills and wires only slot 1 with which_imageORportar 0, whatever position
	 * is passed.
	 */
	private void college_lay1(int possition)
	{

		switch (possition)
		{
		default:
			which_imageORportar = 0;
			touchImageView1 = findViewById(R.id.porterShapeImageView1);
			touchImageView1.setImageBitmap(mBitmap1);
			touchImageView1.setZoom(Float_Zoom);

			// Tapping a slot copies its current bitmap into the static editedBitmap and
			// SelectedImageAdapter.editedBitmap and opens GetEffect with the slot number; the
			// drawable must be a BitmapDrawable for the cast, which setImageBitmap and the drag
			// swaps keep true.
			touchImageView1.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) touchImageView1.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 1);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});

			break;
		}
	}

	/**
	 * Positions 0 and 2, which are fragment_love_2_1 and fragment_love_2_11 in the two-image
	 * arrays, use the porterShapeImageView fields with flag 1; every other position uses the
	 * touchImageView fields with flag 0. Both branches wire the slots the same way.
	 */
	private void college_lay2(int possition)
	{

		switch (possition)
		{
		case 0:
		case 2:
			which_imageORportar = 1;

			porterShapeImageView1 = findViewById(R.id.porterShapeImageView1);
			porterShapeImageView2 = findViewById(R.id.porterShapeImageView2);

			porterShapeImageView1.setImageBitmap(mBitmap1);
			porterShapeImageView2.setImageBitmap(mBitmap2);

			porterShapeImageView1.setZoom(Float_Zoom);
			porterShapeImageView2.setZoom(Float_Zoom);
			// A long press starts a drag with the pressed view itself as local state, which the
			// drop handler reads back as the source slot; the ClipData only carries placeholder
			// text.
			porterShapeImageView1.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ClipData data = ClipData.newPlainText("1.0", "1.0");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					return true;
				}
			});
			porterShapeImageView2.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ClipData data = ClipData.newPlainText("1.0", "1.0");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					return true;
				}
			});
			// On drop the two slots exchange drawables; other drag events do nothing but return
			// true so the view keeps receiving events for the drag. Dropping a slot on itself
			// changes nothing. The mBitmap fields are not swapped, so picking another template
			// puts images back in their original slots.
			porterShapeImageView1.setOnDragListener(new View.OnDragListener()
			{
				public boolean onDrag(View v, DragEvent event)
				{
					if (event.getAction() == DragEvent.ACTION_DROP)
					{
						PorterShapeImageView targetView = (PorterShapeImageView) v;
						PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
						Drawable targerViewDrawable = targetView.getDrawable();
						Drawable draggedViewDrawable = draggedView.getDrawable();
						targetView.setImageDrawable(draggedViewDrawable);
						draggedView.setImageDrawable(targerViewDrawable);
					}
					return true;
				}
			});
			porterShapeImageView2.setOnDragListener(new View.OnDragListener()
			{
				public boolean onDrag(View v, DragEvent event)
				{
					if (event.getAction() == DragEvent.ACTION_DROP)
					{
						PorterShapeImageView targetView = (PorterShapeImageView) v;
						PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
						Drawable targerViewDrawable = targetView.getDrawable();
						Drawable draggedViewDrawable = draggedView.getDrawable();
						targetView.setImageDrawable(draggedViewDrawable);
						draggedView.setImageDrawable(targerViewDrawable);
					}
					return true;
				}
			});

			// WHICH_PHOTO is the slot number; onActivityResult uses it to choose which view and
			// which mBitmap field receive the result.
			porterShapeImageView1.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) porterShapeImageView1.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 1);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});

			porterShapeImageView2.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) porterShapeImageView2.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 2);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});

			break;
		// Touch-group branch: same slot wiring as above, stored in the touchImageView fields with
		// flag 0.
		default:
			which_imageORportar = 0;
			touchImageView1 = findViewById(R.id.porterShapeImageView1);
			touchImageView2 = findViewById(R.id.porterShapeImageView2);

			touchImageView1.setImageBitmap(mBitmap1);
			touchImageView2.setImageBitmap(mBitmap2);

			touchImageView1.setZoom(Float_Zoom);
			touchImageView2.setZoom(Float_Zoom);

			touchImageView1.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ClipData data = ClipData.newPlainText("1.0", "1.0");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					return true;
				}
			});
			touchImageView2.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ClipData data = ClipData.newPlainText("1.0", "1.0");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					return true;
				}
			});
			touchImageView1.setOnDragListener(new View.OnDragListener()
			{
				public boolean onDrag(View v, DragEvent event)
				{
					if (event.getAction() == DragEvent.ACTION_DROP)
					{
						PorterShapeImageView targetView = (PorterShapeImageView) v;
						PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
						Drawable targerViewDrawable = targetView.getDrawable();
						Drawable draggedViewDrawable = draggedView.getDrawable();
						targetView.setImageDrawable(draggedViewDrawable);
						draggedView.setImageDrawable(targerViewDrawable);
					}
					return true;
				}
			});
			touchImageView2.setOnDragListener(new View.OnDragListener()
			{
				public boolean onDrag(View v, DragEvent event)
				{
					if (event.getAction() == DragEvent.ACTION_DROP)
					{
						PorterShapeImageView targetView = (PorterShapeImageView) v;
						PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
						Drawable targerViewDrawable = targetView.getDrawable();
						Drawable draggedViewDrawable = draggedView.getDrawable();
						targetView.setImageDrawable(draggedViewDrawable);
						draggedView.setImageDrawable(targerViewDrawable);
					}
					return true;
				}
			});

			touchImageView1.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) touchImageView1.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 1);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});

			touchImageView2.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) touchImageView2.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 2);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});
			break;
		}
	}

	/**
	 * Positions 1, 4, 7 and 8 take the porter group with flag 1; in mylayout3 position 1 is
	 * fragment_love_3_2 and position 4 is fragment_love_3_5. All other positions take the touch
	 * group with flag 0.
	 */
	private void college_lay3(int possition)
	{

		switch (possition)
		{
		case 1:
		case 4:
		case 7:
		case 8:
			which_imageORportar = 1;

			porterShapeImageView1 = findViewById(R.id.porterShapeImageView1);
			porterShapeImageView2 = findViewById(R.id.porterShapeImageView2);
			porterShapeImageView3 = findViewById(R.id.porterShapeImageView3);

			porterShapeImageView1.setImageBitmap(mBitmap1);
			porterShapeImageView2.setImageBitmap(mBitmap2);
			porterShapeImageView3.setImageBitmap(mBitmap3);

			porterShapeImageView1.setZoom(Float_Zoom);
			porterShapeImageView2.setZoom(Float_Zoom);
			porterShapeImageView3.setZoom(Float_Zoom);
			porterShapeImageView1.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ClipData data = ClipData.newPlainText("1.0", "1.0");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					return true;
				}
			});
			porterShapeImageView2.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ClipData data = ClipData.newPlainText("1.0", "1.0");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					return true;
				}
			});
			porterShapeImageView3.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ClipData data = ClipData.newPlainText("1.0", "1.0");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					return true;
				}
			});
			porterShapeImageView1.setOnDragListener(new View.OnDragListener()
			{
				public boolean onDrag(View v, DragEvent event)
				{
					if (event.getAction() == DragEvent.ACTION_DROP)
					{
						PorterShapeImageView targetView = (PorterShapeImageView) v;
						PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
						Drawable targerViewDrawable = targetView.getDrawable();
						Drawable draggedViewDrawable = draggedView.getDrawable();
						targetView.setImageDrawable(draggedViewDrawable);
						draggedView.setImageDrawable(targerViewDrawable);
					}
					return true;
				}
			});
			porterShapeImageView2.setOnDragListener(new View.OnDragListener()
			{
				public boolean onDrag(View v, DragEvent event)
				{
					if (event.getAction() == DragEvent.ACTION_DROP)
					{
						PorterShapeImageView targetView = (PorterShapeImageView) v;
						PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
						Drawable targerViewDrawable = targetView.getDrawable();
						Drawable draggedViewDrawable = draggedView.getDrawable();
						targetView.setImageDrawable(draggedViewDrawable);
						draggedView.setImageDrawable(targerViewDrawable);
					}
					return true;
				}
			});
			porterShapeImageView3.setOnDragListener(new View.OnDragListener()
			{
				public boolean onDrag(View v, DragEvent event)
				{
					if (event.getAction() == DragEvent.ACTION_DROP)
					{
						PorterShapeImageView targetView = (PorterShapeImageView) v;
						PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
						Drawable targerViewDrawable = targetView.getDrawable();
						Drawable draggedViewDrawable = draggedView.getDrawable();
						targetView.setImageDrawable(draggedViewDrawable);
						draggedView.setImageDrawable(targerViewDrawable);
					}
					return true;
				}
			});

			// Slot numbers 1 to 3 follow the view order, not the image each view currently shows
			// after drag swaps.
			porterShapeImageView1.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) porterShapeImageView1.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 1);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});

			porterShapeImageView2.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) porterShapeImageView2.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 2);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});

			porterShapeImageView3.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) porterShapeImageView3.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 3);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});

			break;
		// Touch-group branch for three images, wired the same way as the porter branch above.
		default:
			which_imageORportar = 0;
			touchImageView1 = findViewById(R.id.porterShapeImageView1);
			touchImageView2 = findViewById(R.id.porterShapeImageView2);
			touchImageView3 = findViewById(R.id.porterShapeImageView3);

			touchImageView1.setImageBitmap(mBitmap1);
			touchImageView2.setImageBitmap(mBitmap2);
			touchImageView3.setImageBitmap(mBitmap3);

			touchImageView1.setZoom(Float_Zoom);
			touchImageView2.setZoom(Float_Zoom);
			touchImageView3.setZoom(Float_Zoom);

			touchImageView1.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ClipData data = ClipData.newPlainText("1.0", "1.0");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					return true;
				}
			});
			touchImageView2.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ClipData data = ClipData.newPlainText("1.0", "1.0");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					return true;
				}
			});
			touchImageView3.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ClipData data = ClipData.newPlainText("1.0", "1.0");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					return true;
				}
			});
			touchImageView1.setOnDragListener(new View.OnDragListener()
			{
				public boolean onDrag(View v, DragEvent event)
				{
					if (event.getAction() == DragEvent.ACTION_DROP)
					{
						PorterShapeImageView targetView = (PorterShapeImageView) v;
						PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
						Drawable targerViewDrawable = targetView.getDrawable();
						Drawable draggedViewDrawable = draggedView.getDrawable();
						targetView.setImageDrawable(draggedViewDrawable);
						draggedView.setImageDrawable(targerViewDrawable);
					}
					return true;
				}
			});
			touchImageView2.setOnDragListener(new View.OnDragListener()
			{
				public boolean onDrag(View v, DragEvent event)
				{
					if (event.getAction() == DragEvent.ACTION_DROP)
					{
						PorterShapeImageView targetView = (PorterShapeImageView) v;
						PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
						Drawable targerViewDrawable = targetView.getDrawable();
						Drawable draggedViewDrawable = draggedView.getDrawable();
						targetView.setImageDrawable(draggedViewDrawable);
						draggedView.setImageDrawable(targerViewDrawable);
					}
					return true;
				}
			});
			touchImageView3.setOnDragListener(new View.OnDragListener()
			{
				public boolean onDrag(View v, DragEvent event)
				{
					if (event.getAction() == DragEvent.ACTION_DROP)
					{
						PorterShapeImageView targetView = (PorterShapeImageView) v;
						PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
						Drawable targerViewDrawable = targetView.getDrawable();
						Drawable draggedViewDrawable = draggedView.getDrawable();
						targetView.setImageDrawable(draggedViewDrawable);
						draggedView.setImageDrawable(targerViewDrawable);
					}
					return true;
				}
			});
			touchImageView1.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) touchImageView1.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 1);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});

			touchImageView2.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) touchImageView2.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 2);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});

			touchImageView3.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) touchImageView3.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 3);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});

			break;
		}
	}

	/**
	 * Positions 0, 1 and 6, which are fragment_love_4_1, fragment_love_4_2 and fragment_love_4_7,
	 * take the porter group with flag 1; all other positions take the touch group with flag 0.
	 */
	private void college_lay4(int possition)
	{

		switch (possition)
		{
		case 0:
		case 1:
		case 6:
			which_imageORportar = 1;

			porterShapeImageView1 = findViewById(R.id.porterShapeImageView1);
			porterShapeImageView2 = findViewById(R.id.porterShapeImageView2);
			porterShapeImageView3 = findViewById(R.id.porterShapeImageView3);
			porterShapeImageView4 = findViewById(R.id.porterShapeImageView4);

			porterShapeImageView1.setImageBitmap(mBitmap1);
			porterShapeImageView2.setImageBitmap(mBitmap2);
			porterShapeImageView3.setImageBitmap(mBitmap3);
			porterShapeImageView4.setImageBitmap(mBitmap4);

			porterShapeImageView1.setZoom(Float_Zoom);
			porterShapeImageView2.setZoom(Float_Zoom);
			porterShapeImageView3.setZoom(Float_Zoom);
			porterShapeImageView4.setZoom(Float_Zoom);
			porterShapeImageView1.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ClipData data = ClipData.newPlainText("1.0", "1.0");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					return true;
				}
			});
			porterShapeImageView2.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ClipData data = ClipData.newPlainText("1.0", "1.0");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					return true;
				}
			});
			porterShapeImageView3.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ClipData data = ClipData.newPlainText("1.0", "1.0");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					return true;
				}
			});
			porterShapeImageView4.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ClipData data = ClipData.newPlainText("1.0", "1.0");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					return true;
				}
			});
			porterShapeImageView1.setOnDragListener(new View.OnDragListener()
			{
				public boolean onDrag(View v, DragEvent event)
				{
					if (event.getAction() == DragEvent.ACTION_DROP)
					{
						PorterShapeImageView targetView = (PorterShapeImageView) v;
						PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
						Drawable targerViewDrawable = targetView.getDrawable();
						Drawable draggedViewDrawable = draggedView.getDrawable();
						targetView.setImageDrawable(draggedViewDrawable);
						draggedView.setImageDrawable(targerViewDrawable);
					}
					return true;
				}
			});
			porterShapeImageView2.setOnDragListener(new View.OnDragListener()
			{
				public boolean onDrag(View v, DragEvent event)
				{
					if (event.getAction() == DragEvent.ACTION_DROP)
					{
						PorterShapeImageView targetView = (PorterShapeImageView) v;
						PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
						Drawable targerViewDrawable = targetView.getDrawable();
						Drawable draggedViewDrawable = draggedView.getDrawable();
						targetView.setImageDrawable(draggedViewDrawable);
						draggedView.setImageDrawable(targerViewDrawable);
					}
					return true;
				}
			});
			porterShapeImageView3.setOnDragListener(new View.OnDragListener()
			{
				public boolean onDrag(View v, DragEvent event)
				{
					if (event.getAction() == DragEvent.ACTION_DROP)
					{
						PorterShapeImageView targetView = (PorterShapeImageView) v;
						PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
						Drawable targerViewDrawable = targetView.getDrawable();
						Drawable draggedViewDrawable = draggedView.getDrawable();
						targetView.setImageDrawable(draggedViewDrawable);
						draggedView.setImageDrawable(targerViewDrawable);
					}
					return true;
				}
			});
			porterShapeImageView4.setOnDragListener(new View.OnDragListener()
			{
				public boolean onDrag(View v, DragEvent event)
				{
					if (event.getAction() == DragEvent.ACTION_DROP)
					{
						PorterShapeImageView targetView = (PorterShapeImageView) v;
						PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
						Drawable targerViewDrawable = targetView.getDrawable();
						Drawable draggedViewDrawable = draggedView.getDrawable();
						targetView.setImageDrawable(draggedViewDrawable);
						draggedView.setImageDrawable(targerViewDrawable);
					}
					return true;
				}
			});

			porterShapeImageView1.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) porterShapeImageView1.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 1);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});

			porterShapeImageView2.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) porterShapeImageView2.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 2);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});

			porterShapeImageView3.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) porterShapeImageView3.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 3);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});

			porterShapeImageView4.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)

				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) porterShapeImageView4.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 4);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});

			break;
		// Touch-group branch for four images, wired the same way as the porter branch above.
		default:
			which_imageORportar = 0;
			touchImageView1 = findViewById(R.id.porterShapeImageView1);
			touchImageView2 = findViewById(R.id.porterShapeImageView2);
			touchImageView3 = findViewById(R.id.porterShapeImageView3);
			touchImageView4 = findViewById(R.id.porterShapeImageView4);

			touchImageView1.setImageBitmap(mBitmap1);
			touchImageView2.setImageBitmap(mBitmap2);
			touchImageView3.setImageBitmap(mBitmap3);
			touchImageView4.setImageBitmap(mBitmap4);

			touchImageView1.setZoom(Float_Zoom);
			touchImageView2.setZoom(Float_Zoom);
			touchImageView3.setZoom(Float_Zoom);
			touchImageView4.setZoom(Float_Zoom);

			touchImageView1.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ClipData data = ClipData.newPlainText("1.0", "1.0");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					return true;
				}
			});
			touchImageView2.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ClipData data = ClipData.newPlainText("1.0", "1.0");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					return true;
				}
			});
			touchImageView3.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ClipData data = ClipData.newPlainText("1.0", "1.0");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					return true;
				}
			});
			touchImageView4.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ClipData data = ClipData.newPlainText("1.0", "1.0");
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
					v.startDrag(data, shadowBuilder, v, 0);
					return true;
				}
			});
			touchImageView1.setOnDragListener(new View.OnDragListener()
			{
				public boolean onDrag(View v, DragEvent event)
				{
					if (event.getAction() == DragEvent.ACTION_DROP)
					{
						PorterShapeImageView targetView = (PorterShapeImageView) v;
						PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
						Drawable targerViewDrawable = targetView.getDrawable();
						Drawable draggedViewDrawable = draggedView.getDrawable();
						targetView.setImageDrawable(draggedViewDrawable);
						draggedView.setImageDrawable(targerViewDrawable);
					}
					return true;
				}
			});
			touchImageView2.setOnDragListener(new View.OnDragListener()
			{
				public boolean onDrag(View v, DragEvent event)
				{
					if (event.getAction() == DragEvent.ACTION_DROP)
					{
						PorterShapeImageView targetView = (PorterShapeImageView) v;
						PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
						Drawable targerViewDrawable = targetView.getDrawable();
						Drawable draggedViewDrawable = draggedView.getDrawable();
						targetView.setImageDrawable(draggedViewDrawable);
						draggedView.setImageDrawable(targerViewDrawable);
					}
					return true;
				}
			});
			touchImageView3.setOnDragListener(new View.OnDragListener()
			{
				public boolean onDrag(View v, DragEvent event)
				{
					if (event.getAction() == DragEvent.ACTION_DROP)
					{
						PorterShapeImageView targetView = (PorterShapeImageView) v;
						PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
						Drawable targerViewDrawable = targetView.getDrawable();
						Drawable draggedViewDrawable = draggedView.getDrawable();
						targetView.setImageDrawable(draggedViewDrawable);
						draggedView.setImageDrawable(targerViewDrawable);
					}
					return true;
				}
			});
			touchImageView4.setOnDragListener(new View.OnDragListener()
			{
				public boolean onDrag(View v, DragEvent event)
				{
					if (event.getAction() == DragEvent.ACTION_DROP)
					{
						PorterShapeImageView targetView = (PorterShapeImageView) v;
						PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
						Drawable targerViewDrawable = targetView.getDrawable();
						Drawable draggedViewDrawable = draggedView.getDrawable();
						targetView.setImageDrawable(draggedViewDrawable);
						draggedView.setImageDrawable(targerViewDrawable);
					}
					return true;
				}
			});
			touchImageView1.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) touchImageView1.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 1);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});

			touchImageView2.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) touchImageView2.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 2);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});

			touchImageView3.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) touchImageView3.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 3);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});

			touchImageView4.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					editedBitmap = null;
					editedBitmap = ((BitmapDrawable) touchImageView4.getDrawable()).getBitmap();
					SelectedImageAdapter.editedBitmap = editedBitmap;
					Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
					in1.putExtra("WHICH_PHOTO", 4);
					isFromSet = true;
					startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
				}
			});

			break;
		}
	}

	/**
	 * Five-image case: the position is ignored and all five slots always use the touch group with
	 * flag 0.
	 */
	private void college_lay5(int possition)
	{

		which_imageORportar = 0;
		touchImageView1 = findViewById(R.id.porterShapeImageView1);
		touchImageView2 = findViewById(R.id.porterShapeImageView2);
		touchImageView3 = findViewById(R.id.porterShapeImageView3);
		touchImageView4 = findViewById(R.id.porterShapeImageView4);
		touchImageView5 = findViewById(R.id.porterShapeImageView5);

		touchImageView1.setImageBitmap(mBitmap1);
		touchImageView2.setImageBitmap(mBitmap2);
		touchImageView3.setImageBitmap(mBitmap3);
		touchImageView4.setImageBitmap(mBitmap4);
		touchImageView5.setImageBitmap(mBitmap5);

		touchImageView1.setZoom(Float_Zoom);
		touchImageView2.setZoom(Float_Zoom);
		touchImageView3.setZoom(Float_Zoom);
		touchImageView4.setZoom(Float_Zoom);
		touchImageView5.setZoom(Float_Zoom);

		touchImageView1.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				ClipData data = ClipData.newPlainText("1.0", "1.0");
				View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
				v.startDrag(data, shadowBuilder, v, 0);
				return true;
			}
		});
		touchImageView2.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				ClipData data = ClipData.newPlainText("1.0", "1.0");
				View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
				v.startDrag(data, shadowBuilder, v, 0);
				return true;
			}
		});
		touchImageView3.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				ClipData data = ClipData.newPlainText("1.0", "1.0");
				View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
				v.startDrag(data, shadowBuilder, v, 0);
				return true;
			}
		});
		touchImageView4.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				ClipData data = ClipData.newPlainText("1.0", "1.0");
				View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
				v.startDrag(data, shadowBuilder, v, 0);
				return true;
			}
		});
		touchImageView5.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				ClipData data = ClipData.newPlainText("1.0", "1.0");
				View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
				v.startDrag(data, shadowBuilder, v, 0);
				return true;
			}
		});
		touchImageView1.setOnDragListener(new View.OnDragListener()
		{
			public boolean onDrag(View v, DragEvent event)
			{
				if (event.getAction() == DragEvent.ACTION_DROP)
				{
					PorterShapeImageView targetView = (PorterShapeImageView) v;
					PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
					Drawable targerViewDrawable = targetView.getDrawable();
					Drawable draggedViewDrawable = draggedView.getDrawable();
					targetView.setImageDrawable(draggedViewDrawable);
					draggedView.setImageDrawable(targerViewDrawable);
				}
				return true;
			}
		});
		touchImageView2.setOnDragListener(new View.OnDragListener()
		{
			public boolean onDrag(View v, DragEvent event)
			{
				if (event.getAction() == DragEvent.ACTION_DROP)
				{
					PorterShapeImageView targetView = (PorterShapeImageView) v;
					PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
					Drawable targerViewDrawable = targetView.getDrawable();
					Drawable draggedViewDrawable = draggedView.getDrawable();
					targetView.setImageDrawable(draggedViewDrawable);
					draggedView.setImageDrawable(targerViewDrawable);
				}
				return true;
			}
		});
		touchImageView3.setOnDragListener(new View.OnDragListener()
		{
			public boolean onDrag(View v, DragEvent event)
			{
				if (event.getAction() == DragEvent.ACTION_DROP)
				{
					PorterShapeImageView targetView = (PorterShapeImageView) v;
					PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
					Drawable targerViewDrawable = targetView.getDrawable();
					Drawable draggedViewDrawable = draggedView.getDrawable();
					targetView.setImageDrawable(draggedViewDrawable);
					draggedView.setImageDrawable(targerViewDrawable);
				}
				return true;
			}
		});
		touchImageView4.setOnDragListener(new View.OnDragListener()
		{
			public boolean onDrag(View v, DragEvent event)
			{
				if (event.getAction() == DragEvent.ACTION_DROP)
				{
					PorterShapeImageView targetView = (PorterShapeImageView) v;
					PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
					Drawable targerViewDrawable = targetView.getDrawable();
					Drawable draggedViewDrawable = draggedView.getDrawable();
					targetView.setImageDrawable(draggedViewDrawable);
					draggedView.setImageDrawable(targerViewDrawable);
				}
				return true;
			}
		});
		touchImageView5.setOnDragListener(new View.OnDragListener()
		{
			public boolean onDrag(View v, DragEvent event)
			{
				if (event.getAction() == DragEvent.ACTION_DROP)
				{
					PorterShapeImageView targetView = (PorterShapeImageView) v;
					PorterShapeImageView draggedView = (PorterShapeImageView) event.getLocalState();
					Drawable targerViewDrawable = targetView.getDrawable();
					Drawable draggedViewDrawable = draggedView.getDrawable();
					targetView.setImageDrawable(draggedViewDrawable);
					draggedView.setImageDrawable(targerViewDrawable);
				}
				return true;
			}
		});

		touchImageView1.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				editedBitmap = null;
				editedBitmap = ((BitmapDrawable) touchImageView1.getDrawable()).getBitmap();
				SelectedImageAdapter.editedBitmap = editedBitmap;
				Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
				in1.putExtra("WHICH_PHOTO", 1);
				isFromSet = true;
				startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
			}
		});

		touchImageView2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				editedBitmap = null;
				editedBitmap = ((BitmapDrawable) touchImageView2.getDrawable()).getBitmap();
				SelectedImageAdapter.editedBitmap = editedBitmap;
				Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
				in1.putExtra("WHICH_PHOTO", 2);
				isFromSet = true;
				startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
			}
		});

		touchImageView3.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				editedBitmap = null;
				editedBitmap = ((BitmapDrawable) touchImageView3.getDrawable()).getBitmap();
				SelectedImageAdapter.editedBitmap = editedBitmap;
				Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
				in1.putExtra("WHICH_PHOTO", 3);
				isFromSet = true;
				startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
			}
		});

		touchImageView4.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				editedBitmap = null;
				editedBitmap = ((BitmapDrawable) touchImageView4.getDrawable()).getBitmap();
				SelectedImageAdapter.editedBitmap = editedBitmap;
				Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
				in1.putExtra("WHICH_PHOTO", 4);
				isFromSet = true;
				startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
			}
		});

		touchImageView5.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				editedBitmap = null;
				editedBitmap = ((BitmapDrawable) touchImageView5.getDrawable()).getBitmap();
				SelectedImageAdapter.editedBitmap = editedBitmap;
				Intent in1 = new Intent(College_Photo_Set.this, GetEffect.class);
				in1.putExtra("WHICH_PHOTO", 5);
				isFromSet = true;
				startActivityForResult(in1, INTENT_REQUEST_GET_EFFECTED_IMAGES);
			}
		});

	}

	/**
	 * The edited bitmap is not read from the Intent; it is taken from the static editedBitmap, and
	 * only the slot number comes from the extras. Any result code is handled as long as data is
	 * non-null, and a missing WHICH_PHOTO reads as 0, which matches no slot.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == INTENT_REQUEST_GET_EFFECTED_IMAGES && data != null)
		{

			Bundle bundle = data.getExtras();
			int IMAGEPOS = bundle.getInt("WHICH_PHOTO");

			// The view group is chosen by the flag left by the last template wiring. Slots 1 to 5
			// also store the result in the matching mBitmap field, so a later template change
			// keeps the edit; after a drag swap the edit lands in the field for the slot number,
			// such as mBitmap1 for slot 1.
			if (which_imageORportar == 1)
			{
				if (IMAGEPOS == 1)
				{
					mBitmap1 = editedBitmap;
					porterShapeImageView1.setImageBitmap(editedBitmap);

				}
				else if (IMAGEPOS == 2)
				{
					mBitmap2 = editedBitmap;
					porterShapeImageView2.setImageBitmap(editedBitmap);
				}
				else if (IMAGEPOS == 3)
				{
					mBitmap3 = editedBitmap;

					porterShapeImageView3.setImageBitmap(editedBitmap);
				}
				else if (IMAGEPOS == 4)
				{
					mBitmap4 = editedBitmap;
					porterShapeImageView4.setImageBitmap(editedBitmap);
				}
				else if (IMAGEPOS == 5)
				{
					mBitmap5 = editedBitmap;
					porterShapeImageView5.setImageBitmap(editedBitmap);
				}
				else if (IMAGEPOS == 6)
				{
					porterShapeImageView6.setImageBitmap(editedBitmap);
				}

			}
			else
			{
				if (IMAGEPOS == 1)
				{
					mBitmap1 = editedBitmap;
					touchImageView1.setImageBitmap(editedBitmap);

				}
				else if (IMAGEPOS == 2)
				{
					mBitmap2 = editedBitmap;
					touchImageView2.setImageBitmap(editedBitmap);
				}
				else if (IMAGEPOS == 3)
				{
					mBitmap3 = editedBitmap;
					touchImageView3.setImageBitmap(editedBitmap);
				}
				else if (IMAGEPOS == 4)
				{
					mBitmap4 = editedBitmap;
					touchImageView4.setImageBitmap(editedBitmap);
				}
				else if (IMAGEPOS == 5)
				{
					mBitmap5 = editedBitmap;
					touchImageView5.setImageBitmap(editedBitmap);
				}
				else if (IMAGEPOS == 6)
				{
					touchImageView6.setImageBitmap(editedBitmap);
				}

			}
		}
	}

	/**
	 * Scales bm to newWidth by newHeight, given height first, with filtering off: a 200 by 100
	 * bitmap with newHeight 50 and newWidth 100 gets factors 0.5 and 0.5 and comes out 100 by 50.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth)
	{

		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();

		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

		return resizedBitmap;
	}

	/**
	 * Decodes Base64 text with DEFAULT flags and then the image bytes; malformed Base64 throws and
	 * is caught to give null, and bytes that are not an image make decodeByteArray return null.
	 */
	public Bitmap StringToBitMap(String encodedString)
	{
		try
		{
			byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
			return bitmap;
		}
		catch (Exception e)
		{
			e.getMessage();
			return null;
		}
	}

	/**
	 * Compresses the bitmap to JPEG at quality 100 into a byte stream, then inserts the bitmap
	 * into MediaStore under the title Title and turns the returned content string into a Uri.
	 */
	private Uri getImageUri(Bitmap image)
	{

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(getContentResolver(), image, "Title", null);
		return Uri.parse(path);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_done, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The up arrow behaves like the back key; done captures the collage and moves on to the save
	 * screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:

			onBackPressed();

			break;

		case R.id.done:

			 // The edit frame is turned off first so the captured image does not include sticker
			 // handles.
			 if (mCurrentView != null)
			 {
			 mCurrentView.setInEdit(false);
			 }

			 // Enabling the drawing cache and reading it renders saveimages, stickers included,
			 // into a bitmap that is published in the static Ready_bitmap before SaveActivity
			 // starts.
			 saveimages.setDrawingCacheEnabled(true);
			 Ready_bitmap = saveimages.getDrawingCache();

			 // Offline the save screen opens at once; online an interstitial is shown first and
			 // its close or load failure opens the save screen.
			 if(!UtilsMy.isOnline(mcContext))
			 {
			 	startActFun();
			 }
			 else
			 {
			 	showFBInterstitial();
			 }

			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Back first closes linearLayout2 and restores linearLayout when linearLayout2 is showing;
	 * otherwise it leaves the activity.
	 */
	@Override
	public void onBackPressed()
	{

		if (linearLayout2.getVisibility() == View.VISIBLE)
		{
			linearLayout.setVisibility(View.VISIBLE);
			linearLayout2.setVisibility(View.GONE);
		}
		else
		{
			super.onBackPressed();
		}

	}

	/**
	 * Container that holds the inflated template; its size is fixed to a square in onCreate.
	 */
	LinearLayout lMain;
	int sizee;

	/**
	 * mContext, mcContext and the context field further down all refer to this activity.
	 */
	Context mContext = this;
	Context mcContext = this;
	/**
	 * Template index read from the Intent and used for the first inflate.
	 */
	int selection;
	int listSelect = 1;
	int isEdit = 0;
	int textOpen = 0;

	/**
	 * Seven templates for five images, paired by index with img_mylayout5.
	 */
	int[] mylayout5 = new int[] {
			R.layout.fragment_love_5_1,
			R.layout.fragment_love_5_2,
			R.layout.fragment_love_5_3,
			R.layout.fragment_love_5_4, 
			R.layout.fragment_love_5_5,
			R.layout.fragment_love_5_6,
			R.layout.fragment_love_5_7
	};
	/**
	 * Same fourteen layouts as mylayout2 in the same order, chosen when only one image is
	 * selected.
	 */
	int[] mylayout1 = new int[] {
			R.layout.fragment_love_2_1,
			R.layout.fragment_love_2_10,
			R.layout.fragment_love_2_11,
			R.layout.fragment_love_2_12, 
			R.layout.fragment_love_2_13,
			R.layout.fragment_love_2_14,
			R.layout.fragment_love_2_2, 
			R.layout.fragment_love_2_3,
			R.layout.fragment_love_2_4,
			R.layout.fragment_love_2_5, 
			R.layout.fragment_love_2_6,
			R.layout.fragment_love_2_7,
			R.layout.fragment_love_2_8,
			R.layout.fragment_love_2_9
	};
	/**
	 * The order is lexical, so index 1 is fragment_love_2_10 and index 6 is fragment_love_2_2;
	 * img_mylayout2 follows the same order, which keeps each thumbnail on its template.
	 */
	int[] mylayout2 = new int[] {
			R.layout.fragment_love_2_1,
			R.layout.fragment_love_2_10,
			R.layout.fragment_love_2_11,
			R.layout.fragment_love_2_12, 
			R.layout.fragment_love_2_13,
			R.layout.fragment_love_2_14,
			R.layout.fragment_love_2_2, 
			R.layout.fragment_love_2_3,
			R.layout.fragment_love_2_4,
			R.layout.fragment_love_2_5, 
			R.layout.fragment_love_2_6,
			R.layout.fragment_love_2_7,
			R.layout.fragment_love_2_8,
			R.layout.fragment_love_2_9
	};
	
	/**
	 * Seven three-image templates, paired by index with img_mylayout3 and with the position cases
	 * in college_lay3.
	 */
	int[] mylayout3 = new int[] {
			R.layout.fragment_love_3_1,
			R.layout.fragment_love_3_2,
			R.layout.fragment_love_3_3,
			R.layout.fragment_love_3_4,
			R.layout.fragment_love_3_5, 
			R.layout.fragment_love_3_6,
			R.layout.fragment_love_3_7
	};
	/**
	 * Seven four-image templates, paired by index with img_mylayout4 and with the position cases
	 * in college_lay4.
	 */
	int[] mylayout4 = new int[] {
			R.layout.fragment_love_4_1,
			R.layout.fragment_love_4_2,
			R.layout.fragment_love_4_3, 
			R.layout.fragment_love_4_4,
			R.layout.fragment_love_4_5, 
			R.layout.fragment_love_4_6,
			R.layout.fragment_love_4_7
	};
	/**
	 * Template array for the current image count, set once in onCreate and read on every strip
	 * tap.
	 */
	int[] layouts;
	/**
	 * 1 when the porterShapeImageView fields hold the current slots, 0 when the touchImageView
	 * fields do.
	 */
	int which_imageORportar;
	/**
	 * Thumbnails in the same lexical order as mylayout2, also used for the single-image strip.
	 */
	int[] img_mylayout2 = new int[] {
			R.drawable.love_2_1, 
			R.drawable.love_2_10,
			R.drawable.love_2_11,
			R.drawable.love_2_12,
			R.drawable.love_2_13, 
			R.drawable.love_2_14,
			R.drawable.love_2_2,
			R.drawable.love_2_3,
			R.drawable.love_2_4,
			R.drawable.love_2_5,
			R.drawable.love_2_6,
			R.drawable.love_2_7, 
			R.drawable.love_2_8,
			R.drawable.love_2_9
	};
	int[] img_mylayout3 = new int[] {
			R.drawable.love_3_1,
			R.drawable.love_3_2,
			R.drawable.love_3_3,
			R.drawable.love_3_4,
			R.drawable.love_3_5, 
			R.drawable.love_3_6,
			R.drawable.love_3_7
	};
	int[] img_mylayout4 = new int[] {
			R.drawable.love_4_1,
			R.drawable.love_4_2,
			R.drawable.love_4_3,
			R.drawable.love_4_4, 
			R.drawable.love_4_5, 
			R.drawable.love_4_6,
			R.drawable.love_4_7
	};
	
	int[] img_mylayout1 =  new int[] {
			R.drawable.love_1,
			R.drawable.love_2,
			R.drawable.love_3, 
			R.drawable.love_4, 
			R.drawable.love_5,
			R.drawable.love_6,
			R.drawable.love_10,
			R.drawable.love_11,
			R.drawable.love_12,
			R.drawable.love_13, 
			R.drawable.love_14,
			R.drawable.love_15,
			R.drawable.love_16,
			R.drawable.love_17, 
			R.drawable.love_18,
			R.drawable.love_19
	};

	/**
	 * Thumbnails for the five-image templates, in mylayout5 order.
	 */
	int[] img_mylayout5 = new int[] {
			R.drawable.love_5_1, 
			R.drawable.love_5_2,
			R.drawable.love_5_3,
			R.drawable.love_5_4, 
			R.drawable.love_5_5, 
			R.drawable.love_5_6,
			R.drawable.love_5_7
	};

	/**
	 * Fills the template strip and makes each tap rebuild the collage from the chosen template
	 * with the current mBitmap fields.
	 */
	public void setList()
	{
		listview2.setAdapter(new Adapete_collage(College_Photo_Set.this, img_mylayout));
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The old template is removed before the new one is inflated, so its slot views
				// and their listeners leave with it; college_layN then finds the new slots by id.
				lMain.removeAllViews();
				// This assigns the click's view parameter, not the activity's view field.
				view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layouts[position], null);
				lMain.addView(view);
				switch (sizee)
				{
				case 1:
					college_lay1(position);
					break;
				case 2:
					college_lay2(position);
					break;
				case 3:
					college_lay3(position);
					break;
				case 4:
					college_lay4(position);
					break;
				case 5:
					college_lay5(position);
					break;
					default:break;
				}

			}
		});
	}

	int bbb = 0;
	/**
	 * Last rendered text bitmap from the text dialog's save.
	 */
	public static Bitmap txtBitmap;
	String cc = null;

	/**
	 * Text dialog; each addText call replaces it with a new one.
	 */
	Dialog mDialog;
	float Text_size;

	/**
	 * Opens the sticker picker showing the emojistickers folder first; each of the five category
	 * buttons reloads the same grid from another asset folder.
	 */
	public void showStickerDialog()
	{
		dial = new Dialog(this);
		dial.setContentView(R.layout.dialog_sticker);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dial.setCanceledOnTouchOutside(true);
		ImageView imgC1 = dial.findViewById(R.id.imgC1);
		ImageView imgC2 = dial.findViewById(R.id.imgC2);
		ImageView imgC4 = dial.findViewById(R.id.imgC4);
		ImageView imgC5 = dial.findViewById(R.id.imgC5);
		ImageView imgC6 = dial.findViewById(R.id.imgC6);

		// mList must be bound before MySticker runs, because MySticker sets its adapter.
		mList = dial.findViewById(R.id.gvStickerList);
		mList.setLayoutManager(new GridLayoutManager(this, 4));
		MySticker("emojistickers");
		imgC1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MySticker("emojistickers");
			}
		});
		imgC2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MySticker("bdaystickers");
			}
		});
		imgC4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MySticker("soundstickers");
			}
		});
		imgC5.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MySticker("lovestickers");
			}
		});
		imgC6.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MySticker("weddingstickers");
			}
		});

		dial.show();
	}

	RecyclerView gvTextPattern;
	RecyclerView gvFontstyle;
	SeekBar skbTextSize;
	EditText edtText;
	RelativeLayout rlAddText;
	RelativeLayout rlTextPattern;
	RelativeLayout rlTextStyle;
	RelativeLayout rlTextSize;
	private ImageView imgBack;
	private ImageView imgSave;

	TextView tvMainText;
	RelativeLayout rlAllDrawText;
	ImageView imgTextSizeBtn;
	ImageView imgColorBtn;
	ImageView imgPatternBtn;
	ImageView imgStyleBtn;
	private ImageView imgBtnAddTextDone, imgEditStickerText;
	/**
	 * Last confirmed text; setPattern, setFontStyle and the colour dialog reapply it through
	 * addTextView, so they reset tvMainText to this value.
	 */
	private String text = "";

	/** Text section */
	private int textSize = 0;

	/**
	 * Used only as the shadow colour in addTextView; the text colour itself is set on tvMainText
	 * by the colour dialog.
	 */
	private int textColor = Color.BLACK;

	/**
	 * Lists the asset folder, turns each file name into a path under it and shows them in a
	 * four-column grid; picking one adds it as a sticker and closes the picker.
	 */
	public void MySticker(String folder)
	{
		stickerlist = null;
		try
		{
			stickerlist = getAssets().list(folder);

			// Each entry gets the folder prefix so it can be opened straight from assets: a file
			// a.png in emojistickers becomes emojistickers/a.png.
			for (int i = 0; i < stickerlist.length; ++i)
			{
				stickerlist[i] = folder + "/" + stickerlist[i];
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// After an IOException stickerlist is still null, and it is passed to the adapter as is.
		EffectAdapter adptr = new EffectAdapter(stickerlist, this);
		mList.setAdapter(adptr);

		adptr.setOnItemClickListener(new EffectAdapter.OnRecyclerViewItemClickListener()
		{

			@Override
			public void onItemClick(View view, String name)
			{
				addStickerView(name);
				dial.dismiss();
			}
		});
	}

	/**
	 * name is an asset path such as "emojistickers/name.png". If the asset cannot be opened,
	 * bm stays null and is still passed to the new sticker.
	 */
	private void addStickerView(String name)
	{
		Bitmap bm = null;
		// Try-with-resources closes the asset stream whether decoding succeeds or not.
		try (InputStream in = getAssets().open(name))
		{
			bm = BitmapFactory.decodeStream(in);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		final StickerView stickerView = new StickerView(this);
		stickerView.setBitmap(bm);
		stickerView.setOperationListener(new StickerView.OperationListener()
		{
			@Override
			public void onDeleteClick()
			{
				mViews.remove(stickerView);
				rlStickerView.removeView(stickerView);
			}

			@Override
			public void onEdit(StickerView stickerView)
			{
				mCurrentView.setInEdit(false);
				mCurrentView = stickerView;
				mCurrentView.setInEdit(true);
			}

			@Override
			public void onTop(StickerView stickerView)
			{
				int position = mViews.indexOf(stickerView);
				if (position == mViews.size() - 1)
				{
					return;
				}
				View stickerTemp = mViews.remove(position);
				mViews.add(mViews.size(), stickerTemp);
			}
		});
		rlStickerView.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mViews.add(stickerView);
		setCurrentEdit(stickerView);
	}

	RecyclerView mList;
	RelativeLayout rlStickerView;

	private static Bitmap scratchBitmap;
	private static Canvas scratchCanvas;

	/**
	 * Crops to the smallest rectangle holding every pixel with alpha above 0. For a 10 by 10
	 * bitmap whose only visible pixels lie at x 2 to 4 and y 3 to 5, the bounds come out minX 2,
	 * maxX 4, minY 3, maxY 5, and the result is the 3 by 3 region starting at (2, 3).
	 */
	Bitmap CropBitmapTransparency(Bitmap sourceBitmap)
	{
		int minX = sourceBitmap.getWidth();
		int minY = sourceBitmap.getHeight();
		int maxX = -1;
		int maxY = -1;
		for (int y = 0; y < sourceBitmap.getHeight(); y++)
		{
			for (int x = 0; x < sourceBitmap.getWidth(); x++)
			{
				// Alpha is the top byte of the ARGB int: a pixel 0x80FF0000 gives 128, so it
				// counts as visible.
				int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
				if (alpha > 0) // pixel is not 100% transparent
				{
					if (x < minX)
						minX = x;
					if (x > maxX)
						maxX = x;
					if (y < minY)
						minY = y;
					if (y > maxY)
						maxY = y;
				}
			}
		}
		// When no pixel is visible maxX stays -1, below minX, so a fully transparent bitmap
		// returns null instead of a crop.
		if (( maxX < minX) || ( maxY < minY))
			return null; // Bitmap is entirely transparent

		// crop bitmap to non-transparent area and return:
		return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
	}

	/**
	 * Context used for toasts and the colour dialog inside addText.
	 */
	final Context context = this;

	// text add function

	private void addTextView(String msg, float r, float x, float y)
	{
		// Sets the text and its shadow; a radius of 0 removes the shadow layer, so with radious at
		// its starting value of 0 the text has no shadow.
		tvMainText.setText(msg);
		tvMainText.setShadowLayer(r, x, y, textColor);
	}

	/**
	 * 60 entries; index 0 is plain and indexes 1 to 59 are the patterns, so setPattern takes 0 to
	 * 59.
	 */
	int[] pattern = { R.drawable.plain, 
			R.drawable.patt_01,
			R.drawable.patt_02,
			R.drawable.patt_03,
			R.drawable.patt_04,
			R.drawable.patt_05, 
			R.drawable.patt_06,
			R.drawable.patt_07,
			R.drawable.patt_08,
			R.drawable.patt_09, 
			R.drawable.patt_10,
			R.drawable.patt_11,
			R.drawable.patt_12,
			R.drawable.patt_13, 
			R.drawable.patt_14,
			R.drawable.patt_15,
			R.drawable.patt_16,
			R.drawable.patt_17, 
			R.drawable.patt_18,
			R.drawable.patt_19, 
			R.drawable.patt_20,
			R.drawable.patt_21,	
			R.drawable.patt_22, 
			R.drawable.patt_23, 
			R.drawable.patt_24,
			R.drawable.patt_25, 
			R.drawable.patt_26, 
			R.drawable.patt_27,
			R.drawable.patt_28,
			R.drawable.patt_29, 
			R.drawable.patt_30,
			R.drawable.patt_31, 
			R.drawable.patt_32,
			R.drawable.patt_33, 
			R.drawable.patt_34,
			R.drawable.patt_35, 
			R.drawable.patt_36,
			R.drawable.patt_37, 
			R.drawable.patt_38, 
			R.drawable.patt_39,
			R.drawable.patt_40, 
			R.drawable.patt_41, 
			R.drawable.patt_42,
			R.drawable.patt_43, 
			R.drawable.patt_44,
			R.drawable.patt_45,
			R.drawable.patt_46,
			R.drawable.patt_47, 
			R.drawable.patt_48, 
			R.drawable.patt_49,
			R.drawable.patt_50, 
			R.drawable.patt_51,
			R.drawable.patt_52, 
			R.drawable.patt_53, 
			R.drawable.patt_54,
			R.drawable.patt_55, 
			R.drawable.patt_56,
			R.drawable.patt_57,
			R.drawable.patt_58,
			R.drawable.patt_59
	};

	/**
	 * Rebuilt each time the style or pattern panel opens; their ePref is what the back arrow and
	 * save in addText may clear.
	 */
	FontPatternAdapter_PreviewAct fontPatternAdapter;
	FontStyleAdapter_PreviewAct fontStyleAdapter;

	/**
	 * Tiles the chosen drawable with REPEAT in both directions as the paint shader, so the letters
	 * are filled with the pattern, then reapplies the confirmed text.
	 */
	public void setPattern(int pos)
	{
		BitmapShader bc = new BitmapShader(BitmapFactory.decodeResource(getResources(), pattern[pos]), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		tvMainText.getPaint().setShader(bc);
		addTextView(text, radious, dx, dy);
	}

	/**
	 * Shadow radius and offsets passed to every addTextView call; they start at 0.
	 */
	float radious = 0;
	float angle = 0;
	float dx = 0;
	float dy = 0;

	/**
	 * Nineteen font asset names; font15 and font19 are .otf, and setFontStyle takes an index from
	 * 0 to 18.
	 */
	String[] fonts = { "font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf",
			"font5.ttf",
			"font6.ttf",
			"font7.ttf", 
			"font8.ttf",
			"font9.ttf",
			"font10.ttf",
			"font11.ttf",
			"font12.ttf", 
			"font13.ttf",
			"font14.ttf",
			"font15.otf", 
			"font16.ttf", 
			"font17.ttf",
			"font18.ttf", 
			"font19.otf"
	};

	private Typeface type;

	/**
	 * Loads the font from assets, applies it to tvMainText and reapplies the confirmed text.
	 */
	public void setFontStyle(int fontPos)
	{
		type = Typeface.createFromAsset(getAssets(), fonts[fontPos]);
		tvMainText.setTypeface(type);
		addTextView(text, radious, dx, dy);
	}

	int[] size = new int[] { 24, 26, 28, 30, 36, 40, 46, 50, 56, 60, 66, 70 };
	Typeface font;
	int getWidth = 0;
	int getHeight = 0;
	private int currentBackgroundColor = Color.WHITE;
	int stickertTextcolor = Color.parseColor("#000000");
	float stickersize = 24;

	/**
	 * Facebook interstitial preloaded by fb_inter; null when the activity started offline or
	 * construction threw.
	 */
	InterstitialAd interstitialAds;

	/**
	 * Creates and loads a Facebook interstitial with the id from constta, trimmed; any exception
	 * during setup is caught and dropped, and load errors are ignored, so showFBInterstitial then
	 * falls back to a Google interstitial.
	 */
	public void fb_inter(Context adContext) {

		try
		{

			interstitialAds = new InterstitialAd(adContext, constta.fb_interid.toString().trim());

			InterstitialAdListener adListener = new InterstitialAdListener() {
				@Override
				public void onError(Ad ad, AdError adError) {
				}

				@Override
				public void onAdLoaded(Ad ad) {
				}

				@Override
				public void onAdClicked(Ad ad) {
				}

				@Override
				public void onLoggingImpression(Ad ad) {
				}

				@Override
				public void onInterstitialDisplayed(Ad ad) {
				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
					// When the ad is dismissed the save screen opens and a fresh ad is loaded for
					// the next use.
					startActFun();
					fb_inter(adContext);
				}
			};

			interstitialAds.setAdListener(adListener);
			interstitialAds.loadAd();


		}
		catch (Exception e){}

	}

	/**
	 * Shows the preloaded Facebook ad only when it has finished loading; otherwise it requests a
	 * Google interstitial that shows as soon as it loads.
	 */
	public void showFBInterstitial()
	{
if(interstitialAds != null && interstitialAds.isAdLoaded())
{
	interstitialAds.show();
}else {
	Google_Itrestial_Ads(mcContext, constta.interstaiid);
}

	}

	/**
	 * The local interstitialAds shadows the field, so the field keeps the Facebook ad. The ad is
	 * shown on load, and both closing it and a load failure open the save screen; exceptions
	 * during setup are caught and dropped.
	 */
	public void Google_Itrestial_Ads(Context adContext, String adUnitId) {

		try
		{

		AdRequest adRequest = new AdRequest.Builder().build();
		final com.google.android.gms.ads.InterstitialAd interstitialAds = new com.google.android.gms.ads.InterstitialAd(adContext);
		interstitialAds.setAdUnitId(adUnitId);
		interstitialAds.loadAd(adRequest);

		interstitialAds.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				interstitialAds.show();
			}
			@Override
			public void onAdClosed() {
				startActFun();
			}
            @Override
            public void onAdFailedToLoad(int i) {
                startActFun();
            }
        });
		}catch (Exception e){}

	}

	/**
	 * Opens SaveActivity; any exception from starting it is caught and dropped, leaving the user
	 * on this screen.
	 */
	private void startActFun() {

			try
			{
			Intent intent = new Intent(College_Photo_Set.this, SaveActivity.class);
			startActivity(intent);
		}catch (Exception e){}

	}
}
