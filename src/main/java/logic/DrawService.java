/*
 * Turns a final score into a picture. It loads the finalscore drawable, copies it into a mutable
 * bitmap and paints a red vertical mark at the score's relative position. It then shrinks the
 * result to the screen width when the bitmap is wider. Only getScoreBmp is public; the private
 * steps run in that order from it.
 */
package logic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import main.GameOverActivity;
import main.iqtest.R;
import main.myutils.GraphicUtils;
import main.myutils.ScreenDimensionsManager;

public class DrawService
{
	
	private Activity context;
	
	public DrawService(Activity _context)
	{
		context = _context;
	}
	
	public BitmapDrawable getScoreBmp(int score)
	{
		//0% is MIN_SCORE, 100% is MAX_SCORE
		float scorePercent = (score - GameOverActivity.MIN_SCORE) / (float) (GameOverActivity.MAX_SCORE - GameOverActivity.MIN_SCORE);
		
		return drawMarkOnBmp(scorePercent);
	}
	
	private BitmapDrawable drawMarkOnBmp(float scorePercent)
	{
		Bitmap bmp = GraphicUtils.drawableToBitmap(getScoreDrawable());
		
		Bitmap workingBitmap = Bitmap.createBitmap(bmp);
		// Canvas can only draw on a mutable bitmap, so the mark goes onto this ARGB_8888 copy.
		Bitmap mutableBitmap = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
		int imageWidth = bmp.getWidth();
		
		Canvas canvas = new Canvas(mutableBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		
		float markX = imageWidth * scorePercent;
		// The mark is 5 pixels wide and spans y = 0 to 368 in bitmap pixels, before any resizing.
		canvas.drawRect(markX, 0, markX + 5, 368, paint);
		
		Bitmap resizedBitmapToDisplay = resizeBitmapToDisplay(mutableBitmap);

		return new BitmapDrawable(resizedBitmapToDisplay);
	}
	
	private Drawable getScoreDrawable()
	{
		return context.getResources().getDrawable( R.drawable.finalscore );
	}
	
	private Bitmap resizeBitmapToDisplay(Bitmap bmp)
	{
		int imageContainerWidth = ScreenDimensionsManager.getScreenWidth(context);
		
		int bmpWidth = bmp.getWidth();
		int newBmpWidth = bmpWidth;
		int newBmpHeight = bmp.getHeight();
		
		// Only shrinks, keeping the aspect ratio; for example, 1000x368 on a 720-pixel screen
		// gives ratio 0.72 and a height of 264 after truncation.
		if (bmpWidth > imageContainerWidth)
		{
			newBmpWidth = imageContainerWidth;
			float ratio = ((float) imageContainerWidth) / bmpWidth;
			newBmpHeight = (int) (bmp.getHeight() * ratio);
			bmp = getResizedBitmap(bmp, newBmpWidth, newBmpHeight);
		}
		
		return bmp;
	}
	
	private Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		
		// The requested size is used at any screen size and density.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);
		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
		matrix, true);
		return resizedBitmap;
	}
}
