/*
 * Handles clicks on the time terminal screen. Each listener instance is bound to one action code,
 * so the same class serves several buttons. Action 0 opens a date picker for the transaction date,
 * 1 to 4 reload tasks using the clicked view's tag, 5 selects or deselects every listed item, 6
 * generates a timesheet off the main thread, 7 opens a words input dialog, and any other value
 * finishes the screen. Results of the picker, the timesheet task and the input dialog come back
 * through ActionDispatcher and TimeTerminalCallback, not through this class.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.solrinix.genservicedesk.view.TimeTerminalActivity;

import java.util.Date;
import java.util.Objects;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class TimeTerminalClickListener implements View.OnClickListener {
    public final TimeTerminalActivity activity;
    public final byte action;

    public TimeTerminalClickListener(TimeTerminalActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.action;
        TimeTerminalActivity activity = this.activity;

        switch (action) {
            // The current field text is parsed as "yyyy/MM/dd" to seed the picker, and the field's
            // hint becomes its title. A null text or hint throws at requireNonNull, and that
            // error, like any other here, is shown through activity.activity's dialogs. The picked
            // date is delivered to an ActionDispatcher with action 14.
            case 0: {
                int offset = TimeTerminalActivity.DEFAULT_VALUE;
                try {
                    Editable dateText = activity.transDateInput.getText(); Objects.requireNonNull(dateText);
                    String input = dateText.toString();
                    Date date = AppUtils.parseDate("yyyy/MM/dd", input);
                    TimeTerminalActivity context = activity.activity;
                    CharSequence title = activity.transDateInput.getHint(); Objects.requireNonNull(title);
                    ActionDispatcher callback = new ActionDispatcher(activity, (byte)14);
                    AppUtils.showDatePicker(context, title.toString(), date, callback);
                } catch (Exception ex) {
                    activity.activity.dialogs.showError(ex.getMessage());
                }
                return;
            }

            // Cases 1 to 4 behave the same and run outside any try block. The view's tag must be
            // an Integer: another type throws ClassCastException, and a missing tag throws
            // NullPointerException when it is unboxed.
            case 1: {
                int offset = TimeTerminalActivity.DEFAULT_VALUE;
                activity.loadTasks((Integer)view.getTag());
                break;
            }

            case 2: {
                int offset = TimeTerminalActivity.DEFAULT_VALUE;
                activity.loadTasks((Integer)view.getTag());
                break;
            }

            case 3: {
                int offset = TimeTerminalActivity.DEFAULT_VALUE;
                activity.loadTasks((Integer)view.getTag());
                break;
            }

            case 4: {
                int offset = TimeTerminalActivity.DEFAULT_VALUE;
                activity.loadTasks((Integer)view.getTag());
                break;
            }

            case 5: {
                int offset = TimeTerminalActivity.DEFAULT_VALUE;
                String buttonText = activity.selectAllButton.getText().toString();
                // A label of "Deselect All" (ignoring case) clears the marks, and any other label
                // sets them. The label is read once, before the loop.
                boolean deselectAll = buttonText.equalsIgnoreCase("Deselect All");

                for (int i = 0; i < activity.eventAdapter.getItemCount(); i++) {
                    Job3 item;
                    try {
                        item = (Job3) activity.eventAdapter.items.get(i);
                    } catch (Exception ex) {
                        ErrorLogger.logError(new StringBuilder(ex.getClass().getSimpleName()), ": ", ex, "DESK", ex);
                        item = null;
                    }
                    if (item == null) continue;

                    // Only items whose stored checked state differs are changed. Selecting skips
                    // items already checked in taskStore, and deselecting skips items that are not
                    // checked. item.flagged is kept in step with the store.
                    if (!deselectAll) {
                        if (!activity.taskStore.hasCheckedId(item.jobKey)) {
                            item.flagged = true;
                            activity.taskStore.updateCheckedId(item.jobKey);
                        }
                    } else if (activity.taskStore.hasCheckedId(item.jobKey)) {
                        item.flagged = false;
                        activity.taskStore.deleteCheckedId(item.jobKey);
                    }

                    int position = activity.eventAdapter.items.indexOf(item);
                    if (position < 0) {
                        activity.eventAdapter.items.add(0, item);
                    }
                    activity.eventAdapter.notifyDataSetChanged();
                }

                // The label flips afterwards: starting from "Select All", every item is marked and
                // the button then reads "Deselect All".
                activity.selectAllButton.setText(deselectAll ? "Select All" : "Deselect All");
                activity.updateSubmitButton();
                break;
            }

            case 6: {
                int count = TimeTerminalActivity.DEFAULT_VALUE;
                try {
                    // The status dialog opens before the work starts. TimesheetTask with action 1
                    // runs on the io scheduler, and its result or error reaches
                    // TimeTerminalCallback on the main thread. The catch covers only failures
                    // while building the chain.
                    activity.dialogs.showStatus("Generating....", true);
                    TimesheetTask task = new TimesheetTask(activity, (byte)1);
                    Single.fromCallable(task)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TimeTerminalCallback(activity));
                } catch (Exception ex) {
                    activity.dialogs.showError(ex.getMessage());
                }
                return;
            }

            case 7: {
                int offset = TimeTerminalActivity.DEFAULT_VALUE;
                try {
                    // The dialog edits activity.wordsInput, and its outcome is handled by a new
                    // TimeTerminalCallback for this activity.
                    AppUtils.showInputDialog(activity.activity, activity.wordsInput, true, new TimeTerminalCallback(activity));
                } catch (Exception ex) {
                    activity.activity.dialogs.showError(ex.getMessage());
                }
                return;
            }

            default: {
                int offset = TimeTerminalActivity.DEFAULT_VALUE;
                // Any action code above 7 ends the screen through finishWithStatus.
                activity.finishWithStatus();
            }
        }
    }
}
