package com.u8.sdk.impl;

import com.u8.sdk.U8UserAdapter;

/**
 * The user plug-in used when none is configured: every call does nothing.
 */
public class SimpleDefaultUser extends U8UserAdapter {
}
