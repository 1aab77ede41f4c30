/*
 * Each ScreenList passed to handleResults becomes a ScreenListItemAdapter section, and its title
 * is stored in titleAdapter at the same index. Every position query then walks the sections in
 * order, subtracting each section's count + 1 until the position falls inside one. Local position
 * 0 is that section's header; any other local position goes to the section shifted down by one.
 * Row view types are offset so each section's types differ from the header type 0. Scroll
 * callbacks record the visible window, so that when scrolling stops at the end, a trailing
 * NextPage item can load more.
 */
package app.rows;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.auth3.ThemeColorizer;
import app.core.ResourceIds;

/**
 * ListView adapter that joins several ScreenListItemAdapter sections into one flat list. Each section
 * takes one header row followed by its own rows, so a section with n items takes n + 1 positions.
 */
public class ScreenListAdapter extends BaseAdapter
    implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, ResultHandler,
        ListPositionProvider {

  /**
   * Must stay index-aligned with titleAdapter; addSection and clearSections always change both
   * together.
   */
  private final List sections;
  private final ArrayAdapter titleAdapter;
  private final ThemeColorizer listener;
  /**
   * Last values reported by onScroll, read later by onScrollStateChanged to tell whether the final
   * row is on screen.
   */
  private int visibleCount;
  private int firstVisible;
  private int totalCount;

  public ScreenListAdapter(Activity activity, ThemeColorizer listener) {
    this.sections = new ArrayList();
    this.titleAdapter = new ArrayAdapter<String>(activity, ResourceIds.sectionHeader);
    this.listener = listener;
  }

  private void addSection(String mainTitle, ScreenListItemAdapter section) {
    // A missing title is stored as a stub so that every section keeps a header row.
    titleAdapter.add(mainTitle == null ? "TITLE_IS_NULL_AND_WAS_REPLACED_BY_STUB" : mainTitle);
    sections.add(section);
    // The section learns its own index, e.g. the third section added gets 2.
    section.setCachedPosition(sections.size() - 1);
  }

  private void clearSections() {
    titleAdapter.clear();
    sections.clear();
  }

  /**
   * Returns the section that owns a flat position, or null for a header or a position past the
   * end. With sections of 2 and 3 items (3 and 4 positions), position 4 becomes 1 after the first
   * section and falls in the second; position 3 becomes 0, the second header, and gives null.
   */
  private ScreenListItemAdapter sectionAt(int position) {
    for (Iterator iterator = sections.iterator(); iterator.hasNext();) {
      ScreenListItemAdapter adapter = (ScreenListItemAdapter) iterator.next();
      int sectionCount = adapter.getCount() + 1;
      if (position == 0) return null;
      if (position < sectionCount) return adapter;
      position -= sectionCount;
    }

    return null;
  }

  /**
   * listPosition counts sections, not rows, and must not exceed the number of sections, or get
   * throws.
   */
  private List sectionsBefore(int listPosition) {
    List result = new ArrayList();
    for (int i = 0; i < listPosition; i++) {
      ScreenListItemAdapter section = (ScreenListItemAdapter) sections.get(i);
      result.add(section);
    }
    return result;
  }

  /**
   * Adds one header row per section; no sections give 0, and sections of 2 and 3 items give 3 + 4
   * = 7.
   */
  private int countRows(List sections) {
    int result = 0;
    for (Iterator iterator = sections.iterator(); iterator.hasNext();) {
      Adapter adapter = (Adapter) iterator.next();
      int sectionCount = adapter.getCount() + 1;
      result += sectionCount;
    }
    return result;
  }

  private int countRowsBefore(int listPosition) {
    return countRows(sectionsBefore(listPosition));
  }

  /**
   * Walks adapter positions from 0 and stops at the first null, which getItem returns once past
   * the last section. Headers return the section adapter rather than a ListItem, so they are
   * skipped but still counted. Each ListItem is keyed by its ListView position, and LinkedHashMap
   * keeps the entries in list order.
   */
  private LinkedHashMap indexItems(AdapterView listView) {
    LinkedHashMap map = new LinkedHashMap();
    int index = 0;
    while (true) {
      Object item = getItem(index);
      if (item == null) break;
      if (item instanceof ListItem) {
        final int adapterPosition = index;
        int listPosition = ListPositionUtil.toListPosition(listView, adapterPosition);
        ListItem listItem = (ListItem)item;
        map.put(listPosition, listItem);
      }
      index++;
    }

    return map;
  }

  /**
   * The list position (headers included) of the row at the given adapter position, for restoring
   * the selection; the row's top offset does not change which row that is.
   */
  public int localPosition(ListView listView, int checkedItemPosition, int top) {
    return ListPositionUtil.toListPosition(listView, checkedItemPosition);
  }

  /**
   * Row index within its own section, or -1 for a header or a position past the end. With sections
   * of 2 and 3 items, flat position 5 becomes 2 after the first section and returns 1, the second
   * row of the second section.
   */
  private int localPosition(int position) {
    for (Iterator iterator = sections.iterator(); iterator.hasNext();) {
      ScreenListItemAdapter adapter = (ScreenListItemAdapter) iterator.next();
      int sectionCount = adapter.getCount() + 1;
      if (position == 0) return -1;
      if (position < sectionCount) {
        return position - 1;
      }
      position -= sectionCount;
    }

    return -1;
  }

  @Override
  public boolean areAllItemsEnabled() {
    // Header rows are not clickable, so ListView has to ask isEnabled for each position.
    return false;
  }

  @Override
  public int getCheckedPosition(ListView listView) {
    LinkedHashMap map = indexItems(listView);
    return ListPositionUtil.findFirstErrorIndex(map);
  }

  @Override
  public void handleResults(Activity context, List items) {
    // Replaces all sections. Each one is registered, which assigns its index, before its items are
    // added, and a single change notice follows the whole rebuild.
    clearSections();
    for (int i = 0; i < items.size(); i++) {
      ScreenList list = (ScreenList) items.get(i);
      ScreenListItemAdapter adapter = new ScreenListItemAdapter(context, listener);
      addSection(list.title, adapter);
      adapter.addAll(list.listItems);
    }
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return countRows(sections);
  }

  @Override
  public Object getItem(int position) {
    for (Iterator iterator = sections.iterator(); iterator.hasNext();) {
      ScreenListItemAdapter adapter = (ScreenListItemAdapter) iterator.next();
      int sectionCount = adapter.getCount() + 1;
      if (position == 0) {
        return adapter;
      }
      if (position < sectionCount) {
        return adapter.getItem(position - 1);
      }
      position -= sectionCount;
    }

    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    // Starts at 1 because 0 is reserved for headers. If the first section has 2 view types, the
    // second section's types start at 3; -1 means the position is past the end.
    int viewType = 1;
    for (Iterator iterator = sections.iterator(); iterator.hasNext();) {
      ScreenListItemAdapter adapter = (ScreenListItemAdapter) iterator.next();
      int sectionCount = adapter.getCount() + 1;
      if (position == 0) {
        return 0;
      }
      if (position < sectionCount) {
        return viewType + adapter.getItemViewType(position - 1);
      }
      position -= sectionCount;
      viewType += adapter.getViewTypeCount();
    }

    return -1;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    // Counts the sections passed so far, which is also the index of the matching title in
    // titleAdapter.
    int titleIndex = 0;
    for (Iterator iterator = sections.iterator(); iterator.hasNext();) {
      ScreenListItemAdapter adapter = (ScreenListItemAdapter) iterator.next();
      int sectionCount = adapter.getCount() + 1;
      if (position == 0) {
        view = titleAdapter.getView(titleIndex, view, parent);
        TextView headerView = (TextView)view;
        listener.setCardHeaderColors(headerView);
        // The header of a section without a title is collapsed to zero height.
        if ("TITLE_IS_NULL_AND_WAS_REPLACED_BY_STUB".equals(titleAdapter.getItem(titleIndex))) {
          // The stub stored by addSection marks an untitled section, whose header takes no space.
          headerView.setHeight(0);
        } else {
          ViewGroup.LayoutParams params = headerView.getLayoutParams();
          // A recycled header view may have been collapsed by the branch above, so a titled header
          // resets its height limits.
          params.height = AbsListView.LayoutParams.WRAP_CONTENT;
          headerView.setLayoutParams(params);
          headerView.setMaxHeight(Integer.MAX_VALUE);
        }
        return view;
      }
      if (position < sectionCount) {
        return adapter.getView(position - 1, view, parent);
      }
      position -= sectionCount;
      titleIndex++;
    }

    return null;
  }

  @Override
  public int getViewTypeCount() {
    // One type for headers plus every section's own count; sections with 2 and 1 types give 4,
    // matching getItemViewType's highest value of 3.
    int viewTypeCount = 1;
    for (Iterator iterator = sections.iterator(); iterator.hasNext();) {
      Adapter adapter = (Adapter) iterator.next();
      viewTypeCount += adapter.getViewTypeCount();
    }

    return viewTypeCount;
  }

  public int flatPosition(AdapterView listView, int sectionIndex, int rowInSection) {
    // Rows of all earlier sections, plus one for this section's header, plus the row. With
    // sections of 2 and 3 items, section 1 row 0 gives 3 + 1 + 0 = 4 before the ListView
    // conversion.
    int listPosition = countRowsBefore(sectionIndex) + 1 + rowInSection;
    return ListPositionUtil.toListPosition(listView, listPosition);
  }

  @Override
  public boolean isEnabled(int position) {
    for (Iterator iterator = sections.iterator(); iterator.hasNext();) {
      ScreenListItemAdapter adapter = (ScreenListItemAdapter) iterator.next();
      int sectionCount = adapter.getCount() + 1;
      if (position == 0) return false;
      position -= sectionCount;
    }

    return true;
  }

  @Override
  public void onItemClick(AdapterView listView, View adapterView, int position, long itemId) {
    final int listPosition = ListPositionUtil.toAdapterPosition(listView, position);
    final int localPosition = localPosition(listPosition);
    int nextListPosition = ListPositionUtil.toListPosition(listView, localPosition);
    ScreenListItemAdapter adapter = sectionAt(listPosition);
    // A header position has no owning section, so a click there does nothing.
    if (adapter != null) adapter.onItemClick(listView, adapterView, nextListPosition, itemId);
  }

  @Override
  public void onScroll(AbsListView absListView, int first, int visible, int total) {
    firstVisible = first;
    visibleCount = visible;
    totalCount = total;
  }

  @Override
  public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    // Equals totalCount only when the final row is on screen, e.g. first 10 + visible 5 = total
    // 15.
    int lastVisible = firstVisible + visibleCount;

    // 1. There are items to display
    if (visibleCount > 0) {
      // 2. Scrolling stopped
      if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
        // 3. The last item is being rendered
        if (lastVisible == totalCount) {
          // If the last section is empty, the last position is its header and getItem returns the
          // section adapter, so the ListItem check below fails.
          Object obj = getItem(getCount() - 1);
          // 4. The last item is indeed a ListItem and not a section
          if (obj instanceof ListItem) {
            ListItem listItem = (ListItem)obj;
            // 5. The last item is in the NextPage style
            if ("NextPage".equals(listItem.style)) {
              // fire-up its onClick behavior for pagination
              listItem.executeOnClickBehavior();
            }
          }
        }
      }
    }
  }
}
