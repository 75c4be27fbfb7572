package app.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import bitmap.CenterCropTransform;
import bitmap.CenterInsideTransform;
import bitmap.FitCenterTransform;
import bitmap.ScaleStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bralevex.world.passsizephoto.CustomSquareFrameLayout;
import com.bralevex.world.passsizephoto.R;

import java.util.List;

import options.DecodeOptions;

import request.BaseOptions;

import target.BitmapImageTarget;
import target.DrawableImageTarget;
import target.ImageTarget;

import util.CallbackExecutors;
import util.ThreadChecks;

/**
 * Thumbnails are loaded with Glide using the ThumbnailHolder cached in each row's tag. A recycled
 * row starts a new load into the same ImageView.
 */
public class ImageGridAdapter extends ArrayAdapter<Uri> {

    public Context context;
    public ImageGridAdapter(Context mContext, List<Uri> uris) {
        super(mContext, 0, uris);
        this.context = mContext;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.picker_grid_image_thumbnail,
                            null);
            holder = new ThumbnailHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThumbnailHolder) convertView.getTag();
        }
        Uri value = getItem(position);
        RequestManager requestManager = Glide.with(this.context);
        BaseOptions thumbnailRequest = new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class,
                requestManager.context).load(value.toString()).thumbnail(0.1f);
        // Animation is disabled, so animated images show a single still frame in the grid.
        BaseOptions staticRequest = (RequestBuilder) thumbnailRequest.set(DecodeOptions.DISABLE_ANIMATION, Boolean.TRUE);
        RequestBuilder request = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) staticRequest
                .transform(ScaleStrategy.CENTER_CROP, new CenterCropTransform()))
                .placeholder(R.drawable.no_image)).error(R.drawable.no_image);
        ImageView imageView = holder.thumbnail;
        // Glide targets must be set up on the main thread. The null check here raises the same
        // error Glide gives for a missing view.
        ThreadChecks.assertMainThread();
        if (imageView == null) {
            throw new NullPointerException("Argument must not be null");
        }
        // pick options that match the view's scale type
        BaseOptions requestOptions = request;
        // Scale-type options are derived only when that option flag is not already set and
        // transformation is allowed. The clone leaves request unchanged.
        if (!BaseOptions.isSet(request.flags, 2048) && request.transformationAllowed
                && imageView.getScaleType() != null) {
            switch (imageView.getScaleType()) {
                case CENTER_CROP:
                    requestOptions = request.clone().optionalTransform(ScaleStrategy.CENTER_CROP,
                            new CenterCropTransform());
                    break;
                case CENTER_INSIDE:
                    requestOptions = request.clone().optionalTransform(ScaleStrategy.CENTER_INSIDE,
                            new CenterInsideTransform());
                    requestOptions.scaleOnly = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    requestOptions = request.clone().optionalTransform(ScaleStrategy.FIT_CENTER,
                            new FitCenterTransform());
                    requestOptions.scaleOnly = true;
                    break;
                // FIT_XY maps to center-inside rather than stretching. CENTER, MATRIX and other
                // types keep the request's own options.
                case FIT_XY:
                    requestOptions = request.clone().optionalTransform(ScaleStrategy.CENTER_INSIDE,
                            new CenterInsideTransform());
                    requestOptions.scaleOnly = true;
                    break;
                default:
                    break;
            }
        }
        Class transcodeClass = request.transcodeClass;
        ImageTarget target;
        // The target type follows the transcode class. This request is built for Drawable, so it
        // gets a DrawableImageTarget. Any class that is neither Bitmap nor Drawable is rejected.
        if (Bitmap.class.equals(transcodeClass)) {
            target = new BitmapImageTarget(imageView);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new DrawableImageTarget(imageView);
        }
        // Result callbacks run on the main thread executor, which is required for updating the
        // ImageView.
        request.into(target, null, requestOptions, CallbackExecutors.MAIN_THREAD);
        return convertView;
    }

    public static class ThumbnailHolder {
        public ImageView thumbnail;
        public ThumbnailHolder(View file) {
            CustomSquareFrameLayout root = file.findViewById(R.id.root);
            this.thumbnail = file.findViewById(R.id.thumbnail_image);
        }
    }
}
