package com.dratania.ofa.imageloader.core.download;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decorator for {@link ImageDownloader}. Streams of network URIs (HTTP/HTTPS) received via the wrapped
 * {@link ImageDownloader} are wrapped in {@link FlushedInputStream}; other streams are returned as is.
 * 网络图片的输入流包装为FlushedInputStream,其他输入流直接返回
 * <br />
 * <em>Note: use this decorator only if you really need it.</em>
 */
public class SlowNetworkImageDownloader implements ImageDownloader {

    private final ImageDownloader wrappedDownloader;

    /**
     * @param wrappedDownloader Actual image downloader that will be used for
     *                          network downloads
     */
    public SlowNetworkImageDownloader(ImageDownloader wrappedDownloader) {
        this.wrappedDownloader = wrappedDownloader;
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        // The wrapped downloader is called for every scheme before the check, so its own failures
        // surface the same way for local and network URIs.
        InputStream imageStream = wrappedDownloader.getStream(imageUri, extra);
        switch (Scheme.ofUri(imageUri)) {
            case HTTP:
            case HTTPS:
                // Only network streams get the FlushedInputStream wrapper; file, content, asset
                // and drawable streams are returned exactly as the wrapped downloader gave them.
                return new FlushedInputStream(imageStream);
            default:
                return imageStream;
        }
    }
}
