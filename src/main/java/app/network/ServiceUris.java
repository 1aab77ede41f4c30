/*
 * Builds the app's service endpoint Uris from configuration settings and reads query parameters
 * and schemes off navigation-action Uris. Each service root comes from SettingsManager under a key
 * that gains a "2" suffix when AnalyticsIdentifiers.useSecondaryServices reports true, so one flag
 * switches all roots together. Endpoint methods take the consumer or IDP root and append fixed
 * path segments, while the authorization methods join settings as raw strings. The client version
 * is read once, when the class is first loaded, and reused by addClientVersion.
 */
package app.network;

import android.content.Context;
import android.net.MailTo;
import android.net.ParseException;
import android.net.Uri;
import android.text.TextUtils;

import app.auth3.SettingsManager;
import app.core.ResourceIds2;
import app.navigation.AnalyticsIdentifiers;

import com.belsavik.core.webservice.datacontract.consumer.Link;
import com.belsavik.mobilebenefits.MobileBenefits;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper;

import core.util.Preconditions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ServiceUris {

    /**
     * Set once in the static block from MobileBenefits.getAppVersionName and sent as the
     * ClientVersion query value.
     */
    private static final String clientVersion;

    static {
        clientVersion = MobileBenefits.getAppVersionName();
    }

    /**
     * Example: with secondary services on, the setting read is "ConsumerServiceUri2", otherwise
     * "ConsumerServiceUri"; a missing setting yields null instead of a Uri.
     */
    public static Uri getConsumerServiceUri(Context context)
    {
        boolean testBuild = AnalyticsIdentifiers.useSecondaryServices(context);
        String key = "ConsumerServiceUri";
        if (testBuild)
        {
            key = key + "2";
        }
        String uri = SettingsManager.fromContext(context).getSetting(key);
        if (uri != null)
        {
            return Uri.parse(uri);
        }
        return null;
    }

    /**
     * Same key scheme as getConsumerServiceUri, with base key "IdpServiceUri", and null when the
     * setting is absent.
     */
    public static Uri getIdpServiceUri(Context context)
    {
        boolean testBuild = AnalyticsIdentifiers.useSecondaryServices(context);
        String key =  "IdpServiceUri";
        if (testBuild)
        {
            key = key+"2";
        }
        String uri = SettingsManager.fromContext(context).getSetting(key);
        if (uri != null)
        {
            return Uri.parse(uri);
        }
        return null;
    }

    /**
     * Copies only the Uri text into the link; screenTitle is left null.
     */
    public static Link toLink(Uri uri)
    {
        Link link = new Link();
        String uriStr = uri.toString();
        link.uri = uriStr;
        String screenTitle = null;
        link.screenTitle = screenTitle;
        return link;
    }

    /**
     * Null for a null Uri or when the rsaRepeaterTransactionId parameter is absent.
     */
    public static String getRsaRepeaterTransactionId(Uri navigationActionUri)
    {
        if (navigationActionUri == null)
        {
            return null;
        }
        else
        {
            String navigationActionUriStr = "rsaRepeaterTransactionId";
            return navigationActionUri.getQueryParameter(navigationActionUriStr);
        }
    }

    /**
     * Null for a null Uri or when the rsaTransactionId parameter is absent.
     */
    public static String getRsaTransactionId(Uri navigationActionUri)
    {
        if (navigationActionUri == null)
        {
            return null;
        }
        else
        {
            String navigationActionUriStr = "rsaTransactionId";
            return navigationActionUri.getQueryParameter(navigationActionUriStr);
        }
    }

    /**
     * True when an actionType parameter is present with any value, including an empty one such as
     * "actionType=".
     */
    public static boolean hasActionType(Uri navigationActionUri)
    {
        Boolean flag = false;
        String navigationActionUriStr = "actionType";
        String queryParameter = navigationActionUri.getQueryParameter(navigationActionUriStr);
        if (queryParameter != null)
        {
            flag = true;
        }
        return flag;
    }

    /**
     * MailTo.parse throws ParseException for text that does not start with the mailto scheme, so
     * reaching the next line means the Uri is a mailto link.
     */
    public static boolean isMailto(Uri navigationActionUri)
    {
        if (navigationActionUri == null)
        {
            return false;
        }
        Boolean flag = false;
        String uriStr = navigationActionUri.toString();
        try
        {
            MailTo.parse(uriStr);
            flag = true;
        }
        catch(ParseException pe) {
            // not a mailto uri
        }
        return flag;
    }

    /**
     * Case-sensitive, so only an actionType value of exactly "add" counts; a missing parameter
     * gives null, which "add".equals rejects. Pairs with addActionTypeAdd.
     */
    public static boolean isAddAction(Uri uri)
    {
        Boolean flag = false;
        String actionType = "actionType";
        String queryParameter = uri.getQueryParameter(actionType);
        String add = "add";
        if (add.equals(queryParameter))
        {
            flag = true;
        }
        return flag;
    }

    /**
     * The scheme match ignores case, so "TEL:" also counts; a Uri with no scheme gives a null
     * scheme and returns false.
     */
    public static boolean isTelUri(Uri navigationAction)
    {
        boolean flag = false;
        if (navigationAction == null)
        {
            return flag;
        }
        String s = navigationAction.getScheme();
        String s1 = "tel";
        if (s1.equalsIgnoreCase(s))
        {
            flag = true;
        }
        return flag;
    }

    /**
     * Clearing the query with an empty string first drops any existing parameters, so only the new
     * pair remains, e.g. "a/b?x=1" with ClientVersion and "5" becomes "a/b?ClientVersion=5".
     */
    private static Uri buildUriWithQuery(String uri, String name, String value)
    {
        Uri parse = Uri.parse(uri);
        String s = "";
        Uri.Builder builder = parse.buildUpon().query(s);
        Uri.Builder builder3 = builder.appendQueryParameter(name, value);
        return builder3.build();
    }

    public static Uri getAccountsUri(Context context)
    {
        return getConsumerServiceUri(context)
                .buildUpon()
                .appendPath("Service.svc")
                .appendPath("Accounts")
                .build();
    }

    public static Uri getSsoLoginClientSessionUri(Context context)
    {
        return getConsumerServiceUri(context)
                .buildUpon()
                .appendPath("ClientSessionService")
                .appendPath("SsoLoginClientSession")
                .build();
    }

    public static Uri addClientVersion(String uri)
    {
        // A missing URI stays missing: the profile screen hides its contact buttons on null.
        return uri == null ? null : buildUriWithQuery(uri, "ClientVersion", clientVersion);
    }

    /**
     * String.format puts actionId after "ElevatePermissionsOptions/" and the whole string is
     * handed to appendPath in one call, on top of the IDP root plus
     * Service.svc/ElevatePermissionsService.
     */
    public static Uri getElevatePermissionsOptionsUri(Context context, String actionId)
    {
        String pathFormat = "ElevatePermissionsOptions/%s";
        Object[] objectArr = new Object[1];
        objectArr[0] = actionId;
        String path = String.format(pathFormat, objectArr);
        Uri.Builder builder = getElevatePermissionsServiceUri(context).buildUpon();
        builder.appendPath(path);
        return builder.build();
    }

    private static Uri getElevatePermissionsServiceUri(Context context)
    {
        Uri idpServiceUri = getIdpServiceUri(context);
        String service = "ElevatePermissionsService";
        return idpServiceUri.buildUpon()
                .appendPath("Service.svc")
                .appendPath(service)
                .build();
    }

    /**
     * Unlike the login-result endpoints, this path has no Service.svc segment: IDP root, then
     * IdpFingerprintTokenService/IdpFingerprintTokenAgreementForms.
     */
    public static Uri getFingerprintAgreementFormsUri(Context context)
    {
        String service = "IdpFingerprintTokenService";
        String forms = "IdpFingerprintTokenAgreementForms";
        return getIdpServiceUri(context)
                .buildUpon()
                .appendPath(service)
                .appendPath(forms)
                .build();
    }

    /**
     * String.replace swaps every occurrence of each placeholder, e.g.
     * "t/{fromAccountType}/{fromAccountId}" with "chk" and "12" gives "t/chk/12"; a null value
     * makes replace throw NullPointerException.
     */
    public static Uri buildTransferUri(
        String urlTemplate,
        String fromAccountType,
        String fromAccountId,
        String toAccountType,
        String toAccountId)
    {
        return Uri.parse(urlTemplate.replace("{fromAccountType}", fromAccountType)
                .replace("{fromAccountId}", fromAccountId)
                .replace("{toAccountType}", toAccountType)
                .replace("{toAccountId}", toAccountId));
    }

    /**
     * The final empty segment makes the path end in a slash, giving IDP
     * root/Service.svc/GetLoginResultByIdpFingerprintToken/.
     */
    public static Uri getLoginResultByIdpFingerprintTokenUri(Context context)
    {
        String result = "Service.svc";
        String byIdpFingerprintToken = "GetLoginResultByIdpFingerprintToken";
        return getIdpServiceUri(context)
                .buildUpon()
                .appendPath(result)
                .appendPath(byIdpFingerprintToken)
                .appendPath("")
                .build();
    }

    /**
     * Built the same way as the fingerprint-token variant, ending in
     * GetLoginResultByTicketAndPasscode/ with a trailing slash.
     */
    public static Uri getLoginResultByTicketUri(Context context)
    {
        String result = "Service.svc";
        String byTicketAndPasscode = "GetLoginResultByTicketAndPasscode";
        return getIdpServiceUri(context)
                .buildUpon()
                .appendPath(result)
                .appendPath(byTicketAndPasscode)
                .appendPath("")
                .build();
    }

    /**
     * Built the same way, ending in GetLoginResultByUsernameAndPassword/ with a trailing slash.
     */
    public static Uri getLoginResultByUsernameUri(Context context)
    {
        String result = "Service.svc";
        String byUsernameAndPassword = "GetLoginResultByUsernameAndPassword";
        return getIdpServiceUri(context)
                .buildUpon()
                .appendPath(result)
                .appendPath(byUsernameAndPassword)
                .appendPath("")
                .build();
    }

    /**
     * The caller's path is added as one more segment after Service.svc/Tickets on the IDP root.
     */
    public static Uri getTicketUri(Context context, String path)
    {
        String result = "Service.svc";
        String tickets = "Tickets";
        return getIdpServiceUri(context)
                .buildUpon()
                .appendPath(result)
                .appendPath(tickets)
                .appendPath(path)
                .build();
    }

    /**
     * Returns the raw setting text, possibly null, using the same "2" suffix rule as the other
     * service roots.
     */
    private static String getAuthorizationServicesBaseUrl(Context context)
    {
        boolean testBuild = AnalyticsIdentifiers.useSecondaryServices(context);
        String key = "AuthorizationServicesUri";
        if (testBuild)
        {
            key = key+"2";
        }
        return SettingsManager.fromContext(context).getSetting(key);
    }

    /**
     * Joins base URL, tokens path segment and the elevate-permissions query string by plain
     * concatenation, so each setting must carry its own separators; e.g. "B", "/tokens" and "?e=1"
     * give "B/tokens?e=1".
     */
    public static Uri getAuthorizationTokensUri(Context context)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(getAuthorizationServicesBaseUrl(context));
        String uri = SettingsManager.fromContext(context).getSetting("AuthorizationServicesTokensUriPathSegment");
        builder.append(uri);
        String string = SettingsManager.fromContext(context).getSetting("AuthorizationServicesTokensElevatePermissionsUriQueryString");
        builder.append(string);
        return Uri.parse(builder.toString());
    }

    /**
     * Same join without the query string, but it returns null when the base URL setting is
     * missing, which lets getServiceUris leave it out.
     */
    public static Uri getAuthorizationTokensBaseUri(Context context)
    {
        String uri2;
        Uri uri = null;
        String baseUrl = getAuthorizationServicesBaseUrl(context);

        if(baseUrl != null) {
            String key = "AuthorizationServicesTokensUriPathSegment";
            String uri1 = SettingsManager.fromContext(context).getSetting(key);
            StringBuilder builder = new StringBuilder();
            builder.append(baseUrl);
            builder.append(uri1);
            uri2 = builder.toString();
            uri = Uri.parse(uri2);

        }
        return uri;
    }

    /**
     * The caller's text is appended straight after the base URL, with no separator added between
     * them.
     */
    public static Uri getAuthorizationUri(Context context, String uri)
    {
        StringBuilder builder = new StringBuilder();
        String baseUrl = getAuthorizationServicesBaseUrl(context);
        builder.append(baseUrl);
        builder.append(uri);
        String uri2 = builder.toString();
        return Uri.parse(uri2);
    }

    /**
     * Null for a null Uri or an absent challengeType parameter.
     */
    public static String getChallengeType(Uri navigationActionUri)
    {
        if (navigationActionUri == null)
        {
            return null;
        }
        String navigationActionUriStr = "challengeType";
        return navigationActionUri.getQueryParameter(navigationActionUriStr);
    }

    /**
     * Keeps existing parameters and appends actionType=add; if an actionType was already present,
     * getQueryParameter still returns that earlier value first, so isAddAction reads the old one.
     */
    public static Uri addActionTypeAdd(Uri base)
    {
        if (base == null)
        {
            return null;
        }
        Uri.Builder builder = base.buildUpon();
        String actionType = "actionType";
        String add = "add";
        builder.appendQueryParameter(actionType, add);
        return builder.build();
    }

    /**
     * IDP root, then IdpFingerprintTokenService/RevokeIdpFingerprintToken, with no Service.svc
     * segment.
     */
    public static Uri getRevokeFingerprintTokenUri(Context context)
    {
        String service = "IdpFingerprintTokenService";
        String revoke = "RevokeIdpFingerprintToken";
        return getIdpServiceUri(context)
            .buildUpon()
            .appendPath(service)
            .appendPath(revoke)
            .build();
    }

    public static String toMailtoUri(String emailAddress)
    {
        return "mailto:" + emailAddress;
    }

    public static Uri getTelUri(String phoneNumber)
    {
        return ResourceHelper.parseUri("tel:" + phoneNumber);
    }

    /**
     * Only the first value of each name is copied, since getQueryParameter returns the first
     * match, and parameters already on the target are kept, so a name present on both ends up
     * twice.
     */
    public static Uri copyQueryParameters(Uri from, Uri to) {
        Set queryParameterNames = from.getQueryParameterNames();
        Uri.Builder builder = to.buildUpon();
        for (Object parameterName : queryParameterNames) {
            String queryParameterName = String.valueOf(parameterName);
            String queryParameterValue = from.getQueryParameter(queryParameterName);
            builder.appendQueryParameter(queryParameterName, queryParameterValue);
        }
        return builder.build();
    }

    /**
     * Keys go in unencoded, values are URL-encoded, and pairs follow the map's iteration order;
     * e.g. {q: "a b"} gives "q=a+b". A null map gives an empty string, and a null value fails
     * urlEncode's non-null check.
     */
    public static String toQueryString(Map<String, String> queryParameters) {
        if (queryParameters == null) {
            return "";
        }
        List<String> segments = new ArrayList<>();
        for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            segments.add(key + "=" + urlEncode(value));
        }
        return TextUtils.join("&", segments);
    }

    /**
     * Every Java platform must support UTF-8, so the catch only turns a checked exception into an
     * unchecked one.
     */
    private static String urlEncode(String pathComponent) {
        Preconditions.requireNonNullObject(pathComponent);
        try {
            return URLEncoder.encode(pathComponent, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("Unable to encode using UTF-8");
        }
    }

    /**
     * The preview-colors Uri is always first; the consumer, IDP and authorization-token roots
     * follow in that order, each only when configured.
     */
    public static List getServiceUris(Context context) {
        List list = new ArrayList();
        list.add(getPreviewColorsUri(context, false));
        Uri uri = getConsumerServiceUri(context);
        if (uri != null) list.add(uri);
        Uri idp = getIdpServiceUri(context);
        if (idp != null) list.add(idp);
        Uri an = getAuthorizationTokensBaseUri(context);
        if (an != null) list.add(an);
        return list;
    }

    /**
     * The flag is written as "true" or "false", e.g. previewColors=false, onto the URL from the
     * previewColorsUrl string resource.
     */
    public static Uri getPreviewColorsUri(Context context, boolean resetPrevColorsDefault) {
        String str = context.getString(ResourceIds2.previewColorsUrl);
        String paramName = "previewColors";
        return Uri.parse(str).buildUpon().appendQueryParameter(paramName, String.valueOf(resetPrevColorsDefault)).build();
    }

    /**
     * Example: gtin "123" gives consumer
     * root/ProductEligibilityService/ProductEligibility/Info?gtin=123, with the value encoded by
     * the builder.
     */
    public static Uri getProductEligibilityInfoUri(Context context, String gtin) {
        String productEligibilityService = "ProductEligibilityService";
        String productEligibility = "ProductEligibility";
        String info = "Info";
        String queryGtin = "gtin";
        Uri uri = getConsumerServiceUri(context).buildUpon().appendPath(productEligibilityService).appendPath(productEligibility).appendPath(info).appendQueryParameter(queryGtin, gtin).build();
        return uri;
    }
}
