/*
 * A RecyclerView adapter that shows a mixed list of plain text rows and link rows, using one of
 * three row layouts per item. Items are only appended, through addItem. getItemViewType maps each
 * item to type 0 for a TextItem, 2 for a LinkItem whose subtitle is "application/pdf", and 1 for
 * any other LinkItem. onCreateViewHolder builds TextHolder, LinkHolder or PdfHolder for those same
 * numbers, so the two must stay in step. Both link holders reject a LinkItem whose Uri is null or
 * not https before binding, and LinkHolder loads a thumbnail through Glide with a request header
 * supplied by a helper callback.
 */
package app.rows;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.auth3.ThemeColorizer;
import app.auth3.TokenManager;
import app.core.ResourceIds;
import app.core.ViewIds;
import app.navigation.AnalyticsIdentifiers;
import app.network.WelrorelProtectionHelper;
import app.network.HeaderFactory;
import core.util.Preconditions;

public class ContentListAdapter extends RecyclerView.Adapter<ContentListAdapter.ContentHolder> {

  /**
   * Passed only to TextHolder instances, which use it to colour their text on each bind.
   */
  private final ThemeColorizer actionListener;
  /**
   * Handed to every LinkHolder, which passes it to the thumbnail header check; PdfHolder never
   * receives it.
   */
  private final TokenManager imageLoader;
  /**
   * Holds TextItem and LinkItem objects in display order; the only way in is addItem, which
   * appends, so existing positions never shift.
   */
  private final ArrayList<Object> items;

  public ContentListAdapter(ThemeColorizer actionListener, TokenManager imageLoader) {
    this.actionListener = actionListener;
    this.imageLoader = imageLoader;
    this.items = new ArrayList<>();
  }

  /**
   * Shared entry point for both link holders, called at the start of bind so a bad Uri throws
   * before any view of the row is changed.
   */
  static void checkLink(LinkItem item) {
    requireSecureUri(item);
  }

  public abstract static class ContentItem {}

  private static void requireSecureUri(LinkItem item) {
    Preconditions.requireNonNullWithMessage(item.uri, "Uri\u00a0must\u00a0not\u00a0be\u00a0null");
    Preconditions.checkArgumentWithMessage(
        "https".equals(item.uri.getScheme()), "only https connections are permitted");
  }

  public void addItem(Object item) {
    items.add(item);
    // After the add the new item's index is size - 1 (0 for the first item), so only that one
    // position is reported as inserted instead of rebinding the whole list.
    notifyItemInserted(items.size() - 1);
  }

  public boolean isTextItem(int position) {
    return items.get(position) instanceof TextItem;
  }

  public interface ClickAction {
    void run();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Text rows are tested first because the cast below treats every other item as a LinkItem; an
    // object of any other type makes that cast throw ClassCastException.
    if (isTextItem(position)) {
      return 0;
    }
    Object item = items.get(position);
    // The comparison is exact and case-sensitive, and a null subtitle falls through to type 1.
    if ("application/pdf".equals(((LinkItem) item).subtitle)) {
      return 2;
    } else {
      return 1;
    }
  }

  @Override
  public void onBindViewHolder(ContentHolder holder, int position) {
    // The holder was created for this position's view type, so the cast inside its bind matches
    // the item found here.
    holder.bind((ContentItem) items.get(position));
  }

  /**
   * Row whose root view is itself the TextView that shows the item's text.
   */
  static class TextHolder extends ContentHolder {
    private final ThemeColorizer listener;

    TextHolder(View itemView, ThemeColorizer listener) {
      super(itemView);
      this.listener = listener;
    }

    @Override
    void bind(ContentItem item) {
      TextItem textItem = (TextItem) item;
      listener.setPrimaryTextColor((TextView) itemView);
      ((TextView) itemView).setText(TextItem.getText(textItem));
    }
  }

  /**
   * Link row with a thumbnail, an optional badge and a label; the thumbnail arrives through a
   * header check that calls back into loadThumbnail.
   */
  static class LinkHolder extends ContentHolder {

    private final ImageView thumbnail;
    private final ImageView badge;
    private final TextView label;
    private final TokenManager loader;

    LinkHolder(View itemView, TokenManager loader) {
      super(itemView);
      this.thumbnail = this.itemView.findViewById(ViewIds.linkThumbnail);
      this.badge = this.itemView.findViewById(ViewIds.linkBadge);
      this.label = this.itemView.findViewById(ViewIds.linkLabel);
      this.loader = loader;
    }

    /**
     * When useDefault is true, Glide clears the ImageView and no request is made. Otherwise the
     * Uri is loaded with the supplied header, and the disk cache is turned off, so the image is
     * neither read from nor written to disk.
     */
    private void loadThumbnail(
        LinkItem item, String headerName, String headerValue, boolean useDefault) {
      if (useDefault) {
        Glide.with(itemView.getContext()).clear(thumbnail);
        return;
      }
      final com.bumptech.glide.load.model.LazyHeaders.Builder header =
          HeaderFactory.createHeaders(itemView.getContext(), headerName, headerValue);
      // Wrapping the address in a GlideUrl attaches the built headers, so Glide sends them with
      // the image request.
      final com.bumptech.glide.load.model.GlideUrl url = new com.bumptech.glide.load.model.GlideUrl(LinkItem.getUri(item).toString(), header.build());
      Glide.with(itemView.getContext())
          .load(url)
          .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
          .centerCrop()
          .into(thumbnail);
    }

