/*
 * Declares a single no-argument callback, ok, for implementers to be notified through.
 */
package com.valtavio.vphone.util

interface DetectionListener {
    fun ok()
}
