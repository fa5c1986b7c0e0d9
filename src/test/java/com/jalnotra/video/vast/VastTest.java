/*
 * Fills the local_dw_video preferences with a total size and three entries, each with a file in
 * the cache dir. It then checks that making room drops the entries ranked oldest along with their
 * files, and what checkCachedVideo returns for a wrong and a matching size. Afterwards entry c and
 * the total are both cleared.
 */
package com.jalnotra.video.vast;

import com.jalnotra.utils.AdConstants;
import com.jalnotra.webad.AdUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.io.File;
import java.util.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class VastTest {
	private static final long MB = 1 << 20;
	private final VastController controller = new VastController();

	/**
	 * A non-null value is written under key, with an empty file of that name in the cache dir.
	 * Every call reads the key back, so passing null makes this a plain getter.
	 */
	private Object entry(String key, Object value) throws Exception {
		if (value != null) {
			AdUtils.putPreference(controller.context, "local_dw_video", key, value);
			new File(AdConstants.VIDEO_CACHE_DIR + key).createNewFile();
		}
		return AdUtils.getPreference(controller.context, "local_dw_video", key);
	}

	@Test
	public void oldestCachedVideosAreEvictedFirst() throws Exception {
		controller.context = RuntimeEnvironment.getApplication();
		DownloadCallback callback = new DownloadCallback(controller);
		callback.ensureMediaDir();
		// The total is 19 MB. Each entry is a rank, an underscore and a size; a (1000) ranks
		// oldest, then b (2000), then c (3000).
		entry("total_size", 19 * MB);
		entry("b", "2000_" + 5 * MB);
		entry("a", "1000_" + 5 * MB);
		entry("c", "3000_" + 9 * MB);
		// To make 8 MB of room, dropping a and then b frees 10 MB and leaves 9 MB, which is
		// exactly c's size.
		assertTrue(callback.ensureCacheSpace(8 * MB));
		assertEquals(Arrays.asList(null, null, 9 * MB), Arrays.asList(entry("a", null), entry("b", null), entry("total_size", null)));
		assertFalse(new File(AdConstants.VIDEO_CACHE_DIR + "b").exists());
		assertEquals(1, callback.checkCachedVideo("http://v/c", "c", 0));
		assertEquals(0, callback.checkCachedVideo("http://v/c", "c", 9 * MB));
		assertEquals(Arrays.asList(null, 0L), Arrays.asList(entry("c", null), entry("total_size", null)));
	}
}
