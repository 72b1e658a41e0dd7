package com.welvelio.adsplugin.ads.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.ads.AdConfig;
import com.welvelio.adsplugin.ads.AdType;
import com.welvelio.adsplugin.download.DownloadReporter;
import com.welvelio.adsplugin.utils.ImageLoaders;
import com.welvelio.adsplugin.utils.ServiceUtils;
import com.welvelio.adsplugin.views.VideoPlayer;

/**
 * Full-screen recommend ad (type 13): icon, scrolling title, body, image and a button that opens
 * the click URL. When the item has media, it is downloaded and then played in mediaView in place
 * of the card.
 */
public class RecommendAdActivity extends Activity implements View.OnClickListener {
    private static AdConfig.AdItem adItem;
    private AdConfig.AdItem item;
    VideoPlayer mediaView;

    /**
     * This always returns true; the item waits in a static field until onCreate copies it.
     */
    public static boolean show(Context ctx, AdConfig.AdItem item) {
        adItem = item;
        ServiceUtils.startActivity(ctx, new Intent(ctx, RecommendAdActivity.class));
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_activity);
        // The item is copied so the card and clicks keep it if show() runs again.
        item = adItem;
        View progress = findViewById(R.id.recommend_progress);
        ImageView icon = findViewById(R.id.recommend_icon);
        TextView title = findViewById(R.id.recommend_title);
        TextView body = findViewById(R.id.recommend_body);
        ImageView image = findViewById(R.id.recommend_image);
        TextView button = findViewById(R.id.recommend_button);
        mediaView = findViewById(R.id.recommend_media);

        title.setText(item.title);
        body.setText(item.body);
        button.setOnClickListener(this);
        ImageLoader loader = ImageLoaders.with(this);
        loader.displayImage(item.iconUrl, icon);
        // The wheel stays until the image is shown.
        loader.displayImage(item.imageUrl, image, new HideViewCallback(this, progress));
        // A null or empty mediaUrl skips the download, and the card stays.
        if (!TextUtils.isEmpty(item.mediaUrl)) {
            DownloadReporter.getInstance(this).download(item.mediaUrl,
                    new RecommendAdBinder(this, progress, icon, title, body, image, button));
        }
        // The open is reported at position 0 through the helper's inner listener, and onDestroy
        // sends the matching close.
        AdAppHelper.getInstance(this).getInnerListener().onAdOpen(AdType.Recommend, 0);
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.clickUrl));
            // NEW_TASK opens the viewer in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdAppHelper.getInstance(this).getInnerListener().onAdClosed(AdType.Recommend, 0);
    }
}
