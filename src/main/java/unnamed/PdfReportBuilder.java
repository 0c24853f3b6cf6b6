/*
 * Both exports take the column count from viewer.headers and walk viewer.rows in order, so a row
 * longer than the headers is cut and a shorter one is padded with empty cells. Each writer first
 * asks target for its output file, which creates the directory and clears any file left from the
 * same report code. It then streams the title block, the header row and the data rows. Cell text
 * passes through cell, which turns the stored HTML into plain text, and the sheet also escapes it
 * with xml. The builder keeps no state beyond the viewer, so either method may be called more than
 * once.
 */
package unnamed;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;

/**
 * Writes the table a ReportViewerActivity shows (its headers and rows, as BackgroundJob 22 loaded
 * them) to a file for the screen's export (ImportTask 1): a PDF (OpenPDF) in AppGlobals.pdfDir or
 * an Excel sheet (XML Spreadsheet 2003) in AppGlobals.excelDir, named EM_REPORT_&lt;code&gt;. An
 * earlier file of the same name is replaced.
 */
public final class PdfReportBuilder {
    private final ReportViewerActivity viewer;

    public PdfReportBuilder(ReportViewerActivity viewer) {
        this.viewer = viewer;
    }

    public File writePdf() throws Exception {
        File file = target(AppGlobals.pdfDir, ".pdf");
        String[] headers = viewer.headers;
        // More than six columns switch to landscape: eight headers give a rotated A4, while six or
        // fewer stay portrait.
        Document document = new Document(headers.length > 6 ? PageSize.A4.rotate() : PageSize.A4);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The writer must be attached before open, because it is what turns the document's
            // content into PDF bytes on out.
            PdfWriter.getInstance(document, out);
            document.open();
            document.add(new Paragraph(viewer.template.title, new Font(Font.HELVETICA, 14, Font.BOLD)));
            document.add(new Paragraph(viewer.template.source + "  " + AppGlobals.dateTimeFormat.format(new Date()),
                    new Font(Font.HELVETICA, 9)));
            PdfPTable table = new PdfPTable(headers.length);
            table.setWidthPercentage(100);
            table.setSpacingBefore(8);
            // The first row is marked as the header, so OpenPDF repeats it at the top of each page
            // when the table runs over several pages.
            table.setHeaderRows(1);
            Font headFont = new Font(Font.HELVETICA, 9, Font.BOLD);
            Font cellFont = new Font(Font.HELVETICA, 8);
            for (String header : headers) {
                table.addCell(new PdfPCell(new Phrase(header, headFont)));
            }
            for (String[] row : viewer.rows) {
                // Looping to headers.length rather than row.length keeps every table row exactly
                // as wide as the table, since PdfPTable fills cells in sequence and an uneven row
                // would shift later cells into the wrong columns.
                for (int column = 0; column < headers.length; column++) {
                    table.addCell(new PdfPCell(new Phrase(cell(row, column), cellFont)));
                }
            }
            document.add(table);
            // Closing the document finishes the PDF before the try block closes the stream.
            document.close();
        }
        return file;
    }

    public File writeExcel() throws Exception {
        File file = target(AppGlobals.excelDir, ".xls");
        String[] headers = viewer.headers;
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?mso-application progid=\"Excel.Sheet\"?>\n");
            out.write("<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\""
                    + " xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n");
            out.write("<Worksheet ss:Name=\"Report\"><Table>\n<Row>");
            for (String header : headers) {
                out.write("<Cell><Data ss:Type=\"String\">" + xml(header) + "</Data></Cell>");
            }
            out.write("</Row>\n");
            for (String[] row : viewer.rows) {
                out.write("<Row>");
                for (int column = 0; column < headers.length; column++) {
                    out.write("<Cell><Data ss:Type=\"String\">" + xml(cell(row, column)) + "</Data></Cell>");
                }
                out.write("</Row>\n");
            }
            out.write("</Table></Worksheet>\n</Workbook>\n");
        }
        return file;
    }

    private File target(File dir, String extension) {
        dir.mkdirs();
        File file = new File(dir, "EM_REPORT_" + viewer.template.code + extension);
        if (file.exists()) {
            file.delete();
        }
        return file;
    }

    /** A cell's text as the table shows it (the rows hold it as HTML, e.g. "<b>12</b>"). */
    private static String cell(String[] row, int column) {
        return row != null && column < row.length && row[column] != null ? AppUtils.fromHtml(row[column]).toString() : "";
    }

    private static String xml(String text) {
        // The ampersand is escaped first; if it came later, the &lt; made from < would turn into
        // &amp;lt;.
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
