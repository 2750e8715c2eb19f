/*
 * Links an app to GamePadService for the whole process. setListener starts and binds the service,
 * and once connected this class registers a binder callback under the app's package name. Incoming
 * controller events become tasks that call whichever ControllerListener is current when they run.
 * Query and vibration calls go straight to the bound IPadCommand and return null or false while no
 * connection exists. Pausing any Activity removes the listener and unbinds, so callers must set
 * the listener again to keep receiving events.
 */
package com.obvotor.pad;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.obvotor.pad.server.GamePadService;

public class PadServiceBinder {
    private ControllerListener listener = null;
    private IPadCallback.Stub callback = new IPadCallback.Stub() {
        // Binder callbacks arrive on a binder thread. If a handler was given, the event is posted
        // to its thread. Without one, the listener runs on the binder thread. handler and listener
        // are read once into locals, since removeListener may clear them on another thread.
        public void onKeyEvent(PadKeyEvent keyEvent) throws RemoteException {
            KeyEventTask task = new KeyEventTask(keyEvent);
            Handler h = handler;
            if (h != null) {
                h.post(task);
            } else {
                task.run();
            }

        }

        public void onMotionEvent(PadMotionEvent motionEvent) throws RemoteException {
            MotionEventTask task = new MotionEventTask(motionEvent);
            Handler h = handler;
            if (h != null) {
                h.post(task);
            } else {
                task.run();
            }

        }

        public void onSensorEvent(PadSensorEvent sensorEvent) throws RemoteException {
            SensorEventTask task = new SensorEventTask(sensorEvent);
            Handler h = handler;
            if (h != null) {
                h.post(task);
            } else {
                task.run();
            }

        }

        public void onStateEvent(PadStateEvent stateEvent) throws RemoteException {
            StateEventTask task = new StateEventTask(stateEvent);
            Handler h = handler;
            if (h != null) {
                h.post(task);
            } else {
                task.run();
            }

        }
    };
    private Context context = null;
    private Handler handler = null;
    private IPadCommand padCommand = null;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;
    private Intent intent;
    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully built
     * object.
     */
    static volatile PadServiceBinder instance = null;

