package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the Play Services location stand-in (not the real library; see LocationServices): the
 * client that a GoogleApiClient built with LocationServices.API holds. It needs no Play Services
 * app: connecting succeeds at once, and the work goes to Android's LocationManager.
 */
final class LocalLocationClient implements Api.Client {
    private static final String TAG = "LocalLocationClient";

    static final class Builder extends Api.AbstractClientBuilder<LocalLocationClient, Api.ApiOptions.NoOptions> {
        @Override
        public LocalLocationClient buildClient(Context context, Looper looper, ClientSettings settings,
                                               Api.ApiOptions.NoOptions options,
                                               GoogleApiClient.ConnectionCallbacks callbacks,
                                               GoogleApiClient.OnConnectionFailedListener failedListener) {
            return new LocalLocationClient(context, looper, callbacks);
        }
    }

    private final Context context;
    private final Handler handler;
    private final GoogleApiClient.ConnectionCallbacks callbacks;
    private final LocationManager locationManager;
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();
    private final List<GeofenceRegion> geofences = new ArrayList<>();
    private final Map<GeofenceRegion, PendingIntent> geofenceIntents = new HashMap<>();
    private android.location.LocationListener geofenceWatcher;
    private boolean connected;
    /** The newest fix handed to a listener: kept like the fused provider keeps its last fix. */
    private Location lastFix;

    private LocalLocationClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.handler = new Handler(looper);
        this.callbacks = callbacks;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    static LocalLocationClient of(GoogleApiClient client) {
        return client.getClient(LocationServices.CLIENT_KEY);
    }

    /** As the real API: calls that need the service throw while the client is not connected. */
    static LocalLocationClient connected(GoogleApiClient client) {
        LocalLocationClient local = of(client);
        if (!local.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return local;
    }

    private static String providerFor(LocationRequest request) {
        return request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    boolean isProviderEnabled(LocationRequest request) {
        return locationManager.isProviderEnabled(providerFor(request));
    }

    Location getLastLocation() {
        Location newest = lastFix;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                    newest = known;
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
                // no permission or no such provider: nothing known there
            }
        }
        return newest == null ? null : new Location(newest);
    }

    void requestLocationUpdates(LocationRequest request, LocationListener listener) {
        removeLocationUpdates(listener);
        android.location.LocationListener forward = location -> {
            lastFix = location;
            listener.onLocationChanged(location);
        };
        listeners.put(listener, forward);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        locationManager.requestLocationUpdates(providerFor(request), request.getFastestInterval(),
                request.getSmallestDisplacement(), forward, looper);
    }

    void removeLocationUpdates(LocationListener listener) {
        android.location.LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            locationManager.removeUpdates(forward);
        }
    }

    void addGeofences(List<Geofence> added, PendingIntent pendingIntent) {
        for (Geofence geofence : added) {
            GeofenceRegion region = (GeofenceRegion) geofence;
            geofences.removeIf(g -> g.requestId.equals(region.requestId));
            geofences.add(region);
            geofenceIntents.put(region, pendingIntent);
        }
        if (geofenceWatcher == null) {
            geofenceWatcher = this::checkGeofences;
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, geofenceWatcher,
                    handler.getLooper());
        }
    }

    private void checkGeofences(Location fix) {
        lastFix = fix;
        long now = SystemClock.elapsedRealtime();
        geofences.removeIf(g -> g.expiresAt < now);
        for (GeofenceRegion region : new ArrayList<>(geofences)) {
            int transition = region.transitionFor(fix);
            if (transition == 0) {
                continue;
            }
            Intent fillIn = new Intent();
            fillIn.putExtra(GeofencingEvent.EXTRA_TRANSITION, transition);
            fillIn.putStringArrayListExtra(GeofencingEvent.EXTRA_GEOFENCE_IDS,
                    new ArrayList<>(Collections.singletonList(region.requestId)));
            try {
                geofenceIntents.get(region).send(context, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                Log.w(TAG, "geofence intent cancelled", e);
            }
        }
    }

    @Override
    public void connect(BaseGmsClient.ConnectionProgressReportCallbacks progressCallbacks) {
        // GoogleApiClient expects the report on its own handler thread.
        handler.post(() -> {
            connected = true;
            progressCallbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
            callbacks.onConnected((Bundle) null);
        });
    }

    @Override
    public void disconnect() {
        connected = false;
        for (android.location.LocationListener forward : listeners.values()) {
            locationManager.removeUpdates(forward);
        }
        listeners.clear();
        if (geofenceWatcher != null) {
            locationManager.removeUpdates(geofenceWatcher);
            geofenceWatcher = null;
        }
    }

    @Override
    public void disconnect(String reason) {
        disconnect();
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    @Override
    public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks signOutCallbacks) {
    }

    @Override
    public boolean requiresAccount() {
        return false;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        return false;
    }

    @Override
    public boolean providesSignIn() {
        return false;
    }

    @Override
    public Intent getSignInIntent() {
        return null;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    @Override
    public IBinder getServiceBrokerBinder() {
        return null;
    }

    @Override
    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }

    @Override
    public String getEndpointPackageName() {
        return context.getPackageName();
    }

    @Override
    public int getMinApkVersion() {
        return 0;
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return new Feature[0];
    }

    @Override
    public Set<Scope> getScopesForConnectionlessNonSignIn() {
        return Collections.emptySet();
    }

    @Override
    public String getLastDisconnectMessage() {
        return null;
    }
}
