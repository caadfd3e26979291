/*
 * Stand-in for the Cocos2d-x engine's bundled okhttp: hands on to com.squareup.okhttp3:okhttp.
 */
package org.cocos2dx.okhttp3;

import java.util.concurrent.TimeUnit;

public class OkHttpClient {
    private final okhttp3.OkHttpClient delegate;

    public OkHttpClient() {
        this(new okhttp3.OkHttpClient());
    }

    private OkHttpClient(okhttp3.OkHttpClient delegate) {
        this.delegate = delegate;
    }

    public Builder newBuilder() {
        return new Builder(delegate.newBuilder());
    }

    public Call newCall(Request request) {
        return new Call(delegate.newCall(request.delegate));
    }

    public static final class Builder {
        private final okhttp3.OkHttpClient.Builder delegate;

        /**
         * Package-private here, unlike okhttp's public Builder constructor, so callers reach it
         * only through newBuilder.
         */
        Builder(okhttp3.OkHttpClient.Builder delegate) {
            this.delegate = delegate;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            delegate.readTimeout(timeout, unit);
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(delegate.build());
        }
    }
}