    private PadServiceBinder(Context context) {
        // Only the application context is kept, so the singleton holds no Activity; this context
        // is later cast to Application to register lifecycle callbacks.
        this.context = context.getApplicationContext();
    }

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface turns the binder into an IPadCommand. A failed registerCallback is only
            // logged, which leaves padCommand set while no events arrive.
            padCommand = IPadCommand.Stub.asInterface(service);
            if (padCommand != null) {
                try {
                    padCommand.registerCallback(callback, PadServiceBinder.this.context.getPackageName());
                } catch (Exception e) {
                    Log.e("PadServiceBinder", "registerCallback fail: " + e.toString());
                }
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Until onServiceConnected runs again, getPadList returns null and isKeysDown and
            // setVibrate return false.
            padCommand = null;
        }
    };

    /**
     * Starting the service before binding keeps it running after removeListener unbinds, under
     * Android's rules for started services. Errors here are only printed.
     */
    private void startAndBindService() {
        intent = new Intent(context, GamePadService.class);
        if (intent != null) {
            try {
                context.startService(intent);
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the first call's context is kept; later calls return the same instance whatever context
     * they pass.
     */
    public static PadServiceBinder getInstance(Context context) {
        if (instance == null) {
            synchronized (PadServiceBinder.class) {
                if (instance == null) {
                    instance = new PadServiceBinder(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null both when no service is connected and when the remote call throws, so callers
     * must treat null as no information.
     */
    public PadInfo[] getPadList() {
        try {
            if (padCommand != null) {
                return padCommand.getPadList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isKeysDown(int controllerID, int[] keyCodes) {
        try {
            if (padCommand != null) {
                return padCommand.isKeysDown(controllerID, keyCodes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean ota(String mac, byte[] data) {
        return false;
    }

    /**
     * Does nothing unless a listener is set. Clearing listener and handler first means tasks
     * already posted find no listener and drop their events. After that the callback is
     * unregistered if connected, and the service is unbound.
     */
    public void removeListener() {
        if (listener != null) {
            listener = null;
            handler = null;
            try {
                if (padCommand != null) {
                    padCommand.unRegisterCallback(callback, context.getPackageName());
                }
                context.unbindService(connection);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public boolean setHidMode(boolean bHid) {
        return false;
    }

    /**
     * The lifecycle callback object is built once and registered on each call; the first Activity
     * pause unregisters it and removes the listener. The service is started and bound, and handler
     * and listener replaced, only when a different listener is passed. Passing the same listener
     * again therefore keeps the old handler, and a null handler makes events run on binder
     * threads.
     */
    @TargetApi(14)
    public void setListener(ControllerListener listener, Handler handler) {
        if (Build.VERSION.SDK_INT >= 14) {
            if (lifecycleCallbacks == null) {
                lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    public void onActivityDestroyed(Activity activity) {
                    }

                    public void onActivityPaused(Activity activity) {
                        ((Application) PadServiceBinder.this.context).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                        PadServiceBinder.this.removeListener();
                    }

                    public void onActivityResumed(Activity activity) {
                    }

                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    public void onActivityStarted(Activity activity) {
                    }

                    public void onActivityStopped(Activity activity) {
                    }
                };
            }
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        if (this.listener != listener) {
            startAndBindService();
            this.handler = handler;
            this.listener = listener;
        }

    }

    public boolean setMode(String mac, byte Mode) {
        return false;
    }

    public boolean setName(String mac, byte[] Name) {
        return false;
    }

    public boolean setVibrate(int controllerID, float leftVibrate, float rightVibrate) {
        try {
            if (padCommand != null) {
                return padCommand.setVibrate(controllerID, leftVibrate, rightVibrate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    class SensorEventTask implements Runnable {
        final PadSensorEvent sensorEvent;

        public SensorEventTask(PadSensorEvent sensorEvent) {
            this.sensorEvent = sensorEvent;
        }

        @Override
        public void run() {
            // The listener is read when the task runs, not when it was posted, so an event queued
            // before removeListener is dropped.
            ControllerListener listener = PadServiceBinder.this.listener;
            if (listener != null) {
                listener.onSensorEvent(sensorEvent);
            }
        }
    }

    class MotionEventTask implements Runnable {
        final PadMotionEvent motionEvent;

        public MotionEventTask(PadMotionEvent motionEvent) {
            this.motionEvent = motionEvent;
        }

        @Override
        public void run() {
            ControllerListener listener = PadServiceBinder.this.listener;
            if (listener != null) {
                // Only key codes 200 and 201 are dispatched, to onLeftStick and onRightStick with
                // the event's x and y; other motion events are dropped.
                if (motionEvent.getKeyCode() == 200) {
                    listener.onLeftStick(motionEvent.getX(), motionEvent.getY(), motionEvent);
                } else if (motionEvent.getKeyCode() == 201) {
                    listener.onRightStick(motionEvent.getX(), motionEvent.getY(), motionEvent);
                }
            }
        }
    }

    class KeyEventTask implements Runnable {
        final PadKeyEvent keyEvent;

        public KeyEventTask(PadKeyEvent keyEvent) {
            this.keyEvent = keyEvent;
        }

        @Override
        public void run() {
            ControllerListener listener = PadServiceBinder.this.listener;
            if (listener != null) {
                // Action 0 calls onKeyDown, 1 calls onKeyUp and -1 calls onKeyPressure with the
                // event's pressure; any other action is ignored.
                if (keyEvent.getAction() == 0) {
                    listener.onKeyDown(keyEvent.getKeyCode(), keyEvent);
                } else if (keyEvent.getAction() == 1) {
                    listener.onKeyUp(keyEvent.getKeyCode(), keyEvent);
                } else if (keyEvent.getAction() == -1) {
                    listener.onKeyPressure(keyEvent.getKeyCode(), keyEvent.getPressure(), keyEvent);
                }
            }
        }
    }

    class StateEventTask implements Runnable {
        final PadStateEvent stateEvent;

        public StateEventTask(PadStateEvent stateEvent) {
            this.stateEvent = stateEvent;
        }

        @Override
        public void run() {
            ControllerListener listener = PadServiceBinder.this.listener;
            if (listener != null) {
                listener.onStateEvent(stateEvent);
            }
        }
    }
}
