/*
 * Builds the home screen: four cards (accounts, quick links, tasks, charts), each a RecyclerView
 * with its own row adapter, are filled from list items that ResourceQuery finds in a Screen by
 * key. bindScreen(Screen) stores the screen and, once the view exists, runs the setup steps in a
 * fixed order, then hands the screen to the superclass. Quick-link rows are appended only after
 * PostLoginBundle reports it is ready, so their order follows the call order in setupQuickLinks.
 * Row clicks go to HomeActivity (openListItem, openScreen, showDialogFragment), or to an info or
 * confirm dialog when an item carries a message. The add-to-wallet area follows dalviRixManager's
 * state, and the header and footer views get their resources from fdicProvider through callbacks.
 */
package com.belsavik.mobilebenefits.fragment;

import app.provisioning.DalviRix;

import dalvirix.DalviRixHelper;

import app.ui.ext.ButtonHelper;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.auth3.SettingsManager;
import app.auth3.StartupBundleHolder;

import app.network.AccessibilityUtils;

import app.postlogin.PostLoginBundle;
import app.postlogin.StartupBundleListener;

import app.branding.HeaderBrandingLogo;

import app.core.DrawableIds;
import app.core.PendingAction;
import app.core.ResourceIds;
import app.core.ResourceIds2;
import app.core.ScreenName;
import app.core.ViewIds;

import app.rows.ImageListAdapter;
import app.rows.ImageListAdapter2;
import app.rows.SimpleRowAdapter;
import app.rows.TitledRowAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.belsavik.core.webservice.datacontract.productinstance.FeatureFlagBundle;
import com.belsavik.mobilebenefits.MobileBenefits;
import com.belsavik.mobilebenefits.activity.BaseActivity;
import com.belsavik.mobilebenefits.activity.HomeActivity;
import com.belsavik.mobilebenefits.dialog.InfoDialogFragment;
import com.belsavik.mobilebenefits.dialog.PostToUriWithConfirmDialogFragment;
import com.belsavik.mobilebenefits.view.ScreenFooterView;
import com.belsavik.mobilebenefits.view.ScreenHeaderView;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Line;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItemMessage;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import headerfooter.HeaderFooterProvider;

import java.util.List;

import javax.inject.Inject;

public class HomeFragment extends Hilt_HomeFragment {
    /**
     * Holds one row per account, or a single text row taken from the NoAccounts item;
     * setupAccounts fills it.
     */
    private TitledRowAdapter mAccountAdapter;
    /**
     * Shared by every quick-link setup method. Rows are appended inside the PostLoginBundle
     * callback, so they appear after the other cards are bound.
     */
    private ImageListAdapter mQuickLinksAdapter;
    /**
     * Chart rows built by setupCharts, each with an icon chosen from the chart type.
     */
    private ImageListAdapter2 mChartsAdapter;
    /**
     * Holds message-center rows, or the single placeholder row when the screen has no messages.
     */
    private SimpleRowAdapter mTaskAdapter;
    /**
     * Kept as a field because setupCharts sets its text from the chart list title after the view
     * is built.
     */
    private TextView mChartsTitle;
    /**
     * Kept as a field so setupCharts can hide the whole card when there is nothing to show or the
     * setting forbids it.
     */
    private MaterialCardView mChartsCardView;
    @Inject
    protected SettingsManager settingsManager;
    @Inject
    protected StartupBundleHolder bundleManager;
    @Inject
    protected HeaderFooterProvider fdicProvider;

    @Inject
    DalviRix dalviRixManager;


