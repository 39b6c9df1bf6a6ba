/*
 * An activity that edits the bitmap left in SelectedImageAdapter.editedBitmap and shows it in
 * imgView1. The user can apply opacity, brightness, blur or contrast through one shared seek bar,
 * pick SecondGpu presets, crop with UCrop, and add stickers from asset folders or text stickers
 * built in a full-screen dialog. mBitmap is the base for the seek-bar adjustments and Temp_Bitmap
 * is the base for presets, so neither stacks on the last result. Seek-bar moves, preset taps and
 * crops copy the shown bitmap back to SelectedImageAdapter.editedBitmap. On Ok, SaveImage captures
 * fmain with its stickers, trims empty edges and reports back to the caller through setResult.
 */
package com.common.lovecollagemaker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.method.KeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lovecollagemaker.filter.LoadingDialog;
import com.common.lovecollagemaker.stickerview.StickerView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.foldergallery.MyApplication;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class GetEffect extends AppCompatActivity {

    LinearLayout linearLayout;

    ImageView imgView1, effectno2;

    /**
     * Source bitmap for every SecondGpu preset. Only onCreate and a successful crop assign it, so
     * choosing one preset after another never applies one preset on top of another.
     */
    Bitmap Temp_Bitmap;
    ImageView opacity_img, brighrness_img, blur_img, contrast_img;
    RecyclerView holist, listview2;
    SecondGpu mSecondGpu;
    Effect_2_Recy_adapter mSecondGpuAdapter;
    Context mContext = this;
    StickerView mCurrentView;
    RelativeLayout fmain;
    LinearLayoutManager layoutManager, layoutManager1;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    private Toolbar toolbar;
    private int tint_color = 0xFF1E8D24;
    private boolean flip_v = false;
    private boolean flip_h = false;
    /**
     * Source bitmap for every seek-bar adjustment. Each progress step is recomputed from this
     * unadjusted bitmap, so moving from opacity to brightness replaces the opacity result instead
     * of combining with it. Only onCreate and a successful crop change it.
     */
    private Bitmap mBitmap;
    private String mCurrentConfig;


    /**
     * Static holders for the last bitmap and canvas built by loadBitmapFromView. Every call
     * overwrites both.
     */
    private static Bitmap viewBitmap;
    private static Canvas viewCanvas;

    public SharedPreferences ePref;
    /**
     * Sticker views in the order they were added. onTop moves a sticker to the end of this list,
     * and onDeleteClick removes it here as well as from fmain.
     */
    private ArrayList<View> mViews;
    GridView gvStickerList;
    private String[] stickerlist;
    private AppCompatTextView tvSave;
    private int id;
    MyApplication application;
    private Dialog mDialog;
    private static final int SELECT_FILE = 2;
    /**
     * Selects what otherSeekBar drives: 1 opacity, 2 brightness, 3 blur, 4 contrast. While it is
     * 0, its initial value, a progress change only copies the shown bitmap back to
     * SelectedImageAdapter.editedBitmap.
     */
    int select_task;
    private static final int REQUEST_CAMERA = 1;
    int effectPos = 0;
    float angle = 0;

    Uri mUri;

    ImageView crop;
    RelativeLayout rotation_layout;
    ImageView btnSticker, btnText;
    int select_effect;
    SeekBar seekBar;
    NegativeSeekBar otherSeekBar;
    Dialog dial;
    final Context context = this;
    private EffectAdapter stickerAdapter;
    int main_position;


    RecyclerView mList;

    public static Bitmap editedBitmap, finalEditedImage;

    Typeface type;
    public static Bitmap txtBitmap;
    /**
     * Asset font file names, indexed by the position passed to setFontStyle. There are nineteen
     * entries, and two are .otf.
     */
    String[] fonts = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf", "font7.ttf",
            "font8.ttf", "font9.ttf", "font10.ttf", "font11.ttf", "font12.ttf", "font13.ttf", "font14.ttf",
            "font15.otf", "font16.ttf", "font17.ttf", "font18.ttf", "font19.otf"};
    /**
     * Drawable ids tiled as a text fill by setPattern, where pos is an index into this array.
     * Entry 0 is R.drawable.plain.
     */
    int[] pattern = {R.drawable.plain, R.drawable.patt_01, R.drawable.patt_02, R.drawable.patt_03, R.drawable.patt_04,
            R.drawable.patt_05, R.drawable.patt_06, R.drawable.patt_07, R.drawable.patt_08, R.drawable.patt_09,
            R.drawable.patt_10, R.drawable.patt_11, R.drawable.patt_12, R.drawable.patt_13, R.drawable.patt_14,
            R.drawable.patt_15, R.drawable.patt_16, R.drawable.patt_17, R.drawable.patt_18, R.drawable.patt_19,
            R.drawable.patt_20, R.drawable.patt_21, R.drawable.patt_22, R.drawable.patt_23, R.drawable.patt_24,
            R.drawable.patt_25, R.drawable.patt_26, R.drawable.patt_27, R.drawable.patt_28, R.drawable.patt_29,
            R.drawable.patt_30, R.drawable.patt_31, R.drawable.patt_32, R.drawable.patt_33, R.drawable.patt_34,
            R.drawable.patt_35, R.drawable.patt_36, R.drawable.patt_37, R.drawable.patt_38, R.drawable.patt_39,
            R.drawable.patt_40, R.drawable.patt_41, R.drawable.patt_42, R.drawable.patt_43, R.drawable.patt_44,
            R.drawable.patt_45, R.drawable.patt_46, R.drawable.patt_47, R.drawable.patt_48, R.drawable.patt_49,
            R.drawable.patt_50, R.drawable.patt_51, R.drawable.patt_52, R.drawable.patt_53, R.drawable.patt_54,
            R.drawable.patt_55, R.drawable.patt_56, R.drawable.patt_57, R.drawable.patt_58, R.drawable.patt_59};
    /**
     * Shadow radius and offsets handed to addTextView. Nothing shown here changes them from 0, and
     * Android removes the shadow layer when the radius is 0.
     */
    float radious = 0, dx = 0, dy = 0;
    private String text = "";
    String tempImgPath;
    /**
     * textColor is used only as the shadow colour in addTextView. textSize holds the last size, in
     * sp, chosen on skbTextSize.
     */
    private int textColor = Color.BLACK, textSize = 0;

    int tempImgePosition;
    ImageView imgPatternBtn;
    ImageView imgTextSizeBtn;
    private ImageView imgEditStickerText, imgBtnAddTextDone;
    ImageView imgColorBtn;
    ImageView imgStyleBtn;
    private ImageView imgBack;
    private ImageView imgSave;
    TextView tvMainText, tvBtnTextDone, tvBtnBlurDone, tvBtnPatternDone;
    RelativeLayout saveimages, rlAddText, rlMainImage, rlTextSize, rlTextPattern, rlTextStyle, rlAllDrawText;
    EditText edtText, edit2;
    RecyclerView gvFontstyle;
    RecyclerView gvTextPattern;
    RelativeLayout screen;


    LinearLayout llSeekBar;
    SeekBar skbTextSize;
    FontStyleAdapter fontStyleAdapter;
    FontPatternAdapter fontPatternAdapter;
    private String userChoosenTask;
    int which_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_effect);
        linearLayout = findViewById(R.id.linearLayout);
        imgView1 = findViewById(R.id.imgView1);
        effectno2 = findViewById(R.id.effectgpu);
        opacity_img = findViewById(R.id.opacity);
        brighrness_img = findViewById(R.id.brightness);
        blur_img = findViewById(R.id.blur);
        contrast_img = findViewById(R.id.contrast);
        btnSticker = findViewById(R.id.btnSticker);
        btnText = findViewById(R.id.btnText);
        toolbar = findViewById(R.id.toolbar);
        crop = findViewById(R.id.mcrop);
        screen = findViewById(R.id.screen);
        seekBar = findViewById(R.id.seekBar);
        otherSeekBar = findViewById(R.id.otherSeekBar);
        fmain = findViewById(R.id.mRelative);
        holist = findViewById(R.id.holist);
        listview2 = findViewById(R.id.holist2);
        mViews = new ArrayList<>();

        // The three image slots start from the same bitmap that the previous screen left in
        // SelectedImageAdapter.editedBitmap.
        Temp_Bitmap = SelectedImageAdapter.editedBitmap;
        imgView1.setImageBitmap(SelectedImageAdapter.editedBitmap);
        mBitmap = SelectedImageAdapter.editedBitmap;

        final Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        holist.setHasFixedSize(true);
        holist.setLayoutManager(layoutManager);
        holist.setItemAnimator(new DefaultItemAnimator());

        holist.setVisibility(View.VISIBLE);
        holist.startAnimation(slideUp);
        LoadingDialog loadingDialog = new LoadingDialog(this);

        // The preset strip shows mSecondGpu.getListofBitmap(). A tap at position p is later passed
        // to getGpuEffect(p, Temp_Bitmap), so the strip and the effect share one index.
        mSecondGpu = new SecondGpu(this);
        mSecondGpuAdapter = new Effect_2_Recy_adapter(mContext, mSecondGpu.getListofBitmap());

        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // Change Font Family for Whole Toolbar
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setTypeface(CustomFont.getTypefaceRegular(this));
            }
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        listview2.setHasFixedSize(true);
        listview2.setLayoutManager(layoutManager1);
        listview2.setItemAnimator(new DefaultItemAnimator());
        listview2.setAdapter(mSecondGpuAdapter);
        // Opens the preset strip and hides the seek bars and the first strip, so only one control
        // row shows at a time.
        effectno2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_effect = 1;
                otherSeekBar.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                holist.setVisibility(View.GONE);
                listview2.setVisibility(View.VISIBLE);
                listview2.startAnimation(slideUp);
                listview2.setAdapter(mSecondGpuAdapter);
            }
        });

        opacity_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // select_task is set before the seek bar is reconfigured because the seek bar
                // listener picks the adjustment from it. The range is 1..255 paint alpha,
                // previewed at 86.
                select_task = 1;
                seekBar.setVisibility(View.GONE);
                listview2.setVisibility(View.GONE);
                holist.setVisibility(View.GONE);
                otherSeekBar.setVisibility(View.VISIBLE);
                otherSeekBar.startAnimation(slideUp);
                otherSeekBar.setMin(1);
                otherSeekBar.setMax(255);
                otherSeekBar.setProgress(86);
                imgView1.setImageBitmap(changeBitmapOpacity(mBitmap, 86));
            }
        });

        brighrness_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is used directly as the offset added to R, G and B (range 0..255). The
                // preview starts at offset 80.
                select_task = 2;
                seekBar.setVisibility(View.GONE);
                listview2.setVisibility(View.GONE);
                holist.setVisibility(View.GONE);
                otherSeekBar.setVisibility(View.VISIBLE);
                otherSeekBar.startAnimation(slideUp);
                otherSeekBar.setMin(0);
                otherSeekBar.setMax(255);
                otherSeekBar.setProgress(80);

                imgView1.setImageBitmap(changeBitmapBrightness(mBitmap, 1, 80));
            }
        });

        blur_img.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onClick(View v) {
                // ScriptIntrinsicBlur accepts radii from just above 0 up to 25, so the bar runs
                // 1..25. The preview starts at radius 8.
                select_task = 3;
                seekBar.setVisibility(View.GONE);
                listview2.setVisibility(View.GONE);
                holist.setVisibility(View.GONE);
                otherSeekBar.setVisibility(View.VISIBLE);
                otherSeekBar.startAnimation(slideUp);
                otherSeekBar.setMin(1);
                otherSeekBar.setMax(25);
                otherSeekBar.setProgress(8);
                imgView1.setImageBitmap(blur(mContext, mBitmap, 8));
            }
        });

        contrast_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener divides progress by 10, so the 1..100 bar maps to contrast 0.1..10,
                // for example 35 becomes 3.5. The first preview renders with contrast 2.
                select_task = 4;
                seekBar.setVisibility(View.GONE);
                listview2.setVisibility(View.GONE);
                holist.setVisibility(View.GONE);
                otherSeekBar.setVisibility(View.VISIBLE);
                otherSeekBar.startAnimation(slideUp);
                otherSeekBar.setMin(1);
                otherSeekBar.setMax(100);
                otherSeekBar.setProgress(0);
                imgView1.setImageBitmap(changeBitmapContrast(mBitmap, 2));
            }
        });


        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sticker dialog if it is still showing, then hides every control row
                // before the text dialog opens.
                if (dial != null) {
                    if (dial.isShowing()) {
                        dial.dismiss();
                    }
                }
                seekBar.setVisibility(View.GONE);
                listview2.setVisibility(View.GONE);
                holist.setVisibility(View.GONE);
                otherSeekBar.setVisibility(View.GONE);

                addText();

            }
        });


        // Hides every control row and opens the sticker picker dialog.
        btnSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBar.setVisibility(View.GONE);
                listview2.setVisibility(View.GONE);
                holist.setVisibility(View.GONE);
                otherSeekBar.setVisibility(View.GONE);

                showStickerDialog();

            }
        });
        // A tap on the frame itself takes the current sticker out of edit mode.
        fmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
            }
        });

        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UCrop needs a source Uri, so the current editedBitmap is first inserted into
                // MediaStore by getImageUri. The crop is written to SampleCropImage.jpg in the
                // cache dir, and the result returns through onActivityResult.
                String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
                destinationFileName += ".jpg";
                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(ContextCompat.getColor(context, R.color.black));
                options.setStatusBarColor(ContextCompat.getColor(context, R.color.black));
                mUri = getImageUri(mContext, SelectedImageAdapter.editedBitmap);
                UCrop.of(mUri, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                        .withOptions(options)
                        .start(GetEffect.this);
            }
        });

        otherSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Every change recomputes from mBitmap, not from the bitmap on screen, so the
                // adjustments replace one another rather than accumulate.
                if (select_task == 1) {
                    imgView1.setImageBitmap(changeBitmapOpacity(mBitmap, progress));
                } else if (select_task == 2) {
                    imgView1.setImageBitmap(changeBitmapBrightness(mBitmap, 1, progress));
                } else if (select_task == 3) {
                    imgView1.setImageBitmap(blur(mContext, mBitmap, progress));
                } else if (select_task == 4) {
                    // Keeps the raw contrast progress, before it is divided by 10.
                    main_position = progress;
                    imgView1.setImageBitmap(changeBitmapContrast(mBitmap, progress / 10f));
                }
                // In this class imgView1 only ever receives images through setImageBitmap, so its
                // drawable is a BitmapDrawable. The adjusted image becomes the shared edited
                // bitmap.
                SelectedImageAdapter.editedBitmap = ((BitmapDrawable) imgView1.getDrawable()).getBitmap();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        listview2.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A preset always starts from Temp_Bitmap, and its result becomes editedBitmap but
                // not mBitmap. A later seek-bar adjustment therefore starts again from mBitmap and
                // drops the preset.
                Bitmap b = mSecondGpu.getGpuEffect(position, Temp_Bitmap);
                imgView1.setImageBitmap(b);
                SelectedImageAdapter.editedBitmap = b;

            }
        }));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a new transparent dialog on every call. Each of the five category buttons reloads the
     * grid through MySticker with its asset folder, and the dialog opens on emojistickers.
     */
    public void showStickerDialog() {


        dial = new Dialog(this);
        dial.setContentView(R.layout.dialog_sticker);
        dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dial.setCanceledOnTouchOutside(true);

        ImageView imgC1 = dial.findViewById(R.id.imgC1);

        ImageView imgC2 = dial.findViewById(R.id.imgC2);

        ImageView imgC4 = dial.findViewById(R.id.imgC4);

        ImageView imgC5 = dial.findViewById(R.id.imgC5);

        ImageView imgC6 = dial.findViewById(R.id.imgC6);
        mList = dial.findViewById(R.id.gvStickerList);


        // The layout manager has to be in place before MySticker, because MySticker sets the
        // adapter on mList straight away.
        mList.setLayoutManager(new GridLayoutManager(this, 4));

        MySticker("emojistickers");
        imgC1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MySticker("emojistickers");
            }
        });
        imgC2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySticker("bdaystickers");
            }
        });


        imgC4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySticker("soundstickers");
            }
        });
        imgC5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySticker("lovestickers");
            }
        });
        imgC6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySticker("weddingstickers");
            }
        });
        dial.show();

    }

    /**
     * Lists the asset folder and prefixes each name with the folder, so every entry is a full
     * asset path for addStickerView, for example "lovestickers/x.png" from folder "lovestickers"
     * and file "x.png". If list throws IOException, stickerlist stays null.
     */
    public void MySticker(final String folder) {
        stickerlist = null;
        try {
            stickerlist = this.getAssets().list(folder);
            for (int i = 0; i < stickerlist.length; i++) {
                stickerlist[i] = folder + "/" + stickerlist[i];
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        final EffectAdapter adapter = new EffectAdapter(stickerlist, this);
        mList.setAdapter(adapter);
        // A tapped sticker is added to the frame and the picker closes, so picking one sticker
        // ends the dialog.
        adapter.setOnItemClickListener(new EffectAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final String data) {

                addStickerView(data);
                dial.dismiss();
            }
        });


    }

    /**
     * Decodes the asset at the given path, wraps it in a StickerView that covers fmain, and makes
     * it the sticker being edited. If the IOException branch runs, bitmap stays null.
     */
    private void addStickerView(String name) {
        Bitmap bitmap = null;

        // get bitmap from asset
        try (InputStream in = this.getAssets().open(name)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                fmain.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView sticker) {

                // mCurrentView is non-null here because setCurrentEdit assigned it when this
                // sticker was added. Nothing in this class sets it back to null.
                mCurrentView.setInEdit(false);
                mCurrentView = sticker;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView sticker) {
                // If the sticker is already last, nothing happens. Otherwise it is removed and
                // added at the old last index, which after the removal is the end: with three
                // stickers [a,b,c], onTop(a) gives [b,c,a].
                int position = mViews.indexOf(sticker);
                if (position == mViews.size() - 1) {
                    return;
                }
                int lastPosition = mViews.size() - 1;
                View moved = mViews.remove(position);
                mViews.add(lastPosition, moved);
            }

        });
        fmain.addView(stickerView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Keeps at most one sticker in edit mode. The previous sticker leaves edit mode before the new
     * one enters it.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * scale multiplies R, G and B and offset is then added to them; alpha is unchanged. With
     * scale 1 and offset 80, a channel of 100 becomes 180. ColorMatrix results are clamped to
     * 0..255, so 200 becomes 255.
     */
    public static Bitmap changeBitmapBrightness(Bitmap inputBitmap, float scale, float offset) {
        ColorMatrix cm = new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0
        });
        // The output keeps the size and config of the input. The input is drawn once through the
        // colour filter onto a blank bitmap.
        Bitmap ret = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(inputBitmap, 0, 0, paint);

        return ret;
    }

    /**
     * Draws the input with paint alpha set to opacity, in 0..255, which scales each pixel's alpha.
     * With 86, a fully opaque pixel gets alpha 86, about 34%. Drawing into ARGB_8888 gives the
     * result an alpha channel whatever the input config is.
     */
    public static Bitmap changeBitmapOpacity(Bitmap inputBitmap, int opacity) {
        Bitmap ret = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();

        paint.setAlpha(opacity);
        canvas.drawBitmap(inputBitmap, 0, 0, paint);

        return ret;
    }

    /**
     * Same matrix as changeBitmapBrightness with scale 1, but it returns only the filter, to be
     * set on a Paint or a view.
     */
    public static ColorMatrixColorFilter brightIt(int brightVal) {
        float[] matrix_bright = new float[]
                {
                        1, 0, 0, 0, brightVal,
                        0, 1, 0, 0, brightVal,
                        0, 0, 1, 0, brightVal,
                        0, 0, 0, 1, 0
                };

        ColorMatrix cm_bright = new ColorMatrix();

        cm_bright.set(matrix_bright);

        return new ColorMatrixColorFilter(cm_bright);
    }

    /**
     * Multiplies R, G and B by contrast and then adds 1, with results clamped to 0..255. With
     * contrast 2, a channel of 100 becomes 201 and one of 200 becomes 255. With 0.5, 100 becomes
     * 51.
     */
    public static Bitmap changeBitmapContrast(Bitmap inputBitmap, float contrast) {
        ColorMatrix cm = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, 1,
                0, contrast, 0, 0, 1,
                0, 0, contrast, 0, 1,
                0, 0, 0, 1, 0
        });
        Bitmap ret = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(inputBitmap, 0, 0, paint);

        return ret;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blur(Context context, Bitmap image, float radius) {
        try {
            // The blur runs on a copy scaled to 99% of the size, so a 1000x800 input returns
            // 990x792.
            int width = Math.round(image.getWidth() * 0.99f);
            int height = Math.round(image.getHeight() * 0.99f);

            Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
            // The output starts as a copy of the scaled input. Its pixels are then overwritten
            // from tmpOut.
            final Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

            final RenderScript rs = RenderScript.create(context);
            final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            final Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
            final Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
            theIntrinsic.setRadius(radius);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(outputBitmap);
            // The allocations, the script and the RenderScript context are released after the
            // copy-back and before returning.
            tmpIn.destroy();
            tmpOut.destroy();
            theIntrinsic.destroy();
            rs.destroy();
            return outputBitmap;
        } catch (Exception e) {
            return SelectedImageAdapter.editedBitmap;
        }
    }

    /**
     * Hides the soft keyboard 100 ms later on the view's own thread, so the hide runs after the
     * current event has been handled.
     */
    public static void closeInput(final View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    /**
     * Captures fmain with the image and all sticker children. The cache bitmap is copied before
     * the cache is turned off, because turning it off discards the cache bitmap. The trimmed
     * capture is also kept in finalEditedImage.
     */
    private Bitmap getMainFrameBitmap() {
        fmain.setDrawingCacheEnabled(true);
        Bitmap tempbitmap = Bitmap.createBitmap(fmain.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tempbitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        fmain.setDrawingCacheEnabled(false);

        tempbitmap = crop(tempbitmap);
        finalEditedImage = tempbitmap;
        return tempbitmap;
    }

    /**
     * Trims edge rows and columns whose pixels are all 0 (fully transparent black). emptyLine is
     * the all-zero reference that each scanned line is compared against.
     */
    public Bitmap crop(Bitmap bitmap) {
        int min = 0;
        int max = bitmap.getHeight();
        int cols = bitmap.getWidth();

        int[] emptyLine = new int[cols];
        int[] line = new int[cols];
        Arrays.fill(emptyLine,0);

        //finding top
        for(int i=0;i<bitmap.getHeight();i++){
            // Reads row i into line, so the whole row can be compared to emptyLine in one
            // Arrays.equals.
            bitmap.getPixels(line, 0, cols, 0, i, cols, 1);

            if(!Arrays.equals(emptyLine,line)){
                min = i;
                break;
            }
        }

        //finding bottom
        for(int i=max-1;i>=min;i--){
            bitmap.getPixels(line, 0, cols, 0, i, cols, 1);

            if(!Arrays.equals(emptyLine,line)){
                max = i;
                break;
            }
        }

        // max is inclusive, so in that example rows = 39 - 10 + 1 = 30.
        int height = max - min;
        int rows = height + 1;

        // The left and right scans compare columns instead of rows, so the buffers are resized to
        // the column height found above: each column is read from row min to row max.
        emptyLine = new int[rows];
        line = new int[rows];
        Arrays.fill(emptyLine,0);
        int left = 0;
        //finding left
        for (int i=0;i<bitmap.getWidth();i++){
            // Reads column i from row min downward, rows pixels tall, one pixel per row with
            // stride 1.
            bitmap.getPixels(line,0, 1, i, min, 1, rows);

            if(!Arrays.equals(emptyLine,line)){
                left = i;
                break;
            }
        }

        int right = bitmap.getWidth();
        //finding right
        for(int i=bitmap.getWidth()-1;i>=left;i--){
            bitmap.getPixels(line,0, 1, i, min, 1, rows);

            if(!Arrays.equals(emptyLine,line)){
                right = i;
                break;
            }
        }



        // right is inclusive, so the width is right - left + 1. For left 5 and right 94 the crop
        // is 90 wide.
        return Bitmap.createBitmap(bitmap, left, min, right - left + 1, rows);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the shared selection menu, drops its clear item, and restyles the done item's
        // action view as an "Ok" text button.
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        menu.removeItem(R.id.menu_clear);

        MenuItem menuItem = menu.findItem(R.id.menu_done);
        AppCompatTextView tvSave = (AppCompatTextView) MenuItemCompat.getActionView(menuItem);
        tvSave.setText(" Ok ");
        tvSave.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvSave.setGravity(Gravity.CENTER);
        tvSave.setPadding(0, 0, (int) getResources().getDimension(R.dimen.dp_4), 0);
        tvSave.setTextColor(ContextCompat.getColor(GetEffect.this, R.color.white));
        tvSave.setTypeface(CustomFont.getTypefaceRegular(GetEffect.this));
        tvSave.setOnClickListener(new View.OnClickListener() {

            // Takes the current sticker out of edit mode before the capture, so the saved image
            // shows it as it looks outside edit mode. Then it starts the save.
            @Override
            public void onClick(View v) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }


                new SaveImage().execute();

            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow acts like the back button.
        if (item.getItemId()
                == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful UCrop result replaces the shared bitmap, the preview and the two base
        // images, so later adjustments and effects start from the cropped photo.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            try {
                SelectedImageAdapter.editedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                imgView1.setImageBitmap(SelectedImageAdapter.editedBitmap);
            } catch (IOException e) {
                e.printStackTrace();
                // If MediaStore cannot read the cropped file, it is decoded directly through a
                // file descriptor instead.
                SelectedImageAdapter.editedBitmap = uriToBitmap(resultUri);
                imgView1.setImageBitmap(SelectedImageAdapter.editedBitmap);
            }
            // All three bases move to the cropped bitmap, so later presets and seek-bar
            // adjustments use the crop.
            Temp_Bitmap = mBitmap = SelectedImageAdapter.editedBitmap;
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
        }
    }

    /**
     * Opens the Uri read-only and decodes the whole file. An IOException leaves the result null.
     */
    private Bitmap uriToBitmap(Uri selectedFileUri) {
        Bitmap bm = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedFileUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            bm = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bm;
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Inserts the bitmap into the device's image store under the title "Title". The returned
        // string is parsed into the content Uri that the crop button passes to UCrop.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    /**
     * Builds a new full-screen text dialog on each call and rebinds the text fields, such as
     * tvMainText, to its views, so setPattern and setFontStyle act on the newest dialog. The flow
     * is: type text, Done copies it into tvMainText, the tool buttons restyle it, and Save renders
     * tvMainText into a trimmed bitmap added as a sticker.
     */
    protected void addText() {
        mDialog = new Dialog(this, R.style.AppTheme);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mDialog.setContentView(R.layout.dialog_text);


        RelativeLayout bnr_navigation = mDialog.findViewById(R.id.bnr_layout);
        TextView tvNavText = mDialog.findViewById(R.id.tvNavText);
        tvNavText.setTypeface(CustomFont.getTypefaceRegular(GetEffect.this));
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


        // The preferences file "positionPref" is read by the back and save buttons for the keys
        // "position" and "posOfFontStyle". A value below -1 makes them clear the matching
        // adapter's own preferences.
        ePref = context.getSharedPreferences("positionPref", MODE_PRIVATE);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                final int position = ePref.getInt("position", 0);
                final int posOfFontStyle = ePref.getInt("posOfFontStyle", 0);

                if (position < -1) {
                    fontPatternAdapter.ePref.edit().clear().commit();
                }
                if (posOfFontStyle < -1) {
                    fontStyleAdapter.ePref.edit().clear().commit();
                }

            }
        });


        // If the layout starts with the input panel hidden, it is shown with the current text
        // preloaded, and the size, pattern and style panels are hidden.
        if (rlAddText.getVisibility() == View.GONE) {
            rlAddText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
            rlAddText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
            rlAddText.setVisibility(View.VISIBLE);
            edtText.setText(tvMainText.getText());
            rlTextSize.setVisibility(View.GONE);
            rlTextPattern.setVisibility(View.GONE);
            rlTextStyle.setVisibility(View.GONE);
        }


        // Touches on tvMainText go to a detector whose listener overrides only onDoubleTap,
        // returning true.
        GestureDetector gd = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }
        });

        tvMainText.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gd.onTouchEvent(event);

            }
        });

        imgBtnAddTextDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("tag1", "Done Click It...");
                closeInput(edtText);
                // Empty input only shows a toast. Otherwise the text is kept in text, shown in
                // tvMainText, and the input panel closes. The edit box is cleared in both cases.
                if (edtText.getText().toString().equals("")) {
                    Toast.makeText(context, "add text first", Toast.LENGTH_SHORT).show();
                } else {
                    text = edtText.getText().toString();
                    addTextView(text, radious, dx, dy);
                    rlAddText.setVisibility(View.GONE);
                    rlAddText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                    rlAddText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));

                }
                edtText.setText("");
            }
        });


        imgTextSizeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tool button requires text in tvMainText and the input panel to be hidden.
                // It then toggles its own panel and hides the other two.
                if (tvMainText.getText().toString().equalsIgnoreCase("") || rlAddText.getVisibility() != View.GONE) {
                    Toast.makeText(context, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
                } else {
                    if (rlTextSize.getVisibility() == View.GONE) {
                        rlTextSize.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        rlTextSize.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        rlTextSize.setVisibility(View.VISIBLE);
                    } else {
                        rlTextSize.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        rlTextSize.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        rlTextSize.setVisibility(View.GONE);

                    }
                    rlTextStyle.setVisibility(View.GONE);
                    rlTextPattern.setVisibility(View.GONE);
                }

            }
        });

        imgColorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvMainText.getText().toString().equalsIgnoreCase("") || rlAddText.getVisibility() != View.GONE) {
                    Toast.makeText(context, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
                } else {
                    ColorPickerDialogBuilder
                            .with(context)
                            .setTitle("Choose color")
                            .initialColor(getResources().getColor(R.color.white))
                            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                            .density(12)
                            .setOnColorSelectedListener(new OnColorSelectedListener() {
                                @Override
                                public void onColorSelected(int selectedColor) {

                                }
                            })
                            .setPositiveButton("ok", new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                    // Removes any pattern shader first, because a Paint shader
                                    // takes the place of the text colour. Without this, a
                                    // patterned text would ignore the chosen colour.
                                    tvMainText.getPaint().setShader(null);
                                    tvMainText.setTextColor(selectedColor);
                                    addTextView(text, radious, dx, dy);
                                }
                            })
                            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .build()
                            .show();


                }
                rlTextSize.setVisibility(View.GONE);
                rlTextStyle.setVisibility(View.GONE);
                rlTextPattern.setVisibility(View.GONE);

            }

        });

        imgStyleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvMainText.getText().toString().equalsIgnoreCase("") || rlAddText.getVisibility() != View.GONE) {
                    Toast.makeText(context, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
                } else {
                    if (rlTextStyle.getVisibility() == View.GONE) {
                        rlTextStyle.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        rlTextStyle.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        rlTextStyle.setVisibility(View.VISIBLE);
                    } else {
                        rlTextStyle.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        rlTextStyle.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        rlTextStyle.setVisibility(View.GONE);

                    }
                    rlTextSize.setVisibility(View.GONE);
                    rlTextPattern.setVisibility(View.GONE);

                    // A new font adapter is built on every tap that opens or closes the style
                    // panel, laid out 3 per row.
                    fontStyleAdapter = new FontStyleAdapter(GetEffect.this, fonts);
                    gvFontstyle.setLayoutManager(new GridLayoutManager(GetEffect.this, 3));
                    gvFontstyle.setAdapter(fontStyleAdapter);
                }

            }
        });

        imgPatternBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvMainText.getText().toString().equalsIgnoreCase("") || rlAddText.getVisibility() != View.GONE) {
                    Toast.makeText(context, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
                } else {
                    if (rlTextPattern.getVisibility() == View.GONE) {
                        rlTextPattern.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        rlTextPattern.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        rlTextPattern.setVisibility(View.VISIBLE);
                    } else {
                        rlTextPattern.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        rlTextPattern.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        rlTextPattern.setVisibility(View.GONE);

                    }
                    rlTextSize.setVisibility(View.GONE);
                    rlTextStyle.setVisibility(View.GONE);
                    // A new pattern adapter is built on every tap that opens or closes the pattern
                    // panel, laid out 5 per row.
                    fontPatternAdapter = new FontPatternAdapter(GetEffect.this, pattern);
                    gvTextPattern.setLayoutManager(new GridLayoutManager(GetEffect.this, 5));
                    gvTextPattern.setAdapter(fontPatternAdapter);
                }

            }
        });

        // The starting progress is set before the listener is attached, so it does not change
        // textSize. Afterwards the size is progress + 30 sp, so 10 gives 40 sp.
        skbTextSize.setProgress(10);
        skbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                textSize = i + 30;
                tvMainText.setTextSize(textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Enables the drawing cache so that Save can call buildDrawingCache and read tvMainText as
        // a bitmap.
        tvMainText.setDrawingCacheEnabled(true);
        imgSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tvMainText.getText().toString().equals("")) {
                    Toast.makeText(context, R.string.add_text_first_to_continue, Toast.LENGTH_SHORT).show();
                } else {
                    // The cache bitmap is wrapped in an ImageView that is never attached.
                    // loadBitmapFromView therefore measures and lays it out itself, and
                    // CropBitmapTransparency then trims the transparent margin before the result
                    // becomes a sticker.
                    ImageView tempImageView = new ImageView(getApplicationContext());
                    tvMainText.buildDrawingCache();

                    tempImageView.setImageBitmap(tvMainText.getDrawingCache());
                    tempImageView.setVisibility(View.GONE);
                    txtBitmap = loadBitmapFromView(tempImageView);

                    txtBitmap = CropBitmapTransparency(txtBitmap);
                    addTextStickerView(txtBitmap);
                    mDialog.dismiss();

                    // Same preference cleanup as the back button, done after the sticker is added
                    // and the dialog is closed.
                    final int position = ePref.getInt("position", 0);
                    final int posOfFontStyle = ePref.getInt("posOfFontStyle", 0);

                    if (position < -1) {
                        fontPatternAdapter.ePref.edit().clear().commit();
                    }
                    if (posOfFontStyle < -1) {
                        fontStyleAdapter.ePref.edit().clear().commit();
                    }
                }
            }
        });


        mDialog.show();
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only a back key release that was not cancelled closes the dialog and consumes
                // the event. Every other key event returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    mDialog.dismiss();
                    return true;
                }
                Intent intent = new Intent(GetEffect.this, ImageSelectionActivity.class);
                intent.putExtra("position", tempImgePosition);
                return false;
            }
        });

        // Removes and restores the edit box's key listener, then focuses it and asks for the soft
        // keyboard.
        KeyListener keylistener = edtText.getKeyListener();
        edtText.setKeyListener(null);
        edtText.setKeyListener(keylistener);
        edtText.requestFocus();

        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(edtText, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Same wiring as addStickerView, but the bitmap is supplied by the caller instead of decoded
     * from assets.
     */
    private void addTextStickerView(Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                fmain.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView sticker) {

                mCurrentView.setInEdit(false);
                mCurrentView = sticker;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView sticker) {
                int position = mViews.indexOf(sticker);
                if (position == mViews.size() - 1) {
                    return;
                }
                int lastPosition = mViews.size() - 1;
                View moved = mViews.remove(position);
                mViews.add(lastPosition, moved);
            }

        });
        fmain.addView(stickerView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }


    /**
     * Finds the bounding box of all pixels with alpha above 0, read as the top byte of each ARGB
     * int, using one getPixel call per pixel. If the visible pixels span x 3..7 and y 2..4, the
     * result is 5x3, taken from (3,2).
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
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
        // The bounds start inverted, min at the size and max at -1, so they stay inverted only
        // when no pixel had alpha above 0.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }


    /**
     * Shows msg and sets a shadow in textColor. With the radius at 0, which is what this class
     * passes, the shadow layer is removed.
     */
    private void addTextView(String msg, float radius, float dx, float dy) {
        tvMainText.setText(msg);
        tvMainText.setShadowLayer(radius, dx, dy, textColor);
    }

    /**
     * Tiles the chosen drawable in both directions as the text paint's shader, so the glyphs are
     * filled with the pattern until the colour picker removes it.
     */
    public void setPattern(int pos) {
        Bitmap pattern_bg = BitmapFactory.decodeResource(getResources(), pattern[pos]);
        BitmapShader mBitmapShader = new BitmapShader(pattern_bg, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        tvMainText.getPaint().setShader(mBitmapShader);
        addTextView(text, radious, dx, dy);

    }

    /**
     * Loads the typeface from assets again on every call, using the file name at that index in
     * fonts.
     */
    public void setFontStyle(int position) {
        type = Typeface.createFromAsset(getAssets(), fonts[position]);
        tvMainText.setTypeface(type);
        addTextView(text, radious, dx, dy);
    }


    /**
     * A view that has not been measured is measured, laid out at the origin and drawn at its
     * measured size. A measured view is drawn at its current size. Either way the result is a new
     * ARGB_8888 bitmap.
     */
    public static Bitmap loadBitmapFromView(View v) {
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(viewCanvas);

            return viewBitmap;
        }
        viewBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        viewCanvas = new Canvas(viewBitmap);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(viewCanvas);
        return viewBitmap;
    }


    /**
     * Captures fmain on the UI thread, then, off it, unless College_Photo_Set.isFromSet is set,
     * writes a JPEG to the temp folder. It returns its path (or, in set mode, the bitmap) to the
     * caller and finishes; a JPEG that could not be written gives RESULT_CANCELED.
     */
    public class SaveImage extends AsyncTask<Void, Void, Void> {
        /**
         * bitmap is captured on the UI thread before the background step. failed is set only when
         * a JPEG write is attempted.
         */
        private ProgressDialog mProgressDialog;
        Bitmap bitmap;
        boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Saving image");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            // The capture reads fmain's drawing cache, so it runs in onPreExecute on the UI thread
            // rather than in doInBackground.
            bitmap = getMainFrameBitmap();
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected Void doInBackground(Void... voids) {
            Log.v("TAG", "saveImageInCache is called");

            // In set mode no file is written, and tempImgPath keeps whatever value it had before,
            // null if nothing was saved earlier.
            if (!College_Photo_Set.isFromSet) {
                if (!FileUtils.TEMP_IMG_DIRECTORY.exists()) {
                    FileUtils.TEMP_IMG_DIRECTORY.mkdirs();
                }
                // Names are made from the time to the second, so two saves in the same second
                // share one file name and the later write replaces the earlier file.
                final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                final String tempImgName = timeStamp + ".jpeg";
                File imgFile = new File(FileUtils.TEMP_IMG_DIRECTORY, tempImgName);
                tempImgPath = FileUtils.TEMP_IMG_DIRECTORY + "/" + tempImgName;
                Log.d("cache uri=", tempImgPath);
                try (OutputStream fOut = new FileOutputStream(imgFile)) {
                    // A write failure marks the task failed, so onPostExecute does not hand back
                    // tempImgPath as a finished file.
                    failed = !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();

                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissing inside try means a failure here still lets the result be set and the
            // activity finish.
            try {
                mProgressDialog.dismiss();
                mProgressDialog = null;

            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent i = new Intent(mContext, College_Photo_Set.class);
            Log.d("TAG", "Image AddText Path :- " + tempImgPath);
            i.putExtra("ImgPath", tempImgPath);
            // In set mode the bitmap goes back through College_Photo_Set's static field,
            // WHICH_PHOTO is forwarded from the launching intent (default 0), and isFromSet is
            // cleared so the next save writes a file.
            if (College_Photo_Set.isFromSet) {
                College_Photo_Set.editedBitmap = null;
                College_Photo_Set.editedBitmap = bitmap;
                i.putExtra("WHICH_PHOTO", getIntent().getIntExtra("WHICH_PHOTO", 0));

                College_Photo_Set.isFromSet = false;
            }
            // failed can be true only in file mode, so set mode always returns RESULT_OK.
            setResult(failed ? RESULT_CANCELED : RESULT_OK, i);

            finish();

        }

    }

}
