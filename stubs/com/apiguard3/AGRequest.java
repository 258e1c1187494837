// Stand-in for the APIGuard client library's request (com.apiguard3.AGRequest), which no registry serves:
// only the members the project calls.
package com.apiguard3;

import java.util.HashMap;
import java.util.Map;

public class AGRequest {
    private final String url;
    private final byte[] body;
    private final Map<String, String> headers = new HashMap<>();

    private AGRequest(String url, byte[] body) {
        this.url = url;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getBody() {
        return body;
    }

    /** The headers that APIGuard added in transformRequest. */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        private String url;
        private byte[] body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder post(byte[] body) {
            this.body = body;
            return this;
        }

        public AGRequest build() {
            return new AGRequest(url, body);
        }
    }
}
