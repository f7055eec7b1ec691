/*
 * ILFactory holds the one instance. Every load calls start first, which tags the view with its
 * source and shows the placeholder. It ends in show, which compares that tag before drawing the
 * bitmap or the error drawable; the top corners are rounded when a radius is given. Remote fetches
 * use a lazily built OkHttpClient with 10-second timeouts.
 */
package com.zy.zms.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * ILoader on plain Android: assets and files are decoded at once, URLs are fetched on an io thread.
 * The view's tag holds what it was last asked to show, so a late answer for a recycled view is
 * dropped.
 */
class AndroidLoader implements ILoader {
    private Context context;
    private OkHttpClient client;

    @Override
    public void init(Context context) {
        // The application context is kept so the loader holds no activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadAssets(ImageView target, String assetName, Options options) {
        start(target, assetName, options);
        // Before init there is no stored context, so the view's own context opens the asset.
        Context ctx = context != null ? context : target.getContext();
        try (InputStream in = ctx.getAssets().open(assetName)) {
            // decodeStream gives null for bytes that are not an image, and show then falls back to
            // the error drawable.
            show(target, assetName, BitmapFactory.decodeStream(in), 0, options);
        } catch (IOException e) {
            show(target, assetName, null, 0, options);
        }
    }

    @Override
    public void loadTopCorner(final String url, final ImageView target, final int radius, final Options options) {
        start(target, url, options);
        // A missing or empty URL shows the error drawable at once. Its null or empty tag makes it
        // the current request.
        if (url == null || url.isEmpty()) {
            show(target, url, null, radius, options);
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            // The fetch runs on an io thread and the answer comes back on the main thread. A
            // failure of any kind takes the error branch and shows the error drawable.
            Single.fromCallable(() -> fetch(url))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> show(target, url, bitmap, radius, options),
                            e -> show(target, url, null, radius, options));
        } else {
            String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
            show(target, url, BitmapFactory.decodeFile(path), radius, options);
        }
    }

    private Bitmap fetch(String url) throws IOException {
        // The lock keeps two io threads from each building a client at the same moment.
        synchronized (this) {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .build();
            }
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx answer, a missing body and undecodable bytes all become an IOException.
            // That routes them to the error callback of loadTopCorner.
            Bitmap bitmap = response.isSuccessful() && response.body() != null
                    ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
            if (bitmap == null) {
                throw new IOException("no image at " + url);
            }
            return bitmap;
        }
    }

    private void start(ImageView target, String source, Options options) {
        // The tag marks the latest request for this view; show compares against it.
        target.setTag(source);
        if (options != null && options.scaleType != null) {
            target.setScaleType(options.scaleType);
        }
        if (options != null && options.loadingResId != 0) {
            target.setImageResource(options.loadingResId);
        } else {
            // Clears the old picture so a reused view does not show its previous image while
            // loading.
            target.setImageDrawable(null);
        }
    }

    private void show(ImageView target, String source, Bitmap bitmap, int radius, Options options) {
        // A result whose source no longer equals the tag belongs to an older request and is
        // dropped. A null source skips this check.
        if (source != null && !source.equals(target.getTag())) {
            return;
        }
        // With no bitmap and no error drawable, the view keeps whatever start left there.
        if (bitmap != null) {
            target.setImageBitmap(radius > 0 ? roundTopCorners(bitmap, radius) : bitmap);
        } else if (options != null && options.loadErrorResId != 0) {
            target.setImageResource(options.loadErrorResId);
        }
    }

    /**
     * Paints the source through a clamped shader into a new ARGB_8888 bitmap, filling a path whose
     * radii array gives the radius to the top-left and top-right (x, y) pairs and 0 to the bottom
     * corners. Pixels outside the path stay transparent. The radius is in bitmap pixels, so a
     * scaled image shows a different curve.
     */
    private static Bitmap roundTopCorners(Bitmap src, float radius) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()),
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        new Canvas(out).drawPath(path, paint);
        return out;
    }
}
