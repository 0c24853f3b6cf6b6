// Lines of unnamed.TaskRunnable2 kind 13 that are media3 ExoPlayer internals inlined into the app's video step (ExoPlayer.Builder.build()'s single-build check, stop()'s thread check and cue reset, setPlayWhenReady's thread check); the kept lines call the public ExoPlayer API instead; kept as written, not built.
// from run() case 13: inside ExoPlayer.Builder.build()
                        Checks.checkState(!builder.buildCalled);
                        builder.buildCalled = true;
// from run() case 13: inside ExoPlayer.stop() (before stopInternal)
                                playing.verifyApplicationThread();
// from run() case 13: inside ExoPlayer.stop() (after stopInternal)
                                playing.currentCues = new CueList(PeriodList.EMPTY);
// from run() case 13: inside ExoPlayer.setPlayWhenReady()
                        player.verifyApplicationThread();
