/*
 * Builds a full-size overlay with a centered card that holds a title bar with a close button, a
 * search field and a scrollable list of every entry in the attribute registry. Each keystroke
 * stores a trimmed, lowercased filter and rebuilds the list from the registry. Clicking a row
 * passes its registry ID to onSelected and then runs onClose. The filter field and the list
 * container are the only state shared between the constructor, the text listener and the rebuild.
 */
package com.example.examplemod.skill.gui;

import com.example.examplemod.util.AttributeUtils;

import icyllis.modernui.core.Context;
import icyllis.modernui.graphics.Color;
import icyllis.modernui.graphics.drawable.ShapeDrawable;
import icyllis.modernui.view.Gravity;
import icyllis.modernui.widget.Button;
import icyllis.modernui.widget.EditText;
import icyllis.modernui.widget.FrameLayout;
import icyllis.modernui.widget.LinearLayout;
import icyllis.modernui.widget.ScrollView;
import icyllis.modernui.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;

/**
 * Lightweight attribute picker dialog showing all registered attributes.
 * Allows the user to select one attribute ID.
 */
public class AttributePickerDialog extends FrameLayout {
    /**
     * Only child of the scroll view; its rows are discarded and recreated on every refresh.
     */
    private final LinearLayout listContainer;
    /**
     * Trimmed, lowercased search text; the empty string means no filtering, so every registered
     * attribute is listed.
     */
    private String filter = "";

    private final Consumer<ResourceLocation> onSelected;
    private final Runnable onClose;

    public AttributePickerDialog(Context context, Consumer<ResourceLocation> onSelected, Runnable onClose) {
        super(context);
        this.onSelected = onSelected;
        this.onClose = onClose;
        // A clickable root handles touches outside the card itself, so they are not passed to
        // views behind the overlay.
        setClickable(true);

        // Card
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(16), dp(14), dp(16), dp(14));
        ShapeDrawable cardBg = new ShapeDrawable();
        cardBg.setColor(Color.argb(250, 20, 24, 30));
        cardBg.setCornerRadius(dp(8));
        cardBg.setStroke(dp(1.5f), Color.argb(200, 255, 215, 0));
        card.setBackground(cardBg);
        FrameLayout.LayoutParams cardLp = new FrameLayout.LayoutParams(dp(420), dp(420));
        cardLp.gravity = Gravity.CENTER;
        addView(card, cardLp);

        // Header
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setText("选择属性 (Select Attribute)");
        title.setTextSize(15);
        title.setTextColor(Color.argb(255, 255, 215, 0));
        header.addView(title, new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button btnClose = new Button(context);
        btnClose.setText("✕");
        // Closing here only runs onClose; onSelected is never called, so the caller sees no
        // selection.
        btnClose.setOnClickListener(v -> onClose.run());
        header.addView(btnClose);
        card.addView(header);

        // Search box
        EditText etSearch = new EditText(context);
        etSearch.setHint("输入名称或 ID 过滤...");
        etSearch.addTextChangedListener(new SimpleTextWatcher(s -> {
            // For example, typing "  Armor " stores "armor", which then matches case-insensitively
            // against names and IDs.
            filter = s.toString().trim().toLowerCase();
            refreshList();
        }));
        LinearLayout.LayoutParams searchLp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        searchLp.topMargin = dp(8);
        searchLp.bottomMargin = dp(8);
        card.addView(etSearch, searchLp);

        // Scrollable attribute list
        ScrollView scrollView = new ScrollView(context);
        listContainer = new LinearLayout(context);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // A zero height with weight 1 gives the scroll view whatever card height the header and
        // search box leave, so long lists scroll inside the fixed-size card.
        card.addView(scrollView, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        // The initial fill runs with an empty filter and shows all attributes; it must come after
        // listContainer is assigned because refreshList uses it.
        refreshList();
    }

    private void refreshList() {
        // Old rows are cleared so each refresh replaces the list instead of appending to it.
        listContainer.removeAllViews();
        List<ResourceLocation> matched = new ArrayList<>();
        for (var entry : BuiltInRegistries.ATTRIBUTE.entrySet()) {
            ResourceLocation id = entry.getKey().location();
            Attribute attr = entry.getValue();
            String trans = Component.translatable(attr.getDescriptionId()).getString().toLowerCase();

            // Match against the translated name or the registry ID
            if (!filter.isEmpty() && !trans.contains(filter) && !id.toString().toLowerCase().contains(filter)) {
                continue;
            }
            matched.add(id);
        }

        // Each matched ID is looked up in the registry again, and a null result skips the row
        // rather than building an item without an attribute.
        for (ResourceLocation id : matched) {
            Attribute attr = BuiltInRegistries.ATTRIBUTE.get(id);
            if (attr == null) continue;
            String transName = Component.translatable(attr.getDescriptionId()).getString();
            String description = AttributeUtils.getAttributeDescription(id, attr);

            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setPadding(dp(8), dp(6), dp(8), dp(6));
            item.setClickable(true);

            TextView tvName = new TextView(getContext());
            tvName.setText(transName);
            tvName.setTextSize(13);
            tvName.setTextColor(Color.WHITE);
            item.addView(tvName);

            // The description line is added only when there is text, so rows without one show just
            // the name and the ID.
            if (description != null && !description.isEmpty()) {
                TextView tvDesc = new TextView(getContext());
                tvDesc.setText(description);
                tvDesc.setTextSize(11);
                tvDesc.setTextColor(Color.argb(200, 160, 210, 255));
                item.addView(tvDesc);
            }

            TextView tvId = new TextView(getContext());
            tvId.setText(id.toString());
            tvId.setTextSize(10);
            tvId.setTextColor(Color.GRAY);
            item.addView(tvId);

            // The ID is delivered to onSelected before onClose runs, so the caller can record the
            // choice before the overlay is dismissed.
            item.setOnClickListener(v -> {
                onSelected.accept(id);
                onClose.run();
            });
            listContainer.addView(item);
        }
    }
}
