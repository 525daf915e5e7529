/*
 * Body-less request type whose getMethod reports HEAD.
 */
package com.ss.union.game.sdk.c.d.request;

/**
 * HEAD 请求
 */
public abstract class HeadRequest implements SimpleRequest<HeadRequest> {

    @Override
    public String getMethod() {
        return "HEAD";
    }
}
