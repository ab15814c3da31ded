package com.dratania.ofa.imageloader.core.process;

import android.graphics.Bitmap;

/**
 * Provided modification for {@link Bitmap}. Operations with image afforded by this class <b>don't affect original
 * image</b> that was provided by user.<br />
 * <b>Note:</b> This class isn't responsible for memory cache, so final bitmap (returned from
 * {@link #process(Bitmap)} method) won't be put into memory cache, but it will put to disk cache (if it's
 * enabled to do it in options). So if you want to cache modified image you must care about it by yourself. For example
 * see {@link com.dratania.ofa.imageloader.core.display.BitmapDisplayer#display(Bitmap, ImageAware, LoadedFrom) BitmapDisplayer}.
 * 替换“Bitmap”。操作图像提供这个类提供的<b>不影响原始图像</b>用户提供的。<br />
 * <b>注意:</b>这个类不负责内存缓存，所以最终的位图（返回{@link # ()处理方法}后），不将内存缓存，但仍将磁盘缓存（如果是做它在选项中）。所以如果你想改
 * 写图片缓存，你必须自己关心。例如(@link com.dratania.ofa.imageloader.core.display.BitmapDisplayer#display(Bitmap,
 * ImageAware, LoadedFrom) BitmapDisplayer}
 */
public interface BitmapProcessor extends com.nostra13.universalimageloader.core.process.BitmapProcessor {
	/**
	 * Modifies input {@linkplain Bitmap bitmap}
	 * 修改输入位图
	 *
	 * @param bitmap Original bitmap for modifying
	 *               需要更改的图片资源
	 * @return New modified bitmap
	 * 新的已经改变的图片资源
	 */
	Bitmap process(Bitmap bitmap);
}
