/*
 * Gets one pay answer: status, message and the framework's order id.
 */
package com.telmevia.sdk;

public interface PayCallback {
    void onPayResult(int payStatus, String message, String innerOrderId);
}
