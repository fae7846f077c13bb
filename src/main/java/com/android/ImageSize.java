/*
 * Holds a mutable width and height pair; the fields are package-private, so classes in this
 * package, such as BitmapDecoder, read them directly.
 */
package com.android;

public final class ImageSize
{
	//**********************************************************************************
	// Class fields
	//**********************************************************************************
	int width;
	int height;

	//**********************************************************************************
	// Constructor
	//**********************************************************************************
	public ImageSize(final int w, final int h)
	{
		// Values are stored unchecked, so zero or negative sizes are accepted.
		width = w;
		height = h;
	}
}
