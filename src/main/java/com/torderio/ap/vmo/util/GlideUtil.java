/*
 * Static helpers that configure Glide requests and load images from URLs, files or resources into
 * an ImageView passed as a plain View, so any other View type fails with a ClassCastException.
 * Most URL loaders add a StringSignature built from the URL and the current time divided by a
 * period, which sets how long a cached copy is reused before Glide fetches a fresh one. Each
 * loader builds its request on the application context, so no Activity lifecycle pauses or clears
 * it. The avatar helpers share one scaled bitmap held by MainApplication: updateMyAvatar stores it
 * and loadMyAvatar reads it back. The large-image helper measures the downloaded file in the
 * background before a second, region-decoded load.
 */
package com.torderio.ap.vmo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.widget.loadlongimage.RegionFileDecoder;
import com.torderio.ap.vmo.ui.widget.loadlongimage.RegionImageVideoDecoder;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;

public class GlideUtil {

    /**
     * Scale-mode codes read by the type switches; any other value, such as 0, picks neither
     * centerCrop nor fitCenter, and the request keeps whatever scaling it had before.
     */
    public static final int FIT_CENTER = 1;
    public static final int CENTER_CROP = 2;

    /**
     * Edge length in pixels of the square bitmap that updateMyAvatar caches; it is public and
     * mutable, so changing it affects every later avatar scaling.
     */
    public static int AVATAR_SIZE = 240;
    // Signatures change once per period, so cached images are refreshed after it
    private static final int EXPIRATION_TIME_DEFAULT = 450588672;
    /**
     * 86,400,000 ms, one day, so avatar signatures change at each multiple of a day counted from
     * the epoch, not a day after each load.
     */
    private static int EXPIRATION_TIME_AVATAR = 1000 * 60 * 60 * 24;
    /**
     * Placeholder used by most loaders below, including many that take a placeholder argument and
     * do not pass it to Glide.
     */
    private static int bg_placeholder = R.drawable.bg_placeholder;

    /**
     * Returns at once; Glide loads asynchronously and drops the earlier request bound to the same
     * ImageView.
     */
    public static void loadImage(String url, int placeholder, int type, View view) {
        DrawableTypeRequest<String> glide = Glide.with(MainApplication.getInstance()).load(url);
        glide.placeholder(bg_placeholder);
        // No crossfade and no default transform, so the image appears as decoded unless the switch
        // below adds a scale mode.
        glide.dontAnimate();
        glide.dontTransform();
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        switch (type) {
            case CENTER_CROP:
                glide.centerCrop();
                break;
            case FIT_CENTER:
                glide.fitCenter();
                break;
            default:
                break;
        }

        // Integer division puts the time in buckets: at 900,000,000 ms the key is url + "1", and
        // from 901,177,344 ms (twice the period) it is url + "2", so the changed key misses both
        // caches and the image is fetched again.
        glide.signature(new StringSignature(url + System.currentTimeMillis() / EXPIRATION_TIME_DEFAULT));
        glide.into((ImageView) view);
    }


