// Members of unnamed.DeferredAction that serve copied library internals (Google Datatransport upload scheduling); kept as written, not built.

// from run (default branch)
            default:
                final DatabaseHolder uploader = (DatabaseHolder) this.first;
                fq transportContext = (fq) this.second;
                final Runnable callback = (Runnable) this.holder;

                /**
                 * The dispatcher's runGuarded calls run inside this try, so a GuardException
                 * raised in the try sends control to the catch below, which schedules a retry.
                 */
                TaskDispatcher taskDispatcher = (TaskDispatcher) uploader.guard;
                try
                {
                    TaskDispatcher taskDispatcher2 = (TaskDispatcher) uploader.metricsStore;
                    Objects.requireNonNull((TaskDispatcher) taskDispatcher2);
                    taskDispatcher.runGuarded(new EventStoreTask((TaskDispatcher) taskDispatcher2, (byte) 1));
                    // The active network decides the path: when connected, the upload runs now
                    // with the same index; when there is no network or it is not connected, a
                    // RescheduleAction runs under the guard instead.
                    NetworkInfo info = ((ConnectivityManager) ((Context) uploader.context).getSystemService("connectivity")).getActiveNetworkInfo();

                    if (info != null && info.isConnected())
                    {
                        uploader.upload(transportContext, this.index);
                    } else
                    {
                        taskDispatcher.runGuarded(new RescheduleAction(uploader, transportContext, this.index));
                    }
                } catch (GuardException e)
                {
                    PickerCallback2 scheduler = (PickerCallback2) uploader.scheduler;
                    // Schedules the upload again with the attempt index raised by one, so an index
                    // of 2 becomes 3.
                    scheduler.scheduleUpload(transportContext, this.index + 1, false);
                } finally
                {
                    // The callback runs in finally, so it fires after an upload, a reschedule or a
                    // GuardException retry alike.
                    callback.run();
                }
                break;
