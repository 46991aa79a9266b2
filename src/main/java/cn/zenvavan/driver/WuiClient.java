/*
 * Connects the app to a remote Android service over Binder and reports the result to one
 * InitCallback on the main thread. init first asks ServiceManager, through reflection, for a named
 * binder. If that lookup finds nothing, it binds to the service's package, and onServiceConnected
 * hands the bound binder to a background poll that waits until a named sub-service answers. Every
 * successful path ends in connectedWeiposService, which links a death recipient and sets state to
 * 2; failures end in reportError. The int state (0 disconnected, 1 connecting, 2 connected) is
 * shared by the main thread, the poll thread and binder callbacks, and it decides what repeated
 * init calls do.
 */
package cn.zenvavan.driver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import cn.zenvavan.pos.sdk.WuiPrinter;
import cn.zenvavan.pos.sdk.WuiSdk;
import cn.zenvavan.pos.sdk.error.WuiException;
import cn.zenvavan.service.WuiService;

/**
 * 旺UI驱动管理类，主要用于管理与旺UI服务的连接
 */
public class WuiClient implements Handler.Callback, WuiSdk {
    private static WuiClient instance = null;
    private static String platformId = "WPOS-3";
    private static String productNameProperty = "ro.product.name";
    private static Method getServiceMethod = null;
    private WuiService wuiService;
    private Context context;

    private Handler handler = null;
    /**
     * Read without a lock but written inside synchronized blocks; volatile makes each write
     * visible to the poll thread, the retry runnable and callers of init.
     */
    private volatile int state = 0; // 0 - DISCONNECTED,1 - CONNECTING,2 - CONNECTED
    private String appPackage;
    /**
     * True when the direct ServiceManager lookup in init found nothing; bindWeiposService does
     * nothing unless it is set.
     */
    private boolean needsBind = false;
    private InitCallback callback;
    /**
     * Counts the retries scheduled after bindService refuses; scheduleRetry stops at 5 and reports
     * an error instead.
     */
    private int retryCount = 0;


