package app.billing;

import abexercises.absworkout.sixpack.abs.R;

import android.animation.Animator;
import android.content.Context;
import android.view.MenuItem;

import java.util.Map;

/**
 * Sets Lottie-style animated icons on menu items, tinted white. Each parsed composition is cached
 * under its asset file name so later requests apply it at once.
 */
public final class IconAnimator {
	public final Map<String, c.b.a.d> compositionCache;
	public final Context context;

	public static abstract class IconAnimationListener implements Animator.AnimatorListener {
	}

	public IconAnimator(Context mContext) {
		k.i.b.f.e(mContext, "mContext");
		this.context = mContext;
		this.compositionCache = new h.f.a<>();
		// Preloads six icons. Each listener adds its composition to the cache when loading
		// finishes. A request that arrives before then loads the file again.
		CompositionCacheListener playListener = new CompositionCacheListener(this, "play.json");
		c.b.a.f.b(this.context, "play.json").b(new c.b.a.e(playListener, null));
		CompositionCacheListener pauseListener = new CompositionCacheListener(this, "pause.json");
		c.b.a.f.b(this.context, "pause.json").b(new c.b.a.e(pauseListener, null));
		CompositionCacheListener restorePlusListener = new CompositionCacheListener(this, "restore+.json");
		c.b.a.f.b(this.context, "restore+.json").b(new c.b.a.e(restorePlusListener, null));
		CompositionCacheListener restoreMinusListener = new CompositionCacheListener(this, "restore-.json");
		c.b.a.f.b(this.context, "restore-.json").b(new c.b.a.e(restoreMinusListener, null));
		CompositionCacheListener adListener = new CompositionCacheListener(this, "ad.json");
		c.b.a.f.b(this.context, "ad.json").b(new c.b.a.e(adListener, null));
		CompositionCacheListener progressListener = new CompositionCacheListener(this, "progress.json");
		c.b.a.f.b(this.context, "progress.json").b(new c.b.a.e(progressListener, null));
	}

	public final void setIconFromFile(MenuItem menuItem, String str) {
		k.i.b.f.e(menuItem, "menuItem");
		k.i.b.f.e(str, "fileName");
		k.i.b.f.e(menuItem, "menuItem");
		k.i.b.f.e(str, "fileName");
		// A cache hit applies the icon at once. Otherwise the icon appears only when the
		// asynchronous load completes.
		if (this.compositionCache.containsKey(str)) {
			applyComposition(menuItem, this.compositionCache.get(str), null);
			return;
		}
		MenuIconLoadListener loadListener = new MenuIconLoadListener(this, str, menuItem);
		c.b.a.f.b(this.context, str).b(new c.b.a.e(loadListener, null));
	}

	public final void applyComposition(MenuItem menuItem, c.b.a.d composition, IconAnimationListener iconAnimationListener) {
		c.b.a.k_2 drawable = new c.b.a.k_2();
		drawable.l(composition);
		c.b.a.x colorFilter = new c.b.a.x(this.context.getResources().getColor(R.color.white));
		// The "**" key path matches every layer, so the whole icon takes the white color filter.
		c.b.a.b0.e keyPath = new c.b.a.b0.e("**");
		c.b.a.f0.c_2 valueCallback = new c.b.a.f0.c_2<>(colorFilter);
		drawable.a(keyPath, c.b.a.p.C, valueCallback);
		if (iconAnimationListener != null) {
			drawable.addAnimatorListener(iconAnimationListener);
		}
		menuItem.setIcon(drawable);
	}
}
