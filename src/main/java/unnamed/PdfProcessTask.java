/*
 * Event task whose name is always "process-pdf" and which passes TaskDefaults.DEFAULT to the base
 * task.
 */
package unnamed;

public final class PdfProcessTask extends EventTask {
    public final String name;

    public PdfProcessTask(TaskContext taskContext, InfoCallback infoCallback, int i) {
        super(taskContext, TaskDefaults.DEFAULT, infoCallback, i);
        this.name = "process-pdf";
    }

    @Override
    public final String getEventName() {
        return this.name;
    }
}
