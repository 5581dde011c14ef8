/*
 * Connects the game to the publish and channel servers through static calls. Each Game job sends a
 * PublishHttpClient or ChannelHttpClient request, turns the reply into an event number with
 * arguments through send, and then gives SDKLifecycle the same outcome. A successful login stores
 * uid and token in static fields, which userHeader attaches to role and pay requests and logout
 * clears. init should come first, since login and logout read the GameParam flags it stores;
 * before it both flags read false. Activity only relays the host activity's callbacks, so the game
 * calls each one from the matching method of its own activity.
 */
package com.dorvivia.game.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvivia.game.bus.SDKEventReceiver;
import com.dorvivia.game.channel.http.ChannelHttpClient;
import com.dorvivia.game.channel.json.CJOrder;
import com.dorvivia.game.compat.MetaCompat;
import com.dorvivia.game.compat.UiThreadCompat;
import com.dorvivia.game.core.param.GameParam;
import com.dorvivia.game.core.param.PayParam;
import com.dorvivia.game.core.param.RoleParam;
import com.dorvivia.game.core.param.SDKParam;
import com.dorvivia.game.function.Consumer;
import com.dorvivia.game.lifecycle.SDKLifecycle;
import com.dorvivia.game.publish.http.PublishHttpClient;
import com.dorvivia.game.publish.json.PJActive;
import com.dorvivia.game.publish.json.PJInit;
import com.dorvivia.game.publish.json.PJPay;
import com.dorvivia.game.publish.json.PJRole;
import com.dorvivia.game.publish.json.PJUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's entry for the game: Activity forwards the host activity's lifecycle to SDKLifecycle,
 * Game runs the SDK's jobs and reports each result as an event to the registered receivers (on
 * the main thread) and to SDKLifecycle.
 */
public final class DroidSdk {

    /**
     * Each callback goes to whatever lifecycle SDKLifecycle.manager() returns at that moment;
     * nothing here checks the activity or keeps a reference to it.
     */
    public static final class Activity {
        public static void onCreate(android.app.Activity activity) {
            SDKLifecycle.manager().lifecycle().onCreate(activity);
        }

        public static void onResume(android.app.Activity activity) {
            SDKLifecycle.manager().lifecycle().onResume(activity);
        }

        public static void onRestart(android.app.Activity activity) {
            SDKLifecycle.manager().lifecycle().onRestart(activity);
        }

        public static void onStart(android.app.Activity activity) {
            SDKLifecycle.manager().lifecycle().onStart(activity);
        }

        public static void onPause(android.app.Activity activity) {
            SDKLifecycle.manager().lifecycle().onPause(activity);
        }

        public static void onStop(android.app.Activity activity) {
            SDKLifecycle.manager().lifecycle().onStop(activity);
        }

        public static void onDestroy(android.app.Activity activity) {
            SDKLifecycle.manager().lifecycle().onDestroy(activity);
        }

        public static void onNewIntent(android.app.Activity activity, Intent intent) {
            SDKLifecycle.manager().lifecycle().onNewIntent(activity, intent);
        }

        public static void onConfigurationChanged(android.app.Activity activity, Configuration newConfig) {
            SDKLifecycle.manager().lifecycle().onConfigurationChanged(activity, newConfig);
        }

        public static void onActivityResult(android.app.Activity activity, int requestCode, int resultCode, Intent data) {
            SDKLifecycle.manager().lifecycle().onActivityResult(activity, requestCode, resultCode, data);
        }

