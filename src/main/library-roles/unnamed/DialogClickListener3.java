// Roles of unnamed.DialogClickListener3 that nothing in the app constructs; kept as written, not built.
// from onClick case 0 (the till's print options: built only by ClickDispatcher case 0, AuthActivity's 'till not closed' dialog, and nothing constructs ClickDispatcher kind 0)
            // Print options for a record entry. Host is an AuthActivity, and this.dialog holds the
            // third text, not a dialog.
            case 0 -> {
                final AuthActivity activity = (AuthActivity) host;
                final RecordEntry entry = (RecordEntry) payload;
                final PrintSource source = (PrintSource) view;
                final Branch branch = (Branch) state;
                final String firstText = (String) label;
                final String secondText = (String) drawable;
                final String thirdText = (String) this.dialog;

                // The request gathers every value that the option listeners share. It is built
                // before the try so that the catch can still pass errors to it.
                PrintRequest request = new PrintRequest(0);
                request.entry = entry;
                request.source = source;
                request.branch = branch;
                request.firstText = firstText;
                request.secondText = secondText;
                request.thirdText = thirdText;
                request.activity = activity;

                try {
                    // The dialog belongs to the host activity and is centred. Its layout supplies
                    // a title, a close button and seven buttons, btn1 to btn7, fetched by id
                    // below.
                    AppDialog printDialog = new AppDialog(activity.hostActivity, Gravity.CENTER);
                    printDialog.setContentView(R.layout.dlg_profile_tasks);
                    TextView title = printDialog.findViewById(R.id.title);
                    ((ImageButton) printDialog.findViewById(R.id.btnClose)).setOnClickListener(new PrintCloseListener(request, printDialog, (byte) 1));
                    Button btnSlip = printDialog.findViewById(R.id.btn1);
                    Button btnPdf = printDialog.findViewById(R.id.btn2);
                    Button btnEmail = printDialog.findViewById(R.id.btn3);
                    Button btnWhatsapp = printDialog.findViewById(R.id.btn4);
                    Button btnExcel = printDialog.findViewById(R.id.btn5);
                    Button btnDailyZ = printDialog.findViewById(R.id.btn6);
                    Button btnDailyZPdf = printDialog.findViewById(R.id.btn7);

                    btnSlip.setVisibility(View.VISIBLE);
                    btnPdf.setVisibility(View.VISIBLE);
                    // Slip, PDF, Excel and both Daily Z buttons are always shown. Email appears
                    // only when emailSettings value 58 is non-empty. Whatsapp appears only when
                    // messagingSettings value 197 equals "Y" ignoring case, so "y" shows it, while
                    // any other value, including an empty one, hides it.
                    btnEmail.setVisibility(AppUtils.getString(AppGlobals.emailSettings, 58).isEmpty() ? View.GONE : View.VISIBLE);
                    btnWhatsapp.setVisibility(!AppUtils.getString(AppGlobals.messagingSettings, 197).equalsIgnoreCase("Y") ? View.GONE : View.VISIBLE);
                    btnExcel.setVisibility(View.VISIBLE);
                    btnDailyZ.setVisibility(View.VISIBLE);
                    btnDailyZPdf.setVisibility(View.VISIBLE);

                    btnSlip.setText(Html.fromHtml("Slip", Html.FROM_HTML_MODE_LEGACY));
                    btnPdf.setText(Html.fromHtml("PDF", Html.FROM_HTML_MODE_LEGACY));
                    btnEmail.setText(Html.fromHtml("eMail", Html.FROM_HTML_MODE_LEGACY));
                    btnWhatsapp.setText(Html.fromHtml("Whatsapp", Html.FROM_HTML_MODE_LEGACY));
                    btnExcel.setText(Html.fromHtml("Excel", Html.FROM_HTML_MODE_LEGACY));
                    btnDailyZ.setText(Html.fromHtml("Daily Z", Html.FROM_HTML_MODE_LEGACY));
                    btnDailyZPdf.setText(Html.fromHtml("Daily Z PDF", Html.FROM_HTML_MODE_LEGACY));

                    // Each icon sits above its label as the top compound drawable. Daily Z reuses
                    // the print icon and Daily Z PDF reuses the PDF icon.
                    btnSlip.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(activity.hostActivity, R.drawable.print_50), null, null);
                    btnPdf.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(activity.hostActivity, R.drawable.pdf_50), null, null);
                    btnEmail.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(activity.hostActivity, R.drawable.mail_50), null, null);
                    btnWhatsapp.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(activity.hostActivity, R.drawable.whatsapp_50), null, null);
                    btnExcel.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(activity.hostActivity, R.drawable.excel_50), null, null);
                    btnDailyZ.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(activity.hostActivity, R.drawable.print_50), null, null);
                    btnDailyZPdf.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(activity.hostActivity, R.drawable.pdf_50), null, null);

                    // The byte passed to PrintOptionListener, 0 to 4, selects slip, email,
                    // Whatsapp, Excel or Daily Z. Slip and Daily Z pass the request before the
                    // dialog, while email, Whatsapp and Excel pass the dialog second. Both PDF
                    // buttons use PdfExportListener with kinds 0 and 1, which get only the
                    // activity and the entry.
                    btnSlip.setOnClickListener(new PrintOptionListener(activity, entry, request, printDialog, (byte) 0));
                    btnPdf.setOnClickListener(new PdfExportListener(activity, entry, (byte) 0));
                    btnEmail.setOnClickListener(new PrintOptionListener(activity, printDialog, entry, request, (byte) 1));
                    btnWhatsapp.setOnClickListener(new PrintOptionListener(activity, printDialog, entry, request, (byte) 2));
                    btnExcel.setOnClickListener(new PrintOptionListener(activity, printDialog, entry, request, (byte) 3));
                    btnDailyZ.setOnClickListener(new PrintOptionListener(activity, entry, request, printDialog, (byte) 4));
                    btnDailyZPdf.setOnClickListener(new PdfExportListener(activity, entry, (byte) 1));

                    // The document number is set in bold after a plain prefix. For example, a
                    // documentNumber of 42 gives "Print #42" with "#42" in bold.
                    title.setText(Html.fromHtml("Print <b>#" + entry.documentNumber + "</b>", Html.FROM_HTML_MODE_LEGACY));
                    // The dialog is shown last, so it appears only after every button has been set
                    // up.
                    printDialog.show();
                } catch (Exception ex) {
                    // Any exception while building or showing the dialog goes to the request, and
                    // the dialog is not shown if the failure comes before show().
                    request.handleError(ex);
                }
            }
