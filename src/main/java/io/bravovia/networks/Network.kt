/*
 * Pairs each network with a lookup id and the fully qualified name of an adapter class, and the
 * companion's get finds a network by its id.
 */
package io.bravovia.networks

import androidx.annotation.Keep

/**
 * Keep tells code shrinking to leave this enum in place.
 */
@Keep
enum class Network(
    val id: String,
    val className: String
) {
    BEINTOO("nucleon", "io.bravovia.adapters.NucleonAdapter"),
    CELLREBEL("cellrebel", "io.bravovia.adapters.CellRebelAdapter"),
    METRICELL("metricell", "io.bravovia.adapters.MetricellAdapter"),
    NETPERFORM("netperform", "io.bravovia.adapters.NetPerformAdapter"),
    TERAGENCE("teragence", "io.bravovia.adapters.TeragenceAdapter"),
    TUTELA("tutela", "io.bravovia.adapters.TutelaAdapter"),
    UMLAUT("umlaut", "io.bravovia.adapters.UmlautAdapter");

    companion object {
        // Returns the network with the given id, or null if none matches
        @JvmStatic
        fun get(id: String): Network? {
            // A linear scan with exact, case-sensitive matching: get("tutela") gives TUTELA, but
            // get("Tutela") gives null.
            for (value in values()) {
                if (value.id == id) return value
            }
            return null
        }
    }
}
