/*
 * Holds 64-bit keys parsed from decimal strings as unsigned values, exposing a few of them as
 * public constants and gathering 31 of them in a private list. Static initializers run in the
 * order they appear, so the null assignment to ALL_HASHES and the zip URL constant take effect
 * before the static block fills the list. Any string that fails to parse throws during class
 * initialization, and the class is then unusable.
 */
package com.google.android.apps.cultural.imported;

import com.google.common.primitives.UnsignedLongs;

import java.util.ArrayList;
import java.util.List;

public final class ExhibitSchema {
    public static final long CREDITS_HASH;
    public static final long ENABLE_CARDBOARD_PLAYBACK_HASH;
    public static final long EXHIBIT_VERSION_HASH_HASH;
    public static final long IS_IN_MUSEUM_MOBILE_TOUR_HASH;
    /**
     * This null initializer must stay above the static block; declared after it, it would run last
     * and erase the list built there.
     */
    private static List<Long> ALL_HASHES = null;
    /**
     * As a field initializer above the block, this runs first; its value is added to ALL_HASHES
     * again near the end of the block.
     */
    public static final long MOBILE_EXHIBIT_ZIP_URL_HASH = UnsignedLongs.parseUnsignedLong("5313924863081362442");

    static {
        // parseUnsignedLong reads a decimal string in the range 0 to 2^64-1; anything else throws
        // NumberFormatException, which ends class initialization with ExceptionInInitializerError.
        UnsignedLongs.parseUnsignedLong("2106587683806931892");
        UnsignedLongs.parseUnsignedLong("7962107597449808911");
        // Values above Long.MAX_VALUE are stored as negative longs with the same bits, e.g. this
        // one reads as -5337573698769753367, so order them with UnsignedLongs.compare rather than
        // <.
        UnsignedLongs.parseUnsignedLong("13109170374939798249");
        UnsignedLongs.parseUnsignedLong("14028203218115772209");
        UnsignedLongs.parseUnsignedLong("2835696519049313940");
        UnsignedLongs.parseUnsignedLong("528513030802620845");
        UnsignedLongs.parseUnsignedLong("6903511919242148704");
        UnsignedLongs.parseUnsignedLong("15552199637754824775");
        UnsignedLongs.parseUnsignedLong("704775553844585311");
        UnsignedLongs.parseUnsignedLong("6476672955274202240");
        UnsignedLongs.parseUnsignedLong("7456024947250767543");
        UnsignedLongs.parseUnsignedLong("1180940824961726057");
        UnsignedLongs.parseUnsignedLong("6364103691208830580");
        UnsignedLongs.parseUnsignedLong("5948467354053937581");
        UnsignedLongs.parseUnsignedLong("7560084234741481823");
        // Each blank final constant must be assigned exactly once inside this block, which the
        // compiler checks.
        CREDITS_HASH = UnsignedLongs.parseUnsignedLong("13044060446574282626");
        UnsignedLongs.parseUnsignedLong("11687296353230042846");
        UnsignedLongs.parseUnsignedLong("12072940845436533747");
        UnsignedLongs.parseUnsignedLong("13183967706524148301");
        UnsignedLongs.parseUnsignedLong("10782301939102030271");
        UnsignedLongs.parseUnsignedLong("15055452242681026502");
        UnsignedLongs.parseUnsignedLong("660681377597368798");
        UnsignedLongs.parseUnsignedLong("5216143770879497013");
        UnsignedLongs.parseUnsignedLong("10070089748049382655");
        UnsignedLongs.parseUnsignedLong("11201753520025383669");
        UnsignedLongs.parseUnsignedLong("14424237479176050853");
        UnsignedLongs.parseUnsignedLong("15632310221759551767");
        EXHIBIT_VERSION_HASH_HASH = UnsignedLongs.parseUnsignedLong("17785074477726708595");
        UnsignedLongs.parseUnsignedLong("266379540530467750");
        ENABLE_CARDBOARD_PLAYBACK_HASH = UnsignedLongs.parseUnsignedLong("24292146621718518");
        IS_IN_MUSEUM_MOBILE_TOUR_HASH = UnsignedLongs.parseUnsignedLong("3786630530979200166");
        // The list is mutable and records values in the order they are added below, not in field
        // order.
        ALL_HASHES = new ArrayList<>();
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("2106587683806931892")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("7962107597449808911")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("13109170374939798249")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("14028203218115772209")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("2835696519049313940")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("528513030802620845")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("6903511919242148704")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("15552199637754824775")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("704775553844585311")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("6476672955274202240")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("7456024947250767543")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("1180940824961726057")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("6364103691208830580")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("5948467354053937581")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("7560084234741481823")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("11687296353230042846")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("12072940845436533747")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("13183967706524148301")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("10782301939102030271")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("15055452242681026502")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("660681377597368798")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("5216143770879497013")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("10070089748049382655")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("11201753520025383669")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("14424237479176050853")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("15632310221759551767")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("17785074477726708595")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("266379540530467750")));
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("24292146621718518")));
        // The zip URL value sits second to last, between the values of two other constants.
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("5313924863081362442")));
        // After this add the list holds 31 entries, including the zip URL and every assigned
        // constant except CREDITS_HASH.
        ALL_HASHES.add(Long.valueOf(UnsignedLongs.parseUnsignedLong("3786630530979200166")));
    }
}
