package com.dratania.ofa.imageloader.core.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Displays bitmap in {@link ImageAware}. Implementations can display bitmap in {@link ImageView} with needed
 * effects (rounded corners, fade in etc.) or make some ancillary operations (collecting statistics, storing images for
 * offline viewing etc.).
 * 将图像显示到ImageAware上面,follow需要展示一个效果(圆角、渐变)或者需要进行一些附加操作(收集统计、保存图片离线查看等)
 * <br />
 * <b>NOTE:</b> Imageloader doesn't call methods of {@link ImageAware imageAware} from several threads simultaneously.
 */
public interface BitmapDisplayer extends com.nostra13.universalimageloader.core.display.BitmapDisplayer {
	/**
	 * Displays bitmap in {@link ImageAware}. Implementations can display bitmap in {@link ImageView} with needed
	 * effects (rounded corners, fade in etc.) or make some ancillary operations (collecting statistics, storing images for
	 * offline viewing etc.).
	 * 将图像显示到ImageAware上面,follow需要展示一个效果(圆角、渐变)或者需要进行一些附加操作(收集统计、保存图片离线查看等)
	 *
	 * @param bitmap    Source bitmap
	 * @param imageAware {@linkplain ImageAware Image aware view}
	 *                  which should display
	 *                  bitmap
	 * @param loadedFrom {@linkplain LoadedFrom Load source}
	 */
	void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
