/*
 * Bitmap helpers for taking the first frame of a GIF stream, loading a size-limited thumbnail from
 * a file, and encoding bitmaps to byte arrays. The thumbnail path decodes only the bounds first
 * and picks a sample size from them. It then decodes, scales while keeping the aspect ratio, and
 * can center-crop to the exact box. The encoders can recycle their input bitmap, after which the
 * caller must not draw it.
 */
package com.syrera.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import junit.framework.Assert;

public class ImageUtils {
	
	public static Bitmap decodeGifStream(InputStream inputStream){
		GifDecoder gifDecoder = new GifDecoder();
		gifDecoder.decode(inputStream);
		Bitmap bitmap = gifDecoder.getFrame(0);
		// The stream is closed here after decoding, so callers must not reuse it.
		if(inputStream != null){
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return bitmap;
	}
	
	public static Bitmap extractThumbnail(String filePath, int h, int w, boolean square){
		// Throws a junit AssertionFailedError for a null or empty path or a non-positive size.
		Assert.assertTrue(filePath != null && !filePath.equals("") && h > 0 && w > 0);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		try{
			// A bounds-only decode fills outWidth and outHeight without allocating pixels.
			options.inJustDecodeBounds = true;
			Bitmap tmp = BitmapFactory.decodeFile(filePath, options);
			if (tmp != null) {
				tmp.recycle();
				tmp = null;
			}
			
			Log.d("Util", "extractThumbNail: round=" + w + "x" + h + ", crop=" + square);
	        final double beY = options.outHeight * 1.0 / h;
	        final double beX = options.outWidth * 1.0  / w;
	        Log.d("Util", "extractThumbNail: extract beX = " + beX + ", beY = " + beY);
	        // For a square crop the smaller ratio is used, so the image still covers the box.
	        // Otherwise the larger ratio is used, so the image fits inside it. For 1000x600 into
	        // 100x100, beX is 10 and beY is 6, so square gives sample 6 and fit gives 10.
	        options.inSampleSize = (int) (square ? (beY > beX ? beX : beY) : (beY < beX ? beX : beY));
	        if (options.inSampleSize <= 1) {
	            options.inSampleSize = 1;
	        }
	        
	        // NOTE: out of memory error
	        while (options.outHeight * options.outWidth / options.inSampleSize > 2764800) {
	            options.inSampleSize++;
	        }
	       
	        // The target keeps the aspect ratio. Continuing the 1000x600 example, square gives
	        // 166x100 and fit gives 100x60.
	        int newHeight = h;
	        int newWidth = w;
	        if (square) {
	            if (beY > beX) {
	                newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
	            } else {
	                newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
	            }
	        } else {
	            if (beY < beX) {
	                newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
	            } else {
	                newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
	            }
	        }

	        options.inJustDecodeBounds = false;

	        Log.i("Util", "bitmap required size=" + newWidth + "x" + newHeight + ", orig=" + options.outWidth + "x" + options.outHeight + ", sample=" + options.inSampleSize);
	        Bitmap bm = BitmapFactory.decodeFile(filePath, options);
	        if (bm == null) {
	            Log.e("Util", "bitmap decode failed");
	            return null;
	        }

	        Log.i("Util", "bitmap decoded size=" + bm.getWidth() + "x" + bm.getHeight());
	        final Bitmap scale = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
	        // the scaled bitmap may be the source itself when no scaling is needed
	        if (scale != null && scale != bm) {
	            bm.recycle();
	            bm = scale;
	        }

	        if (square) {
	            // This crops from the center. For 166x100 into 100x100 the offsets are
	            // (166-100)>>1 = 33 and 0.
	            final Bitmap cropped = Bitmap.createBitmap(bm, (bm.getWidth() - w) >> 1, (bm.getHeight() - h) >> 1, w, h);
	            if (cropped == null) {
	                return bm;
	            }

	            if (cropped != bm) {
	                bm.recycle();
	            }
	            bm = cropped;
	            Log.i("Util", "bitmap croped size=" + bm.getWidth() + "x" + bm.getHeight());
	        }

	        return bm;

	    } catch (final OutOfMemoryError e) {
	        // An out-of-memory error during decoding or scaling is logged, and the method returns
	        // null.
	        Log.e("Util", "decode bitmap failed: " + e.getMessage());
	        options = null;
	    }

	    return null;
	}


	public static byte[] compressToSizeLimit(Bitmap image, int maxBytes) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, baos);
		int quality = 100;
		// Starts with lossless PNG. If that is too big, it re-encodes as JPEG at quality 100, then
		// 90, down to 20, and stops early once the bytes fit within maxBytes. The result can still
		// exceed the limit.
		while (baos.toByteArray().length  > maxBytes && quality != 10) {
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG,quality,baos);
			quality -= 10;
		}
		// The input bitmap is always recycled, including when the first PNG already fits.
		image.recycle();
		return baos.toByteArray();
	}

	public static byte[] bitmapToPngBytes(Bitmap image, boolean recycle) {
		byte[] result = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// Recycling is up to the caller here, unlike in compressToSizeLimit.
		if (recycle) {
			image.recycle();
		}
		result = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
