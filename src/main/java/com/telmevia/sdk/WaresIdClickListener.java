/*
 * Moves YYHTestMain's product id forward on each click and shows the new value on its button.
 */
package com.telmevia.sdk;

import android.view.View;

final class WaresIdClickListener implements View.OnClickListener {
    private YYHTestMain main;

    WaresIdClickListener(YYHTestMain ytm) {
        this.main = ytm;
    }

    public final void onClick(View v) {
        // Cycle the ware id through 1..6
        this.main.waresid++;
        // Wraps around after six, so a click at 6 goes to 7 and is then reset to 1.
        if (this.main.waresid > 6) {
            this.main.waresid = 1;
        }
        this.main.wareIdButton.setText("商品ID = " + this.main.waresid + "（点我修改）");
    }
}
