// Bridge: androidx.core.app.NotificationManagerCompat (its constructor is private, so this wraps from(Context)).
package h.i.b;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class k_2 {
    public final NotificationManagerCompat manager;

    public k_2(Context context) {
        manager = NotificationManagerCompat.from(context);
    }

    /** notify(int, Notification) */
    public void a(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
