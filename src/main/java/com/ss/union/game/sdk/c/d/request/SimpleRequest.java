package com.ss.union.game.sdk.c.d.request;

/**
 * 简单类型的请求接口, 比如 Get/Head/Trace 之类的请求
 *
 */
public interface SimpleRequest<T extends SimpleRequest> extends RequestBuilder<T> {
}
