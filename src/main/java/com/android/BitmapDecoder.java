/*
 * Wraps each BitmapFactory decode call so a 16 KB scratch buffer is put into the options when none
 * is set, then detached and passed to MemoryReleaser once decoding returns. Every decoding wrapper
 * runs the same three steps in order: prepareOptions, the matching BitmapFactory call, then
 * releaseTempStorage. Shorter overloads pass null options, which makes prepareOptions build a
 * fresh Options object. The size-limited decodeFile reads the image bounds first, derives a
 * power-of-two sample size from them, and then decodes through the two-argument decodeFile.
 */
package com.android;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.TypedValue;

import java.io.FileDescriptor;
import java.io.InputStream;

/**
 * Helper class for decoding bitmaps. This class works like BitmapFactory, but supplies a temporary decode buffer
 * that is handed to {@link MemoryReleaser} as soon as decoding is done.
 */
public final class BitmapDecoder
{
	//**********************************************************************************
	// Private methods
	//**********************************************************************************
	private static BitmapFactory.Options prepareOptions(final BitmapFactory.Options options)
	{
		// The bitmap tempStorage is always 16KB
		final BitmapFactory.Options decodeOptions = options != null ? options : new BitmapFactory.Options();

		// A buffer the caller already set is kept as it is, but releaseTempStorage later releases
		// it as well.
		if (decodeOptions.inTempStorage == null) {
			// 16 * 1024 = 16384 bytes.
			decodeOptions.inTempStorage = new byte[16 * 1024];
		}

		return decodeOptions;
	}

	//**********************************************************************************
	// Private methods
	//**********************************************************************************
	private static void releaseTempStorage(final BitmapFactory.Options options)
	{
		if (options != null) {
			if (options.inTempStorage != null) {
				// The options field is cleared before the release call, so these options no longer
				// point at the released array, and a later prepareOptions on the same object
				// allocates a new one.
				final byte[] tempStorage = options.inTempStorage;
				options.inTempStorage = null;
				MemoryReleaser.release(tempStorage);
			}
		}
	}

	//**********************************************************************************
	// Public static methods
	//**********************************************************************************
	public static android.graphics.Bitmap decodeByteArray(final byte[] data, final int offset, final int length)
	{
		// Null options reach prepareOptions, which creates a new Options object for this call
		// alone.
		return decodeByteArray(data, offset, length, null);
	}

	public static android.graphics.Bitmap decodeByteArray(final byte[] data, final int offset, final int length, final BitmapFactory.Options options)
	{
		final BitmapFactory.Options decodeOptions = prepareOptions(options);
		// The buffer must stay in place until the decode returns, so the release comes strictly
		// after it.
		final android.graphics.Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length, decodeOptions);
		releaseTempStorage(decodeOptions);
		return bitmap;
	}

	public static android.graphics.Bitmap decodeFile(final String pathName)
	{
		return decodeFile(pathName, null);
	}

	public static android.graphics.Bitmap decodeFile(final String pathName, final BitmapFactory.Options options)
	{
		final BitmapFactory.Options decodeOptions = prepareOptions(options);
		final android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(pathName, decodeOptions);
		releaseTempStorage(decodeOptions);
		return bitmap;
	}

	/**
	 * Returns a bitmap sampled down by powers of two until both its width and height fit within {@code maxSize}.
	 * If {@code maxSize} is null, the sample size of {@code options} is left as it is.
	 *
	 * @param pathName path to the file
	 * @param maxSize maxSize that the bitmap will fit within
	 * @param options bitmap options
	 * @return decoded bitmap
	 */
	public static android.graphics.Bitmap decodeFile(final String pathName, final ImageSize maxSize, final BitmapFactory.Options options)
	{
		// With inJustDecodeBounds set, the decode only fills outWidth and outHeight; going through
		// the wrapper also gives this pass its own temporary buffer.
		final BitmapFactory.Options checkOptions = new BitmapFactory.Options();
		checkOptions.inJustDecodeBounds = true;
		decodeFile(pathName, checkOptions); // Load only dimensions
		final ImageSize size = new ImageSize(checkOptions.outWidth, checkOptions.outHeight);
		int width = size.width;
		int height = size.height;

		// Options passed by the caller are used directly, so the inSampleSize written below stays
		// on the caller's object.
		final BitmapFactory.Options decodeOptions = options != null ? options : new BitmapFactory.Options();

		if (maxSize != null) {
			// The sample size is reset first so that a value left from an earlier use does not
			// multiply into the new one.
			decodeOptions.inSampleSize = 1;

			// Both sides are halved with integer division until they fit; for example, 4000x3000
			// with a maximum of 1000x1000 gives 2000x1500 and then 1000x750, leaving inSampleSize
			// at 4.
			while (width > maxSize.width || height > maxSize.height) {
				width /= 2;
				height /= 2;
				decodeOptions.inSampleSize *= 2;
			}
		}

		// The two-argument decodeFile adds and later releases the temporary buffer for this final
		// decode.
		return decodeFile(pathName, decodeOptions);
	}

	public static android.graphics.Bitmap decodeFileDescriptor(final FileDescriptor fileDescriptor)
	{
		// No padding rectangle is requested and null options get fresh defaults.
		return decodeFileDescriptor(fileDescriptor, null, null);
	}

	public static android.graphics.Bitmap decodeFileDescriptor(final FileDescriptor fileDescriptor, final android.graphics.Rect outPadding, final BitmapFactory.Options options)
	{
		final BitmapFactory.Options decodeOptions = prepareOptions(options);
		final android.graphics.Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, outPadding, decodeOptions);
		releaseTempStorage(decodeOptions);
		return bitmap;
	}

	public static android.graphics.Bitmap decodeResource(final Resources resources, final int id)
	{
		return decodeResource(resources, id, null);
	}

	public static android.graphics.Bitmap decodeResource(final Resources resources, final int id, final BitmapFactory.Options options)
	{
		final BitmapFactory.Options decodeOptions = prepareOptions(options);
		final android.graphics.Bitmap bitmap = BitmapFactory.decodeResource(resources, id, decodeOptions);
		releaseTempStorage(decodeOptions);
		return bitmap;
	}

	public static android.graphics.Bitmap decodeResourceStream(final Resources resources, final TypedValue value, final InputStream is,
															   final android.graphics.Rect outPadding, final BitmapFactory.Options options)
	{
		final BitmapFactory.Options decodeOptions = prepareOptions(options);
		final android.graphics.Bitmap bitmap = BitmapFactory.decodeResourceStream(resources, value, is, outPadding, decodeOptions);
		releaseTempStorage(decodeOptions);
		return bitmap;
	}

	public static android.graphics.Bitmap decodeStream(final InputStream inputStream)
	{
		return decodeStream(inputStream, null, null);
	}

	public static android.graphics.Bitmap decodeStream(final InputStream inputStream, final Rect outPadding, final BitmapFactory.Options options)
	{
		final BitmapFactory.Options decodeOptions = prepareOptions(options);
		final android.graphics.Bitmap bitmap = BitmapFactory.decodeStream(inputStream, outPadding, decodeOptions);
		releaseTempStorage(decodeOptions);
		return bitmap;
	}
}
