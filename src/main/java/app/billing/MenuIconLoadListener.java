/*
 * Completes an on-demand load started by IconAnimator.setIconFromFile. It caches the composition
 * under its file name, so later requests skip loading, then sets it as the waiting menu item's
 * icon.
 */
package app.billing;

import android.view.MenuItem;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import kotlin.jvm.internal.Intrinsics;

public final class MenuIconLoadListener implements LottieListener<LottieComposition> {
	public final IconAnimator owner;
	public final String fileName;
	public final MenuItem menuItem;

	public MenuIconLoadListener(IconAnimator owner, String fileName, MenuItem menuItem) {
		this.owner = owner;
		this.fileName = fileName;
		this.menuItem = menuItem;
	}

	@Override
	public final void onResult(LottieComposition composition) {
		// A null composition throws here, before anything is cached.
		Intrinsics.checkNotNull(composition);
		Intrinsics.checkNotNullExpressionValue(composition, "composition!!");
		this.owner.compositionCache.put(this.fileName, composition);
		this.owner.applyComposition(this.menuItem, composition, null);
	}
}
