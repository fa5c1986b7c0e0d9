/*
 * Two checks. A web ad's page-finished callbacks lead to ready events with the placement script
 * evaluated. validateModel, over five models, passes exactly those in which some creative has a
 * media file whose url is non-empty.
 */
package com.jalnotra.webad;

import android.app.Activity;
import android.os.Looper;
import android.webkit.*;
import com.jalnotra.video.vast.model.*;
import com.jalnotra.video.vast.picker.MediaPicker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {
	@Test
	public void webAdPageRunsItsReadySequence() {
		List<Integer> ready = new ArrayList<>();
		// The override records the state at each ready event in place of firing it.
		AdView ad = new AdView(Robolectric.setupActivity(Activity.class)) {
			void fireReadyEvent() { ready.add(state); }
		};
		ad.initialized = true;
		ad.webView = ad.createWebView();
		new ExpandedContentUpdater(new ExpandedContentLoader(ad, "http://ad/2"), "<p>2</p>").run();
		WebView view = ad.currentWebView;
		WebViewClient client = shadowOf(view).getWebViewClient();
		// The same page finishes twice. Ready is recorded once per finish, both times in state 1,
		// and the last script evaluated is the placement-type call.
		client.onPageFinished(view, "about:blank");
		client.onPageFinished(view, "about:blank");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("mraid.setPlacementType('inline');", shadowOf(view).getLastEvaluatedJavascript());
		assertEquals(Arrays.asList(1, 1), ready);
	}

	@Test
	public void validationOutcomes() {
		MediaPicker picker = new MediaPicker() {
			// Passes every creative through and takes the first media file, or null when there is
			// none, so the outcome rests on the urls alone.
			public ArrayList<VASTCreative> pickCreative(ArrayList<VASTCreative> creatives) { return creatives; }
			public VASTMediaFile pickMediaFile(List<VASTMediaFile> files) { return files.isEmpty() ? null : files.get(0); }
		};
		String outcomes = "";
		// {} and {null, null} give no media file, and {"", ""} gives only empty urls, so all three
		// fail. One "v.mp4" beside either is enough to pass.
		for (String[] urls : new String[][] {{}, {null, null}, {"", ""}, {null, "v.mp4"}, {"", "v.mp4"}}) {
			VASTModel model = new VASTModel();
			for (String url : urls) {
				VASTCreative creative = new VASTCreative();
				if (url != null) creative.getMediaFiles().add(new VASTMediaFile() {
					public String getValue() { return url; }
				});
				model.getCreativeList().add(creative);
			}
			outcomes += AdUtils.validateModel(model, picker) + " ";
		}
		assertEquals("false false false true true ", outcomes);
	}
}
