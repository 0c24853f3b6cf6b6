// Members of unnamed.ClickHandler2 that serve copied library internals (media3 PlayerControlView, Material password toggle, androidx fragment back stack); kept as written, not built.
// from onClick case 18 (ExoPlayer controls auto-hide)
            case 18: {
                // Every click routed to this case calls scheduleHide before the id checks,
                // including clicks on views that are neither overflow button.
                ControlsVisibilityAnimator controlsVisibilityAnimator = (ControlsVisibilityAnimator)this.target;
                controlsVisibilityAnimator.scheduleHide();
                // The clicked view's id picks the animator: the overflow-show button starts the
                // fade-in, the overflow-hide button starts the fade-out, and any other id starts
                // neither.
                if (view.getId() == R.id.exo_overflow_show) {
                    controlsVisibilityAnimator.fadeInAnimator.start();
                    break;
                }
                if (view.getId() != R.id.exo_overflow_hide) break;
                controlsVisibilityAnimator.fadeOutAnimator.start();
                break;
            }
// from onClick case 17 (ExoPlayer track selection)
            case 17: {
                PlayerControlView playerControlView = ((ReplyContext)this.target).playerView;
                // With no player, or with a player that lacks feature 29, nothing changes and the
                // dialog stays open.
                if (playerControlView.player == null || !((FeatureFlags2)playerControlView.player).hasFeature(29)) break;
                TrackSelection defaultBuilder = (TrackSelection)((FeatureFlags2)playerControlView.player).getParameters();
                Capabilities player = playerControlView.player;
                // getClass() works as a null check: a null parameters object throws
                // NullPointerException here, before any builder is made.
                defaultBuilder.getClass();
                // The builder starts as a copy of the current parameters, so only the changes
                // applied below differ from what the player already has.
                TrackSelectionParametersBuilder trackSelectionParametersBuilder = new TrackSelectionParametersBuilder(defaultBuilder);
                trackSelectionParametersBuilder.removeEntriesOfType(3);
                trackSelectionParametersBuilder.setUnlimitedPriority();
                trackSelectionParametersBuilder.useDefaults();
                trackSelectionParametersBuilder.disableEnabled();
                ((FeatureFlags2)player).setParameters(trackSelectionParametersBuilder.build());
                // The dialog closes only after setParameters has run, so an exception in the steps
                // above leaves it open.
                playerControlView.dialog.dismiss();
                break;
            }
// from onClick case 16 (ExoPlayer settings list)
            case 16: {
                int adapterPosition;
                ExoItemViewHolder exoItemViewHolder = (ExoItemViewHolder)this.target;
                PlayerControlView playerControlView = exoItemViewHolder.playerView;
                // The adapter position replaces position only when the holder is bound to the
                // adapter the RecyclerView currently holds and J returns a real position, not -1;
                // otherwise position keeps the value it had on entry to this case.
                if (exoItemViewHolder.boundAdapter != null && exoItemViewHolder.recyclerView != null) {
                    RecyclerAdapter viewAdapter = exoItemViewHolder.recyclerView.getAdapter();
                    if (viewAdapter != null && (adapterPosition = exoItemViewHolder.recyclerView.J(exoItemViewHolder)) != -1 && exoItemViewHolder.boundAdapter == viewAdapter) {
                        position = adapterPosition;
                    }
                }
                float[] speeds = PlayerControlView.speedValues;
                View anchorView = playerControlView.anchorView;
                // Position 0 opens languageMenu and 1 opens trackMenu, both anchored at
                // anchorView; any other position, for example 2, just dismisses the dialog.
                if (position == 0) {
                    LanguageMenu languageMenu = playerControlView.languageMenu;
                    // Fails fast with NullPointerException if anchorView is null, instead of
                    // passing null to showPopup.
                    anchorView.getClass();
                    playerControlView.showPopup(languageMenu, anchorView);
                    break;
                }
                if (position == 1) {
                    ReplyContext replyContext = playerControlView.trackMenu;
                    anchorView.getClass();
                    playerControlView.showPopup(replyContext, anchorView);
                    break;
                }
                playerControlView.dialog.dismiss();
                break;
            }
