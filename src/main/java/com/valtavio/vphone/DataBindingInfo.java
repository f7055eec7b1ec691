/*
 * Declares an empty public class with no fields or methods.
 */
package com.valtavio.vphone;

public class DataBindingInfo {
}
