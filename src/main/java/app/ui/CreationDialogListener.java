/*
 * Runs the action for one image in the creation gallery, chosen by the mode fixed at construction.
 * Each branch builds its own Dialog from the held activity and image URI and dismisses the calling
 * dialog, so only the new window stays on screen. The size-picker branch sends list taps to
 * SizeItemClickListener and its custom row back to this class with mode 3. That lands in the
 * default branch, whose custom-size form hands its confirm button to SizeConfirmListener, which
 * then starts PrintActivity.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.bralevex.world.passsizephoto.R;
import com.bralevex.world.passsizephoto.activity.CreationActivity;
import com.bralevex.world.passsizephoto.utils.TouchImageView;

import java.io.File;

import app.util.AdConfig;
import app.nativead.NativeAdRenderer;
import app.photosize.PhotoSizeCatalog;
import app.picker.ItemListAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * CreationDialogListener — listener for actions on an individual item in the creation gallery.
 *
 *   mode 0 — full-screen image viewer
 *   mode 1 — opens the size-picker dialog
 *   mode 2 — deletes the image file
 *   any other mode — custom size dialog with a native ad and yes/no actions
 */
public final class CreationDialogListener implements View.OnClickListener {

    /**
     * Set by the constructor: 3 from the three-argument form, or the passed value from the
     * four-argument form. 0, 1 and 2 pick their own branches, and every other value runs the
     * default branch.
     */
    public final int mode;
    public final CreationActivity activity;
    /**
     * The dialog that opened this action. The default branch dismisses it before building its
     * form; the other branches dismiss it after showing their own window.
     */
    public final Dialog dialog;
    public final Uri uri;

    /**
     * Fixed at mode 3, so onClick always runs the custom-size branch. Case 1 uses this form for
     * the picker's custom row and passes the picker itself as the dialog to dismiss.
     */
    public CreationDialogListener(CreationActivity activity, Dialog dialog, Uri uri) {
        this.mode = 3;
        this.activity = activity;
        this.dialog = dialog;
        this.uri = uri;
    }

    public CreationDialogListener(CreationActivity activity, Uri uri, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.uri = uri;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                CreationActivity activity = this.activity;
                Uri originalUri = this.uri;
                activity.getClass();
                // Shows the image full-screen in a title-less dialog that closes on back or an
                // outside tap; the TouchImageView loads straight from the stored URI.
                Dialog viewerDialog = new Dialog(activity, R.style.ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen);
                viewerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                viewerDialog.setCancelable(true);
                viewerDialog.setCanceledOnTouchOutside(true);
                viewerDialog.setContentView(R.layout.dialog_full_image);
                TouchImageView imageView = (TouchImageView) viewerDialog.findViewById(R.id.iv_image);
                imageView.setImageURI(originalUri);

                viewerDialog.show();
                dialog.dismiss();
                break;
            }

            case 1: {
                CreationActivity activity = this.activity;
                Uri originalUri = this.uri;
                activity.getClass();
                // Rows come from PhotoSizeCatalog.getPassportSizes, and the same adapter goes to
                // SizeItemClickListener so that a tapped position maps to the item shown.
                final Dialog sizeDialog = new Dialog(activity, R.style.CustomDialogTheme);

                // requestFeature has to run before setContentView, or the platform throws.
                sizeDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                sizeDialog.setContentView(R.layout.dialog_pages_ratio);
                ListView listView = (ListView) sizeDialog.findViewById(R.id.listview);
                ItemListAdapter adapter = new ItemListAdapter(activity,
                        PhotoSizeCatalog.getPassportSizes(activity));
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new SizeItemClickListener(activity, sizeDialog, originalUri, adapter));

                // Reuses this class with mode 3 and the picker as its dialog, so the picker closes
                // when the custom form opens.
                sizeDialog.findViewById(R.id.rel_custom).setOnClickListener(new CreationDialogListener(activity, sizeDialog, originalUri));

                sizeDialog.show();

