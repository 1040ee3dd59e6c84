/*
 * Singleton holding the SDK's shared state (the game's Context, the app id and key, one
 * GameContext and two listeners) and turning calls into dialogs, float menu actions and listener
 * callbacks. init must run first, since login and enterGame use the stored context and getActivity
 * casts it. Login state lives in GameContext: setLoginResult sets isLogged and stores the result,
 * logout clears both, and showFloatMenu acts only while isLogged is true. Events go to the game
 * listener when one is set and are dropped otherwise.
 */
package com.quanonor.xxby.inner.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.quanonor.xxby.QuanoNorChannelListener;
import com.quanonor.xxby.inner.base.GameContext;
import com.quanonor.xxby.inner.base.LoginResult;
import com.quanonor.xxby.inner.base.PayParam;
import com.quanonor.xxby.inner.base.RoleInfo;
import com.quanonor.xxby.inner.net.NetworkHelper;
import com.quanonor.xxby.inner.ui.floatmenu.FloatMenuManager;
import com.quanonor.xxby.inner.utils.DeviceInfo;
import com.quanonor.xxby.inner.utils.task.RoleInfoUploader;

/**
 * The SDK's state (game context, listeners, app id and key) and the calls PlatformAdapter
 * forwards.
 */
public class PlatformManager {

    /** Action of the broadcast asking other apps for their remembered accounts. */
    public static final String ACTION_REQUEST_LOGIN_LIST = "com.hg6kw.RequestLoginList";

    /** Result of an H5 payment, for the user centre page. */
    public interface PlatformListener {
        void onResult(int code, String msg);
    }

    private static PlatformManager instance;
    /**
     * Static, so every caller shares one NetworkHelper, created when the class loads.
     */
    private static final NetworkHelper networkHelper = new NetworkHelper();

    /**
     * Bound to the main looper, so runOnMainThread runs its work on the UI thread whichever thread
     * posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private GameContext gameContext;
    private String appId;
    private String appKey;
    /**
     * Declared as IListener but set through setListener(QuanoNorChannelListener); it receives the
     * init, login, logout, enter-game, pay and error callbacks.
     */
    private IListener listener;
    private PlatformListener platformListener;

    private PlatformManager() {
    }

    public static PlatformManager getInstance() {
        if (instance == null) {
            instance = new PlatformManager();
        }
        return instance;
    }

    public static NetworkHelper getNetworkHelper() {
        return networkHelper;
    }

    /**
     * Remembers the game's activity and keys, gathers the remembered accounts (asking other apps
     * for theirs once), then shows the loading dialog that finishes init.
     */
    public void init(Context context, String appId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        // The last entry of the saved account list becomes the current account, and an empty list
        // leaves loginInfo as it was.
        getGameContext().loginInfoList = DeviceInfo.loadLoginList(context);
        if (!gameContext.loginInfoList.isEmpty()) {
            gameContext.loginInfo = gameContext.loginInfoList.get(gameContext.loginInfoList.size() - 1);
        }
        context.sendBroadcast(new Intent(ACTION_REQUEST_LOGIN_LIST));
        ControlUI.getInstance().showLoadingInitDialog(gameContext, context, "正在初始化...", "初始化失败");
    }

    public void login() {
        ControlUI.getInstance().showLoginDialog(context, ControlUI.LOGIN_TYPE.LOGIN);
    }

    /** Ends the session: the float menu goes and the login state is cleared. */
    public void logout() {
        removeFloatMenu();
        GameContext gc = getGameContext();
        gc.isLogged = false;
        gc.loginResult = null;
        gc.userName = "";
        gc.password = "";
        gc.extraData = null;
        // Every listener call here and below checks for null, so events raised before setListener
        // are dropped rather than failing.
        if (listener != null) {
            listener.onLogout();
        }
    }

    /**
     * The two overloads set different listeners, so each kind of caller replaces only its own. A
     * bare null argument needs a cast to pick one of them.
     */
    public void setListener(QuanoNorChannelListener listener) {
        this.listener = listener;
    }

