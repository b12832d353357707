/*
 * Declares an interface type with no constants or methods.
 */
package com.renmenia.app.constant;

public interface IWhereMyLocationConstants {
}