                dialog.dismiss();
                break;
            }

            case 2: {
                CreationActivity activity = this.activity;
                Uri originalUri = this.uri;
                activity.getClass();
                // Expects a URI whose path is a filesystem path, as with file-scheme URIs.
                File imageFile = new File(originalUri.getPath());

                boolean deleted = false;
                // When the file is missing, deleted stays false, so the error toast shows and the
                // gallery keeps the entry.
                if(imageFile.exists()) {
                    deleted = imageFile.delete();
                    // The scan broadcast is sent even if delete returned false, so the media index
                    // rechecks the path either way.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                }

                if (deleted) {
                    Toast.makeText(activity, "Deleted", Toast.LENGTH_SHORT).show();
                    activity.galleryAdapter.remove(originalUri);
                    activity.galleryAdapter.notifyDataSetChanged();

                    // Show the empty hint when no images remain
                    int remaining = activity.imageUris.size();
                    if (remaining == 0) {
                        activity.findViewById(R.id.no_image).setVisibility(View.VISIBLE);
                    } else {
                        activity.findViewById(R.id.no_image).setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(activity, "Error occurred during deletion.", Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();
                break;
            }

            default: {
                CreationActivity activity = this.activity;
                Uri originalUri = this.uri;
                activity.getClass();
                dialog.dismiss();
                final Dialog customSizeDialog = new Dialog(activity);

                customSizeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                customSizeDialog.setContentView(R.layout.dialog_custom_ratio);
                // Back presses and outside taps are disabled, so the form closes only through its
                // yes and no buttons.
                customSizeDialog.setCancelable(false);
                customSizeDialog.setCanceledOnTouchOutside(false);
                // The ad container is stored on the activity before the load starts; the ad unit
                // id is then looked up by the key third_native.
                activity.frameContainer = (FrameLayout) customSizeDialog.findViewById(R.id.google_native_lay1);

                String adUnitId = AdConfig.getAdUnitId(activity, "third_native");

                // Native ad loader for the custom-size dialog
                AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, adUnitId);

                NativeAdRenderer nativeAdRenderer = new NativeAdRenderer(activity);
                adLoaderBuilder.forNativeAd(nativeAdRenderer);

                CropCallbackAdapter adListener = new CropCallbackAdapter(activity);
                adLoaderBuilder.withAdListener(adListener);

                NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();

                NativeAdOptions nativeAdOptions = optionsBuilder.build();
                adLoaderBuilder.withNativeAdOptions(nativeAdOptions);

                AdLoader adLoader = adLoaderBuilder.build();


                AdRequest adRequest = new AdRequest.Builder().build();

                // Requests up to three native ads in one load; each ad goes to NativeAdRenderer,
                // and load events go to CropCallbackAdapter.
                adLoader.loadAds(adRequest, 3);

                final EditText widthInput = (EditText) customSizeDialog.findViewById(R.id.dimen_width);
                final EditText heightInput = (EditText) customSizeDialog.findViewById(R.id.dimen_height);
                final Spinner unitSpinner = (Spinner) customSizeDialog.findViewById(R.id.unit_spinner);

                // Positions 0 to 3 are pixels, millimetres, centimetres and inches.
                // SizeConfirmListener converts by these positions, so this order must stay in step
                // with it.
                String units[] = {
                        activity.getResources().getString(R.string.pixels),
                        activity.getResources().getString(R.string.milli),
                        activity.getResources().getString(R.string.centi),
                        activity.getResources().getString(R.string.inch)

                };

                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item, units);
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                unitSpinner.setAdapter(spinnerAdapter);

                final Uri finalFileUri = originalUri;
                // The yes button reads width, height and unit when tapped, and starts printing
                // only if both numbers parse.
                customSizeDialog.findViewById(R.id.rel_yes).setOnClickListener(new SizeConfirmListener(activity, widthInput, heightInput, unitSpinner, customSizeDialog, finalFileUri));
                customSizeDialog.findViewById(R.id.rel_no).setOnClickListener(new DismissClickListener(customSizeDialog, 1));

                customSizeDialog.show();
                break;
            }
        }
    }
}
