/*
 * Launches ZYGameActivity under Robolectric, drives its do* methods and checks the string
 * Unity.await() yields for each, plus the lifecycle calls a recording listener heard. launch()
 * starts the server, clears what was heard and builds the activity. loggedIn() adds a logout and a
 * login, so a test starts as a fresh player. The server and the listener are shared by all tests,
 * so order ids use nanoTime and any test that stops the server starts it again.
 */
package com.lanlavo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;

import com.dorvivia.game.lifecycle.SDKLifecycle;
import com.dorvivia.game.publish.http.PublishHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.GameServer;

/**
 * The game's jobs as Unity starts them on ZYGameActivity, read back from UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Static because the listener is registered once for the class and stays with SDKLifecycle;
     * launch() clears the list.
     */
    private static final List<String> heard = new ArrayList<>();
    private ActivityController<ZYGameActivity> controller;

    @BeforeClass
    public static void listen() {
        SDKLifecycle.manager().registerLifecycle((SDKLifecycle.Lifecycle) Proxy.newProxyInstance(
                SDKLifecycle.class.getClassLoader(), new Class<?>[]{SDKLifecycle.Lifecycle.class},
                (proxy, method, args) -> {
                    // Object methods are answered by identity. Every other call is recorded as its
                    // method name plus the first argument when that is a Boolean, so
                    // onInitResult(false) becomes "onInitResultfalse".
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "heard";
                    }
                    heard.add(method.getName() + (args.length > 0 && args[0] instanceof Boolean ? args[0] : ""));
                    return null;
                }));
    }

    private ZYGameActivity launch(String expected) throws Exception {
        Unity.startServer();
        Unity.skip();
        // Cleared before the activity is built, so the entries a test checks come from this launch
        // onward.
        heard.clear();
        controller = Robolectric.buildActivity(ZYGameActivity.class).setup();
        // expected is the first result string the launch must produce, such as "OnInitSuc()".
        assertEquals(expected, Unity.await());
        return controller.get();
    }

    /** Launched and logged in as a fresh player, whatever an earlier test left. */
    private ZYGameActivity loggedIn() throws Exception {
        ZYGameActivity game = launch("OnInitSuc()");
        // Logging out first drops any session an earlier test left, so the next login reports
        // OnLoginSuc rather than OnSwitchLoginSuc.
        game.doLogout();
        assertEquals("OnLogout()", Unity.await());
        game.doGameLogin();
        assertTrue(Unity.await().startsWith("OnLoginSuc("));
        return game;
    }

    @After
    public void destroy() {
        // Null when the test has already destroyed the activity itself.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static JSONObject payload(String callback) throws Exception {
        // Takes the text between the first '(' and the final character. For example,
        // OnLoginSuc({"uid":"u"}) gives {"uid":"u"}, which assumes the string ends with ')'.
        return new JSONObject(callback.substring(callback.indexOf('(') + 1, callback.length() - 1));
    }

    /**
     * Fills the static role fields that role submission and payment need; tests then change single
     * fields to trigger errors.
     */
    private static void fillRole() {
        Sdk_Role.setServerId("1");
        Sdk_Role.setServerName("一区");
        Sdk_Role.setRoleId("r1001");
        Sdk_Role.setRoleName("玩家");
    }

    @Test
    public void initFailsWhenTheServerRefusesOrIsDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Removing the game id from the metadata makes the first launch fail init.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove(PublishHttpClient.GAME_ID);
        launch("OnInitFail()");
        destroy();
        // The second launch fails because the server is down. finally starts it again, so later
        // tests have a server even if this launch's assertion fails.
        GameServer.stop();
        try {
            launch("OnInitFail()");
        } finally {
            Unity.startServer();
        }
        assertTrue(heard.contains("onInitResultfalse"));
    }

    @Test
    public void loginThenSwitchAccount() throws Exception {
        ZYGameActivity game = launch("OnInitSuc()");
        assertTrue(heard.contains("onInitResulttrue"));
        game.doLogout();
        Unity.await();
        game.doGameLogin();
        String login = Unity.await();
        assertTrue(login, login.startsWith("OnLoginSuc("));
        // A second doGameLogin while logged in reports OnSwitchLoginSuc with the same uid but a
        // new token.
        game.doGameLogin();
        String change = Unity.await();
        assertTrue(change, change.startsWith("OnSwitchLoginSuc("));
        assertEquals(payload(login).getString("uid"), payload(change).getString("uid"));
        assertNotEquals(payload(login).getString("token"), payload(change).getString("token"));
        assertTrue(heard.contains("onLoginResulttrue"));
    }

    @Test
    public void submitRoleInfo() throws Exception {
        ZYGameActivity game = loggedIn();
        fillRole();
        game.submitRoleInfo(1);
        assertEquals("OnSubmitRoleInfoSuc()", Unity.await());
        // An empty role id makes submission fail, with the empty-field message and a trailing
        // newline in the payload's message.
        Sdk_Role.setRoleId("");
        game.submitRoleInfo(1);
        assertEquals("角色ID为空\n", payload(Unity.await()).getString("message"));
        assertTrue(heard.containsAll(Arrays.asList("onRoleResulttrue", "onRoleResultfalse")));
    }

    @Test
    public void payOnlySucceedsOnceTheOrderIsPaid() throws Exception {
        ZYGameActivity game = loggedIn();
        fillRole();
        String orderId = "cp" + System.nanoTime();
        Sdk_Pay.setOrderId(orderId);
        Sdk_Pay.setProductId("gem60");
        Sdk_Pay.setProductName("60钻石");
        Sdk_Pay.setProductAmount("6.00");
        game.doGamePay(1);
        // Paying before GameServer.markPaid fails as unpaid. markPaid returns the server's order
        // id, which the success payload carries instead of the game's orderId.
        assertEquals("OnPayFail({\"message\":\"订单未支付\"})", Unity.await());
        String oid = GameServer.markPaid(orderId);
        game.doGamePay(1);
        assertEquals("OnPaySuc({\"orderId\":\"" + oid + "\"})", Unity.await());
        // A null product id fails the parameter check, and its message is passed back in the
        // failure payload.
        Sdk_Pay.setProductId(null);
        game.doGamePay(1);
        assertEquals("商品ID为空\n", payload(Unity.await()).getString("message"));
        assertTrue(heard.containsAll(Arrays.asList("onPayStart", "onPayResulttrue", "onPayResultfalse")));
    }

    @Test
    public void logoutThenRoleIsRefused() throws Exception {
        ZYGameActivity game = loggedIn();
        // After logout, role submission must fail even though every role field is set.
        game.doLogout();
        assertEquals("OnLogout()", Unity.await());
        fillRole();
        game.submitRoleInfo(1);
        assertTrue(Unity.await().startsWith("OnSubmitRoleInfoFail("));
        assertTrue(heard.contains("onLogoutResulttrue"));
    }

    @Test
    public void exitConfirmedOrCanceled() throws Exception {
        ZYGameActivity game = launch("OnInitSuc()");
        // doExit shows a dialog: the positive button confirms (OnExitGameSuc) and the negative
        // button cancels (OnExitGameFail).
        game.doExit();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("OnExitGameSuc()", Unity.await());
        game.doExit();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("OnExitGameFail()", Unity.await());
        assertTrue(heard.containsAll(Arrays.asList("onExitResulttrue", "onExitResultfalse")));
    }

    @Test
    public void executeSharesThroughAChooser() throws Exception {
        ZYGameActivity game = launch("OnInitSuc()");
        // Sharing goes out as an ACTION_CHOOSER wrapping an ACTION_SEND intent that carries the
        // subject and the text.
        game.doExecute();
        assertTrue(Unity.await().startsWith("OnExecuteSuc("));
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("分享", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("message", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(heard.contains("onExecuteResulttrue"));
    }

    @Test
    public void lifecycleReachesTheListeners() throws Exception {
        ZYGameActivity game = launch("OnInitSuc()");
        Configuration landscape = new Configuration(game.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Drives each transition the listener should hear. The activity result and permission
        // result are called on the activity directly.
        controller.pause().stop().restart().resume().newIntent(new Intent()).configurationChange(landscape);
        game.onActivityResult(1, 0, null);
        game.onRequestPermissionsResult(1, new String[0], new int[0]);
        controller.pause().stop().destroy();
        // Cleared so that destroy() after the test does not destroy the activity a second time.
        controller = null;
        assertTrue(heard.toString(), heard.containsAll(Arrays.asList("onCreate", "onStart", "onResume",
                "onPause", "onStop", "onRestart", "onNewIntent", "onConfigurationChanged",
                "onActivityResult", "onRequestPermissionsResult", "onDestroy")));
    }
}
