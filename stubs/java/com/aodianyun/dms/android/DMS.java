// Stand-in for the Aodianyun DMS SDK (not served): no DMS server is reached. It is one MQTT client
// for the process, over the served Paho types: a message published to a topic reaches this client's
// callback (messageArrived, on the main thread) when the client has subscribed to that topic.
// Subscribing and publishing need a connection (else MqttException, client not connected).
package com.aodianyun.dms.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.eclipse.paho.client.mqttv3.MqttToken;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class DMS {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> TOPICS = new HashSet<String>();
    private static MqttCallback callback;
    private static String clientId;
    private static boolean connected;

    private DMS() {
    }

    public static void init(Context context, String pubKey, String subKey, MqttCallback cb) {
        init2(context, pubKey, subKey, UUID.randomUUID().toString(), cb);
    }

    /** Sets the client up afresh (not connected, no topics). */
    public static synchronized void init2(Context context, String pubKey, String subKey, String id, MqttCallback cb) {
        callback = cb;
        clientId = id;
        connected = false;
        TOPICS.clear();
    }

    public static synchronized void connect(IMqttActionListener listener) throws MqttException {
        if (callback == null) {
            throw new MqttException(MqttException.REASON_CODE_CLIENT_EXCEPTION);
        }
        connected = true;
        succeed(listener);
    }

    public static synchronized void disconnect(IMqttActionListener listener) throws MqttException {
        connected = false;
        TOPICS.clear();
        succeed(listener);
    }

    public static synchronized void subscribe(String topic, IMqttActionListener listener) throws MqttException {
        requireConnected();
        TOPICS.add(topic);
        succeed(listener);
    }

    public static synchronized void publish(final String topic, byte[] payload, IMqttActionListener listener)
            throws MqttException, MqttPersistenceException {
        requireConnected();
        succeed(listener);
        final MqttCallback cb = callback;
        final MqttMessage message = new MqttMessage(payload);
        final boolean arrives = TOPICS.contains(topic);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                cb.deliveryComplete(new MqttDeliveryToken(clientId));
                if (arrives) {
                    try {
                        cb.messageArrived(topic, message);
                    } catch (Exception e) {
                        Log.w("DMS", "message on " + topic + " not handled", e);
                    }
                }
            }
        });
    }

    private static void requireConnected() throws MqttException {
        if (!connected) {
            throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
        }
    }

    private static void succeed(final IMqttActionListener listener) {
        final MqttToken token = new MqttToken(clientId);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(token);
            }
        });
    }
}
