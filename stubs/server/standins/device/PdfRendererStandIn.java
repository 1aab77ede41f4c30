/*
 * Stands in for the phone's PDF engine behind android.graphics.pdf.PdfRenderer (pdfium, a native
 * library Robolectric does not have), as a Robolectric shadow: only what the app calls, the
 * constructor, getPageCount, openPage and close, and (PageStandIn) the page's getWidth, getHeight,
 * render and close. The page count is read from the document itself, its page objects
 * ("/Type /Page"); a file without any is not a PDF and fails as the real one does. A page's size
 * is its /MediaBox in points (the page object's own, else the document's first, else letter size,
 * pdfium's default; /Rotate is not applied). Nothing is drawn: render checks its arguments as the
 * real one does and leaves the destination bitmap as it is (blank). Only one page is open at a
 * time, as the renderer's contract says; a closed page or renderer throws IllegalStateException.
 * As the real one, the renderer owns the file descriptor it is given and closes it on close().
 * Use with @Config(shadows = {PdfRendererStandIn.class, PdfRendererStandIn.PageStandIn.class}).
 */
package standins.device;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfRenderer.class)
public class PdfRendererStandIn {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-+.\\d]+)\\s+([-+.\\d]+)\\s+([-+.\\d]+)\\s+([-+.\\d]+)\\s*\\]");

    @RealObject
    private PdfRenderer realRenderer;
    private int pageCount;
    private boolean closed;
    private final List<int[]> pageSizes = new ArrayList<>();
    private PdfRenderer.Page openPage;
    private ParcelFileDescriptor input;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        if (input == null) {
            throw new NullPointerException("File descriptor cannot be null!");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The renderer owns the descriptor from here on and closes it on close(), as the real one does.
        this.input = input;
        InputStream in = new FileInputStream(input.getFileDescriptor());
        in.transferTo(bytes);
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        Matcher documentBox = MEDIA_BOX.matcher(text);
        int[] defaultSize = documentBox.find() ? size(documentBox) : new int[]{612, 792};
        Matcher pages = PAGE.matcher(text);
        while (pages.find()) {
            pageCount++;
            // The page's own box is in its object, between its "obj" and "endobj".
            int end = text.indexOf("endobj", pages.end());
            Matcher pageBox = MEDIA_BOX.matcher(text).region(Math.max(0, text.lastIndexOf("obj", pages.start())),
                    end < 0 ? text.length() : end);
            pageSizes.add(pageBox.find() ? size(pageBox) : defaultSize);
        }
        if (pageCount == 0) {
            input.close();
            throw new IOException("file not in PDF format or corrupted");
        }
    }

    /** Width and height in points, whole points as the real renderer reports them. */
    private static int[] size(Matcher box) {
        double width = Double.parseDouble(box.group(3)) - Double.parseDouble(box.group(1));
        double height = Double.parseDouble(box.group(4)) - Double.parseDouble(box.group(2));
        return new int[]{(int) Math.abs(width), (int) Math.abs(height)};
    }

    @Implementation
    protected int getPageCount() {
        throwIfClosed();
        return pageCount;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        throwIfClosed();
        if (openPage != null) {
            throw new IllegalStateException("Current page not closed");
        }
        if (index < 0 || index >= pageCount) {
            throw new IllegalArgumentException("Invalid page index");
        }
        openPage = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
        return openPage;
    }

    @Implementation
    protected void close() {
        closed = true;
        try {
            input.close();
        } catch (IOException e) {
            // The real renderer only logs a failed close.
        }
    }

    private void throwIfClosed() {
        if (closed) {
            throw new IllegalStateException("Already closed");
        }
    }

    /** The open page of the renderer above: its size from the document, nothing drawn. */
    @Implements(PdfRenderer.Page.class)
    public static class PageStandIn {
        private PdfRendererStandIn renderer;
        private int index = -1;

        @Implementation
        protected void __constructor__(PdfRenderer pdfRenderer, int index) {
            renderer = Shadow.extract(pdfRenderer);
            this.index = index;
        }

        @Implementation
        protected int getWidth() {
            return renderer.pageSizes.get(index)[0];
        }

        @Implementation
        protected int getHeight() {
            return renderer.pageSizes.get(index)[1];
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            throwIfClosed();
            if (destination == null) {
                throw new NullPointerException("Destination bitmap cannot be null");
            }
            if (destination.getConfig() != Bitmap.Config.ARGB_8888) {
                throw new IllegalArgumentException("Unsupported pixel format");
            }
            if (transform != null && !transform.isAffine()) {
                throw new IllegalArgumentException("Transform not affine");
            }
            if (renderMode != PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY && renderMode != PdfRenderer.Page.RENDER_MODE_FOR_PRINT) {
                throw new IllegalArgumentException("Unsupported render mode");
            }
            if (destClip != null && (destClip.left < 0 || destClip.top < 0
                    || destClip.right > destination.getWidth() || destClip.bottom > destination.getHeight())) {
                throw new IllegalArgumentException("destClip not in bounds");
            }
            // No engine draws the page: the destination keeps its pixels.
        }

        @Implementation
        protected void close() {
            throwIfClosed();
            index = -1;
            renderer.openPage = null;
        }

        private void throwIfClosed() {
            renderer.throwIfClosed();
            if (index == -1) {
                throw new IllegalStateException("Page already closed");
            }
        }
    }
}
