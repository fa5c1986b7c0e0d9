// Stand-in for the bundled ad SDK's VAST parser: fetches nothing, so every parse answers "no ad".
package com.jalnotra.video.vast;

import com.jalnotra.video.creative.CreativeContext;
import com.jalnotra.video.vast.model.VASTModel;

import java.util.ArrayList;
import java.util.List;

public class VastParser {
	public VastParser(CreativeContext context) {
	}

	/** Non-zero is an error code; 1 here means no ad. */
	public int parse(String url) {
		return 1;
	}

	public List<VASTModel> getModels() {
		return new ArrayList<VASTModel>();
	}
}
