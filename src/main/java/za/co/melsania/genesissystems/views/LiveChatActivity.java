/*
 * Runs a live support chat screen. On creation it reads phone and name extras and builds the
 * header and message list. It then shows a registration dialog, starts a new chat in the
 * background, or loads messages for the ticket already held in chatSession. Sending adds a locally
 * built message to the adapter at once and posts it on an io thread; onSendFailed removes it again
 * on error. All background work runs as RxJava Singles on Schedulers.io, with results delivered on
 * the main thread, while onPause and onResume keep GenChatService and the chat receiver in step
 * with visibility.
 */
package za.co.melsania.genesissystems.views;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AppUtils;
import unnamed.AppPreferences;
import unnamed.LiveChatFileHandler;
import unnamed.AppGlobals;
import unnamed.CoreActivity;
import unnamed.ChatClickListener;
import unnamed.MessageEditorActionListener;
import unnamed.SortKey;
import unnamed.ChatLoadTask;
import unnamed.AppTask;
import unnamed.DismissClickListener;
import unnamed.ErrorLogger;
import unnamed.RegistrationEditorActionListener;
import unnamed.KeyListenerHolder;
import unnamed.ResultHandler;
import unnamed.ChatActionCallback;
import unnamed.LiveChatReceiver;
import unnamed.KeyHandler;
import unnamed.RunnableDispatcher;
import unnamed.ChatMessageCallback;
import unnamed.AppDialog;
import unnamed.DismissListener;
import unnamed.ChatTextWatcher;
import unnamed.ChatTouchListener;
import unnamed.ChatFocusListener;
import unnamed.TaggedDispatcher;
import unnamed.ActionClickListener6;
import unnamed.ChatNotifications;
import unnamed.CompatHelper;
import unnamed.ActionTask;
import unnamed.BackCallbackAdapter;
import unnamed.BackgroundTask;
import unnamed.MessageAdapter;
import unnamed.ScrollCallback;
import unnamed.ControlsEventListener;

import za.co.melsania.genesissystems.services.GenChatService;

public class LiveChatActivity extends CoreActivity {
    /**
     * Never null once loadExtras has run; an empty string means the value was not supplied, which
     * sends startChat to the registration dialog.
     */
    public String phone;
    public String userName;
    /**
     * Kept so startChat can return early instead of stacking a second dialog while one is still
     * showing.
     */
    public AppDialog registrationDialog;
    /**
     * When true, startChat shows the registration dialog even if both phone and userName are
     * present.
     */
    public boolean hasSubmittedDetails;
    public RecyclerView messageList;
    public View bottomPage, mainPage;

    public TextInputEditText messageInput;
    public ImageButton sendButton;
    public TextView newMessagesButton;
    public SwipeRefreshLayout refreshLayout;

    public LinearLayoutManager layoutManager;
    public Button endChatButton;
    public final ArrayList<SortKey> messages = new ArrayList<>();
    public static final int MODE_NONE = 0;
    public static final int DEFAULT_MODE = MODE_NONE;
    public TextView headerText;
    public MessageAdapter messageAdapter;
    /**
     * paused is set in onPause and read in onResume to decide whether the stored session must be
     * re-read.
     */
    public boolean paused = false, startPending = false;
    /**
     * lastSessionStamp holds genchatLastId as it was at pause time; lastSendTime is the last
     * timestamp, in seconds, that buildMessage handed out, so outgoing timestamps keep strictly
     * increasing.
     */
    public long lastSessionStamp = 0, lastSendTime = 0;
    /**
     * Replaced by a fresh AppPreferences in onResume after a pause, so it reflects ticket changes
     * made while the screen was hidden.
     */
    public AppPreferences chatSession;
    /**
     * The same receiver class is told apart by its byte tag: chatReceiver is registered only
     * between onResume and onPause, downloadReceiver from onCreate until onDestroy.
     */
    public final LiveChatReceiver chatReceiver = new LiveChatReceiver(this, (byte) 0);
    public final LiveChatReceiver downloadReceiver = new LiveChatReceiver(this, (byte) 1);
    public final ArrayList<Long> downloadIds = new ArrayList<>();

