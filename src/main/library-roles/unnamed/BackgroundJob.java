// Members of unnamed.BackgroundJob that serve copied library internals (WorkManager's job-id store, OkHttp/grpc value holder, Play services callback); kept as written, not built.

// from nextJobSchedulerId (case 10: WorkManager IdGenerator copy)
   private final Object nextJobSchedulerId() {
      // The next id is kept as a long under next_job_scheduler_id in the database's preference
      // store. When nothing is stored yet, current starts at 0.
      WorkDatabase database = (WorkDatabase) ((Request) this.target).database;
      Long stored = database.s().getLongValue("next_job_scheduler_id");
      int result = 0;
      int current;
      if (stored != null) {
         current = (int) stored.longValue();
      } else {
         current = 0;
      }

      // The stored counter wraps instead of overflowing. If current is Integer.MAX_VALUE, 0 is
      // stored next. If current is 5, 6 is stored.
      int next = current == Integer.MAX_VALUE ? 0 : current + 1;
      PreferenceStore store = database.s();
      PreferenceEntry entry = new PreferenceEntry("next_job_scheduler_id", (long) next);
      // The incremented value is written inside a database transaction through StoreTask before
      // the current value is returned.
      DbTransactions.run(store.db, false, true, new StoreTask(store, entry, (byte) 6));
      // A non-negative current is returned unchanged. For a negative one, such as -3 (which
      // already stored -2), the result stays 0 and the stored counter is overwritten with 1.
      if (current >= 0 && current <= Integer.MAX_VALUE) {
         result = current;
      } else {
         PreferenceStore resetStore = database.s();
         PreferenceEntry resetEntry = new PreferenceEntry("next_job_scheduler_id", 1L);
         DbTransactions.run(resetStore.db, false, true, new StoreTask(resetStore, resetEntry, (byte) 6));
      }
      return result;
   }

// from call(), case 5
      case 5:
         /**
          * The held value is returned as is, with no copy or conversion.
          */
         return ((ValueHolder) target).value;

// from call(), case 9
      case 9:
         ((Callback) target).setResult(null);
         /**
          * The callback receives a null result, and call itself also returns null.
          */
         return null;

// from call(), case 10
      case 10:
         /**
          * This branch delegates to nextJobSchedulerId, which both returns the id and persists the
          * next one.
          */
         return this.nextJobSchedulerId();

// The blocks below are roles that no code in the tree starts (no BackgroundJob of kinds 6, 8 or 21 is constructed, nor the 5-argument constructor) and that name classes no file holds (QueueManager, WhatsAppSender, PrepaidApi.getBalance, FragmentHolder.hostActivity); kept as written, not built.
// from call(), case 6
      case 6:
         return this.importCardDevices();

// from call(), case 8
      case 8:
         return this.checkNetworkStatus();

// from call(), case 21
      case 21:
         return this.sendWhatsAppReport();
// from constructor BackgroundJob(ReportViewerActivity, ReportTemplate, Branch, String, String), kind 21
   public BackgroundJob(ReportViewerActivity activity, ReportTemplate report, Branch branch, String first, String second) {
      // Kind 21 makes call dispatch to sendWhatsAppReport, which casts target back to
      // ReportTemplate. Of the constructor arguments, only the report is stored.
      this.taskType = 21;
      this.target = report;
   }

