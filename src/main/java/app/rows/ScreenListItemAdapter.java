/*
 * Turns server-supplied ListItem rows into ListView rows, choosing for each row one of several
 * view builders by its ListItemViewBuilderType. Every item added gets the same lazily built map
 * from type to builder, and getView hands the drawing back to the item's own buildView. The
 * builders take the child views of a recycled row, reuse them by ellipsize mode, and bind each
 * Line through the shared helper methods at the end of the class. They also attach listeners and
 * text watchers that write user edits straight back into the item's input model. Scroll callbacks
 * record the visible window, so that coming to rest at the bottom fires the click behaviour of a
 * trailing "NextPage" item, and handleResults swaps in the items of the first ScreenList it is
 * given.
 */
package app.rows;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belsavik.mobilebenefits.activity.BaseActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.dialog.ChooserDialogFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Action;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ChooserInputValue;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ClaimAmountByExpenseInput;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.IListItemViewBuilder;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Line;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItemAdapterViewLineInflaterKt;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItemViewBuilderType;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import app.auth3.ThemeColorizer;
import app.core.DrawableIds;
import app.core.ResourceIdGroup;
import app.core.ResourceIds;
import app.core.ResourceIds2;
import app.core.StringIds;
import app.core.ViewIds;
import app.navigation.ConfigLocator;
import app.navigation.FileSlotManager;
import app.navigation.FileSlotManager.FileSlot;
import app.network.HtmlLinks;

import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Items are held as raw objects and cast to ListItem on every access, so adding anything else
 * fails with ClassCastException at the first add or getView.
 */
public class ScreenListItemAdapter extends ArrayAdapter implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, ResultHandler, ListPositionProvider {

    private final LayoutInflater inflater;
    private final ThemeColorizer viewStyler;
    /**
     * Row layout inflated by every builder except the claim-amount builder, which inflates its own
     * layout; it is also passed to the ArrayAdapter superclass.
     */
    private final int itemLayoutResId;

    /**
     * Set from outside through setCachedPosition and stored as a tag on each focusable text field,
     * next to the row index, for the item's focus-change listener to read.
     */
    private int cachedPosition;
    /**
     * The three scroll fields below keep the last values from onScroll, because
     * onScrollStateChanged does not receive them.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * Built at most once by createViewBuilderMap and shared by every item, so all rows of one type
     * are drawn by the same builder instance.
     */
    private Map viewBuilderMap;

    public ScreenListItemAdapter(Activity activity, ThemeColorizer viewstyler) {
        // ViewIds.K2 becomes the default row layout used by the builders.
        this(activity, ViewIds.K2, viewstyler);
    }

    private ScreenListItemAdapter(Activity activity, int listItemLayoutResId, ThemeColorizer viewstyler) {
        super(activity, listItemLayoutResId);
        // Kept in a field because the builders inflate rows themselves; getView is overridden, so
        // ArrayAdapter never inflates rows for the list.
        itemLayoutResId = listItemLayoutResId;
        inflater = LayoutInflater.from(activity);
        viewStyler = viewstyler;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per enum constant lets ListView keep a separate recycle pool per builder
        // type, so a convertView always comes from a row of the same type.
        return ListItemViewBuilderType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = ((ListItem) getItem(position));
        // The ordinal always falls inside [0, getViewTypeCount()), which ListView requires; the
        // two input types that share SimpleInputViewBuilder still get separate pools.
        return item.getListItemViewBuilderType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = ((ListItem) getItem(position));
        // The item picks its builder from the map attached in addListItem, so an item that
        // bypassed add or addAll would have no builders here.
        return item.buildView(position, convertView, parent);
    }

    @Override
    public void add(Object object) {
        // Overridden so that single inserts also pass through addListItem and receive the builder
        // map.
        ListItem item = (ListItem) object;
        addListItem(item);
    }

    @Override
    public void addAll(Collection collection) {
        // Loops instead of calling super.addAll so that each item gets its builders; each
        // super.add call also notifies observers while notifyOnChange is on, which is its default.
        for (Object item : collection) {
            addListItem((ListItem) item);
        }
    }

    public void addListItem(ListItem item){
        // The map must be attached before super.add, because super.add can notify the list and
        // trigger getView for this item.
        attachViewBuilders(item);
        super.add(item);
    }

    private void attachViewBuilders(ListItem item){

        // Every item receives the same map instance; createViewBuilderMap builds it only on the
        // first call.
        item.setListItemViewBuilderTypeToViewBuilderMap(createViewBuilderMap());
    }
    @Override
    public void handleResults(Activity activity, List results) {
        // Only the first result is read and it must be a ScreenList; an empty results list throws
        // IndexOutOfBoundsException.
        ScreenList screenList = (ScreenList) results.get(0);

        List<ListItem> items = screenList.listItems;

        // Its item list replaces the current contents completely rather than being appended.
        replaceItems(items);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position arrives as the ListView counts it; handleItemClick converts it to an
        // adapter index before the lookup.
        handleItemClick(parent, position);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // No paging is done here; the values are only stored for the next state change.
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Paging is checked only when scrolling has come to rest and at least one row is on
        // screen.
        if (visibleItemCount > 0 && AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
            // The bottom is reached only when the visible window ends at the total count:
            // firstVisibleItem 12 plus visibleItemCount 8 equals 20 when totalItemCount is 20, so
            // the check passes; at firstVisibleItem 11 it returns.
            if (firstVisibleItem + visibleItemCount != totalItemCount) {
                return;
            }

            // The last adapter item is examined, not the last visible row.
            int lastItemPosition = getCount() - 1;
            ListItem lastItem = (ListItem) getItem(lastItemPosition);
            if (lastItem == null) {
                return;
            }

            ListItem item = lastItem;
            // A trailing "NextPage" item is treated as if the user had tapped it; its adapter
            // index is first turned into a list position because handleItemClick converts list
            // positions back.
            if ("NextPage".equals(item.style)) {
                handleItemClick(view, ListPositionUtil.toListPosition(view, lastItemPosition));
            }
        }
    }

    void setCachedPosition(int cachedPosition) {
        // Read back through getCachedPosition when text fields are bound, so it applies to rows
        // built after this call.
        this.cachedPosition = cachedPosition;
    }

    @Override
    public int getCheckedPosition(ListView listView) {
        // Maps every list position to its item in adapter order;
        // ListPositionUtil.findFirstErrorIndex then computes the result from that ordered map.
        LinkedHashMap<Integer, ListItem> positionMap = buildPositionMap(listView);
        return ListPositionUtil.findFirstErrorIndex(positionMap);
    }

    /**
     * Which trailing element a line shows, as decided by classifyLine; bindLine reveals the
     * matching view and anchors the primary text to it.
     */
    private enum ViewKind { Text, Image, ProgressBar, None }

    /**
     * One instance serves every claim-amount row, and buildView overwrites categoryView,
     * totalAmountView and claimInput on each call, so the date and category callbacks act on the
     * row that was built most recently.
     */
    private class ClaimAmountViewBuilder implements IListItemViewBuilder {

