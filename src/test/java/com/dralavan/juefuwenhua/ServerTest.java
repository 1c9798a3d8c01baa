package com.dralavan.juefuwenhua;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.model.UserInfo;
import com.dralavan.juefuwenhua.server.ApiServer;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.MainActivity;
import com.dralavan.juefuwenhua.utils.OkHttpUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import cn.segi.framework.executor.ExecutorSupport;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Base of the tests that talk to the API: the server stand-in runs in this process on a free
 * port, juefu.server points at it, and each test starts from the seed, logged out, with external
 * storage mounted as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    private static ApiServer sServer;

    @Before
    public void startServer() throws ReflectiveOperationException {
        if (sServer == null) {
            sServer = ApiServer.start(0);
        }
        System.setProperty("juefu.server", sServer.getBaseUrl());
        Store.reset();
        sServer.clearCalls();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Field prefs = UserInfoPreferences.class.getDeclaredField("sInstance");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    /**
     * Lets calls still on their way (a screen's reload after a save, a page's loads) answer within
     * this test: the processors' worker threads, OkHttpUtils' client and Glide's image loads.
     */
    @After
    public void finishPendingCalls() throws ReflectiveOperationException {
        awaitPendingCalls();
    }

    /** Waits for the calls on their way (as above) and runs their answers on the main thread. */
    protected static void awaitPendingCalls() throws ReflectiveOperationException {
        List<ThreadPoolExecutor> pools = new ArrayList<>();
        pools.add((ThreadPoolExecutor) ExecutorSupport.getExecutor());
        Object images = field(field(Glide.get(RuntimeEnvironment.getApplication()), "engine"), "engineJobFactory");
        for (String pool : new String[] {"diskCacheExecutor", "sourceExecutor", "sourceUnlimitedExecutor", "animationExecutor"}) {
            pools.add((ThreadPoolExecutor) field(field(images, pool), "delegate"));
        }
        Dispatcher gets = ((OkHttpClient) field(OkHttpUtils.getInstance(), "mClient")).dispatcher();
        await(() -> gets.runningCallsCount() == 0
                && pools.stream().allMatch(pool -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    protected static ApiServer server() {
        return sServer;
    }

    /** Runs the main looper's due tasks until the condition holds; fails after about 5 s. */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("Condition not met within 5 s");
    }

    /** Starts the main screen and taps the tab with the label; the screen it opens. */
    protected static Intent openTab(String label) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        ViewGroup tabs = main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (label.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /** Waits for the activity to start a screen; returns its intent. */
    protected static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Calls the server as the app would (name, value, ...); returns the answer's envelope. */
    protected static JsonObject post(String path, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(sServer.getBaseUrl() + "/" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the TextView with the id inside the view. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the screen's TextView with the id. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Logs a seeded user in with their password, stored as the app's login stores it. */
    protected static UserInfo loginAs(String mobile) {
        JsonObject user = Store.find("users", "mobile", mobile);
        JsonObject data = post("api/Auth/login_new", "mobile", mobile, "login_type", "1",
                "password", user.get("password").getAsString()).getAsJsonObject("data");
        UserInfo info = new UserInfo();
        info.userId = data.get("user_id").getAsString();
        info.name = data.get("nick_name").getAsString();
        info.ico = data.get("face_img").getAsString();
        info.tel = mobile;
        info.pwd = user.get("password").getAsString();
        info.token = data.get("token").getAsString();
        info.im_user = data.get("im_user").getAsString();
        info.im_sign = data.get("im_sign").getAsString();
        UserInfoPreferences.getInstance().setUserData(info);
        return info;
    }

    /** Test only (no API call gives money): adds to a seeded user's balance. */
    protected static void credit(String mobile, double amount) {
        JsonObject user = Store.find("users", "mobile", mobile);
        user.addProperty("balance", (user.has("balance") ? user.get("balance").getAsDouble() : 0) + amount);
    }

    /** Test only (pay stand-ins answer unpaid): marks a row paid, its "pay_status" 1; returns it. */
    protected static JsonObject markPaid(String table, String idKey, Object id) {
        JsonObject row = Store.find(table, idKey, id);
        row.addProperty("pay_status", 1);
        return row;
    }
}
