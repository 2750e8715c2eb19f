package com.talnora.core.callback;

/** Marker type for the SDK's UI callbacks. */
public interface EfunCallBack {
}
