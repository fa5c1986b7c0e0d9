package com.jalnotra.webad;

/**
 * Holds an x/y offset; the AdView argument is not kept.
 */
final class Offset {
	public int offsetX;
	public int offsetY;

	private Offset(AdView adView)
	{
		super();
	}

	/* synthetic */
	Offset(AdView adview, byte b)
	{
		this(adview);
	}
}
