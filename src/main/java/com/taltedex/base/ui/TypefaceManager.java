package com.taltedex.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Caches the icon font loaded from assets for the whole process.
 */
public final class TypefaceManager {

    private static final String TAG = "TypefaceManager";

    /**
     * volatile lets the double-checked locking below publish a fully built Typeface to other
     * threads.
     */
    private static volatile Typeface ttfTypeface;

    private TypefaceManager() {
        // Hide default constructor
    }

    public static Typeface getTypeface(Context context) {
        // Fast path without taking the lock once the font is loaded.
        if (ttfTypeface == null) {
            synchronized (TypefaceManager.class) {
                if (ttfTypeface == null) {
                    try {
                        // Create new typeface
                        ttfTypeface = createTypefaceFromAssets(context, "iconfont.ttf");
                    } catch (Exception e) {
                        // On failure the field stays null, this call returns null and the next
                        // call tries again.
                        e.printStackTrace();
                    }
                }
            }
        }
        return ttfTypeface;
    }

    /**
     * The next getTypeface call loads the font from assets again.
     */
    public synchronized static void clearTypeface() {
        ttfTypeface = null;
    }//clearTypeface

    /**
     * Creates a typeface object from file in assets folder.
     *
     * @param context the context
     * @param asset   the name and path of the asset file
     * @return created Typeface object
     */
    private static Typeface createTypefaceFromAssets(Context context, String asset) {

        return Typeface.createFromAsset(context.getAssets(), asset);
    }//createTypefaceFromAssets

    /**
     * Creates a typeface object from resource file.
     *
     * @param resid the const id of the ttf file in the resource.
     * @return created Typeface object
     */
    private static Typeface createTypefaceFromResource(Context context, int resid) {

        Typeface tf = null;
        InputStream is = null;
        BufferedOutputStream os = null;

        try {

            try {
                is = context.getResources().openRawResource(resid);

            } catch (Resources.NotFoundException e) {

                Log.e(TAG, "Could not find typeface in resources.", e);
            }

            // Typeface.createFromFile needs a path, so the resource is copied to a cache file. The
            // file is deleted after loading.
            String outPath = context.getCacheDir() + "/tmp.raw";

            byte[] buffer;

            int nLenghtOfFile = 0;
            if (is != null) {
                nLenghtOfFile = is.available();
            }

            // Buffer sized by available(). The loop copies until read returns 0 or -1.
            buffer = new byte[nLenghtOfFile];
            os = new BufferedOutputStream(new FileOutputStream(outPath));

            int readCount;

            while ((readCount = is.read(buffer)) > 0) {
                os.write(buffer, 0, readCount);
            }

            tf = Typeface.createFromFile(outPath);

            // Clean up
            new File(outPath).delete();

        } catch (IOException e) {
            Log.e(TAG, "Error reading typeface from resource.", e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "Error closing typeface streams.", e);
            }
        }
        return tf;
    }//createTypefaceFromResource
}//class
