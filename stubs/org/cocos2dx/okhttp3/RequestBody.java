/*
 * Stand-in for the Cocos2d-x engine's bundled okhttp: hands on to com.squareup.okhttp3:okhttp.
 */
package org.cocos2dx.okhttp3;

import java.io.File;

public class RequestBody {
    final okhttp3.RequestBody delegate;

    RequestBody(okhttp3.RequestBody delegate) {
        this.delegate = delegate;
    }

    public static RequestBody create(MediaType contentType, File file) {
        return new RequestBody(okhttp3.RequestBody.create(contentType == null ? null : contentType.delegate, file));
    }
}
