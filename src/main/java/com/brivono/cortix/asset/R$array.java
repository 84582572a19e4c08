/*
 * Holds four named int constants, 2130903040 through 2130903043, one apart and listed in ASCII
 * name order.
 */
package com.brivono.cortix.asset;

public final class R$array {
    public static final int assettabname = 2130903040;
    public static final int assettabname_without_pai = 2130903041;
    public static final int day_array = 2130903042;
    public static final int only_with_actionable_history = 2130903043;
}
