/*
 * Request type with body, form and file setters, reporting POST.
 */
package com.ss.union.game.sdk.c.d.request;

/**
 * POST 请求
 *
 */
public abstract class PostRequest implements BodyRequest<PostRequest> {
    @Override
    public String getMethod() {
        return "POST";
    }
}