    /**
     * Runs on the main looper after the delay set by scheduleRetry, and restarts init only if
     * nothing connected in the meantime, so a late retry leaves a live or pending connection
     * alone.
     */
    private Runnable retryRunnable = new Runnable() {

        @Override
        public void run() {
            if (state == 0) {
                init(context, callback);
            }
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("Weipos_SDK", "onServiceConnected:" + service);
            // onServiceConnected runs on the main thread, so the wait for the sub-service is moved
            // to a separate thread in pollService rather than blocking here.
            pollService(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("Weipos_SDK", "onServiceDisconnected:" + name);
            // The bound process went away: drop the interface, notify onDestroy and return to
            // state 0 so a later init can bind again.
            resetConnection();
        }

    };


    /**
     * Registered on the binder in connectedWeiposService; when the remote process dies it tears
     * down the connection and runs init again, so the lookup or bind starts over with the stored
     * context.
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {

        @Override
        public void binderDied() {
            Log.e("Weipos_SDK", "binderDied!restart bind Service!");
            resetConnection();
            init(context, callback);
        }
    };

    private WuiClient() {
        // Bound to the main looper, so onError and onInitOk always reach the callback on the UI
        // thread, whichever thread called reportError or connectedWeiposService.
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Lazily creates the single shared client; later calls return the same object.
     */
    public final static WuiSdk getInstance() {
        if (instance == null) {
            instance = new WuiClient();
        }
        return instance;
    }


    @Override
    public void init(Context ctx, InitCallback ic) {
        Log.d("Weipos_SDK", "init:" + ctx);
        // The stored callback is replaced before any check, so even an early return reports to the
        // newest listener: in state 2 onInitOk is simply posted again, and in state 1 the pending
        // connection will report.
        this.callback = ic;
        if (ctx == null) {
            reportError("Context 不能为空，请传入正确的参数！");
            return;
        }
        // Keeps the application context, because the singleton outlives any Activity that calls
        // init.
        this.context = ctx.getApplicationContext();
        Log.d("Weipos_SDK", "current state:" + state);
        if (state == 2) {
            Log.w("Weipos_SDK", "旺UI服务已经启动！");
            handler.sendEmptyMessage(1);
            return;
        }
        if (state == 1) {
            Log.w("Weipos_SDK", "正在连接旺UI服务，请等待！");
            return;
        }
        appPackage = context.getPackageName();
        // The direct ServiceManager lookup comes first; a non-null binder connects at once without
        // binding, and a null one marks that bindService is needed.
        IBinder binder = getService("WeiposService");
        Log.d("Weipos_SDK", "find WUI service:" + binder);
        needsBind = binder == null;
        if (binder != null) {
            connectedWeiposService(binder);
        } else {
            bindWeiposService();
        }

    }

    /**
     * Both the direct lookup and the poll thread end here; the state check under the lock makes a
     * second arrival do nothing. A failed linkToDeath is only logged, so the connection proceeds
     * without death notification.
     */
    private void connectedWeiposService(IBinder binder) {
        synchronized (this) {
            Log.d("Weipos_SDK", "connectedWeiposService:" + state);
            if (state == 2) {
                return;
            }
            try {
                binder.linkToDeath(deathRecipient, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            wuiService = WuiService.Stub.asInterface(binder);
            synchronized (this) {
                // state becomes 2 only when asInterface yields an interface; onInitOk is posted in
                // either case.
                state = wuiService != null ? 2 : 0;
            }
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Calls the hidden android.os.ServiceManager.getService through reflection; any reflection
     * failure is logged and gives null, which init treats the same as a service that is not
     * registered.
     */
    private IBinder getService(String si) {
        IBinder s = null;
        try {
            @SuppressWarnings("rawtypes")
            Class cls = Class.forName("android.os.ServiceManager");
            Method method = cls.getMethod("getService", new Class[]{String.class});
            if (method != null) {
                s = (IBinder) method.invoke(null, si);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return s;
    }

    private void bindWeiposService() {
        // Binds only after a failed direct lookup and only from the disconnected state, so a retry
        // cannot start a second bind while one is pending or live.
        if (!needsBind || state != 0) {
            return;
        }
        try {
            Intent intent = new Intent("cn.zenvavan.action.bizservice");
            // setPackage makes the intent explicit, which current Android releases require for
            // bindService.
            intent.setPackage("cn.zenvavan.service");
            boolean willBind = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            Log.d("Weipos_SDK", "willBind:" + willBind);
            // true only means the system will try to connect; the binder arrives later in
            // onServiceConnected, and state stays 1 until then. false goes to scheduleRetry.
            if (willBind) {
                synchronized (this) {
                    state = 1;
                }
            } else {
                scheduleRetry();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // An exception from bindService, such as a SecurityException, ends the attempt with an
            // error and schedules no retry.
            reportError(e.getMessage());
        }
    }

    private void scheduleRetry() {
        // The delay grows linearly: retry 1 waits 30000 ms, retry 2 waits 60000 ms, and the fifth
        // waits 150000 ms; a refusal after that reports failure instead.
        if (retryCount < 5) {
            retryCount++;
            handler.postDelayed(retryRunnable, 30000 * retryCount);
        } else {
            if (isChineseLocale(getContext())) {
                reportError("连接旺UI服务失败，请重启设备后重试，如果还不行则请联系技术支持！");
            } else {
                reportError("Connection Wang UI service failure, please restart the device and try again, if not, please contact technical support!");
            }
        }
    }

    /**
     * Posts what 0 with the text; handleMessage passes it to onError on the main thread.
     */
    void reportError(String msg) {
        handler.sendMessage(handler.obtainMessage(0, msg));
    }

    /**
     * Calls onDestroy before dropping the callback, so that listener gets no later messages; state
     * goes back to 0 so init will look up or bind again.
     */
    private void resetConnection() {
        wuiService = null;
        if (callback != null) {
            callback.onDestroy();
        }
        callback = null;
        synchronized (this) {
            state = 0;
        }
    }

    public WuiService getWuiService() {
        return this.wuiService;
    }

    /**
     * 是否已经连接上旺UI服务
     *
     * @return 已经连接上返回true,否则false
     */
    public boolean isConnected() {
        // Requires a binder that is alive and answers a ping, not just a stored interface, so a
        // dead remote process reads as disconnected as soon as its binder stops answering.
        return (wuiService != null) && (wuiService.asBinder() != null)
                && wuiService.asBinder().isBinderAlive()
                && wuiService.asBinder().pingBinder();
    }

    /**
     * 确保已经持有旺UI服务。
     *
     * @return 已经连接上返回true，否则false
     */
    public boolean ensureConnected() {

        // While a bind is pending it only logs and falls through to return false. Otherwise it
        // forces state 0 and reruns init. Only the direct lookup connects synchronously, so after
        // a bind-based init isConnected is still false here and the error is reported.
        if (!isConnected()) {
            if (state == 1) {
                Log.d("Weipos_SDK", "SDK CONNECTTING");
            } else {
                synchronized (this) {
                    state = 0;
                }
                init(context, callback);

                if (!isConnected()) {
                    Log.e("Weipos_SDK", "can not found wui service!");
                    if (isChineseLocale(getContext())) {
                        reportError("旺UI服务未完成初始化，请稍后重试！");
                    } else {
                        reportError("Wang UI service is not complete initialization, please try again later!");
                    }

                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    public String getPackageName() {
        return appPackage;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 获取设备信息
     *
     * @return 设备信息
     * @throws WuiException
     */
    @Override
    public String getDeviceInfo() throws WuiException {

        // Returns null rather than throwing when no service is held; a RemoteException from the
        // call is rethrown as WuiException with its message.
        if (wuiService != null) {
            try {
                return wuiService.getDeviceInfo();
            } catch (RemoteException e) {
                e.printStackTrace();
                throw new WuiException(e.getMessage());
            }
        } else {
            return null;
        }

    }

    @Override
    public boolean handleMessage(Message msg) {

        // With no callback the message is dropped. Returning false lets the Handler's own
        // handleMessage run, which is empty for a plain Handler.
        if (this.callback != null) {
            switch (msg.what) {
                case 0:
                    this.callback.onError((String) msg.obj);
                    break;
                case 1:
                    this.callback.onInitOk();
                    break;
            }
        }
        return false;
    }

    private void pollService(final IBinder service) {
        new Thread() {

            @Override
            public void run() {
                // 轮询等待五分钟
                long end = System.currentTimeMillis() + 1000 * 60 * 5;
                // The deadline is 5 minutes (300000 ms); with a 1000 ms sleep between checks, that
                // is about 300 attempts.
                while (System.currentTimeMillis() < end) {
                    WuiService ws = WuiService.Stub.asInterface(service);
                    // Waits first for the bound binder to answer a ping, then for the named
                    // sub-service to be alive and pinging; only then is the bound binder handed to
                    // connectedWeiposService.
                    if (ws == null || !ws.asBinder().pingBinder()) {

                    } else {
                        try {
                            IBinder b = ws
                                    .getService("service_lattice_print");
                            if (b == null || !b.isBinderAlive()
                                    || !b.pingBinder()) {

                            } else {
                                connectedWeiposService(service);
                                break;
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // An interrupt only ends this sleep early; the loop keeps polling until
                        // the deadline.
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Timed out without connecting: unbind to release the service, return to state 0
                // and report the failure.
                if (state != 2) {
                    try {
                        context.unbindService(serviceConnection);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    synchronized (WuiClient.this) {
                        state = 0;
                    }
                    if (isChineseLocale(getContext())) {
                        reportError("连接旺UI服务失败，请重启设备后重试，如果还不行则请联系技术支持！");
                    } else {
                        reportError("Connection Wang UI service failure, please restart the device and try again, if not, please contact technical support!");
                    }

                }
            }
        }.start();
    }

    @Override
    public WuiPrinter getPrinter() throws WuiException {
        // Delegates to getProxy, which asks the shared ServiceFactory for an object of the given
        // type; the result is not checked here.
        return getProxy(WuiPrinter.class);
    }

    public <T> T getProxy(Class<?> cls) {
        return ServiceFactory.getInstance().getService(cls);
    }

    void logNotFound(String name) {
        Log.e("Weipos_SDK", String.format("can not found %s Service!", name));
    }

    /**
     * Checks only the language code of the current configuration: zh matches, en does not, and the
     * region is ignored.
     */
    public static boolean isChineseLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }
}
