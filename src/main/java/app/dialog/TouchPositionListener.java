/*
 * Stores where the touched view sits on screen into the photo dialog's touchPoint.
 */
package app.dialog;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

public final class TouchPositionListener implements View.OnTouchListener {
    public final PhotoDialogFragment photoDialog;

    public TouchPositionListener(PhotoDialogFragment photoDialog) {
        this.photoDialog = photoDialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The position is taken once, at the start of each gesture.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int[] location = {0, 0};
            view.getLocationOnScreen(location);
            // This is the view's top-left corner on screen, not the finger's position.
            photoDialog.touchPoint = new Point(location[0], location[1]);
        }
        // Returning false leaves the event unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }
}
