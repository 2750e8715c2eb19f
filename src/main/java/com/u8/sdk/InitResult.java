package com.u8.sdk;

/**
 * Result of a channel SDK's initialization (IU8SDKListener.onInitResult).
 */
public class InitResult {
}
