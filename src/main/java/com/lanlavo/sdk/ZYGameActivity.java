/*
 * Connects a Unity game to the DroidSdk platform SDK from inside the game's main activity. Methods
 * such as doGameLogin, doGamePay and submitRoleInfo build parameter objects and pass them to
 * DroidSdk.Game, copying role and order data from the static getters of Sdk_Role and Sdk_Pay.
 * Results come back as bus events to the annotated methods of mReceiver. Those methods pack their
 * arguments into JSON strings and pass them through sendCallback to UnitySendMessage on the
 * GameObject named Global. onCreate registers the receiver before calling init, each overridden
 * lifecycle and result callback is forwarded to DroidSdk.Activity, and onDestroy unregisters the
 * receiver.
 */
package com.lanlavo.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.dorvivia.game.bus.SDKEventReceiver;
import com.dorvivia.game.bus.Subscribe;
import com.dorvivia.game.core.DroidSdk;
import com.dorvivia.game.core.param.GameParam;
import com.dorvivia.game.core.param.PayParam;
import com.dorvivia.game.core.param.RoleParam;
import com.dorvivia.game.core.param.SDKParam;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ZYGameActivity extends UnityPlayerActivity {
    /**
     * UnitySendMessage looks up its target by this GameObject name, so the running scene needs an
     * active object named exactly Global, or no callback below arrives.
     */
    public static final String CALLBACK_GAMEOBJECT_NAME = "Global";
	/**
	 * Each value is used as the method name in UnitySendMessage, so it must match a method on a
	 * script attached to the Global object; renaming one side without the other breaks that
	 * callback.
	 */
	public static final String CALLBACK_INIT_SUCC = "OnInitSuc";
    public static final String CALLBACK_INIT_FAILED = "OnInitFail";
	public static final String CALLBACK_LOGIN_SUCC = "OnLoginSuc";
	public static final String CALLBACK_LOGIN_FAILED = "OnLoginFail";
	public static final String CALLBACK_EXECUTE_SUCC = "OnExecuteSuc";
	public static final String CALLBACK_EXECUTE_FAILED = "OnExecuteFail";
	public static final String CALLBACK_PAY_SUCC = "OnPaySuc";
	public static final String CALLBACK_PAY_FAILED = "OnPayFail";
    public static final String CALLBACK_LOGOUT = "OnLogout";
    public static final String CALLBACK_SWITCH_LOGIN_SUCC = "OnSwitchLoginSuc";
    public static final String CALLBACK_SWITCH_LOGIN_FAILED = "OnSwitchLoginFail";
    public static final String CALLBACK_SUBMIT_SUCC = "OnSubmitRoleInfoSuc";
    public static final String CALLBACK_SUBMIT_FAILED = "OnSubmitRoleInfoFail";
    public static final String CALLBACK_EXIT_GAME_SUCC = "OnExitGameSuc";
    public static final String CALLBACK_EXIT_GAME_FAILED = "OnExitGameFail";

    private SDKEventReceiver mReceiver = new SDKEventReceiver() {
        @Subscribe(1)
        void onInitSucc() {
            Log.d("zysdk", "sdk初始化成功回调");
            ZYGameActivity.sendCallback(CALLBACK_INIT_SUCC,"");
        }

        @Subscribe(2)
        void onInitFailed() {
            Log.d("zysdk", "sdk初始化失败回调");
            ZYGameActivity.sendCallback(CALLBACK_INIT_FAILED,  "");
        }

        @Subscribe(4)
        void onLoginSucc(String uid, String token) {
            // Produces {"uid":...,"token":...}; org.json's put removes the key when the value is
            // null, so a null uid or token is left out rather than written as null.
            JSONObject jsonObject  = new JSONObject();
            try {
                jsonObject.put("uid",uid);
                jsonObject.put("token",token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZYGameActivity.sendCallback(CALLBACK_LOGIN_SUCC, jsonObject.toString());
        }

        @Subscribe(5)
        void onLoginFailed(String message) {
            JSONObject jsonObject  = new JSONObject();
            try {
                jsonObject.put("message",message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZYGameActivity.sendCallback(CALLBACK_LOGIN_FAILED,  jsonObject.toString());
        }

        @Subscribe(13)
        void onLogoutSucc() {
            ZYGameActivity.sendCallback(CALLBACK_LOGOUT,  "");
        }

        // An account switch reuses the login payload shape, uid and token, but goes to a different
        // Unity method, so the game can tell a switch apart from a first login.
        @Subscribe(23)
        void onChangeSucc(String uid, String token) {
            JSONObject jsonObject  = new JSONObject();
            try {
                jsonObject.put("uid",uid);
                jsonObject.put("token",token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZYGameActivity.sendCallback(CALLBACK_SWITCH_LOGIN_SUCC,  jsonObject.toString());
        }

        @Subscribe(24)
        void onChangeFailed(String message) {
            JSONObject jsonObject  = new JSONObject();
            try {
                jsonObject.put("message",message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZYGameActivity.sendCallback(CALLBACK_SWITCH_LOGIN_FAILED, jsonObject.toString());
        }

        // Only the order id is forwarded, so Unity receives {"orderId": ...} and nothing else
        // about the purchase.
        @Subscribe(7)
        void onPaySucc(String orderId) {
            JSONObject jsonObject  = new JSONObject();
            try {
                jsonObject.put("orderId", orderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZYGameActivity.sendCallback(CALLBACK_PAY_SUCC, jsonObject.toString());
        }

        @Subscribe(8)
        void onPayFailed(String message) {
            JSONObject jsonObject  = new JSONObject();
            try {
                jsonObject.put("message",message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZYGameActivity.sendCallback(CALLBACK_PAY_FAILED, jsonObject.toString());
        }

        @Subscribe(20)
        void onExecuteSucc(SDKParam sdkParam) {
            JSONObject jsonObject  = new JSONObject();
            try {
                jsonObject.put("sdkParam",sdkParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZYGameActivity.sendCallback(CALLBACK_EXECUTE_SUCC, jsonObject.toString());
        }

        @Subscribe(21)
        void onExecuteFailed(SDKParam sdkParam, String message) {
            JSONObject jsonObject  = new JSONObject();
            try {
                jsonObject.put("sdkParam",sdkParam);
                jsonObject.put("message",message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZYGameActivity.sendCallback(CALLBACK_EXECUTE_FAILED, jsonObject.toString());
        }

        @Subscribe(26)
        void onSubmitSucc() {
            ZYGameActivity.sendCallback(CALLBACK_SUBMIT_SUCC, "");
        }

        @Subscribe(27)
        void onSubmitFailed(String message) {
            JSONObject jsonObject  = new JSONObject();
            try {
                jsonObject.put("message",message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZYGameActivity.sendCallback(CALLBACK_SUBMIT_FAILED, jsonObject.toString());
        }

        @Subscribe(15)
        void onExitSucc() {
            ZYGameActivity.sendCallback(CALLBACK_EXIT_GAME_SUCC, "");
        }

        // A cancelled exit is reported to Unity as OnExitGameFail, with no payload.
        @Subscribe(16)
        void onExitCanceled() {
            ZYGameActivity.sendCallback(CALLBACK_EXIT_GAME_FAILED, "");
        }

    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK's own activity setup runs first. The receiver is then registered before init, so
		// init result events raised from init onward find a subscriber.
		DroidSdk.Activity.onCreate(this);
        DroidSdk.Game.registerSDKEventReceiver(mReceiver);
        // Both flags are enabled, which matches the receiver's handlers for logout and
        // account-switch events.
        GameParam gameParam = new GameParam()
                .setCanLogout(true)
                .setCanSwitchAccount(true);
        DroidSdk.Game.init(this, gameParam);
	}

	@Override
	protected void onResume() {
		super.onResume();
        DroidSdk.Activity.onResume(this);
	}

	@Override
    public void onRestart() {
		super.onRestart();
        DroidSdk.Activity.onRestart(this);
	}

	@Override
    public void onStart() {
		super.onStart();
        DroidSdk.Activity.onStart(this);
	}

	@Override
    public void onPause() {
		super.onPause();
        DroidSdk.Activity.onPause(this);
	}

	@Override
    public void onStop() {
		super.onStop();
        DroidSdk.Activity.onStop(this);
	}

	@Override
    public void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered before the SDK's own onDestroy, so no later bus event
		// reaches the receiver of an activity that is being destroyed.
		DroidSdk.Game.unregisterSDKEventReceiver(mReceiver);
		DroidSdk.Activity.onDestroy(this);
	}

	@Override
    public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        DroidSdk.Activity.onNewIntent(this, intent);
	}

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        DroidSdk.Activity.onConfigurationChanged(this, newConfig);
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity results and permission results are passed on to the SDK with all arguments
		// unchanged, after super has handled them.
		super.onActivityResult(requestCode, resultCode, data);
        DroidSdk.Activity.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DroidSdk.Activity.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

    /**
     * The method is static, so the anonymous receiver calls it through the class name.
     * UnitySendMessage takes the GameObject name, the method name and one string. A null payload
     * becomes an empty string, which is also what events without data send.
     */
    public static void sendCallback(String name, String jsonParams) {
        UnityPlayer.UnitySendMessage(
                CALLBACK_GAMEOBJECT_NAME, // unity中存在的游戏物体名字
                name, // 回调方法名字
                jsonParams == null ? "" : jsonParams // 回调数据
        );
    }

	/**
	 * Starts login with an empty SDKParam and returns true whatever the SDK does. Any outcome
	 * reaches Unity through mReceiver's callbacks, not through this return value.
	 */
	boolean doGameLogin(){
		SDKParam sdkParam = new SDKParam();
		DroidSdk.Game.login(this,sdkParam);
		return true;
	}

    /**
     * The type argument goes to setRoleSubmitType, and every other field is read from Sdk_Role's
     * static getters at the moment of the call. Sdk_Role therefore has to be filled with the
     * current role first, or whatever it holds then is submitted.
     */
    boolean submitRoleInfo(int type){
        RoleParam roleParam = new RoleParam()
                .setRoleSubmitType(type)
                .setCpUserId(Sdk_Role.getmCpUid())
                .setServerId(Sdk_Role.getServerId())
                .setServerName(Sdk_Role.getServerName())
                .setRoleId(Sdk_Role.getRoleId())
                .setRoleName(Sdk_Role.getRoleName())
                .setRoleLevel(Sdk_Role.getRoleLevel())
                .setRoleSex(Sdk_Role.getRoleSex())
                .setRolePower(Sdk_Role.getRolePower())
                .setRoleTicketCount(Sdk_Role.getRoleTicketCount())
                .setRoleMoneyCount(Sdk_Role.getRoleMoneyCount())
                .setRoleProfessionId(Sdk_Role.getRoleProfessionId())
                .setRoleProfessionName(Sdk_Role.getRoleProfessionName())
                .setVipLevel(Sdk_Role.getVip())
                .setUnionId(Sdk_Role.getUnionId())
                .setUnionName(Sdk_Role.getUnionName())
                .setCreateRoleTime(Sdk_Role.getRoleCreatedAt());
        DroidSdk.Game.role(this,roleParam);
        return true;
    }

    /**
     * Order fields come from Sdk_Pay. The same role fields as in submitRoleInfo are then copied
     * onto this PayParam, with type as its role submit type, so both holders must be current
     * before paying.
     */
    boolean doGamePay(int type){
        PayParam payParam = new PayParam()
                .setOrderId(Sdk_Pay.getOrderId())
                .setProductId(Sdk_Pay.getProductId())
                .setProductName(Sdk_Pay.getProductName())
                .setProductDescription(Sdk_Pay.getDescription())
                .setProductAmount(Sdk_Pay.getProductAmount())
                .setBuyCount(Sdk_Pay.getBuyCount())
                .setNotifyUrl(Sdk_Pay.getNotifyUrl())
                .setExtension(Sdk_Pay.getExtension());
        // The role data is set in a second statement on the same payParam object, so the chain's
        // return value is not needed and pay still receives the fully filled object.
        payParam.setRoleSubmitType(type)
                .setCpUserId(Sdk_Role.getmCpUid())
                .setServerId(Sdk_Role.getServerId())
                .setServerName(Sdk_Role.getServerName())
                .setRoleId(Sdk_Role.getRoleId())
                .setRoleName(Sdk_Role.getRoleName())
                .setRoleLevel(Sdk_Role.getRoleLevel())
                .setRoleSex(Sdk_Role.getRoleSex())
                .setRolePower(Sdk_Role.getRolePower())
                .setRoleTicketCount(Sdk_Role.getRoleTicketCount())
                .setRoleMoneyCount(Sdk_Role.getRoleMoneyCount())
                .setRoleProfessionId(Sdk_Role.getRoleProfessionId())
                .setRoleProfessionName(Sdk_Role.getRoleProfessionName())
                .setVipLevel(Sdk_Role.getVip())
                .setUnionId(Sdk_Role.getUnionId())
                .setUnionName(Sdk_Role.getUnionName())
                .setCreateRoleTime(Sdk_Role.getRoleCreatedAt());
        DroidSdk.Game.pay(this,payParam);
        return true;
    }

    /**
     * Logout and exit each send an empty SDKParam and return true at once; any result arrives as a
     * bus event rather than as this return value.
     */
    boolean doLogout(){
        SDKParam sdkParam = new SDKParam();
        DroidSdk.Game.logout(this,sdkParam);
        return true;
    }

    boolean doExit(){
        SDKParam sdkParam = new SDKParam();
        DroidSdk.Game.exit(this,sdkParam);
        return true;
    }

    /**
     * Passes a keyed SDKParam to the SDK's generic execute call and returns true regardless of the
     * outcome.
     */
    boolean doExecute(){
        SDKParam sdkParam = new SDKParam();
        sdkParam.put("title", "分享");
        sdkParam.put("content", "message");
        sdkParam.put("icon", "assets://fileasdsad");
        DroidSdk.Game.execute(this, sdkParam);
        return true;
    }
}
