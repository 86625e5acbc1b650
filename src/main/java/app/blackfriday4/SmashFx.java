/*
 * Immutable set of effect settings: four counts and three on/off switches. A NONE preset zeroes
 * every count and turns every switch off. Value semantics come from equals and hashCode over all
 * seven fields, and toString builds its text through shared string helpers.
 */
package app.blackfriday4;

import app.ads3.ToStringHelper;
import app.helpers.StringHelpers;
import viewutils.StringBuilderHelper;

/**
 * Which celebration effects the smash screen fires.
 */
public final class SmashFx {
    public static final SmashFx NONE = new SmashFx(
        /* shards */ 0,
        /* coins */ 0,
        /* tears */ 0,
        /* chunks */ 0,
        /* ring */ false,
        /* bigRing */ false,
        /* flash */ false
    );

    /**
     * Counts are plain ints with no lower bound enforced; NONE uses 0 for each.
     */
    public final int shards;
    public final int coins;
    public final int tears;
    public final int chunks;
    /**
     * ring and bigRing are separate switches, so both can be true at once.
     */
    public final boolean ring;
    public final boolean bigRing;
    public final boolean flash;

    /**
     * Parameters are positional, four ints followed by three booleans, so swapping two of the same
     * type still compiles.
     */
    public SmashFx(int shards, int coins, int tears, int chunks, boolean ring, boolean bigRing, boolean flash) {
        this.shards = shards;
        this.coins = coins;
        this.tears = tears;
        this.chunks = chunks;
        this.ring = ring;
        this.bigRing = bigRing;
        this.flash = flash;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SmashFx)) return false;
        SmashFx that = (SmashFx) o;
        if (shards != that.shards) return false;
        if (coins != that.coins) return false;
        if (tears != that.tears) return false;
        if (chunks != that.chunks) return false;
        if (ring != that.ring) return false;
        if (bigRing != that.bigRing) return false;
        if (flash != that.flash) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds shards, coins, tears, chunks, ring, bigRing and flash in that order with
        // multiplier 31. Boolean.hashCode gives 1231 for true and 1237 for false.
        int result = Integer.hashCode(shards);
        result = 31 * result + Integer.hashCode(coins);
        result = 31 * result + Integer.hashCode(tears);
        result = 31 * result + Integer.hashCode(chunks);
        result = 31 * result + Boolean.hashCode(ring);
        result = 31 * result + Boolean.hashCode(bigRing);
        result = 31 * result + Boolean.hashCode(flash);
        return result;
    }

    @Override
    public final String toString() {
        // builderOf starts the text with shards and coins, and the following helper calls extend
        // the same builder with the remaining fields. The order of these calls fixes the printed
        // order, ending with flash and the closing parenthesis.
        StringBuilder builder = ToStringHelper.builderOf("BlackFridaySmashFx(shards=", shards, ", coins=", ", tears=", coins);
        ToStringHelper.appendPair(tears, chunks, ", chunks=", ", ring=", builder);
        StringBuilderHelper.appendBooleanPair(builder, ring, ", bigRing=", bigRing, ", flash=");
        return StringHelpers.appendBoolAndString(builder, flash, ")");
    }
}
