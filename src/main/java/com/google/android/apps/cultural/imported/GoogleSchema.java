/*
 * Defines three 64-bit key constants, each parsed at class initialization from a decimal string
 * read as unsigned; the other strings in the block are parsed in the same way, but their results
 * are not kept. Every string is parsed in sequence, so one bad string stops the class from
 * initializing at all.
 */
package com.google.android.apps.cultural.imported;

import com.google.common.primitives.UnsignedLongs;

public final class GoogleSchema {
    /**
     * These blank finals get their values in the static block, so they are not compile-time
     * constants: other classes read them at run time, and that read triggers this class's
     * initialization.
     */
    public static final long DISPLAY_DATE_HASH;
    public static final long PARTNER_ID_HASH;
    public static final long SHARING_URL_OVERRIDE_HASH;

    static {
        // A string outside 0 to 2^64-1 or with non-digits throws NumberFormatException here, which
        // becomes ExceptionInInitializerError, and any later use of the class gets
        // NoClassDefFoundError.
        UnsignedLongs.parseUnsignedLong("8326637449068345492");
        // This value is below Long.MAX_VALUE, so it keeps its decimal value as a signed long.
        PARTNER_ID_HASH = UnsignedLongs.parseUnsignedLong("8129907598665562501");
        UnsignedLongs.parseUnsignedLong("9031972716661950046");
        UnsignedLongs.parseUnsignedLong("14400226597975808752");
        UnsignedLongs.parseUnsignedLong("3624354004823820160");
        UnsignedLongs.parseUnsignedLong("18278805189492547966");
        UnsignedLongs.parseUnsignedLong("4547975613453858389");
        UnsignedLongs.parseUnsignedLong("11913384466804302690");
        UnsignedLongs.parseUnsignedLong("14954436764388090098");
        UnsignedLongs.parseUnsignedLong("17892908833441791802");
        UnsignedLongs.parseUnsignedLong("8631392408814702101");
        UnsignedLongs.parseUnsignedLong("17151924459548858702");
        UnsignedLongs.parseUnsignedLong("5119109290167820504");
        UnsignedLongs.parseUnsignedLong("15410922830160726075");
        UnsignedLongs.parseUnsignedLong("5101844601692619239");
        UnsignedLongs.parseUnsignedLong("2007528794451630950");
        UnsignedLongs.parseUnsignedLong("4056608843906266269");
        // This value exceeds Long.MAX_VALUE and is held as -2657299967153955191; == on the raw
        // long still matches, but signed ordering does not follow the unsigned value.
        DISPLAY_DATE_HASH = UnsignedLongs.parseUnsignedLong("15789444106555596425");
        UnsignedLongs.parseUnsignedLong("12262622895924059247");
        UnsignedLongs.parseUnsignedLong("14460791102674610855");
        UnsignedLongs.parseUnsignedLong("10105255987510592375");
        UnsignedLongs.parseUnsignedLong("2859260166108748748");
        UnsignedLongs.parseUnsignedLong("3986319911585141392");
        UnsignedLongs.parseUnsignedLong("2233429770640296337");
        UnsignedLongs.parseUnsignedLong("9725348607882662470");
        UnsignedLongs.parseUnsignedLong("5782393433248954673");
        UnsignedLongs.parseUnsignedLong("16890319629174210025");
        UnsignedLongs.parseUnsignedLong("17715455682579831139");
        UnsignedLongs.parseUnsignedLong("5670897008983952242");
        UnsignedLongs.parseUnsignedLong("6025542618813289404");
        UnsignedLongs.parseUnsignedLong("8902115406899046336");
        UnsignedLongs.parseUnsignedLong("11325739955351319841");
        UnsignedLongs.parseUnsignedLong("10796071294708113671");
        UnsignedLongs.parseUnsignedLong("14304595955431685509");
        UnsignedLongs.parseUnsignedLong("16477226056681309315");
        UnsignedLongs.parseUnsignedLong("15438202140883947989");
        UnsignedLongs.parseUnsignedLong("10505626755987455500");
        UnsignedLongs.parseUnsignedLong("5768264991049494372");
        UnsignedLongs.parseUnsignedLong("8736393583691115503");
        UnsignedLongs.parseUnsignedLong("2662737503966833246");
        UnsignedLongs.parseUnsignedLong("12582672146127606563");
        UnsignedLongs.parseUnsignedLong("6792037223264972075");
        UnsignedLongs.parseUnsignedLong("1439948146417683205");
        UnsignedLongs.parseUnsignedLong("17905623951310316781");
        UnsignedLongs.parseUnsignedLong("15534751127513601912");
        UnsignedLongs.parseUnsignedLong("9059708767845708669");
        UnsignedLongs.parseUnsignedLong("12500704326603687196");
        UnsignedLongs.parseUnsignedLong("15243974074066487978");
        UnsignedLongs.parseUnsignedLong("8133007685972534289");
        UnsignedLongs.parseUnsignedLong("6824576602449637822");
        UnsignedLongs.parseUnsignedLong("6863004415614497828");
        // Also above Long.MAX_VALUE, so it is held as a negative long; compare it by equality or
        // with UnsignedLongs.compare.
        SHARING_URL_OVERRIDE_HASH = UnsignedLongs.parseUnsignedLong("16147675741767338069");
        UnsignedLongs.parseUnsignedLong("15328870342779416009");
        UnsignedLongs.parseUnsignedLong("17194477592335509309");
        UnsignedLongs.parseUnsignedLong("15584107543089519002");
        UnsignedLongs.parseUnsignedLong("9424707644804669456");
        UnsignedLongs.parseUnsignedLong("1357401523298799902");
        UnsignedLongs.parseUnsignedLong("12042496722181675247");
        UnsignedLongs.parseUnsignedLong("10861705937183398797");
        UnsignedLongs.parseUnsignedLong("16064584260325363333");
        UnsignedLongs.parseUnsignedLong("9373964368386858439");
    }
}
