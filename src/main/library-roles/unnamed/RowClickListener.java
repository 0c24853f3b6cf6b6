// Roles of unnamed.RowClickListener that nothing in the app constructs (type 0: androidx.biometric profile sign-in; types 4-6, 8-13, 15, 17, 19: rows whose holders/dialog classes no file holds; only type 16 is built, by TicketTeamAdapter); kept as written, not built.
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
// from onClick: case 8 (SelectCRDContactActivity confirm)
            case 8:
                TaskAdapter taskAdapter2 = (TaskAdapter) ((CardAdapter) obj).tag;
                ResultHandler2 resultHandler22 = (ResultHandler2) taskAdapter2.owner;
                List list2 = (List) taskAdapter2.payload;
                SelectCRDContactActivity selectCRDContactActivity = (SelectCRDContactActivity) resultHandler22.target;
                CrdContact crdContact = (CrdContact) list2.get(i);
                if (crdContact != null) {
                    try {
                        // Confirmation dialog: Close and No only dismiss it, while Yes hands the
                        // contact, the dialog and the result handler to its listener.
                        AppDialog appDialog = new AppDialog(selectCRDContactActivity.hostActivity, 17);
                        appDialog.setContentView(R.layout.dialog_query);
                        TextView textView = (TextView) appDialog.findViewById(R.id.title);
                        TextView textView2 = (TextView) appDialog.findViewById(R.id.message);
                        ((ImageButton) appDialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(appDialog, (byte) 20));
                        Button button = (Button) appDialog.findViewById(R.id.btnYes);
                        Button button2 = (Button) appDialog.findViewById(R.id.btnNo);
                        button2.setOnClickListener(new DialogDismissListener2(appDialog, (byte) 21));
                        button.setOnClickListener(new ColorSaveClickListener(resultHandler22, appDialog, crdContact, (byte) 18));
                        button2.setText("[NO]");
                        button.setText("[YES]");
                        AppDialog defaultDialog = AppUtils.currentDialog;
                        // Flag 0 is FROM_HTML_MODE_LEGACY. The chosen name is shown in bold in the
                        // message.
                        textView.setText(Html.fromHtml("Customer Contact!", 0));
                        textView2.setText(Html.fromHtml("You selected Contact: <b>" + crdContact.contactName + "</b>?", 0));
                        appDialog.show();
                        return;
                    } catch (Exception e4) {
                        selectCRDContactActivity.dialogs.showError(e4.getMessage());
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
// from onClick: case 10 (SelectCreditorActivity confirm)
            case 10:
                TaskAdapter taskAdapter3 = (TaskAdapter) ((CardAdapter) obj).tag;
                ResultHandler2 resultHandler23 = (ResultHandler2) taskAdapter3.owner;
                List list3 = (List) taskAdapter3.payload;
                SelectCreditorActivity selectCreditorActivity = (SelectCreditorActivity) resultHandler23.target;
                CrdMaster crdMaster = (CrdMaster) list3.get(i);
                // Same confirmation flow as case 8, for a supplier account.
                if (crdMaster != null) {
                    try {
                        AppDialog appDialog2 = new AppDialog(selectCreditorActivity.hostActivity, 17);
                        appDialog2.setContentView(R.layout.dialog_query);
                        TextView textView3 = (TextView) appDialog2.findViewById(R.id.title);
                        TextView textView4 = (TextView) appDialog2.findViewById(R.id.message);
                        ((ImageButton) appDialog2.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(appDialog2, (byte) 22));
                        Button button3 = (Button) appDialog2.findViewById(R.id.btnYes);
                        Button button4 = (Button) appDialog2.findViewById(R.id.btnNo);
                        button4.setOnClickListener(new DialogDismissListener2(appDialog2, (byte) 23));
                        button3.setOnClickListener(new ColorSaveClickListener(resultHandler23, appDialog2, crdMaster, (byte) 19));
                        button4.setText(R.string.no);
                        button3.setText(R.string.yes);
                        AppDialog defaultDialog2 = AppUtils.currentDialog;
                        textView3.setText(Html.fromHtml("Supplier!", 0));
                        textView4.setText(Html.fromHtml("You selected account: <b>" + crdMaster.accountName + "</b>?", 0));
                        appDialog2.show();
                        return;
                    } catch (Exception e6) {
                        selectCreditorActivity.dialogs.showError(e6.getMessage());
                        return;
                    }
                }
                return;
// from onClick: case 11 (SelectDEBContactActivity confirm)
            case 11:
                TaskAdapter taskAdapter4 = (TaskAdapter) ((CardAdapter) obj).tag;
                ResultHandler2 resultHandler24 = (ResultHandler2) taskAdapter4.owner;
                List list4 = (List) taskAdapter4.payload;
                SelectDEBContactActivity selectDEBContactActivity = (SelectDEBContactActivity) resultHandler24.target;
                DebContact debContact = (DebContact) list4.get(i);
                // Same confirmation flow as case 8, for a customer contact read from displayName.
                if (debContact != null) {
                    try {
                        AppDialog appDialog3 = new AppDialog(selectDEBContactActivity.hostActivity, 17);
                        appDialog3.setContentView(R.layout.dialog_query);
                        TextView textView5 = (TextView) appDialog3.findViewById(R.id.title);
                        TextView textView6 = (TextView) appDialog3.findViewById(R.id.message);
                        ((ImageButton) appDialog3.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(appDialog3, (byte) 24));
                        Button button5 = (Button) appDialog3.findViewById(R.id.btnYes);
                        Button button6 = (Button) appDialog3.findViewById(R.id.btnNo);
                        button6.setOnClickListener(new DialogDismissListener2(appDialog3, (byte) 25));
                        button5.setOnClickListener(new ColorSaveClickListener(resultHandler24, appDialog3, debContact, (byte) 20));
                        button6.setText("[NO]");
                        button5.setText("[YES]");
                        AppDialog defaultDialog3 = AppUtils.currentDialog;
                        textView5.setText(Html.fromHtml("Customer Contact!", 0));
                        textView6.setText(Html.fromHtml("You selected Contact: <b>" + debContact.displayName + "</b>?", 0));
                        appDialog3.show();
                        return;
                    } catch (Exception e7) {
                        selectDEBContactActivity.dialogs.showError(e7.getMessage());
                        return;
                    }
                }
                return;
// from onClick: case 12 (SelectDEBAddressActivity return address)
            case 12:
                TaskAdapter taskAdapter5 = (TaskAdapter) ((CardAdapter) obj).tag;
                ResultHandler2 resultHandler25 = (ResultHandler2) taskAdapter5.owner;
                List list5 = (List) taskAdapter5.payload;
                SelectDEBAddressActivity selectDEBAddressActivity = (SelectDEBAddressActivity) resultHandler25.target;
                DEBMstAddresses dEBMstAddresses = (DEBMstAddresses) list5.get(i);
                if (dEBMstAddresses != null) {
                    try {
                        Intent intent2 = new Intent();
                        intent2.putExtra("Status", "0");
                        intent2.putExtra("DEBMSTADDRESS", dEBMstAddresses);
                        // The cast selects the Serializable overload of putExtra, so the key is
                        // present with a null value. A bare null would be ambiguous between the
                        // overloads.
                        intent2.putExtra("TXTP", (Serializable) null);
                        intent2.putExtra("ACTION_TYPE", selectDEBAddressActivity.actionType);
                        selectDEBAddressActivity.setResult(-1, intent2);
                        selectDEBAddressActivity.hostActivity.finish();
                        return;
                    } catch (Exception e8) {
                        selectDEBAddressActivity.dialogs.showError(e8.getMessage());
                        return;
                    }
                }
                return;
// from onClick: case 13 (SelectDebtorActivity confirm)
            case 13:
                // This type's target is a ServiceCardAdapter, and its list is reached through the
                // subtitles field rather than a tag.
                TaskAdapter taskAdapter6 = (TaskAdapter) ((ServiceCardAdapter) obj).subtitles;
                ResultHandler2 resultHandler26 = (ResultHandler2) taskAdapter6.owner;
                List list6 = (List) taskAdapter6.payload;
                SelectDebtorActivity selectDebtorActivity = (SelectDebtorActivity) resultHandler26.target;
                Debtor debMaster = (Debtor) list6.get(i);
                // Same confirmation flow as case 8, for a customer account.
                if (debMaster != null) {
                    try {
                        AppDialog appDialog4 = new AppDialog(selectDebtorActivity.hostActivity, 17);
                        appDialog4.setContentView(R.layout.dialog_query);
                        TextView textView7 = (TextView) appDialog4.findViewById(R.id.title);
                        TextView textView8 = (TextView) appDialog4.findViewById(R.id.message);
                        ((ImageButton) appDialog4.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(appDialog4, (byte) 26));
                        Button button7 = (Button) appDialog4.findViewById(R.id.btnYes);
                        Button button8 = (Button) appDialog4.findViewById(R.id.btnNo);
                        button8.setOnClickListener(new DialogDismissListener2(appDialog4, (byte) 27));
                        button7.setOnClickListener(new ColorSaveClickListener(resultHandler26, appDialog4, debMaster, (byte) 21));
                        button8.setText("[NO]");
                        button7.setText("[YES]");
                        AppDialog defaultDialog4 = AppUtils.currentDialog;
                        textView7.setText(Html.fromHtml("Customer!", 0));
                        textView8.setText(Html.fromHtml("You selected account: <b>" + debMaster.accountName + "</b>?", 0));
                        appDialog4.show();
                        return;
                    } catch (Exception e9) {
                        selectDebtorActivity.dialogs.showError(e9.getMessage());
                        return;
                    }
                }
                return;
// from onClick: case 15 (list item row)
            case 15:
                ListItem listItem = (ListItem) ((ListHolder) ((CardAdapter) obj).tag).items.get(i);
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
