// Stand-in for the bundled ad SDK's VAST media file: URL and size.
package com.jalnotra.video.vast.model;

public class VASTMediaFile {
	String value;
	int width;
	int height;

	public String getValue() {
		return value;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
