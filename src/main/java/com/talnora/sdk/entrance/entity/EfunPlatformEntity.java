package com.talnora.sdk.entrance.entity;

/**
 * The platform page's parameters; the plug-in only declares a field of this type.
 */
public class EfunPlatformEntity {
}
