/*
 * A side panel that edits one SkillNode from SkillRegistry. bind copies the node's id, max rank,
 * parents, spell and attribute bonuses into the widgets. Each edit path (spell pick, bonus add or
 * remove, apply, delete) pushes a history snapshot first, then changes the node or the registry,
 * then runs onDataChanged so the owner can redraw. Spell and attribute choice go to pickers
 * supplied by the owner, which are handed a callback to call with the chosen value. boundNode is
 * the state every handler reads; after bind(null) the panel is hidden and the handlers return
 * early.
 */
package com.example.examplemod.skill.gui;

import com.example.examplemod.skill.SkillHistoryManager;
import com.example.examplemod.skill.SkillNode;
import com.example.examplemod.skill.SkillRegistry;

import icyllis.modernui.core.Context;
import icyllis.modernui.graphics.Canvas;
import icyllis.modernui.graphics.Color;
import icyllis.modernui.graphics.Image;
import icyllis.modernui.graphics.RectF;
import icyllis.modernui.graphics.drawable.ShapeDrawable;
import icyllis.modernui.mc.ImageStore;
import icyllis.modernui.view.Gravity;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;
import icyllis.modernui.widget.Button;
import icyllis.modernui.widget.EditText;
import icyllis.modernui.widget.LinearLayout;
import icyllis.modernui.widget.ScrollView;
import icyllis.modernui.widget.TextView;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class SkillNodeInspector extends LinearLayout {
    /**
     * Snapshot stack shared with the owner; each mutating handler pushes a snapshot before
     * changing anything, so one undo reverts one edit.
     */
    private final SkillHistoryManager historyManager;
    private final Runnable onDataChanged;
    /**
     * The owner opens its spell picker when accepting this, and later calls the passed callback
     * (applyPickedSpell) with the chosen spell; the inspector never sees how the picker is shown.
     */
    private final Consumer<Consumer<AbstractSpell>> requestSpellPicker;
    private final Consumer<Consumer<ResourceLocation>> requestAttrPicker;

    private final EditText etId;
    private final EditText etMaxRank;
    private final TextView tvParents;

    private final View spellIconPreview;
    private final TextView tvSpellName;
    private final TextView tvSpellDesc;

    private final LinearLayout bonusListContainer;
    private final Button btnSelectAttr;
    private final EditText etBonusVal;
    /**
     * Operation used by the next added bonus; only the three op buttons change it, and it stays as
     * chosen across bind calls.
     */
    private AttributeModifier.Operation selectedOp = AttributeModifier.Operation.ADD_VALUE;
    private final Button btnOpAdd;
    private final Button btnOpMulBase;
    private final Button btnOpMulTotal;
    /**
     * Null until the attribute picker returns a choice, and handleAddBonus does nothing while it
     * is null; bind does not reset it, so a choice carries over to the next node.
     */
    private ResourceLocation currentSelectedAttr = null;

    /**
     * The node being edited; the undo handler re-fetches it by id because undo may replace
     * registry instances.
     */
    private SkillNode boundNode;

    /**
     * Builds the whole widget tree once: a header with undo, a scrollable editor body and a fixed
     * bottom bar; later changes only update text and the bonus rows.
     */
    public SkillNodeInspector(Context context, SkillHistoryManager historyManager, Runnable onDataChanged,
                              Consumer<Consumer<AbstractSpell>> requestSpellPicker,
                              Consumer<Consumer<ResourceLocation>> requestAttrPicker) {
        super(context);
        this.historyManager = historyManager;
        this.onDataChanged = onDataChanged;
        this.requestSpellPicker = requestSpellPicker;
        this.requestAttrPicker = requestAttrPicker;

        setOrientation(VERTICAL);
        setPadding(dp(12), dp(10), dp(12), dp(10));

        ShapeDrawable bg = new ShapeDrawable();
        bg.setColor(Color.argb(240, 16, 18, 22));
        bg.setCornerRadius(dp(8));
        bg.setStroke(dp(1.2f), Color.argb(180, 255, 215, 0));
        setBackground(bg);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setText("节点检查器 (Inspector)");
        title.setTextSize(14);
        title.setTextColor(Color.argb(255, 255, 215, 0));
        header.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        Button btnUndo = new Button(context);
        btnUndo.setText("↶ 撤销");
        btnUndo.setTextSize(11);
        btnUndo.setOnClickListener(v -> {
            // Rebinds only when undo reports that a snapshot was restored; with an empty history
            // nothing is refreshed.
            if (historyManager.undo()) {
                onDataChanged.run();
                // The undo restores registry contents, so re-fetch the node instance by its id
                bind(boundNode != null ? SkillRegistry.NODES.get(boundNode.getId()) : null);
            }
        });
        header.addView(btnUndo);
        addView(header);

        ScrollView scrollView = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);

        content.addView(createSectionHeader(context, "基础信息"));
        content.addView(createLabel(context, "节点唯一标识 (ID):"));
        etId = new EditText(context);
        content.addView(etId);

        content.addView(createLabel(context, "最大等级 (Max Rank):"));
        etMaxRank = new EditText(context);
        content.addView(etMaxRank);

        content.addView(createLabel(context, "前置依赖 (右键从父节点拉线绑定):"));
        tvParents = new TextView(context);
        tvParents.setTextSize(11);
        tvParents.setTextColor(Color.LTGRAY);
        content.addView(tvParents);

        content.addView(createSectionHeader(context, "关联法术绑定"));
        LinearLayout spellCard = new LinearLayout(context);
        spellCard.setOrientation(HORIZONTAL);
        spellCard.setGravity(Gravity.CENTER_VERTICAL);
        spellCard.setPadding(dp(8), dp(8), dp(8), dp(8));
        ShapeDrawable scBg = new ShapeDrawable();
        scBg.setColor(Color.argb(120, 30, 35, 45));
        scBg.setCornerRadius(dp(6));
        spellCard.setBackground(scBg);

        // Draws the bound node's icon stretched to the view bounds; if there is no node, no icon
        // or no image for it, nothing is drawn, and bind invalidates it so the icon repaints after
        // a node change.
        spellIconPreview = new View(context) {
            // Reused for every draw so no rectangle is allocated per frame.
            private final RectF dst = new RectF();

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                if (boundNode != null && boundNode.getIcon() != null) {
                    Image img = ImageStore.getInstance().getOrCreate(boundNode.getIcon());
                    if (img != null) {
                        dst.set(0, 0, getWidth(), getHeight());
                        canvas.drawImage(img, null, dst, null);
                    }
                }
            }
        };
        int iconSize = dp(36);
        spellCard.addView(spellIconPreview, new LayoutParams(iconSize, iconSize));

        LinearLayout spellInfo = new LinearLayout(context);
        spellInfo.setOrientation(VERTICAL);
        spellInfo.setPadding(dp(8), 0, dp(8), 0);
        tvSpellName = new TextView(context);
        tvSpellName.setTextSize(12);
        tvSpellName.setTextColor(Color.argb(255, 255, 215, 0));
        spellInfo.addView(tvSpellName);
        tvSpellDesc = new TextView(context);
        tvSpellDesc.setTextSize(10);
        tvSpellDesc.setTextColor(Color.GRAY);
        spellInfo.addView(tvSpellDesc);

        spellCard.addView(spellInfo, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        Button btnPickSpell = new Button(context);
        btnPickSpell.setText("选择法术");
        // The picker is given applyPickedSpell, so the selection is stored on whichever node is
        // bound when the picker answers, not when the button was clicked.
        btnPickSpell.setOnClickListener(v -> this.requestSpellPicker.accept(this::applyPickedSpell));
        spellCard.addView(btnPickSpell);
        content.addView(spellCard);

        content.addView(createSectionHeader(context, "属性加成词条"));
        bonusListContainer = new LinearLayout(context);
        bonusListContainer.setOrientation(VERTICAL);
        content.addView(bonusListContainer);

        content.addView(createLabel(context, "添加加成:"));
        btnSelectAttr = new Button(context);
        btnSelectAttr.setText("点击选择属性...");
        btnSelectAttr.setOnClickListener(v -> this.requestAttrPicker.accept(this::applyPickedAttr));
        content.addView(btnSelectAttr);

        LinearLayout opRow = new LinearLayout(context);
        opRow.setOrientation(HORIZONTAL);
        opRow.setPadding(0, dp(4), 0, dp(4));
        btnOpAdd = createOpButton(context, "+数值", AttributeModifier.Operation.ADD_VALUE);
        btnOpMulBase = createOpButton(context, "+基础%", AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        btnOpMulTotal = createOpButton(context, "+总计%", AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        opRow.addView(btnOpAdd, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        opRow.addView(btnOpMulBase, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        opRow.addView(btnOpMulTotal, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(opRow);
        // Must run after all three op buttons exist, since it sets a colour on each; this first
        // call highlights ADD_VALUE, the default selectedOp.
        updateOpButtons();

        LinearLayout valRow = new LinearLayout(context);
        valRow.setOrientation(HORIZONTAL);
        valRow.setGravity(Gravity.CENTER_VERTICAL);
        etBonusVal = new EditText(context);
        // Same default as the fallback value in handleAddBonus.
        etBonusVal.setText("0.05");
        valRow.addView(etBonusVal, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button btnAddBonus = new Button(context);
        btnAddBonus.setText("+ 添加");
        btnAddBonus.setOnClickListener(v -> handleAddBonus());
        valRow.addView(btnAddBonus);
        content.addView(valRow);

        scrollView.addView(content);
        // Height 0 with weight 1 makes the scroll area take the leftover height, so the bottom bar
        // stays on screen however long the bonus list grows.
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bottomFixedBar = new LinearLayout(context);
        bottomFixedBar.setOrientation(HORIZONTAL);
        bottomFixedBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomFixedBar.setPadding(0, dp(8), 0, 0);

        Button btnApply = new Button(context);
        btnApply.setText("确认并更新");
        btnApply.setOnClickListener(v -> applyChanges());
        bottomFixedBar.addView(btnApply, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        Button btnDelete = new Button(context);
        btnDelete.setText("删除节点");
        btnDelete.setTextColor(Color.argb(255, 255, 80, 80));
        btnDelete.setOnClickListener(v -> handleDeleteNode());
        bottomFixedBar.addView(btnDelete);
        addView(bottomFixedBar);
    }

    /**
     * The click handler sets selectedOp and re-colours all three buttons; it reads the button
     * fields, which are all assigned before any click can arrive.
     */
    private Button createOpButton(Context context, String text, AttributeModifier.Operation op) {
        Button btn = new Button(context);
        btn.setText(text);
        btn.setTextSize(10);
        btn.setOnClickListener(v -> {
            selectedOp = op;
            updateOpButtons();
        });
        return btn;
    }

    /**
     * Colours exactly one of the three buttons gold and the other two grey, according to
     * selectedOp.
     */
    private void updateOpButtons() {
        btnOpAdd.setTextColor(selectedOp == AttributeModifier.Operation.ADD_VALUE ? Color.argb(255, 255, 215, 0) : Color.GRAY);
        btnOpMulBase.setTextColor(selectedOp == AttributeModifier.Operation.ADD_MULTIPLIED_BASE ? Color.argb(255, 255, 215, 0) : Color.GRAY);
        btnOpMulTotal.setTextColor(selectedOp == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL ? Color.argb(255, 255, 215, 0) : Color.GRAY);
    }

    private TextView createSectionHeader(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText("▪ " + text);
        tv.setTextSize(12);
        tv.setTextColor(Color.argb(255, 255, 215, 0));
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(10);
        lp.bottomMargin = dp(4);
        tv.setLayoutParams(lp);
        return tv;
    }

    private TextView createLabel(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(11);
        tv.setTextColor(Color.argb(200, 180, 180, 180));
        return tv;
    }

    /**
     * A null node hides the panel and returns without touching the widgets; otherwise every field
     * is overwritten from the node, which also discards unsaved typing. An empty parent list shows
     * the root-node label, and the spell id is shown under the spell's name.
     */
    public void bind(SkillNode node) {
        this.boundNode = node;
        if (node == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        etId.setText(node.getId());
        etMaxRank.setText(String.valueOf(node.getMaxRank()));
        
        tvParents.setText(node.getParents().isEmpty() ? "（无，根节点）" : String.join(", ", node.getParents()));

        if (node.getSpell() != null) {
            tvSpellName.setText(node.getSpell().getDisplayName(null).getString());
            tvSpellDesc.setText(node.getSpell().getSpellId());
        } else {
            tvSpellName.setText("未绑定法术");
            tvSpellDesc.setText("点击右侧按钮选择");
        }
        spellIconPreview.invalidate();
        refreshBonuses();
    }

    /**
     * Throws away and rebuilds every row from the node's current bonus list. Each delete button
     * captures its row index at build time, and the rebuild after a delete renumbers the rows:
     * deleting index 1 of [A, B, C] leaves [A, C], and C's button then holds index 1.
     */
    private void refreshBonuses() {
        bonusListContainer.removeAllViews();
        if (boundNode == null) return;
        for (int i = 0; i < boundNode.getBonuses().size(); i++) {
            final int index = i;
            SkillNode.AttributeBonus b = boundNode.getBonuses().get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(4), dp(2), dp(4), dp(2));

            Attribute attr = BuiltInRegistries.ATTRIBUTE.get(b.attributeId());
            // When the id is not in the attribute registry, the row falls back to the id's path
            // instead of a translated name.
            String attrName = attr != null ? Component.translatable(attr.getDescriptionId()).getString() : b.attributeId().getPath();
            // Multiplier amounts are shown as percentages: an amountPerRank of 0.5 shows "+50.0%",
            // while ADD_VALUE shows the raw amount, such as "+0.5".
            String opStr = switch (b.operation()) {
                case ADD_VALUE -> "+" + b.amountPerRank();
                case ADD_MULTIPLIED_BASE -> "+" + (b.amountPerRank() * 100.0) + "% (基础)";
                case ADD_MULTIPLIED_TOTAL -> "+" + (b.amountPerRank() * 100.0) + "% (总计)";
            };

            TextView info = new TextView(getContext());
            info.setText(attrName + " " + opStr);
            info.setTextSize(11);
            info.setTextColor(Color.WHITE);
            row.addView(info, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            Button btnDel = new Button(getContext());
            btnDel.setText("✕");
            btnDel.setTextColor(Color.argb(255, 255, 100, 100));
            // The snapshot comes before the removal, so undo brings the deleted bonus back.
            btnDel.setOnClickListener(v -> {
                historyManager.pushSnapshot();
                boundNode.getBonuses().remove(index);
                refreshBonuses();
                onDataChanged.run();
            });
            row.addView(btnDel);
            bonusListContainer.addView(row);
        }
    }

    /**
     * Pushes a snapshot, stores the spell, then rebinds so the name, id text and icon preview
     * reflect the new spell.
     */
    private void applyPickedSpell(AbstractSpell spell) {
        if (boundNode == null) return;
        historyManager.pushSnapshot();
        boundNode.setSpell(spell);
        bind(boundNode);
        onDataChanged.run();
    }

    /**
     * Only remembers the choice and shows its name on the button; the node is not changed, so no
     * snapshot is taken until a bonus is added.
     */
    private void applyPickedAttr(ResourceLocation attrId) {
        currentSelectedAttr = attrId;
        Attribute attr = BuiltInRegistries.ATTRIBUTE.get(attrId);
        String name = attr != null ? Component.translatable(attr.getDescriptionId()).getString() : attrId.getPath();
        btnSelectAttr.setText(name);
    }

    /**
     * Needs both a bound node and a chosen attribute. Text that does not parse leaves val at 0.05,
     * so typing "abc" adds a 0.05 bonus. The chosen attribute and value are kept after adding, so
     * repeated clicks add repeated entries.
     */
    private void handleAddBonus() {
        if (boundNode == null || currentSelectedAttr == null) return;
        double val = 0.05;
        try {
            val = Double.parseDouble(etBonusVal.getText().toString().trim());
        } catch (NumberFormatException ignored) {}
        historyManager.pushSnapshot();
        // The attribute id is passed in its string form, namespace and path.
        boundNode.addBonus(currentSelectedAttr.toString(), val, selectedOp);
        refreshBonuses();
        onDataChanged.run();
    }

    /**
     * The snapshot is pushed even when neither the id nor the rank actually changes, so such a
     * click still adds an undo step.
     */
    private void applyChanges() {
        if (boundNode == null) return;
        historyManager.pushSnapshot();
        String newId = etId.getText().toString().trim();
        // A blank id, an unchanged id or one another node already has skips the rename. Otherwise
        // the old key is removed before setId and registered again after, so the registry key
        // always matches getId(), and children that named the old id as a parent follow it.
        if (!newId.isEmpty() && !newId.equals(boundNode.getId()) && !SkillRegistry.NODES.containsKey(newId)) {
            String oldId = boundNode.getId();
            SkillRegistry.remove(oldId);
            boundNode.setId(newId);
            SkillRegistry.register(boundNode);
            for (SkillNode node : SkillRegistry.NODES.values()) {
                node.getParents().replaceAll(parent -> parent.equals(oldId) ? newId : parent);
            }
        }
        // A rank that does not parse keeps the old rank; no range is checked here.
        try {
            boundNode.setMaxRank(Integer.parseInt(etMaxRank.getText().toString().trim()));
        } catch (NumberFormatException ignored) {}
        // Rebinding rewrites the text fields from the node, so a rejected id (blank or already
        // taken) snaps back to the current id in the editor.
        bind(boundNode);
        onDataChanged.run();
    }

    /**
     * Removes the node from the registry, then removes its id from the parents of every remaining
     * node so no child keeps a link to it. boundNode is only cleared by bind(null) after the loop,
     * because the loop still reads its id.
     */
    private void handleDeleteNode() {
        if (boundNode == null) return;
        historyManager.pushSnapshot();
        SkillRegistry.remove(boundNode.getId());
        for (SkillNode node : SkillRegistry.NODES.values()) {
            node.getParents().remove(boundNode.getId());
        }
        // Hides the panel; the owner learns of the deletion only through onDataChanged.
        bind(null);
        onDataChanged.run();
    }
}
