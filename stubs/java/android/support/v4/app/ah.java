/*
 * Stand-in for the support library's notification builder (NotificationCompat.Builder) under the obfuscated
 * name android.support.v4.app.ah by which the app calls it. It wraps android.app.Notification.Builder and has
 * only the members the app calls: a(int) small icon, a/b/c(CharSequence) title, text and ticker,
 * a(PendingIntent) content intent, a(boolean) auto-cancel, a() build.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class ah {

    private final Notification.Builder builder;

    public ah(Context context) {
        builder = new Notification.Builder(context);
    }

    public ah a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public ah a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public ah b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public ah c(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public ah a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public ah a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
