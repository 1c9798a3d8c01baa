// Stand-in for the vendor framework cn.segi.framework (not served): the screen base. onCreate calls
// initViews, initEvents and initData in that order; processNetAction sends a request whose result
// comes back to onProcessUiResult on the main thread.
package cn.segi.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cn.segi.framework.fragment.BaseFrameworkFragment;
import cn.segi.framework.net.Processor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;
import cn.segi.framework.net.ResponseListener;

public abstract class BaseFrameworkActivity extends FragmentActivity
        implements BaseFrameworkFragment.FragmentMessageListener, ResponseListener {
    private boolean mDestroyed;

    protected abstract void initViews();

    protected abstract void initEvents();

    protected abstract void initData();

    /** The status bar colour resource; 0 leaves the theme's. */
    protected int getSystemBarColor() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int color = getSystemBarColor();
        if (color != 0 && android.os.Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(color));
        }
        initViews();
        initEvents();
        initData();
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }

    /** The server's answer (result code 0 or not) to a request this screen sent. */
    protected void onProcessUiResult(Request request, Response response) {
    }

    /** A request that could not be sent or read: the framework shows why. */
    protected void onProcessErrorUiResult(Request request, Response response) {
        if (response != null && response.getResultDesc() != null) {
            show(response.getResultDesc());
        }
    }

    public Request processNetAction(Processor processor, int actionId, Object data) {
        Request request = newRequest(actionId, data);
        processor.processNet(request);
        return request;
    }

    public Request processLocalAction(Processor processor, int actionId, Object data) {
        Request request = newRequest(actionId, data);
        processor.processLocal(request);
        return request;
    }

    private Request newRequest(int actionId, Object data) {
        Request request = new Request(getClass().getName());
        request.setActionId(actionId);
        request.setData(data);
        request.setResponseListener(this);
        return request;
    }

    @Override
    public void onUiResult(Request request, Response response) {
        onProcessUiResult(request, response);
    }

    @Override
    public void onErrorUiResult(Request request, Response response) {
        onProcessErrorUiResult(request, response);
    }

    @Override
    public boolean isListening() {
        return !mDestroyed;
    }

    @Override
    public void handleFragmentMessage(String tag, int what, Object data) {
    }

    public void show(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
