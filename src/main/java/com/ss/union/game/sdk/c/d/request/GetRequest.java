/*
 * Body-less request type whose getMethod reports GET.
 */
package com.ss.union.game.sdk.c.d.request;

/**
 * GET 请求
 */
public abstract class GetRequest implements SimpleRequest<GetRequest> {
    @Override
    public String getMethod() {
        return "GET";
    }
}
