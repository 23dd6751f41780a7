/*
 * Loads images from raw resources by copying each one into a file in the app's private storage and
 * decoding that file as a Drawable. Drawables from the drawable folder are resolved by name.
 * Drawables are turned into bitmaps, and bitmaps can be stacked into one. getBitmapFromRaw runs
 * the chain processDrawImage, getDrawableFromRaw, fileFromRawFolder, drawableToBitmap.
 */
package main.myutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GraphicUtils {

	public static Bitmap getBitmapFromRaw(String fileName, Context context) throws IOException {
		return processDrawImage(fileName, Bitmap.Config.ARGB_8888, context);
	}
	
	/**
	 * Tries to load and convert up to 10 times, and each exception counts as one attempt; when
	 * all fail, it throws IOException. The result is a mutable ARGB_8888 copy, so callers can draw
	 * on it without altering the decoded bitmap.
	 */
	private static Bitmap processDrawImage(String fileName, Bitmap.Config quality, Context context) throws IOException {
		boolean bitmapConversionSuccess = false;
		int i = 0;
		int nrToRetry = 10;
		Drawable drawable = null;
		Bitmap bitmap = null;

		// Retry the conversion a limited number of times
		while ((bitmapConversionSuccess == false) && (i < nrToRetry)) {
			try {
				drawable = getDrawableFromRaw(fileName, context);
				bitmap = drawableToBitmap(drawable);
				bitmapConversionSuccess = true;
			} catch (Exception e) {
				i++;
			}
		}
		if (!bitmapConversionSuccess) {
			throw new IOException("Could not load " + fileName);
		}
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	/**
	 * Rewrites the file from the raw resource on each call before decoding it.
	 */
	public static Drawable getDrawableFromRaw(String fileName, Context context) throws IOException {
		File file = fileFromRawFolder(fileName, context);
		return Drawable.createFromPath(file.toString());	
	}

	/**
	 * The name is resolved through getIdentifier and loaded with the theme-less getDrawable(int).
	 */
	public static Drawable getDrawableFromDrawableFolder(String fileName, Context context) {
		Resources resources = context.getResources();
		int resID = getDrawableIdFromStringId(fileName, context);
		return resources.getDrawable(resID);
	}

	public static int getDrawableIdFromStringId(String fileName, Context context) {
		return context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
	}
	
	public static Bitmap getBitmapFromDrawableFolder(String fileName, Context context) {
		Resources resources = context.getResources();
		int resID = resources.getIdentifier(fileName,"drawable", context.getPackageName());
		return drawableToBitmap(resources.getDrawable(resID));
	}

	private static boolean fileExists(String fileName, Context context) {
		File file = context.getFileStreamPath(fileName);
		return file.exists();
	}

	/**
	 * The file has the same name as the resource and is overwritten. I/O failures are rethrown as
	 * a RuntimeException without a cause, and a missing resource makes openRawResource throw.
	 * processDrawImage counts either case as one failed attempt.
	 */
	private static File fileFromRawFolder(String fileName, Context context) {
		try {
			File file = context.getFileStreamPath(fileName);
			// With the "raw/" prefix and a null type, getIdentifier takes the resource type from
			// the name.
			int fileId = context.getResources().getIdentifier("raw/" + fileName, null, context.getPackageName());
			InputStream is = context.getResources().openRawResource(fileId);

			if(is != null) {                
				// The buffer is sized by available() and filled with a single read.
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();    
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(buffer);
				fos.close();
			}
			return file;

		} catch (FileNotFoundException e) {
			throw new RuntimeException();
		} catch (IOException e) {
			throw new RuntimeException();
		}
	}



	/**
	 * Overlays a list of bitmaps.
	 * @param bmps the bitmaps to overlay
	 * @return the overlayed bitmap
	 */
	public static Bitmap createBitmapOverlays(Bitmap... bmps) {
		// A single bitmap is returned as is, and an empty array throws
		// ArrayIndexOutOfBoundsException. Each later bitmap goes onto a new canvas sized to the
		// first, is drawn at the top-left and is clipped to that size.
		Bitmap overlayBmp = bmps[0];
		for (int i = 1; i < bmps.length; i++) {
			overlayBmp = overlay(overlayBmp, bmps[i]);
		}

		return overlayBmp;
	}
	
	public static Bitmap drawableToBitmap(Drawable drawable) {

		// Throws ClassCastException for any drawable that is not a BitmapDrawable. The flags are
		// set on the drawable, and its own bitmap is returned.
		BitmapDrawable bitmapDrawable  = ((BitmapDrawable) drawable);
		bitmapDrawable.setAntiAlias(true);
		bitmapDrawable.setFilterBitmap(true);
		bitmapDrawable.setDither(true);
		return bitmapDrawable.getBitmap();
	}

	private static Bitmap overlay(Bitmap underBmp, Bitmap overBmp) {
		Bitmap bmOverlay = Bitmap.createBitmap(underBmp.getWidth(),
				underBmp.getHeight(), underBmp.getConfig());
		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(underBmp, new Matrix(), null);
		canvas.drawBitmap(overBmp, new Matrix(), null);
		return bmOverlay;
	}	
}