    public void setListener(PlatformListener listener) {
        this.platformListener = listener;
    }

    public void runOnMainThread(Runnable run) {
        handler.post(run);
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        // Casts the stored context, so it throws ClassCastException if init was given a context
        // that is not an Activity.
        return (Activity) context;
    }

    public GameContext getGameContext() {
        if (gameContext == null) {
            gameContext = new GameContext();
        }
        return gameContext;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void enterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName,
            String vipLevel, String balance, String partyName, String extension) {
        // Only role id, name and server id stay in GameContext. The full role goes to
        // RoleInfoUploader, with the logged-in user name as userId; onRoleInfoUploaded is the
        // method that then tells the game the role has entered.
        GameContext gc = getGameContext();
        gc.roleId = roleId;
        gc.roleName = roleName;
        gc.serverId = serverId;
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.userId = gc.userName;
        roleInfo.appId = appId;
        roleInfo.roleId = roleId;
        roleInfo.roleName = roleName;
        roleInfo.roleLevel = roleLevel;
        roleInfo.serverId = serverId;
        roleInfo.serverName = serverName;
        roleInfo.vipLevel = vipLevel;
        roleInfo.balance = balance;
        roleInfo.partyName = partyName;
        roleInfo.extension = extension;
        new RoleInfoUploader(context).upload(roleInfo);
    }

    public void onRoleInfoUploaded() {
        if (listener != null) {
            listener.onEnterGameResult();
        }
    }

    public void notifyInit() {
        if (listener != null) {
            listener.onInit();
        }
    }

    public void setLoginResult(LoginResult result) {
        getGameContext().loginResult = result;
        // isLogged is set before the listener runs, so a listener that calls showFloatMenu already
        // sees the user as logged in.
        gameContext.isLogged = true;
        if (listener != null) {
            listener.onLoginResult(result);
        }
    }

    public void showPayDialog(Activity activity, PayParam payParam) {
        ControlUI.getInstance().showPayDialog(activity, payParam);
    }

    /** Shows the float menu (binding its service the first time) once a user is logged in. */
    public void showFloatMenu() {
        // Does nothing before any GameContext exists or while no user is logged in.
        if (gameContext != null && gameContext.isLogged) {
            FloatMenuManager.getInstance().bindAndShow(context);
        }
    }

    public void hideFloatMenu() {
        FloatMenuManager.getInstance().hide();
    }

    public void removeFloatMenu() {
        FloatMenuManager.getInstance().release();
    }

    /**
     * Pause and resume only hide and show the menu, whereas onDestroy and logout release it.
     */
    public void onPause() {
        FloatMenuManager.getInstance().hide();
    }

    public void onResume() {
        FloatMenuManager.getInstance().show();
    }

    public void onDestroy() {
        FloatMenuManager.getInstance().release();
    }

    /** The user centre popup covers the float logo while it is open. */
    public void onPopupShown() {
        FloatMenuManager.getInstance().hide();
    }

    public void onPopupDismissed() {
        FloatMenuManager.getInstance().show();
    }

    public void notifyError(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void notifyPaySuccess(String orderId, boolean isWBPay) {
        if (listener != null) {
            listener.onPayResult(orderId, isWBPay);
        }
    }

    /**
     * Pay failures use the three-argument onResult, which keeps them apart from notifyError's
     * two-argument call.
     */
    public void notifyPayFailure(int code, String msg, boolean isWBPay) {
        if (listener != null) {
            listener.onResult(code, msg, isWBPay);
        }
    }

    /** 1 success, 0 failure, to the user centre's H5 payment. */
    public void notifyPayResult(int code, String msg) {
        // Only the listener set through setListener(PlatformListener) gets this result; the game
        // listener does not.
        if (platformListener != null) {
            platformListener.onResult(code, msg);
        }
    }
}
