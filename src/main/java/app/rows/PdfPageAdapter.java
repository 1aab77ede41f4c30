/*
 * Shows each page of an already-open PdfRenderer as one image row, rendering the page to a bitmap
 * when its row is bound. The item count is the renderer's page count, and the renderer is not
 * closed here, so whoever passes it in must keep it open while the list is shown and close it
 * afterwards. When a row is attached to the window, its image gets a 1-based page description.
 */
package app.rows;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ResourceIds;
import app.core.ResourceIds2;
import app.core.ViewIds;

public class PdfPageAdapter
        extends RecyclerView.Adapter {
    private final Context context;

    private final PdfRenderer renderer;

    public PdfPageAdapter(Context context, PdfRenderer pdfRenderer) {
        super();
        this.context = context;
        renderer = pdfRenderer;
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        describePage((PageViewHolder) holder);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        renderPage((PageViewHolder) holder, position);
    }


    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PageViewHolder(LayoutInflater.from(context).inflate(ViewIds.pdfPageItem, viewGroup, false));
    }

    public void describePage(PageViewHolder pageViewHolder) {
        // Position 0 is described as page 1; a holder without a binding position gets NO_POSITION
        // (-1), giving 0.
        PageViewHolder.getImageView(pageViewHolder).setContentDescription(context.getString(ResourceIds2.pdfPageDescription, new Object[]{Integer.valueOf(pageViewHolder.getBindingAdapterPosition() + 1)}));
        super.onViewAttachedToWindow(pageViewHolder);
    }


    @Override
    public int getItemCount() {
        return renderer.getPageCount();
    }

    public void renderPage(PageViewHolder pageViewHolder, int position) {
        PdfRenderer.Page page = renderer.openPage(position);
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Width fills the screen and height keeps the page's aspect ratio with integer division:
        // on a 1080-pixel screen a 612 by 792 page gives 1080 * 792 / 612 = 1397 pixels.
        Bitmap bitmap = Bitmap.createBitmap(widthPixels, widthPixels * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
        // -1 has all bits set, which is opaque white in ARGB, so transparent page areas render on
        // white.
        bitmap.eraseColor(-1);
        page.render(bitmap, null, null, 1);
        PageViewHolder.getImageView(pageViewHolder).setImageBitmap(bitmap);
        // The renderer allows only one open page at a time, so the page is closed before another
        // row can open its own.
        page.close();
    }


    class PageViewHolder
            extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        static ImageView getImageView(PageViewHolder pageViewHolder) {
            return pageViewHolder.imageView;
        }

        PageViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(ResourceIds.pdfPageImage);
        }
    }
}
