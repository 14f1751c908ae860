package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Play Services' LocationServices (not the real library). The real fused location
 * provider, settings and geofencing APIs talk to the Play Services app, which Robolectric lacks,
 * so the real play-services-location artifact is left out of the build. These stand-ins keep the
 * app's calls (GoogleApiClient with LocationServices.API, FusedLocationApi, SettingsApi,
 * GeofencingApi) and hand on to Android's LocationManager: a GoogleApiClient built with API
 * connects at once on this device, fixes that LocationManager reports (a run feeds them, e.g.
 * ShadowLocationManager.simulateLocation) reach the app's LocationListener, and geofence
 * transitions are worked out from those fixes.
 */
public class LocationServices {
    static final Api.ClientKey<LocalLocationClient> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API =
            new Api<>("LocationServices.API", new LocalLocationClient.Builder(), CLIENT_KEY);

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static final SettingsApi SettingsApi = new SettingsApi();

    public static final GeofencingApi GeofencingApi = new GeofencingApi();

    private LocationServices() {
    }
}
