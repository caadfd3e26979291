/*
 * Stand-in for the Cocos2d-x engine's bundled okhttp: hands on to com.squareup.okhttp3:okhttp.
 */
package org.cocos2dx.okhttp3;

public final class MediaType {
    final okhttp3.MediaType delegate;

    private MediaType(okhttp3.MediaType delegate) {
        this.delegate = delegate;
    }

    public static MediaType parse(String string) {
        okhttp3.MediaType parsed = okhttp3.MediaType.parse(string);
        return parsed == null ? null : new MediaType(parsed);
    }
}
