// Stand-in for the bundled ad SDK's media picker: chooses creatives and a media file to play.
package com.jalnotra.video.vast.picker;

import com.jalnotra.video.vast.model.VASTCreative;
import com.jalnotra.video.vast.model.VASTMediaFile;

import java.util.ArrayList;
import java.util.List;

public interface MediaPicker {
	ArrayList<VASTCreative> pickCreative(ArrayList<VASTCreative> creatives);

	VASTMediaFile pickMediaFile(List<VASTMediaFile> mediaFiles);
}
