package com.talnora.sdk.entrance.entity;

/**
 * The ads wall's parameters; the plug-in only declares a field of this type.
 */
public class EfunAdsWallEntity {
}