// from importCardDevices (kind 6)
   private final Object importCardDevices() {
      CardDevicesFragment fragment = (CardDevicesFragment) this.target;
      // Results are returned in a SparseArray. Key 0 holds the status code: "0" for success, "X"
      // for save or query errors, "E-0006" for not registered or any exception. Key 1 holds an
      // HTML message.
      SparseArray array = new SparseArray<>();
      try {
         if (AppGlobals.client == null) {
            array.put(0, "E-0006");
            array.put(1, "This app is not registered.");
            return array;
         }

         String previousMode = AppGlobals.countryCode;
         // AppGlobals.countryCode is switched to "Y" for the import queries. The earlier value is
         // put back just before the result array is filled.
         AppGlobals.countryCode = "Y";
         String company = AppGlobals.client.street.toUpperCase();
         String branch = AppGlobals.client.suburb.toUpperCase();
         StringBuilder errors = new StringBuilder();
         StringBuilder imported = new StringBuilder();
         QueueManager queueManager = new QueueManager(fragment.hostActivity, (byte) 20);
         StringBuilder summary = new StringBuilder();
         SiteInfo client = AppGlobals.client;
         int extraDevices;
         // Shop2Shop devices are imported only when a client exists, its accountCode is non-empty
         // and setting 203 equals Y. The queue and base URL settings are added to the summary.
         if (client != null && !client.accountCode.isEmpty() && AppUtils.getString(AppGlobals.settingsMap, 203).equalsIgnoreCase("Y")) {
            summary.append("S2S Code: <b>");
            summary.append(AppGlobals.client.accountCode.toUpperCase());
            summary.append("</b><br/>");
            summary.append("S2S QUEUE: <b>");
            summary.append(AppUtils.getString(AppGlobals.settingsMap, 209));
            summary.append("</b><br/>");
            summary.append("S2S BASE URL: <b>");
            summary.append(AppUtils.getString(AppGlobals.settingsMap, 224));
            summary.append("</b><br/>");
            fragment.hostActivity.progress.show("Importing <strong>Shop2Shop Devices</strong>...", true);
            SparseArray shopResult = QueueManager.importShop2ShopDevices(fragment.dataStore);
            AppGlobals.reloadSettings(fragment.hostActivity, AppGlobals.coreSettings, AppGlobals.userSettings);
            AppGlobals.refreshCardDevices(fragment.dataStore, fragment.deviceList);
            // A non-"0" code in key 0 of an import result adds that API's key-1 message to the
            // summary. The import's key-2 count is still added to extraDevices.
            if (!AppUtils.getString(shopResult, 0).equalsIgnoreCase("0")) {
               summary.append("S2S API ERROR: <font color='#950803'><b>");
               summary.append(AppUtils.getString(shopResult, 1));
               summary.append("</b></font><br/>");
            }
            // extraDevices collects the Shop2Shop and AddPay counts so that they are included in
            // the final imported total.
            extraDevices = AppUtils.toInt(AppUtils.getString(shopResult, 2));
         } else {
            extraDevices = 0;
         }

         if (AppUtils.getString(AppGlobals.moduleParams, 705).equalsIgnoreCase("Y")) {
            fragment.hostActivity.progress.show("Importing <strong>AddPay Devices</strong>...", true);
            SparseArray addPayResult = queueManager.importAddPayDevices(fragment.dataStore);
            if (!AppUtils.getString(addPayResult, 0).equalsIgnoreCase("0")) {
               summary.append("AddPay API ERROR: <font color='#950803'><b>");
               summary.append(AppUtils.getString(addPayResult, 1));
               summary.append("</b></font><br/>");
            }
            extraDevices += AppUtils.toInt(AppUtils.getString(addPayResult, 2));
         }

         fragment.hostActivity.progress.show("Importing <strong>Card Devices</strong>...", true);
         // The query selects the card devices assigned to this MAC id. It leaves out the SHOP2SHOP
         // and ADDPAY issuers, whose counts come from the two imports above.
         StringBuilder query = new StringBuilder("SELECT T0.[CO], T0.[BRANCH], T0.[DEVICEID], T0.[BANKNAME], T0.[DEVICETYPE], T0.[REFERENCEID], T0.[DEFAULTMACID], T0.[DEFAULTTILL], T0.[HOSTADDRESS], T0.[UNIQUEID], T0.[SERIALNO], T0.[ISSUER], T0.[STATUS]   FROM [SysCardDevices] T0 WITH(NOLOCK)  WHERE T0.[DEFAULTMACID]=");
         query.append(AppUtils.quote(AppGlobals.macId));
         query.append(" AND T0.[ISSUER] NOT IN('SHOP2SHOP','ADDPAY') ");
         // The company and branch filter is added only when both values are non-empty. Otherwise
         // every matching device for this MAC is returned.
         if (!company.isEmpty() && !branch.isEmpty()) {
            query.append(" AND T0.[CO]=");
            query.append(AppUtils.quote(company));
            query.append(" AND T0.[BRANCH]=");
            query.append(AppUtils.quote(branch));
            query.append(" ");
         }

         JsonObject result = AppGlobals.settings.runQuery(query.toString(), "T", "");
         if (result != null) {
            if (JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0")) {
               if (result.get("RESULT") instanceof JsonArray) {
                  JsonArray rows = result.getAsJsonArray("RESULT");
                  for (int i = 0; i < rows.size(); i++) {
                     JsonObject row = rows.get(i).getAsJsonObject();
                     if (row != null) {
                        CardDevice device = RecordParsers.mapPaymentDevice(row);
                        // Rows with an empty deviceId are skipped. A device with no company
                        // inherits the client's company and branch before it is saved locally.
                        if (!device.deviceId.isEmpty()) {
                           if (device.company.isEmpty()) {
                              device.company = company;
                              device.branch = branch;
                           }
                           if (!fragment.dataStore.saveCardDevice(device)) {
                              errors.append("Failed Local Save <strong>");
                              errors.append(device.bankName);
                              errors.append("(");
                              errors.append(device.deviceId);
                              errors.append(")");
                              errors.append("</strong>!<br/>");
                           }
                        }
                     }
                  }
                  imported.append("Card Devices <strong>");
                  // The total counts every returned row, including skipped rows and failed saves,
                  // plus extraDevices. For example, 3 rows, 2 Shop2Shop and 1 AddPay give "Card
                  // Devices 6 Imported".
                  imported.append(rows.size() + extraDevices);
                  imported.append("</strong> Imported!<br/>");
               }
            } else {
               // A query result whose CODE is not "0" adds its MESSAGE to errors, so the final
               // status becomes "X".
               errors.append(JsonRecords.getStringOrEmpty(result, "MESSAGE"));
            }
         }

         AppGlobals.countryCode = previousMode;
         if (errors.toString().isEmpty()) {
            array.put(0, "0");
            // When there are no errors and nothing was imported, the status is "0" with a "nothing
            // Found To Imported" message. This happens for a null result or a RESULT that is not
            // an array.
            if (imported.toString().isEmpty()) {
               array.put(1, summary + "<br/><br/>nothing Found To Imported");
               return array;
            }
            array.put(1, summary + "<br/><br/>" + imported);
            return array;
         }
         array.put(0, "X");
         array.put(1, summary + "<br/><br/>" + errors);
         return array;
      } catch (Exception e) {
         // ErrorLogger.putError receives the exception, the array, keys 0 and 1, and the code
         // E-0006. Key 2 is then set to an empty string.
         ErrorLogger.putError(e, array, 0, "E-0006", 1);
         array.put(2, "");
         return array;
      }
   }

