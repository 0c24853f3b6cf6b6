// Members of unnamed.MoviePresentation that serve copied library internals (ExoPlayer's ExoPlayerImpl / ExoPlayer.Builder, inlined); kept as written, not built.
// from playUrl (ExoPlayerImpl's internal thread check before setPlayWhenReady)
                this.player.verifyApplicationThread();
// from onCreate (ExoPlayer.Builder.build()'s own once-only check, inlined; build() does it)
            // The builder is fresh, so the check passes. Setting buildCalled marks it as used and
            // blocks a second build from it.
            StateChecks.checkState(!builder.buildCalled);
            builder.buildCalled = true;
