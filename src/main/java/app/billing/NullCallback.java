/*
 * A Callback implementation with no members of its own, shared through a single INSTANCE.
 */
package app.billing;

import app.library.core.api.Callback;

public final class NullCallback implements Callback {

    public static final NullCallback INSTANCE = new NullCallback();
}
