/* Stand-in for play-services-auth's GetSignInIntentRequest (see Identity). */
package com.google.android.gms.auth.api.identity;

public class GetSignInIntentRequest {
    final String serverClientId;

    GetSignInIntentRequest(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String serverClientId;

        public Builder setServerClientId(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GetSignInIntentRequest build() {
            return new GetSignInIntentRequest(serverClientId);
        }
    }
}
