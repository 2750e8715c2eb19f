/*
 * The two payment routes that a payment entity can name.
 */
package com.talnora.sdk.entrance.constant;

public enum EfunPayType {
    PAY_GOOGLE, PAY_THIRD_PLATFORM
}
