/*
 * Callback that is handed a View through its one method.
 */
package app.ads.nativeview;

import android.view.View;

public interface ViewConsumer {
    void onView(View view);
}
