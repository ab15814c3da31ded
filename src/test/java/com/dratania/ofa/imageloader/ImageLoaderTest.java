/*
 * Tests the project's image-loading parts on top of Universal Image Loader. Two downloaders wrap
 * another ImageDownloader. The first is expected to refuse http and https URIs with
 * IllegalStateException and to pass other schemes through. The second should wrap only http(s)
 * streams in FlushedInputStream. The last test restarts the shared ImageLoader singleton with a
 * project decoder, processor and displayer, then loads a PNG written to the cache directory and
 * checks that the three run in order: decode, then process, then display.
 */
package com.dratania.ofa.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dratania.ofa.imageloader.core.decode.ImageDecoder;
import com.dratania.ofa.imageloader.core.display.BitmapDisplayer;
import com.dratania.ofa.imageloader.core.download.NetworkDeniedImageDownloader;
import com.dratania.ofa.imageloader.core.download.SlowNetworkImageDownloader;
import com.dratania.ofa.imageloader.core.process.BitmapProcessor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	/**
	 * The tests never read this stream; they only check which stream object comes back.
	 */
	private final InputStream stream = new ByteArrayInputStream(new byte[] { 1 });
	/**
	 * Ignores its arguments and always returns the same stream, so assertSame shows whether a
	 * wrapper passed the call straight through.
	 */
	private final ImageDownloader wrapped = (uri, extra) -> stream;

	@Test
	public void networkDeniedRefusesHttpAndHandsOtherSchemesOn() throws Exception {
		NetworkDeniedImageDownloader downloader = new NetworkDeniedImageDownloader(wrapped);
		assertThrows(IllegalStateException.class, () -> downloader.getStream("http://host/a.png", null));
		assertThrows(IllegalStateException.class, () -> downloader.getStream("https://host/a.png", null));
		// A non-network scheme must reach the wrapped downloader and come back as the very same
		// object.
		assertSame(stream, downloader.getStream("assets://a.png", null));
	}

	@Test
	public void slowNetworkWrapsOnlyHttpStreams() throws Exception {
		SlowNetworkImageDownloader downloader = new SlowNetworkImageDownloader(wrapped);
		// For https the wrapped stream comes back inside a FlushedInputStream, while the file URI
		// below gets the raw stream.
		assertTrue(downloader.getStream("https://host/a.png", null) instanceof FlushedInputStream);
		assertSame(stream, downloader.getStream("file:///a.png", null));
	}

	@Test
	public void projectDecoderProcessorAndDisplayerPlugIntoTheStartedLoader() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File file = new File(app.getCacheDir(), "dot.png");
		FileOutputStream out = new FileOutputStream(file);
		// The PNG is 4 by 4 pixels, saved at quality 100; the width of 4 is checked at the end to
		// prove this real file was decoded.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		final List<String> calls = new ArrayList<String>();
		ImageDecoder decoder = info -> {
			calls.add("decode");
			// Reads through the configured downloader, so the file URI goes through the
			// network-denied wrapper down to BaseImageDownloader.
			return BitmapFactory.decodeStream(info.getDownloader().getStream(info.getImageUri(), null));
		};
		BitmapProcessor processor = bitmap -> {
			calls.add("process");
			return bitmap;
		};
		BitmapDisplayer displayer = (bitmap, imageAware, loadedFrom) -> {
			calls.add("display");
			imageAware.setImageBitmap(bitmap);
		};

		ImageLoader loader = ImageLoader.getInstance();
		// The test application is expected to have set up the singleton already, so destroy clears
		// it before init installs the new configuration.
		assertTrue(loader.isInited());
		loader.destroy();
		loader.init(new ImageLoaderConfiguration.Builder(app).imageDecoder(decoder)
				.imageDownloader(new NetworkDeniedImageDownloader(new BaseImageDownloader(app))).build());
		// The pre-processor gets the decoded bitmap before it is displayed; here it hands the
		// bitmap back unchanged.
		DisplayImageOptions options = new DisplayImageOptions.Builder().preProcessor(processor)
				.displayer(displayer).build();
		// loadImageSync blocks until loading finishes, so the call list is complete when it is
		// checked.
		Bitmap bitmap = loader.loadImageSync(Uri.fromFile(file).toString(), options);

		assertEquals(4, bitmap.getWidth());
		assertEquals(Arrays.asList("decode", "process", "display"), calls);
	}
}
