/*
 * Base for sections headed by an 854 by 32 image; it keeps the mod id that subclasses use for
 * their file lookups.
 */
package fuzs.modpagebuilder.section;

import fuzs.modpagebuilder.assets.ResourceType;

public abstract class NamedSection extends ImageSection {
    protected final String id;

    protected NamedSection(String id, ResourceType imageResourceType) {
        super(imageResourceType, 854, 32);
        this.id = id;
    }
}
