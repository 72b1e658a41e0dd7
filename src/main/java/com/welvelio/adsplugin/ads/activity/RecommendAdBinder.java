/*
 * Reacts to a download change for an ad item by swapping the recommend-ad screen from its static
 * layout to the activity's media view. The container and each static widget are given at
 * construction. On each change, all six are hidden, the media view is shown and then pointed at
 * the item's media URL. Any exception during the swap is caught and ignored, so the views stay in
 * whatever state they had reached.
 */
package com.welvelio.adsplugin.ads.activity;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelio.adsplugin.download.model.AdItem;
import com.welvelio.adsplugin.download.callback.DownloadListener;

final class RecommendAdBinder implements DownloadListener {
    private RecommendAdActivity activity;
    private View view;
    private ImageView iconView;
    private TextView titleView;
    private TextView bodyView;
    private ImageView imageView;
    private TextView buttonView;

    RecommendAdBinder(RecommendAdActivity activity, View view, ImageView icon, TextView title, TextView body, ImageView image,
                TextView button) {
        this.activity = activity;
        this.view = view;
        this.iconView = icon;
        this.titleView = title;
        this.bodyView = body;
        this.imageView = image;
        this.buttonView = button;
    }

    @Override
    public final void onDownloadChanged(AdItem item) {
        try {
            // Hide the regular ad views and show the item's media instead
            this.view.setVisibility(View.GONE);
            this.iconView.setVisibility(View.GONE);
            this.titleView.setVisibility(View.GONE);
            this.bodyView.setVisibility(View.GONE);
            this.imageView.setVisibility(View.GONE);
            this.buttonView.setVisibility(View.GONE);
            this.activity.mediaView.setVisibility(View.VISIBLE);
            // Uri.parse throws on a null URL. This runs after the media view has already been made
            // visible.
            this.activity.mediaView.setMediaUri(Uri.parse(item.getMediaUrl()));
        } catch (Exception ex) {
        }
    }
}
