/*
 * Binds an array of debit card DTOs to ListView rows through ArrayAdapter. The constructor gives
 * the same array to the superclass, which supplies the row count, and keeps its own reference,
 * which getView indexes by position. Each getView call inflates a new row and fills three fixed
 * labels from string resources. It fills three more fields from the DTO and gives every text view
 * the theme's primary text color through the shared ThemeColorizer.
 */
package app.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belsavik.mobilebenefits.webservice.datacontract.debitcard.DebitCardDto;

import app.auth3.ThemeColorizer;
import app.core.ResourceIds;
import app.core.ResourceIds2;
import app.core.ViewIds;

public class DebitCardAdapter extends ArrayAdapter<DebitCardDto> {
    /**
     * The array passed to this instance's constructor; getView reads this array.
     */
    private final DebitCardDto[] debitCards;
    private final Context context;
    private final ThemeColorizer styler;

    /**
     * @param context     the context to do UI work in
     * @param debitCards  the data to bind to View elements
     * @param styler   theme colorizer
     */
    public DebitCardAdapter(final Context context,
                            final DebitCardDto[] debitCards,
                            final ThemeColorizer styler) {
        // The row layout id also goes to the superclass, but getView inflates its own view and
        // does not rely on ArrayAdapter's default binding.
        super(context, ViewIds.debit_card_row, debitCards);
        this.debitCards = debitCards;
        this.context = context;
        this.styler = styler;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent with attachToRoot false resolves layout params against the list without
        // adding the row; the ListView attaches the returned view itself.
        final View view = inflater.inflate(ViewIds.debit_card_row, parent, false);

        final DebitCardDto data = debitCards[position];

        TextView header = view.findViewById(ResourceIds.debit_card_header);
        header.setText(context.getString(ResourceIds2.debit_card_header_text));
        styler.setPrimaryTextColor(header);

        TextView member = view.findViewById(ResourceIds.debit_card_member_label);
        member.setText(context.getString(ResourceIds2.debit_card_member_text));
        styler.setPrimaryTextColor(member);

        TextView status = view.findViewById(ResourceIds.debit_card_status_label);
        status.setText(context.getString(ResourceIds2.debit_card_status_text));
        styler.setPrimaryTextColor(status);

        TextView name = view.findViewById(ResourceIds.debit_card_holder_name);
        name.setText(data.cardholderName);
        styler.setPrimaryTextColor(name);

        TextView digits = view.findViewById(ResourceIds.debit_card_digits);
        final String value = data.cardNumber;
        // Keeps only the last four characters of cardNumber behind an "x": for "12345678",
        // substring(4) gives "5678" and the text "x5678". cardNumber must be non-null and at least
        // four characters long, or substring throws.
        digits.setText(String.format("x%s", value.substring(value.length() - 4)));
        styler.setPrimaryTextColor(digits);

        TextView type = view.findViewById(ResourceIds.debit_card_status);
        type.setText(data.cardStatus);
        styler.setPrimaryTextColor(type);

        return view;
    }
}
