/*
 * Runs one scripted session of ZYGameActivity under Robolectric against the local server, calling
 * login, role submission, payment, execute, exit and logout in that order. After each call,
 * Unity.await idles the main looper until one more message reaches Unity. Role and pay values go
 * into Sdk_Role and Sdk_Pay statics before submitRoleInfo and doGamePay are called.
 */
package com.lanlavo.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game: Android (Robolectric) launches ZYGameActivity against the server stand-in,
 * then this class does Unity's part, calling the activity as Unity's C# would. The log shows
 * each UnitySendMessage under the tag "Unity". Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() throws Exception {
        // Sends Robolectric's log to stdout, so each message reaching Unity shows in the run's
        // output.
        ShadowLog.stream = System.out;
        Unity.startServer();
        ActivityController<ZYGameActivity> controller = Robolectric.buildActivity(ZYGameActivity.class).setup();
        ZYGameActivity game = controller.get();
        // setup() takes the activity through its start-up lifecycle; await fails after 400 tries
        // of about 25 ms each.
        Unity.await();

        game.doGameLogin();
        Unity.await();

        Sdk_Role.setmCpUid("cp1001");
        Sdk_Role.setServerId("1");
        Sdk_Role.setServerName("一区");
        Sdk_Role.setRoleId("r1001");
        Sdk_Role.setRoleName("玩家");
        Sdk_Role.setRoleLevel("10");
        // Seconds since the epoch, from milliseconds divided by 1000.
        Sdk_Role.setRoleCreatedAt(System.currentTimeMillis() / 1000);
        game.submitRoleInfo(1);
        Unity.await();

        // A time-stamped id keeps each run's game order distinct.
        Sdk_Pay.setOrderId("cp" + System.currentTimeMillis());
        Sdk_Pay.setProductId("gem60");
        Sdk_Pay.setProductName("60钻石");
        Sdk_Pay.setProductAmount("6.00");
        Sdk_Pay.setBuyCount(1);
        game.doGamePay(1);
        Unity.await();

        game.doExecute();
        Unity.await();

        game.doExit();
        // Idling runs whatever is queued on the main looper before the latest dialog is fetched
        // and its positive button clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Unity.await();

        game.doLogout();
        Unity.await();
        // Takes the activity through pause, stop and destroy once the last callback has arrived.
        controller.pause().stop().destroy();
    }
}
