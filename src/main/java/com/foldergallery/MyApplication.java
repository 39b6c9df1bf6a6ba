package com.foldergallery;

import android.app.Application;

import com.common.lovecollagemaker.data.ImageData;

import java.util.ArrayList;

/**
 * The app's Application: it holds the photos that ImageSelectionActivity picked, which the
 * collage screen reads when it opens.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private final ArrayList<ImageData> selectedImages = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public ArrayList<ImageData> getSelectedImages() {
        return selectedImages;
    }
}