// from checkNetworkStatus (kind 8)
   private final Object checkNetworkStatus() {
      FragmentHolder fragment = (FragmentHolder) this.target;
      try {
         // The return values are 0 for no network and 1 for network available but no CloudApi or
         // server unreachable. 2 means the server is reachable, and -1 means the check threw.
         if (AppUtils.isNetworkAvailable(fragment.hostActivity)) {
            CloudApi api = AppGlobals.settings;
            return api != null && api.isServerReachable() ? 2 : 1;
         }
         return 0;
      } catch (Exception e) {
         Log.e("CoreFragment", "NetStatus network check failed", e);
         return -1;
      }
   }

// from sendWhatsAppReport (kind 21)
   private final Object sendWhatsAppReport() {
      ReportTemplate report = (ReportTemplate) this.target;
      SparseArray array = new SparseArray<>();
      try {
         if (AppGlobals.client == null) {
            array.put(0, "E-0006");
            array.put(1, "This app is not registered.");
            return array;
         }

         AccountBalance balance = PrepaidApi.getBalance();
         // A missing balance or an empty accountId stops the send with E-0006 and names the
         // client's account code in the message.
         if (balance == null || balance.accountId.isEmpty()) {
            array.put(0, "E-0006");
            array.put(1, "Sorry, genChat Account[" + AppGlobals.client.accountCode + "] not found!");
            return array;
         }

         double available = balance.balance;
         double cost = balance.messageCost;
         // The balance must cover at least twice the message cost. For example, a balance of 7
         // with a cost of 4 gives 3 < 4 and is refused, while a balance of 10 gives 6 and
         // continues.
         if (available - cost < cost) {
            array.put(0, "E-0006");
            array.put(1, "There are not enough funds to send a WhatsApp message.");
            return array;
         }

         String reportName = report.name;
         String fileName = "WA_REPORT_" + report.code + ".pdf";
         // The PDF name is built from the report code inside AppGlobals.reportDir. A file already
         // at that path is deleted first, and any failure to delete is ignored.
         File file = new File(AppGlobals.reportDir, fileName);

         try {
            if (file.exists()) {
               file.delete();
            }
         } catch (Exception e) {
            e.fillInStackTrace();
         }

         file.getPath();
         new WhatsAppSender();
         throw null;
      } catch (Exception e) {
         // Any exception inside the outer try, including one thrown while preparing the report,
         // ends in the same E-0006 error array as importCardDevices.
         ErrorLogger.putError(e, array, 0, "E-0006", 1);
         array.put(2, "");
         return array;
      }
   }

