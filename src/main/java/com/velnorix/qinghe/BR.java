package com.velnorix.qinghe;

/** Ids of the bindable variables, as the data binding compiler would generate them. */
public class BR {
    public static final int _all = 0;
    public static final int user = 1;
}
