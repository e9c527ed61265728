package app.billing;

import android.view.MenuItem;

import java.util.Map;

/**
 * On load, caches the composition under its file name, then sets it as the menu item's icon.
 */
public final class MenuIconLoadListener implements c.b.a.t {
	public final IconAnimator owner;
	public final String fileName;
	public final MenuItem menuItem;

	public MenuIconLoadListener(IconAnimator owner, String fileName, MenuItem menuItem) {
		this.owner = owner;
		this.fileName = fileName;
		this.menuItem = menuItem;
	}

	@Override
	public final void a(c.b.a.d composition) {
		Map<String, c.b.a.d> map = this.owner.compositionCache;
		String str = this.fileName;
		k.i.b.f.c(composition);
		k.i.b.f.d(composition, "composition!!");
		// Cached before applying, so later requests for this file skip loading.
		map.put(str, composition);
		this.owner.applyComposition(this.menuItem, composition, null);
	}
}
