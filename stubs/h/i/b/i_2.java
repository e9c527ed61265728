// Bridge: androidx.core.app.NotificationCompat.Builder under the names R8 gave its members in the app.
// The code writes mColor, mPriority and mContentIntent as fields (j, g, f) and edits mNotification (m)
// directly; mNotification is package-private in the real builder, so m is a Notification of its own
// whose icon, defaults and flags a() passes on to the real builder and the built notification.
package h.i.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

public class i_2 extends NotificationCompat.Builder {
    /** mColor */
    public int j;
    /** mPriority */
    public int g;
    /** mContentIntent */
    public PendingIntent f;
    /** mNotification: icon, defaults and flags */
    public final Notification m = new Notification();

    public i_2(Context context, String channelId) {
        super(context, channelId);
    }

    /** setAutoCancel(boolean) */
    public i_2 b(boolean autoCancel) {
        setAutoCancel(autoCancel);
        return this;
    }

    /** setContentTitle(CharSequence) */
    public i_2 d(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    /** setContentText(CharSequence) */
    public i_2 c(CharSequence text) {
        setContentText(text);
        return this;
    }

    /** build() */
    public Notification a() {
        setColor(j);
        setPriority(g);
        setContentIntent(f);
        setSmallIcon(m.icon);
        setDefaults(m.defaults);
        Notification notification = build();
        notification.flags |= m.flags;
        return notification;
    }
}
