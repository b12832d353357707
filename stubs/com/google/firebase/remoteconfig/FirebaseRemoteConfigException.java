// Stand-in for Firebase Remote Config's FirebaseRemoteConfigException (Firebase Remote Config is not served).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigException extends Exception {

    public enum Code {
        UNKNOWN
    }

    public FirebaseRemoteConfigException(String message, Throwable cause) {
        super(message, cause);
    }

    public Code getCode() {
        return Code.UNKNOWN;
    }
}