        /**
         * Passed to the chooser dialog as its host adapter.
         */
        private final ScreenListItemAdapter owner;

        ClaimAmountViewBuilder(ScreenListItemAdapter listItemAdapter) {
            this.owner = listItemAdapter;
        }

        /**
         * Short US date pattern, month/day/two-digit year, used both for values picked in the
         * dialog and for dates already stored in the input.
         */
        private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);

        private TextView categoryView;
        private TextView totalAmountView;
        private ClaimAmountByExpenseInput claimInput;

        private void onStartDateSet(TextView startDate, DatePicker datePicker, int selectedYear,
                                    int selectedMonth, int selectedDay) {
            // Calendar.getInstance gives the current moment, and only year, month and day are
            // replaced, so the current time of day is kept; DatePicker months are zero-based, as
            // Calendar expects.
            Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            // The model is updated before the label and the total, so updateTotalAmount sees the
            // new date.
            claimInput.setStartDate(c);
            startDate.setText(dateFormat.format(c.getTimeInMillis()));
            updateTotalAmount();
        }

        private void showStartDatePicker(TextView startDate, View v) {

            DatePickerDialog.OnDateSetListener listener = (datePicker, selectedYear, selectedMonth, selectedDay)
                    -> onStartDateSet(startDate, datePicker, selectedYear, selectedMonth, selectedDay);


            // The dialog opens at the stored start date, so getStartDate must not return null even
            // before the user has picked a date.
            DatePickerDialog date = new DatePickerDialog(getContext(), listener,
                    claimInput.getStartDate().get(Calendar.YEAR),
                    claimInput.getStartDate().get(Calendar.MONTH),
                    claimInput.getStartDate().get(Calendar.DAY_OF_MONTH));

            date.show();
        }

        private void onEndDateSet(TextView endDate, DatePicker datePicker, int selectedYear,
                                  int selectedMonth, int selectedDay) {
            // Mirrors onStartDateSet for the end date: store, show, then recompute the total.
            Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            this.claimInput.setEndDate(c);
            endDate.setText(dateFormat.format(c.getTimeInMillis()));
            updateTotalAmount();
        }

        private void showEndDatePicker(TextView endDate, View v) {

            DatePickerDialog.OnDateSetListener listener = (datePicker, selectedYear, selectedMonth, selectedDay)
                    -> onEndDateSet(endDate, datePicker, selectedYear, selectedMonth, selectedDay);

            // Opens at the stored end date, which must likewise be non-null.
            DatePickerDialog date = new DatePickerDialog(getContext(), listener,
                    claimInput.getEndDate().get(Calendar.YEAR),
                    claimInput.getEndDate().get(Calendar.MONTH),
                    claimInput.getEndDate().get(Calendar.DAY_OF_MONTH));
            date.show();
        }

        private void showCategoryChooser(View tv) {

            ChooserDialogFragment chooserDialog = new ChooserDialogFragment();

            // The choices come from the category-and-type value set; a pick comes back through
            // onCategorySelected.
            chooserDialog.configureWithListener(null, claimInput.categoryAndTypeInput.valueSet,
                    owner, value -> onCategorySelected(value));

            // The context must be a ScreenActivity; any other host makes this cast throw
            // ClassCastException.
            ScreenActivity activity = (ScreenActivity) getContext();
            activity.showDialogFragment(chooserDialog);
        }

        private void onCategorySelected(ChooserInputValue selectedValue) {
            // Writes the selection into the shared claimInput and the current categoryView, then
            // refreshes the total from the updated model.
            this.claimInput.currentlySelectedValue = selectedValue;
            categoryView.setText(selectedValue.name);
            updateTotalAmount();
        }

        private void updateTotalAmount(){
            // The amount text is computed entirely by the input model; this method only shows it.
            String totalAmount = this.claimInput.getTotalAmount();
            this.totalAmountView.setText(totalAmount);
        }

        @Override
        public FrameLayout buildView(ListItem listItem, int i, View convertView, ViewGroup viewGroup) {
            // Rebinds the shared fields to this row's input before any view is touched.
            this.claimInput = listItem.input.claimAmountByExpenseInput;

            if (convertView == null) {
                // This builder inflates its own row layout L2 instead of itemLayoutResId; per-type
                // recycling keeps its convertViews apart from other rows.
                convertView = inflater.inflate(ViewIds.L2, viewGroup, false);
            }

            LinearLayout layout = convertView.findViewById(ResourceIds.g6);
            // The inner content is inflated fresh from A2 on every bind rather than reused, so no
            // stale listeners or text carry over.
            layout.removeAllViews();

            View view = inflater.inflate(ViewIds.A2, viewGroup, false);

            ViewGroup layoutStartDate = view.findViewById(ResourceIds.C5);
            TextView startDateErrorTextView = view.findViewById(ResourceIds.S3);
            TextView startDateLabelTextView = view.findViewById(ResourceIds.C8);
            TextView startDateValueTextView = view.findViewById(ResourceIds.o4);

            ViewGroup layoutEndDate = view.findViewById(ResourceIds.B5);
            TextView endDateErrorTextView = view.findViewById(ResourceIds.R3);
            TextView endDateLabelTextView = view.findViewById(ResourceIds.B8);
            TextView endDateValueTextView = view.findViewById(ResourceIds.n4);

            ViewGroup layoutCategoryAndType = view.findViewById(ResourceIds.A5);
            TextView categoryErrorTextView = view.findViewById(ResourceIds.Q3);
            TextView categoryLabelTextView = view.findViewById(ResourceIds.A8);
            categoryView = view.findViewById(ResourceIds.m4);

            ViewGroup layoutAmount = view.findViewById(ResourceIds.z5);
            TextView amountLabelTextView = view.findViewById(ResourceIds.z8);
            totalAmountView = view.findViewById(ResourceIds.l4);

            TypedValue outValue = new TypedValue();
            Context context = getContext();
            Resources.Theme theme = context.getTheme();

            // Resolves the theme's selectable background to a resource id, used as the
            // touch-feedback background of each tappable section below.
            theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);

