/*
 * Mutable pair of public x and y offsets, both starting at 0.
 */
package com.jalnotra.webad;

final class Offset {
	public int offsetX;
	public int offsetY;

	Offset(AdView adView)
	{
		super();
	}
}
