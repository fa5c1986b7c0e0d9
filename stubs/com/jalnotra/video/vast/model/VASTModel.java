// Stand-in for the bundled ad SDK's VAST model: one ad with its creatives and what was picked from them.
package com.jalnotra.video.vast.model;

import java.util.ArrayList;

public class VASTModel {
	private ArrayList<VASTCreative> creativeList = new ArrayList<VASTCreative>();
	private ArrayList<VASTCreative> appropriateCreative;
	private boolean valid = true;
	private String pickedMediaFileURL;

	public ArrayList<VASTCreative> getCreativeList() {
		return creativeList;
	}

	public void setVaild(boolean valid) {
		this.valid = valid;
	}

	public void setAppropriateCreative(ArrayList<VASTCreative> creatives) {
		appropriateCreative = creatives;
	}

	public void setPickedMediaFileURL(String url) {
		pickedMediaFileURL = url;
	}
}
