/*
 * Holds binding-variable ids whose values index DataBinderMapper's name table.
 */
package com.velsavia.baby;

public class BR {
    public static final int _all = 0;

    public static final int article = 1;

    public static final int kol = 2;

}
