/*
 * Provides range helpers around one shared java.util.Random, seeded from the clock when the object
 * is first loaded. Each range method returns the start unchanged when both bounds are equal.
 * nextLong draws through nextDouble and then rounds down.
 */
package com.valsaro.pr.androidcommon.random

object Random {
    private val RANDOM = java.util.Random(System.currentTimeMillis())

    @JvmStatic
    fun nextBoolean(): Boolean = RANDOM.nextBoolean()

    @JvmStatic
    fun nextBytes(count: Int): ByteArray {
        val bytes = ByteArray(count)
        RANDOM.nextBytes(bytes)
        return bytes
    }

    @JvmStatic
    @JvmOverloads
    fun nextInt(startInclusive: Int = 0, endExclusive: Int = Int.MAX_VALUE): Int {
        return when (startInclusive != endExclusive) {
            // Adds an offset in [0, end - start) to the start, so nextInt(5, 10) gives 5 to 9; the
            // difference must be positive or java.util.Random throws.
            true -> startInclusive + RANDOM.nextInt(endExclusive - startInclusive)
            false -> startInclusive
        }
    }

    @JvmStatic
    @JvmOverloads
    fun nextLong(startInclusive: Long = 0L, endExclusive: Long = Long.MAX_VALUE): Long {
        return when (startInclusive != endExclusive) {
            // Scales a double across the range, then rounds it down.
            true -> Math.floor(nextDouble(startInclusive.toDouble(), endExclusive.toDouble())).toLong()
            false -> startInclusive
        }
    }

    @JvmStatic
    @JvmOverloads
    fun nextDouble(startInclusive: Double = 0.0, endInclusive: Double = Double.MAX_VALUE): Double {
        return when(startInclusive != endInclusive) {
            // Scales a draw in [0, 1) across the range: nextDouble(2.0, 4.0) with a draw of 0.25
            // returns 2.5.
            true -> startInclusive + (endInclusive - startInclusive) * RANDOM.nextDouble()
            false -> startInclusive
        }
    }

    @JvmStatic
    @JvmOverloads
    fun nextFloat(startInclusive: Float = 0.0f, endInclusive: Float = Float.MAX_VALUE): Float {
        return when(startInclusive != endInclusive) {
            true -> startInclusive + (endInclusive - startInclusive) * RANDOM.nextFloat()
            false -> startInclusive
        }
    }
}
