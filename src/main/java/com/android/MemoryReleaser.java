/*
 * Hands primitive arrays to MemoryManagerLib, one overload per element type, turning each call's
 * numeric result into a boolean.
 */
package com.android;

/**
 * Helper class for releasing memory.
 */
public final class MemoryReleaser
{
	/**
	 * Returns true exactly when the library call returns a nonzero value.
	 */
	public static boolean release(final byte[] arr) { return 0 != MemoryManagerLib.ReleaseByteArray(arr); }
	public static boolean release(final char[] arr) { return 0 != MemoryManagerLib.ReleaseCharArray(arr); }
	public static boolean release(final double[] arr) { return 0 != MemoryManagerLib.ReleaseDoubleArray(arr); }
	public static boolean release(final float[] arr) { return 0 != MemoryManagerLib.ReleaseFloatArray(arr); }
	public static boolean release(final int[] arr) { return 0 != MemoryManagerLib.ReleaseIntArray(arr); }
	public static boolean release(final boolean[] arr) { return 0 != MemoryManagerLib.ReleaseBooleanArray(arr); }
}
