/*
 * Shows an image with a vertically flipped copy above it and lets the user drag on the view to
 * change how much the two overlap. The constructor registers itself as the view's touch listener
 * and draws an initial gap of 20. Each touch rebuilds the composite from the original bitmap,
 * using the touch's y coordinate as the gap, and currentBitmap holds the latest image shown.
 */
package com.fentalix.elife.photostudio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class ReflectionTouchListener implements View.OnTouchListener {
	private Bitmap bitmap;
	private Context context;
    private int height,width,offset = 10;
	private int lastY;
	private ImageView imageView;
	private Bitmap currentBitmap;

	public ReflectionTouchListener(Context c, ImageView imageview,
			Bitmap bitmap) {
		context = c;
		imageView = imageview;
		this.bitmap = bitmap;
		width = this.bitmap.getWidth();
		// width and height must be set before createReflection runs, because it sizes everything
		// from these fields rather than from its argument.
		height = this.bitmap.getHeight();
		imageview.setOnTouchListener(this);
        currentBitmap = createReflection(this.bitmap, 20);
        imageview.setImageBitmap(currentBitmap);
	}

	public Bitmap getCurrentBitmap() {
		return currentBitmap;
	}

	public Bitmap createReflection(Bitmap bitmap, int reflectionGap) {
	// Create an Inverse of the original Image 
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);

		Bitmap reflectionImage = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);

		// The output height is 2*height - 2*gap; with height 100 and gap 20 it is 160. The cropped
		// flip (80 rows) is drawn at y=0 after the original is drawn at y=60, so it covers the
		// original's top 20 rows.
		Bitmap combined = Bitmap.createBitmap(width, (height + height - reflectionGap*2),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(combined);
		Bitmap resizedReflectionImage = Bitmap.createBitmap(reflectionImage, 0, 0, width, height - reflectionGap);
		canvas.drawBitmap(bitmap, 0,height - reflectionGap*2, null);
		
		canvas.drawBitmap(resizedReflectionImage, 0, 0, null);
         
		

		return combined;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		imageView = (ImageView) view;
		
		// The gap is kept within 0 and height - 1, the range createReflection accepts.
		offset = Math.max(0, Math.min((int)event.getY(), height - 1));
		        
		int reflectionHeight = createReflection(bitmap, offset).getHeight();
		
		switch (event.getAction()){
		case MotionEvent.ACTION_MOVE:
			
			// reflectionHeight is 2*height - 2*offset, so this accepts only offsets of at least
			// 100; otherwise lastY, which starts at 0, is reused.
			if(reflectionHeight<=(height*2-200))
			{
			lastY = offset;
			imageView.setImageBitmap(createReflection(bitmap, offset));
			currentBitmap = createReflection(bitmap, offset);
			}else{
				imageView.setImageBitmap(createReflection(bitmap, lastY));
				currentBitmap = createReflection(bitmap, lastY);
				Toast.makeText(context, "Exceeded", Toast.LENGTH_SHORT)
				.show();
			}
			break;
		case MotionEvent.ACTION_UP:
		
			Toast.makeText(context, String.valueOf(reflectionHeight),
					Toast.LENGTH_SHORT).show();
			break;
		}
		return true;
	}

}
