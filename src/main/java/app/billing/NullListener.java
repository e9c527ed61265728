/*
 * A Listener implementation with no members of its own, shared through a single INSTANCE.
 */
package app.billing;

import app.library.core.api.Listener;

public final class NullListener implements Listener {

    public static final NullListener INSTANCE = new NullListener();

}
