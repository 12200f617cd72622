/*
 * Lets the user decorate one picked photo: it loads the image named by the "ImageUri" extra, adds
 * a white border, and shows it in photoView with a frame overlay, a background view and a
 * draggable text view. A horizontal tool menu built from MenuAdapter items opens submenus, and
 * item clicks, routed by label, change shared fields such as currentBitmap, frameBitmap,
 * effectMode, backgroundMode and selectedCategory. Effects run in EffectTask off the main thread,
 * and text comes back from Text_custom through onActivityResult. Saving in BtnClick flattens the
 * photo, frame and text layers into savedBitmap, exports and stores it, and then the saved flag
 * turns further menu clicks and saves into a toast.
 */
package com.fentalix.elife.photostudio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SetFrame  extends Activity {
	

    public RecyclerView menuRecycler, subMenuRecycler; 
    public PhotoOptions effectCatalog;
    public ImageView bgImageView, frameImage;
    
    private ImageView displayView, photoView, textImageView;
    /**
     * currentBitmap is the working photo that effects, borders and the mirror replace; savedBitmap
     * is the flattened result of the save and is what sharing exports; imagesBackground and
     * pipEffectBitmap are the backdrops painted behind a dragged photo on save.
     */
    private Bitmap currentBitmap, savedBitmap, imagesBackground, frameBitmap, compositeBitmap, pipBitmap, pipEffectBitmap;
    private Uri imageUri;
    private MenuAdapter menuAdapter, effectsAdapter, framesAdapter, bgAdapter, bgColorAdapter, sBorderAdapter, mBorderAdapter;
    /**
     * effectMode picks which backdrop save paints ("images", "color", "pip", otherwise blue);
     * backgroundMode only matters when it is "pip" on the save path without a drag;
     * selectedCategory decides whether a color item sets the background, the SBorder or the
     * MBorder.
     */
    private String selectedMenu, effectMode = "", selectedColor, backgroundMode = " ", selectedCategory;

    /**
     * saved turns true after the first save and from then on blocks menu clicks and repeated
     * saves. These are Boolean wrappers, so sdCardMounted stays null until onCreate assigns it.
     */
    private Boolean sdCardMounted, saved = false, frameApplied = false;
    private MatrixTouchListener photoHolder;
    private HelpDialog helpDialog;
    private ImageExporter imageExporter;
    private ImageSaver imageSaver;
    private LinearLayoutManager menuLayoutManager, frameLayoutManager, bgLayoutManager, borderLayoutManager, effectLayoutManager, textLayoutManager, pipLayoutManager;
    /**
     * Each flag flips on a click of its own menu: true means the next click shows the submenu,
     * false means it hides it. A click on one menu never resets another menu's flag.
     */
    private Boolean effectsToggle = true, framesToggle = true,  bgColorToggle = true,  bgToggle = true,  pipToggle = true, sBorderToggle =true, mBorderToggle =true;
    private ViewRenderer viewRenderer;
    private StackBlur blurEffect;
    private PhotoBorder borderEffect;
    private Bitmap originalBitmap, borderBitmap, imageTextBitmap, textBitmap;
    private ImageProcessor overlayHelper;
    private SeekBar blurSeekBar;
    /**
     * previewTop is filled by the one-shot layout listener in onCreate; blurRadius starts at 10
     * and follows the blur seek bar.
     */
    private int screenHeight, screenWidth, imageWidth, imageHeight, blurRadius, previewTop;
    private ReflectionTouchListener mirrorEffect;
    private Boolean textApplied = false, mirrorApplied;
    private FrameLayout.LayoutParams textParams;
    /**
     * Layers gathered by save, bottom first: photo, then frame if applied, then text if applied.
     */
    private List<Bitmap> bitmapStack = new ArrayList<Bitmap>();
	private LinearLayout bgAlphaLayout, switchLayout;
	private StoreLinkOpener rateUsHelper;


    /**
     * Handles the toolbar buttons by view id; this only works if the layout wires these buttons to
     * BtnClick.
     */
    public void BtnClick(View v) {
    	switch (v.getId()) {
	
        case R.id.openg:
        	openGallery();
          break;
          
		case R.id.shareImg:
			if(saved){
				// Sharing re-exports savedBitmap and passes currentBitmap's toString as the second
				// argument, so it needs a completed save first.
				Uri uri = Uri.parse(imageExporter.exportImage(savedBitmap,
						currentBitmap.toString()));
				showShareDialog(uri);
			}else{
				Toast.makeText(getApplicationContext(), "Save image first before sharing",
						Toast.LENGTH_LONG).show();
			}
			break;
			
		case R.id.help:
			helpDialog.show();
			break;
        case R.id.close:
            // Returns RESULT_OK with an intent aimed at ChoosePhoto, flagged to reorder that
            // screen to the front, then closes this one.
            Intent i = new Intent(SetFrame.this, ChoosePhoto.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            SetFrame.this.setResult(RESULT_OK, i);
            finish();
            break;
            
          case R.id.applymef:
          	// Confirms the mirror: hides the mirror controls, adopts the mirrored bitmap as
          	// currentBitmap and replaces photoHolder with a fresh drag listener on photoView.
          	switchLayout.setVisibility(View.INVISIBLE);
          	mirrorApplied = true;
          	currentBitmap = mirrorEffect.getCurrentBitmap();
            photoHolder = new MatrixTouchListener(photoView);
              break;
         
          case R.id.save:
  			//Photo was dragged: draw it over the selected background
             if(photoHolder.hasMoved){
          	   // The composite is the size of the dragged view and uses RGB_565, which has no
          	   // alpha, so a backdrop is always painted first. The photo view is then drawn over
          	   // it at its current position.
          	   compositeBitmap = Bitmap.createBitmap(photoHolder.touchedView.getWidth(),
      		    photoHolder.touchedView.getHeight(), Bitmap.Config.RGB_565);
          	   Canvas canvas = new Canvas(compositeBitmap);          	   
          	   if(effectMode.equals("images")){
          		   canvas.drawBitmap(imagesBackground,0,0,null);            		  
          	   }else if(effectMode.equals("color")){
          		   canvas.drawColor(Color.parseColor(selectedColor));
          	   }else if(effectMode.equals("pip")){
          		   canvas.drawBitmap(pipEffectBitmap,0,0,null);
          	   }else{
          		   canvas.drawColor(Color.BLUE);
          	   }
          	   photoHolder.touchedView.draw(canvas);
             }
          	
          	
          	//Save only if edited and not saved....
          	if(photoHolder.hasMoved && saved == false){
          		//have moved and not saved...
          		currentBitmap=compositeBitmap;
          	}else if(photoHolder.hasMoved == false && saved == false){
          		//no moves and not saved
          		if(backgroundMode.equals("pip")){
          			// With the PIP backdrop and no drag, the blurred picture is set behind
          			// photoView so the render below includes it.
          			BitmapDrawable back = new BitmapDrawable(getResources(), pipEffectBitmap);
          			photoView.setBackgroundDrawable(back);
          		}
          		// With no drag, the result is a render of photoView itself, including whatever
          		// background it currently shows.
          		currentBitmap = viewRenderer.renderView(photoView);
          	}
   		
  		    // Example: a frame and no text give two layers, so exportStack merges them; with
  		    // neither, the single layer is used as is.
  		    bitmapStack.add(currentBitmap);
  		    	if(frameApplied){
  		    		bitmapStack.add(frameBitmap);
  		    	}
  		    	if(textApplied){
  		    		bitmapStack.add(imageTextBitmap);
  		    	}
  		    
  		    Bitmap[] layers = new Bitmap[bitmapStack.size()];
  		    bitmapStack.toArray(layers);
  		    
  		    if(layers.length > 1){
  		    	savedBitmap = imageExporter.exportStack(layers);
  		    }else{
  		    	savedBitmap = currentBitmap;
  		    }
  		    
  		    
          // Only the first save writes output: it exports savedBitmap, previews it in displayView,
          // opens the share dialog, hides the frame, submenu and text overlays, and stores a PNG
          // copy dated today through imageSaver.
          if(saved==false){
  			Uri uri = Uri.parse(imageExporter.exportImage(savedBitmap,
  					currentBitmap.toString()));
  			displayView.setImageURI(uri);
			showShareDialog(Uri.parse(imageExporter.exportImage(savedBitmap,
					currentBitmap.toString())));
			frameImage.setVisibility(View.INVISIBLE);
			subMenuRecycler.setVisibility(View.INVISIBLE);
			
			
  			// SavedImage pairs a yyyy-MM-dd date string with the PNG bytes of the flattened image.
  			SavedImage myImg = new SavedImage(currentDate(),toPngBytes(savedBitmap));
  			imageSaver.save(myImg);
  			textImageView.setVisibility(View.INVISIBLE);
  			saved = true;
          }else{
          	Toast.makeText(getApplicationContext(), "Image already saved, share or create new",
 					Toast.LENGTH_LONG).show();
          }
   		  break; 
		 
          
		default:

			break;
		}
    	
    }
    
    /**
     * Builds a dialog that cannot be dismissed by tapping outside and previews the given image.
     * Share exports savedBitmap again and hands it to the system chooser, the neutral button opens
     * the app rating through rateUsHelper, and Cancel just closes the dialog.
     */
    private void showShareDialog(Uri uri){
    	LayoutInflater layoutInflater = LayoutInflater.from(SetFrame.this);
        View promptView = layoutInflater.inflate(R.layout.share_dialog, null);
        
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SetFrame.this);
        alertDialogBuilder.setView(promptView);
        
        ImageView image = (ImageView) promptView.findViewById(R.id.shareImage);
        image.setImageURI(uri);
        
    	alertDialogBuilder
          .setCancelable(false)
          .setPositiveButton("Share", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
            	// share the exported image
            	Uri uri = Uri.parse(imageExporter.exportImage(savedBitmap,
						currentBitmap.toString()));
            	shareImage(uri);
            }
          })
          .setNeutralButton("Rate Us *", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog,int id) {
            	  rateUsHelper.openAppRating();
              }
            })
          .setNegativeButton("Cancel",
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog,int id) {
              	//canceled..
                dialog.cancel();
              }
            });

       
          // create and show it
        AlertDialog alertD = alertDialogBuilder.create();
        alertD.show();
  				  			
    }
    
    /**
     * PNG is lossless, so the quality argument of 0 is ignored and the bytes keep every pixel.
     */
    private byte[] toPngBytes(Bitmap picture) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 0, stream);
		return stream.toByteArray();
	}
    
    /**
     * Returns height first, then width; onCreate reads them in that order.
     */
    private int[] getScreenSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return new int[]{metrics.heightPixels, metrics.widthPixels};
	}
    
    private String currentDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(new Date());
	}
    
    private void shareImage(Uri uri){
		Intent sharingIntent = new Intent();
		sharingIntent.setAction(Intent.ACTION_SEND);
		sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
		sharingIntent.setType("image/*");
		startActivity(Intent.createChooser(sharingIntent, "Share Image"));
  }
    
    private void openGallery(){
    	Intent openG = new Intent(SetFrame.this, MyGallery.class);
    	startActivity(openG);
    }


    /**
     * Reads only the bounds of drawable f1, without decoding pixels, and scales its width to the
     * requested height with the aspect ratio kept. Example: f1 at 400x600 and newHeight 1200 give
     * {1200, 400*1200/600 = 800}. Multiplying before dividing keeps integer precision.
     */
    public int[] getScaledImageSize(int newHeight) {
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeResource(getResources(), R.drawable.f1, options);
	    return new int[]{newHeight, options.outWidth * newHeight / options.outHeight};
	}
    
    /**
     * Measured sizes are zero until the view has been laid out.
     */
    public int[] getViewSize(ImageView v) {
	    
	    return new int[]{v.getMeasuredWidth(), v.getMeasuredHeight()};
	}
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the Text menu's startActivityForResult. The returned "imageText"
		// string is rendered to a bitmap and shown in textImageView. imageTextBitmap holds the raw
		// text bitmap until a drag release replaces it with a frame-sized layer.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				String imageText = data.getStringExtra("imageText");
				textBitmap = viewRenderer.renderText(imageText);
				textImageView.setImageBitmap(textBitmap);
				textApplied = true;
				imageTextBitmap = textBitmap;
			}
		}
	}
    
    

	/**
	 * The ARGB_8888 canvas starts fully transparent, so only layer1 is visible when it is stacked
	 * over other layers. size[0] is the width and size[1] the height. Any part of layer1 beyond
	 * the edges is clipped; for example, left = -10 cuts 10 px off its left side.
	 */
	private Bitmap composeBitmap(Bitmap layer1, int[] size, int left, int top){
    	// create a new bitmap to be used to place layer1
        Bitmap bmOverlay = Bitmap.createBitmap(size[0], size[1],Bitmap.Config.ARGB_8888);
        
        // create a canvas to be drawn on
		Canvas canvas = new Canvas(bmOverlay);
        
		canvas.drawBitmap(layer1, left, top, null);
		
		return bmOverlay;
    }
	
	/**
	 * Decodes in two passes: the first reads only the bounds, and the second decodes with a
	 * power-of-two sample size. The size doubles while both halved sides stay at or above reqSize.
	 * Example: 4000x3000 with reqSize 500 goes to 2000x1500 (s=2), then 1000x750 (s=4), then stops
	 * because 375 < 500, so it decodes about 1000x750. Any exception is printed and null is
	 * returned.
	 */
	private Bitmap loadSampledBitmap(Uri uri, int reqSize){
		Bitmap bmp = null;
		try {
			
			BitmapFactory.Options o = new BitmapFactory.Options();
		    o.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
			int width = o.outWidth;
			int height = o.outHeight;
			int s = 1;
			  
			while (true) {
		        if (width / 2 < reqSize || height / 2 < reqSize) {
		            break;
		        }
		        width /= 2;
		        height /= 2;
		        s *= 2;
		    }
			
			BitmapFactory.Options o2 = new BitmapFactory.Options();
		    o2.inSampleSize = s;
		    
		    in = getContentResolver().openInputStream(uri);
		    bmp = BitmapFactory.decodeStream(in, null, o2);
		    in.close();
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		return bmp;
	}
    
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before the findViewById calls, and the screen size must be known
		// before getScaledImageSize uses it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setframe);
		
		
    photoView= (ImageView) findViewById(R.id.photo);
    bgImageView = (ImageView) findViewById(R.id.bg);
    textImageView = (ImageView) findViewById(R.id.imageText);
    menuRecycler = (RecyclerView) findViewById(R.id.horizontal_recycler_view);
    subMenuRecycler = (RecyclerView) findViewById(R.id.horizontal_recycler_view1);
    frameImage = (ImageView) findViewById(R.id.frame);
    displayView = (ImageView) findViewById(R.id.displayPhoto);
    switchLayout = (LinearLayout) findViewById(R.id.switchln);
    blurSeekBar = (SeekBar) findViewById(R.id.seekBar);
    bgAlphaLayout  = (LinearLayout) findViewById(R.id.bgAlpha);
    
    viewRenderer = new ViewRenderer(this);
    int[] dims = getScreenSize();
    screenHeight = dims[0];
    screenWidth = dims[1];
    
    rateUsHelper = new StoreLinkOpener(this);
    
    // Drags the text overlay in raw screen coordinates, capped at the right and bottom screen
    // edges.
    textImageView.setOnTouchListener(new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int rawX = (int) event.getRawX();
			int rawY = (int) event.getRawY();
			textImageView.bringToFront();
			textParams = (FrameLayout.LayoutParams)  textImageView.getLayoutParams();
			
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE:
			       int newX = rawX;
			       int newY = rawY;
			       if(rawX > screenWidth)
			       {
			    	   newX = screenWidth;
			       }
			      if(rawY > screenHeight)
			       {
			    	   newY = screenHeight;
			       }
			       // The margins sit 25 px left of and 75 px above the finger. Example: a touch at
			       // (300, 900) gives leftMargin 275 and topMargin 825; rawX 1200 on a 1080-wide
			       // screen is capped, giving 1055.
			       textParams.leftMargin = newX-25;
			       textParams.topMargin = newY-75;
			       textImageView.setLayoutParams(textParams);
			       
			      
				break;
			case MotionEvent.ACTION_UP:
				// On release the text is baked into a transparent bitmap the size of the frame, where
				// it is shown over the frame, so it can be stacked as a layer when saving.
				imageTextBitmap = composeBitmap(viewRenderer.renderView(textImageView),getViewSize(frameImage),
						textParams.leftMargin - frameImage.getLeft(), textParams.topMargin - frameImage.getTop());
				break;

			}
			
			// Returning true consumes ACTION_DOWN, which Android requires before it delivers the
			// MOVE and UP events to this listener.
			return true;
		}
	
    });
	
    
    frameImage.getViewTreeObserver().addOnGlobalLayoutListener(
    new ViewTreeObserver.OnGlobalLayoutListener() { 
	    @SuppressWarnings("deprecation")
		@Override 
	    public void onGlobalLayout() { 
	    
	      // The listener removes itself on the first layout pass, then records the frame's
	      // on-screen top edge, which is only valid once the layout has run.
	      frameImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	      int[] locations = new int[2];
	      frameImage.getLocationOnScreen(locations);
	      previewTop = locations[1];
	      
	    } 
    });
    
    
    // Check for sd card 
	sdCardMounted = Environment.getExternalStorageState().equals(	Environment.MEDIA_MOUNTED);
		
	// Initialise image saver
	imageSaver = new ImageSaver(this);
	
	//default blur level for the pip background..
	blurRadius = 10;
	
	//add border ...
	borderEffect = new PhotoBorder();
	
	helpDialog = new HelpDialog(this);
		
	// Initialise exporter helper class
	imageExporter = new ImageExporter(sdCardMounted, this);
	
    
		//Get image uri passed with the intent
		Bundle bundle = getIntent().getExtras();
		
				// The launching intent must carry an "ImageUri" extra; there is no fallback.
				imageUri = Uri.parse(bundle.getString("ImageUri"));
	
				//set photo background and backgound for effects and frames
				
				int[] dimensions = getScaledImageSize(screenHeight);
				imageHeight = dimensions[0];
				imageWidth = dimensions[1];
				
				imagesBackground = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);

				
				// The default background color is blue, matching the fallback backdrop that save
				// paints.
				selectedColor = "#0000ff";
				// With mirrorApplied true and saved still false, a drag listener is always
				// attached to photoView at start-up.
				mirrorApplied = true;
				
				if(saved==false){
					if(mirrorApplied==true){
						//touch and drag photo if mirror has alrady been applied
		            photoHolder = new MatrixTouchListener(photoView);
					}
				}
				currentBitmap = loadSampledBitmap(imageUri, 500);
				
				// If this decode fails, the activity toasts and finishes before any bitmap is
				// used.
				borderBitmap = loadSampledBitmap(imageUri, 500);
				if (borderBitmap == null) {
					// Nothing to edit: the picked image could not be opened or decoded.
					Toast.makeText(getApplicationContext(), "Image could not be opened", Toast.LENGTH_LONG).show();
					finish();
					return;
				}

				
	            // The bordered copy becomes both the working bitmap and originalBitmap.
	            currentBitmap = borderEffect.addBorder(borderBitmap,"#ffffff", 5);
	            originalBitmap = currentBitmap;
	            overlayHelper = new ImageProcessor();
				photoView.setImageBitmap(currentBitmap);
				
		// The catalog is built from the current bitmap and the frame view; the Effects menu
		// rebuilds it so that effects start from the latest currentBitmap.
		effectCatalog = new PhotoOptions(currentBitmap, frameImage);

          //Set menus etc
		  menuAdapter = new MenuAdapter(effectCatalog.getToolItems(), getApplication());
		  effectsAdapter = new MenuAdapter(effectCatalog.getEffectItems(), getApplication());
		  framesAdapter = new MenuAdapter(effectCatalog.getFrameItems(), getApplication());
		  bgAdapter = new MenuAdapter(effectCatalog.getBackgroundItems(), getApplication());
		  bgColorAdapter = new MenuAdapter(effectCatalog.getColorItems(), getApplication());
		  // The three color adapters share the same item list; they differ only in which menu sets
		  // selectedCategory before their items are tapped.
		  sBorderAdapter = new MenuAdapter(effectCatalog.getColorItems(), getApplication());
		  mBorderAdapter = new MenuAdapter(effectCatalog.getColorItems(), getApplication());
		  
		  menuLayoutManager = new LinearLayoutManager(SetFrame.this, LinearLayoutManager.HORIZONTAL, false);
		  menuRecycler.setLayoutManager(menuLayoutManager);
		  menuRecycler.setAdapter(menuAdapter);
		

		
		  // Each setLayoutManager call replaces the previous one, so subMenuRecycler ends up with
		  // pipLayoutManager; the others are only kept in fields.
		  frameLayoutManager = new LinearLayoutManager(SetFrame.this, LinearLayoutManager.HORIZONTAL, false);
		  subMenuRecycler.setLayoutManager(frameLayoutManager);
		  
		  bgLayoutManager = new LinearLayoutManager(SetFrame.this, LinearLayoutManager.HORIZONTAL, false);
		  subMenuRecycler.setLayoutManager(bgLayoutManager);
		  
		  borderLayoutManager = new LinearLayoutManager(SetFrame.this, LinearLayoutManager.HORIZONTAL, false);
		  subMenuRecycler.setLayoutManager(borderLayoutManager);
		  
		  effectLayoutManager = new LinearLayoutManager(SetFrame.this, LinearLayoutManager.HORIZONTAL, false);
		  subMenuRecycler.setLayoutManager(effectLayoutManager);
		  
		  textLayoutManager = new LinearLayoutManager(SetFrame.this, LinearLayoutManager.HORIZONTAL, false);
		  subMenuRecycler.setLayoutManager(textLayoutManager);
		  
		  pipLayoutManager = new LinearLayoutManager(SetFrame.this, LinearLayoutManager.HORIZONTAL, false);
		  subMenuRecycler.setLayoutManager(pipLayoutManager);
		  
	}
    
    
    /**
     * A horizontal list of OptionItem icons and labels. Each tap on a thumbnail is routed by the
     * item's label, so a single adapter class serves the tool menu and every submenu.
     */
    public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ItemHolder> {
	
		  
	    List<OptionItem> items = Collections.emptyList();
		
		public MenuAdapter(List<OptionItem> items, Context c) {
			this.items = items;
			context = c;
		}
		
		Context context;
		
	    @Override
	    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {	
		return createItemView(viewGroup, i);
	    }
	    
	    
	    
	    
	    @Override
	    public void onBindViewHolder(ItemHolder viewHolder, int i) {
		bindItem(viewHolder, i);
	    }
    
	    @Override
	    public int getItemCount() {
		return items.size();
	    }
	    
	    public ItemHolder createItemView(ViewGroup viewGroup, int i) {
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.horizontal_menu, viewGroup, false);
			return new ItemHolder(v);
	    }
	    
    
	    /**
	     * Handles a tap in two passes. First, exact tool names (all capitalized) toggle a submenu
	     * and swap in its adapter. Then label prefixes handle submenu items: "f" applies a frame,
	     * "e" an effect, "bg" a background image and "c" a color, and "Pip" is checked last.
	     * startsWith is case-sensitive, so tool names never match the lowercase prefixes.
	     */
	    public void bindItem(ItemHolder itemHolder, final int i) {
	    	itemHolder.thumbnail.setImageResource(items.get(i).iconRes);
	    	itemHolder.label.setText(items.get(i).label);
	    	itemHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(saved==false){
						
						selectedMenu = items.get(i).label.toString();
						if(selectedMenu.equals("Effects")){
							effectCatalog = new PhotoOptions(currentBitmap, frameImage);
							blurSeekBar.setVisibility(View.INVISIBLE);
							bgAlphaLayout.setVisibility(View.INVISIBLE);
							if(effectsToggle==true){
								subMenuRecycler.setVisibility(View.VISIBLE);
								effectsToggle=false;
							}else{
								if(effectsToggle==false){
									subMenuRecycler.setVisibility(View.INVISIBLE);
									effectsToggle=true;
								}
							}
							
							subMenuRecycler.setAdapter(effectsAdapter);
							
						}else if(selectedMenu.equals("Frames")){ //menu items are frames
							blurSeekBar.setVisibility(View.INVISIBLE);
							bgAlphaLayout.setVisibility(View.INVISIBLE);
							if(framesToggle==true){
								subMenuRecycler.setVisibility(View.VISIBLE);
								framesToggle=false;
							}else{
								subMenuRecycler.setVisibility(View.INVISIBLE);
								framesToggle=true;
							}
							subMenuRecycler.setAdapter(framesAdapter);
							
						}else if(selectedMenu.equals("Text")){
							// The result comes back in onActivityResult under request code 1.
							Intent intent = new Intent(SetFrame.this, Text_custom.class);
				            startActivityForResult(intent, 1);
						}else if(selectedMenu.equals("BgColor")){
							selectedCategory = "BgColor";
							blurSeekBar.setVisibility(View.INVISIBLE);
							bgAlphaLayout.setVisibility(View.INVISIBLE);
							if(bgColorToggle==true){
								subMenuRecycler.setVisibility(View.VISIBLE);
								bgColorToggle=false;
							}else{
								if(bgColorToggle==false){
									subMenuRecycler.setVisibility(View.INVISIBLE);
									bgColorToggle=true;
								}}
							backgroundMode = "bgcolor";
							subMenuRecycler.setAdapter(bgColorAdapter);
							
						}else if(selectedMenu.equals("Bground")){
							blurSeekBar.setVisibility(View.INVISIBLE);
							bgAlphaLayout.setVisibility(View.INVISIBLE);
							if(bgToggle==true){
								subMenuRecycler.setVisibility(View.VISIBLE);
								bgToggle=false;
							}else{
								if(bgToggle==false){
									subMenuRecycler.setVisibility(View.INVISIBLE);
									bgToggle=true;
								}}
							backgroundMode = "bground";
							subMenuRecycler.setAdapter(bgAdapter);
							
						}else if(selectedMenu.equals("SBorder")){
							selectedCategory = "SBorder";
							blurSeekBar.setVisibility(View.INVISIBLE);
							bgAlphaLayout.setVisibility(View.INVISIBLE);
							if(sBorderToggle==true){
								subMenuRecycler.setVisibility(View.VISIBLE);
								sBorderToggle=false;
							}else{
								if(sBorderToggle==false){
									subMenuRecycler.setVisibility(View.INVISIBLE);
									sBorderToggle=true;
								}}
							subMenuRecycler.setAdapter(sBorderAdapter);
							
						}else if(selectedMenu.equals("MBorder")){
							selectedCategory = "MBorder";
							blurSeekBar.setVisibility(View.INVISIBLE);
							bgAlphaLayout.setVisibility(View.INVISIBLE);
							if(mBorderToggle==true){
								subMenuRecycler.setVisibility(View.VISIBLE);
								mBorderToggle=false;
							}else{
								if(mBorderToggle==false){
									subMenuRecycler.setVisibility(View.INVISIBLE);
									mBorderToggle=true;
								}}
							subMenuRecycler.setAdapter(mBorderAdapter);
							
						}else if(selectedMenu.equals("Mirror")){
							// Shows the mirror controls and starts a ReflectionTouchListener on
							// the current bitmap; the applymef button later adopts its result.
							mirrorApplied = false;
							if(mirrorApplied == false){
							switchLayout.setVisibility(View.VISIBLE);
							mirrorEffect = new ReflectionTouchListener(SetFrame.this,photoView, currentBitmap);
							currentBitmap = mirrorEffect.getCurrentBitmap();
							}
						}
						
						if(selectedMenu.startsWith("f")) {  //frame......
							frameApplied = true;
							frameImage.setVisibility(View.VISIBLE);
			          // No default type is passed to getIdentifier, so the returned name must
			          // include its resource type. The frame is scaled to frameImage's current
			          // size, which must already be laid out, because a zero size cannot be scaled
			          // to.
			          String frameDrawable = effectCatalog.getFrameDrawable(selectedMenu);       	
			       		int resID = getResources().getIdentifier(frameDrawable,null, getPackageName());        		
			       		frameBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
						resID), frameImage.getWidth(),frameImage.getHeight(), true);
					    
					    
					    frameImage.setImageBitmap(frameBitmap); 
						}else if(selectedMenu.startsWith("e")){  //effect..
					    	// The effect runs asynchronously, and currentBitmap changes when the
					    	// task finishes.
					    	new EffectTask().execute();
						}else if(selectedMenu.startsWith("bg")){ //photoBackground image..
						effectMode = "images";
						
						String backgroundDrawable = effectCatalog.getBackgroundDrawable(selectedMenu);			
				       		    
				       		int resID = getResources().getIdentifier(backgroundDrawable,null, getPackageName());        		
				       		// The background image is scaled to the frame size and set on both
				       		// bgImageView and photoView, so the backdrop shows wherever the photo
				       		// is dragged.
				       		imagesBackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
  						resID), frameImage.getWidth(), frameImage.getHeight(), true);
						   
						   BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), imagesBackground);
						   bgImageView.setBackgroundDrawable(bitmapDrawable);
						   photoView.setBackgroundDrawable(bitmapDrawable);
						}else if(selectedMenu.startsWith("c")){ //color
							// SBorder draws into borderBitmap and leaves currentBitmap unchanged,
							// so a new pick replaces the old border. MBorder writes back into
							// currentBitmap, so each pick adds another 10-wide border around the
							// previous one.
							if(selectedCategory.equals("BgColor")){
							effectMode = "color";
						 selectedColor = effectCatalog.getColorHex(selectedMenu);
						 bgImageView.setBackgroundColor(Color.parseColor(selectedColor));
						 photoView.setBackgroundColor(Color.parseColor(selectedColor));
							}else if(selectedCategory.equals("SBorder")){
								selectedColor = effectCatalog.getColorHex(selectedMenu);
								borderBitmap = borderEffect.addBorder(currentBitmap,selectedColor, 10);
								photoView.setImageBitmap(borderBitmap);
							}else if(selectedCategory.equals("MBorder")){
								selectedColor = effectCatalog.getColorHex(selectedMenu);
								currentBitmap = borderEffect.addBorder(currentBitmap,selectedColor, 10);
								photoView.setImageBitmap(currentBitmap);
							}
							
						} else if(selectedMenu.equals("Pip")){  //PIP....
							if(pipToggle==true){
								bgAlphaLayout.setVisibility(View.VISIBLE);
								blurSeekBar.setVisibility(View.VISIBLE);
								pipToggle=false;
							}else{
								if(pipToggle==false){
									bgAlphaLayout.setVisibility(View.INVISIBLE);
									blurSeekBar.setVisibility(View.INVISIBLE);
									pipToggle=true;
								}}
							effectMode = "pip";
							backgroundMode = "pip";
							photoView.setBackgroundColor(Color.TRANSPARENT);
							subMenuRecycler.setVisibility(View.INVISIBLE);
							
							
							// The PIP backdrop is decoded from the source again at a sample target
							// of 600, scaled to the frame, and blurred at the current blurRadius;
							// the unblurred copy is handed to the seek bar.
							Bitmap sampled = loadSampledBitmap(imageUri, 600);
							pipBitmap = Bitmap.createScaledBitmap(sampled, frameImage.getWidth(), frameImage.getHeight(), true);
							blurEffect = new StackBlur();
							pipEffectBitmap = blurEffect.blur(pipBitmap, 1.0F, blurRadius);
                            setupBlurSeekBar(pipBitmap);
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), pipEffectBitmap);
                            bgImageView.setBackgroundDrawable(bitmapDrawable);
							
						}
					 
						
				}else{
					Toast.makeText(getApplicationContext(), "Image already saved, only share or create new",
							Toast.LENGTH_SHORT).show();
					
				}
				}
			});
	    }
	    
		public class ItemHolder extends RecyclerView.ViewHolder  {
	    	ImageView thumbnail;
	    	TextView label;
		
			public ItemHolder(View itemView) {
			    super(itemView);
					thumbnail = (ImageView)itemView.findViewById(R.id.imageview);
					label = (TextView)itemView.findViewById(R.id.txtview);
	
			}
    }
	    
	    private void setupBlurSeekBar(final Bitmap bitmap){
	    	// Progress runs from 0 to 100 and is passed as the third argument of blur. It starts
	    	// at blurRadius, which is 10 by default.
	    	blurSeekBar.setMax(100);
	    	blurSeekBar.setKeyProgressIncrement(1);
	    	blurSeekBar.setProgress(blurRadius);
	    	blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	    		
	    		@Override
	    		public void onStopTrackingTouch(SeekBar seekBar) {
	    		
					
	    		}

	    		@Override
	    		public void onStartTrackingTouch(SeekBar seekBar) {
	    		
					
	    		}

	    		@Override
	    		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	    		// Progress 0 shows the picture unblurred but leaves pipEffectBitmap and
	    		// blurRadius at their last blurred values.
	    		if(progress == 0){
	    			//get back the original background pic....
	    			BitmapDrawable back = new BitmapDrawable(getResources(), bitmap);
	    			bgImageView.setBackgroundDrawable(back);
	    		}else{
	    			Log.e("seek......",""+progress);
	    			// Each change blurs the unblurred copy, not the last result, so the radius
	    			// never compounds; the last nonzero value is kept for the next PIP blur.
	    			pipEffectBitmap = blurEffect.blur(bitmap, 1.0F, progress);
	    			blurRadius = progress;
	    			BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), pipEffectBitmap);
		    			
	    			bgImageView.setBackgroundDrawable(bitmapDrawable);
	    			bgImageView.invalidate();
	    		}
	    		
	    		}
	    		});
	    }
	    
	}
	
	 /**
	  * Shows a progress dialog, applies the selected effect on a worker thread, then shows the
	  * result in photoView and dismisses the dialog on the main thread.
	  */
	 private class EffectTask extends AsyncTask<Void, Void, Bitmap> {
			
			private ProgressDialog progressDialog = null;
			
			@Override
		    protected void onPreExecute() {
		       progressDialog = ProgressDialog.show(SetFrame.this, null, "Applying Effect ...");
		       
		       super.onPreExecute();
		    }

		    @Override
		    protected Bitmap doInBackground(Void... params) {
		    	// The effect is looked up by selectedMenu when the task runs, and currentBitmap is
		    	// replaced from the worker thread.
		    	currentBitmap = effectCatalog.applyEffect(selectedMenu);
		    	
		        return currentBitmap;
		    }

		    @Override
		    protected void onPostExecute(Bitmap result) {
		       
		        photoView.setImageBitmap(result);
		        
		        progressDialog.dismiss();
		        
		        super.onPostExecute(result);
		    }
		}
}
