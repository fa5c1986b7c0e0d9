/*
 * Checks ImageUtils and GifDecoder on images served by the stub server and on a GIF that ImageIO
 * writes, and checks the status-bar tint view that AboutActivity's decor holds. The GIF round trip
 * compares every pixel of a 7 by 5 indexed image, then cuts the same file to 16 bytes.
 */
package com.syrera.util;

import android.graphics.drawable.ColorDrawable;
import android.view.*;
import com.syrera.activity.AboutActivity;
import com.ysq.doutu.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.URL;
import java.nio.file.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	private static InputStream get(String file) throws Exception {
		return new URL(StubServer.URL + "files/" + file).openStream();
	}

	@Test
	public void firstGifFrameAndThumbnails() throws Exception {
		assertEquals(0xffff0000, ImageUtils.decodeGifStream(get("g0.gif")).getPixel(20, 47));
		Path png = Files.createTempFile("thumb", ".png");
		Files.copy(get("p0.png"), png, StandardCopyOption.REPLACE_EXISTING);
		String sizes = "";
		// Widths 0, 51 and 102 at height 50, and only the 102 call passes true: width 0 must be
		// rejected, 51 yields 51x31, and 102 keeps the full 50 height.
		for (int w = 0; w <= 102; w += 51) {
			try {
				android.graphics.Bitmap b = ImageUtils.extractThumbnail(png.toString(), 50, w, w > 51);
				sizes += b.getWidth() + "x" + b.getHeight() + " ";
			} catch (junit.framework.AssertionFailedError rejected) {
				sizes += "rejected ";
			}
		}
		assertEquals("rejected 51x31 102x50 ", sizes);
	}

	@Test
	public void gifFramesDecodeToTheirPixels() throws Exception {
		BufferedImage image = new BufferedImage(7, 5, BufferedImage.TYPE_BYTE_INDEXED);
		// Multiples of 3 are red, other multiples of 4 are blue, the rest white; for example i=8
		// is pixel (1,1) and blue, while i=9 is (2,1) and red.
		for (int i = 0; i < 35; i++) image.setRGB(i % 7, i / 7, i % 3 == 0 ? 0xff0000 : i % 4 == 0 ? 0xff : 0xffffff);
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "gif", gif); // interlaced, 9-bit LZW codes spanning bytes
		GifDecoder decoder = new GifDecoder();
		decoder.decode(new ByteArrayInputStream(gif.toByteArray()));
		for (int i = 0; i < 35; i++) assertEquals(image.getRGB(i % 7, i / 7), decoder.getFrame(0).getPixel(i % 7, i / 7));
		// a global colour table cut short is a format error
		assertEquals(GifDecoder.STATUS_FORMAT_ERROR, new GifDecoder().decode(new ByteArrayInputStream(java.util.Arrays.copyOf(gif.toByteArray(), 16))));
	}

	@Test
	public void screensTintTheirStatusBar() {
		ViewGroup decor = (ViewGroup) Robolectric.setupActivity(AboutActivity.class).getWindow().getDecorView();
		// Child 1 of the decor must be the tint view, as tall as the platform's status_bar_height
		// dimension and filled with the opaque colour ffe0484e.
		View tint = decor.getChildAt(1);
		int id = decor.getResources().getIdentifier("status_bar_height", "dimen", "android");
		assertEquals(decor.getResources().getDimensionPixelSize(id) + " ffe0484e",
				tint.getHeight() + " " + Integer.toHexString(((ColorDrawable) tint.getBackground()).getColor()));
	}
}
