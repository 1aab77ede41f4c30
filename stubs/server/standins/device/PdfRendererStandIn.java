package standins.device;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the phone's PDF engine behind android.graphics.pdf.PdfRenderer (pdfium, a native
 * library Robolectric does not have), as a Robolectric shadow: only what the app calls to count
 * pages, the constructor, getPageCount and close. The page count is read from the document itself,
 * its page objects ("/Type /Page"); a file without any is not a PDF and fails as the real one does.
 * Use with @Config(shadows = PdfRendererStandIn.class).
 */
@Implements(PdfRenderer.class)
public class PdfRendererStandIn {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private int pageCount;
    private boolean closed;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        if (input == null) {
            throw new NullPointerException("File descriptor cannot be null!");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The caller closes the descriptor, as with the real renderer.
        InputStream in = new FileInputStream(input.getFileDescriptor());
        in.transferTo(bytes);
        Matcher pages = PAGE.matcher(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1));
        while (pages.find()) {
            pageCount++;
        }
        if (pageCount == 0) {
            throw new IOException("file not in PDF format or corrupted");
        }
    }

    @Implementation
    protected int getPageCount() {
        if (closed) {
            throw new IllegalStateException("Already closed");
        }
        return pageCount;
    }

    @Implementation
    protected void close() {
        closed = true;
    }
}
