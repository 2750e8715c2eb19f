package com.talnora.core.callback;

import android.os.Bundle;

/** Result of a payment. */
public interface EfunPayCallBack {

    void onPaySuccess(Bundle bundle);

    void onPayFailure(Bundle bundle);
}
