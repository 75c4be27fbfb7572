package app.nativead;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.ui.StartNativeAdListener;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.play.core.review.ReviewInfo;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.bralevex.world.passsizephoto.R;
import com.bralevex.world.passsizephoto.activity.CreationActivity;
import com.bralevex.world.passsizephoto.activity.CropActivity;
import com.bralevex.world.passsizephoto.activity.OrientationActivity;
import com.bralevex.world.passsizephoto.activity.ShareActivity;
import com.bralevex.world.passsizephoto.activity.StartActivity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * One callback object serves several hosts. The kind field records which constructor ran and
 * decides how target is cast. onNativeAdLoaded() needs kinds 2 to 5, and onComplete() needs kind 6. Any
 * other kind makes the cast throw ClassCastException.
 */
public final class NativeAdRenderer implements NativeAd.OnNativeAdLoadedListener, OnCompleteListener<ReviewInfo> {
  // selects which kind of target the callbacks work on, set by the constructor used
  public final int kind;
  /**
   * The concrete type depends on kind. Every callback casts it without checking.
   */
  public final Object target;


  public NativeAdRenderer(CropImageView source){
    this.kind = 1;
    this.target = source;
  }

  public NativeAdRenderer(CreationActivity creationActivity){
    this.kind = 2;
    this.target = creationActivity;
  }

  public NativeAdRenderer(CropActivity cropActivity){
    this.kind = 3;
    this.target = cropActivity;
  }

  public NativeAdRenderer(OrientationActivity target){
    this.kind = 4;
    this.target = target;
  }

  public NativeAdRenderer(ShareActivity target){
    this.kind = 5;
    this.target = target;
  }

  public NativeAdRenderer(StartActivity target){
    this.kind = 6;
    this.target = target;
  }

