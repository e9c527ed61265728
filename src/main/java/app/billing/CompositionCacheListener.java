package app.billing;

import java.util.Map;

/**
 * Adds a preloaded composition to the owner's cache under its file name.
 */
public final class CompositionCacheListener implements c.b.a.t {
	public final IconAnimator owner;
	public final String fileName;

	public CompositionCacheListener(IconAnimator owner, String fileName) {
		this.owner = owner;
		this.fileName = fileName;
	}

	@Override
	public final void a(c.b.a.d composition) {
		// A failed load leaves no entry, so that file is loaded again on demand.
		if (composition != null) {
			Map<String, c.b.a.d> map = this.owner.compositionCache;
			String str = this.fileName;
			k.i.b.f.d(composition, "it");
			map.put(str, composition);
		}
	}
}
