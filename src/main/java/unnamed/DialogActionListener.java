package unnamed;

import android.graphics.Point;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.view.TaskSheetActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

import java.io.Serializable;
import java.util.List;

public final class DialogActionListener implements DecoderFactory, ItemSelectListener, OptionSelectListener, ChoiceSelectListener {
    public final Serializable model;
    public final Object context;
    public final byte kind;
    public final Object items;
    public final Object extra;

    public DialogActionListener(byte data, Serializable model2, Object context2, Object items2, Object extra2) {
        this.kind = data;
        this.context = context2;
        this.items = items2;
        this.model = model2;
        this.extra = extra2;
    }

    @Override
    public void onItemClick(int i) {
        switch (this.kind) {
            case 1:
            {JobDialogHandler dialogHandler = (JobDialogHandler) this.context;
                List list = (List) this.items;
                Job job = (Job) this.model;
                AppDialog appDialog = (AppDialog) this.extra;
                MainActivity mainActivity = dialogHandler.implementation;
                CodeMaster codeMaster = (CodeMaster) list.get(i);
                try {
                    if (codeMaster == null || codeMaster.code.isEmpty() || codeMaster.description.isEmpty()) {
                        mainActivity.notifier.showProgress("", false);
                        mainActivity.notifier.showMessage("Invalid Record!!");
                    } else {
                        switch (codeMaster.codeType) {
                            case "SVMSTS":
                                if (codeMaster.code.equalsIgnoreCase("7")) {
                                    mainActivity.notifier.showMessage("Please Follow Proper Channels To Complete Job");
                                    return;
                                }
                                String status = job.statusCode;
                                job.statusCode = codeMaster.code;
                                job.statusName = codeMaster.description;
                                mainActivity.database.saveUpdate(job.companyCode, job.jobNumber, "", "UPDATE_HEADER", status, job.statusCode, "", job.jobId + "", job.latitude, job.longitude, job.latitude, job.longitude);
                                mainActivity.notifier.showProgress("Saving....", true);
                                mainActivity.loadJobDetails(job, "Job's Status Saved!!");
                                break;
                            case "SVMLOB":
                                job.lineOfBusinessCode = codeMaster.code;
                                job.lineOfBusinessName = codeMaster.description;
                                mainActivity.notifier.showProgress("Saving....", true);
                                mainActivity.loadJobDetails(job, "Job's Line Of Business Saved!!");
                                break;
                            case "SVMLOG":
                                job.logMethodCode = codeMaster.code;
                                mainActivity.notifier.showProgress("Saving....", true);
                                mainActivity.loadJobDetails(job, "Job's Log Method Saved!!");
                                break;
                            case "SVMTYP":
                                job.jobTypeCode = codeMaster.code;
                                job.jobTypeName = codeMaster.description;
                                mainActivity.notifier.showProgress("Saving....", true);
                                mainActivity.loadJobDetails(job, "Job's Job Type Saved!!");
                                break;
                            default:
                                break;
                        }
                        appDialog.dismiss();
                    }
                } catch (Exception e) {
                    mainActivity.notifier.showProgress("", false);
                    mainActivity.notifier.showMessage(e.getMessage());
                }
                return;
            }
            case 2:
            {TaskDialogHandler taskHandler = (TaskDialogHandler) this.context;
                List list2 = (List) this.items;
                Job3 job3 = (Job3) this.model;
                AppDialog appDialog2 = (AppDialog) this.extra;
                TaskSheetActivity taskSheetActivity = taskHandler.activity;
                BusinessLineCategory businessLineCategory = (BusinessLineCategory) list2.get(i);
                if (businessLineCategory != null) {
                    try {
                        if (!businessLineCategory.code.isEmpty()) {
                            job3.categoryCode = businessLineCategory.code;
                            job3.categoryName = businessLineCategory.name;
                            taskSheetActivity.notifier.showProgress("Saving....", true);
                            taskSheetActivity.saveTask(job3, "Task's Category Saved!!");
                            appDialog2.dismiss();
                        }
                    } catch (Exception e2) {
                        taskSheetActivity.notifier.showProgress("", false);
                        taskSheetActivity.notifier.showMessage(e2.getMessage());
                    }
                }
                return;
            }
            default:
            {TypedDelegate delegate = (TypedDelegate) this.context;
                List items2 = (List) this.items;
                JobLine jobLine = (JobLine) this.model;
                AppDialog appDialog3 = (AppDialog) this.extra;
                TicketLinesActivity ticketLinesActivity = (TicketLinesActivity) delegate.secondary;
                LineOfBusiness lineOfBusiness = (LineOfBusiness) items2.get(i);
                try {
                    if (lineOfBusiness == null || lineOfBusiness.code.isEmpty()) {
                        ticketLinesActivity.notifier.showProgress("", false);
                        ticketLinesActivity.notifier.showMessage("Invalid Record!!");
                        return;
                    } else {
                        jobLine.lineOfBusinessCode = lineOfBusiness.code;
                        jobLine.lineOfBusinessName = lineOfBusiness.name;
                        if (ticketLinesActivity.database.saveJobDetail(jobLine)) {
                            ticketLinesActivity.database.saveLineUpdate(jobLine.companyCode, jobLine.jobNumber, "SVMJOBLINE", "UPDATE", "", jobLine.lineId + "", "", "", "", jobLine.lineId + "", jobLine.lineNumber + "");
                            ticketLinesActivity.updateHeader();
                            ticketLinesActivity.runInBackground();
                        } else {
                            ticketLinesActivity.notifier.showMessage("Failed to save task!");
                        }
                        appDialog3.dismiss();
                        return;
                    }
                } catch (Exception e3) {
                    ticketLinesActivity.notifier.showProgress("", false);
                    ticketLinesActivity.notifier.showMessage(e3.getMessage());
                }

                return;
            }
        }
    }

