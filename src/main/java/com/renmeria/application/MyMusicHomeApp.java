/*
 * Application singleton: the constructor publishes the instance before onCreate, and onCreate sets
 * up Fresco, ImageLoader, preferences, connectivity monitoring, the Dagger component and push
 * registration in turn.
 */
package com.renmeria.application;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renmeria.main.pitch.di.AppComponent;
import com.renmeria.main.pitch.di.AppModule;
import com.renmeria.main.pitch.di.DaggerAppComponent;
import com.renmeria.network2.ConnectivityMonitor;
import com.renmeria.preferences.AppPreferences;
import com.renmeria.youmeng.PushManager;

public class MyMusicHomeApp extends Application {

    /**
     * Set in the constructor, so the utility classes that capture it in their static
     * initialisers see it whenever they are first loaded.
     */
    private static MyMusicHomeApp instance;

    private ConnectivityMonitor connectivityMonitor;
    private AppComponent appComponent;

    public MyMusicHomeApp() {
        instance = this;
    }

    public static MyMusicHomeApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco and ImageLoader are separate image libraries, and each needs its own init before
        // first use.
        Fresco.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        AppPreferences.getInstance().setContext(this);
        // Both the monitor and the component are created here, so their getters return null until
        // onCreate has run.
        connectivityMonitor = new ConnectivityMonitor(this);
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        PushManager.register(this);
    }

    public ConnectivityMonitor getConnectivityMonitor() {
        return connectivityMonitor;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
