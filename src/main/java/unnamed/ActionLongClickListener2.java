/*
 * Handles a long press by running one of several actions, chosen by a byte, on an untyped target
 * and extra that each case casts to its expected types. A wrong pairing throws ClassCastException.
 * Cases 0 and 4 and the default dismiss the dialog held in extra and reload a fragment with true.
 * Case 5 runs all pending triggers on a background thread and sends the result to the main thread.
 * Cases 1 to 3 validate a job or toggle a checklist entry, then return false, so the long press is
 * not reported as consumed.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import android.util.Log;
import android.view.View;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.view.TimeTerminalActivity;
import com.solrinix.genservicedesk.view.ViewItemsActivity;

import java.util.List;

import za.co.melsania.genesissystems.views.ui.ParametersFragment;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;

public final class ActionLongClickListener2 implements View.OnLongClickListener {
    public final byte actionType;
    public final Object target;
    public final Object extra;

    public ActionLongClickListener2(Object obj, Object obj2, byte b) {
        this.actionType = b;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final boolean onLongClick(View v) {
        Object extra = this.extra;
        Object target = this.target;
        switch (actionType) {
            case 0:
                ParametersFragment parametersFragment = (ParametersFragment) target;
                ((AppDialog) extra).dismiss();
                parametersFragment.loadParameters(true);
                return true;
            case 1:
                ServiceCardAdapter serviceCardAdapter = (ServiceCardAdapter) target;
                Job job = (Job) extra;
                Log.d("FEED_JOB", "" + job.jobNo);
                // The activity is reached through the adapter's subtitles dispatcher, whose target
                // must be a MainActivityHolder.
                MainActivity mainActivity = ((MainActivityHolder) ((CallbackDispatcher) serviceCardAdapter.subtitles).target).activity;
                try {
                    // Only a positive jobNo is validated. Zero or a negative number clears the
                    // progress indicator and shows an error instead.
                    if (job.jobNo > 0) {
                        int i = MainActivity.DEFAULT_MODE;
                        mainActivity.validateJob(job);
                        break;
                    } else {
                        mainActivity.dialogs.showProgress("", false);
                        mainActivity.dialogs.showError("Invalid Job!!");
                        break;
                    }
                } catch (Exception e) {
                    mainActivity.dialogs.showProgress("", false);
                    mainActivity.dialogs.showError(e.getMessage());
                    break;
                }
            case 2:
                SelectItemAdapter selectItemAdapter = (SelectItemAdapter) target;
                StockMaster stockMaster = (StockMaster) extra;
                StringBuilder sb = new StringBuilder();
                ResultHandler2 resultHandler2 = (ResultHandler2) selectItemAdapter.tag.secondary;
                try {
                    ViewItemsActivity viewItemsActivity = (ViewItemsActivity) resultHandler2.target;
                    // Toggle the item's checked state while no items are selected
                    if (viewItemsActivity.allowChecklist && viewItemsActivity.checkedItems.isEmpty()) {
                        // The checked-item record is a key built from the stock item: code goes to
                        // kind, description to name, itemId as text to docNo, and linkCode to
                        // active.
                        CostRequest checkedRecord = new CostRequest();
                        checkedRecord.kind = stockMaster.code;
                        checkedRecord.name = stockMaster.description;
                        checkedRecord.docNo = String.valueOf(stockMaster.itemId);
                        checkedRecord.active = stockMaster.linkCode;
                        // The repository decides the direction of the toggle. The item's checked
                        // flag is then set to match, so the row and the stored record agree.
                        if (viewItemsActivity.itemRepository.hasCheckedItem(checkedRecord)) {
                            stockMaster.checked = false;
                            viewItemsActivity.itemRepository.deleteCheckedItem(checkedRecord);
                        } else {
                            stockMaster.checked = true;
                            viewItemsActivity.itemRepository.insertCheckedItem(checkedRecord);
                        }
                        List<StockMaster> list = viewItemsActivity.adapter.items;
                        // An item missing from the adapter list is put at position 0, so a toggled
                        // item stays on screen after the refresh.
                        if (list.indexOf(stockMaster) < 0) {
                            list.add(0, stockMaster);
                        }
                        viewItemsActivity.adapter.notifyDataSetChanged();
                        viewItemsActivity.updateSubmitButton();
                        break;
                    }
                } catch (Exception e2) {
                    sb.append(e2.getClass().getSimpleName());
                    sb.append(": ");
                    sb.append(e2.getMessage());
                    Log.e("DESK", sb.toString(), e2);
                    break;
                }
                break;
            case 3:
                MessageAdapter messageAdapter = (MessageAdapter) target;
                Job3 job3 = (Job3) extra;
                StringBuilder sb2 = new StringBuilder();
                ResultHandler2 resultHandler22 = (ResultHandler2) ((TypedDelegate) messageAdapter.tag).secondary;
                try {
                    TimeTerminalActivity timeTerminalActivity = (TimeTerminalActivity) resultHandler22.target;
                    // This mirrors case 2 for timesheet tasks, keyed by jobKey instead of a built
                    // record.
                    if (timeTerminalActivity.allowChecklist && timeTerminalActivity.selectedTasks.isEmpty()) {
                        if (timeTerminalActivity.taskStore.hasCheckedId(job3.jobKey)) {
                            job3.flagged = false;
                            timeTerminalActivity.taskStore.deleteCheckedId(job3.jobKey);
                        } else {
                            job3.flagged = true;
                            timeTerminalActivity.taskStore.insertCheckedId(job3.jobKey);
                        }
                        List<Job3> list2 = timeTerminalActivity.eventAdapter.items;
                        // indexOf uses Job3.equals, which compares six key fields. A different
                        // task object with the same company, branch, type, date, start time and
                        // technician counts as present and is not added.
                        if (list2.indexOf(job3) < 0) {
                            list2.add(0, job3);
                        }
                        timeTerminalActivity.eventAdapter.notifyDataSetChanged();
                        timeTerminalActivity.updateSubmitButton();
                        break;
                    }
                } catch (Exception e3) {
                    sb2.append(e3.getClass().getSimpleName());
                    sb2.append(": ");
                    sb2.append(e3.getMessage());
                    Log.e("DESK", sb2.toString(), e3);
                    break;
                }
                break;
            case 4:
                TillMastersFragment tillMastersFragment = (TillMastersFragment) target;
                ((AppDialog) extra).dismiss();
                tillMastersFragment.refresh(true);
                return true;
            case 5:
                TriggersFragment triggersFragment = (TriggersFragment) target;
                ((AppDialog) extra).dismiss();
                triggersFragment.hostActivity.dialogs.showProgress("Running all pending triggers...", true);
                // TriggerRunTask action 1 runs on the IO scheduler, and ConfigKey action 11
                // receives the result on the main thread, where it can update the fragment's
                // views.
                Single.fromCallable(new TriggerRunTask(triggersFragment, (byte) 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ConfigKey(triggersFragment, (byte) 11));
                return true;
            // Every byte not matched above, including 6, reloads the users fragment.
            default:
                UsersFragment usersFragment = (UsersFragment) target;
                ((AppDialog) extra).dismiss();
                usersFragment.loadUsers(true);
                return true;
        }
        // Only cases 1 to 3 reach this line.
        return false;
    }
}
