/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.zaltatro.android;

public final class ReservedMarker {
}
