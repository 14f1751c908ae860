package com.tortenia.stubs;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.iid.zzao;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.platforminfo.UserAgentPublisher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Stand-in for the Play Services app behind the push token (Robolectric shadow of the served
 * FirebaseInstanceId, registered in src/test/resources/robolectric.properties; stubs/shadows is a
 * test source root, as a shadow needs Robolectric): the served client
 * asks the Play Services app for the token, which Robolectric lacks. This one hands out a token of
 * its own per device (a new one after deleteInstanceId), so PitsRegistrationIntentService can run.
 */
@Implements(FirebaseInstanceId.class)
public class FirebaseTokenStandIn {
    private static FirebaseInstanceId instance;
    private static String token;

    @Implementation
    protected void __constructor__(FirebaseApp app, zzao metadata, Executor executor, Executor executor2,
                                   Subscriber subscriber, UserAgentPublisher publisher,
                                   HeartBeatInfo heartBeatInfo, FirebaseInstallationsApi installations) {
    }

    @Implementation
    protected static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = ReflectionHelpers.callConstructor(FirebaseInstanceId.class,
                    ClassParameter.from(FirebaseApp.class, null), ClassParameter.from(zzao.class, null),
                    ClassParameter.from(Executor.class, null), ClassParameter.from(Executor.class, null),
                    ClassParameter.from(Subscriber.class, null),
                    ClassParameter.from(UserAgentPublisher.class, null), ClassParameter.from(HeartBeatInfo.class, null),
                    ClassParameter.from(FirebaseInstallationsApi.class, null));
        }
        return instance;
    }

    @Implementation
    protected Task<InstanceIdResult> getInstanceId() {
        final String current = currentToken();
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return "device";
            }

            @Override
            public String getToken() {
                return current;
            }
        });
    }

    @Implementation
    protected String getToken() {
        return currentToken();
    }

    @Implementation
    protected void deleteInstanceId() {
        synchronized (FirebaseTokenStandIn.class) {
            token = null;
        }
    }

    private static synchronized String currentToken() {
        if (token == null) {
            token = "token-" + UUID.randomUUID();
        }
        return token;
    }
}
