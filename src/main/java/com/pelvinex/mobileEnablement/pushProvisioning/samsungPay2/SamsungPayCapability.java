package com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2;

public interface SamsungPayCapability {}