    @Override
    public ListView getListView() {
        return null;
    }

    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> screenLists) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ViewIds.homeLayout, container, false);

        colorManager.setCardHeaderColors(view.findViewById(ResourceIds.accountsTitle));
        colorManager.setCardColor(view.findViewById(ResourceIds.accountsCard));
        // The adapter gets the same colorManager so its rows are styled like the card around them.
        mAccountAdapter = new TitledRowAdapter(colorManager);
        LinearLayoutManager accountLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerView accountsListView = view.findViewById(ResourceIds.accountsList);
        // The divider is vertical to match the LinearLayoutManager, which lays rows out top to
        // bottom by default.
        accountsListView.addItemDecoration(
            new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL)
        );
        accountsListView.setLayoutManager(accountLayoutManager);
        accountsListView.setAdapter(mAccountAdapter);

        colorManager.setCardHeaderColors(view.findViewById(ResourceIds.quickLinksTitle));
        colorManager.setCardColor(view.findViewById(ResourceIds.quickLinksCard));
        mQuickLinksAdapter = new ImageListAdapter(colorManager);
        LinearLayoutManager quickLinksLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerView quickLinksListView = view.findViewById(ResourceIds.quickLinksList);
        quickLinksListView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        quickLinksListView.setLayoutManager(quickLinksLayoutManager);
        quickLinksListView.setAdapter(mQuickLinksAdapter);

        colorManager.setCardHeaderColors(view.findViewById(ResourceIds.tasksTitle));
        colorManager.setCardColor(view.findViewById(ResourceIds.tasksCard));
        mTaskAdapter = new SimpleRowAdapter(colorManager);
        LinearLayoutManager tasksLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerView tasksListView = view.findViewById(ResourceIds.tasksList);
        tasksListView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        tasksListView.setLayoutManager(tasksLayoutManager);
        tasksListView.setAdapter(mTaskAdapter);

        // These two views are saved in fields rather than locals because setupCharts reaches them
        // later.
        mChartsCardView = view.findViewById(ResourceIds.chartsCard);
        mChartsTitle = view.findViewById(ResourceIds.chartsTitle);
        colorManager.setCardHeaderColors(mChartsTitle);
        colorManager.setCardColor(mChartsCardView);
        mChartsAdapter = new ImageListAdapter2(colorManager);
        LinearLayoutManager chartsLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerView chartsListView = view.findViewById(ResourceIds.chartsList);
        chartsListView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        chartsListView.setLayoutManager(chartsLayoutManager);
        chartsListView.setAdapter(mChartsAdapter);



        View headerLogoView = view.findViewById(ResourceIds.headerLogo);
        // The description joins two setting values with a space, so a screen reader speaks the
        // adjective and then the noun for the logo.
        headerLogoView.setContentDescription(AccessibilityUtils.joinWithSpace(
                settingsManager.getSetting("LogoContentDescriptionAdjective"),
                settingsManager.getSetting("LogoContentDescriptionNoun")));
        // Called after the description is set, so whatever this helper triggers already carries
        // the joined text.
        AccessibilityUtils.sendFocusEventOnDraw(headerLogoView);


        // Runs only after every adapter is created; the setup methods it leads to append rows to
        // them.
        bindScreen();

        ButtonHelper.setupButtons(view);

        // Comes after inflation because the state callback looks up the wallet views through the
        // view field.
        enableDalviRixIfAvailable();
        setupFdic(view);


        return view;
    }

    private void enableDalviRixIfAvailable() {
        // The callback ignores its state argument and asks isEnabled() directly. When enabled, the
        // container is shown and the button wired to handleAddToWalletClicked; otherwise the
        // container is removed from layout with GONE.
        dalviRixManager.dispatchState(state -> {
            if (dalviRixManager.isEnabled()) {
                view.findViewById(ResourceIds.addToWalletContainer).setVisibility(View.VISIBLE);
                view.findViewById(ResourceIds.addToWalletButton).setOnClickListener(
                        v -> handleAddToWalletClicked()
                );
            } else {
                view.findViewById(ResourceIds.addToWalletContainer).setVisibility(View.GONE);
            }
        });
    }

    public void handleAddToWalletClicked() {
        // Starts provisioning through HomeActivity.onLinkAction. The callback swaps the button and
        // progress indicator while the user is authenticated, and on success hides the whole
        // wallet area and shows a confirmation. On failure no view changes, so the button stays in
        // the state onAuthenticatingUser last set.
        HomeActivity activity = (HomeActivity)requireActivity();
        activity.onLinkAction(new DalviRixHelper.ProvisioningCallback() {
            @Override
            public void onAuthenticatingUser(boolean inProgress) {
                // For inProgress true the progress indicator shows and the button is GONE; for
                // false the two swap back.
                view.findViewById(ResourceIds.provisioningProgress).setVisibility(inProgress ? View.VISIBLE : View.GONE);
                view.findViewById(ResourceIds.addToWalletButton).setVisibility(inProgress ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onProvisioningCard(boolean provisioningSuccessful) {
                if (provisioningSuccessful) {
                    view.findViewById(ResourceIds.addToWalletContainer).setVisibility(View.GONE);

                    // LENGTH_INDEFINITE keeps the message up until the user taps OK or the delayed
                    // dismiss below runs.
                    Snackbar snackbar = Snackbar.make(view, ResourceIds2.cardAddedMessage, Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(android.R.string.ok, v -> snackbar.dismiss());
                    snackbar.show();
                    // Dismisses the snackbar after 10000 ms, that is 10 seconds, if the user has
                    // not tapped OK first.
                    view.postDelayed(() -> {
                        snackbar.dismiss();
                    }, 10000);
                }
            }
        });
    }

    private boolean hasCameraDevice() {
        // Returns true only when there is a context, a CameraManager and at least one camera id.
        // Any Throwable from the id lookup is printed and the method returns false.
        // setupScanExpenseQuickLink uses it to leave out the scan link on devices without a
        // camera.
        Context context = getContext();
        if (context != null) {
            CameraManager camManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (camManager != null) {
                try {
                    String[] cameras = camManager.getCameraIdList();
                    return cameras.length > 0;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    public void bindScreen(Screen screen) {
        // A null screen is ignored and leaves the stored screen unchanged. The screen is stored
        // before the view check, so one delivered before onCreateView is kept even though no setup
        // runs yet. The superclass is called last, after all cards are filled.
        if (screen == null) return;
        this.screen = screen;
        if (view == null) return;

        setupAccounts(screen);
        setupSmartScan(screen);
        setupQuickLinks(screen);
        setupTasks(screen);
        setupCharts(screen);
        setupHeaderLogo();

        super.bindScreen(screen);
    }

    private void setupHeaderLogo() {
        // Loads the branding with the application context, so the load is not tied to this
        // fragment's context.
        ImageView headerLogoView = view.findViewById(ResourceIds.headerLogo);
        HeaderBrandingLogo.INSTANCE.loadBrandingOnStartup(MobileBenefits.getAppContext(), headerLogoView);
    }

    private void setupQuickLinks(Screen screen) {
        // The bundle passed to the listener is not read; the callback only sets the timing. The
        // screen used is the parameter captured here, not the screen field. The calls below fix
        // the quick-link order: reimburse, send payment, contribute, investments, scan, dashboard,
        // receipt organizer, custom button, then outbound SSO.
        PostLoginBundle.loadBundle(getContext(), new StartupBundleListener() {
            @Override
            public void onPostLoginStartupBundleReady(PostLoginBundle bundle) {
                // Goes through the static forward helpers, passing HomeFragment.this explicitly
                // from inside the anonymous listener.
                forwardReimburseMyselfQuickLink(HomeFragment.this, screen);
                forwardSendPaymentQuickLink(HomeFragment.this, screen);
                forwardContributeToHsaQuickLink(HomeFragment.this, screen);
                forwardHsaInvestmentsQuickLink(HomeFragment.this, screen);
                forwardScanExpenseQuickLink(HomeFragment.this, screen);
                forwardDashboardQuickLink(HomeFragment.this, screen);
                forwardReceiptOrganizerQuickLink(HomeFragment.this, screen);
                forwardCustomIWantToButtonQuickLink(HomeFragment.this, screen);
                forwardOutboundSsoQuickLink(HomeFragment.this, screen);
            }
        });
    }

    private void setupSmartScan(Screen screen) {
        MaterialCardView smartScanCard = view.findViewById(ResourceIds.smartScanCard);
        ListItem smartScanItem = ResourceQuery.getFirstListItem("SmartScanEobExpenseCategories", screen);
        if (smartScanItem != null) {
            colorManager.setCardColor(smartScanCard);
            TextView smartScanTitle = view.findViewById(ResourceIds.smartScanTitle);
            smartScanTitle.setText(ResourceQuery.getFirstLineName(smartScanItem));
            colorManager.setPrimaryTextColor(smartScanTitle);
            TextView smartScanSubtitle = view.findViewById(ResourceIds.smartScanSubtitle);
            smartScanSubtitle.setText(smartScanItem.lines.get(1).name);
            colorManager.setPrimaryTextColor(smartScanSubtitle);
            final View.OnClickListener smartScanBrowserListener;
            // With a message, the click shows that message in an info dialog instead of opening
            // the item's URI.
            if (smartScanItem.listItemMessage != null) {
                // The dialog is built once, when the screen is bound, and the same instance is
                // shown on every click.
                InfoDialogFragment smartScanTakesYouOffSiteDialog = new InfoDialogFragment();
                smartScanTakesYouOffSiteDialog.showTitledMessage(smartScanItem.listItemMessage.title, smartScanItem.listItemMessage.text);
                // The activity is resolved now and captured, unlike the other branch, which
                // resolves it at click time.
                HomeActivity smartScanActivity = (HomeActivity) requireActivity();
                smartScanBrowserListener = v -> smartScanActivity.showDialogFragment(smartScanTakesYouOffSiteDialog);
            } else {
                smartScanBrowserListener = v -> {
                    BaseActivity baseActivity = (BaseActivity) requireActivity();
                    // Parses the item's uri and opens it as a Generic screen, with the item's
                    // screenTitle as its title.
                    baseActivity.openScreen(Uri.parse(smartScanItem.uri), smartScanItem.screenTitle, ScreenName.Generic);
                };
            }
            MaterialButton smartScanButton = view.findViewById(ResourceIds.smartScanButton);
            smartScanButton.setText(smartScanItem.lines.get(2).name);
            colorManager.styleRaisedButton(smartScanButton);
            smartScanButton.setOnClickListener(smartScanBrowserListener);
            smartScanCard.setOnClickListener(smartScanBrowserListener);
        } else {
            smartScanCard.setVisibility(View.GONE);
        }
    }


    /**
     * The forward helpers are static package-level methods that each call one private setup method
     * on the given fragment; setupQuickLinks calls them from its callback.
     */
    static void forwardContributeToHsaQuickLink(HomeFragment frag, Screen screen) {
        frag.setupContributeToHsaQuickLink(screen);
    }

    static void forwardCustomIWantToButtonQuickLink(HomeFragment frag, Screen screen) {
        frag.setupCustomIWantToButtonQuickLink(screen);
    }

    static void forwardDashboardQuickLink(HomeFragment frag, Screen screen) {
        frag.setupDashboardQuickLink(screen);
    }

    static void forwardHsaInvestmentsQuickLink(HomeFragment frag, Screen screen) {
        frag.setupHsaInvestmentsQuickLink(screen);
    }

    static void forwardOutboundSsoQuickLink(HomeFragment frag, Screen screen) {
        frag.setupOutboundSsoQuickLink(screen);
    }

    static void forwardReceiptOrganizerQuickLink(HomeFragment frag, Screen screen) {
        frag.setupReceiptOrganizerQuickLink(screen);
    }

    static void forwardReimburseMyselfQuickLink(HomeFragment frag, Screen screen) {
        frag.setupReimburseMyselfQuickLink(screen);
    }

    static void forwardScanExpenseQuickLink(HomeFragment frag, Screen screen) {
        frag.setupScanExpenseQuickLink(screen);
    }

    static void forwardSendPaymentQuickLink(HomeFragment frag, Screen screen) {
        frag.setupSendPaymentQuickLink(screen);
    }

    private void setupTasks(Screen screen) {
        // The placeholder item wins: if NoMessageCenterMessagesItem exists, only its first line is
        // shown and the message list is not read. A missing message list leaves the card empty.
        ListItem noMessageCenterMessagesItem = ResourceQuery.getFirstListItem("NoMessageCenterMessagesItem", screen);
        if (noMessageCenterMessagesItem != null) {
            String message = noMessageCenterMessagesItem.lines.get(0).name;
            mTaskAdapter.addItem(new SimpleRowAdapter.TextRow(message));
        } else {
            ScreenList messages = ResourceQuery.getFirstList("MessageCenterMessageList", screen);
            if (messages != null) {
                for (ListItem listItem : messages.listItems) {
                    String title;
                    String subtitle;
                    // With exactly two lines, the first is the title and the second the subtitle.
                    // With any other count, the title is null and only the first line shows. For
                    // example, lines "Claim" and "Needs receipt" give that title and subtitle,
                    // while just "Needs receipt" gives a row with no title.
                    if (listItem.lines.size() == 2) {
                        title = listItem.lines.get(0).name;
                        subtitle = listItem.lines.get(1).name;
                    } else {
                        title = null;
                        subtitle = listItem.lines.get(0).name;
                    }
                    mTaskAdapter.addItem(
                        new SimpleRowAdapter.TextRow(title, subtitle, v -> {
                            HomeActivity baseActivity = (HomeActivity) getActivity();
                            baseActivity.openListItem(listItem);
                        })
                    );
                }
            }
        }
    }

    private void setupAccounts(Screen screen) {
        // Each account row uses the first line's name and value. A null or empty account list
        // falls back to a single text row from the NoAccounts item, and the card stays empty if
        // that item is missing too.
        List<ListItem> accounts = ResourceQuery.getListItems("Account", screen);
        if (accounts != null && !accounts.isEmpty()) {
            for (ListItem listItem : accounts) {
                Line line = listItem.lines.get(0);
                // The subtitle is used only when there are exactly two lines and the second is
                // non-null. An account with three lines therefore gets an empty subtitle even
                // though a second line exists.
                String subtitle = (listItem.lines.size() == 2 && listItem.lines.get(1) != null) ? listItem.lines.get(1).name : "";
                View.OnClickListener listener = v -> {
                        HomeActivity baseActivity = (HomeActivity) getActivity();
                        baseActivity.openListItem(listItem);
                    };
                mAccountAdapter.addItem(
                    new TitledRowAdapter.TitledRow(line.name, line.value, subtitle, listener)
                );
            }
        } else {
            ListItem noAccounts = ResourceQuery.getFirstListItem("NoAccounts", screen);
            if (noAccounts != null) {
                Line line = noAccounts.lines.get(0);
                mAccountAdapter.addItem(
                    new TitledRowAdapter.TitledRow(line.name)
                );
            }
        }
    }

    private void setupReimburseMyselfQuickLink(Screen screen) {
        // Adds the row only when the ReimburseMyself item exists. Its content description is the
        // title plus the ButtonContentDescriptionNoun setting. A click goes through
        // onPaymentTypeButtonClick, so an attached message is shown before any navigation.
        ListItem reimburseMyselfItem = ResourceQuery.getFirstListItem("ReimburseMyself", screen);
        if (reimburseMyselfItem == null) return;

        String title = ResourceQuery.getFirstLineName(reimburseMyselfItem);
        mQuickLinksAdapter.addItem(
            new ImageListAdapter.ImageRow(
                DrawableIds.reimburseMyselfIcon,
                AccessibilityUtils.joinWithSpace(
                        title,
                        settingsManager.getSetting("ButtonContentDescriptionNoun")
                ),
                title,
                v -> onPaymentTypeButtonClick(reimburseMyselfItem)
            )
        );
    }

    private void setupSendPaymentQuickLink(Screen screen) {
        // Same row shape as the reimburse link, keyed on SendPayment and using its own icon.
        ListItem sendPaymentTypeItem = ResourceQuery.getFirstListItem("SendPayment", screen);
        if (sendPaymentTypeItem == null) return;

        String title = ResourceQuery.getFirstLineName(sendPaymentTypeItem);
        mQuickLinksAdapter.addItem(
            new ImageListAdapter.ImageRow(
                DrawableIds.sendPaymentIcon,
                AccessibilityUtils.joinWithSpace(
                        title,
                        settingsManager.getSetting("ButtonContentDescriptionNoun")
                ),
                title,
                v -> onPaymentTypeButtonClick(sendPaymentTypeItem)
            )
        );
    }

    private void setupContributeToHsaQuickLink(Screen screen) {
        // Same row shape as the reimburse link, keyed on ContributeToHsa and using its own icon.
        ListItem contributeToHsaItem = ResourceQuery.getFirstListItem("ContributeToHsa", screen);
        if (contributeToHsaItem == null) return;

        String title = ResourceQuery.getFirstLineName(contributeToHsaItem);
        mQuickLinksAdapter.addItem(
            new ImageListAdapter.ImageRow(
                DrawableIds.contributeToHsaIcon,
                AccessibilityUtils.joinWithSpace(
                        title,
                        settingsManager.getSetting("ButtonContentDescriptionNoun")
                ),
                title,
                v -> onPaymentTypeButtonClick(contributeToHsaItem)
            )
        );
    }

    private void setupHsaInvestmentsQuickLink(Screen screen) {
        // HsaInvestmentUrl must be present for any row. If InvestmentsDashboardUrl is also
        // present, the row opens that item's first-line value as a URI on the InvestmentsDashboard
        // screen. Otherwise it opens the HsaInvestments screen with no URI. Both use the same
        // icon.
        ListItem hsaInvestmentUrlItem = ResourceQuery.getFirstListItem("HsaInvestmentUrl", screen);
        if (hsaInvestmentUrlItem == null) return;

        ListItem investmentsDashboardUrlItem = ResourceQuery.getFirstListItem("InvestmentsDashboardUrl", screen);
        if (investmentsDashboardUrlItem != null) {
            // The URI and title are read once, when the screen is bound, not at click time.
            final Uri uri = Uri.parse(ResourceQuery.getFirstLineValue(investmentsDashboardUrlItem));
            final String title = ResourceQuery.getFirstLineName(investmentsDashboardUrlItem);
            mQuickLinksAdapter.addItem(
                new ImageListAdapter.ImageRow(
                    DrawableIds.hsaInvestmentsIcon,
                    AccessibilityUtils.joinWithSpace(
                            title,
                            settingsManager.getSetting("ButtonContentDescriptionNoun")
                    ),
                    title,
                    v -> {
                        // A click while the fragment is detached gives a null activity and does
                        // nothing.
                        BaseActivity baseActivity = (HomeActivity) getActivity();
                        if (baseActivity != null) {
                            baseActivity.openScreen(uri, title, ScreenName.InvestmentsDashboard);
                        }
                    }
                )
            );
        } else {
            final String title = ResourceQuery.getFirstLineName(hsaInvestmentUrlItem);
            mQuickLinksAdapter.addItem(
                    new ImageListAdapter.ImageRow(
                            DrawableIds.hsaInvestmentsIcon,
                            AccessibilityUtils.joinWithSpace(
                                    title,
                                    settingsManager.getSetting("ButtonContentDescriptionNoun")
                            ),
                            title,
                            v -> {
                                BaseActivity baseActivity = (HomeActivity) getActivity();
                                if (baseActivity != null) {
                                    // Passes a null URI, so only the title and
                                    // ScreenName.HsaInvestments reach openScreen. The title is
                                    // read again from the item at click time.
                                    baseActivity.openScreen(null, ResourceQuery.getFirstLineName(hsaInvestmentUrlItem), ScreenName.HsaInvestments);
                                }
                            }
                    )
            );
        }
    }

    private void setupReceiptOrganizerQuickLink(Screen screen) {
        // Unlike the other links, the title comes from the item's screenTitle rather than its
        // first line. A click opens the item's getUri() on the ReceiptOrganizer screen.
        ListItem receiptOrganizerItem = ResourceQuery.getFirstListItem("ReceiptOrganizerItem", screen);
        if (receiptOrganizerItem == null) return;

        String title = receiptOrganizerItem.screenTitle;
        mQuickLinksAdapter.addItem(
            new ImageListAdapter.ImageRow(
                    DrawableIds.receiptOrganizerIcon,
                    AccessibilityUtils.joinWithSpace(
                            title,
                            settingsManager.getSetting("ButtonContentDescriptionNoun")
                    ), title,
                    v -> {
                        HomeActivity baseActivity = (HomeActivity) getActivity();
                        baseActivity.openScreen(receiptOrganizerItem.getUri(), receiptOrganizerItem.screenTitle, ScreenName.ReceiptOrganizer);
                    }
            )
        );
    }

    private void setupCustomIWantToButtonQuickLink(Screen screen) {
        // The icon comes from the first line's image tag through getImageResourceId. A click goes
        // to openListItem2 rather than openListItem.
        ListItem customButtonQuickLink = ResourceQuery.getFirstListItem("CustomIWantToButton", screen);
        if (customButtonQuickLink == null) return;

        String quickLinkDescription = ResourceQuery.getFirstLineName(customButtonQuickLink);
        int quickLinksIconId = getImageResourceId(customButtonQuickLink);
        mQuickLinksAdapter.addItem(
            new ImageListAdapter.ImageRow(
                    quickLinksIconId,
                    AccessibilityUtils.joinWithSpace(
                            quickLinkDescription,
                            settingsManager.getSetting("ButtonContentDescriptionNoun")
                    ),
                    quickLinkDescription,
                    v -> {
                        HomeActivity activity = (HomeActivity) getActivity();
                        activity.openListItem2(customButtonQuickLink);
                    }
            )
        );
    }

    private void setupDashboardQuickLink(Screen screen) {
        // Uses a fixed dashboard icon, and a click opens the Dashboard item through openListItem.
        ListItem dashboardQuickLink = ResourceQuery.getFirstListItem("Dashboard", screen);
        if (dashboardQuickLink == null) return;

        String dashboardQuickLinkDescription = ResourceQuery.getFirstLineName(dashboardQuickLink);
        mQuickLinksAdapter.addItem(
            new ImageListAdapter.ImageRow(
                DrawableIds.dashboardIcon,
                AccessibilityUtils.joinWithSpace(
                        dashboardQuickLinkDescription,
                        settingsManager.getSetting("ButtonContentDescriptionNoun")
                ),
                dashboardQuickLinkDescription,
                v -> {
                    HomeActivity activity = (HomeActivity) getActivity();
                    activity.openListItem(dashboardQuickLink);
                }
            )
        );
    }

    private int getImageResourceId(ListItem listItem) {
        // Maps the first line's valueImageTag "1" to "4" to the matching tag icon; any other
        // string returns the default chart image. For example, "3" gives iconTag3 and "5" gives
        // defaultChartImage.
        int defaultChartImage = DrawableIds.defaultChartImage;
        String imageTag = listItem.lines.get(0).valueImageTag;
        int resourceId;
        switch (imageTag) {
            case "1":
                resourceId = DrawableIds.iconTag1;
                break;

            case "2":
                resourceId = DrawableIds.iconTag2;
                break;

            case "3":
                resourceId = DrawableIds.iconTag3;
                break;

            case "4":
                resourceId = DrawableIds.iconTag4;
                break;

            default:
                return defaultChartImage;
        }
        return resourceId;
    }

    private void setupOutboundSsoQuickLink(Screen screen) {
        // Adds nothing unless the feature-flag bundle exists and enables outbound SSO. Each
        // non-null OutboundSsoIWantToButton item gets its own row, with an icon chosen by its
        // image tag.
        FeatureFlagBundle bundle = bundleManager.getFeatureFlagBundle();
        if (bundle == null || !bundle.outboundSsoFeatureEnabled) return;

        List<ListItem> outboundSsoItems = ResourceQuery.getListItems("OutboundSsoIWantToButton", screen);
        for (ListItem listItem : outboundSsoItems) {
            if (listItem == null) continue;
            String description = ResourceQuery.getFirstLineName(listItem);
            int resourceId = getImageResourceId(listItem);
            mQuickLinksAdapter.addItem(
                    new ImageListAdapter.ImageRow(
                            resourceId,
                            AccessibilityUtils.joinWithSpace(
                                    description,
                                    settingsManager.getSetting("ButtonContentDescriptionNoun")
                            ),
                            description,
                            v -> onOutboundSsoButtonClick(listItem)
                    )
            );
        }
    }

    private void setupScanExpenseQuickLink(Screen screen) {
        // Needs the ScanAnEligibleExpense list, its item, and a camera. The camera check comes
        // last, so it runs only when both lookups succeeded. The list title is the label, or an
        // empty string when the title is null.
        ScreenList scanExpenseScreenList = ResourceQuery.getFirstList("ScanAnEligibleExpense", screen);
        ListItem scanExpenseItem = ResourceQuery.getFirstListItem("ScanAnEligibleExpenseItem", screen);
        if (scanExpenseScreenList == null || scanExpenseItem == null || !hasCameraDevice()) return;

        String description = scanExpenseScreenList.title != null ? scanExpenseScreenList.title : "";
        mQuickLinksAdapter.addItem(
            new ImageListAdapter.ImageRow(
                DrawableIds.scanExpenseIcon,
                AccessibilityUtils.joinWithSpace(
                        description,
                        settingsManager.getSetting("ButtonContentDescriptionNoun")
                ),
                description,
                v -> onScanExpense(scanExpenseItem)
            )
        );
    }

    private void setupFdic(View view) {
        // Requests resources only when both views exist in the layout. A null header result leaves
        // the header unchanged, while the footer result is passed on as received. Both callbacks
        // return null because their callback type expects a return value.
        ScreenHeaderView fdicHeaderView = view.findViewById(ResourceIds.fdicHeader);
        ScreenFooterView fdicFooterView = view.findViewById(ResourceIds.fdicFooter);
        if (fdicHeaderView != null && fdicFooterView != null) {
            fdicProvider.requestHeader(result -> {
                if (result != null) {
                    fdicHeaderView.setResources(result.getPrimaryResource(), result.getSecondaryResource());
                }
                return null;
            });
            fdicProvider.requestFooter(result -> {
                fdicFooterView.setResources(result);
                return null;
            });
        }
    }

    private void onScanExpense(ListItem listItem) {
        // Opens the scan item through HomeActivity, doing nothing if the fragment is detached.
        HomeActivity fragmentActivity = (HomeActivity) getActivity();
        if (fragmentActivity != null) {
            fragmentActivity.openListItem(listItem);
        }
    }

    private void onPaymentTypeButtonClick(ListItem listItem) {
        // An item with no message opens directly. One with a message shows its title and text in
        // an info dialog instead, and nothing is opened from here.
        HomeActivity fragmentActivity = (HomeActivity) getActivity();
        if (fragmentActivity != null) {
            if (listItem.listItemMessage == null) {
                fragmentActivity.openListItem(listItem);
            } else {
                InfoDialogFragment dialog = new InfoDialogFragment();
                dialog.showTitledMessage(listItem.listItemMessage.title, listItem.listItemMessage.text);
                fragmentActivity.showDialogFragment(dialog);
            }
        }
    }

    private void onOutboundSsoButtonClick(ListItem listItem) {
        // With a message, a confirm dialog is configured with the item's URI, the message title
        // and text, PendingAction.GettingUrlForExternalBrowser, and the item's content as the
        // priority copy. Without a message, the item opens directly.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity != null) {
            if (listItem.listItemMessage == null) {
                homeActivity.openListItem(listItem);
            } else {
                PostToUriWithConfirmDialogFragment dialog = new PostToUriWithConfirmDialogFragment();
                Uri uri = listItem.getUri();
                ListItemMessage listItemMessage = listItem.listItemMessage;
                String priorityCopy = listItem.content;
                dialog.configure(uri, listItemMessage.title, listItemMessage.text, PendingAction.GettingUrlForExternalBrowser, priorityCopy);
                homeActivity.showDialogFragment(dialog);
            }
        }
    }

    private void setupCharts(Screen screen) {
        // The card is hidden when the Charts list is missing or empty, or when CanViewQuickView is
        // false. Otherwise the card title comes from the list, and each item becomes a row.
        ScreenList chartList = ResourceQuery.getFirstList("Charts", screen);
        boolean canViewQuickView = settingsManager.getBoolean("CanViewQuickView");
        if (chartList == null || chartList.listItems.isEmpty() || !canViewQuickView) {
            mChartsCardView.setVisibility(View.GONE);
        } else {
            mChartsTitle.setText(chartList.title);
            for (ListItem listItem : chartList.listItems) {
                String chartType = listItem.lines.get(0).valueImageTag;
                int iconResId = getIconByChartType(chartType);
                // screenTitle is used only for the row's content description, joined with the
                // button noun. The visible texts come from the first and second lines.
                String subtitle = listItem.screenTitle;
                String title =  listItem.lines.size() > 0 ? listItem.lines.get(0).name : null;
                ImageListAdapter2.ImageRow row = new ImageListAdapter2.ImageRow(
                    iconResId,
                    AccessibilityUtils.withButtonNoun(subtitle, settingsManager),
                    title,
                    (listItem.lines.size() > 1 ? listItem.lines.get(1).name : null),
                    v -> {
                        // A click while the fragment is detached does nothing, because
                        // getActivity() returns null.
                        if (getActivity() != null)
                            ((HomeActivity) getActivity()).openListItem(listItem);
                    }
                );
                mChartsAdapter.addItem(row);
            }
        }
    }

    private int getIconByChartType(String chartType) {
        // PercentageChart and PieChart map to their icons. Any other type, for example BarChart,
        // gets the transparent color resource, so the row shows no visible icon.
        switch (chartType) {
            case "PercentageChart":
                return DrawableIds.percentageChartIcon;

            case "PieChart":
                return DrawableIds.pieChartIcon;

        }
        return android.R.color.transparent;
    }
}