    /**
     * Fetches the image once as a Bitmap to measure it, then loads it a second time into the view
     * with a scale mode chosen from its height-to-width ratio.
     */
    public static void loadImageWithRadio(final String url, final float radio, View view) {
        final DrawableTypeRequest glide = Glide.with(MainApplication.getInstance()).load(url);
        glide.placeholder(bg_placeholder);
        glide.dontAnimate();
        glide.dontTransform();
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        glide.signature(new StringSignature(url + System.currentTimeMillis() / EXPIRATION_TIME_DEFAULT));
        // The Bitmap request is built with asBitmap from the same configured request; its decoded
        // bitmap only feeds the ratio test and is never shown.
        glide.asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                float width = resource.getWidth();
                float height = resource.getHeight();
                float rate = height / width;
                // Height over width: a 1000x1500 image gives 1.5, which with radio 2 is cropped; a
                // 1000x3000 image (3.0) or any landscape image (below 1.0) is fitted whole.
                if (rate < radio && rate > 1.0f) {
                    glide.centerCrop();
                } else {
                    glide.fitCenter();
                }
                // Second load into the view, on the outer request that now carries the chosen
                // scale mode; with the SOURCE disk cache this normally reads the copy already
                // downloaded.
                glide.into((ImageView) view);
            }

        });
    }

    /**
     * Same two-pass load as loadImageWithRadio, but tests width over height, so only images wider
     * than the given ratio are cropped.
     */
    public static void loadImageWithRadioWithOne(final String url, final float radio, View view) {
        final DrawableTypeRequest glide = Glide.with(MainApplication.getInstance()).load(url);
        glide.placeholder(bg_placeholder);
        glide.dontAnimate();
        glide.dontTransform();
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        glide.signature(new StringSignature(url + System.currentTimeMillis() / EXPIRATION_TIME_DEFAULT));
        glide.asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                float width = resource.getWidth();
                float height = resource.getHeight();
                float rate = width / height;
                // For example, 1600x900 gives 1.78, which with radio 1.5 is cropped; a portrait
                // 900x1600 (0.56) is fitted.
                if (rate > radio) {
                    glide.centerCrop();
                } else {
                    glide.fitCenter();
                }
                glide.into((ImageView) view);
            }

        });
    }

    /**
     * Same request as the first loadImage but with a different parameter order and no placeholder
     * argument.
     */
    public static void loadImage(String url, View view, int type) {
        DrawableTypeRequest<String> glide = Glide.with(MainApplication.getInstance()).load(url);
        glide.placeholder(bg_placeholder);
        glide.dontAnimate();
        glide.dontTransform();
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        switch (type) {
            case CENTER_CROP:
                glide.centerCrop();
                break;
            case FIT_CENTER:
                glide.fitCenter();
                break;
            default:
                break;
        }

        glide.signature(new StringSignature(url + System.currentTimeMillis() / EXPIRATION_TIME_DEFAULT));
        glide.into((ImageView) view);
    }

    /**
     * Unlike the other URL loaders, this one uses the caller's placeholder and keeps Glide's
     * default animation.
     */
    public static void loadAvatar(String url, int placeholder, int type, View view) {
        DrawableTypeRequest<String> glide = Glide.with(MainApplication.getInstance()).load(url);
        glide.placeholder(placeholder);
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        switch (type) {
            case CENTER_CROP:
                glide.centerCrop();
                break;
            case FIT_CENTER:
                glide.fitCenter();
                break;
            default:
                break;
        }
        // A one-day bucket, so avatars are refetched more often than other images.
        glide.signature(new StringSignature(url + System.currentTimeMillis() / EXPIRATION_TIME_AVATAR));
        glide.into((ImageView) view);
    }

    /**
     * Loads a local file whose cache key is its absolute path plus the caller's signature string;
     * passing a new string, such as a modification stamp, makes Glide read the file again instead
     * of reusing a cached result.
     */
    public static void loadDynamicImage(File file, int placeholder, int type, View view, String signature) {
        DrawableTypeRequest<File> glide = Glide.with(MainApplication.getInstance()).load(file);
        glide.placeholder(bg_placeholder);
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        switch (type) {
            case CENTER_CROP:
                glide.centerCrop();
                break;
            case FIT_CENTER:
                glide.fitCenter();
                break;
            default:
                break;
        }

        glide.signature(new StringSignature(file.getAbsolutePath() + signature));
        glide.into((ImageView) view);
    }


    /**
     * Placeholder 0 means no placeholder; any other value shows bg_placeholder.
     */
    public static void loadImage(File file, int placeholder, View view) {
        DrawableTypeRequest<File> fileDrawableTypeRequest = Glide.with(MainApplication.getInstance()).load(file);
        if (placeholder != 0) {
            fileDrawableTypeRequest.placeholder(bg_placeholder);
        }
        // NONE keeps the decoded file out of the disk cache, so each load reads the file again;
        // the memory cache still applies, since no signature varies the key.
        fileDrawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
        fileDrawableTypeRequest.centerCrop();
        fileDrawableTypeRequest.into((ImageView) view);
    }

    /**
     * Same as the loader above but bound to the caller's context, so Glide ties the request to
     * that context's lifecycle.
     */
    public static void loadImage(Context context, File file, int placeholder, View view) {
        DrawableTypeRequest<File> glide = Glide.with(context).load(file);
        if (placeholder != 0) {
            glide.placeholder(bg_placeholder);
        }
        glide.diskCacheStrategy(DiskCacheStrategy.NONE);
        glide.centerCrop();
        glide.into((ImageView) view);
    }

    /**
     * Loads a drawable resource, center-cropped, with Glide's default fade and no placeholder.
     */
    public static void loadImage(int resId, View view) {
        DrawableTypeRequest<Integer> integerDrawableTypeRequest = Glide.with(MainApplication.getInstance()).load(resId);
        integerDrawableTypeRequest.centerCrop();
        integerDrawableTypeRequest.into((ImageView) view);
    }

    /**
     * Plain resource load with all Glide defaults: no scale mode, placeholder or signature.
     */
    public static void loadImageDefault(int resId, View view) {
        Glide.with(MainApplication.getInstance()).load(resId)
                .into((ImageView) view);
    }

    /**
     * anim is an animation resource id that Glide plays when the image is set, in place of the
     * default crossfade.
     */
    public static void loadAnimateImage(int resId, int anim, View view) {
        DrawableTypeRequest<Integer> integerDrawableTypeRequest = Glide.with(MainApplication.getInstance()).load(resId);
        integerDrawableTypeRequest.animate(anim);
        integerDrawableTypeRequest.centerCrop();
        integerDrawableTypeRequest.into((ImageView) view);
    }


    /**
     * File loader with a scale mode; SOURCE keeps the file's data in Glide's disk cache, and with
     * no signature the path alone keys the cache, so a file rewritten at the same path can keep
     * showing its old content.
     */
    public static void loadImage(File file, int placeholder, int type, View view) {
        DrawableTypeRequest<File> glide = Glide.with(MainApplication.getInstance()).load(file);
        if (placeholder != 0) {
            glide.placeholder(bg_placeholder);
        }
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        switch (type) {
            case CENTER_CROP:
                glide.centerCrop();
                break;
            case FIT_CENTER:
                glide.fitCenter();
                break;
            default:
                break;
        }

        glide.into((ImageView) view);
    }

    /**
     * Overload that takes an ImageView directly, so no cast is needed; otherwise identical to the
     * View version above.
     */
    public static void loadImage(File file, int placeholder, int type, ImageView view) {
        DrawableTypeRequest<File> glide = Glide.with(MainApplication.getInstance()).load(file);
        if (placeholder != 0) {
            glide.placeholder(bg_placeholder);
        }
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        switch (type) {
            case CENTER_CROP:
                glide.centerCrop();
                break;
            case FIT_CENTER:
                glide.fitCenter();
                break;
            default:
                break;
        }

        glide.into(view);
    }

    public static void loadImage2(String url, int placeholder, int type, View view) {
        final DrawableTypeRequest<String> glide = Glide.with(MainApplication.getInstance()).load(url);
        // Only the default-avatar placeholder is kept as passed; every other id is replaced by
        // bg_placeholder.
        if (placeholder != R.mipmap.default_avatar) {
            glide.placeholder(bg_placeholder);
        } else {
            glide.placeholder(placeholder);
        }
        switch (type) {
            case CENTER_CROP:
                glide.centerCrop();
                break;
            case FIT_CENTER:
                glide.fitCenter();
                break;
            default:
                break;
        }
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        glide.dontAnimate();
        glide.signature(new StringSignature(url + System.currentTimeMillis() / EXPIRATION_TIME_DEFAULT));
        glide.into((ImageView) view);

    }

    /**
     * Center-cropped URL load with the same placeholder rule as loadImage2.
     */
    public static void loadImage(final String url, int placeholder, final View view) {
        final DrawableTypeRequest<String> glide = Glide.with(MainApplication.getInstance()).load(url);
        if (placeholder != R.mipmap.default_avatar) {
            glide.placeholder(bg_placeholder);
        } else {
            glide.placeholder(placeholder);
        }
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        glide.centerCrop();
        glide.dontAnimate();
        glide.signature(new StringSignature(url + System.currentTimeMillis() / EXPIRATION_TIME_DEFAULT));
        glide.into((ImageView) view);
    }


    /**
     * Rewrites the URL to a sized thumbnail first, so both the download and the signature use the
     * thumbnail URL.
     */
    public static void loadImageWithS3Cut(String url, int placeholder, View view, int width, int height) {
        url = getS3CutUrl(url, width, height);
        DrawableTypeRequest<String> glide = Glide.with(MainApplication.getInstance()).load(url);
        glide.placeholder(bg_placeholder);
        glide.dontAnimate();
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        glide.centerCrop();
        glide.signature(new StringSignature(url + System.currentTimeMillis() / EXPIRATION_TIME_DEFAULT));
        glide.into((ImageView) view);
    }

    /**
     * Maps an image URL on the two known CDN hosts to a thumbnail URL whose size is the larger of
     * w and h; returns null for null or empty input and every other URL unchanged.
     */
    public static String getS3CutUrl(String url, int w, int h) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Only JPEG and PNG files qualify; the extension test is case-insensitive, but the host
        // prefix test is not.
        if ((url.startsWith("https://files.cdn.example") || url.startsWith("https://dev-files.cdn.example"))
                && (url.toLowerCase().endsWith(".jpeg") || url.toLowerCase().endsWith(".jpg") || url.toLowerCase().endsWith(".png"))) {
            // The URL ends in a checked extension, so the last dot is the extension's dot and
            // fileType keeps its original case.
            int index = url.lastIndexOf(".");
            String commonUrl = url.substring(0, index);
            String fileType = url.substring(index, url.length());
            int size = Math.max(w, h);
            // A size of 0, as when both w and h are 0, leaves the URL unchanged on its original
            // host.
            if (size != 0) {
                return ((commonUrl + "_@_thumb_" + size) + fileType).replace("https://files.cdn.example", "https://files-website.cdn.example")
                        .replace("https://dev-files.cdn.example", "https://dev-files-website.cdn.example");
            }
            return url;
        }
        // URLs that do not qualify are logged and returned as given.
        CLog.d(MainApplication.appTag, url);
        return url;
    }


    /**
     * Simplest URL loader: bg_placeholder, center crop, time-bucketed signature.
     */
    public static void loadImage(String url, View view) {
        DrawableTypeRequest<String> glide = Glide.with(MainApplication.getInstance()).load(url);
        glide.placeholder(bg_placeholder);
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        glide.centerCrop();
        glide.dontAnimate();
        glide.signature(new StringSignature(url + System.currentTimeMillis() / EXPIRATION_TIME_DEFAULT));
        glide.into((ImageView) view);
    }

    public static void loadImage(String url, int width, int height, int placeholder, int type, View view) {
        DrawableTypeRequest<String> glide = Glide.with(MainApplication.getInstance()).load(url);
        glide.placeholder(bg_placeholder);
        // The override applies only when both sizes are positive; otherwise Glide sizes the image
        // to the view.
        if (width > 0 && height > 0) {
            glide.override(width, height);
        }
        glide.dontAnimate();
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        switch (type) {
            case CENTER_CROP:
                glide.centerCrop();
                break;
            case FIT_CENTER:
                glide.fitCenter();
                break;
            default:
                break;
        }

        glide.signature(new StringSignature(url + System.currentTimeMillis() / EXPIRATION_TIME_DEFAULT));
        glide.into((ImageView) view);
    }

    /**
     * Calls override without the positivity check used above, then adds GlideRoundTransform with
     * the given round value through transform, which is set after the scale mode.
     */
    public static void loadImage(String url, int width, int height, int placeholder, int type, int round, View view) {
        DrawableTypeRequest<String> glide = Glide.with(MainApplication.getInstance()).load(url);
        glide.placeholder(bg_placeholder);
        glide.override(width, height);
        glide.dontAnimate();
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        switch (type) {
            case CENTER_CROP:
                glide.centerCrop();
                break;
            case FIT_CENTER:
                glide.fitCenter();
                break;
            default:
                break;
        }

        glide.signature(new StringSignature(url + System.currentTimeMillis() / EXPIRATION_TIME_DEFAULT));
        glide.transform(new GlideRoundTransform(MainApplication.getInstance(), round));
        glide.into((ImageView) view);
    }

    /**
     * Same rounded load as above without a size override.
     */
    public static void loadImage(String url, int placeholder, int type, int round, View view) {
        DrawableTypeRequest<String> glide = Glide.with(MainApplication.getInstance()).load(url);
        glide.placeholder(bg_placeholder);
        glide.dontAnimate();
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        switch (type) {
            case CENTER_CROP:
                glide.centerCrop();
                break;
            case FIT_CENTER:
                glide.fitCenter();
                break;
            default:
                break;
        }

        glide.signature(new StringSignature(url + System.currentTimeMillis() / EXPIRATION_TIME_DEFAULT));
        glide.transform(new GlideRoundTransform(MainApplication.getInstance(), round));
        glide.into((ImageView) view);
    }

    public static void loadGIFImage(String url, int width, int height, int placeholder, int type, int round, View view) {
        // asBitmap decodes a GIF source as a single still frame, so nothing animates.
        BitmapTypeRequest<String> glide = Glide.with(MainApplication.getInstance()).load(url).asBitmap();
        glide.override(width, height);
        glide.placeholder(bg_placeholder);
        glide.dontAnimate();
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        switch (type) {
            case CENTER_CROP:
                glide.centerCrop();
                break;
            case FIT_CENTER:
                glide.fitCenter();
                break;
            default:
                break;
        }

        glide.signature(new StringSignature(url + System.currentTimeMillis() / EXPIRATION_TIME_DEFAULT));
        glide.transform(new GlideRoundTransform(MainApplication.getInstance(), round));
        glide.into((ImageView) view);
    }

    /**
     * Still-frame GIF load as above, without size override or rounding.
     */
    public static void loadGIFImage(String url, int placeholder, int type, View view) {
        BitmapTypeRequest<String> glide = Glide.with(MainApplication.getInstance()).load(url).asBitmap();
        glide.placeholder(bg_placeholder);
        glide.dontAnimate();
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        switch (type) {
            case CENTER_CROP:
                glide.centerCrop();
                break;
            case FIT_CENTER:
                glide.fitCenter();
                break;
            default:
                break;
        }

        glide.signature(new StringSignature(url + System.currentTimeMillis() / EXPIRATION_TIME_DEFAULT));
        glide.into((ImageView) view);
    }


    /**
     * Loads a possibly animated image as a drawable, so a GIF keeps animating.
     */
    public static void loadGIF(String url, int placeholder, int type, View view) {
        DrawableTypeRequest<String> glide = Glide.with(MainApplication.getInstance()).load(url);
        glide.placeholder(bg_placeholder);
        glide.dontAnimate();
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        switch (type) {
            case CENTER_CROP:
                glide.centerCrop();
                break;
            case FIT_CENTER:
                glide.fitCenter();
                break;
            default:
                break;
        }

        glide.signature(new StringSignature(url + System.currentTimeMillis() / EXPIRATION_TIME_DEFAULT));
        // The listener reads each frame's delay from the GIF decoder and discards it; returning
        // false from both callbacks lets Glide go on to display the image or the failure as usual.
        glide.listener(new RequestListener() {
            @Override
            public boolean onException(Exception e, Object o, Target target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object o, Object o2, Target target, boolean b, boolean b2) {
                GifDrawable drawable = (GifDrawable) o;
                GifDecoder decoder = drawable.getDecoder();
                for (int i = 0; i < drawable.getFrameCount(); i++) {
                    decoder.getDelay(i);
                }
                return false;
            }
        });
        glide.into((ImageView) view);
    }

    /**
     * The signature "img_" plus the current time is new on every call, so neither the memory nor
     * the disk cache is reused and the file is decoded again each time.
     */
    public static void loadImage(File file, int width, int height, int placeholder, int type, View view) {
        DrawableTypeRequest<File> glide = Glide.with(MainApplication.getInstance()).load(file);
        glide.override(width, height);
        glide.placeholder(bg_placeholder);
        glide.signature(new StringSignature("img_" + System.currentTimeMillis()));
        glide.dontAnimate();
        glide.diskCacheStrategy(DiskCacheStrategy.NONE);
        switch (type) {
            case CENTER_CROP:
                glide.centerCrop();
                break;
            case FIT_CENTER:
                glide.fitCenter();
                break;
            default:
                break;
        }
        glide.into((ImageView) view);
    }

    /**
     * Blocks the calling thread until the bitmap is ready, and returns null when the load throws
     * any exception, including a failed download.
     */
    public static Bitmap getCacheImage(String url, int width, int height) {
        try {
            // width and height set the decoded size; the call has no signature, so the URL alone
            // keys the cache.
            Bitmap bitmap = Glide.with(MainApplication.getInstance()).load(url).asBitmap().into(width, height).get();
            return bitmap;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Loads a GIF file at a fixed size, fitted, with no disk caching.
     */
    public static void loadGif(File file, int width, int height, int placeholder, View view) {
        DrawableTypeRequest<File> glide = Glide.with(MainApplication.getInstance()).load(file);
        glide.placeholder(bg_placeholder);
        glide.override(width, height);
        glide.dontAnimate();
        glide.diskCacheStrategy(DiskCacheStrategy.NONE);
        glide.fitCenter();
        glide.listener(new RequestListener() {
            @Override
            public boolean onException(Exception e, Object o, Target target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object o, Object o2, Target target, boolean b, boolean b2) {
                GifDrawable drawable = (GifDrawable) o;
                GifDecoder decoder = drawable.getDecoder();
                for (int i = 0; i < drawable.getFrameCount(); i++) {
                    decoder.getDelay(i);
                }

                return false;
            }
        });
        // The second argument sets the maximum loop count, so the GIF plays once and stops.
        glide.into(new GlideDrawableImageViewTarget((ImageView) view, 1));
    }

    /**
     * GIF resource load fitted to the view with no disk caching.
     */
    public static void loadGif(int resId, View view) {
        DrawableTypeRequest<Integer> glide = Glide.with(MainApplication.getInstance()).load(resId);
        glide.asGif();
        glide.dontAnimate();
        glide.diskCacheStrategy(DiskCacheStrategy.NONE);
        glide.fitCenter();
        glide.into((ImageView) view);
    }

    /**
     * GIF file load fitted to the view, with no placeholder and no disk caching.
     */
    public static void loadGif(File file, View view) {
        DrawableTypeRequest glide = Glide.with(MainApplication.getInstance()).load(file);
        glide.asGif();
        glide.dontAnimate();
        glide.diskCacheStrategy(DiskCacheStrategy.NONE);
        glide.fitCenter();
        glide.into((ImageView) view);
    }

    /**
     * Same as the loader above with bg_placeholder.
     */
    public static void loadGif(File file, int placeholder, View view) {
        DrawableTypeRequest glide = Glide.with(MainApplication.getInstance()).load(file);
        glide.asGif();
        glide.dontAnimate();
        glide.diskCacheStrategy(DiskCacheStrategy.NONE);
        glide.placeholder(bg_placeholder);
        glide.fitCenter();
        glide.into((ImageView) view);
    }

    /**
     * Shows the avatar bitmap held by MainApplication when one exists; otherwise downloads it
     * through updateMyAvatar, which also stores it for later calls.
     */
    public static void loadMyAvatar(String url, int placeholder, View view) {
        Bitmap bitmap = MainApplication.getInstance().getScreenshot();
        if (bitmap == null) {
            updateMyAvatar(url, placeholder, view);
        } else {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }

    /**
     * Downloads the avatar, scales it to an AVATAR_SIZE square, shows it and stores it in
     * MainApplication, where loadMyAvatar picks it up.
     */
    public static void updateMyAvatar(String url, final int placeholder, View view) {
        final ImageView imageView = (ImageView) view;
        Glide.with(MainApplication.getInstance()).load(url).asBitmap().fitCenter().skipMemoryCache(false).placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // Scaling ignores the aspect ratio: a 480x320 image becomes 240x240 with its width
                // squeezed more than its height.
                Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, AVATAR_SIZE, AVATAR_SIZE, true);
                MainApplication.getInstance().setScreenshot(bitmap1);
                view.setImageBitmap(bitmap1);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                view.setImageResource(placeholder);
            }
        });
    }

    /**
     * File version of updateMyAvatar; it sets no placeholder while loading but still shows the
     * placeholder on failure.
     */
    public static void updateMyAvatar(File file, final int placeholder, View view) {
        final ImageView imageView = (ImageView) view;
        Glide.with(MainApplication.getInstance()).load(file).asBitmap().fitCenter().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, AVATAR_SIZE, AVATAR_SIZE, true);
                MainApplication.getInstance().setScreenshot(bitmap1);
                view.setImageBitmap(bitmap1);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                view.setImageResource(placeholder);
            }
        });
    }

    /**
     * Uses "80x80" as the size segment whose presence allows the fallback load.
     */
    public static void loadCircleImage(final String url, int placeholder, final View view) {
        loadCircleImage(url, placeholder, view, "80x80");
    }

    /**
     * Loads a bitmap and shows it as a circle; on failure, a URL containing replaceStr is retried
     * without its last path segment.
     */
    public static void loadCircleImage(final String url, final int placeholder, View view, final String replaceStr) {
        final ImageView imageView = (ImageView) view;

        Glide.with(MainApplication.getInstance()).load(url).asBitmap().fitCenter().placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .signature(new StringSignature(url + System.currentTimeMillis() / EXPIRATION_TIME_AVATAR)).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // RoundedBitmapDrawable draws the bitmap clipped to a circle, replacing the
                // default target's plain bitmap display.
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(MainApplication.getInstance().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                view.setImageDrawable(circularBitmapDrawable);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Fall back to the URL without its size suffix
                if (url != null && url.contains(replaceStr)) {
                    // Drops everything after the last slash, not only replaceStr: "a/b/80x80"
                    // becomes "a/b", which loadAvatar then center-crops; a null URL or one without
                    // replaceStr gets no retry and keeps the placeholder.
                    int index = url.lastIndexOf("/");
                    String url2 = url.substring(0, index);
                    loadAvatar(url2, placeholder, CENTER_CROP, view);
                }
            }
        });
    }

    /**
     * Scales to width by height and keeps the top part via CropTransformation with CropType.TOP,
     * with no disk caching.
     */
    public static void loadLargeImage(String url, int width, int height, int placeholder, View view) {
        Glide.with(MainApplication.getInstance()).
                load(url).
                diskCacheStrategy(DiskCacheStrategy.NONE).
                dontAnimate().
                placeholder(placeholder).
                override(width, height).
                bitmapTransform(new CropTransformation(
                        MainApplication.getInstance(),
                        width, height,
                        CropTransformation.CropType.TOP)).
                into((ImageView) view);
    }

    /**
     * Blurred, fitted load with a 1000 ms crossfade; BlurTransformation gets radius 23 and
     * sampling 4.
     */
    public static void loadImageGS(String url, ImageView imageView) {
        Glide.with(MainApplication.getInstance()).load(url).fitCenter().crossFade(1000).bitmapTransform(new BlurTransformation(MainApplication.getInstance(), 23, 4)).into(imageView);
    }

    /**
     * Resource version of the blurred load above.
     */
    public static void loadImageGS(int resId, ImageView imageView) {
        Glide.with(MainApplication.getInstance()).load(resId).fitCenter().crossFade(1000).bitmapTransform(new BlurTransformation(MainApplication.getInstance(), 23, 4)).into(imageView);
    }

    /**
     * Downloads the original file in the background, reads its size, then loads only the target
     * rectangle into the view on the main thread.
     */
    public static void loadLargeImage(final String imageURL, final int imageWidth, final int imageHeight, final View imageView) {

        new AsyncTask<Void, Void, Point>() {

            @Override
            protected Point doInBackground(Void... params) {
                try {
                    // downloadOnly at original size fills Glide's disk cache with the source file;
                    // get blocks, which the background thread allows.
                    File source = Glide.with(MainApplication.getInstance())
                            .load(imageURL)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
                    options.inJustDecodeBounds = true;
                    NBSBitmapFactoryInstrumentation.decodeFile(source.getAbsolutePath(), options);
                    return new Point(options.outWidth, options.outHeight);

                } catch (InterruptedException | ExecutionException e) {
                    // Any interruption or download failure yields null, and onPostExecute then
                    // skips the display load.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Point pSize) {

                // The measured size only gates the load; the rectangle comes from the requested
                // width and height.
                if (pSize != null) {
                    Rect targetRect = new Rect(0, 0, imageWidth, imageHeight); // Show the top of the image
                    // decoder handles freshly downloaded data and cacheDecoder handles data read
                    // back from the disk cache, so both paths receive the same rectangle.
                    Glide.with(MainApplication.getInstance()).
                            load(imageURL).
                            asBitmap().
                            override(
                                    Math.round(imageWidth),
                                    (int) Math.ceil(imageHeight)).
                            fitCenter().
                            decoder(new RegionImageVideoDecoder(MainApplication.getInstance(),
                                    targetRect)).
                            cacheDecoder(new RegionFileDecoder(MainApplication.getInstance(),
                                    targetRect)).
                            diskCacheStrategy(DiskCacheStrategy.SOURCE).
                            signature(new StringSignature(imageURL + System.currentTimeMillis() / EXPIRATION_TIME_AVATAR)).
                            into((ImageView) imageView);
                }
            }
        }.execute();
    }
}
