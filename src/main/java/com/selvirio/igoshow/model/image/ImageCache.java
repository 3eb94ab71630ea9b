/*
 * Maps each ImageItem to a file in the app cache directory named by the item's hashCode, and
 * creates that directory once when the class loads.
 */
package com.selvirio.igoshow.model.image;

import com.selvirio.igoshow.StaticApplication;

import java.io.File;

public class ImageCache {
	public static String cacheDir = StaticApplication.peekInstance().getCacheDir(1);
	static {
		new File(cacheDir).mkdirs();
	}
	public static  boolean isImageExist(ImageItem item) {
		File file =new File(ImageCache.cacheDir,item.hashCode()+"");
		return  file!=null&&file.exists();
	}

	public static String getImageSavedPath(ImageItem item) {
		return ImageCache.cacheDir + File.separator + item.hashCode();
	}

}
