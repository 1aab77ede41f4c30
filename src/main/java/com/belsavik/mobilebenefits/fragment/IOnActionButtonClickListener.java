/*
 * One-method callback: the implementer receives the ListItem whose button was tapped and decides
 * what follows.
 */
package com.belsavik.mobilebenefits.fragment;

import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;

/**
 * Implemented by the activity that hosts a resource detail: the button beside a list item hands
 * the item back to it.
 */
public interface IOnActionButtonClickListener {
    void onActionButtonClick(ListItem listItem);
}
