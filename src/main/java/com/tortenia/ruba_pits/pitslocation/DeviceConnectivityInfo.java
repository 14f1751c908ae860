/*
 * Builds a JSON report of the app's permissions and the device's connectivity for the given
 * context. getAllowedPermissions checks three permission groups and records each under the key
 * location, storage or camera with the value allowed or denied, collected in a SubmitPayload. The
 * status strings from the three private helpers go into payload fields whose names do not match
 * them: network type into token, GPS state into message and Bluetooth state into code. The
 * resulting JSON is logged at debug level and returned.
 */
package com.tortenia.ruba_pits.pitslocation;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.tortenia.ruba_pits.pitslocation.util.SubmitPayload;

import java.util.ArrayList;

public class DeviceConnectivityInfo {
    private final Context context;

    public DeviceConnectivityInfo(Context context) {
        this.context = context;

    }

    private String bluetoothStatus() {
        // getDefaultAdapter returns null on hardware without Bluetooth, so that case is checked
        // before asking whether the adapter is enabled.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            return "device does not support bluetooth";
        }

        if (!mBluetoothAdapter.isEnabled()) {

            return "bluetooth is not enabled";
        }
        return "bluetooth is enabled";
    }
    private String gpsStatus() {
        // Only the GPS provider is checked, so a device with GPS off but another location provider
        // on still reports off.
        boolean locat = ((LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE))
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (locat == true)
            return "on";

         return "off";

    }
    private String networkStatus() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is neither Wi-Fi nor mobile, reports offline.
        if (activeNetwork != null) {

            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            } else if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile data";
            }
        }

        return "offline";

    }
    public String getAllowedPermissions(){
        SubmitPayload payload = new SubmitPayload();

        // Both fine and coarse location must be granted; for example, fine granted with coarse
        // denied records location as denied.
        boolean have_location_permissions = (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)==
                PackageManager.PERMISSION_GRANTED);

        // Storage likewise needs both read and write external storage granted.
        boolean have_storage_permissions = (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);

        boolean have_camera_permissions = (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED);

        ArrayList<SubmitPayload.PayloadItem> permissionItems = new ArrayList<>();

        SubmitPayload.PayloadItem locationPermission = new SubmitPayload.PayloadItem();
        locationPermission.setKey("location");
        if(have_location_permissions){
            locationPermission.setValue("allowed");

        }else {
            locationPermission.setValue("denied");
        }
        permissionItems.add(locationPermission);

        SubmitPayload.PayloadItem storagePermission = new SubmitPayload.PayloadItem();
        storagePermission.setKey("storage");
        if(have_storage_permissions){
            storagePermission.setValue("allowed");

        }else {
            storagePermission.setValue("denied");
        }
        permissionItems.add(storagePermission);

        SubmitPayload.PayloadItem cameraPermission = new SubmitPayload.PayloadItem();
        cameraPermission.setKey("camera");
        if(have_camera_permissions){
            cameraPermission.setValue("allowed");
        }else {
            cameraPermission.setValue("denied");
        }
        permissionItems.add(cameraPermission);
        // Items keep the order location, storage, camera.
        payload.setItems(permissionItems);
        payload.setToken(networkStatus());
        payload.setMessage(gpsStatus());
        payload.setCode(bluetoothStatus());
        String json = payload.toJson(payload);
        Log.d("DeviceConnectivityInfo", "getAllowedPermissions: "+json);
        return json;
    }
}
