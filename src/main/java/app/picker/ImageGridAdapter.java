/*
 * Shows a grid of image thumbnails from a list of Uris, loading each through Glide into an
 * ImageView. Rows are recycled: a freshly inflated row gets a new ThumbnailHolder stored in its
 * tag, and a reused row takes its holder back from that tag.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bralevex.world.passsizephoto.R;

import java.util.List;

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
        Uri uri = getItem(position);
        RequestManager requestManager = Glide.with(this.context);
        // Loads the Uri as a string, shows a tenth-size thumbnail first, crops to fill the cell,
        // and shows no_image while loading and on error; dontAnimate turns off the fade-in.
        requestManager.load(uri.toString()).thumbnail(0.1f).dontAnimate().centerCrop()
                .placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.thumbnail);
        return convertView;
    }

    /**
     * Keeps the ImageView lookup so findViewById runs once per inflated row.
     */
    public static class ThumbnailHolder {
        public ImageView thumbnail;
        public ThumbnailHolder(View itemView) {
            this.thumbnail = itemView.findViewById(R.id.thumbnail_image);
        }
    }
}