    @Override
    public EmptyListConstant createDecoder(int rendererIndex, FormatSpec trackSpec, int[] internalTracks) {
        TrackSelection selection = (TrackSelection) this.context;
        String requestedMimeType = (String) this.items;
        int[] maxExceededRendererIndices = (int[]) this.model;
        Point outputResolution = (Point) this.extra;
        int rendererLimit = maxExceededRendererIndices[rendererIndex];
        int viewportWidth = outputResolution != null ? outputResolution.x : selection.viewportWidth;
        int viewportHeight = outputResolution != null ? outputResolution.y : selection.viewportHeight;
        boolean orientationMayChange = selection.viewportOrientationMayChange;
        // Smallest pixel count among tracks that still cover at least 98% of the viewport
        int maxRendererPixelCount = Integer.MAX_VALUE;
        if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
            for (int trackIndex = 0; trackIndex < trackSpec.length; trackIndex++) {
                Format format = trackSpec.formats[trackIndex];
                int width = format.width;
                int height = format.height;
                if (width > 0 && height > 0) {
                    int fitWidth;
                    int fitHeight;
                    if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                        fitWidth = viewportHeight;
                        fitHeight = viewportWidth;
                    } else {
                        fitWidth = viewportWidth;
                        fitHeight = viewportHeight;
                    }
                    int scaledWidth = width * fitHeight;
                    int scaledHeight = height * fitWidth;
                    Point maxSize;
                    if (scaledWidth >= scaledHeight) {
                        maxSize = new Point(fitWidth, MathUtil.ceilDivide(scaledHeight, width));
                    } else {
                        maxSize = new Point(MathUtil.ceilDivide(scaledWidth, height), fitHeight);
                    }
                    int pixelCount = width * height;
                    if (width >= (int) (maxSize.x * 0.98F) && height >= (int) (maxSize.y * 0.98F) && pixelCount < maxRendererPixelCount) {
                        maxRendererPixelCount = pixelCount;
                    }
                }
            }
        }
        ElementsBuilder builder = ImmutableList2.builder();
        for (int trackIndex = 0; trackIndex < trackSpec.length; trackIndex++) {
            Format format = trackSpec.formats[trackIndex];
            int pixelCount;
            if (format.width != -1 && format.height != -1) {
                pixelCount = format.width * format.height;
            } else {
                pixelCount = -1;
            }
            boolean withinMaxSize = maxRendererPixelCount == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxRendererPixelCount;
            builder.add(new VideoTrackCandidate(rendererIndex, trackSpec, trackIndex, selection, internalTracks[trackIndex], requestedMimeType, rendererLimit, withinMaxSize));
        }
        return builder.build();
    }
}
