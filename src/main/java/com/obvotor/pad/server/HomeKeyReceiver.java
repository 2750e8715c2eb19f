/*
 * Turns system broadcasts into service actions. A home-key press closes system dialogs and becomes
 * a Home intent to GamePadService, and the package-tagged stop broadcast stops this app's service
 * when it came from a different package.
 */
package com.obvotor.pad.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvotor.pad.util.LogUtil;

public class HomeKeyReceiver extends BroadcastReceiver {
    
    private final String reasonExtra = "reason";
    private final String homeKeyReason = "homekey";
    private final String recentAppsReason = "recentapps";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Intent serviceIntent = new Intent(context, GamePadService.class);
        // The reason extra tells a home-key press from recent apps; recent apps is only logged,
        // and any other reason or a missing one is ignored.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            action = intent.getStringExtra(reasonExtra);
            if (action != null) {
                if (action.equals(homeKeyReason)) {
                    LogUtil.debug("PadHomeKeyReceiver", "按下HOME键");
                    serviceIntent.setAction("com.obvotor.pad.server.PadService.Home");
                    context.startService(serviceIntent);
                    return;
                } else if (action.equals(recentAppsReason)) {
                    LogUtil.debug("PadHomeKeyReceiver", "按下RECENT_APPS键");
                    return;
                } else {
                    return;
                }
            }
            return;
        } else if (action.equals("com.obvotor.pad.server.PadService.Stop")) {
            action = intent.getStringExtra("PACKAGE_NAME");
            // A stop broadcast sent by this same package is ignored, so a service's own startup
            // broadcast never stops that service.
            if (!context.getApplicationContext().getPackageName().equals(action)) {
                context.stopService(serviceIntent);
                return;
            } else {
                return;
            }
        } else {
            return;
        }
    }
}
