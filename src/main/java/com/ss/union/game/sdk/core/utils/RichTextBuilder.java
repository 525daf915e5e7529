/*
 * Builds styled text by putting bold, underline, colour, relative-size and clickable spans on
 * character ranges of one SpannableStringBuilder. Every setter returns the builder so calls chain,
 * and several methods are only aliases that delegate to another setter.
 */
package com.ss.union.game.sdk.core.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

/**
 * Puts spans on ranges [start, end) of a text; build() gives the styled text so far.
 */
public final class RichTextBuilder {

    private final SpannableStringBuilder text;

    private RichTextBuilder(String text) {
        // Null text becomes empty, so any span range ending after 0 is then out of bounds.
        this.text = new SpannableStringBuilder(text == null ? "" : text);
    }

    public static RichTextBuilder of(String text) {
        return new RichTextBuilder(text);
    }

    public static RichTextBuilder create(String text) { return of(text); }

    public static RichTextBuilder from(String text) { return of(text); }

    public RichTextBuilder setSpan(Object span, int start, int end) {
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span. Start must not
        // exceed end, and end must not exceed the length, or setSpan throws.
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public RichTextBuilder setClickSpan(ClickableSpan span, int start, int end) { return setSpan(span, start, end); }

    public RichTextBuilder clickable(ClickableSpan span, int start, int end) { return setSpan(span, start, end); }

    /**
     * Bold.
     */
    public RichTextBuilder setStyle(int start, int end) {
        // Each call makes a new StyleSpan, because setting an existing span object again moves it
        // rather than adding a second range.
        return setSpan(new StyleSpan(Typeface.BOLD), start, end);
    }

    public RichTextBuilder setRange(int start, int end) { return setStyle(start, end); }

    public RichTextBuilder underline(int start, int end) {
        return setSpan(new UnderlineSpan(), start, end);
    }

    public RichTextBuilder setForegroundColor(int color, int start, int end) {
        return setSpan(new ForegroundColorSpan(color), start, end);
    }

    public RichTextBuilder setColor(int color, int start, int end) { return setForegroundColor(color, start, end); }

    public RichTextBuilder setRelativeSize(float proportion, int start, int end) {
        return setSpan(new RelativeSizeSpan(proportion), start, end);
    }

    public CharSequence build() {
        // Returns the live builder, not a copy, so spans set after build() also appear in the
        // returned text.
        return text;
    }
}
