/*
 * Shows the debit cards fetched from the service as a tappable list. onCreateView shows only a
 * loading message and starts getDebitCards, which waits for the post-login bundle, takes the debit
 * card URI from its config, runs the login protection check and then issues a GET whose result
 * comes back to onCallback, since the fragment is its ResultCallback. onCallback swaps the loading
 * message for the list or an empty message and may add an error dialog. A tap reads the card from
 * the adapter that onCallback built and opens the details screen with that card's id.
 */
package com.belsavik.mobilebenefits.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.auth3.ThemeColorizer;
import app.core.ResourceIds;
import app.core.StringIds;
import app.core.ScreenName;
import app.core.ViewIds;
import app.navigation.AnalyticsIdentifiers;
import app.network.WelrorelProtectionHelper;
import app.postlogin.PostLoginBundle;
import app.postlogin.StartupBundleListener;
import app.rows.DebitCardAdapter;
import app.webrequest.ResultCallback;
import app.webrequest.ServiceResponse;
import app.webrequest.WebRequestTask;

import com.belsavik.mobilebenefits.activity.BaseActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.dialog.InfoDialogFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult;
import com.belsavik.mobilebenefits.webservice.datacontract.debitcard.DebitCardCollectionDto;
import com.belsavik.mobilebenefits.webservice.datacontract.debitcard.DebitCardDto;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class DebitCardsFragment extends Hilt_DebitCardsFragment implements ResultCallback {
    /**
     * Key of the card id in the extras map passed to the details screen; the receiving screen has
     * to read the same key.
     */
    public static final String DEBIT_CARD_ID = "debit_card_id";
    /**
     * Stays null until a response with at least one card arrives, and onDebitCardClick ignores
     * taps until then.
     */
    private DebitCardAdapter _adapter;
    @Inject
    protected ThemeColorizer colorManager;
    private TextView loadingText;
    private TextView noCardsText;
    private ListView cardsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ViewIds.fragment_debit_cards, container, false);
        this.cardsList = rootView.findViewById(ResourceIds.debit_cards_list);
        this.loadingText = rootView.findViewById(ResourceIds.debit_cards_loading_text);
        this.noCardsText = rootView.findViewById(ResourceIds.debit_cards_empty_text);

        // Only the loading message is visible until onCallback picks the list or the empty
        // message.
        this.cardsList.setVisibility(View.GONE);
        this.noCardsText.setVisibility(View.GONE);
        this.loadingText.setVisibility(View.VISIBLE);

        colorManager.setPrimaryTextColor(loadingText);
        colorManager.setPrimaryTextColor(noCardsText);

        cardsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onDebitCardClick(position);
            }
        });

        getDebitCards();
        return rootView;
    }

    @Override
    public void onCallback(ServiceResponse result) {
        // The payload is cast to DebitCardCollectionDto; null data, a null list and an empty list
        // all end in the empty state, while a list of, say, two cards builds the adapter with two
        // rows.
        if(result.data != null && ((DebitCardCollectionDto)result.data).debitCards != null && ((DebitCardCollectionDto)result.data).debitCards.size() > 0) {
            updateDisplayDebitCards(((DebitCardCollectionDto)result.data).debitCards);
        } else {
            updateDisplayNoDebitCards();
        }

        // Checked apart from the data branch, so the error dialog can open over either the list or
        // the empty message.
        if (result.hasLoginFailure())
            displayErrorDialog(result.loginResult);
    }

    private void getDebitCards() {
        // Without a context the bundle can't be loaded; returning here leaves the loading message
        // showing.
        if (getContext() == null) {
            return;
        }

        // Inside the anonymous listener, this would be the listener, so the fragment is captured
        // here to serve as analytics source and result callback.
        final DebitCardsFragment _this = this;
        PostLoginBundle.loadBundle(getContext(), new StartupBundleListener() {
            @Override
            public void onPostLoginStartupBundleReady(PostLoginBundle startupBundle) {
                Uri debitCardsUri = startupBundle.getConfig().getDebitCardUri();

                // With no URI configured no request is made and the loading message stays.
                if (debitCardsUri == null) {
                    return;
                }
                final String fetchDebitCardsUri = debitCardsUri.toString();
                // The callback hands over a cancel handle, a token and a login-failed flag; the
                // first two go with the request.
                WelrorelProtectionHelper.checkLoginProtection(getContext(), AnalyticsIdentifiers.forFragment(_this), fetchDebitCardsUri, (cancel, welrorelToken, loginFailed) -> {
                    // A failed protection check shows the generic login error and sends no
                    // request.
                    if (loginFailed) {
                        displayErrorDialog(ConsumerLoginResult.getConsumerLoginResultGenericError());
                    } else {
                        WebRequestTask.get(fetchDebitCardsUri, DebitCardCollectionDto.class, false, _this, welrorelToken, cancel);
                    }
                });
            }
        });
    }

    private void onDebitCardClick(int position) {
        if (_adapter != null) {
            // The item is cast to DebitCardDto, matching the array given to the adapter in
            // updateDisplayDebitCards.
            DebitCardDto debitCardDto = (DebitCardDto) _adapter.getItem(position);
            HashMap<String, Object> bundle = new HashMap<>();
            bundle.put(DEBIT_CARD_ID, debitCardDto.cardId);
            ((ScreenActivity) getActivity()).openScreenWithExtras(null, getString(StringIds.debit_card_details_title), ScreenName.DebitCardDetails, bundle);
        }
    }

    private void updateDisplayDebitCards(List<DebitCardDto> debitCardDtos) {
        DebitCardDto[] displayViews = debitCardDtos.toArray(new DebitCardDto[debitCardDtos.size()]);
        // Each successful response replaces the previous adapter, and onDebitCardClick reads from
        // the newest one.
        _adapter = new DebitCardAdapter(getActivity(), displayViews, colorManager);
        this.loadingText.setVisibility(View.GONE);
        this.noCardsText.setVisibility(View.GONE);
        this.cardsList.setVisibility(View.VISIBLE);
        this.cardsList.setAdapter(_adapter);
    }

    private void updateDisplayNoDebitCards(){
        this.loadingText.setVisibility(View.GONE);
        this.cardsList.setVisibility(View.GONE);
        this.noCardsText.setVisibility(View.VISIBLE);
    }

    private void displayErrorDialog(ConsumerLoginResult loginResult)
    {
        // Used both for a login failure in the response and for a failed protection check before
        // the request.
        InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
        infoDialogFragment.showLoginResult(loginResult);
        ((BaseActivity) getActivity()).showDialogFragment(infoDialogFragment);
    }
}
