package com.huawei.hms.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for HMS 2.x's HuaweiApiClient (Huawei push SDK; no registry here serves it): records
 * the APIs added and the connect calls; it never connects, so isConnected stays false and no
 * callback is called.
 */
public class HuaweiApiClient {

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public final List<Api<?>> apis = new ArrayList<>();
    public ConnectionCallbacks connectionCallbacks;
    public OnConnectionFailedListener failedListener;
    public int connectCalls;

    public void connect() {
        connectCalls++;
    }

    public boolean isConnected() {
        return false;
    }

    public static class Builder {
        private final HuaweiApiClient client = new HuaweiApiClient();

        public Builder(Context context) {
        }

        public Builder addApi(Api<?> api) {
            client.apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failedListener = listener;
            return this;
        }

        public HuaweiApiClient build() {
            return client;
        }
    }
}
