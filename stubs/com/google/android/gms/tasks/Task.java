// Stand-in for Google Play services' Task.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task {
    public abstract Task addOnSuccessListener(Executor executor, OnSuccessListener listener);
}
