package com.ss.union.game.sdk.core.glide.request.target;

// local only (git ignores "target/"): h2-ui owns this stand-in
public interface Target<R> {
}
