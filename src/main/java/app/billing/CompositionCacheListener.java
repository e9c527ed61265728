/*
 * Receives the result of an asynchronous Lottie asset load and stores the composition in the
 * owning IconAnimator's cache under its file name. A null result leaves the cache unchanged.
 */
package app.billing;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import kotlin.jvm.internal.Intrinsics;

public final class CompositionCacheListener implements LottieListener<LottieComposition> {
	public final IconAnimator owner;
	public final String fileName;

	public CompositionCacheListener(IconAnimator owner, String fileName) {
		this.owner = owner;
		this.fileName = fileName;
	}

	@Override
	public final void onResult(LottieComposition composition) {
		if (composition != null) {
			Intrinsics.checkNotNullExpressionValue(composition, "it");
			this.owner.compositionCache.put(this.fileName, composition);
		}
	}
}
