package com.u8.sdk.verify;

/**
 * Token from the authentication step (IU8SDKListener.onAuthResult).
 */
public class UToken {
}
