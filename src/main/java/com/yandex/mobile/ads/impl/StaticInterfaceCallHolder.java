/*
 * Defines an empty final class with no fields or methods.
 */
package com.yandex.mobile.ads.impl;

/**
 * Only the implicit public constructor exists, so instances hold no state.
 */
public final class StaticInterfaceCallHolder {
}
