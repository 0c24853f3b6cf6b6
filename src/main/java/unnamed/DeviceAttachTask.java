package unnamed;

/**
 * PrintManager's print run (kind 1), on its executor: prints the blocks and posts the result to
 * the main looper, where ConnectivityRunnable kind 0 tells the user and the callback. Kind 0
 * (UsbPermissionReceiver mode 1, on the UI thread): shows a scale status broadcast
 * (SCALE_WEIGHT_STATUS: extra_status, extra_status_msg) on the weighing screen's status line.
 */
public final class DeviceAttachTask implements Runnable {
    public final PrintManager manager;
    public final TextBlockInfo[] blocks;
    public final byte kind;

    public final UsbPermissionReceiver receiver;
    public final android.content.Intent intent;

    public DeviceAttachTask(PrintManager manager, TextBlockInfo[] blocks, byte kind) {
        this.manager = manager;
        this.blocks = blocks;
        this.kind = kind;
        this.receiver = null;
        this.intent = null;
    }

    public DeviceAttachTask(UsbPermissionReceiver receiver, android.content.Intent intent, byte kind) {
        this.manager = null;
        this.blocks = null;
        this.kind = kind;
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (this.kind == 0) {
            za.co.melsania.genesissystems.views.selects.WeighProductActivity activity = this.receiver.activity;
            boolean success = this.intent.getBooleanExtra("extra_status", false);
            String message = this.intent.getStringExtra("extra_status_msg");
            if (activity.statusView != null) {
                activity.statusView.setText(message != null ? message : "");
                activity.statusView.setTextColor(success ? activity.getColor(com.solrinix.genservicedesk.R.color.colorGreen) : activity.getColor(com.solrinix.genservicedesk.R.color.colorRed));
            }
            return;
        }
        PrintResult result = this.manager.print(this.blocks);
        this.manager.mainHandler.post(new ConnectivityRunnable(this.manager, result, (byte) 0));
    }
}
