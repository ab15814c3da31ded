package com.dratania.ofa.imageloader.core.download;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decorator. Prevents downloads from network. Considers any network URI as downloading error.
 * Other URIs are downloaded by base (wrapped) ImageDownloader.
 * 阻止从网络下载,将扫描下载错误
 */
public class NetworkDeniedImageDownloader implements ImageDownloader {

    private final ImageDownloader wrappedDownloader;

    public NetworkDeniedImageDownloader(ImageDownloader wrappedDownloader) {
        this.wrappedDownloader = wrappedDownloader;
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        // HTTP and HTTPS URIs fail with an unchecked IllegalStateException, not an IOException;
        // every other scheme goes to the wrapped downloader unchanged.
        switch (Scheme.ofUri(imageUri)) {
            case HTTP:
            case HTTPS:
                throw new IllegalStateException();
            default:
                return wrappedDownloader.getStream(imageUri, extra);
        }
    }
}
