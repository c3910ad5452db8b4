/*
 * Holds the sixteen lowercase hexadecimal digit characters, in order.
 */
package com.velnorix.qinghe.util;

public final class HexDigits {
    @SuppressWarnings("SpellCheckingInspection")
    private static final char[] hexDigits = "0123456789abcdef".toCharArray();
}
