// Roles of unnamed.RowClickListener that nothing in the app constructs (types 4-6, 9, 17, 19: rows whose holders/dialog classes no file holds); kept as written, not built.
// from onClick: case 4 (choice dialog host: set the tapped value)
            case 4:
                /**
                 * The tapped index i is compared with the current selection, so tapping the
                 * already-selected value skips the setter; the dialog is dismissed either way.
                 */
                SelectionState selectionState = (SelectionState) obj;
                ChoiceDialogHost choiceDialogHost = selectionState.view;
                if (i != selectionState.selected) {
                    ChoiceDialogHost.setSelected(choiceDialogHost, selectionState.values[i]);
                }
                choiceDialogHost.dialog.dismiss();
                return;
// from onClick: case 5 (UserParametersActivity access-right row)
            case 5:
                LoadingDialog loadingDialog = (LoadingDialog) ((CardAdapter) obj).tag;
                UserParametersActivity userParametersActivity = ((ActivityBox) loadingDialog.owner).activity;
                /**
                 * i indexes the dialog's items list; a null entry at that position does nothing,
                 * and an exception from opening the edit dialog is shown as an error message
                 * instead of propagating.
                 */
                AccessRight groupAccess = (AccessRight) ((List) loadingDialog.items).get(i);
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
                if (appInfo != null) {
                    try {
                        // Shows the row's notes in a dialog titled What's New; on failure the
                        // error goes to the activity's own dialogs, not hostActivity's.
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
                /**
                 * Same pattern as case 5: a null code master at i is ignored and an exception
                 * while opening the edit dialog becomes an error message.
                 */
                CodeMaster codeMaster = (CodeMaster) ((List) defaultTracker.items).get(i);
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
                /**
                 * getClass() throws NullPointerException if the adapter tag holds no MailHolder.
                 */
                mailHolder.getClass();
                try {
                    // An index outside the items list throws inside the try and is swallowed by
                    // the catch, so the click ends quietly.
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
                    // For a non-null print job, a wait status is shown first, then BackgroundJob
                    // runs on the io scheduler and its result is delivered to
                    // PasswordActivityHolder on the main thread; a null job does nothing.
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
