/*
 * Orders creatives by how far their sequence number lies from the context's currentSequence,
 * closest first. With currentSequence 2, sequence 1 (distance 1) sorts before sequence 4 (distance
 * 2), while sequences 1 and 3 tie at 0.
 */
package com.jalnotra.video.creative;

import com.jalnotra.util.Logger;
import com.jalnotra.video.vast.model.VASTCreative;

import java.util.Comparator;

final class SequenceDistanceComparator implements Comparator {
	private CreativeContext mCreativeContext;

	SequenceDistanceComparator(CreativeContext context) {
		mCreativeContext = context;
	}

	@Override
	public final int compare(Object a, Object b) {
		int a_sequence = ((VASTCreative) a).getSequence();
		int b_sequence = ((VASTCreative) b).getSequence();

		// currentSequence is read on every call, so it must not change while a sort is running.
		int a_d_sequence = Math.abs(a_sequence - this.mCreativeContext.currentSequence);
		int b_d_sequence = Math.abs(b_sequence - this.mCreativeContext.currentSequence);
		int ret = 0;

		Logger.logInfo("AreaComparator: obj1:" + a_d_sequence + " obj2:"
				+ b_d_sequence);
		if (a_d_sequence < b_d_sequence) {
			ret = -1;
		} else if (a_d_sequence > b_d_sequence) {
			ret = 1;
		}
		return ret;
	}
}
