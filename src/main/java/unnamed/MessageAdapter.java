/*
 * Turns lists of chat messages or job records into RecyclerView rows, in one of three modes chosen
 * by the byte passed at construction: 0 draws chat bubbles, 1 draws compact job cards, and any
 * other value draws timesheet cards with start/stop controls. The same mode byte steers
 * getItemViewType, onCreateViewHolder, onBindViewHolder and onViewRecycled, so a holder made in
 * one mode is only ever bound by the same mode's branch. In chat mode each message is checked
 * against the device id to choose an own or other bubble layout, and then its prefix decides
 * whether a video, an image or document, or HTML text is shown. The timesheet mode keeps running
 * animators on each holder and cancels them on rebind and on recycle. replacePending and
 * upsertMessage change the shared list in place and send the matching notify call.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrinix.genservicedesk.R;

import java.util.List;
import java.util.Objects;

import androidx.recyclerview.widget.RecyclerView;
/**
 * Holds no copy of the data: the list, the mode and the source object are fixed at construction,
 * and every bind reads them again, so changes made to the list elsewhere show up on the next bind
 * or notify.
 */
public final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter mode, not a row type: 0 is chat, 1 is job cards, any other value falls to the
     * timesheet branch in bind and create, though only 2 gets animator cleanup in onViewRecycled.
     */
    public final byte viewType;
    /**
     * Raw list whose element type depends on the mode: SortKey in mode 0 and Job3 in the other
     * modes; a wrong element type fails on the cast at bind time.
     */
    public final List items;
    public Object selection;
    // The list screen's row-click handler (set by ResultHandler2 with the page).
    public Object tag;
    /**
     * Cast to Context in mode 0 and the timesheet mode, and to ApiService in mode 1, so the caller
     * must pass an object matching the chosen mode.
     */
    public final Object source;

    /**
     * Stores the list reference as given, so replacePending and upsertMessage write straight into
     * the caller's list.
     */
    public MessageAdapter(Object nodeView, List dataList, byte viewId) {
        this.viewType = viewId;
        this.items = dataList;
        this.source = nodeView;
    }

    /**
     * Builds the HTML body of a text or attachment bubble; both bubble kinds call it in their
     * default branch, although media prefixes there are normally handled before it is reached.
     */
    public static String buildMessageHtml(final SortKey data) {
        final StringBuilder str = new StringBuilder();
        // Throws NullPointerException when settings is unset, before any URL is built, so a
        // missing configuration fails here rather than producing a half-built link.
        Objects.requireNonNull(AppGlobals.settings);
        final String result = "https://sys.example/".concat(data.mobilePhone);

        // Title fallback chain: workEmail, then personalEmail, then the literal untitled; with
        // workEmail "" and personalEmail "a.pdf" the title is a.pdf.
        String title = data.workEmail;
        if (title.isEmpty()) {
            title = data.personalEmail;
        }
        if (title.isEmpty()) {
            title = "untitled";
        }

        // Prefix match ignores case because of toUpperCase, so image and Image both take the
        // attachment branch; a null prefix throws here.
        switch (data.prefix.toUpperCase()) {
            case "IMAGE":
            case "VIDEO":
            case "AUDIO":
            case "DOCUMENT": {
                // The title and URL sit inside single-quoted attributes, so both are HTML-encoded.
                // A file named O'Brien.pdf becomes O&#39;Brien.pdf rather than closing the
                // attribute early.
                final String encodedTitle = TextUtils.htmlEncode(title);
                str.append(new StringBuilder()
                        .append("<a download='").append(encodedTitle)
                        .append("' href='").append(TextUtils.htmlEncode(result))
                        .append("' ><h5 class='font-size-14 mb-1'>")
                        .append(encodedTitle).append("</h5></a>").toString());
                break;
            }
            // Every other prefix, text included, shows homePhone passed through
            // AppUtils.formatMessageText and has no link built.
            default: {
                str.append(AppUtils.formatMessageText(data.homePhone));
                break;
            }
        }
        return str.toString();
    }

    /**
     * Fills a job card for mode 1; the whole body sits in one try so a bad row is logged and left
     * partly filled instead of crashing the list.
     */
    private void bindJobCard(final RecyclerView.ViewHolder holder, int position) {
        SelectItemViewHolder viewHolder = (SelectItemViewHolder) holder;
        TextView mLoggedText = viewHolder.titleText;
        View itemView = viewHolder.itemView;
        Button viewAdditionalBtn = viewHolder.infoButton;
        try {
            // The list element must be a Job3 here; a ClassCastException falls into the outer
            // catch.
            final Job3 item = ((Job3) (items.get(position)));
            try {
                // The flag is refreshed on every bind from the source's checked ids; if that
                // lookup throws, the item keeps its previous flagged value and binding carries on.
                item.flagged = ((ApiService)source).hasCheckedId(item.jobKey);
            } catch (Exception sw) {
                Log.e("DESK", sw.getClass().getSimpleName() + ": " + sw.getMessage(), sw);
            }

            // Optional lines are added only when their field has content: techName, jobType and
            // salesOrder must be non-empty, slaBalance and jobId must be above zero, and a missing
            // or empty lobCode prints LOB UNKNOWN.
            StringBuilder detailsBuilder = new StringBuilder();
            detailsBuilder.append("Hours: <b>").append(item.hours).append("</b>")
                        .append(item.lobCode != null && !item.lobCode.isEmpty() ? "<br/>LOB: <b>" + item.lobName + "[" + item.lobCode + "]</b>" : "<br/>LOB: <b>UNKNOWN</b>")
                        .append(!item.techName.isEmpty() ? "<br/>Technician: <b>" + item.techName + "</b>" : "")
                        .append(item.slaBalance > 0 ? "<br/>SLA Balance Hours Before: <b>#" + item.slaBalance + "</b>" : "")
                        .append(!item.jobType.isEmpty() ? "<br/>Job Type: <b>" + item.jobType + "</b>" : "")
                        .append(item.jobId > 0 ? "<br/>Job Number: <b>#" + item.jobId + "</b>" : "")
                        .append(!item.salesOrder.isEmpty() ? "<br/>Sales Order: <b>" + item.salesOrder + " (" + item.salesOrderNumber + ")</b>" : "");

            // The status field is printed as the start of the time range: with an end time present
            // the line reads start to end, otherwise the end shows NOW; for example status 08:00,
            // startSuffix AM and endTime "" give Time 08:00 AM - NOW. Suffixes holding the text
            // null are printed as blank.
            if (item.status != null && !item.status.isEmpty()
                    && !item.endTime.isEmpty() && !item.endTime.equalsIgnoreCase("null")) {
                detailsBuilder.append("<br/>Time: <b><font color='#156906'>").append(item.status)
                    .append(" ").append(item.startSuffix.equalsIgnoreCase("null") ? "" : item.startSuffix)
                    .append("</font></b> - <b><font color='#ff0000'>").append(item.endTime)
                    .append(" ").append(item.endSuffix.equalsIgnoreCase("null") ? "" : item.endSuffix)
                    .append("</font></b>");
            } else if (item.status != null && !item.status.isEmpty()) {
                detailsBuilder.append("<br/>Time: <b><font color='#156906'>")
                    .append(item.status).append(" ")
                    .append(item.startSuffix.equalsIgnoreCase("null") ? "" : item.startSuffix)
                    .append("</font></b> - <b><font color='#ff0000'>NOW</font></b>");
                }
                // jobNumber is always appended after a blank line, even when the time line was
                // skipped.
                detailsBuilder.append("<br/><br/>").append(item.jobNumber).append("<br/>");

                final String details = detailsBuilder.toString();
                // detailText is emptied on every bind so text from a recycled card cannot stay
                // behind.
                viewHolder.detailText.setText("");
                viewHolder.summaryText.setText(Html.fromHtml(details, 0));
                // The header shows date and time with the time in bold, parsed as HTML in legacy
                // mode (flag 0).
                mLoggedText.setText(
                    Html.fromHtml(new StringBuilder()
                        .append(item.date).append(" ")
                        .append("<b>")
                        .append(item.time).append("<b>")
                        .toString(), 0));

                viewAdditionalBtn.setText("Info");
                viewAdditionalBtn.setVisibility(View.GONE);
                // The click handler gets the position captured now, so after insertions or
                // removals without a rebind it refers to the index as it was at bind time.
                itemView.setOnClickListener(new ClickDispatcher2(MessageAdapter.this, position, (byte) 23));
                itemView.setOnLongClickListener(new ActionLongClickListener2(MessageAdapter.this, item, (byte) 3));
                viewAdditionalBtn.setOnClickListener(new JobInfoClickListener(MessageAdapter.this, position, (byte) 0));

                // Both branches set the left drawable, because a reused card that was flagged
                // before would otherwise keep the checkbox.
                if (item.flagged)
                    mLoggedText.setCompoundDrawablesWithIntrinsicBounds(AppUtils.loadDrawable(itemView.getContext(),R.drawable.checkbox_40),null,null,null);
                else
                    mLoggedText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

        } catch (Exception ex) {
           // Any failure while filling the card is reported through ErrorLogger with the
           // exception's simple class name as the message prefix.
           ErrorLogger.logError(new StringBuilder(ex.getClass().getSimpleName()), ": ", ex, "DESK", ex);
        }
    }

    @Override
    public final int getItemCount() {
        // Each mode counts the same way: the list size, or 0 when the list is null, so a null list
        // shows an empty view instead of throwing.
        switch (this.viewType) {
            default:
            case 0:
            case 1:
            case 2: {
                return items != null ? items.size() : 0;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only chat mode has two row layouts; the other modes use the default type, which
        // onCreateViewHolder ignores.
        switch (this.viewType) {
            case 0: {
                // A message whose nickname equals the device id, ignoring case, is the device's
                // own (type 1); every other sender gets type 2.
                return ((SortKey) items.get(position)).nickname.equalsIgnoreCase(AppGlobals.deviceId) ? 1 : 2;
            }
            default: {
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder genericHolder, final int position) {
        final Object __source = source;
        final List __items = items;
        // Switches on the adapter mode; the holder's own row type is only checked inside chat
        // mode.
        switch (this.viewType) {
            case 0: {
                    // Chat mode needs the source to be a Context for the MediaController,
                    // resources and image loading.
                    final Context attachedCtx = (Context)__source;
                    // The row type comes from getItemViewType, so holder 1 is always a
                    // MeMessageHolder and any other is a MediaViewHolder, matching
                    // onCreateViewHolder.
                    if (genericHolder.getItemViewType() == 1) {
                        final MeMessageHolder viewHolder = (MeMessageHolder) genericHolder;
                        View imagepanel = viewHolder.videoPanel;
                        View videopanel = viewHolder.imagePanel;
                        TextView chat = viewHolder.chatText;
                        final SortKey data = (SortKey)__items.get(position);
                        // Exactly one of the chat text, the holder's imagePanel and its videoPanel
                        // is left visible in each branch, which resets whatever a recycled holder
                        // showed before.
                        switch (data.prefix.toUpperCase()) {
                            case "VIDEO":
                            case "AUDIO": {
                                // The caption joins workEmail with
                                // AppUtils.formatAttachmentInfo(position) and is run through
                                // formatMessageText and fromHtml before display.
                                final String message = new StringBuilder(data.workEmail).append(" ").append(AppUtils.formatAttachmentInfo(data.position)).toString();
                                View videotext = viewHolder.videoText;
                                VideoView video = viewHolder.videoView;
                                ((TextView) videotext).setText(AppUtils.fromHtml(AppUtils.formatMessageText(message)));
                                final String videofile = data.mobilePhone;
                                Objects.requireNonNull(AppGlobals.settings);
                                // The media URL is the fixed host prefix plus the stored path from
                                // mobilePhone, the same rule buildMessageHtml uses for the
                                // download link.
                                final String videoUrl = "https://sys.example/".concat(videofile);
                                chat.setVisibility(View.GONE);
                                videopanel.setVisibility(View.GONE);
                                // Shows the holder's videoPanel and hides its imagePanel and the
                                // text.
                                imagepanel.setVisibility(View.VISIBLE);
                                video.setVideoURI(Uri.parse(videoUrl));
                                // A new MediaController is made and anchored on each bind, so a
                                // recycled VideoView never keeps the controller of the row it
                                // showed before.
                                MediaController videocontrols = new MediaController(attachedCtx);
                                videocontrols.setAnchorView(video);
                                video.setMediaController(videocontrols);
                                View close = viewHolder.videoDownload;
                                // Download listener code 2 marks an own video or audio bubble; own
                                // image or document uses 3, and the other-sender bubbles use 0 and
                                // 1.
                                close.setOnClickListener(new MediaDownloadClickListener(MessageAdapter.this, data, (byte) 2));
                                break;
                            }
                            case "IMAGE":
                            case "DOCUMENT": {
                                final String message = new StringBuilder(data.workEmail).append(" ").append(AppUtils.formatAttachmentInfo(data.position)).toString();
                                View imagetext = viewHolder.imageText;
                                ImageView imagebox = viewHolder.imageView;
                                ((TextView) imagetext).setText(AppUtils.fromHtml(AppUtils.formatMessageText(message)));
                                final String imagefile = data.mobilePhone;
                                Objects.requireNonNull(AppGlobals.settings);
                                final String imageUrl = "https://sys.example/".concat(imagefile);
                                final String prefix = data.prefix;
                                // Only IMAGE loads the remote picture; DOCUMENT shows the shared
                                // icon from AppUtils.getDocumentIcon, and both keep the download
                                // button.
                                if (prefix.equalsIgnoreCase("IMAGE"))
                                    AppUtils.loadImage(attachedCtx, imageUrl, imagebox);
                                else
                                    imagebox.setImageDrawable(attachedCtx.getResources().getDrawable(AppUtils.getDocumentIcon()));
                                View close = viewHolder.imageDownload;
                                close.setOnClickListener(new MediaDownloadClickListener(MessageAdapter.this, data, (byte) 3));
                                chat.setVisibility(View.GONE);
                                videopanel.setVisibility(View.VISIBLE);
                                imagepanel.setVisibility(View.GONE);
                                break;
                            }
                            // Plain messages render buildMessageHtml as HTML; LinkMovementMethod
                            // makes the anchors tappable.
                            default: {
                                final String result = buildMessageHtml(data);
                                chat.setText(Html.fromHtml(result, 0));
                                chat.setMovementMethod(LinkMovementMethod.getInstance());
                                chat.setVisibility(View.VISIBLE);
                                videopanel.setVisibility(View.GONE);
                                imagepanel.setVisibility(View.GONE);
                                // Linkify runs after setText so bare web addresses in the text
                                // also become links; it works on the text already set.
                                Linkify.addLinks(chat, Linkify.WEB_URLS);
                                break;
                            }
                        }
                        // The status line joins jobTitle and company and trims it, so both empty
                        // gives "" and the label falls back to Sent.
                        final String tvalue = new StringBuilder(data.jobTitle)
                                .append(" ").append(data.company).toString().trim();
                        View time = viewHolder.timeText;
                        ((TextView) time).setText(data.selected ? "Sending..." : tvalue.isEmpty() ? "Sent" : tvalue);
                        viewHolder.itemView.setAlpha(data.selected ? 0.6f : 1.0f);
                    } else {
                        final MediaViewHolder viewHolder = (MediaViewHolder) genericHolder;
                        final View imagepanel = viewHolder.overlay;
                        final View videopanel = viewHolder.divider;
                        final TextView chat = viewHolder.subtitleText;
                        // Unlike the own-bubble branch, this bubble is wrapped in a try whose
                        // catch does not rethrow, so a failing row stays as it was last bound.
                        try {
                            final SortKey data = (SortKey) __items.get(position);
                            switch (data.prefix.toUpperCase()) {
                                case "VIDEO":
                                case "AUDIO": {
                                    final String message = data.workEmail + " " + AppUtils.formatAttachmentInfo(data.position);
                                    View videotext = viewHolder.timeText;
                                    VideoView video = viewHolder.videoView;
                                    ((TextView) videotext).setText(AppUtils.fromHtml(AppUtils.formatMessageText(message)));
                                    final String videofile = data.mobilePhone;
                                    Objects.requireNonNull(AppGlobals.settings);
                                    final String videoUrl = "https://sys.example/".concat(videofile);
                                    chat.setVisibility(View.GONE);
                                    videopanel.setVisibility(View.GONE);
                                    imagepanel.setVisibility(View.VISIBLE);
                                    video.setVideoURI(Uri.parse(videoUrl));
                                    MediaController videocontrols = new MediaController(attachedCtx);
                                    videocontrols.setAnchorView(video);
                                    video.setMediaController(videocontrols);
                                    View close = viewHolder.editButton;
                                    // Other-sender download codes: 0 for video or audio, 1 for
                                    // image or document.
                                    close.setOnClickListener(new MediaDownloadClickListener(MessageAdapter.this, data, (byte) 0));
                                    break;
                                }
                                case "IMAGE":
                                case "DOCUMENT": {
                                    final String message = data.workEmail + " " + AppUtils.formatAttachmentInfo(data.position);
                                    View imagetext = viewHolder.statusText;
                                    ImageView imagebox = viewHolder.thumbnail;
                                    ((TextView) imagetext).setText(AppUtils.fromHtml(AppUtils.formatMessageText(message)));
                                    final String imagefile = data.mobilePhone;
                                    Objects.requireNonNull(AppGlobals.settings);
                                    final String imageUrl = "https://sys.example/".concat(imagefile);
                                    final String prefix = data.prefix;
                                    if (prefix.equalsIgnoreCase("IMAGE"))
                                        AppUtils.loadImage(attachedCtx, imageUrl, imagebox);
                                    else
                                        imagebox.setImageDrawable(attachedCtx.getResources().getDrawable(AppUtils.getDocumentIcon()));
                                    View close = viewHolder.deleteButton;
                                    close.setOnClickListener(new MediaDownloadClickListener(MessageAdapter.this, data, (byte) 1));
                                    chat.setVisibility(View.GONE);
                                    videopanel.setVisibility(View.VISIBLE);
                                    imagepanel.setVisibility(View.GONE);
                                    break;
                                }
                                default: {
                                    final String result = buildMessageHtml(data);
                                    chat.setText(Html.fromHtml(result, 0));
                                    chat.setMovementMethod(LinkMovementMethod.getInstance());
                                    chat.setVisibility(View.VISIBLE);
                                    videopanel.setVisibility(View.GONE);
                                    imagepanel.setVisibility(View.GONE);
                                    Linkify.addLinks(chat, Linkify.WEB_URLS);
                                    break;
                                }
                            }

                            final TextView title = viewHolder.titleText;
                            // The header text is jobTitle and company without trimming or the Sent
                            // fallback used for own messages.
                            title.setText(data.jobTitle + " " + data.company);
                            Objects.requireNonNull(AppGlobals.settings);
                            // The avatar path is built from firstName and suffix plus a fixed
                            // height query, so two messages with the same pair share one image and
                            // one cache entry.
                            final String avatarUrl = "https://sys.example/FILE/USER/" + data.firstName + "/" + data.suffix + "/LOGO?h=40";
                            // Glide loads at 80 by 80, crops to a circle and keeps the transformed
                            // result on disk (RESOURCE), so scrolling back reuses the cropped
                            // bitmap.
                            Glide.with(attachedCtx)
                                    .load(avatarUrl)
                                    .override(80, 80)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                                    .into(viewHolder.icon);

                        } catch (Exception ex) {
                            ex.fillInStackTrace();
                        }
                    }
                    break;
                }
            // Job cards are filled by bindJobCard, which casts source to ApiService rather than
            // Context.
            case 1: {
                    bindJobCard(genericHolder, position);
                    break;
                }
            default: {
                    // Every mode other than 0 and 1 lands here and expects a TimesheetHolder
                    // created by the default branch of onCreateViewHolder.
                    final TimesheetHolder viewHolder = (TimesheetHolder) genericHolder;
                    final Context attachedCtx = (Context)__source;
                    try {
                        final Job3 item = ((Job3) (__items.get(position)));
                            // Animators from the row this holder showed before are cancelled
                            // first; without this a reused holder could keep pulsing for a job
                            // that is no longer in progress.
                            Animator animator = viewHolder.statusAnimator;
                            if (animator != null) {
                                animator.cancel();
                                viewHolder.statusAnimator = null;
                            }
                            Animator pulse = viewHolder.pulseAnimator;
                            if (pulse != null) {
                                pulse.cancel();
                                viewHolder.pulseAnimator = null;
                            }
                            View footerPanel = viewHolder.footerPanel;
                            View itemView = viewHolder.itemView;
                            ImageView icon = viewHolder.statusIcon;
                            TextView status = viewHolder.statusText;
                            Button actionBtn = viewHolder.actionButton;
                            TextView lobBox = viewHolder.lobText;
                            TextView customer = viewHolder.customerText;

                        // State comes from two fields: empty status means Pending with a Start
                        // button, empty endTime means In Progress with a Stop button, and both set
                        // means Completed with no button or footer.
                        if (item.status.isEmpty()) {
                                if (status != null) {
                                    status.setText(Html.fromHtml("<b>Pending</b>", 0));
                                    status.setBackground(AppUtils.loadDrawable(itemView.getContext(), R.drawable.box_accent_round10));
                                    status.setTextColor(itemView.getContext().getColor(R.color.colorWhite));
                                }
                                icon.setImageDrawable(AppUtils.loadDrawable(itemView.getContext(), R.drawable.task_to_do_64));
                                actionBtn.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(attachedCtx, R.drawable.icons8_play_32px), null, null);
                                actionBtn.setText(Html.fromHtml("Start", 0));
                                actionBtn.setVisibility(View.VISIBLE);
                                footerPanel.setVisibility(View.VISIBLE);
                        } else if (item.endTime.isEmpty()) {
                                if (status != null) {
                                    status.setText(Html.fromHtml("<b>In Progress</b>", 0));
                                    status.setBackground(AppUtils.loadDrawable(itemView.getContext(), R.drawable.box_info_round10));
                                    status.setTextColor(itemView.getContext().getColor(R.color.colorWhite));
                                }
                                icon.setImageDrawable(AppUtils.loadDrawable(itemView.getContext(), R.drawable.task_to_do_64));
                                actionBtn.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(attachedCtx, R.drawable.icons8_stop_32px), null, null);
                                actionBtn.setText(Html.fromHtml("Stop", 0));
                                actionBtn.setVisibility(View.VISIBLE);
                                footerPanel.setVisibility(View.VISIBLE);
                                // Only the In Progress state starts animators, and they are stored
                                // on the holder so the next bind or onViewRecycled can cancel
                                // them.
                                viewHolder.statusAnimator = UiStyleUtils.createFadeAnimator(status, 1000, true);
                                viewHolder.pulseAnimator = UiStyleUtils.startPulseAnimation(icon);
                        } else {
                                // Completed hides the action button and footer; the other two
                                // states show them again, since visibility persists on reused
                                // holders.
                                if (status != null) {
                                    status.setText(Html.fromHtml("<b>Completed</b>", 0));
                                    status.setBackground(AppUtils.loadDrawable(itemView.getContext(), R.drawable.box_success_round10));
                                    status.setTextColor(itemView.getContext().getColor(R.color.colorWhite));
                                }
                                icon.setImageDrawable(AppUtils.loadDrawable(itemView.getContext(), R.drawable.task_done_64));
                                actionBtn.setVisibility(View.GONE);
                                footerPanel.setVisibility(View.GONE);
                        }

                        // Unlike the job card, this summary starts with LOB, always prints a Bill
                        // line, using UNKNOWN when billCode is empty, and adds a Logged line only
                        // when date is non-null and non-empty.
                        StringBuilder detailsBuilder = new StringBuilder()
                            .append(item.lobCode != null && !item.lobCode.isEmpty() ? "LOB: <b>" + item.lobName + "[" + item.lobCode + "]</b>" : "LOB: <b>UNKNOWN</b>")
                            .append(!item.billCode.isEmpty() ? "<br/>Bill: <b>" + item.billCodeName + "[" + item.billCode + "]</b>" : "<br/>Bill: <b>UNKNOWN</b>")
                            .append(!item.techName.isEmpty() ? "<br/>Technician: <b>" + item.techName + "</b>" : "")
                            .append(item.slaBalance > 0 ? "<br/>SLA Balance Hours Before: <b>#" + item.slaBalance + "</b>" : "")
                            .append(!item.jobType.isEmpty() ? "<br/>Job Type: <b>" + item.jobType + "</b>" : "")
                            .append(item.jobId > 0 ? "<br/>Job Number: <b>#" + item.jobId + "</b>" : "")
                            .append(!item.salesOrder.isEmpty() ? "<br/>Sales Order: <b>" + item.salesOrder + " (" + item.salesOrderNumber + ")</b>" : "")
                            .append(item.date != null && !item.date.isEmpty() ? "<br/>Logged: <b>" + item.date + " " + (item.time != null ? item.time : "") + "</b>" : "");

                        // Same time-range rule as the job card: a real end time gives start to
                        // end, otherwise the end reads NOW.
                        if (item.status != null && !item.status.isEmpty()
                                && !item.endTime.isEmpty() && !item.endTime.equalsIgnoreCase("null")) {
                                detailsBuilder.append("<br/>Time: <b><font color='#156906'>").append(item.status)
                                    .append(" ").append(item.startSuffix.equalsIgnoreCase("null") ? "" : item.startSuffix)
                                    .append("</font></b> - <b><font color='#ff0000'>").append(item.endTime)
                                    .append(" ").append(item.endSuffix.equalsIgnoreCase("null") ? "" : item.endSuffix)
                                    .append("</font></b>");
                        } else if (item.status != null && !item.status.isEmpty()) {
                                detailsBuilder.append("<br/>Time: <b><font color='#156906'>")
                                    .append(item.status).append(" ")
                                    .append(item.startSuffix.equalsIgnoreCase("null") ? "" : item.startSuffix)
                                    .append("</font></b> - <b><font color='#ff0000'>NOW</font></b>");
                            }

                            // jobNumber closes the details after a blank line whatever the state.
                            detailsBuilder.append("<br/><br/>").append(item.jobNumber).append("<br/>");

                            final String details = detailsBuilder.toString();
                            TextView planBox = viewHolder.detailsText;
                        if (planBox != null) {
                                planBox.setText(Html.fromHtml(details, 0));
                            }
                        if (lobBox != null) {
                            // An empty customer, or one holding the text null, clears the LOB
                            // line; otherwise it shows hours then the customer in brackets, for
                            // example 2.5 [Acme].
                            if (item.customerName.isEmpty() || item.customerName.equalsIgnoreCase("null")) {
                                    lobBox.setText(Html.fromHtml("", 0));
                            } else {
                                    lobBox.setText(Html.fromHtml(
                                            new StringBuilder()
                                                .append(item.hours).append(" ")
                                                .append(String.format("%s", !item.customerName.equalsIgnoreCase("null") ? "[" + item.customerName + "]" : ""))
                                                .toString(), 0));
                                }
                            }
                        // The customer label falls back to ***No Customer*** for an empty name or
                        // one holding the text null.
                        if (customer != null) {
                            if (item.customerName.isEmpty() || item.customerName.equalsIgnoreCase("null")) {
                                    customer.setText(Html.fromHtml("***No Customer***", 0));
                            } else {
                                    customer.setText(AppUtils.fromHtml(item.customerName));
                                }
                            }
                        // Runs after the state block so that an empty customer hides the action
                        // button even when Pending or In Progress made it visible; only an empty
                        // name hides the left panel, not the text null.
                        if (item.customerName.isEmpty()) {
                                actionBtn.setVisibility(View.GONE);
                                itemView = viewHolder.leftPanel;
                                itemView.setVisibility(View.GONE);
                            } else {
                                viewHolder.leftPanel.setVisibility(View.VISIBLE);
                            }

                            // Four listeners share one class and differ only by code: 0 action
                            // button, 1 secondary button, 2 left panel, 3 footer; each receives
                            // the item itself rather than its position.
                            actionBtn.setOnClickListener(new TaskActionClickListener(MessageAdapter.this, item, (byte) 0));
                            viewHolder.secondaryButton.setOnClickListener(new TaskActionClickListener(MessageAdapter.this, item, (byte) 1));
                            itemView = viewHolder.leftPanel;
                            itemView.setOnClickListener(new TaskActionClickListener(MessageAdapter.this, item, (byte) 2));
                            itemView = viewHolder.footerPanel;
                            itemView.setOnClickListener(new TaskActionClickListener(MessageAdapter.this, item, (byte) 3));
                    } catch (Exception ex) {
                        // Timesheet bind failures are logged with the message only; the row keeps
                        // whatever was set before the exception.
                        Log.e("GENESIS-SYSTEMS", ex.getMessage(), ex);
                    }
                    break;
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Switches on the adapter mode field; the viewType parameter is the row type from
        // getItemViewType and is read only inside chat mode.
        switch (this.viewType) {
            case 0: {
                    RecyclerView.ViewHolder genericHolder = null;
                    // Row type 1 inflates the own-message layout; any other value, including the
                    // default type, gets the other-sender layout.
                    if (viewType == 1) {
                        // Views are looked up once here and kept on the holder, so
                        // onBindViewHolder never calls findViewById.
                        final View to = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_holder_me, parent, false);
                        genericHolder = new MeMessageHolder(to);
                        try {
                            final MeMessageHolder viewHolder = (MeMessageHolder)genericHolder;
                            viewHolder.timeText = to.findViewById(R.id.tv_time);
                            viewHolder.chatText = to.findViewById(R.id.tv_chat_text);
                            viewHolder.imageView = to.findViewById(R.id.tv_chat_img);
                            viewHolder.videoView = to.findViewById(R.id.tv_chat_video);
                            viewHolder.imagePanel = to.findViewById(R.id.tv_chat_img_panel);
                            viewHolder.videoPanel = to.findViewById(R.id.tv_chat_video_panel);
                            viewHolder.imageDownload = to.findViewById(R.id.tv_chat_img_download);
                            viewHolder.videoDownload = to.findViewById(R.id.tv_chat_video_download);
                            viewHolder.videoText = to.findViewById(R.id.tv_chat_video_text);
                            viewHolder.imageText = to.findViewById(R.id.tv_chat_img_text);
                        } catch (Exception ex) {
                            ex.fillInStackTrace();
                        }
                    } else {
                        // The other-sender layout uses the same view ids as the own layout but
                        // stores them in differently named holder fields, for example tv_time goes
                        // to titleText and tv_chat_video_panel to overlay.
                        final View from = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_holder_you, parent, false);
                        genericHolder = new MediaViewHolder(from);
                        try {
                            final MediaViewHolder viewHolder = (MediaViewHolder)genericHolder;
                            viewHolder.subtitleText = from.findViewById(R.id.tv_chat_text);
                            viewHolder.titleText = from.findViewById(R.id.tv_time);
                            viewHolder.icon = from.findViewById(R.id.tv_user);
                            viewHolder.thumbnail = from.findViewById(R.id.tv_chat_img);
                            viewHolder.videoView = from.findViewById(R.id.tv_chat_video);
                            viewHolder.divider = from.findViewById(R.id.tv_chat_img_panel);
                            viewHolder.overlay = from.findViewById(R.id.tv_chat_video_panel);
                            viewHolder.deleteButton = from.findViewById(R.id.tv_chat_img_download);
                            viewHolder.editButton = from.findViewById(R.id.tv_chat_video_download);
                            viewHolder.timeText = from.findViewById(R.id.tv_chat_video_text);
                            viewHolder.statusText = from.findViewById(R.id.tv_chat_img_text);
                        } catch (Exception ex) {
                            ex.fillInStackTrace();
                        }
                    }
                    return genericHolder;
                }
            case 1: {
                    // Job cards are inflated through PrinterUtils.inflateLayout with a null third
                    // argument, then given full width and wrapped height.
                    final View view = PrinterUtils.inflateLayout(parent, R.layout.select_item_button, null);
                    // LinearLayout params make each card span the list's width regardless of what
                    // the inflated root had.
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return new SelectItemViewHolder(view);
                }
            default: {
                    // The timesheet card uses the same full-width, wrap-height params as the job
                    // card.
                    final View view = PrinterUtils.inflateLayout(parent, R.layout.timesheet_card, null);
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return new TimesheetHolder(view);
                }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only mode 2 holds animators; chat and job-card holders keep no running state to stop.
        switch (viewType) {
            case 2: {
                final TimesheetHolder viewHolder = (TimesheetHolder) holder;

                // Stop animations properly
                Animator anim = viewHolder.statusAnimator;
                // Cancelling and clearing here, as well as at bind, stops a holder waiting in the
                // pool from animating off screen.
                if (anim != null) {
                    anim.cancel();
                    viewHolder.statusAnimator = null;
                }

                anim = viewHolder.pulseAnimator;
                if (anim != null) {
                    anim.cancel();
                    viewHolder.pulseAnimator = null;
                }
                break;
            }
            default: {
                // No visual state to reset — do nothing
                break;
            }
        }
    }

    public boolean replacePending(SortKey mm) {
        // Only a confirmed message from this device can replace a pending entry; a priority of 0
        // or less, or another sender, returns false at once.
        if (mm.priority <= 0 || !mm.nickname.equalsIgnoreCase(AppGlobals.deviceId)) {
            return false;
        }
        // Without an attached file the pending entry has the same text; otherwise it shows the upload placeholder
        boolean noFile = mm.mobilePhone.isEmpty();
        // Scans from the top and stops at the first match, so when two pending entries have the
        // same text only the earlier one is replaced.
        for (int i = 0; i < items.size(); i++) {
            SortKey cur = (SortKey) items.get(i);
            // Skips confirmed entries (priority above 0) and entries from other senders; only this
            // sender's unconfirmed entries are candidates.
            if (cur.priority > 0 || !cur.nickname.equalsIgnoreCase(mm.nickname)) {
                continue;
            }
            // With no file path the texts must be equal exactly, case included; with a file any
            // pending entry whose text is the upload placeholder matches, for example a pending
            // Sending file... row is replaced by the confirmed attachment.
            boolean match = noFile
                    ? cur.homePhone.equals(mm.homePhone)
                    : "Sending file...".equals(cur.homePhone);
            if (match) {
                // Replaces in place and notifies that single index, so the row rebinds without the
                // pending look.
                items.set(i, mm);
                notifyItemChanged(i);
                return true;
            }
        }
        // False means no pending entry matched; the list is left unchanged.
        return false;
    }

    public void upsertMessage(SortKey data) {
        // Assumes chat mode, since the list is treated as SortKey elements, and needs a non-null
        // list that allows add and set.
        final List<SortKey> __data = (List<SortKey>)items;
        // Lookup uses SortKey.equals, so how a message is recognised as already present depends
        // entirely on that method.
        final int __index = __data.indexOf(data);
        if (__index < 0) {
            // A new message is always appended at the end; with three items it lands at index 3,
            // which is the index sent to notifyItemInserted.
            __data.add(data);
            int i = __data.size() - 1;
            notifyItemInserted(i);
        } else {
            // An existing message is swapped for the new object at the same index and only that
            // row is redrawn.
            __data.set(__index,data);
            notifyItemChanged(__index);
        }
    }
}