  /**

   * Inflates the unified ad layout, registers and fills each asset view, then puts the ad into the
   * host's container. A null asset hides its view. The icon uses GONE to give up its space. The
   * other assets use INVISIBLE, which keeps the layout fixed.
   */
  @Override
  public void onNativeAdLoaded(NativeAd nativeAd) {
    // Starts as INVISIBLE and becomes VISIBLE only when an advertiser is present. It is a local,
    // so each call starts fresh.
    int visibility = View.INVISIBLE;

    // Kinds 2, 3 and 4 have their own branches. Every other kind falls through to default and must
    // target a ShareActivity.
    switch (kind){
      case 2:
        CreationActivity creationActivity = (CreationActivity) target;
        LayoutInflater inflater = creationActivity.getLayoutInflater();
        // Inflated without a parent. It is attached to the container only after every asset is
        // bound.
        NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.ad_unified, null);
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        MediaContentBinder.bindMedia(nativeAd, mediaView);
        // Asset views are registered on the NativeAdView before setNativeAd, so the ad is bound
        // with its views already in place.
        MediaLayoutBinder.bindMediaAndHeadline(mediaView, android.widget.ImageView.ScaleType.CENTER_CROP, adView, mediaView, R.id.ad_headline);
        AssetViewBinder.bindAssetViews(adView, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon, R.id.ad_price);
        // bindSecondaryViews returns the headline view, so this TextView is the headline.
        TextView headlineView = (TextView) NativeViewsBinder.bindSecondaryViews(adView, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser);
        // bindBodyText writes getHeadline() into the headline and returns getBody(). That result decides
        // whether the body is shown.
        String bodyText = BodyTextBinder.bindBodyText(nativeAd, headlineView);
        if (bodyText == null) {
          adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
          // showBody returns the registered body view, which then receives the body text.
          TextView bodyView = (TextView) BodyViewBinder.showBody(adView, View.VISIBLE);
          bodyView.setText(nativeAd.getBody());
        }

        String ctaText = nativeAd.getCallToAction();
        if (ctaText == null) {
          adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
          Button ctaButton = (Button) CallToActionBinder.showCallToAction(adView, View.VISIBLE);
          ctaButton.setText(nativeAd.getCallToAction());
        }

        NativeAd.Image icon = nativeAd.getIcon();

        if(icon == null) {
          // GONE, unlike the other assets, removes the icon's space from the layout.
          adView.getIconView().setVisibility(View.GONE);
        } else {
          IconBinder.bindIcon((ImageView) adView.getIconView(), icon.getDrawable(), adView, View.VISIBLE);
        }

        String priceText = nativeAd.getPrice();
        if (priceText == null) {
          adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
          TextView priceTextView = (TextView) PriceBinder.showPrice(adView, View.VISIBLE);
          priceTextView.setText(nativeAd.getPrice());
        }
        String storeText = nativeAd.getStore();
        if (storeText == null) {
          adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
          TextView storeTextView = (TextView) StoreBinder.showStore(adView, View.VISIBLE);
          storeTextView.setText(nativeAd.getStore());
        }
        // A null rating hides the bar. RatingBinder unboxes getStarRating() again, so it must still be
        // non-null there.
        Double starRating = nativeAd.getStarRating();
        if (starRating == null) {
          adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
          RatingBinder.bindRating(nativeAd, (RatingBar) adView.getStarRatingView(), adView, View.VISIBLE);
        }
        String advertiserText = nativeAd.getAdvertiser();

        // Both branches end with the same advertiser view. Only the visibility differs.
        View advertiserView;
        if(advertiserText == null) {
          advertiserView = adView.getAdvertiserView();
        } else {
          TextView advertiserTextView = (TextView) adView.getAdvertiserView();
          advertiserTextView.setText(nativeAd.getAdvertiser());
          advertiserView = adView.getAdvertiserView();
          visibility = View.VISIBLE;
        }
        advertiserView.setVisibility(visibility);

        // Called last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
        // Clearing first keeps at most one ad in the container when this callback fires again.
        creationActivity.frameContainer.removeAllViews();
        creationActivity.frameContainer.addView(adView);
        break;
      // Same binding as the CreationActivity branch. Only the host and its container differ.
      case 3:
        CropActivity cropActivity = (CropActivity) target;
        LayoutInflater layoutInflater = cropActivity.getLayoutInflater();
        adView = (NativeAdView) layoutInflater.inflate(R.layout.ad_unified, null);
        MediaView media = adView.findViewById(R.id.ad_media);
        MediaContentBinder.bindMedia(nativeAd, media);
        MediaLayoutBinder.bindMediaAndHeadline(media, android.widget.ImageView.ScaleType.CENTER_CROP, adView, media, R.id.ad_headline);
        AssetViewBinder.bindAssetViews(adView, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon, R.id.ad_price);
        headlineView = (TextView) NativeViewsBinder.bindSecondaryViews(adView, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser);
        bodyText = BodyTextBinder.bindBodyText(nativeAd, headlineView);
        if (bodyText == null) {
          adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
          TextView bodyView = (TextView) BodyViewBinder.showBody(adView, View.VISIBLE);
          bodyView.setText(nativeAd.getBody());
        }

        ctaText = nativeAd.getCallToAction();
        if (ctaText == null) {
          adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
          Button ctaButton = (Button) CallToActionBinder.showCallToAction(adView, View.VISIBLE);
          ctaButton.setText(nativeAd.getCallToAction());
        }

        icon = nativeAd.getIcon();

        if(icon == null) {
          adView.getIconView().setVisibility(View.GONE);
        } else {
          IconBinder.bindIcon((ImageView) adView.getIconView(), icon.getDrawable(), adView, View.VISIBLE);
        }

        priceText = nativeAd.getPrice();
        if (priceText == null) {
          adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
          TextView priceTextView = (TextView) PriceBinder.showPrice(adView, View.VISIBLE);
          priceTextView.setText(nativeAd.getPrice());
        }
        storeText = nativeAd.getStore();
        if (storeText == null) {
          adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
          TextView storeTextView = (TextView) StoreBinder.showStore(adView, View.VISIBLE);
          storeTextView.setText(nativeAd.getStore());
        }
        starRating = nativeAd.getStarRating();
        if (starRating == null) {
          adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
          RatingBinder.bindRating(nativeAd, (RatingBar) adView.getStarRatingView(), adView, View.VISIBLE);
        }
        advertiserText = nativeAd.getAdvertiser();

        if(advertiserText == null) {
          advertiserView = adView.getAdvertiserView();
        } else {
          TextView advertiserTextView = (TextView) adView.getAdvertiserView();
          advertiserTextView.setText(nativeAd.getAdvertiser());
          advertiserView = adView.getAdvertiserView();
          visibility = View.VISIBLE;
        }
        advertiserView.setVisibility(visibility);

        adView.setNativeAd(nativeAd);
        cropActivity.adFrame.removeAllViews();
        cropActivity.adFrame.addView(adView);
        break;
      // Same binding again. Here the host is an OrientationActivity and the ad goes into its
      // adContainer.
      case 4:
        layoutInflater = ((OrientationActivity) target).getLayoutInflater();
        adView = (NativeAdView) layoutInflater.inflate(R.layout.ad_unified, null);
        media = adView.findViewById(R.id.ad_media);
        MediaContentBinder.bindMedia(nativeAd, media);
        MediaLayoutBinder.bindMediaAndHeadline(media, android.widget.ImageView.ScaleType.CENTER_CROP, adView, media, R.id.ad_headline);
        AssetViewBinder.bindAssetViews(adView, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon, R.id.ad_price);
        headlineView = (TextView) NativeViewsBinder.bindSecondaryViews(adView, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser);
        bodyText = BodyTextBinder.bindBodyText(nativeAd, headlineView);
        if (bodyText == null) {
          adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
          TextView bodyView = (TextView) BodyViewBinder.showBody(adView, View.VISIBLE);
          bodyView.setText(nativeAd.getBody());
        }

        ctaText = nativeAd.getCallToAction();
        if (ctaText == null) {
          adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
          Button ctaButton = (Button) CallToActionBinder.showCallToAction(adView, View.VISIBLE);
          ctaButton.setText(nativeAd.getCallToAction());
        }

        icon = nativeAd.getIcon();

        if(icon == null) {
          adView.getIconView().setVisibility(View.GONE);
        } else {
          IconBinder.bindIcon((ImageView) adView.getIconView(), icon.getDrawable(), adView, View.VISIBLE);
        }

        priceText = nativeAd.getPrice();
        if (priceText == null) {
          adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
          TextView priceTextView = (TextView) PriceBinder.showPrice(adView, View.VISIBLE);
          priceTextView.setText(nativeAd.getPrice());
        }
        storeText = nativeAd.getStore();
        if (storeText == null) {
          adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
          TextView storeTextView = (TextView) StoreBinder.showStore(adView, View.VISIBLE);
          storeTextView.setText(nativeAd.getStore());
        }
        starRating = nativeAd.getStarRating();
        if (starRating == null) {
          adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
          RatingBinder.bindRating(nativeAd, (RatingBar) adView.getStarRatingView(), adView, View.VISIBLE);
        }
        advertiserText = nativeAd.getAdvertiser();

        if(advertiserText == null) {
          advertiserView = adView.getAdvertiserView();
        } else {
          TextView advertiserTextView = (TextView) adView.getAdvertiserView();
          advertiserTextView.setText(nativeAd.getAdvertiser());
          advertiserView = adView.getAdvertiserView();
          visibility = View.VISIBLE;
        }
        advertiserView.setVisibility(visibility);

        adView.setNativeAd(nativeAd);
        ((OrientationActivity) target).adContainer.removeAllViews();
        ((OrientationActivity) target).adContainer.addView(adView);
        break;
      // Reached by kind 5 and by any kind without its own branch. Both are cast to ShareActivity.
      default:
        ShareActivity shareActivity = (ShareActivity) target;
        inflater = shareActivity.getLayoutInflater();
        adView = (NativeAdView) inflater.inflate(R.layout.ad_unified, null);
        mediaView = adView.findViewById(R.id.ad_media);
        MediaContentBinder.bindMedia(nativeAd, mediaView);
        MediaLayoutBinder.bindMediaAndHeadline(mediaView, android.widget.ImageView.ScaleType.CENTER_CROP, adView, mediaView, R.id.ad_headline);
        AssetViewBinder.bindAssetViews(adView, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon, R.id.ad_price);
        headlineView = (TextView) NativeViewsBinder.bindSecondaryViews(adView, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser);
        bodyText = BodyTextBinder.bindBodyText(nativeAd, headlineView);
        if (bodyText == null) {
          adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
          TextView bodyView = (TextView) BodyViewBinder.showBody(adView, View.VISIBLE);
          bodyView.setText(nativeAd.getBody());
        }

        ctaText = nativeAd.getCallToAction();
        if (ctaText == null) {
          adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
          Button ctaButton = (Button) CallToActionBinder.showCallToAction(adView, View.VISIBLE);
          ctaButton.setText(nativeAd.getCallToAction());
        }

        icon = nativeAd.getIcon();

        if(icon == null) {
          adView.getIconView().setVisibility(View.GONE);
        } else {
          IconBinder.bindIcon((ImageView) adView.getIconView(), icon.getDrawable(), adView, View.VISIBLE);
        }

        priceText = nativeAd.getPrice();
        if (priceText == null) {
          adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
          TextView priceTextView = (TextView) PriceBinder.showPrice(adView, View.VISIBLE);
          priceTextView.setText(nativeAd.getPrice());
        }
        storeText = nativeAd.getStore();
        if (storeText == null) {
          adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
          TextView storeTextView = (TextView) StoreBinder.showStore(adView, View.VISIBLE);
          storeTextView.setText(nativeAd.getStore());
        }
        starRating = nativeAd.getStarRating();
        if (starRating == null) {
          adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
          RatingBinder.bindRating(nativeAd, (RatingBar) adView.getStarRatingView(), adView, View.VISIBLE);
        }
        advertiserText = nativeAd.getAdvertiser();

        if(advertiserText == null) {
          advertiserView = adView.getAdvertiserView();
        } else {
          TextView advertiserTextView = (TextView) adView.getAdvertiserView();
          advertiserTextView.setText(nativeAd.getAdvertiser());
          advertiserView = adView.getAdvertiserView();
          visibility = View.VISIBLE;
        }
        advertiserView.setVisibility(visibility);

        adView.setNativeAd(nativeAd);
        shareActivity.adContainer.removeAllViews();
        shareActivity.adContainer.addView(adView);
        break;
    }
  }

  /**
   * Handles the review-info result for a StartActivity host. A failed task does nothing, so no
   * listener is attached.
   */
  @Override
  public void onComplete(Task<ReviewInfo> task) {
    StartActivity startActivity = (StartActivity) target;
    if (task.isSuccessful()) {
      ReviewInfo reviewInfo = task.getResult();
      // Both paths attach the same listener, so it runs whether or not a dialog was shown.
      startActivity.reviewManager.launchReviewFlow(startActivity, reviewInfo).addOnCompleteListener(new StartNativeAdListener(startActivity, 1));
    }
  }

}