    /**
     * Registered as a field initialiser because AndroidX requires registerForActivityResult to be
     * called before the activity reaches the started state.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LiveChatFileHandler(this));

    /**
     * Both strings start empty, so the null and isEmpty checks elsewhere never meet an unset
     * field.
     */
    public LiveChatActivity() {
        phone = userName = "";
        hasSubmittedDetails = false;
    }

    /**
     * Returns RESULT_OK with Status "9" to the caller and closes the screen; loadChats uses it
     * when there is no ticket. hostActivity must already have been set in onCreate.
     */
    @Override
    public final void finishWithStatus() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("Status", "9");
        setResult(RESULT_OK, resultIntent);
        hostActivity.finish();
    }

    /**
     * A missing key keeps the empty default, and a key present with a null value is turned back
     * into "". Globals are initialised only when settingsMap is still empty, so a second call does
     * not repeat the set-up.
     */
    public final void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("PHONE")) {
                phone = extras.getString("PHONE");
            }
            if (extras.containsKey("NAME")) {
                userName = extras.getString("NAME");
            }
        }
        if (phone == null) {
            phone = "";
        }
        if (userName == null) {
            userName = "";
        }
        if (AppGlobals.settingsMap.size() == 0) {
            AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
        }
    }

    /**
     * Has three outcomes. Without a ticket and with the dialog already showing, it does nothing.
     * Without a ticket otherwise, it hides the chat controls and either asks for details or starts
     * straight away with the extras. With a ticket, it zeroes the stored last id and time and then
     * runs a non-silent load.
     */
    public final void startChat() {
        if (chatSession.genchatTicket.isEmpty()) {
            if (registrationDialog != null && registrationDialog.isShowing()) {
                return;
            }
            setChatVisible(false);
            headerText.setText(Html.fromHtml("Live Chat: <b>#NEW</b>", Html.FROM_HTML_MODE_LEGACY));
            if (hasSubmittedDetails || phone.isEmpty() || userName.isEmpty()) {
                registrationDialog = new AppDialog(hostActivity, 17);
                registrationDialog.setContentView(R.layout.dialog_genchat_reg);
                TextView message = registrationDialog.findViewById(R.id.message);
                TextInputEditText cell = registrationDialog.findViewById(R.id.txtCell);
                TextInputEditText nameField = registrationDialog.findViewById(R.id.txtName);
                ImageView logo = registrationDialog.findViewById(R.id.logo);
                Button btnSubmit = registrationDialog.findViewById(R.id.button);
                Button btnClose = registrationDialog.findViewById(R.id.btnClose);


                AppUtils.loadImage(hostActivity, "https://sys.supportchat.example/FILE/COMPANY/" + AppGlobals.settings.lastMessage + "/LOGO?h=64", logo);

                // Details saved by earlier runs pre-fill the fields first, and the extras then
                // override both, but only when phone and name are both non-empty. For example,
                // with a saved cell and an empty phone extra, the saved cell stays in the field.
                SharedPreferences sp = getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
                String svdCell = sp.getString("GENCHAT_LAST_CELL", "");
                String svdName = sp.getString("GENCHAT_LAST_NAME", "");

                if (!svdCell.isEmpty()) {
                    cell.setText(svdCell);
                }
                if (!svdName.isEmpty()) {
                    nameField.setText(svdName);
                }

                if (!phone.isEmpty() && !userName.isEmpty()) {
                    cell.setText(phone);
                    nameField.setText(userName);
                }

                btnClose.setOnClickListener(new DismissClickListener(registrationDialog, (byte) 26));

                // The editor action, the key listener and the submit button each receive the same
                // dialog and fields, giving three routes to the same submission.
                nameField.setOnEditorActionListener(new RegistrationEditorActionListener(this, registrationDialog, cell, nameField));
                nameField.setOnKeyListener(new KeyListenerHolder(this, registrationDialog, cell, nameField));
                btnSubmit.setOnClickListener(new ActionClickListener6(this, registrationDialog, cell, nameField));
                message.setText(Html.fromHtml("Please enter your details to start a chat with support.", Html.FROM_HTML_MODE_LEGACY));
                registrationDialog.setOnDismissListener(new DismissListener(this, (byte) 4));
                if (registrationDialog.getWindow() != null) {
                    registrationDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
                // Focus goes to the first missing field. With both fields filled, submit gets
                // focus; with only the cell filled, the name gets it; with the cell empty, the
                // cell gets it even if the name is filled.
                boolean hasCell = cell.getText() != null && cell.getText().length() > 0;
                boolean hasName = nameField.getText() != null && nameField.getText().length() > 0;
                if (hasCell && hasName) {
                    btnSubmit.requestFocus();
                } else {
                    (hasCell ? nameField : cell).requestFocus();
                }
                registrationDialog.show();
            } else {
                startChatWith(phone, userName);
            }
        } else {
            setChatVisible(true);
            SharedPreferences.Editor editor = getSharedPreferences(hostActivity.getResources().getString(R.string.app_name), MODE_PRIVATE).edit();
            editor.putLong("GENCHAT_LASTID", 0);
            editor.putLong("GENCHAT_LAST_TIME", 0);
            editor.apply();
            loadChats(false);
        }
    }

    /**
     * silent skips the status indicator, as the quiet reload from onResume needs. Without a ticket
     * there is nothing to load, so the screen finishes with its result.
     */
    public final void loadChats(boolean silent) {
        if (!chatSession.genchatTicket.isEmpty()) {
            setChatVisible(true);
            headerText.setText(Html.fromHtml("Live Chat: <b>#" + chatSession.genchatTicket + "</b>", Html.FROM_HTML_MODE_LEGACY));
            if (!silent) {
                dialogs.showStatus("Loading chats...", true);
            }
            // ChatLoadTask runs on an io thread, and TaggedDispatcher receives its result back on
            // the main thread, where views may be touched.
            Single.fromCallable(new ChatLoadTask(this, (byte) 0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaggedDispatcher(this, (byte) 26));
        } else {
            finishWithStatus();
        }
    }

    /**
     * Shows the message before the server has it. Blank or whitespace-only input sends nothing.
     * The same outgoing object goes to both the task and the callback, so a failure can find and
     * remove exactly that entry. Any exception is shown through dialogs rather than thrown.
     */
    public final void sendMessage() {
        try {
            if (messageAdapter != null) {
                String typed = Objects.requireNonNull(messageInput.getText()).toString().trim();
                if (!typed.isEmpty()) {
                    SortKey outgoing = buildMessage(typed);
                    messageAdapter.upsertMessage(outgoing);
                    hideNewMessagesAndScroll();
                    messageInput.setText("");
                    scrollToLatest(false);
                    Single.fromCallable(new ActionTask(this, outgoing, (byte) 9)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChatMessageCallback(this, outgoing, (byte) 0));
                }
            }
        } catch (Exception e) {
            dialogs.showError(e.getMessage());
        }
    }

    public final void scrollToLatest(boolean force) {
        if (messageInput != null && bottomPage.getVisibility() == View.VISIBLE) {
            // Posting to the input view defers the scroll until pending layout has run. Nothing
            // happens while the bottom page is hidden, which is the case when no chat is open.
            messageInput.post(new RunnableDispatcher((byte) 4, this, force));
        }
    }

    // True when the list shows one of the last two messages (or nothing to check yet).
    public final boolean isAtBottom() {
        if (messageAdapter == null || layoutManager == null) {
            return true;
        }
        // With 10 items, the threshold is 8: a last visible position of 8 or 9 counts as at the
        // bottom, and 7 does not.
        int last = layoutManager.findLastVisibleItemPosition();
        return last == RecyclerView.NO_POSITION || last >= messageAdapter.getItemCount() - 2;
    }


    /**
     * The end chat button starts hidden and only appears once setChatVisible(true) runs. The byte
     * tags 0 and 1 select which action ChatClickListener performs.
     */
    public final void setupHeader() {
        headerText = findViewById(R.id.txtHeader);
        headerText.setText(Html.fromHtml("Live Chat: <b>#NEW</b>", Html.FROM_HTML_MODE_LEGACY));
        endChatButton = findViewById(R.id.btnDone);
        endChatButton.setCompoundDrawablesWithIntrinsicBounds(null, null, AppUtils.loadDrawable(hostActivity, R.drawable.close_32), null);
        endChatButton.setVisibility(View.GONE);
        endChatButton.setText("End chat");
        endChatButton.setOnClickListener(new ChatClickListener(this, (byte) 0));

        ((Button) findViewById(R.id.btnBack)).setOnClickListener(new ChatClickListener(this, (byte) 1));
    }

    /**
     * Must run after setupHeader, because the startChat call at its end reaches setChatVisible and
     * the header text, which need endChatButton and headerText.
     */
    public final void setupMessageList() {
        messageList = findViewById(R.id.lstEvents);
        messageInput = findViewById(R.id.txtMessage);
        sendButton = findViewById(R.id.btnSend);
        ImageButton attachButton = findViewById(R.id.btnAttach);
        newMessagesButton = findViewById(R.id.btnNewMessages);
        refreshLayout = findViewById(R.id.swiperefresh);
        bottomPage = findViewById(R.id.pageBottom);
        mainPage = findViewById(R.id.pageMain);

        refreshLayout.setOnRefreshListener(new LiveChatFileHandler(this));
        layoutManager = new LinearLayoutManager(messageList.getContext());
        // Stacking from the end keeps a short conversation pinned to the bottom of the list, next
        // to the input.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(false);
        messageList.setLayoutManager(layoutManager);
        ErrorLogger.addDividers(messageList);
        messageList.addOnScrollListener(new ScrollCallback(this, (byte) 1));
        messageList.addOnLayoutChangeListener(new ControlsEventListener(this, (byte) 2));

        newMessagesButton.setOnClickListener(new ChatClickListener(this, (byte) 2));
        sendButton.setOnClickListener(new ChatClickListener(this, (byte) 3));
        attachButton.setOnClickListener(new ChatClickListener(this, (byte) 4));
        // Called once before the text watcher is attached, so the button already matches the empty
        // field on first display.
        updateSendButton();
        messageInput.addTextChangedListener(new ChatTextWatcher(this, (byte) 3));

        messageInput.setOnEditorActionListener(new MessageEditorActionListener(this));
        // Blocking descendant focus keeps list rows from taking focus away from the message input.
        messageList.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        messageInput.setOnFocusChangeListener(new ChatFocusListener(this, (byte) 2));
        messageInput.setShowSoftInputOnFocus(true);
        messageInput.setOnTouchListener(new ChatTouchListener(this, (byte) 1));
        messageInput.setOnKeyListener(new KeyHandler(this, (byte) 5));

        // Runs only after every view above has been found; the background image fetch follows and
        // is handled on the main thread by ResultHandler.
        startChat();
        Single.fromCallable(new AppTask("https://sys.supportchat.example/FILE/BACKGROUND/" + AppGlobals.settings.lastMessage, (byte) 0))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler(this, (byte) 1));
    }

    /**
     * Timestamps are in seconds, set five seconds behind the clock but always at least one past
     * the previous send. For example, at 20000 ms the value is (20000 - 5000) / 1000 = 15; if
     * lastSendTime was already 15, it becomes 16.
     */
    public final SortKey buildMessage(String text) {
        SortKey message = new SortKey();
        message.homePhone = text;
        message.lastName = chatSession.genchatTicket;
        message.nickname = AppGlobals.deviceId;
        message.timestamp = Math.max((System.currentTimeMillis() - 5000) / 1000, lastSendTime + 1);
        lastSendTime = message.timestamp;
        message.selected = true;
        message.middleName = message.nickname;
        return message;
    }

    /**
     * Jumps to the last item without animation and leaves the list untouched when the adapter is
     * missing or empty.
     */
    public final void hideNewMessagesAndScroll() {
        newMessagesButton.setVisibility(View.GONE);
        if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
            messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Removes the entry found by indexOf and notifies only that position, so other rows keep their
     * place. The text returns to the input only when the input is empty and the text is not the
     * file placeholder, so newer typing is never overwritten. An empty errorMsg falls back to a
     * generic message.
     */
    public final void onSendFailed(SortKey failed, String errorMsg) {
        if (messageAdapter != null) {
            List<SortKey> items = messageAdapter.items;
            int index = items.indexOf(failed);
            if (index >= 0) {
                items.remove(index);
                messageAdapter.notifyItemRemoved(index);
            }
        }

        String retainText = failed.homePhone;
        if (!"Sending file...".equals(retainText) && (messageInput.getText() == null || messageInput.getText().toString().isEmpty())) {
            messageInput.setText(retainText);
            messageInput.setSelection(retainText.length());
        }
        scrollToLatest(false);
        dialogs.showError(errorMsg.isEmpty() ? "Couldn't send your message. Please try again." : errorMsg);
    }

    /**
     * Hiding also hides the new-messages banner, but showing does not bring it back; the banner is
     * shown by other handlers.
     */
    public final void setChatVisible(boolean visible) {
        int viewState = visible ? View.VISIBLE : View.GONE;
        endChatButton.setVisibility(viewState);
        refreshLayout.setVisibility(viewState);
        bottomPage.setVisibility(viewState);
        if (!visible) {
            newMessagesButton.setVisibility(View.GONE);
        }
    }

    /**
     * Clears old errors, then checks the cell before the name and stops at the first empty one,
     * focusing it. With both empty, only the cell shows an error.
     */
    public final void validateAndStart(TextInputEditText cell, TextInputEditText nameField) {
        cell.setError(null);
        nameField.setError(null);
        String cellText = Objects.requireNonNull(cell.getText()).toString().trim();
        String nameText = ErrorLogger.textOf(nameField);

        if (cellText.isEmpty()) {
            cell.setError("Please enter your phone number.");
            cell.requestFocus();
            return;
        }
        if (nameText.isEmpty()) {
            nameField.setError("Please enter your name.");
            nameField.requestFocus();
            return;
        }
        startChatWith(cellText, nameText);
    }

    /**
     * The status indicator stays up while BackgroundTask runs on an io thread, and
     * ChatActionCallback handles its result on the main thread.
     */
    public final void startChatWith(String cellText, String nameText) {
        dialogs.showStatus("Starting chat...", true);
        Single.fromCallable(new BackgroundTask(this, cellText, nameText, (byte) 5)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChatActionCallback(this, (byte) 1));
    }

    /**
     * Enabled only when the input has non-whitespace text; the disabled state is shown at 40%
     * opacity.
     */
    public final void updateSendButton() {
        boolean hasText = messageInput.getText() != null && !messageInput.getText().toString().trim().isEmpty();
        sendButton.setEnabled(hasText);
        sendButton.setAlpha(hasText ? 1.0f : 0.4f);
    }

    /**
     * The order matters: hostActivity is set before loadExtras and the chatSession-dependent steps
     * use it, and setupHeader runs before setupMessageList. An exception in the first block shows
     * a toast and skips every later step in that block, including registration of
     * downloadReceiver. The back callback is registered in its own try block, so a failure there
     * does not undo the set-up.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_chat);
        try {
            initViews();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            hostActivity = this;
            chatSession = new AppPreferences(this);
            loadExtras();
            // Enables the secondary display only when the setting keyed 904 equals "Y", ignoring
            // case.
            displayEnabled = AppUtils.getString(AppGlobals.settingsMap, 904).equalsIgnoreCase("Y");
            setupSecondaryDisplay();
            setupHeader();
            setupMessageList();
            ViewCompat.setOnApplyWindowInsetsListener(mainPage, new LiveChatFileHandler(this));
            mainPage.requestApplyInsets();

            // Storage permissions are only requested on older Android versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // As soon as one permission is found missing, both are requested together under
                // request code 1 and the loop stops. A check that throws ends the loop without any
                // request.
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    for (String perm : permissions) {
                        int result;
                        try {
                            result = ContextCompat.checkSelfPermission(this, perm);
                        } catch (Exception ignored) {
                            break;
                        }
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, permissions, 1);
                            break;
                        }
                    }
                }
            }
            // The overload that takes receiver flags is used from API 33 onwards; the
            // download-complete broadcast is listened for until onDestroy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            StringBuilder sb = new StringBuilder();
            sb.append("Window Error: ");
            sb.append(e.getMessage());
            Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG).show();
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                CompatHelper.registerMainBackCallback(getOnBackInvokedDispatcher(), new BackCallbackAdapter(this, (byte) 7));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Unregistering is wrapped because it throws when the receiver was never registered, which
     * happens when onCreate failed before registration.
     */
    @Override
    public final void onDestroy() {
        try {
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        super.onDestroy();
    }

    /**
     * paused and lastSessionStamp are set only if unregistering succeeds. The stamp is read from a
     * fresh AppPreferences, so it is the stored value at pause time and not a cached one.
     */
    @Override
    public final void onPause() {
        super.onPause();
        try {
            unregisterReceiver(chatReceiver);
            paused = true;
            lastSessionStamp = new AppPreferences(hostActivity).genchatLastId;
            startService(new Intent(LiveChatActivity.this, GenChatService.class).setAction("za.co.melsania.genchat.HIDDEN"));
        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(this, "Chat pause error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Code 2 only warns with a toast when the first result is denied. Code 1 lists each denied
     * permission as a numbered HTML line. For example, if only the second of two permissions is
     * denied, the text is "1 - <b>" followed by its name and "</b><br>".
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == 2) {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Notifications are off. You won't be alerted to new replies while the chat is closed.", Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            }
            if (requestCode == 1) {
                StringBuilder missing = new StringBuilder();
                boolean granted = true;
                int denied = 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        denied++;
                        missing.append(denied).append(" - <b>").append(permissions[i]).append("</b><br>");
                        granted = false;
                    }
                }
                if (!granted) {
                    dialogs.showErrorDialog(false, "<h2><font color='#ff0000'>Permission Required!</font></h2><br/>" + missing, new ChatActionCallback(this, (byte) 0));
                }
            }
        } catch (Exception e) {
            dialogs.showError(e.getMessage());
        }
    }

    /**
     * Registers chatReceiver for both chat actions as not exported, clears pending notifications
     * and tells the service the screen is visible. After a pause, a ticket that has since become
     * empty drops the adapter and restarts the chat flow. A ticket whose last id changed since
     * pause time triggers a silent reload; otherwise nothing is reloaded.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            IntentFilter filters = new IntentFilter();
            filters.addAction("view_chats");
            filters.addAction("header_chats");
            registerReceiver(chatReceiver, filters, Context.RECEIVER_NOT_EXPORTED);
            ChatNotifications.cancelNotifications(this);
            scrollToLatest(true);
            startService(new Intent(LiveChatActivity.this, GenChatService.class).setAction("za.co.melsania.genchat.VISIBLE"));
            if (paused) {
                String ticketBefore = chatSession.genchatTicket;
                chatSession = new AppPreferences(hostActivity);
                if (!ticketBefore.isEmpty() && chatSession.genchatTicket.isEmpty()) {
                    messageAdapter = null;
                    messageList.setAdapter(null);
                    startChat();
                } else if (!chatSession.genchatTicket.isEmpty() && chatSession.genchatLastId != lastSessionStamp) {
                    loadChats(true);
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(this, "Chat resume error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
