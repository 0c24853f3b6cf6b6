// Roles of unnamed.RowClickListener that nothing in the app constructs (type 0: androidx.biometric profile sign-in; types 4-6, 9, 17, 19: rows whose holders/dialog classes no file holds; only type 16 is built, by TicketTeamAdapter); kept as written, not built.
// from onClick: case 0 (biometric sign-in of the tapped profile)
            case 0:
                // Biometric sign-in for the tapped profile: a cipher is built from its alias and
                // the system prompt is opened with it.
                AuthRequest authRequest = (AuthRequest) ((OptionListAdapter) obj).tag;
                AuthActivity authActivity = authRequest.activity;
                boolean z = authRequest.adminMode;
                int i2 = AuthActivity.STATUS_OK;
                try {
                    Profile userGroupItem = (Profile) authActivity.credentials.get(i);
                    // Stored before the alias check so that the catch path below can read the
                    // alias of the profile being tried.
                    authActivity.selectedCredential = userGroupItem;
                    // A missing profile, or one with an empty alias, ends here without closing the
                    // profile list, so another can be picked.
                    if (userGroupItem == null || userGroupItem.alias.isEmpty()) {
                        return;
                    }
                    authActivity.profileListDialog.dismiss();
                    // Recorded before the prompt starts, alongside the cipher handed to the prompt
                    // callback.
                    authActivity.biometricAdminMode = z;
                    BiometricKeys k = authActivity.biometricManager;
                    String str = userGroupItem.alias;
                    k.getClass();
                    Cipher c = BiometricKeys.createCipher(str);
                    BiometricPromptSpec builder = new BiometricPromptSpec();
                    builder.title = "Authenticate";
                    builder.subtitle = "Unlock " + userGroupItem.userName + "'s profile";
                    builder.negativeText = "Cancel";
                    authActivity.biometricPrompt.authenticate(builder.build(), new SetupActivityHolder(c));
                    return;
                } catch (Exception unused) {
                    // A failure while building the cipher or the prompt removes the stored
                    // biometric credential for that alias and falls back to password sign-in.
                    try {
                        BiometricKeys biometricKeys = authActivity.biometricManager;
                        String str2 = authActivity.selectedCredential.alias;
                        ProfileDatabase credentialStore = authActivity.credentialStore;
                        biometricKeys.getClass();
                        BiometricKeys.removeCredential(str2, credentialStore);
                        authActivity.dialogs.showError("Biometric sign-in is not working. Please use your password.");
                        authActivity.refreshBiometricButton();
                        return;
                    } catch (Exception unused2) {
                        // If removal fails too, a long toast (1 is LENGTH_LONG) asks for
                        // re-enrolment and the biometric button is hidden (8 is GONE).
                        Toast.makeText(authActivity.hostActivity, "Please enroll your biometrics again to continue.", 1).show();
                        authActivity.biometricButton.setVisibility(8);
                        return;
                    }
                }
// from onClick: case 4 (choice dialog host: set the tapped value)
            case 4:
                SelectionState selectionState = (SelectionState) obj;
                ChoiceDialogHost choiceDialogHost = selectionState.view;
                // Tapping the index that is already selected sets nothing; the dialog closes
                // either way.
                if (i != selectionState.selected) {
                    ChoiceDialogHost.setSelected(choiceDialogHost, selectionState.values[i]);
                }
                choiceDialogHost.dialog.dismiss();
                return;
// from onClick: case 5 (UserParametersActivity access-right row)
            case 5:
                LoadingDialog loadingDialog = (LoadingDialog) ((CardAdapter) obj).tag;
                UserParametersActivity userParametersActivity = ((ActivityBox) loadingDialog.owner).activity;
                AccessRight groupAccess = (AccessRight) ((List) loadingDialog.items).get(i);
                // A null row does nothing. Otherwise the access editor opens, and a failure is
                // shown as a message.
                if (groupAccess != null) {
                    try {
                        userParametersActivity.showEditAccessDialog(groupAccess);
                        return;
                    } catch (Exception e) {
                        userParametersActivity.hostActivity.dialogs.showError(e.getMessage());
                        return;
                    }
                }
                return;
// from onClick: case 6 (AppNotesActivity What's New row)
            case 6:
                TaskHandler taskHandler = (TaskHandler) ((CardAdapter) obj).tag;
                AppNotesActivity appNotesActivity = (AppNotesActivity) ((ActivityRefHolder) taskHandler.holder).ref;
                AppInfo appInfo = (AppInfo) ((List) taskHandler.owner).get(i);
                // A null row does nothing; otherwise the notes are shown in a "What's New" dialog.
                if (appInfo != null) {
                    try {
                        appNotesActivity.hostActivity.dialogs.showDialog("What's New", appInfo.notes, new TaggedSingleton((byte) 6));
                        return;
                    } catch (Exception e2) {
                        appNotesActivity.dialogs.showError(e2.getMessage());
                        return;
                    }
                }
                return;
// from onClick: case 9 (CodeMastersFragment edit row)
            case 9:
                DefaultTracker defaultTracker = (DefaultTracker) ((CardAdapter) obj).tag;
                CodeMastersFragment codeMastersFragment = (CodeMastersFragment) ((ActivityRefHolder) defaultTracker.holder).ref;
                CodeMaster codeMaster = (CodeMaster) ((List) defaultTracker.items).get(i);
                // A null row does nothing; otherwise the edit dialog opens for that code.
                if (codeMaster != null) {
                    try {
                        codeMastersFragment.showEditDialog(codeMaster);
                        return;
                    } catch (Exception e5) {
                        codeMastersFragment.hostActivity.dialogs.showError(e5.getMessage());
                        return;
                    }
                }
                return;
// from onClick: case 17 (mail row)
            case 17:
                MailHolder mailHolder = (MailHolder) ((CardAdapter) obj).tag;
                mailHolder.getClass();
                try {
                    MailTask mailTask = (MailTask) mailHolder.items.get(i);
                    return;
                } catch (Exception e12) {
                    e12.fillInStackTrace();
                    return;
                }
// from onClick: case 19 (PrintJobsActivity reprint row)
            case 19:
                ReceiptTextBuilder receiptTextBuilder = (ReceiptTextBuilder) ((CardAdapter) obj).tag;
                receiptTextBuilder.getClass();
                try {
                    PrintJob printJob = (PrintJob) ((List) receiptTextBuilder.items).get(i);
                    if (printJob != null) {
                        ((PrintJobsActivity) ((ActivityRefHolder) receiptTextBuilder.holder).ref).hostActivity.dialogs.showStatus("Please wait...", true);
                        Single observableTask2 = Single.fromCallable(new BackgroundJob(printJob, (byte) 18));
                        observableTask2.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PasswordActivityHolder(receiptTextBuilder, (byte) 12));
                        return;
                    }
                    return;
                } catch (Exception e13) {
                    e13.fillInStackTrace();
                    return;
                }
