// Stand-in for skin-support: keeps the registered skin loaders, loads a skin by name off the main thread and records which skin is in use (no resource swapping).
package skin.support;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public class SkinCompatManager {
    /** Told on the caller's thread when loading starts, and on the main thread how it ended. */
    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    /** One way of finding a skin, chosen by its type number. */
    public interface SkinLoaderStrategy {
        /** Runs off the main thread; returns the name of the skin now in use, or null when it cannot be loaded. */
        String loadSkinInBackground(Context context, String skinName);

        int getType();
    }

    private static volatile SkinCompatManager instance;

    private final SparseArray<SkinLoaderStrategy> strategies = new SparseArray<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context appContext;
    private volatile String curSkinName = "";

    private SkinCompatManager() {
    }

    public static SkinCompatManager getInstance() {
        if (instance == null) {
            synchronized (SkinCompatManager.class) {
                if (instance == null) {
                    instance = new SkinCompatManager();
                }
            }
        }
        return instance;
    }

    public static SkinCompatManager init(Context context) {
        SkinCompatManager manager = getInstance();
        manager.appContext = context.getApplicationContext();
        return manager;
    }

    public static SkinCompatManager withoutActivity(Application application) {
        return init(application);
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        strategies.put(strategy.getType(), strategy);
        return this;
    }

    /** The skin loaded last, or "" for the default theme. */
    public String getCurSkinName() {
        return curSkinName;
    }

    public void restoreDefaultTheme() {
        curSkinName = "";
    }

    public void loadSkin(final String skinName, final SkinLoaderListener listener, int strategyType) {
        if (listener != null) {
            listener.onStart();
        }
        final SkinLoaderStrategy strategy = strategies.get(strategyType);
        final Context context = appContext;
        if (context == null) {
            fail(listener, "SkinCompatManager has not been initialised");
            return;
        }
        if (strategy == null) {
            fail(listener, "No skin loader registered for type " + strategyType);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String loaded;
                try {
                    loaded = strategy.loadSkinInBackground(context, skinName);
                } catch (RuntimeException e) {
                    fail(listener, "Loading skin " + skinName + " failed: " + e);
                    return;
                }
                if (loaded == null) {
                    fail(listener, "Skin " + skinName + " could not be loaded");
                    return;
                }
                curSkinName = loaded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });
            }
        }, "skin-loader").start();
    }

    private void fail(final SkinLoaderListener listener, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(message);
                }
            }
        });
    }
}
