/*
 * Empty abstract base type with no fields or methods of its own.
 */
package com.belsavik.mobilebenefits.view;

public abstract class AbstractViewBase {
}