            // All three error labels are hidden first, so a recycled row never keeps an error from
            // an earlier bind.
            startDateErrorTextView.setVisibility(View.GONE);
            endDateErrorTextView.setVisibility(View.GONE);
            categoryErrorTextView.setVisibility(View.GONE);
            // For each field a local missing-value error wins over a server error stored under
            // that field's key; the server message shows only when the local check passes.
            if (listItem.getShouldShowValidationErrorMessage()) {
                if (!claimInput.isStartDateSelected() && claimInput.startDateRequired) {
                    startDateErrorTextView.setText(ResourceIds2.j6);
                    startDateErrorTextView.setVisibility(View.VISIBLE);
                } else if (listItem.serverValidationErrors.containsKey("ClaimOptionDateOfService")){
                    String errorMessage = listItem.serverValidationErrors.get("ClaimOptionDateOfService");
                    startDateErrorTextView.setText(errorMessage);
                    startDateErrorTextView.setVisibility(View.VISIBLE);
                } else {
                    startDateErrorTextView.setVisibility(View.GONE);
                }

                if (!claimInput.isEndDateSelected() && claimInput.endDateRequired) {
                    endDateErrorTextView.setText(ResourceIds2.j6);
                    endDateErrorTextView.setVisibility(View.VISIBLE);
                } else if (listItem.serverValidationErrors.containsKey("ClaimOptionEndDateOfService")) {
                    String errorMessage = listItem.serverValidationErrors.get("ClaimOptionEndDateOfService");
                    endDateErrorTextView.setText(errorMessage);
                    endDateErrorTextView.setVisibility(View.VISIBLE);
                } else {
                    endDateErrorTextView.setVisibility(View.GONE);
                }

                // The category's local check is gated by claimInput.startDateRequired, not
                // categoryAndTypeRequired.
                if (claimInput.currentlySelectedValue == null && claimInput.startDateRequired) {
                    categoryErrorTextView.setText(ResourceIds2.j6);
                    categoryErrorTextView.setVisibility(View.VISIBLE);
                } else if (listItem.serverValidationErrors.containsKey("ClaimOptionCategoryAndType")) {
                    String errorMessage = listItem.serverValidationErrors.get("ClaimOptionCategoryAndType");
                    categoryErrorTextView.setText(errorMessage);
                    categoryErrorTextView.setVisibility(View.VISIBLE);
                } else {
                    categoryErrorTextView.setVisibility(View.GONE);
                }
            }

            startDateLabelTextView.setText(claimInput.startDateName);
            // A required field gets the shared required-marker string appended to its label.
            if(claimInput.startDateRequired){
                String required = getContext().getString(ResourceIds2.W);
                startDateLabelTextView.append(required);
            }
            String startDateString;
            // A selected date is formatted with dateFormat; otherwise the server-provided
            // placeholder is shown.
            if(claimInput.isStartDateSelected()) {
                startDateString = dateFormat.format(claimInput.getStartDate().getTimeInMillis());
            } else {
                startDateString = claimInput.startDateDefaultDisplayString;
            }
            startDateValueTextView.setText(startDateString);

            // The listener captures this row's value view, so the picked date is written into the
            // label that was tapped.
            View.OnClickListener showStartDatePickerListener = v -> showStartDatePicker(startDateValueTextView, v);
            layoutStartDate.setOnClickListener(showStartDatePickerListener);
            layoutStartDate.setBackgroundResource(outValue.resourceId);


            endDateLabelTextView.setText(claimInput.endDateName);
            if(claimInput.endDateRequired){
                String required = getContext().getString(ResourceIds2.W);
                endDateLabelTextView.append(required);
            }
            String endDateString;
            if(claimInput.isEndDateSelected()){
                endDateString = dateFormat.format(claimInput.getEndDate().getTimeInMillis());
            } else {
                endDateString = claimInput.endDateDefaultDisplayString;
            }
            endDateValueTextView.setText(endDateString);

            View.OnClickListener showEndDatePickerListener = v -> showEndDatePicker(endDateValueTextView, v);
            layoutEndDate.setOnClickListener(showEndDatePickerListener);
            layoutEndDate.setBackgroundResource(outValue.resourceId);

            categoryLabelTextView.setText(claimInput.categoryAndTypeName);
            if(claimInput.categoryAndTypeRequired){
                String required = getContext().getString(ResourceIds2.W);
                categoryLabelTextView.append(required);
            }
            // Preselection walks two levels: for every selected parent it takes each selected
            // child, so when several match, the last one wins and the total is refreshed once per
            // match.
            for(ChooserInputValue value : claimInput.categoryAndTypeInput.valueSet.values) {
                if(value.selected) {
                    for(ChooserInputValue subValue : value.valueSet.values){
                        if(subValue.selected){
                            claimInput.currentlySelectedValue = subValue;
                            updateTotalAmount();
                        }
                    }
                }
            }
            // When nothing is preselected, a value chosen earlier is kept; only a null value falls
            // back to the default display string.
            String categoryString = claimInput.currentlySelectedValue != null
                                    ? claimInput.currentlySelectedValue.name
                                    : claimInput.categoryAndTypeDefaultDisplayString;
            categoryView.setText(categoryString);

            layoutCategoryAndType.setOnClickListener(v -> showCategoryChooser(v));
            layoutCategoryAndType.setBackgroundResource(outValue.resourceId);

            amountLabelTextView.setText(claimInput.amountInput.hint);
            String totalAmount;

            // The computed total is shown only once both dates and a category exist; otherwise the
            // amount input's default value is shown.
            if (claimInput.isStartDateSelected() && claimInput.isEndDateSelected() && claimInput.currentlySelectedValue != null) {
                updateTotalAmount();
            } else {
                totalAmount = claimInput.amountInput.defaultValue;
                totalAmountView.setText(totalAmount);

                // The amount section gets a no-op click listener, which together with the
                // background gives touch feedback without any action.
                layoutAmount.setOnClickListener(v-> { return; });
                layoutAmount.setBackgroundResource(outValue.resourceId);
            }

            layout.addView(view);

