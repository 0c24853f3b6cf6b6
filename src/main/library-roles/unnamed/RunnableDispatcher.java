// Members of unnamed.RunnableDispatcher that serve copied library internals (ExoPlayer, connection controller); kept as written, not built.
// from run() case 1 (ExoPlayer playback flag event)
            case 1:
                PlayerBinding playerBinding = ((PlayerHolder) obj).binding;
                String tag = AudioUtils.tag;
                FeatureFlags2 featureFlags2 = playerBinding.flags;
                // The event is sent only when the flag actually flips, so repeated posts with the
                // same value send nothing.
                if (featureFlags2.enabled != z2) {
                    featureFlags2.enabled = z2;
                    featureFlags2.eventSender.send(23, new PlayerEvent((byte) 1, z2));
                    return;
                }
                return;
// from run() case 3 (ExoPlayer media clock)
            case 3:
                PlayerMediaClock playerMediaClock = (PlayerMediaClock) ((AppEventReceiver) obj).target;
                playerMediaClock.collecting = z2;
                // Only while released is set: all pending messages on the handler are cleared
                // first. The task is reposted 300000 ms (5 minutes) later only when collecting is
                // true.
                if (playerMediaClock.released) {
                    Handler handler = (Handler) playerMediaClock.params;
                    handler.removeCallbacksAndMessages(null);
                    if (playerMediaClock.collecting) {
                        handler.postDelayed((CaptureOptions) playerMediaClock.activeClock, 300000L);
                        return;
                    }
                    return;
                }
                return;
// from run() default (connection controller start)
                // Reached for kind 6, which the second constructor sets, and any other value. The
                // controller is started only for a true flag when it has no job yet.
                ConnectionController controller = (ConnectionController) ((AgentHolder) ((SessionWrapper) ((DispatchAdapter) obj).target).agent).connection;
                Preconditions3.checkNotNull(controller.source);
                if (z2 && controller.job == null) {
                    controller.start();
                }
                return;
// from run() case 0 (a player view's visibility callback; nothing builds kind 0)
            case 0:
                ChatSession chatSession = (ChatSession) obj;
                ((ViewCallback) chatSession.view).setVisible(z2);
                return;
// from run() case 2 (AgentDbHandler's view enable; AgentDbHandler has no view and nothing builds kind 2)
            case 2:
                ((AgentDbHandler) obj).view.setEnabled(z2);
                return;
