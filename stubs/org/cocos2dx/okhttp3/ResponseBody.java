/*
 * Stand-in for the Cocos2d-x engine's bundled okhttp: hands on to com.squareup.okhttp3:okhttp.
 */
package org.cocos2dx.okhttp3;

import java.io.IOException;

public final class ResponseBody {
    private final okhttp3.ResponseBody delegate;

    ResponseBody(okhttp3.ResponseBody delegate) {
        this.delegate = delegate;
    }

    public String string() throws IOException {
        return delegate.string();
    }
}
