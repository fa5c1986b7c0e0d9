/*
 * Orders VAST media files by pixel area, width times height, smallest first; for example 640x360
 * (230400) sorts before 1280x720 (921600), and equal areas compare as 0.
 */
package com.jalnotra.video.creative;

import com.jalnotra.video.vast.model.VASTMediaFile;

import java.util.Comparator;

final class MediaAreaComparator implements Comparator {
	MediaAreaComparator(CreativeContext context) {
	}

	@Override
	public final int compare(Object a, Object b) {
		int a_area = ((VASTMediaFile) a).getWidth() * ((VASTMediaFile) a).getHeight();
		int b_area = ((VASTMediaFile) b).getWidth() * ((VASTMediaFile) b).getHeight();
		int ret = 0;
		if (a_area < b_area) {
			ret = -1;
		} else if (a_area > b_area) {
			ret = 1;
		}
		return ret;
	}
}
