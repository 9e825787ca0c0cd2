package cn.belvelix.xiyin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.app.Application;
import android.content.Context;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.StubServer;

/** Drives the app the way a user does, under Robolectric: start, wait, tap, follow started screens. */
public final class Screens {
    private Screens() {}

    /** Starts the backend stand-in once per JVM and points the app's configuration address at it. */
    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("xiyin.config.url", server.baseUrl() + "/config.json");
        }
        return server;
    }

    private static StubServer server;

    /** The launcher activity, with the storage permission granted as a user would. */
    public static Activity launch(Class<? extends Activity> launcher) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device's proximity sensor: near below its 5 cm range
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5f);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(proximity);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return Robolectric.buildActivity(launcher).setup().get();
    }

    /** Runs the main looper, letting background work finish, until the condition holds. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    /** The next activity the app started, created and shown. */
    public static Activity followStarted(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        if (!waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, millis)) return null;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return Robolectric.buildActivity(cls, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The host's part for alarms: Robolectric records the alarms the app sets and sends none. Each
     * alarm due by the given wall-clock time goes off, as Android sends it when the clock gets there:
     * the alarm is removed and its broadcast reaches the manifest's receiver that it names.
     */
    public static int alarmsGoOff(long wallClockMillis) {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        int sent = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadowOf(manager).getScheduledAlarms())) {
            if (alarm.getTriggerAtMs() <= wallClockMillis) {
                manager.cancel(alarm.operation);
                Intent intent = shadowOf(alarm.operation).getSavedIntent();
                try {
                    ((BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).getDeclaredConstructor().newInstance())
                            .onReceive(app, intent);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                sent++;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return sent;
    }

    /** A reading of the device's proximity sensor, in centimetres, sent to the app's listeners. */
    public static void proximity(float centimetres) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY)).setValues(new float[] {centimetres}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device lying face down: gravity along -z, sent to the app's accelerometer listeners. */
    public static void faceDown() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0f, 0f, -9.8f}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view under root that matches. */
    public static View find(View root, Predicate<View> match) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View findId(Activity activity, String idName) {
        return find(activity.getWindow().getDecorView(), v -> idName.equals(idName(v)));
    }

    public static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The shown views, one a line: class, id and text. */
    public static String tree(View v) {
        StringBuilder out = new StringBuilder();
        tree(v, "", out);
        return out.toString();
    }

    private static void tree(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(v.getClass().getSimpleName());
        String id = idName(v);
        if (id != null) out.append(" #").append(id);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.append(" \"").append(((TextView) v).getText().toString().replace('\n', ' ')).append('"');
        out.append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tree(((ViewGroup) v).getChildAt(i), indent + "  ", out);
    }

    /** Draws a window's root view (an activity's or a dialog's) into a PNG file. */
    public static void png(View root, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The host's part for services (robolectric.properties names it): what Android does and Robolectric
     * does not. A service of the manifest, named or found by its intent filter, is created once, when the
     * app first starts or binds it; a start runs its onStartCommand, a bind hands its onBind binder to the
     * app's ServiceConnection (Robolectric still records both).
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class HostServices extends ShadowContextImpl {
        private static Application app;
        private static final Map<ComponentName, Service> created = new HashMap<>();
        private static final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();
        private static int startId;

        private static Service service(Intent intent) {
            Application now = RuntimeEnvironment.getApplication();
            if (app != now) {
                app = now;
                created.clear();
                binders.clear();
            }
            ComponentName name = intent.getComponent() != null ? intent.getComponent()
                    : now.getPackageManager().resolveService(intent, 0).serviceInfo.getComponentName();
            Service service = created.get(name);
            if (service == null) {
                try {
                    Class<? extends Service> cls = Class.forName(name.getClassName()).asSubclass(Service.class);
                    service = Robolectric.buildService(cls, intent).create().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                created.put(name, service);
            }
            return service;
        }

        @Implementation
        protected ComponentName startService(Intent intent) {
            ComponentName name = super.startService(intent);
            new Handler(Looper.getMainLooper()).post(() -> service(intent).onStartCommand(intent, 0, ++startId));
            return name;
        }

        @Implementation
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            if (!Looper.getMainLooper().isCurrentThread()) // the service is created and bound on the main thread
                return new Handler(Looper.getMainLooper()).post(() -> bindService(intent, connection, flags));
            IBinder binder = binders.computeIfAbsent(new Intent.FilterComparison(intent), k -> service(intent).onBind(intent));
            shadowOf(RuntimeEnvironment.getApplication())
                    .setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
            return super.bindService(intent, connection, flags);
        }
    }
}
