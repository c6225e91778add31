/*
 * Picks other mods at random, weighted, from the shared mods table and renders them as linked
 * banners. assemble loads the table once into a static map, draws the picks for the target
 * distribution, and stores them along with a table-or-paragraph choice. render only lays out that
 * stored list and fails if assemble has not run.
 */
package fuzs.modpagebuilder.section;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import fuzs.modpagebuilder.assets.HtmlTagHelper;
import fuzs.modpagebuilder.assets.ResourceTypes;
import fuzs.modpagebuilder.core.Distribution;
import fuzs.modpagebuilder.yaml.YamlHelper;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class RecommendationsSection implements Section {
    private static final String TABLE_START = """
            <table style="text-align: center;">
            <tbody>
            """;
    private static final String TABLE_END = """
            </tbody>
            </table>
            """;
    private static final String TABLE_ROW = """
            <tr>
            <td><a href="%s"><img src="%s" width="%s" height="%s" /></a></td>
            <td>&emsp;&emsp;</td>
            <td><a href="%s"><img src="%s" width="%s" height="%s" /></a></td>
            </tr>
            <tr>
            <td>&nbsp;</td>
            </tr>
            """;
    /**
     * Loaded on the first assemble and shared by all instances; keys are mod ids.
     */
    private static Map<String, WeightedMod> weightedMods;
    private final String id;
    private final int amount;
    private List<Map.Entry<String, String>> recommendations;
    private boolean renderAsTable;

    public RecommendationsSection(String id, int amount) {
        // An even, positive amount keeps table rows full, since each row shows two mods.
        if (amount <= 0 || amount % 2 != 0) {
            throw new IllegalArgumentException("amount must be an even number");
        }
        this.id = id;
        this.amount = amount;
    }

    private static void loadWeightedMods() {
        if (weightedMods == null) {
            ImmutableMap.Builder<String, WeightedMod> builder = ImmutableMap.builder();
            File modsFile = ResourceTypes.ROOT_MODS.getFileResourceOrThrow();
            Map<String, Object> mods = YamlHelper.readYamlAsMap(modsFile);
            for (String id : mods.keySet()) {
                Map<String, Object> map = YamlHelper.getOrThrow(mods, id);
                int weight = YamlHelper.getOrThrow(map, "weight");
                builder.put(id, new WeightedMod(weight, InstallationSection.assembleDistributions(map)));
            }
            weightedMods = builder.build();
        }
    }

    @Override
    public void assemble(Distribution distribution) {
        loadWeightedMods();
        // The current mod must be listed in the table, even though it is never recommended to
        // itself.
        if (!weightedMods.containsKey(this.id)) {
            throw new IllegalArgumentException("'%s' is an unknown mod id".formatted(this.id));
        }
        Map<String, String> recommendations = Maps.newLinkedHashMap();
        for (int i = 0; i < this.getRecommendationsAmount(distribution); i++) {
            // Candidates exclude this mod, mods already picked and mods without a page on the
            // target distribution, so every pick is distinct.
            List<Map.Entry<String, WeightedMod>> possibleMods = weightedMods.entrySet().stream()
                    .filter(entry -> !entry.getKey().equals(this.id) && !recommendations.containsKey(entry.getKey()))
                    .filter(entry -> entry.getValue().distributions().containsKey(distribution))
                    .collect(Collectors.toList());
            // Weighted draw: pickedIndex falls between 0 and the sum minus 1, and subtracting
            // weights walks the list until the value drops below zero. With weights 3 and 1 in
            // that order, indexes 0 to 2 pick the first mod and 3 picks the second, a 3 to 1
            // chance. The shuffle changes the order but not those odds. With no candidates the sum
            // is 0 and nothing is picked.
            int pickedIndex = (int) (possibleMods.stream().mapToInt(entry -> entry.getValue().weight()).sum() * Math.random());
            Collections.shuffle(possibleMods);
            for (Map.Entry<String, WeightedMod> entry : possibleMods) {
                pickedIndex -= entry.getValue().weight();
                if (pickedIndex < 0) {
                    recommendations.put(entry.getKey(), distribution.toModUrl(entry.getValue().distributions().get(distribution)));
                    break;
                }
            }
        }
        // Running out of candidates ends here instead of rendering a short list.
        if (recommendations.size() != this.getRecommendationsAmount(distribution)) {
            throw new IllegalStateException("requested %s mod recommendations, but %s were picked".formatted(this.amount, recommendations.size()));
        }
        this.recommendations = ImmutableList.copyOf(recommendations.entrySet());
        // Modrinth pages get plain paragraphs, and all other distributions get the two-column
        // table.
        this.renderAsTable = distribution != Distribution.MODRINTH;
    }

    private int getRecommendationsAmount(Distribution distribution) {
        if (distribution == Distribution.MODRINTH) {
            // Modrinth shows a quarter of the amount, rounded up, so 10 gives ceil(2.5) = 3.
            return (int) Math.ceil(this.amount / 4.0);
        }
        return this.amount;
    }

    @Override
    public void render(StringBuilder builder) {
        Objects.requireNonNull(this.recommendations, "recommendations is null");
        if (this.renderAsTable) {
            this.renderAsTable(builder);
        } else {
            this.renderAsParagraphs(builder);
        }
    }

    private void renderAsTable(StringBuilder builder) {
        builder.append(TABLE_START);
        // Each row pairs entries 2i and 2i+1. Integer division leaves out a trailing odd entry,
        // and the even amount keeps table sizes even.
        for (int i = 0; i < this.recommendations.size() / 2; i++) {
            Map.Entry<String, String> recommendation1 = this.recommendations.get(i * 2);
            Map.Entry<String, String> recommendation2 = this.recommendations.get(i * 2 + 1);
            // Each cell wraps the mod's banner, looked up by mod id, in a link to its URL at 410
            // by 115 pixels.
            builder.append(TABLE_ROW.formatted(recommendation1.getValue(), ResourceTypes.DATA_BANNER.getRemoteResourceOrThrow(recommendation1.getKey()), 410, 115, recommendation2.getValue(), ResourceTypes.DATA_BANNER.getRemoteResourceOrThrow(recommendation2.getKey()), 410, 115));
        }
        builder.append(TABLE_END);
    }

    private void renderAsParagraphs(StringBuilder builder) {
        for (Map.Entry<String, String> recommendation : this.recommendations) {
            String media = ResourceTypes.DATA_BANNER.getRemoteResourceOrThrow(recommendation.getKey());
            // Paragraph form uses the full 854 by 240 banner size, with the mod URL as the link.
            String tag = HtmlTagHelper.formatImageUrlTag(media, 854, 240, recommendation.getValue());
            builder.append(HtmlTagHelper.formatParagraphTag(tag));
        }
    }

    /**
     * Table entry holding a relative pick weight and the mod's id for each distribution.
     */
    private record WeightedMod(int weight, Map<Distribution, String> distributions) {

    }
}
