/*
 * Wraps the DMS MQTT client as one shared instance that keeps the context, client id and one
 * listener. Callers init, then connect with a listener, subscribe and send; arriving messages go
 * to that listener. On connection loss it repeats the last init form and reconnects with the
 * stored listener.
 */
package com.dralavan.juefuwenhua.dms;

import android.content.Context;
import android.text.TextUtils;

import com.aodianyun.dms.android.DMS;
import com.dralavan.juefuwenhua.JueFuApplication;
import com.raltero.view.alert.T;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;

/**
 * dms管理
 */
public class DMSUtil implements MqttCallback {
    /**
     * Created lazily on the first getInstance call; later calls return the same object.
     */
    public static DMSUtil mDMSUtil;
    private MessageListener mMessageArrivedListener;

    public static DMSUtil getInstance() {
        if (mDMSUtil == null)
            mDMSUtil = new DMSUtil();
        return mDMSUtil;
    }

    public Context mContext;
    private String mClientId;

    public void init(Context context) {
        mContext = context;
        // Cleared so that connectionLost picks this no-id form when it re-initialises.
        mClientId = null;
        DMS.init(context,
                "pub_YOUR_PUBLISH_KEY", "sub_YOUR_SUBSCRIBE_KEY",
                this);
    }

    /**
     * Stores the id so connectionLost can rerun this same form after losing the connection.
     */
    public void init(Context context, String clientId) {
        mContext = context;
        mClientId = clientId;
        DMS.init2(context,
                "pub_YOUR_PUBLISH_KEY", "sub_YOUR_SUBSCRIBE_KEY", clientId,
                this);
    }


    public void connect(MessageListener listener) {
        try {
            // Stored before connecting so messageArrived can forward messages as soon as they
            // arrive; only a successful connect notifies the listener.
            mMessageArrivedListener = listener;
            DMS.connect(new IMqttActionListener() {

                @Override
                public void onSuccess(IMqttToken arg0) {
                    if (mMessageArrivedListener != null) {
                        mMessageArrivedListener.connectSuccess(arg0);
                    }
                }

                @Override
                public void onFailure(IMqttToken arg0, Throwable arg1) {

                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        try {
            DMS.disconnect(new IMqttActionListener() {

                @Override
                public void onSuccess(IMqttToken arg0) {
                }

                @Override
                public void onFailure(IMqttToken arg0, Throwable arg1) {
                }
            });
            // The listener is cleared right after the disconnect is requested, so later messages
            // are dropped.
            if (mMessageArrivedListener != null) {
                mMessageArrivedListener = null;
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public interface MessageListener {
        void handleMessage(MqttMessage message);

        void connectSuccess(IMqttToken arg0);
    }

    //订阅主题
    public void subscribeTopic(String name) {
        // A null topic is silently ignored.
        if (name != null) {
            try {
                DMS.subscribe(name, new IMqttActionListener() {

                    @Override
                    public void onSuccess(IMqttToken arg0) {
                    }

                    @Override
                    public void onFailure(IMqttToken arg0, Throwable arg1) {
                    }
                });
            } catch (MqttException ex) {
                ex.printStackTrace();
            }
        }
    }

    //发布消息
    public void send(String subTopic, String msg) {
        // Null or empty messages are skipped without any notice.
        if (!TextUtils.isEmpty(msg)) {
            try {
                // getBytes uses the platform default charset.
                DMS.publish(subTopic, msg.getBytes(), new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken arg0) {
                    }

                    @Override
                    public void onFailure(IMqttToken arg0, Throwable arg1) {
                        // Only a failed publish is reported to the user, through the application
                        // context.
                        T.show(JueFuApplication.getContext(), "发送失败");
                    }
                });
            } catch (MqttPersistenceException e) {
                e.printStackTrace();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean mHasInt = false;

    @Override
    public void connectionLost(Throwable arg0) {
        // Re-runs init with the saved context and client id, then reconnects.
        if (mClientId != null) {
            init(mContext, mClientId);
        } else {
            init(mContext);
        }
        // If disconnect ran earlier, the stored listener is null and the reconnect notifies no
        // one.
        connect(mMessageArrivedListener);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken arg0) {
    }

    @Override
    public void messageArrived(String arg0, MqttMessage arg1) throws Exception {
        // Only the payload is forwarded; the topic in arg0 is not passed on.
        if (mMessageArrivedListener != null) {
            mMessageArrivedListener.handleMessage(arg1);
        }
    }

    /**
     * Replaces the listener without reconnecting; later messages and connect successes go to the
     * new one.
     */
    public void setMessageListener(MessageListener listener) {
        mMessageArrivedListener = listener;
    }

}
