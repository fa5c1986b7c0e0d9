/*
 * Parses the VAST document at the URL with a new CreativeContext built from the controller's
 * context. On result 0 it stores the parsed models on the controller and then calls
 * onParseSuccess. Any other result code goes to handleError.
 */
package com.jalnotra.video.vast;

import com.jalnotra.video.creative.CreativeContext;
import com.jalnotra.video.vast.VastParser;

final class VastLoadTask implements Runnable {
	private VastController controller;
	private String url;

	VastLoadTask(VastController controller, String url) {
		this.controller = controller;
		this.url = url;
	}

	@Override
	public final void run() {
		CreativeContext context = new CreativeContext(this.controller.context);
		VastParser parser = new VastParser(context);
		int res = parser.parse(this.url);
		if (res == 0) {
			this.controller.models = parser.getModels();
			this.controller.onParseSuccess();
		} else this.controller.handleError(res);
	}
}
