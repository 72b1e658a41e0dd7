/*
 * Listens to an image load through Universal Image Loader and hides the view it was built with
 * once the image finishes loading, so on failure or cancellation that view keeps its current
 * visibility.
 */
package com.welvelio.adsplugin.ads.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Only onLoadingComplete acts here; the other callbacks are left empty.
 */
final class HideViewCallback implements ImageLoadingListener {
	private RecommendAdActivity activity;
	/**
	 * This view is hidden on success, and it is separate from the imageView that the loader passes
	 * to each callback.
	 */
	private View view;

	HideViewCallback(RecommendAdActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View imageView) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
		view.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View imageView, FailReason failReason) {
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View imageView) {
	}
}
