/*
 * Declares no constants, so a variable of this type can hold only null.
 */
package com.cyvavik.umovandroid.type;

public enum GeocoordinateCapturePolicyDayOfWeekType {
}
