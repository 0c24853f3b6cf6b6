package unnamed;

import com.solrinix.genservicedesk.MainActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Observer of a screen's background call, picked by kind. Written so far: kind 3, MainActivity's
 * "Gen Auth" (the auth link code that ActionTask 11 asked the server for, for the user): the code
 * is shown in a notice, or an error when none came back. Other screens' kinds are added by their
 * owners.
 */
public final class ResultConsumer implements SingleObserver<Object> {
    public final byte kind;
    public final Object target;
    public final Object subject;
    public final boolean flag;

    public ResultConsumer(byte kind, Object target, Object subject, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.subject = subject;
        this.flag = flag;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (this.kind == 3) {
            ((MainActivity) this.target).cleanupHelper.add(d);
        }
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 3: {
                MainActivity activity = (MainActivity) this.target;
                User user = (User) this.subject;
                String code = result == null ? "" : result.toString();
                activity.dialogs.showStatus("", false);
                if (code.isEmpty()) {
                    activity.dialogs.showError("Failed to generate the Auth Link Code for " + user.userCode + "!");
                    return;
                }
                activity.dialogs.showAuthorisationDialog("Auth Link Code",
                        "User: <b>" + user.userCode + " - " + user.userName + "</b><br/>Auth Link Code: <b>" + code + "</b>",
                        new ServiceKind((byte) 15));
                return;
            }
            default:
                throw new IllegalStateException("No result handler for kind " + this.kind);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (this.kind == 3) {
            MainActivity activity = (MainActivity) this.target;
            activity.dialogs.showStatus("", false);
            activity.dialogs.showError(e.getMessage());
        }
    }
}