            // The root of L2 must be a FrameLayout, or this cast throws.
            return (FrameLayout)convertView;
        }
    }

    /**
     * Shared by the date-picker and chooser input types: draws the item's lines, marks each line
     * required when needed, then shows the joined display values on the last child row.
     */
    private class SimpleInputViewBuilder implements IListItemViewBuilder {

        @Override
        public FrameLayout buildView(ListItem listItem, int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = inflater.inflate(itemLayoutResId, viewGroup, false);
            }

            LinearLayout layout = convertView.findViewById(ResourceIds.g6);

            // Existing children are collected before removeAllViews so obtainRecycledView can hand
            // them out again instead of inflating new rows.
            List<View> reusable = new ArrayList<>();
            for (int childIndex = 0; childIndex < layout.getChildCount(); childIndex++) {
                reusable.add(layout.getChildAt(childIndex));
            }
            layout.removeAllViews();

            // The validation message, when present, is always the first child.
            View view = createValidationErrorView(listItem);
            if (view != null) {
                layout.addView(view);
            }

            for(Line line : listItem.lines){
                view = obtainRecycledView(reusable, line.getLineWrap());
                bindLine(view, line, listItem.getFileSlot(), listItem.getIsClickable(), listItem.input.displayStyle);
                // The required marker is appended to the primary text of every line, not only the
                // first.
                if(listItem.input != null && listItem.input.required) {
                    TextView nameTextView = view.findViewById(ResourceIds.ih);
                    String required = getContext().getString(ResourceIds2.W);
                    nameTextView.append(required);
                }
                layout.addView(view);
            }
            // Null display strings are dropped before joining with the separator string, so values
            // "A", null and "B" become "A", separator, "B".
            List<String> strings = listItem.input.getDisplayStrings();
            List<String> values = nonNullStrings(strings);
            String s = TextUtils.join(getContext().getString(ResourceIds2.U), values);
            // The joined values are shown on the last line
            view = layout.getChildAt(layout.getChildCount() - 1);
            // The item's input display style is passed as the icon tag, so a "Warning" style shows
            // the icon beside the value.
            bindTextAndIcon(view, s, listItem.input.displayStyle);

            return (FrameLayout)convertView;
        }
    }

    /**
     * Draws a first row holding a checkbox titled with the input's title, then the item's
     * remaining lines below it.
     */
    private class CheckboxViewBuilder implements IListItemViewBuilder {
        @Override
        public FrameLayout buildView(ListItem listItem, int listActionBarVisible, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(itemLayoutResId, parent, false);
            }
            LinearLayout layout = convertView.findViewById(ResourceIds.g6);

            List<View> reusable = new ArrayList<>();
            for (int childIndex = 0; childIndex < layout.getChildCount(); childIndex++) {
                reusable.add(layout.getChildAt(childIndex));
            }
            layout.removeAllViews();

            // The checkbox row is always a wrapping row, so it is taken only from recycled rows
            // with no ellipsize.
            View view = obtainRecycledView(reusable, true);

            View secondaryTextView = view.findViewById(ResourceIds.jh);
            ImageView iconView = view.findViewById(ResourceIds.V4);
            ProgressBar progressView = view.findViewById(ResourceIds.c7);

            // The other trailing elements are hidden because a recycled row may still show them.
            secondaryTextView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);

            TextView primaryTextView = view.findViewById(ResourceIds.ih);
            primaryTextView.setVisibility(View.VISIBLE);
            primaryTextView.setText(listItem.input.title);
            // Colour is set after the text; the required marker appended below keeps this colour.
            viewStyler.setPrimaryTextColor(primaryTextView);

            CheckBox checkBox = view.findViewById(ResourceIds.m3);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(listItem.input.checkbox.isChecked);
            // A disabled input shows its stored state but gets no listener, so the model cannot
            // change through this box.
            checkBox.setEnabled(!listItem.input.disabled);
            // The listener is attached only when the box is enabled. Any listener from a recycled
            // row is removed before setChecked is called.
            if (checkBox.isEnabled()){
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateCheckboxState(listItem, buttonView, isChecked));
            }
            // The tint is reapplied on every bind.
            viewStyler.setCheckBoxTint(checkBox);

            if(listItem.input.required){
                String required = getContext().getString(ResourceIds2.W);
                primaryTextView.append(required);
            }

            // The title stretches from the left edge up to the checkbox and is centred vertically.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.LEFT_OF, ResourceIds.m3);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            primaryTextView.setLayoutParams(layoutParams);

            layout.addView(view);

            // Extra lines are optional; a null list leaves only the checkbox row.
            List<Line> lines = listItem.lines;
            if (lines != null) {
                for (Line line : lines) {
                    view = obtainRecycledView(reusable, line.getLineWrap());
                    bindLine(view, line, listItem.getFileSlot(), listItem.getIsClickable(), listItem.input.displayStyle);
                    layout.addView(view);
                }
            }
            return (FrameLayout) convertView;
        }

        /**
         * Only the checked flag in the model changes; nothing else is notified.
         */
        private static void updateCheckboxState(ListItem listItem, CompoundButton buttonView, boolean isChecked) {
            listItem.input.checkbox.isChecked = isChecked;
        }
    }

    /**
     * Draws a single centred line whose HTML name becomes link-aware text with tappable links; the
     * context must be a ScreenActivity.
     */
    private class AttributedLineViewBuilder implements IListItemViewBuilder {
        @Override
        public FrameLayout buildView(ListItem listItem, int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = inflater.inflate(itemLayoutResId, viewGroup, false);
            }

            ViewGroup mainLayout = convertView.findViewById(ResourceIds.g6);

            List<View> reusable = new ArrayList<>();
            for (int childIndex = 0; childIndex < mainLayout.getChildCount(); childIndex++) {
                reusable.add(mainLayout.getChildAt(childIndex));
            }
            mainLayout.removeAllViews();

            // Only the first line's name is used; the HTML is linkified against the activity.
            String lineName = ResourceQuery.getFirstLineName(listItem);
            CharSequence realHtml = HtmlLinks.linkifyHtml(lineName, (ScreenActivity) getContext());

            // A wrapping row is reused or inflated, so the text is not truncated.
            View view = obtainRecycledView(reusable, true);
            TextView primaryTextView = view.findViewById(ResourceIds.ih);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            primaryTextView.setLayoutParams(layoutParams);

            primaryTextView.setText(realHtml);
            primaryTextView.setGravity(Gravity.CENTER);
            // Without LinkMovementMethod the link spans would show but not react to taps.
            primaryTextView.setMovementMethod(LinkMovementMethod.getInstance());
            primaryTextView.setTextAppearance(ResourceIdGroup.b);

            View secondaryTextView = view.findViewById(ResourceIds.jh);
            ImageView iconView = view.findViewById(ResourceIds.V4);
            ProgressBar progressView = view.findViewById(ResourceIds.c7);
            CheckBox checkBox = view.findViewById(ResourceIds.m3);

            // All trailing elements are hidden, leaving the text alone in the row.
            secondaryTextView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);

            mainLayout.addView(view);
            return (FrameLayout)convertView;
        }
    }

    /**
     * Draws the item's lines followed by a Material text field whose hint, error, input type,
     * filters and watchers follow the input's textField format.
     */
    private class TextFieldViewBuilder implements IListItemViewBuilder {

        @Override
        public FrameLayout buildView(ListItem listItem, int i, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(itemLayoutResId, parent, false);
            }
            LinearLayout layout = convertView.findViewById(ResourceIds.g6);

            List<View> reusable = new ArrayList<>();
            for (int childIndex = 0; childIndex < layout.getChildCount(); childIndex++) {
                reusable.add(layout.getChildAt(childIndex));
            }
            layout.removeAllViews();

            // Lines are drawn from recycled rows first, so the text field is always the last
            // child.
            addItemLines(listItem, layout, reusable);

            // The field layout is inflated fresh on every bind from the item's content key, so
            // watchers from an earlier bind are never on this EditText.
            View textFieldLayout = ListItemAdapterViewLineInflaterKt.inflateViewLine(inflater, listItem.content);
            TextInputLayout textInputLayout = textFieldLayout.findViewById(ResourceIds.J9);
            // A required field's hint ends with the required marker.
            textInputLayout.setHint(listItem.input.required ? listItem.input.textField.hint + getContext().getString(ResourceIds2.W) :
                                    listItem.input.textField.hint);
            textInputLayout.setHelperText(listItem.input.textField.helperText);
            // Only "MaskedUnmaskable" gets the visibility toggle; "MaskedPermanently" stays hidden
            // with no toggle.
            textInputLayout.setPasswordVisibilityToggleEnabled("MaskedUnmaskable".equals(listItem.input.textField.format));

            // An error is shown only when the item asks for messages and has one.
            if (listItem.getShouldShowValidationErrorMessage() && listItem.getHasInputValidationErrorMessage()) {
                textInputLayout.setError(listItem.getInputValidationErrorMessage());
            }

            textInputLayout.setEnabled(!listItem.input.disabled);
            // A "Warning" display style replaces the normal input colours.
            if (listItem.input != null && listItem.input.displayStyle != null
                    && listItem.input.displayStyle.equals("Warning")) {
                viewStyler.styleTextInputLayout(textInputLayout);
            } else {
                viewStyler.setTextInputColors(textInputLayout);
            }
            TextInputEditText editText = textFieldLayout.findViewById(ResourceIds.e9);
            // Text is set before any watcher is added, so loading the stored value does not run
            // the formatting watchers or write back into the model.
            editText.setText(listItem.input.getDisplayString());
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            final View.OnFocusChangeListener onFocusChangeListener = listItem.getOnFocusChangeListener();

            int topVisiblePosition = getCachedPosition();
            // Position tags are stored only when the item has a focus listener to read them.
            if (onFocusChangeListener != null) {
                editText.setTag(ResourceIds.x5, topVisiblePosition);
                editText.setTag(ResourceIds.y5, i);
                editText.setOnFocusChangeListener(onFocusChangeListener);
            }

            // For "Text" the limit applies only when positive; "Integer" always gets an
            // 11-character cap, and "Currency" gets no filter because CurrencyWatcher trims its
            // digits.
            int maxLength = listItem.input.textField.maxLength;

            List<InputFilter> inputFilters = new ArrayList<>();
            if ("Text".equals(listItem.input.textField.format)) {
                if (maxLength > 0) {
                    inputFilters.add(new InputFilter.LengthFilter(maxLength));
                }
            } else if ("Integer".equals(listItem.input.textField.format)) {
                inputFilters.add(new InputFilter.LengthFilter(11));
            }

            InputFilter[] inputFilterArray = new InputFilter[inputFilters.size()];
            // setFilters replaces any filters the field already had; an empty array leaves it with
            // none.
            editText.setFilters(inputFilters.toArray(inputFilterArray));

            // Plain text is the fallback for formats not listed below.
            int inputType = InputType.TYPE_CLASS_TEXT;

            if ("Currency".equals(listItem.input.textField.format) ||
                    "Integer".equals(listItem.input.textField.format)) {
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            } else if ("Text".equals(listItem.input.textField.format)) {
                inputType = InputType.TYPE_CLASS_TEXT;
                // Only limits above 200 allow several lines: maxLength 500 is multi-line, 200 is
                // single-line.
                if (200 < listItem.input.textField.maxLength) {
                    inputType |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                }
                inputType |= listItem.input.textField.getAutocapitalizationInputType();
            } else if ("MaskedUnmaskable".equals(listItem.input.textField.format) ||
                       "MaskedPermanently".equals(listItem.input.textField.format)) {
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            } else if ("ZipCode".equals(listItem.input.textField.format) ||
                       "Number".equals(listItem.input.textField.format)) {
                // "ZipCode" and "Number" use the phone keypad.
                inputType = InputType.TYPE_CLASS_PHONE;
            }
            editText.setInputType(inputType);

            // Order matters: the formatting watcher runs before ListItemTextWatcher, so the model
            // receives the formatted text.
            ListItemTextWatcher textWatcher = new ListItemTextWatcher(listItem);
            List<TextWatcher> watchers = new ArrayList<>();
            if ("Currency".equals(listItem.input.textField.format)) {
                CurrencyWatcher moneyWatcher = new CurrencyWatcher(maxLength);
                watchers.add(moneyWatcher);
                // Limits key entry to digits, '.', ',' and '$', the characters a formatted amount
                // can contain.
                final KeyListener keyListener = DigitsKeyListener.getInstance("0123456789.,$");
                editText.setKeyListener(keyListener);
            } else if ("Integer".equals(listItem.input.textField.format)) {
                // Limits are stored as numbers with fractions and cut to int here.
                IntegerRangeWatcher integerWatcher = new IntegerRangeWatcher((int)listItem.input.textField.minValue, (int)listItem.input.textField.maxValue);
                watchers.add(integerWatcher);
            }

            watchers.add(textWatcher);

            for (TextWatcher watcher : watchers) {
                editText.addTextChangedListener(watcher);
            }

            layout.addView(textFieldLayout);

            return (FrameLayout)convertView;
        }
    }

    /**
     * Draws a validation message and the item's lines, except for two confirmation messages, which
     * become an icon and one centred text line.
     */
    private class LinesViewBuilder implements IListItemViewBuilder {
        @Override
        public FrameLayout buildView(ListItem listItem, int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = inflater.inflate(itemLayoutResId, viewGroup, false);
            }
            LinearLayout layout = convertView.findViewById(ResourceIds.g6);

            List<View> reusable = new ArrayList<>();
            for (int childIndex = 0; childIndex < layout.getChildCount(); childIndex++) {
                reusable.add(layout.getChildAt(childIndex));
            }
            layout.removeAllViews();

            View view = createValidationErrorView(listItem);
            if (view != null) {
                layout.addView(view);
            }

            // Content keys whose rows use the icon-plus-text layout.
            List<String> singleLineTransactions = new ArrayList<>();
            singleLineTransactions.add("ClaimSubmittedMessage");
            singleLineTransactions.add("BankAccountActivationConfirmationMessage");
            if (singleLineTransactions.contains(listItem.content)) { // Confirmation messages: icon plus one centered line
                ImageView imageView = new ImageView(getContext());
                int imageTag;
                // The first line supplies only the image tag; any tag other than "CheckCircle"
                // throws IllegalStateException.
                String listItemImageTag = listItem.lines.get(0).valueImageTag;
                switch (listItemImageTag) {
                    case "CheckCircle":
                        imageTag = DrawableIds.c;
                        break;
                    default:
                        throw new IllegalStateException("Unexpected image tag");
                }
                // The icon is a new ImageView on every bind and is tinted with the colour resource
                // StringIds.x.
                imageView.setImageDrawable(getContext().getDrawable(imageTag));
                int colorId = StringIds.x;
                imageView.setColorFilter(getContext().getColor(colorId));
                layout.addView(imageView);

                TextView textView = new TextView(getContext());
                // The second line's name is the message, so these items need at least two lines.
                textView.setText(listItem.lines.get(1).name);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                textView.setLayoutParams(params);
                layout.addView(textView);
            } else {
                // All other content goes through the shared line path, using the item-level
                // display style.
                ScreenListItemAdapter.this.addItemLines(listItem, layout, reusable);
            }
            return (FrameLayout)convertView;
        }
    }

    /**
     * Draws up to two action buttons from one of three layouts chosen by the action count and, for
     * one action, by its behaviour.
     */
    private class ActionsViewBuilder implements IListItemViewBuilder {
        @Override
        public FrameLayout buildView(ListItem listItem, int listActionBarVisible, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(itemLayoutResId, parent, false);
            }
            LinearLayout layout = convertView.findViewById(ResourceIds.g6);

            List<View> reusable = new ArrayList<>();
            for (int childIndex = 0; childIndex < layout.getChildCount(); childIndex++) {
                reusable.add(layout.getChildAt(childIndex));
            }
            layout.removeAllViews();
            // More than two actions leave the row empty.
            if (listItem.Actions.size() > 2) {
                return (FrameLayout) convertView;
            }
            // Two actions, and also zero, use G2; a single action uses E2 when it navigates and F2
            // otherwise.
            int actionLayoutResId = ViewIds.G2;
            if (listItem.Actions.size() == 1) {
                String actionBehavior = listItem.Actions.get(0).behavior;
                if ("Navigate".equalsIgnoreCase(actionBehavior)) {
                    actionLayoutResId = ViewIds.E2;
                } else {
                    actionLayoutResId = ViewIds.F2;
                }
            }
            // Inflated without a parent, so the layout root's own layout parameters are not
            // applied.
            View view = inflater.inflate(actionLayoutResId, null);
            layout.addView(view);

            for (int actionIndex = 0; actionIndex < listItem.Actions.size(); actionIndex++) {
                Action action = listItem.Actions.get(actionIndex);
                // The first action binds to button Q0 and the second to R0; the chosen layout must
                // contain each id used.
                int buttonViewResId = (actionIndex == 0) ? ResourceIds.Q0 : ResourceIds.R0;
                MaterialButton button = view.findViewById(buttonViewResId);
                button.setText(action.name);
                // Behaviours match case-insensitively; an unknown behaviour leaves the button with
                // its text but no listener or style.
                if (action.behavior.equalsIgnoreCase("Submit")) {
                    button.setOnClickListener(action.onClickListener);
                    viewStyler.styleRaisedButton(button);
                } else if (action.behavior.equalsIgnoreCase("SubmitAfterConfirmation")) {
                    View.OnClickListener onConfirmationRequiredClickListener =
                    (v -> showConfirmationDialog(action, v));

                    button.setOnClickListener(onConfirmationRequiredClickListener);
                    viewStyler.styleRaisedButton(button);
                } else if (action.behavior.equalsIgnoreCase("Ok")) {
                    // An "Ok" action turns off the activity's up arrow as a side effect of
                    // binding, so the host must be a BaseActivity with a support action bar.
                    BaseActivity baseActivity = (BaseActivity)getContext();
                    baseActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    button.setOnClickListener(action.onClickListener);
                    viewStyler.styleRaisedButton(button);
                } else if (action.behavior.equalsIgnoreCase("Navigate")) {
                    button.setOnClickListener(action.onClickListener);
                    // Navigate buttons are the only ones given the floating style.
                    viewStyler.styleFloatingButton(button);
                }
            }
            return (FrameLayout) convertView;
        }

        private static void showConfirmationDialog(Action action, View v) {
            // The dialog text comes from the action; the positive button runs the action's dialog
            // listener and the negative button only cancels.
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
            android.content.DialogInterface.OnClickListener cancelOnClickListener = (dialog, which)
                    -> cancelDialog(dialog, which);
            builder.setTitle(action.confirmationHeader)
                    .setMessage(action.confirmationMessage)
                    .setNegativeButton(android.R.string.cancel, cancelOnClickListener)
                    .setPositiveButton(action.confirmationButtonName, action.onDialogInterfaceClickListener)
                    .create()
                    .show();
        }

        private static void cancelDialog(DialogInterface dialog, int which) {
            // Cancelling just closes the dialog; the action does not run.
            dialog.cancel();
        }
    }

    /**
     * Keeps an integer field to digits only, clamps it into the input's range and shows it with US
     * digit grouping.
     */
    private class IntegerRangeWatcher implements TextWatcher {
        boolean formatting;
        int maxValue;
        int minValue;

        IntegerRangeWatcher(int minValue, int maxValue) {
            formatting = false;
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            // Guards against re-entry from our own replace() call
            if (!formatting) {
                formatting = true;

                String originalText = text.toString();

                // All non-digits are removed, grouping commas and a minus sign alike: "1,234"
                // becomes "1234", and a negative value cannot be entered.
                String integerString = originalText.replaceAll("\\D", "");

                int integer;
                try {
                    // An empty string, or more digits than an int holds such as "99999999999",
                    // throws and clears the field.
                    integer = Integer.parseInt(integerString);

                    // The parsed value is clamped into [minValue, maxValue]. With a range of 1 to
                    // 100, typing "250" turns into "100"; a value below the minimum is kept while a
                    // further digit can still bring it into range.
                    if(integer < minValue && integer * 10L > maxValue) {
                        integer = minValue;
                    } else if(maxValue < integer) {
                        integer = maxValue;
                    }

                    // 12345 is shown as "12,345"; the replace re-enters afterTextChanged, which
                    // the formatting flag skips.
                    String resultFormat = NumberFormat.getIntegerInstance(Locale.US).format(integer);
                    text.replace(0, text.length(), resultFormat);
                } catch (NumberFormatException e) {
                    text.clear();
                }

                // The flag is reset on both the parse and clear paths, so the next edit is
                // formatted again.
                formatting = false;
            }
        }
    }

    /**
     * Treats every digit typed as cents and shows the amount in US currency format, or clears the
     * field when there is no positive amount.
     */
    private class CurrencyWatcher implements TextWatcher {
        private final int maxLength;
        boolean formatting;

        CurrencyWatcher(int maxLength) {
            this.maxLength = maxLength;
            formatting = false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            if (!formatting) {
                formatting = true;

                String originalText = text.toString();

                // Symbols and separators are stripped before parsing: "$12.34" becomes "1234".
                String currencyDigits = originalText.replaceAll("\\D", "");

                // A positive maxLength caps the digits: with 4, "123456" becomes "1234".
                if (maxLength > 0 && currencyDigits.length() > maxLength) {
                    currencyDigits = currencyDigits.substring(0, maxLength);
                }

                double parsed;

                try {
                    // No digits at all throws, and the catch clears the field.
                    parsed = Double.parseDouble(currencyDigits);
                } catch (NumberFormatException e) {
                    text.clear();
                    // The flag is reset before the early return; otherwise every later edit would
                    // skip formatting.
                    formatting = false;
                    return;
                }

                // Digits are entered as cents
                double cleanDouble = parsed / 100D;

                // 1234 gives 12.34 and shows "$12.34"; a value of zero, such as typing "0", clears
                // the field.
                if (0 < cleanDouble) {
                    String resultFormat = NumberFormat.getCurrencyInstance(Locale.US).format(cleanDouble);
                    text.replace(0, text.length(), resultFormat);
                } else {
                    text.clear();
                }

                formatting = false;
            }
        }
    }

    /**
     * Copies every edit of a text field into the item's textField value, so the model follows the
     * screen.
     */
    private class ListItemTextWatcher implements TextWatcher {

        private final ListItem listItem;

        ListItemTextWatcher(ListItem listItem) {
            this.listItem = listItem;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String string = editable.toString();
            // Runs after the formatting watcher and reads the same Editable, so it stores the
            // formatted text.
            listItem.input.textField.setValue(string);
        }
    }

    private Map createViewBuilderMap() {

        // Built once and reused, so every item shares one builder instance per type.
        if(viewBuilderMap == null) {
            viewBuilderMap = new HashMap();
            viewBuilderMap.put(ListItemViewBuilderType.Actions, new ActionsViewBuilder());
            viewBuilderMap.put(ListItemViewBuilderType.Lines, new LinesViewBuilder());
            viewBuilderMap.put(ListItemViewBuilderType.HtmlContent, new HtmlContentViewBuilder());
            viewBuilderMap.put(ListItemViewBuilderType.TextFieldInput, new TextFieldViewBuilder());
            viewBuilderMap.put(ListItemViewBuilderType.ClaimAmountByExpenseInput, new ClaimAmountViewBuilder(this));
            viewBuilderMap.put(ListItemViewBuilderType.AttributedLine, new AttributedLineViewBuilder());
            viewBuilderMap.put(ListItemViewBuilderType.CheckboxInput, new CheckboxViewBuilder());

            // The date-picker and chooser types both map to this one builder instance.
            IListItemViewBuilder builder = new SimpleInputViewBuilder();
            viewBuilderMap.put(ListItemViewBuilderType.DatePickerInput, builder);
            viewBuilderMap.put(ListItemViewBuilderType.ChooserInput, builder);
        }
        return viewBuilderMap;
    }

    /**
     * Draws a single text row from the item's HTML content after HtmlLinks converts its lists into
     * HTML.
     */
    private class HtmlContentViewBuilder implements IListItemViewBuilder {
        @Override
        public FrameLayout buildView(ListItem listItem, int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = inflater.inflate(itemLayoutResId, viewGroup, false);
            }

            ViewGroup mainLayout = convertView.findViewById(ResourceIds.g6);

            // Existing children are collected before clearing so the wrapping row can be reused.
            List<View> reusable = new ArrayList<>();

            for (int childIndex = 0; childIndex < mainLayout.getChildCount(); childIndex++) {
                reusable.add(mainLayout.getChildAt(childIndex));
            }

            mainLayout.removeAllViews();

            String unprocessed = listItem.htmlContent;
            String html = HtmlLinks.convertListToHtml(unprocessed);

            // Compact mode puts block elements on separate lines without blank lines between them.
            Spanned realHtml = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);

            View view = obtainRecycledView(reusable, true);
            TextView primaryTextView = view.findViewById(ResourceIds.ih);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            primaryTextView.setLayoutParams(layoutParams);

            primaryTextView.setText(realHtml);

            View secondaryTextView = view.findViewById(ResourceIds.jh);
            ImageView iconView = view.findViewById(ResourceIds.V4);
            ProgressBar progressView = view.findViewById(ResourceIds.c7);
            CheckBox checkBox = view.findViewById(ResourceIds.m3);

            // All trailing elements are hidden so the HTML text fills the row.
            secondaryTextView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);


            mainLayout.addView(view);

            return (FrameLayout)convertView;
        }
    }

    private void replaceItems(List items) {
        // clear and addAll both go through the overridden add path, so the new items get their
        // builders; the final call makes one more refresh.
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    private void handleItemClick(AdapterView parent, int position) {
        // Converts the ListView position into an adapter index, then runs the item's own click
        // behaviour.
        position = ListPositionUtil.toAdapterPosition(parent, position);
        ListItem item = ((ListItem) getItem(position));
        item.executeOnClickBehavior();
    }

    private int getCachedPosition() {
        return cachedPosition;
    }

    // Reuses a row whose ellipsize mode matches the wrap setting, or inflates a new one
    private View obtainRecycledView(List<View> reusable, boolean value) {
        // A wrapping line matches rows with no ellipsize, a non-wrapping line matches MARQUEE; a
        // matched row is removed from the pool so it is handed out once.
        TextUtils.TruncateAt truncateAt = value ? null : TextUtils.TruncateAt.MARQUEE;
        View view = null;
        for (int index = 0; index < reusable.size(); index++) {
            View candidate = reusable.get(index);
            TextView textView = candidate.findViewById(ResourceIds.ih);
            if (textView != null && textView.getEllipsize() == truncateAt) {
                view = candidate;
                reusable.remove(index);
                break;
            }
        }
        if (view == null) {
            // With no match, D2 is inflated for wrapping lines and C2 for the others, without a
            // parent.
            int resId = value ? ViewIds.D2 : ViewIds.C2;
            view = inflater.inflate(resId, null);
        }
        return view;
    }

    /**
     * Maps an image tag to a drawable; an unknown tag returns -1, which bindLine treats as no
     * icon.
     */
    private int iconResourceFor(String tag) {
        switch (tag) {
            case "CheckMark":
                return DrawableIds.k0;
            case "Pdf":
                return DrawableIds.g;
            case "Pay":
                return DrawableIds.q0;
            case "Phone":
                return DrawableIds.s0;
            case "Email":
                return DrawableIds.o0;
            case "Edit":
                return DrawableIds.n0;
            case "Delete":
                return DrawableIds.m0;
            case "Add":
                return DrawableIds.j0;
            case "Undo":
                return DrawableIds.u0;
            case "Help":
                return DrawableIds.p0;
            case "Warning":
                return DrawableIds.b;
            case "Chooser":
                return DrawableIds.l0;
            default:
                return -1;
        }
    }

    private LinkedHashMap<Integer, ListItem> buildPositionMap(AdapterView listView) {
        // Insertion order follows adapter order, so the first error found is also the topmost.
        LinkedHashMap<Integer, ListItem> map = new LinkedHashMap<>();
        int index = 0;
        while (index < getCount()) {
            ListItem schemeItem = (ListItem) getItem(index);
            // The walk stops at the first null item, so later items are left out of the map.
            if (schemeItem == null) {
                break;
            }
            int listPosition = ListPositionUtil.toListPosition(listView, index);
            map.put(listPosition, schemeItem);
            index++;
        }
        return map;
    }

    private List nonNullStrings(List<String> strings) {
        List<String> filtered = new ArrayList<>();
        // A null list yields an empty list, so joining it gives an empty string.
        if (strings != null) {
            for (String value : strings) {
                if (value != null) {
                    filtered.add(value);
                }
            }
        }
        return filtered;
    }

    private ViewKind classifyLine(Line line) {
        // Any image tag other than "Unknown" wins over a text value; "Loading" shows a progress
        // bar and every other tag an image.
        if (!"Unknown".equals(line.valueImageTag)) {
            if ("Loading".equals(line.valueImageTag)) {
                return ViewKind.ProgressBar;
            }
            return ViewKind.Image;
        }
        // A line with neither image nor value shows only its name.
        if (line.value != null) {
            return ViewKind.Text;
        }
        return ViewKind.None;
    }

    private View createValidationErrorView(ListItem item) {
        // Returns null unless the item asks for messages and has one; callers add the view only
        // when it is non-null.
        if (item.getShouldShowValidationErrorMessage() && item.getHasInputValidationErrorMessage()) {
            View view = inflater.inflate(ViewIds.J2, null);
            TextView textView = view.findViewById(ResourceIds.kh);
            textView.setText(item.getInputValidationErrorMessage());
            viewStyler.setErrorTextColor(textView);
            return view;
        }
        return null;
    }

    private void resolveNextPageLine(Line line) {
        // Changes the Line in place, so a matching line stays converted in the model after this
        // bind.
        if (line == null) {
            return;
        }
        String name = line.name;
        if (name == null) {
            return;
        }
        // Names are matched ignoring case.
        if (!(line.name.equalsIgnoreCase("Older Transactions")
                || line.name.equalsIgnoreCase("Older Expenses"))) {
            return;
        }
        int loadingTextResId = ResourceIds2.Q;
        // The loading text comes from string resource Q and is handed to ResourceHelper, which
        // converts the line.
        String loadingText = super.getContext().getString(loadingTextResId);
        ResourceHelper.convertToNextPageLoadingLine(line, loadingText);
    }

    private void bindLine(View view, Line line, FileSlot fileSlot, boolean clickable, String displayStyle) {
        // Runs before classification, so a converted line is classified in its new form.
        resolveNextPageLine(line);

        TextView primaryTextView = view.findViewById(ResourceIds.ih);
        TextView secondaryTextView = view.findViewById(ResourceIds.jh);
        ImageView iconView = view.findViewById(ResourceIds.V4);
        ProgressBar progressView = view.findViewById(ResourceIds.c7);
        CheckBox checkBox = view.findViewById(ResourceIds.m3);

        // Every trailing element is hidden first, so a recycled row shows only the one this line
        // needs.
        secondaryTextView.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        checkBox.setVisibility(View.GONE);

        ViewKind kind = classifyLine(line);
        int layoutAnchor;
        switch (kind) {
            case None:
                // With nothing trailing, the primary text is still anchored to the hidden
                // secondary view.
                layoutAnchor = ResourceIds.jh;
                break;
            case ProgressBar:
                progressView.setVisibility(View.VISIBLE);
                layoutAnchor = ResourceIds.c7;
                break;
            case Image:
                if ("PreviewImage".equals(line.valueImageTag)) {
                    // A "PreviewImage" line loads a file through Glide: ConfigLocator resolves it
                    // from the item's slot and a new slot, and any old tint is cleared.
                    ConfigLocator locator = ConfigLocator.getInstance(getContext());
                    FileSlot slot = FileSlotManager.createFileSlot();
                    File target = locator.resolveFile(fileSlot, slot);
                    String path = target.getPath();
                    Glide.with(iconView).load(path).into(iconView);
                    iconView.clearColorFilter();
                } else {
                    int iconResId = -1;
                    // A "Warning" display style shows the warning icon whatever the line's own tag
                    // says.
                    if ("Warning".equals(displayStyle)) {
                        iconResId = DrawableIds.b;
                    } else {
                        iconResId = iconResourceFor(line.valueImageTag);
                    }

                    // A tag with no drawable leaves the icon image as it was.
                    if (-1 != iconResId) {
                        iconView.setImageResource(iconResId);

                        // Warning icons get the icon tint and all other icons the normal image
                        // tint.
                        if("Warning".equals(line.valueImageTag) ||
                                "Warning".equals(displayStyle)){
                            viewStyler.setImageIconTint(iconView);
                        } else {
                            viewStyler.setImageTint(iconView);
                        }
                    }
                }
                iconView.setVisibility(View.VISIBLE);
                layoutAnchor = ResourceIds.V4;
                break;
            case Text:
                secondaryTextView.setVisibility(View.VISIBLE);
                secondaryTextView.setText(line.value);
                // The value starts with the tertiary colour; "Title" or "Emphasis" then overrides
                // it.
                viewStyler.setTertiaryTextColor(secondaryTextView);
                if ("Title".equals(line.style)) {
                    viewStyler.setSecondaryTextColor(secondaryTextView);
                }
                if ("Emphasis".equals(line.style)) {
                    viewStyler.setErrorTextColor(secondaryTextView);
                }
                layoutAnchor = ResourceIds.jh;
                break;
            default:
                layoutAnchor = ResourceIds.jh;
                break;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The primary text runs from the left edge up to the anchor chosen above.
        layoutParams.addRule(RelativeLayout.LEFT_OF, layoutAnchor);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        primaryTextView.setLayoutParams(layoutParams);

        primaryTextView.setText(line.name);
        // Colour precedence: tertiary first, then "Title" sets primary, and a clickable title
        // becomes the action colour; "Emphasis" sets the error colour instead.
        viewStyler.setTertiaryTextColor(primaryTextView);

        if ("Title".equals(line.style)) {
            viewStyler.setPrimaryTextColor(primaryTextView);
        }

        if ("Title".equals(line.style) && clickable) {
            viewStyler.setPrimaryActionTextColor(primaryTextView);
        } else if ("Emphasis".equals(line.style)) {
            viewStyler.setErrorTextColor(primaryTextView);
        }
    }

    /**
     * Draws each line into the container from recycled rows, using the item-level displayStyle
     * instead of the input's.
     */
    private void addItemLines(ListItem listItem, LinearLayout mainLayout, List<View> reusable) {
        List<Line> lines = listItem.lines;
        // A null line list adds nothing.
        if (lines == null) {
            return;
        }
        for (Line line : lines) {
            View view = obtainRecycledView(reusable, line.getLineWrap());
            bindLine(view, line, listItem.getFileSlot(), listItem.getIsClickable(), listItem.displayStyle);
            mainLayout.addView(view);
        }
    }

    /**
     * Shows text as the secondary value to the right of the primary text, with the icon only for a
     * "Warning" tag, and caps the primary width when there is text.
     */
    private void bindTextAndIcon(View view, String text, String imageTag) {
        TextView primaryTextView = view.findViewById(ResourceIds.ih);
        TextView secondaryTextView = view.findViewById(ResourceIds.jh);
        ImageView iconView = view.findViewById(ResourceIds.V4);
        ProgressBar progressView = view.findViewById(ResourceIds.c7);

        secondaryTextView.setText(text);
        viewStyler.setSecondaryTextColor(secondaryTextView);
        secondaryTextView.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams secondaryParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The value sits right of the primary text with a 10-pixel left margin, in raw pixels
        // rather than dp.
        secondaryParams.addRule(RelativeLayout.RIGHT_OF, ResourceIds.ih);
        secondaryParams.setMargins(10, 0, 0, 0);
        secondaryParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        if ("Warning".equals(imageTag)) {
            iconView.setVisibility(View.VISIBLE);
            // With the warning icon the value ends at the icon; otherwise it aligns to the right
            // edge.
            secondaryParams.addRule(RelativeLayout.LEFT_OF, ResourceIds.V4);
        } else {
            iconView.setVisibility(View.GONE);
            secondaryParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }
        secondaryTextView.setLayoutParams(secondaryParams);

        progressView.setVisibility(View.GONE);

        RelativeLayout.LayoutParams primaryParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        primaryParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        primaryParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        primaryTextView.setLayoutParams(primaryParams);

        // For non-empty text the primary text is limited to 150 dp: at density 2.0 that is 300
        // pixels.
        if (!text.isEmpty()) {
            float density = getContext().getResources().getDisplayMetrics().density;
            primaryTextView.setMaxWidth((int)(150 * density));
        }
    }
}
