/*
 * Page targets: each constant holds a URL prefix that toModUrl joins with a slug, and its
 * lowercased name names the output file.
 */
package fuzs.modpagebuilder.core;

public enum Distribution implements Serializable {
    CURSEFORGE("https://www.curseforge.com/minecraft/mc-mods/"),
    MODRINTH("https://modrinth.com/mod/");

    private final String domain;

    Distribution(String domain) {
        this.domain = domain;
    }

    public String toModUrl(String slug) {
        return this.domain + slug;
    }

    @Override
    public String getSerializableName() {
        return this.name().toLowerCase();
    }
}
