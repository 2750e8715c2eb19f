/*
 * Keeps one shared instance holding a logout callback for UI code, and declares two callback
 * interfaces extending EfunCallBack, each with a no-argument callback method.
 */
package com.talnora.os.uicallback;

import com.talnora.core.callback.EfunCallBack;

public class EfunUICallBack {

    public static EfunUICallBack efunUICallBack;


    public interface EfunUiCancelCallback extends EfunCallBack {
        void callback();
    }

    private EfunUiLogoutCallBack efunUiLogoutCallBack;

    public EfunUiLogoutCallBack getEfunUiLogoutCallBack() {
        return efunUiLogoutCallBack;
    }

    public void setEfunUiLogoutCallBack(EfunUiLogoutCallBack efunUiLogoutCallBack) {
        this.efunUiLogoutCallBack = efunUiLogoutCallBack;
    }

    public interface EfunUiLogoutCallBack extends EfunCallBack {
        void callback();
    }


    /**
     * Builds the instance on the first call; later calls return the same object unless the public
     * field is reassigned or set to null.
     */
    public static EfunUICallBack getInstance() {
        if (efunUICallBack == null) {
            efunUICallBack = new EfunUICallBack();
            return efunUICallBack;
        }
        else {
            return efunUICallBack;
        }
    }
}
