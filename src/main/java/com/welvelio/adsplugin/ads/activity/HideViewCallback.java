package com.welvelio.adsplugin.ads.activity;

import android.view.View;

import com.a.a.b.f.a;

/**
 * Only b() acts here; a() and c() are left empty.
 */
final class HideViewCallback implements a {
	private RecommendAdActivity activity;
	private View view;

	HideViewCallback(RecommendAdActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void b() {
		// GONE also frees the view's layout space, unlike INVISIBLE.
		view.setVisibility(View.GONE);
	}

	@Override
	public final void c() {
	}
}