        public static void onRequestPermissionsResult(android.app.Activity activity, int requestCode,
                String[] permissions, int[] grantResults) {
            SDKLifecycle.manager().lifecycle().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * All state below is static, so it is shared by every activity of the process and outlives any
     * one of them.
     */
    public static final class Game {
        /**
         * A receiver's Subscribe value must equal one of these numbers; numbers in the gaps, such
         * as 3 or 6, are never sent by the code here.
         */
        private static final int EVENT_INIT_SUCCESS = 1;
        private static final int EVENT_INIT_FAILED = 2;
        private static final int EVENT_LOGIN_SUCCESS = 4;
        private static final int EVENT_LOGIN_FAILED = 5;
        private static final int EVENT_PAY_SUCCESS = 7;
        private static final int EVENT_PAY_FAILED = 8;
        private static final int EVENT_LOGOUT = 13;
        private static final int EVENT_EXIT_SUCCESS = 15;
        private static final int EVENT_EXIT_CANCELED = 16;
        private static final int EVENT_EXECUTE_SUCCESS = 20;
        private static final int EVENT_EXECUTE_FAILED = 21;
        private static final int EVENT_SWITCH_SUCCESS = 23;
        private static final int EVENT_SWITCH_FAILED = 24;
        private static final int EVENT_ROLE_SUCCESS = 26;
        private static final int EVENT_ROLE_FAILED = 27;
        // CJOrder's state of a paid order
        private static final int ORDER_PAID = 1;

        /**
         * Copy-on-write, so a handler may register or unregister receivers while send iterates;
         * the running delivery keeps seeing the list as it was when it started.
         */
        private static final List<SDKEventReceiver> sReceivers = new CopyOnWriteArrayList<>();
        /**
         * A blank GameParam until init replaces it, so CAN_LOGOUT and CAN_SWITCH_ACCOUNT read as
         * their false defaults before init.
         */
        private static GameParam sGameParam = new GameParam();
        /**
         * Set together by a successful login and cleared together by logout; a non-empty token is
         * what the class treats as being logged in.
         */
        private static String sUid;
        private static String sToken;

        /**
         * Null and duplicates, by equals, are refused, so each receiver gets an event once.
         */
        public static void registerSDKEventReceiver(SDKEventReceiver receiver) {
            if (receiver != null && !sReceivers.contains(receiver)) {
                sReceivers.add(receiver);
            }
        }

        public static void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
            sReceivers.remove(receiver);
        }

        /**
         * Activates, then asks the publish server for the game's set-up: 1 on a reply with code 0,
         * else 2.
         */
        public static void init(android.app.Activity activity, final GameParam gameParam) {
            // Stored at once, before either request, so login and logout already see the game's
            // flags while init is still under way.
            sGameParam = gameParam;
            final Runnable init = new Runnable() {
                @Override
                public void run() {
                    PublishHttpClient.httpClient().init().subscribe(new Consumer<PJInit>() {
                        @Override
                        public void accept(PJInit pjInit) {
                            boolean success = pjInit.success();
                            // The event goes out before the lifecycle call, the same order every
                            // job here keeps.
                            send(success ? EVENT_INIT_SUCCESS : EVENT_INIT_FAILED);
                            SDKLifecycle.manager().lifecycle().onInitResult(success, gameParam);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            send(EVENT_INIT_FAILED);
                            SDKLifecycle.manager().lifecycle().onInitResult(false, gameParam);
                        }
                    });
                }
            };
            // Activation's reply is ignored: success and failure both go on to the init request,
            // so start-up never stops at activation.
            PublishHttpClient.httpClient().active().subscribe(new Consumer<PJActive>() {
                @Override
                public void accept(PJActive pjActive) {
                    init.run();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    init.run();
                }
            });
        }

        /**
         * The device id header names the player. With a user already logged in and switching
         * allowed, the outcome is a switch (23 / 24), else a login (4 / 5).
         */
        public static void login(android.app.Activity activity, final SDKParam param) {
            // Decided when login starts, so the event pair stays fixed even if logout runs during
            // the request. E.g. a stored token with canSwitchAccount true reports 23 or 24; after
            // logout the token is null and 4 or 5 are reported.
            final boolean switching = !TextUtils.isEmpty(sToken)
                    && sGameParam.get(GameParam.CAN_SWITCH_ACCOUNT, false);
            // The header map is empty, so no uid or token goes with a login, not even when
            // switching.
            PublishHttpClient.httpClient().login(new HashMap<String, String>(), param.toMap())
                    .subscribe(new Consumer<PJUser>() {
                        @Override
                        public void accept(PJUser pjUser) {
                            if (!pjUser.success()) {
                                loginFailed(switching, param, pjUser.message());
                                return;
                            }
                            // The stored user changes only on success; a failed login or switch
                            // keeps the previous uid and token.
                            sUid = pjUser.getUserId();
                            sToken = pjUser.getToken();
                            send(switching ? EVENT_SWITCH_SUCCESS : EVENT_LOGIN_SUCCESS, sUid, sToken);
                            // The lifecycle gets the caller's param with uid and token added,
                            // while receivers get the two as separate arguments.
                            SDKLifecycle.manager().lifecycle().onLoginResult(true,
                                    param.put("uid", sUid).put("token", sToken));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // String.valueOf turns a null exception message into the text "null",
                            // so handlers always get a String.
                            loginFailed(switching, param, String.valueOf(throwable.getMessage()));
                        }
                    });
        }

        /**
         * Shared by a server refusal and a transport error, so both report the same event with the
         * text as its only argument.
         */
        private static void loginFailed(boolean switching, SDKParam param, String message) {
            send(switching ? EVENT_SWITCH_FAILED : EVENT_LOGIN_FAILED, message);
            SDKLifecycle.manager().lifecycle().onLoginResult(false, param.put("message", message));
        }

        /**
         * The role is checked, then sent with the logged-in user: 26, or 27 with the checker's or
         * the server's text.
         */
        public static void role(android.app.Activity activity, final RoleParam param) {
            // A param that fails its check sends no request; its error text is reported as a 27 at
            // once.
            if (!param.check()) {
                roleResult(false, param, param.getError());
                return;
            }
            // userHeader is empty when nobody is logged in, so the role is still sent, just
            // without uid and token.
            PublishHttpClient.httpClient().role(userHeader(), param.toMap()).subscribe(new Consumer<PJRole>() {
                @Override
                public void accept(PJRole pjRole) {
                    roleResult(pjRole.success(), param, pjRole.message());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    roleResult(false, param, String.valueOf(throwable.getMessage()));
                }
            });
        }

        /**
         * A success event has no arguments; a failure carries the message as its one argument.
         */
        private static void roleResult(boolean success, RoleParam param, String message) {
            if (success) {
                send(EVENT_ROLE_SUCCESS);
            } else {
                send(EVENT_ROLE_FAILED, message);
            }
            SDKLifecycle.manager().lifecycle().onRoleResult(success, param);
        }

        /**
         * The payment is checked, the publish server creates the order, and the channel reports
         * its state: 7 with the order id once paid, else 8.
         */
        public static void pay(android.app.Activity activity, final PayParam param) {
            // Same gate as role: a failing param reports 8 with the check's text and sends
            // nothing.
            if (!param.check()) {
                payResult(false, param, param.getError());
                return;
            }
            // Called only after the check passes, so the lifecycle never sees a start for a
            // rejected payment.
            SDKLifecycle.manager().lifecycle().onPayStart(activity, param);
            // One handler serves both requests, so a transport failure at either step reports 8
            // with the exception's message.
            final Consumer<Throwable> onError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    payResult(false, param, String.valueOf(throwable.getMessage()));
                }
            };
            PublishHttpClient.httpClient().pay(userHeader(), param.toMap()).subscribe(new Consumer<PJPay>() {
                @Override
                public void accept(PJPay pjPay) {
                    if (!pjPay.success()) {
                        payResult(false, param, pjPay.message());
                        return;
                    }
                    // The channel is asked about the order the publish server just created, keyed
                    // by that server's order id rather than the game's ORDER_ID.
                    Map<String, String> body = new HashMap<>();
                    body.put("oid", pjPay.getOrderId());
                    // PKG_ID is read from the manifest on every payment; an absent key gives an
                    // empty string. userHeader is built again here and reflects the user at this
                    // moment.
                    ChannelHttpClient.httpClient().order(MetaCompat.MetaData.get(ChannelHttpClient.PKG_ID, ""),
                            userHeader(), body).subscribe(new Consumer<CJOrder>() {
                        @Override
                        public void accept(CJOrder cjOrder) {
                            // Three outcomes: the channel's own refusal text; state 1 with the
                            // channel's order id as the success argument; any other state reports
                            // the fixed not-paid text.
                            if (!cjOrder.success()) {
                                payResult(false, param, cjOrder.message());
                            } else if (cjOrder.getOrderState() == ORDER_PAID) {
                                payResult(true, param, cjOrder.getOrderId());
                            } else {
                                payResult(false, param, "订单未支付");
                            }
                        }
                    }, onError);
                }
            }, onError);
        }

