/*
 * Shows the team for one job and lets the user page through it. The job comes from the "JOB"
 * intent extra. onCreate binds the views, reads the extras and then calls bindViews. If there is
 * no job, bindViews finishes the screen with Status "0". Otherwise showJobDetails sets the header,
 * decides whether adding a ticket is allowed, and loads page 1. loadPage runs an ImportTask off
 * the main thread and passes its result with the page number to ResultHandler2. updatePagination
 * builds the pager buttons from the shared HubDatabase pageNumber and pageCount. When setting 70
 * is "Y", a network-status receiver is registered and NetworkCheckService is started; onDestroy
 * unregisters the receiver.
 */
package com.solrinix.genservicedesk.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrinix.genservicedesk.R;

import java.util.List;

import unnamed.ActionDispatcher2;
import unnamed.ActionHandler;
import unnamed.AppEventReceiver;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.CallbackAdapter;
import unnamed.DeferredUiAction;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.ImportTask;
import unnamed.Job;
import unnamed.LogoLoadTask;
import unnamed.PrinterUtils;
import unnamed.ResultHandler2;
import unnamed.TicketTeamClickListener;
import unnamed.TicketTeamLongClickListener;

import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

public class TicketTeamActivity extends MyAppActivity {
   /**
    * Stays null unless the intent carries "JOB". bindViews finishes the activity in that case.
    */
   public Job job = null;
   /**
    * Cleared in onDestroy.
    */
   public final CompositeDisposable subscriptions = new CompositeDisposable();
   public ImageView logoImage;
   public HubDatabase pagination;
   public LinearLayout pagePager;
   public TextView footerText;
   public TextView emptyText;
   /**
    * Set in onCreate before readIntentExtras, which passes it to AppGlobals.initialize. The
    * lifecycle callbacks restore it if it is null.
    */
   public TicketTeamActivity activity = null;
   public TextView subHeader;
   public RecyclerView eventList;
   public View emptyForm;
   public AppPreferences teamHelper;
   public SwipeRefreshLayout refreshLayout;
   public FloatingActionButton addTicketButton;
   /**
    * Records the last page passed to loadPage, so refresh reloads the same page.
    */
   public int currentPage = 1;
   /**
    * Registered only when setting 70 is "Y", so unregistering it in onDestroy can fail and is
    * caught there.
    */
   public final AppEventReceiver networkReceiver = new AppEventReceiver(this, (byte) 15);
   /**
    * Created in a field initializer so registration happens before the activity starts, which the
    * Activity Result API requires.
    */
   public final ActivityResultLauncher<Intent> resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackAdapter(this, (byte) 7));
   public static final int DEFAULT_FLAG = 0;

   public final void readIntentExtras() {
      BaseBundle extras = this.getIntent().getExtras();
      if (extras != null) {
         // The key check leaves job null rather than casting a missing entry.
         if (extras.containsKey("JOB")) {
            this.job = (Job) extras.get("JOB");
         }
      }

      // Uses this.activity, so onCreate must assign it before this method runs.
      if (AppGlobals.isConfigured()) {
         AppGlobals.initialize(this.activity, AppGlobals.accountId, AppGlobals.storeId);
      }

   }

   public final void showJobDetails() {
      // The add-ticket button is hidden when the status equals "3", "5", "6", "7", "8" or "9" and
      // shown otherwise. For example, status "4" shows it and "8" hides it.
      if (!this.job.status.equalsIgnoreCase("9") && !this.job.status.equalsIgnoreCase("8") && !this.job.status.equalsIgnoreCase("5") && !this.job.status.equalsIgnoreCase("3") && !this.job.status.equalsIgnoreCase("7") && !this.job.status.equalsIgnoreCase("6")) {
         this.addTicketButton.setVisibility(View.VISIBLE);
      } else {
         this.addTicketButton.setVisibility(View.GONE);
      }

      TextView header = this.subHeader;
      String text = ErrorLogger.concat(new StringBuilder("Job <b>#"), this.job.jobNo, "</b>");
      header.setText(Html.fromHtml(text, 0));
      // subHeader must already be bound, which is why bindHeaderViews runs before bindViews.
      this.dialogs.showStatus("Getting Team....", true);
      this.loadPage(1, false);
   }

   public final void runInBackground() {
      try {
         // Runs DeferredUiAction 8 on a plain thread. The catch only sees failures in creating or
         // starting the thread, not failures inside the action.
         Thread checkerThread = new Thread(new DeferredUiAction(this, (byte) 8));
         checkerThread.start();
      } catch (Exception e) {
         ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
      }

   }

   public final void loadPage(int page, boolean resume) {
      // Stored before the asynchronous load starts, so a later refresh asks for this page even if
      // the load fails.
      this.currentPage = page;
      this.dialogs.showStatus("Loading Records...", true);
      // fromCallable runs the task on the io scheduler. The result is handed to ResultHandler2 on
      // the main thread, together with the page that was requested.
      ImportTask task = new ImportTask((byte) 3, this, resume);
      Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler2(this, page, (byte) 17));
   }

   /** Reloads the page shown (CallbackAdapter 7, after a child screen's status "1"). */
   public final void refresh() {
      this.loadPage(this.currentPage, false);
   }

   /**
    * Status "xx" of a child screen: the signed-in user that AuthActivity.completeLogin stored is
    * cleared (as TaskSheetActivity.clearSession does), so SplashActivity asks for a sign-in again.
    */
   public final void logout() {
      // The new instance is discarded; only the static preferences field is used afterward.
      new AppPreferences(this.activity);
      // Writes empty strings instead of removing the keys. apply saves asynchronously.
      AppPreferences.preferences.edit()
              .putString("USERCODE", "")
              .putString("USERID", "")
              .putString("USERNAME", "")
              .putString("USERGROUP", "")
              .putString("TILLNO", "")
              .apply();
      AppGlobals.sessionCode = "";
      AppGlobals.userName = "";
   }

   /**
    * events is used only for the record count shown when there are no pages.
    */
   public final void updatePagination(List events, int page) {
      if (this.pagination.pageCount > 0) {
         TextView footer = this.footerText;
         // The footer reads as bold "pageNumber/pageCount", for example "2/5".
         String text = ErrorLogger.concat(new StringBuilder("<b>").append(this.pagination.pageNumber).append("/"), this.pagination.pageCount, "</b>");
         footer.setText(Html.fromHtml(text, 0));
         // A single params object with wrap-content size and 5 px margins is shared by every
         // button this call adds.
         LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(this.pagePager, -2, -2);
         params.setMargins(5, 5, 5, 5);
         int pageCount = this.pagination.pageCount;
         // Buttons are built only when there is more than one page and the page is within range.
         // With a single page only the footer changes.
         if (pageCount > 0 && pageCount != 1 && page <= pageCount) {
            boolean onFirstPage = true;
            // Past the first page, a "<<" button tagged 1 is added, followed by a button for the
            // previous page.
            if (page > 1) {
               Button firstButton = new Button(this.activity);
               firstButton.setLayoutParams(params);
               firstButton.setTag(1);
               firstButton.setText("<<");
               firstButton.setHint("First Page");
               firstButton.setOnClickListener(new TicketTeamClickListener(this, (byte) 0));
               this.pagePager.addView(firstButton);

               // The loop runs once, with previous = page - 1, and page > 1 guarantees that value
               // is positive. For page 3 it adds a button for page 2.
               for(int previous = page - 1; previous < page; ++previous) {
                  if (previous > 0) {
                     Button previousButton = new Button(this.activity);
                     previousButton.setHint(ErrorLogger.preparePageButton(previousButton, params, previous, previous, "Page ").append(previous).toString());
                     previousButton.setOnClickListener(new TicketTeamClickListener(this, (byte) 1));
                     this.pagePager.addView(previousButton);
                  }
               }

               onFirstPage = false;
            }

            // All three branches build the same accent-styled button for the current page.
            Button currentButton;
            if (onFirstPage) {
               currentButton = new Button(new ContextThemeWrapper(this.activity, R.style.buttonAccent), null, R.style.buttonAccent);
               ErrorLogger.setPageHint(ErrorLogger.preparePageButton(currentButton, params, page, page, "Page "), page, currentButton);
               this.pagePager.addView(currentButton);
            } else if (page == this.pagination.pageCount) {
               currentButton = new Button(new ContextThemeWrapper(this.activity, R.style.buttonAccent), null, R.style.buttonAccent);
               ErrorLogger.setPageHint(ErrorLogger.preparePageButton(currentButton, params, page, page, "Page "), page, currentButton);
               this.pagePager.addView(currentButton);
            } else {
               currentButton = new Button(new ContextThemeWrapper(this.activity, R.style.buttonAccent), null, R.style.buttonAccent);
               ErrorLogger.setPageHint(ErrorLogger.preparePageButton(currentButton, params, page, page, "Page "), page, currentButton);
               this.pagePager.addView(currentButton);
            }

            // next runs from page + 1 up to, but not including, page + 2, so at most one forward
            // button is added, and only if that page exists.
            int next = page + 1;
            int pageLimit = page + 2;

            while(true) {
               HubDatabase current = this.pagination;
               if (next >= pageLimit) {
                  // ">>" is tagged with pageCount and is added only when the current page is not
                  // the last. For example, page 3 of 5 gives "<<", 2, 3, 4, ">>"; page 5 of 5
                  // gives "<<", 4, 5; page 1 of 5 gives 1, 2, ">>".
                  if (page < current.pageCount) {
                     Button lastButton = new Button(this.activity);
                     lastButton.setLayoutParams(params);
                     lastButton.setTag(this.pagination.pageCount);
                     lastButton.setText(">>");
                     lastButton.setHint("Last Page");
                     lastButton.setOnClickListener(new TicketTeamClickListener(this, (byte) 3));
                     this.pagePager.addView(lastButton);
                  }
                  break;
               }

               if (next <= current.pageCount) {
                  Button nextButton = new Button(this.activity);
                  nextButton.setHint(ErrorLogger.preparePageButton(nextButton, params, next, next, "Page ").append(next).toString());
                  nextButton.setOnClickListener(new TicketTeamClickListener(this, (byte) 2));
                  this.pagePager.addView(nextButton);
               }

               ++next;
            }
         }
      } else {
         // With no page count the footer shows the record count and any pager buttons are removed.
         this.footerText.setText(Html.fromHtml(PrinterUtils.appendCount(events, new StringBuilder("Records <b>"), "</b>"), 0));
         this.pagePager.removeAllViews();
      }

   }

   public final void showEmptyState(boolean has_data) {
      // The text is set on every call, and the list and the empty form are toggled so that exactly
      // one is visible.
      this.emptyText.setText("No Technician Found!!");
      if (has_data) {
         this.eventList.setVisibility(View.VISIBLE);
         this.emptyForm.setVisibility(View.GONE);
      } else {
         this.eventList.setVisibility(View.GONE);
         this.emptyForm.setVisibility(View.VISIBLE);
      }

   }

   public final void bindHeaderViews() {
      ImageView btnLogout = (ImageView)this.findViewById(R.id.btnPower);
      this.subHeader = (TextView)this.findViewById(R.id.txtSubHeader);
      TextView header = (TextView)this.findViewById(R.id.txtHeader);
      // The header and the logo are null-checked, so layouts without them still bind.
      if (header != null) {
         header.setText("Team");
      }

      this.logoImage = (ImageView)this.findViewById(R.id.imgLogo);
      btnLogout.setOnClickListener(new TicketTeamClickListener(this, (byte) 4));
      if (this.logoImage != null) {
         this.logoImage.setOnClickListener(new TicketTeamClickListener(this, (byte) 5));
         this.logoImage.setOnLongClickListener(new TicketTeamLongClickListener(this, (byte) 0));
      }

      this.subHeader.setOnLongClickListener(new TicketTeamLongClickListener(this, (byte) 1));
   }

   public final void bindViews() {
      this.pagePager = (LinearLayout)this.findViewById(R.id.pagePager);
      this.footerText = (TextView)this.findViewById(R.id.txtFooter);
      this.addTicketButton = (FloatingActionButton)this.findViewById(R.id.btnAddTicket);
      this.eventList = (RecyclerView)this.findViewById(R.id.lstEvents);
      this.refreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.swiperefresh);
      this.addTicketButton.setOnClickListener(new TicketTeamClickListener(this, (byte) 6));
      ErrorLogger.setupList(0, this.eventList);
      ErrorLogger.addDividers(this.eventList);
      // A swipe refresh is handed to ActionDispatcher2 16.
      this.refreshLayout.setOnRefreshListener(new ActionDispatcher2(this, (byte) 16));
      // This check must come after readIntentExtras. Without a job, the caller receives RESULT_OK
      // with Status "0".
      if (this.job == null) {
         Intent data = new Intent();
         data.putExtra("Status", "0");
         this.setResult(RESULT_OK, data);
         this.activity.finish();
      } else {
         this.showJobDetails();
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_ticket_team);
      // Any exception during view setup is logged. The logo and network steps below still run.
      try {
         this.initViews();
         this.activity = this;
         this.readIntentExtras();
         this.teamHelper = new AppPreferences(this);
         this.pagination = HubDatabase.getInstance(this.activity);
         this.emptyForm = this.findViewById(R.id.EmptyForm);
         this.emptyText = (TextView)this.findViewById(R.id.txtEmpty);
         this.bindHeaderViews();
         this.bindViews();
      } catch (Exception e) {
         Log.e("EXAMPLE-CORP", e.getMessage(), e);
      }

      // The logo is loaded off the main thread only when the layout has imgLogo.
      if (this.logoImage != null) {
         LogoLoadTask logoTask = new LogoLoadTask(this, (byte) 10);
         Single.fromCallable(logoTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionHandler(this, (byte) 5));
      }

      try {
         // Network monitoring is skipped unless setting 70 equals "Y", ignoring case.
         if (!AppUtils.getString(AppGlobals.settingsMap, 70).equalsIgnoreCase("Y")) {
            return;
         }

         IntentFilter filter = new IntentFilter("network_status");
         // From Android 13 this overload takes an explicit export flag for the receiver.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(this.networkReceiver, filter, RECEIVER_EXPORTED);
         } else {
            this.registerReceiver(this.networkReceiver, filter);
         }

         this.startService(new Intent(this, NetworkCheckService.class));
      } catch (Exception e) {
         ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
      }

   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      if (this.activity == null) {
         this.activity = this;
      }

      this.subscriptions.clear();

      try {
         // Throws when the receiver was never registered, for example when setting 70 is not "Y".
         // The exception is caught and logged.
         this.unregisterReceiver(this.networkReceiver);
      } catch (Exception e) {
         ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
      }

   }

   @Override
   public final void onPause() {
      super.onPause();
      if (this.activity == null) {
         this.activity = this;
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      if (this.activity == null) {
         this.activity = this;
      }

   }
}
