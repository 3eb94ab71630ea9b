package com.selvirio.igoshow;

import android.app.Application;

import java.io.File;

/**
 * The application named in the manifest. It only keeps its instance for static access and answers
 * the cache folders and screen metrics that the code asks for.
 */
public class StaticApplication extends Application {

    private static StaticApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static StaticApplication peekInstance() {
        return sInstance;
    }

    /**
     * Returns the folder for a kind of data, creating it when missing: 0 room lists, 1 images
     * (both under the cache dir, as they can be fetched again) and 3 gift packages (under the
     * files dir, as they are downloaded on purpose). Any other kind gives the cache dir itself.
     */
    public String getCacheDir(int kind) {
        File dir;
        switch (kind) {
        case 0:
            dir = new File(getCacheDir(), "roomlist");
            break;
        case 1:
            dir = new File(getCacheDir(), "image");
            break;
        case 3:
            dir = new File(getFilesDir(), "gift");
            break;
        default:
            dir = getCacheDir();
            break;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    public int getDensityDpi() {
        return getResources().getDisplayMetrics().densityDpi;
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
