package com.dratania.ofa.imageloader.core.decode;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

/**
 * Provided decode bitmap from image stream from external source (from network,
 * files system, content provider, assets folder, drawable resources)
 * 从输入流中(网络、文件、内容提供者或者其他资源)提供解码位图
 */
public interface ImageDecoder extends com.nostra13.universalimageloader.core.decode.ImageDecoder {

    /**
     * Decodes image from input stream into {@link Bitmap}.
     * Original image size may be reduced by using {@link ImageSize target size}.
     * If downscale is supported then specify {@link ImageScaleType}.<br />
     * Exif rotation of the image may be handled also.
     *
     * <b>NOTE:</b> {@link ImageScaleType} is an expected scale type. Real scale type of decoded image may differs of
     * expected (depends on image decoder abilities).
     *
     * @param imageDecodingInfo Needed data for decoding image
     * @return Decoded bitmap
     * @throws IOException if some I/O exception occurs during image reading
     */
    Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException;
}
