/*
 * Starts an SDK payment on each click, building new pay parameters and a new pay callback from
 * YYHTestMain every time.
 */
package com.telmevia.sdk;

import android.view.View;

final class PayClickListener implements View.OnClickListener {
    private YYHTestMain main;

    PayClickListener(YYHTestMain ytm) {
        this.main = ytm;
    }

    public final void onClick(View v) {
        YYHSDKAPI.pay(this.main.activity, this.main.createPayParam(), this.main.createPayCallback());
    }
}
