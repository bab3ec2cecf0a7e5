package com.google.android.gms.common.api;

import android.content.Context;

/** Stand-in for Google Play services' API client: it connects to nothing. */
public class GoogleApiClient {
    public void connect() {
    }

    public void disconnect() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(String api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
