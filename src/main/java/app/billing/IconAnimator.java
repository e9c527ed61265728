/*
 * Turns Lottie animation assets into white-tinted menu icons and caches each loaded composition by
 * asset file name. The constructor starts asynchronous loads of six assets, and their
 * CompositionCacheListener callbacks fill the cache. setIconFromFile applies a cached composition
 * at once. On a cache miss it starts a load whose MenuIconLoadListener caches the result and then
 * applies it. applyComposition builds a new drawable on each call, so cached compositions are
 * shared but drawables are not.
 */
package app.billing;

import abexercises.absworkout.sixpack.abs.R;

import android.animation.Animator;
import android.content.Context;
import android.view.MenuItem;

import java.util.Map;
import androidx.collection.ArrayMap;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import kotlin.jvm.internal.Intrinsics;

public final class IconAnimator {
	public final Map<String, LottieComposition> compositionCache;
	public final Context context;

	public static abstract class IconAnimationListener implements Animator.AnimatorListener {
	}

	public IconAnimator(Context context) {
		Intrinsics.checkNotNullParameter(context, "mContext");
		this.context = context;
		this.compositionCache = new ArrayMap<>();
		// Preloading lets a later setIconFromFile for these names hit the cache once its load has
		// finished. A request made before then takes the load path instead.
		LottieCompositionFactory.fromAsset(this.context, "play.json").addListener(new CompositionCacheListener(this, "play.json"));
		LottieCompositionFactory.fromAsset(this.context, "pause.json").addListener(new CompositionCacheListener(this, "pause.json"));
		LottieCompositionFactory.fromAsset(this.context, "restore+.json").addListener(new CompositionCacheListener(this, "restore+.json"));
		LottieCompositionFactory.fromAsset(this.context, "restore-.json").addListener(new CompositionCacheListener(this, "restore-.json"));
		LottieCompositionFactory.fromAsset(this.context, "ad.json").addListener(new CompositionCacheListener(this, "ad.json"));
		LottieCompositionFactory.fromAsset(this.context, "progress.json").addListener(new CompositionCacheListener(this, "progress.json"));
	}

	public final void setIconFromFile(MenuItem menuItem, String fileName) {
		Intrinsics.checkNotNullParameter(menuItem, "menuItem");
		Intrinsics.checkNotNullParameter(fileName, "fileName");
		if (this.compositionCache.containsKey(fileName)) {
			applyComposition(menuItem, this.compositionCache.get(fileName), null);
			return;
		}
		LottieCompositionFactory.fromAsset(this.context, fileName).addListener(new MenuIconLoadListener(this, fileName, menuItem));
	}

	public final void applyComposition(MenuItem menuItem, LottieComposition composition, IconAnimationListener iconAnimationListener) {
		LottieDrawable drawable = new LottieDrawable();
		drawable.setComposition(composition);
		SimpleColorFilter colorFilter = new SimpleColorFilter(this.context.getResources().getColor(R.color.white));
		// The ** key path matches every layer, so the white filter recolours the whole animation.
		KeyPath keyPath = new KeyPath("**");
		LottieValueCallback valueCallback = new LottieValueCallback<>(colorFilter);
		drawable.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, valueCallback);
		if (iconAnimationListener != null) {
			drawable.addAnimatorListener(iconAnimationListener);
		}
		menuItem.setIcon(drawable);
	}
}
