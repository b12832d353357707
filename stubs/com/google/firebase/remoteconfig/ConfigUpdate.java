// Stand-in for Firebase Remote Config's ConfigUpdate (Firebase Remote Config is not served): what a real-time update hands its listener.
package com.google.firebase.remoteconfig;

public class ConfigUpdate {
}
