// Roles of unnamed.SaveClickListener that nothing in the app constructs; kept as written, not built.
// from the mode-2 constructor (a settings wizard section: ServiceHub as its flow), which nothing calls
    public SaveClickListener(TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, TextInputEditText textInputEditText4, TextInputEditText textInputEditText5, Switch switchView, HubDatabase database, ServiceHub serviceHub, MyAppActivity activity, AppDialog settingsDialog) {
        // Mode 2 selects the case (byte) 2 branch of onClick. The switch, database, hub and
        // activity are kept in the generic owner, model, firstExtra and secondExtra slots, and
        // onClick casts them back.
        this.mode = (byte) 2;
        this.firstInput = textInputEditText;
        this.secondInput = textInputEditText2;
        this.thirdView = textInputEditText3;
        this.fourthView = textInputEditText4;
        this.fifthView = textInputEditText5;
        this.owner = switchView;
        this.model = database;
        this.firstExtra = serviceHub;
        this.secondExtra = activity;
        this.dialog = settingsDialog;
    }

// from onClick: case (byte) 2
            case (byte) 2: {
                // These casts run before the try block, so a slot holding the wrong type throws
                // here and never reaches serviceHub.onFailure.
                TextInputEditText thirdInput = (TextInputEditText) this.thirdView;
                TextInputEditText fourthInput = (TextInputEditText) this.fourthView;
                TextInputEditText fifthInput = (TextInputEditText) this.fifthView;
                Switch switchView = (Switch) this.owner;
                HubDatabase database = (HubDatabase) this.model;
                ServiceHub serviceHub = (ServiceHub) this.firstExtra;
                MyAppActivity activity = (MyAppActivity) this.secondExtra;
                try {
                    Editable firstText = this.firstInput.getText();
                    // A null Editable makes requireNonNull throw. The catch below passes that to
                    // onFailure, and nothing is saved.
                    Objects.requireNonNull(firstText);
                    // The first field is saved under 201 as String.valueOf of this int, not as the
                    // raw text the user typed.
                    int toInt = AppUtils.toInt(firstText.toString());
                    Editable secondText = this.secondInput.getText();
                    Objects.requireNonNull(secondText);
                    String secondValue = secondText.toString();
                    Editable thirdText = thirdInput.getText();
                    Objects.requireNonNull(thirdText);
                    String thirdValue = thirdText.toString();
                    Editable fourthText = fourthInput.getText();
                    Objects.requireNonNull(fourthText);
                    String fourthValue = fourthText.toString();
                    Editable fifthText = fifthInput.getText();
                    Objects.requireNonNull(fifthText);
                    String fifthValue = fifthText.toString();
                    // The || chain stops at the first update that returns false, in the order 205,
                    // 200, 201, 202, 203, 204. Parameters updated before that point stay changed.
                    // Field mapping: second to 200, first to 201, fourth to 202, fifth to 203,
                    // third to 204.
                    if (!database.updateSysParamValue(205, switchView.isChecked() ? "" : "")
                            || !database.updateSysParamValue(200, secondValue)
                            || !database.updateSysParamValue(201, String.valueOf(toInt))
                            || !database.updateSysParamValue(202, fourthValue)
                            || !database.updateSysParamValue(203, fifthValue)
                            || !database.updateSysParamValue(204, thirdValue)) {
                        // A failed update is reported through onResult, not onFailure, with "0" in
                        // slot 0 and the message in slot 1. The dialog stays open.
                        SparseArray result = new SparseArray();
                        result.put(0, "0");
                        result.put(1, "Couldn't save your changes. Please try again.");
                        serviceHub.onResult(result);
                    } else {
                        // Audit rows are written only when AppGlobals.client is set. Each row
                        // reads client again, and the rows go in the order 200, 201, 204, 205,
                        // 202, 203.
                        SiteInfo siteInfo = AppGlobals.client;
                        if (siteInfo != null) {
                            database.logAudit(siteInfo.street, siteInfo.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(200), "");
                            SiteInfo siteInfo2 = AppGlobals.client;
                            database.logAudit(siteInfo2.street, siteInfo2.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(201), "");
                            SiteInfo siteInfo3 = AppGlobals.client;
                            database.logAudit(siteInfo3.street, siteInfo3.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(204), "");
                            SiteInfo siteInfo4 = AppGlobals.client;
                            database.logAudit(siteInfo4.street, siteInfo4.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(205), "");
                            SiteInfo siteInfo5 = AppGlobals.client;
                            database.logAudit(siteInfo5.street, siteInfo5.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(202), "");
                            SiteInfo siteInfo6 = AppGlobals.client;
                            database.logAudit(siteInfo6.street, siteInfo6.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(203), "");
                        }
                        // The globals are re-initialized before the dialog closes. Only after that
                        // does the hub get "0" and "Closed".
                        AppGlobals.initialize(activity, AppGlobals.accountId, AppGlobals.storeId);
                        this.dialog.dismiss();
                        SparseArray result = new SparseArray();
                        result.put(0, "0");
                        result.put(1, "Closed");
                        serviceHub.onResult(result);
                    }
                } catch (Exception e) {
                    // An exception from reading the fields, the updates, the audit rows,
                    // initialize or dismiss ends up here. In that case the hub gets neither result
                    // SparseArray, even if some updates already went through.
                    serviceHub.onFailure(e);
                }
                return;
            }