    private static void openLink(LinkItem item, View root) {
      // A null callback makes the row's click throw NullPointerException.
      LinkItem.getCallback(item).run();
    }

    @Override
    void bind(ContentItem item) {
      LinkItem linkItem = (LinkItem) item;
      // Validation runs first, so a null or non-https Uri never reaches the thumbnail request.
      checkLink(linkItem);
      AnalyticsIdentifiers id = AnalyticsIdentifiers.from(itemView.getContext());
      LinkHolder lh = LinkHolder.this;
      // The thumbnail load happens only when this helper calls the lambda, using the header name
      // and value it chose or the useDefault flag.
      WelrorelProtectionHelper.checkWelrorelProtection(
          itemView.getContext(),
          loader,
          id,
          (headerName, headerValue, useDefault) ->
              lh.loadThumbnail(linkItem, headerName, headerValue, useDefault));

      // Visibility is set both ways on every bind, so a recycled row never keeps the badge or
      // label state of its previous item.
      badge.setVisibility(LinkItem.shouldShowBadge(linkItem) ? View.VISIBLE : View.GONE);
      label.setText(LinkItem.getLabel(linkItem));
      // TextUtils.isEmpty treats both null and "" as empty, so either one hides the label instead
      // of leaving a blank line.
      label.setVisibility(
          TextUtils.isEmpty(LinkItem.getLabel(linkItem)) ? View.GONE : View.VISIBLE);

      // Setting the listener replaces the one from the row's previous item.
      itemView.setOnClickListener(v -> openLink(linkItem, v));
    }
  }

  /**
   * PDF row: it makes no image request and only toggles the ImageView found under the badge id,
   * using the item's badge flag.
   */
  static class PdfHolder extends ContentHolder {
    private final ImageView thumbnail;
    private final TextView label;

    PdfHolder(View itemView) {
      super(itemView);
      this.thumbnail = this.itemView.findViewById(ViewIds.linkBadge);
      this.label = this.itemView.findViewById(ViewIds.linkLabel);
    }

    private static void openLink(LinkItem item, View root) {
      LinkItem.getCallback(item).run();
    }

    @Override
    void bind(ContentItem item) {
      LinkItem linkItem = (LinkItem) item;
      checkLink(linkItem);

      thumbnail.setVisibility(LinkItem.shouldShowBadge(linkItem) ? View.VISIBLE : View.GONE);
      label.setText(LinkItem.getLabel(linkItem));
      label.setVisibility(
          TextUtils.isEmpty(LinkItem.getLabel(linkItem)) ? View.GONE : View.VISIBLE);

      itemView.setOnClickListener(v -> openLink(linkItem, v));
    }
  }

  /**
   * The cases 0, 1 and 2 mirror getItemViewType; any other value throws IllegalArgumentException.
   */
  @Override
  public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ContentHolder holder;
    switch (viewType) {
      case 0:
        holder =
            new TextHolder(
                LayoutInflater.from(parent.getContext())
                    .inflate(ResourceIds.contentTextRow, parent, false),
                actionListener);
        break;

      case 1:
        holder =
            new LinkHolder(
                LayoutInflater.from(parent.getContext())
                    .inflate(ResourceIds.contentLinkRow, parent, false),
                imageLoader);
        break;

      case 2:
        holder =
            new PdfHolder(
                LayoutInflater.from(parent.getContext())
                    .inflate(ResourceIds.contentPdfRow, parent, false));
        break;

      default:
        throw new IllegalArgumentException("Unknown view type");
    }

    return holder;
  }

  /**
   * Immutable text row data, read only through getText.
   */
  public static class TextItem extends ContentItem {

    private final String text;

    public TextItem(String text) {
      this.text = text;
    }

    static String getText(TextItem item) {
      return item.text;
    }
  }

  /**
   * Immutable link row data; subtitle also chooses between the link and PDF layouts, and uri must
   * be an https Uri before either link holder binds it.
   */
  public static class LinkItem extends ContentItem {

    private final Uri uri;
    private final ClickAction callback;
    private final boolean showBadge;
    private final String label;
    private final String subtitle;

    public LinkItem(
        Uri uri, ClickAction callback, boolean showBadge, String label, String subtitle) {
      this.uri = uri;
      this.callback = callback;
      this.showBadge = showBadge;
      this.label = label;
      this.subtitle = subtitle;
    }

    static ClickAction getCallback(LinkItem item) {
      return item.callback;
    }

    static String getLabel(LinkItem item) {
      return item.label;
    }

    static Uri getUri(LinkItem item) {
      return item.uri;
    }

    static boolean shouldShowBadge(LinkItem item) {
      return item.showBadge;
    }

    static String getSubtitle(LinkItem item) {
      return item.subtitle;
    }
  }

  /**
   * Common base that lets onBindViewHolder call bind without knowing the row type; each subclass
   * casts the item to the type its view type implies.
   */
  abstract static class ContentHolder extends RecyclerView.ViewHolder {

    public ContentHolder(View itemView) {
      super(itemView);
    }

    abstract void bind(ContentItem item);
  }
};
