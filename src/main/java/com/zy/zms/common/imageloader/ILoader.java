package com.zy.zms.common.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads images into ImageViews. Options name the drawables shown while loading and on failure.
 */
public interface ILoader {

    void init(Context context);

    /** An image of the app's assets, by its path inside assets/. */
    void loadAssets(ImageView target, String assetName, Options options);

    /** An image of an http(s) URL or a local file, with its top corners rounded by radius px. */
    void loadTopCorner(String url, ImageView target, int radius, Options options);

    class Options {
        public int loadingResId;
        public int loadErrorResId;
        public ImageView.ScaleType scaleType;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }

        public Options scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
    }
}