// from onClick case 15 (ExoPlayer audio track)
            case 15: {
                PlayerControlView playerControlView = ((ReplyContext)this.target).playerView;
                // Same guard as the track case: a missing player or feature 29 leaves everything
                // untouched.
                if (playerControlView.player == null || !((FeatureFlags2)playerControlView.player).hasFeature(29)) break;
                TrackSelection defaultBuilder = (TrackSelection)((FeatureFlags2)playerControlView.player).getParameters();
                Capabilities player = playerControlView.player;
                String string = AudioUtils.defaultTag;
                defaultBuilder.getClass();
                TrackSelectionParametersBuilder trackSelectionParametersBuilder = new TrackSelectionParametersBuilder(defaultBuilder);
                trackSelectionParametersBuilder.removeEntriesOfType(1);
                // Type 1 entries are removed first, then id 1 is set to not enabled, in that order
                // on the same builder.
                trackSelectionParametersBuilder.setIdEnabled(1, false);
                ((FeatureFlags2)player).setParameters(trackSelectionParametersBuilder.build());
                ((String[])playerControlView.trackAdapter.subtitles)[1] = playerControlView.getResources().getString(R.string.exo_track_selection_auto);
                playerControlView.dialog.dismiss();
                break;
            }
// from onClick case 14 (ExoPlayer controls toggle)
            case 14: {
                PlayerControlView playerControlView = (PlayerControlView)this.target;
                // XOR with true flips the flag: true gives false, false gives true.
                playerControlView.setShowing(playerControlView.isShowing ^ true);
                break;
            }
// from onClick case 13 (Material password toggle)
            case 13: {
                PasswordToggleHolder passwordToggleHolder = (PasswordToggleHolder)this.target;
                // Without a password field the click does nothing, and refreshState is not called.
                if (passwordToggleHolder.passwordField == null) break;
                // The cursor position is read before the transformation changes so the same
                // position can be set again afterwards.
                int selectionEnd = passwordToggleHolder.passwordField.getSelectionEnd();
                // A PasswordTransformationMethod means the text is masked, so the click unmasks it
                // with null; otherwise it is masked again.
                boolean passwordHidden = passwordToggleHolder.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod;
                TextView passwordField = passwordToggleHolder.passwordField;
                if (passwordHidden) {
                    passwordField.setTransformationMethod(null);
                } else {
                    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // getSelectionEnd returns -1 when there is no selection, and that value is never
                // passed to setSelection.
                if (selectionEnd >= 0) {
                    passwordToggleHolder.passwordField.setSelection(selectionEnd);
                }
                // Runs after the field has changed, so it sees the new masked or plain state.
                passwordToggleHolder.refreshState();
                break;
            }
// from onClick case 3 (fragment back stack pop)
            case 3: {
                FragmentLog fragmentLog = ((BaseFragment)this.target).requireManager();
                // The popper is given the same manager that executes it, and false is passed as
                // the second argument to execute.
                fragmentLog.execute(new BackStackPopper(fragmentLog, null, -1, 0), false);
                break;
            }
// from onClick case 5 (a Refreshable of the animation copies AnimationUpdater/TouchExplorationListener; nothing builds kind 5)
            case 5: {
                ((Refreshable)this.target).refresh();
                break;
            }
// from onClick case 2 (AnimationHost search clear, named only by the copy AlphaScaleListener; nothing builds kind 2)
            case 2: {
                AnimationHost animationHost = (AnimationHost)this.target;
                EditText editText = animationHost.searchInput;
                // A missing search input stops the click before resetSearch runs.
                if (editText == null) break;
                Editable editable = editText.getText();
                // Focus moves to the input only when the clicked view itself has focus.
                if (view.hasFocus()) {
                    animationHost.searchInput.requestFocus();
                }
                if (editable != null) {
                    editable.clear();
                }
                // resetSearch runs even when getText returned null and nothing was cleared.
                animationHost.resetSearch();
                break;
            }
