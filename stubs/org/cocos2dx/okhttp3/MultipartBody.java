/*
 * Stand-in for the Cocos2d-x engine's bundled okhttp: hands on to com.squareup.okhttp3:okhttp.
 */
package org.cocos2dx.okhttp3;

public final class MultipartBody extends RequestBody {
    public static final MediaType FORM = MediaType.parse("multipart/form-data");

    MultipartBody(okhttp3.MultipartBody delegate) {
        super(delegate);
    }

    /**
     * Offers only setType, addFormDataPart and build, fewer than okhttp's MultipartBody.Builder.
     */
    public static final class Builder {
        private final okhttp3.MultipartBody.Builder delegate = new okhttp3.MultipartBody.Builder();

        public Builder setType(MediaType type) {
            delegate.setType(type.delegate);
            return this;
        }

        public Builder addFormDataPart(String name, String filename, RequestBody body) {
            delegate.addFormDataPart(name, filename, body.delegate);
            return this;
        }

        public MultipartBody build() {
            return new MultipartBody(delegate.build());
        }
    }
}
