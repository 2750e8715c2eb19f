package com.u8.sdk;

/**
 * The channel SDK's parameters; this project's plug-in reads none.
 */
public class SDKParams {
}
