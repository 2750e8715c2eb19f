package com.u8.sdk;

/**
 * Result of a payment (IU8SDKListener.onPayResult).
 */
public class PayResult {
}
