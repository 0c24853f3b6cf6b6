// Members of unnamed.StatusUpdateTask that serve copied library internals (firebase-messaging notification delegate); kept as written, not built.
// from run(), switch default branch
            default:

                /**
                 * Sets or clears the app's notification delegate only when the binder caller's uid
                 * matches the app's own uid, first recording in preferences that the proxy was
                 * initialized, and always completes the wrapper's task afterwards.
                 */
                target = this.target;
                final TaskCompletionSourceWrapper wrapper = (TaskCompletionSourceWrapper) message;

                // Only the app itself may configure the notification delegate
                try
                {
                    // A mismatched caller only gets an error log, and the preferences flag and
                    // delegate stay unchanged.
                    if (Binder.getCallingUid() != ((Context) target).getApplicationInfo().uid) {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + ((Context) target).getPackageName());
                    } else {
                        final SharedPreferences prefs = PrefsHolder.forContext((Context) target);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("proxy_notification_initialized", true);
                        editor.apply();
                        final NotificationManager notifManager = ((Context) target).getSystemService(NotificationManager.class);
                        // When showView is false, the delegate is cleared only if it is currently
                        // the GMS package, so a delegate set by another package is kept.
                        if (showView)
                            NotificationCompatHelper.enableGmsDelegate(notifManager);
                        else if ("com.google.android.gms".equals(notifManager.getNotificationDelegate())) {
                            NotificationCompatHelper.clearNotificationDelegate(notifManager);
                        }
                    }
                }
                finally
                {
                    // This runs in finally, so the task completes even when the uid check fails or
                    // a call above throws.
                    wrapper.trySetResult(null);
                }

                return;

