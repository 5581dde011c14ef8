/*
 * Fans SDK and activity lifecycle callbacks out to every registered listener. A single
 * process-wide SDKLifecycle keeps an ordered list of Lifecycle listeners. Callers obtain the
 * composite through lifecycle() and invoke its methods, and each method calls the same method on
 * every listener in registration order. A Throwable from one listener is printed and the loop
 * moves on, so later listeners still run. Listeners are added with registerLifecycle, which
 * ignores one already present.
 */
package com.dorvivia.game.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dorvivia.game.core.param.SDKParam;

import java.util.ArrayList;
import java.util.List;

public class SDKLifecycle {
	/**
	 * Only registerLifecycle appends to this list, and no method here removes entries, so a
	 * registered listener stays for the life of the singleton.
	 */
	private List<Lifecycle> eventList = new ArrayList<Lifecycle>();
	/**
	 * Each override loops over eventList and wraps only the single listener call in try/catch, so
	 * one listener's exception never reaches the caller or skips the rest. Adding a listener while
	 * a loop is running makes the loop's iterator throw ConcurrentModificationException outside
	 * that try, so register outside a dispatch.
	 */
	private final Lifecycle lifecycle = new Lifecycle() {

		@Override
		public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onActivityResult(activity, requestCode, resultCode, data);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onConfigurationChanged(Activity activity, Configuration newConfig) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onConfigurationChanged(activity, newConfig);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onCreate(Activity activity) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onCreate(activity);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onDestroy(Activity activity) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onDestroy(activity);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onExecuteResult(boolean result, SDKParam param) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onExecuteResult(result, param);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onExitResult(boolean result, SDKParam param) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onExitResult(result, param);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onInitResult(boolean result, SDKParam param) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onInitResult(result, param);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onLoginResult(boolean result, SDKParam param) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onLoginResult(result, param);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onLogoutResult(boolean result, SDKParam param) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onLogoutResult(result, param);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onNewIntent(Activity activity, Intent intent) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onNewIntent(activity, intent);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onPause(Activity activity) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onPause(activity);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onPayResult(boolean result, SDKParam param) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onPayResult(result, param);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onPayStart(Activity activity, SDKParam param) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onPayStart(activity, param);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onRestart(Activity activity) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onRestart(activity);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onResume(Activity activity) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onResume(activity);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onRoleResult(boolean result, SDKParam param) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onRoleResult(result, param);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onStart(Activity activity) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onStart(activity);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onStop(Activity activity) {
			for (Lifecycle lifecycle : eventList) {
				try {
					lifecycle.onStop(activity);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Private so that the Holder instance is the only one.
	 */
	private SDKLifecycle() {
	}

	/**
	 * Lazy holder: the instance is built when manager() first touches Holder, and class
	 * initialization makes that happen once.
	 */
	private static class Holder {
		private final static SDKLifecycle holder = new SDKLifecycle();
	}

	public static SDKLifecycle manager() {
		return Holder.holder;
	}

	public final Lifecycle lifecycle() {
		return lifecycle;
	}

	/**
	 * Returns this so registrations can be chained.
	 */
	public SDKLifecycle registerLifecycle(Lifecycle event) {
		// contains uses equals, so a listener equal to one already present is not added a second
		// time and is not called twice per event.
		if (!eventList.contains(event)) {
			eventList.add(event);
		}
		return this;
	}

	/**
	 * Callbacks dispatched through the composite; an implementation must define every method,
	 * since the interface declares no defaults.
	 */
	public interface Lifecycle {

		/**
		 * 登录结果回调
		 */
		void onLoginResult(boolean result, SDKParam param);

		/**
		 * 退出登录时回调
		 */
		void onLogoutResult(boolean result, SDKParam param);

		/**
		 * 将要执行支付时回调
		 */
		void onPayStart(Activity activity, SDKParam param);

		/**
		 * 执行支付回调
		 */
		void onPayResult(boolean result, SDKParam param);

		/**
		 * 执行任务时回调
		 */
		void onExecuteResult(boolean result, SDKParam param);

		/**
		 * 渠道方设置角色信息回调
		 */
		void onRoleResult(boolean result, SDKParam param);

		/**
		 * sdk 初始化结果回调
		 */
		void onInitResult(boolean result, SDKParam param);

		/**
		 * 游戏退出结果回调
		 */
		void onExitResult(boolean result, SDKParam param);

		 /* --------- activity 生命周期的处理 --------- */ 
		void onNewIntent(Activity activity, Intent intent);

		void onCreate(Activity activity);

		void onPause(Activity activity);

		void onResume(Activity activity);

		void onConfigurationChanged(Activity activity, Configuration newConfig);

		/**
		 * TargetApi(23) only tells Android lint to treat this method as targeting API 23; it does
		 * not block calls on older versions.
		 */
		@TargetApi(23)
		void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

		void onRestart(Activity activity);

		void onStart(Activity activity);

		void onStop(Activity activity);

		void onDestroy(Activity activity);

		/**
		 * Every listener receives every activity result, whatever requestCode it carries, so each
		 * listener has to filter by requestCode itself.
		 */
		void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	}

}
