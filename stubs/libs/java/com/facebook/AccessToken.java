// Stand-in for the Facebook SDK (com.facebook.AccessToken): Facebook sign-in is a sign-in service
// not reachable here, so tokens exist only where a test makes them.
package com.facebook;

public final class AccessToken {

    private final String token;

    /**
     * Token only; the SDK's constructor needs more.
     */
    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
