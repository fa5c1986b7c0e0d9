/*
 * Sorts four creatives and four media files, both built from the numbers 7, 3, 1 and 4, with the
 * two comparators under a context whose current sequence is 3. It then checks both orders at once
 * in one string.
 */
package com.jalnotra.video.creative;

import com.jalnotra.video.vast.model.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.util.*;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CreativeTest {
	@Test
	public void comparatorsPutTheNearestAndSmallestFirst() {
		CreativeContext context = new CreativeContext(null);
		context.currentSequence = 3;
		List<VASTCreative> creatives = new ArrayList<>();
		List<VASTMediaFile> files = new ArrayList<>();
		for (int n : new int[] {7, 3, 1, 4}) {
			creatives.add(new VASTCreative() {
				public int getSequence() { return n; }
			});
			files.add(new VASTMediaFile() {
				public int getWidth() { return n * 100; }
				public int getHeight() { return 50; }
			});
		}
		// Distance from sequence 3 is 3→0, 4→1, 1→2 and 7→4, so the creatives sort as 3, 4, 1, 7.
		creatives.sort(new SequenceDistanceComparator(context));
		// Areas are n*100 by 50: 100→5000, 300→15000, 400→20000 and 700→35000, so the smallest
		// comes first.
		files.sort(new MediaAreaComparator(context));
		String order = "";
		for (int i = 0; i < 4; i++) order += creatives.get(i).getSequence() + "/" + files.get(i).getWidth() + " ";
		assertEquals("3/100 4/300 1/400 7/700 ", order);
	}
}
