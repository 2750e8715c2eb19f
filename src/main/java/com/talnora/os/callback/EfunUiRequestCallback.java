package com.talnora.os.callback;

/**
 * 监听登录接口相关信息，这个接口的目标就是个监听器。
 */
public interface EfunUiRequestCallback {
}
