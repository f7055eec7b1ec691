package com.tzh.mylibrary.util

/** [value], or [default] when it is null. */
fun <T> toDefault(value: T?, default: T): T = value ?: default

/** This value, or [default] when it is null. */
@JvmName("toDefaultKtx")
fun <T> T?.toDefault(default: T): T = this ?: default

/** True for a string that is neither null nor empty. */
fun String?.isNotNullKtx(): Boolean = !this.isNullOrEmpty()
