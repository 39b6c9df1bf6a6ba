package com.common.lovecollagemaker.data;

/**
 * One picked photo: the path of the file that the collage screen decodes.
 */
public class ImageData {

    public String imagePath;

    public ImageData(String imagePath) {
        this.imagePath = imagePath;
    }
}
