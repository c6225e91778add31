/*
 * Builds a centered HTML paragraph of shields.io badge images for a mod page. `assemble` first
 * loads every badge definition from the root socials YAML into an immutable name-to-`SocialShield`
 * map. It then loads, for this section's id, the list of badge names to show. `render` requires
 * `assemble` to have run, since it checks `socials` for null, and it looks up each listed name in
 * that map. Each badge becomes an image tag, and the tags are joined with an em space.
 */
package fuzs.modpagebuilder.section;

import com.google.common.collect.ImmutableMap;

import fuzs.modpagebuilder.assets.HtmlTagHelper;
import fuzs.modpagebuilder.assets.ResourceTypes;
import fuzs.modpagebuilder.core.Distribution;
import fuzs.modpagebuilder.yaml.YamlHelper;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;

import javax.annotation.Nullable;

public class SocialsSection implements Section {
    private static final String PARAGRAPH_TAG = "<p style=\"text-align: center; line-height: 36px;\">%s</p>";
    private static final String SOCIAL_SHIELD_SEPARATOR = "&emsp;";

    private final String id;
    /**
     * Filled by `assemble`; maps a badge name from the root YAML to its parsed definition.
     */
    private Map<String, SocialShield> socials;
    /**
     * Badge names for this section, in display order; each must be a key of `socials`.
     */
    private List<String> shields;

    public SocialsSection(String id) {
        this.id = id;
    }

    @Override
    public void assemble(Distribution distribution) {
        ImmutableMap.Builder<String, SocialShield> builder = ImmutableMap.builder();
        Map<String, Object> map = YamlHelper.readYamlAsMap(ResourceTypes.ROOT_SOCIALS.getFileResourceOrThrow());
        for (String social : map.keySet()) {
            builder.put(social, SocialShield.fromData(YamlHelper.getOrThrow(map, social)));
        }
        this.socials = builder.build();
        // The fallback socials resource is resolved per section id, so each section can list its
        // own subset of badges.
        File socialsFile = ResourceTypes.FALLBACK_SOCIALS.getFileResource(this.id);
        this.shields = YamlHelper.readYamlAsList(socialsFile);
    }

    @Override
    public void render(StringBuilder builder) {
        Objects.requireNonNull(this.socials, "socials is null");
        StringJoiner joiner = new StringJoiner(SOCIAL_SHIELD_SEPARATOR);
        // Order follows the list, so names ["a", "b"] give "tagA&emsp;tagB". A name absent from
        // `socials` yields null, and `SocialShield::toString` then throws a NullPointerException.
        this.shields.stream().map(this.socials::get).map(SocialShield::toString).forEach(joiner::add);
        builder.append(PARAGRAPH_TAG.formatted(joiner)).append("\n");
    }

    private record SocialShield(String message, int width, int height, String color, String labelColor, String logoColor, String logo, @Nullable String link) {
        /**
         * Ampersands are written as &amp; because the URL ends up inside an HTML attribute.
         * Placeholders take message, color, labelColor, logo, logoColor, which is not the record's
         * component order.
         */
        private static final String SHIELDS_DOMAIN = "https://img.shields.io/static/v1?label=&amp;message=%s&amp;color=%s&amp;labelColor=%s&amp;style=for-the-badge&amp;logo=%s&amp;logoColor=%s";

        @Override
        public String toString() {
            // The link may be null and is passed on to the tag helper as is.
            return HtmlTagHelper.formatImageUrlTag(this.toShieldsDomain(), this.width, this.height, this.link);
        }

        public String toShieldsDomain() {
            return SHIELDS_DOMAIN.formatted(this.message, this.color, this.labelColor, this.logo, this.logoColor);
        }

        /**
         * Each required key goes through `getOrThrow`, so a missing key fails with "'key' is
         * null". The unchecked cast means a non-integer width or height fails here at assignment.
         */
        public static SocialShield fromData(Map<String, Object> data) {
            String message = YamlHelper.getOrThrow(data, "message");
            int width = YamlHelper.getOrThrow(data, "width");
            int height = YamlHelper.getOrThrow(data, "height");
            String color = YamlHelper.getOrThrow(data, "color");
            String labelColor = YamlHelper.getOrThrow(data, "labelColor");
            String logoColor = YamlHelper.getOrThrow(data, "logoColor");
            String logo = YamlHelper.getOrThrow(data, "logo");
            // Only `link` is optional; an absent key and an explicit null both give null.
            String link = YamlHelper.getOrDefault(data, "link", null);
            return new SocialShield(message, width, height, color, labelColor, logoColor, logo, link);
        }
    }
}
