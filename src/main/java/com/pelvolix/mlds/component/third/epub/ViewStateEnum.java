/*
 * Named display states: books, notes or invisible.
 */
package com.pelvolix.mlds.component.third.epub;

public enum ViewStateEnum {
    books, notes, invisible
}
