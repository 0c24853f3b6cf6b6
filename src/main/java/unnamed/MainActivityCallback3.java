/*
 * Receives the result of one asynchronous request for MainActivity, and the mode byte chooses how
 * it is handled. onSubscribe hands the subscription handle to the activity's cleanupHelper in both
 * modes. onSuccess expects a SparseArray: element 0 is a status where "0" means success, and
 * element 1 is the message shown to the user. Mode 0 opens a downloaded file, while mode 1 and any
 * other value refresh and reload the job list. The progress status dialog is cleared once the
 * response has been read, whether it succeeded or failed.
 */
package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import com.solrinix.genservicedesk.MainActivity;

public final class MainActivityCallback3 implements SingleObserver<Object> {
    public final MainActivity activity;
    /**
     * 0 selects the file-opening handler; 1 and any other value fall into the default branch,
     * which refreshes the jobs.
     */
    public final byte mode;
    
    public MainActivityCallback3(MainActivity activity, byte mode) {
	this.mode = mode;
	this.activity = activity;
    }
    
    private final void releaseResources() {
	switch(mode) {
	    case 0:
		break;
	    case 1:
	    default:
		break;
	}
    }

    private final void cancelPending() {
	switch(mode) {
	    case 0:
		break;
	    case 1:
	    default:
		break;
	}
    }

    public final void onStart() {
	switch(mode) {
	    case 0: 
		break;
	    case 1:
	    default:
		break;
	}
    }

     @Override
     public final void onSuccess(Object i) {
        switch(mode) {            
            case 1:
            default:{
                // The cast sits outside the try, so the catch below does not handle a result that
                // is not a SparseArray.
                SparseArray response = (SparseArray)i;
                
                try {
                    // If AppUtils.getString returns null, this call throws NullPointerException,
                    // and the catch turns it into an error dialog like any other failure.
                    if (AppUtils.getString(response, 0).equalsIgnoreCase("0")) {
                        //if successful, reload
                        activity.isRefreshing = true;
                        activity.refreshFilterAndJobs();
                        activity.dialogs.showSuccess(AppUtils.getString(response, 1));
                        activity.loadJobsPage(activity.currentPage);
                    } else {
                        activity.dialogs.showError(AppUtils.getString(response, 1));
                    }

                    //kill progress dialog if still there
                    activity.dialogs.showStatus("", false);
                    
                }catch(Exception e) {
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }    
                
                break;
            }
            case 0:{
                SparseArray response = (SparseArray)i;
                // Unlike mode 1, the status dialog is cleared before the response is inspected, so
                // it is already gone if opening the file throws.
                activity.dialogs.showStatus("", false);

                try {
                    if (AppUtils.getString(response, 0).equalsIgnoreCase("0")) {
                        // On success only element 2, the downloaded file's path, is used: the file is
                        // opened in an app that views it.
                        AppUtils.openFile(activity.activeActivity, new java.io.File(AppUtils.getString(response, 2)));
                    } else {
                        activity.dialogs.showError(AppUtils.getString(response, 1));
                    }
                }catch(Exception e) {
                    int state = MainActivity.DEFAULT_MODE;
                    // Only this failure path also stops the swipe-refresh indicator.
                    activity.swipeRefresh.setRefreshing(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }

                break;
            }
            
        }     
     }
    
    @Override
    public final void onSubscribe(Disposable handle) {
        switch(mode) {
            
            case 0:
            default:
                
                activity.cleanupHelper.add(handle);
                break;
            case 1:                
                
                activity.cleanupHelper.add(handle);
                break;
        } 
    }

    @Override
    public final void onError(Throwable e) {
        // Every mode closes the progress dialog first, then shows the error.
        switch(mode) {
            
            case 1:
            default:{              
                activity.dialogs.showStatus("",false);
                activity.dialogs.showError(e.getMessage());
                break;
            }
            case 0:{
                activity.dialogs.showStatus("",false);
                activity.dialogs.showError(e.getMessage());
                
                break;
            }
        }   
    }
}
