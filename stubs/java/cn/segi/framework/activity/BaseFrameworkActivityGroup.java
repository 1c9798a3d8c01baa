// Stand-in for the vendor framework cn.segi.framework (not served): the base of a screen that
// hosts other screens (an ActivityGroup), with the same request plumbing as BaseFrameworkActivity.
package cn.segi.framework.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.segi.framework.fragment.BaseFrameworkFragment;
import cn.segi.framework.net.Processor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;
import cn.segi.framework.net.ResponseListener;

@SuppressWarnings("deprecation")
public abstract class BaseFrameworkActivityGroup extends ActivityGroup
        implements BaseFrameworkFragment.FragmentMessageListener, ResponseListener {
    private boolean mDestroyed;

    protected abstract void initViews();

    protected abstract void initEvents();

    protected abstract void initData();

    protected int getSystemBarColor() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initEvents();
        initData();
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }

    protected void onProcessUiResult(Request request, Response response) {
    }

    protected void onProcessErrorUiResult(Request request, Response response) {
        if (response != null && response.getResultDesc() != null) {
            show(response.getResultDesc());
        }
    }

    public Request processNetAction(Processor processor, int actionId, Object data) {
        Request request = new Request(getClass().getName());
        request.setActionId(actionId);
        request.setData(data);
        request.setResponseListener(this);
        processor.processNet(request);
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
