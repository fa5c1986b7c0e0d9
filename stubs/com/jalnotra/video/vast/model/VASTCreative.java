// Stand-in for the bundled ad SDK's VAST creative: its media files, sequence and picked video.
package com.jalnotra.video.vast.model;

import java.util.ArrayList;
import java.util.List;

public class VASTCreative {
	private List<VASTMediaFile> mediaFiles = new ArrayList<VASTMediaFile>();
	private int sequence;
	private String pickedVideoUrl;
	private int pickedVideoWidth;
	private int pickedVideoHeight;

	public List<VASTMediaFile> getMediaFiles() {
		return mediaFiles;
	}

	public int getSequence() {
		return sequence;
	}

	public void setPickedVideoUrl(String url) {
		pickedVideoUrl = url;
	}

	public void setPickedVideoWidth(int width) {
		pickedVideoWidth = width;
	}

	public void setPickedVideoHeight(int height) {
		pickedVideoHeight = height;
	}
}
