/*
 * assemble prepares per-distribution state that render may need. By default a section is
 * mandatory, always included and needs no preparation.
 */
package fuzs.modpagebuilder.section;

import fuzs.modpagebuilder.core.Distribution;

public interface Section {

    default boolean mandatory() {
        return true;
    }

    default boolean include() {
        return true;
    }

    default void assemble(Distribution distribution) {

    }

    void render(StringBuilder builder);
}
