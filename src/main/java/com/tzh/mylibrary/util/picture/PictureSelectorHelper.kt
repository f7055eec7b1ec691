package com.tzh.mylibrary.util.picture

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tzh.mylibrary.util.LoadImageUtil

/**
 * Opens PictureSelector's image gallery; the chosen images go to the listener.
 */
object PictureSelectorHelper {

    @JvmStatic
    fun onPictureSelector(activity: Activity, maxSelectNum: Int, listener: OnResultCallbackListener<LocalMedia>) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(ImageLoaderEngine)
            .setSelectionMode(if (maxSelectNum > 1) SelectModeConfig.MULTIPLE else SelectModeConfig.SINGLE)
            .setMaxSelectNum(maxSelectNum)
            .forResult(listener)
    }

    /** The picker draws its thumbnails and previews with LoadImageUtil. */
    private object ImageLoaderEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) =
            LoadImageUtil.loadImageUrl(imageView, url)

        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) =
            LoadImageUtil.loadImageUrl(imageView, url)

        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) =
            LoadImageUtil.loadImageUrl(imageView, url)

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) =
            LoadImageUtil.loadImageUrl(imageView, url)

        override fun pauseRequests(context: Context) {}

        override fun resumeRequests(context: Context) {}
    }
}
