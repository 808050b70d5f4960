package com.dalrera.labox;

import android.app.Application;

/**
 * The application that tests run in (robolectric.properties): LaBoxApplication's own constructor
 * never returns while the hidden layer has no keys, so tests begin behind it, with the app's
 * context where LaBoxApplication.onCreate leaves it.
 */
public class BehindStartApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            java.lang.reflect.Field context = LaBoxApplication.class.getDeclaredField("sInstance");
            context.setAccessible(true);
            context.set(null, getApplicationContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
