/*
 * Receives the payment status, message and inner order id from the SDK.
 */
package com.telmevia.sdk;

final class PayListener implements PayCallback {
    PayListener(YYHTestMain ytm) {
    }

    @Override
    public final void onPayResult(int payStatus, String message, String innerOrderId) {
    }
}
