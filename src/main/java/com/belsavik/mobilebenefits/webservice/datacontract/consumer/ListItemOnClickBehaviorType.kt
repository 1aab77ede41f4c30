/*
 * Lists eighteen tap behaviours with Unspecified at ordinal 0; inserting a constant renumbers the
 * ordinal of every later one.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer

enum class ListItemOnClickBehaviorType {
    Unspecified,
    NextPage,
    MailTo,
    Tel,
    ChangePasscode,
    ContainsMediaType,
    NewReceipt,
    DownloadFile,
    ShowMessage,
    InputDatePicker,
    InputChooser,
    AddLinkedResource,
    ShowLocalImageFile,
    PostToUri,
    PostToUriWithConfirm,
    ExternalLink,
    UrlControl,
    CustomText
}
