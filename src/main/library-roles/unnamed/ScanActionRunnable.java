// Members of unnamed.ScanActionRunnable that nothing in the tree starts (only kind 2 is constructed, by ButtonClickListener) and that name classes no file holds (ShopBarcodeScanner/scannerHolder of a barcode library copy, RabbitMqParams, ShopConfig, AppGlobals.queueConnected/themeName/localeName); kept as written, not built.

// from run() (no constructor of this kind is called), case 0
            case 0: {
                try {
                    if (a.scannerHolder.scanner != null) {
                        // Two listeners are added to the same result, one with handler kind 0 and
                        // one with kind 1. A scanner of another type fails the cast, and that
                        // error is swallowed.
                        ShopBarcodeScanner scanner = (ShopBarcodeScanner) a.scannerHolder.scanner;
                        scanner.getResult().addListener(new ActivityResultHandler2(a, (byte) 0));
                        ((ShopBarcodeScanner) a.scannerHolder.scanner).getResult().addListener(new ActivityResultHandler2(a, (byte) 1));
                    }
                } catch (Throwable e) {
                    e.fillInStackTrace();
                }
                return;
            }

// from run() (no constructor of this kind is called), case 4
            case 4: {
                int defaultIndex = MyAppActivity.DEFAULT_INDEX;
                try {
                    if (AppGlobals.client != null) {
                        AppGlobals.initialize(a, AppGlobals.accountId, AppGlobals.storeId);
                    }

                    // client is read again after initialize, so the queue step runs only while it
                    // is still set.
                    if (AppGlobals.client != null) {
                        String setting = AppUtils.getString(AppGlobals.settingsMap, 89);
                        // Start the queue connection when enabled and not yet connected,
                        // otherwise register this device with the shop.
                        if ("Y".equalsIgnoreCase(setting) && !AppGlobals.queueConnected) {
                            // A fresh RabbitMqParams replaces the activity's previous one. close()
                            // is called on it before the background task (kind 26) receives it.
                            a.rabbitParams = new RabbitMqParams((Context) a);
                            a.rabbitParams.close();
                            RabbitMqParams params = a.rabbitParams;
                            new Thread(new TaskDispatcher(params, (byte) 26)).start();
                        } else {
                            try {
                                // A failure to save the queue device is logged here and never
                                // reaches the outer handler.
                                AppGlobals.settings.saveQueueDevice(AppGlobals.themeName, AppGlobals.localeName, AppGlobals.client.deviceId);
                            } catch (Throwable e) {
                                Log.e("Scan-Test", "Failed to update shop device", e);
                            }
                        }
                    }

                    return;
                } catch (Throwable e) {
                    String message = e.getMessage();
                    Log.e("Scan-Test", message);
                    return;
                }
            }

// from run() (no constructor of this kind is called), case 5
            case 5: {
                int defaultIndex = MyAppActivity.DEFAULT_INDEX;
                try {
                    // updateLocation runs before clearLog. If settings is null, only the log
                    // clearing is skipped. Any error is logged and swallowed.
                    AppGlobals.updateLocation(a);
                    ShopConfig settings = AppGlobals.settings;
                    if (settings != null) {
                        settings.clearLog();
                    }

                    return;
                } catch (Throwable e) {
                    Log.e("Scan-Test", "Error in background setupBinding", e);
                    return;
                }
            }