        /**
         * Both outcomes carry one text argument: the order id on success, the reason on failure.
         */
        private static void payResult(boolean success, PayParam param, String text) {
            send(success ? EVENT_PAY_SUCCESS : EVENT_PAY_FAILED, text);
            SDKLifecycle.manager().lifecycle().onPayResult(success, param);
        }

        /**
         * When the game allows it, the user is forgotten: 13.
         */
        public static void logout(android.app.Activity activity, SDKParam param) {
            // With CAN_LOGOUT unset or false the user stays and no 13 is sent, but the lifecycle
            // is still told, with false.
            boolean canLogout = sGameParam.get(GameParam.CAN_LOGOUT, false);
            if (canLogout) {
                sUid = null;
                sToken = null;
                send(EVENT_LOGOUT);
            }
            SDKLifecycle.manager().lifecycle().onLogoutResult(canLogout, param);
        }

        /**
         * Asks whether to leave the game: 15 on confirm, 16 on cancel.
         */
        public static void exit(final android.app.Activity activity, final SDKParam param) {
            // The dialog must be built on the UI thread, so exit may be called from any thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Not cancelable, so Back or a tap outside cannot close it; the only ways out
                    // are the two buttons, each sending its event.
                    new AlertDialog.Builder(activity)
                            .setMessage("确定要退出游戏吗？")
                            .setCancelable(false)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    send(EVENT_EXIT_SUCCESS);
                                    SDKLifecycle.manager().lifecycle().onExitResult(true, param);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    send(EVENT_EXIT_CANCELED);
                                    SDKLifecycle.manager().lifecycle().onExitResult(false, param);
                                }
                            })
                            .show();
                }
            });
        }

        /**
         * Hands the param's title and content to Android's share chooser: 20, or 21 when that
         * throws.
         */
        public static void execute(android.app.Activity activity, SDKParam param) {
            try {
                // A missing title or content becomes an empty string rather than failing.
                String title = param.get("title", "");
                Intent intent = new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, title)
                        .putExtra(Intent.EXTRA_TEXT, param.get("content", ""));
                // Success is reported once the chooser starts, not when something is shared, so
                // backing out of the chooser still reports 20.
                activity.startActivity(Intent.createChooser(intent, title));
            } catch (Throwable e) {
                e.printStackTrace();
                // Unlike the other jobs, 20 and 21 pass the param itself as the first argument, so
                // their handlers take it before any text.
                send(EVENT_EXECUTE_FAILED, param, String.valueOf(e.getMessage()));
                SDKLifecycle.manager().lifecycle().onExecuteResult(false, param);
                return;
            }
            send(EVENT_EXECUTE_SUCCESS, param);
            SDKLifecycle.manager().lifecycle().onExecuteResult(true, param);
        }

        /**
         * Uid and token travel together or not at all, keyed on the token; e.g. after logout the
         * map is empty.
         */
        private static Map<String, String> userHeader() {
            Map<String, String> header = new HashMap<>();
            if (!TextUtils.isEmpty(sToken)) {
                header.put("uid", sUid);
                header.put("token", sToken);
            }
            return header;
        }

        /**
         * Delivers the event to every receiver on the main thread.
         */
        private static void send(final int event, final Object... args) {
            Runnable delivery = new Runnable() {
                @Override
                public void run() {
                    for (SDKEventReceiver receiver : sReceivers) {
                        receiver.receive(event, args);
                    }
                }
            };
            // On the main thread delivery runs before send returns; from any other thread it is
            // posted and runs later, after send has returned.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                delivery.run();
            } else {
                UiThreadCompat.runDelay(delivery, 0);
            }
        }
    }
}
