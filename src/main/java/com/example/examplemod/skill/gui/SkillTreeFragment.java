/*
 * Builds the skill-tree screen as one full-screen frame that stacks the constellation view, a
 * hover card, a right-side node inspector and a top bar. They are added in that order, so later
 * children draw above earlier ones. The constellation view drives the rest through callbacks:
 * hovering feeds onNodeHover, selecting a node in edit mode binds the inspector, and point changes
 * refresh the points label. One SkillHistoryManager is shared by the constellation view, the
 * inspector, the add-node button and the Ctrl+Z/Ctrl+Y handler, so snapshots and undo/redo cover
 * edits from all of them. Picker dialogs are pushed onto the same root frame and remove themselves
 * when closed.
 */
package com.example.examplemod.skill.gui;

import com.example.examplemod.registry.ModAttachments;
import com.example.examplemod.skill.PlayerSkillData;
import com.example.examplemod.skill.SkillHistoryManager;
import com.example.examplemod.skill.SkillNode;
import com.example.examplemod.skill.SkillNodeData;
import com.example.examplemod.skill.SkillRegistry;

import icyllis.modernui.annotation.NonNull;
import icyllis.modernui.core.Context;
import icyllis.modernui.fragment.Fragment;
import icyllis.modernui.graphics.Color;
import icyllis.modernui.graphics.drawable.ColorDrawable;
import icyllis.modernui.graphics.drawable.ShapeDrawable;
import icyllis.modernui.util.DataSet;
import icyllis.modernui.view.Gravity;
import icyllis.modernui.view.KeyEvent;
import icyllis.modernui.view.LayoutInflater;
import icyllis.modernui.view.MeasureSpec;
import icyllis.modernui.view.MotionEvent;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;
import icyllis.modernui.widget.Button;
import icyllis.modernui.widget.FrameLayout;
import icyllis.modernui.widget.LinearLayout;
import icyllis.modernui.widget.TextView;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class SkillTreeFragment extends Fragment {

    /**
     * Created with the fragment and handed to every editing component built in onCreateView; the
     * key handler calls undo or redo on it and then refreshUI so the views catch up.
     */
    private final SkillHistoryManager historyManager = new SkillHistoryManager();
    private TextView tvPoints;
    private SkillConstellationView constellationView;
    private TooltipCard tooltipCard;
    private SkillNodeInspector inspector;
    /**
     * Kept as a field because work after onCreateView returns still needs it: picker dialogs are
     * added to and removed from it, and its width and height bound the hover card's position.
     */
    private FrameLayout rootContainer;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable DataSet savedInstanceState) {
        Context context = requireContext();
        
        // 自定义根容器，拦截键盘事件以支持 Ctrl+Z/Y
        rootContainer = new FrameLayout(context) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Only key-down events in edit mode are taken; key-up events and any key outside
                // edit mode fall through to normal dispatch. Ctrl+Z undoes, while Ctrl+Shift+Z and
                // Ctrl+Y both redo. Each handled case returns true so the key is not passed on.
                if (event.getAction() == KeyEvent.ACTION_DOWN && constellationView.isEditMode()) {
                    boolean ctrl = event.isCtrlPressed();
                    if (ctrl && event.getKeyCode() == KeyEvent.KEY_Z) {
                        if (event.isShiftPressed()) {
                            historyManager.redo();
                        } else {
                            historyManager.undo();
                        }
                        refreshUI();
                        return true;
                    } else if (ctrl && event.getKeyCode() == KeyEvent.KEY_Y) {
                        historyManager.redo();
                        refreshUI();
                        return true;
                    }
                }
                return super.dispatchKeyEvent(event);
            }
        };
        // The frame must be focusable in both input modes and hold focus for dispatchKeyEvent to
        // receive the keyboard events handled above.
        rootContainer.setFocusable(true);
        rootContainer.setFocusableInTouchMode(true);
        rootContainer.requestFocus();
        
        // Dark background
        rootContainer.setBackground(new ColorDrawable(Color.argb(245, 10, 10, 15)));

        // 1. Constellation View full screen
        constellationView = new SkillConstellationView(context, this::updatePointsText, historyManager);
        // The constellation view is built before tvPoints exists, which is why updatePointsText
        // checks tvPoints for null when this view calls it back.
        rootContainer.addView(constellationView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 2. Hover tooltip card
        tooltipCard = new TooltipCard(context);
        tooltipCard.setVisibility(View.GONE);
        // Added after the constellation view so it draws over it; it is placed through its
        // leftMargin and topMargin, which onNodeHover sets from the pointer position.
        rootContainer.addView(tooltipCard, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        constellationView.setOnHoverNodeListener(this::onNodeHover);

        // 3. Inspector Editor panel (right side)
        inspector = new SkillNodeInspector(context, historyManager, () -> constellationView.invalidate(), this::openSpellPicker, this::openAttrPicker);
        // Hidden until a node is bound in edit mode. The inspector receives a redraw callback for
        // the constellation and the two picker openers, which add overlay dialogs to the root
        // frame.
        inspector.setVisibility(View.GONE);
        FrameLayout.LayoutParams inspLp = new FrameLayout.LayoutParams(
                dp(300, context), ViewGroup.LayoutParams.MATCH_PARENT);
        inspLp.gravity = Gravity.END;
        // Width 300dp, anchored to the right edge, with a 55dp top margin that keeps it below the
        // top bar; at density 2, dp(300) is 600 pixels.
        inspLp.setMargins(0, dp(55, context), dp(16, context), dp(16, context));
        rootContainer.addView(inspector, inspLp);

        // Selections made outside edit mode leave the inspector as it is, so only edit-mode
        // selections bind a node to it.
        constellationView.setOnNodeSelectedListener(node -> {
            if (constellationView.isEditMode()) {
                inspector.bind(node);
            }
        });

        // 4. Top header overlay (Title, Points, Toggle Edit, Add Node, Save Button)
        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(dp(16, context), dp(10, context), dp(16, context), dp(10, context));
        topBar.setBackground(new ColorDrawable(Color.argb(150, 0, 0, 0)));

        TextView tvTitle = new TextView(context);
        tvTitle.setText(Component.translatable("gui.examplemod.skill_tree.title").getString());
        tvTitle.setTextSize(16f);
        tvTitle.setTextColor(Color.WHITE);
        // Zero width with weight 1 lets the title take all space the points label and buttons
        // leave, which pushes them to the right end.
        topBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        tvPoints = new TextView(context);
        tvPoints.setTextSize(14f);
        tvPoints.setTextColor(Color.argb(255, 255, 215, 0));
        topBar.addView(tvPoints);

        // Edit Mode Toggle button
        Button btnToggleEdit = new Button(context);
        btnToggleEdit.setText("编辑模式: 关");
        btnToggleEdit.setOnClickListener(v -> {
            // Only leaving edit mode changes the inspector here, by hiding it; a node is bound to
            // it by selection or by the add-node button.
            boolean mode = !constellationView.isEditMode();
            constellationView.setEditMode(mode);
            btnToggleEdit.setText(mode ? "编辑模式: 开" : "编辑模式: 关");
            btnToggleEdit.setTextColor(mode ? Color.GREEN : Color.WHITE);
            if (!mode) {
                inspector.setVisibility(View.GONE);
            }
        });
        topBar.addView(btnToggleEdit);

        // "+ 新建节点" button
        Button btnAddNode = new Button(context);
        btnAddNode.setText("+ 新建节点");
        btnAddNode.setOnClickListener(v -> {
            // The snapshot is taken before the node is registered, so the history holds the state
            // from before the addition.
            historyManager.pushSnapshot();
            
            // Generate an ID from the clock and register at the viewport center
            String newId = "node_" + (System.currentTimeMillis() % 10000);
            // The ID is node_ plus the clock's milliseconds modulo 10000, so a reading ending in
            // 4321 gives node_4321; the node is placed at the centre of the visible area.
            SkillNode node = new SkillNode(newId, 1);
            node.setPosition(constellationView.getViewportCenterX(), constellationView.getViewportCenterY());
            SkillRegistry.register(node);
            
            constellationView.setSelectedNode(node);
            inspector.bind(node);
            constellationView.invalidate();
        });
        topBar.addView(btnAddNode);

        // Save button
        Button btnSave = new Button(context);
        btnSave.setText("保存 JSON");
        btnSave.setTextColor(Color.argb(255, 255, 215, 0));
        btnSave.setOnClickListener(v -> {
            // Writes every registered node, not only edited ones. The save always runs first; the
            // chat confirmation is skipped when there is no local player.
            SkillNodeData.saveAll(SkillRegistry.NODES.values());
            if (Minecraft.getInstance().player != null) {
                Minecraft.getInstance().player.displayClientMessage(
                        Component.literal("§a[技能星图] 已保存至 config/examplemod/skills.json！"), false);
            }
        });
        topBar.addView(btnSave);

        FrameLayout.LayoutParams topBarParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topBarParams.gravity = Gravity.TOP;
        rootContainer.addView(topBar, topBarParams);

        // Init points display
        updatePointsText();
        
        return rootContainer;
    }

    private void openSpellPicker(Consumer<AbstractSpell> callback) {
        // A one-slot array lets the close callback refer to the dialog even though the callback is
        // built in the same expression that creates the dialog; the callback removes the dialog
        // from the root frame. The dialog fills the frame and, added last, sits above every other
        // child.
        SpellPickerDialog[] dialogHolder = new SpellPickerDialog[1];
        dialogHolder[0] = new SpellPickerDialog(requireContext(), callback, () -> {
            rootContainer.removeView(dialogHolder[0]);
        });
        rootContainer.addView(dialogHolder[0], new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void openAttrPicker(Consumer<ResourceLocation> callback) {
        // Same self-removing overlay pattern as openSpellPicker, delivering an attribute ID
        // instead of a spell.
        AttributePickerDialog[] dialogHolder = new AttributePickerDialog[1];
        dialogHolder[0] = new AttributePickerDialog(requireContext(), callback, () -> {
            rootContainer.removeView(dialogHolder[0]);
        });
        rootContainer.addView(dialogHolder[0], new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void refreshUI() {
        // Called after undo or redo: the constellation is redrawn, and a visible inspector is
        // rebound to whichever node the view now reports as selected, so its fields match the
        // state after the history step; a hidden inspector is left alone.
        constellationView.invalidate();
        if (inspector.getVisibility() == View.VISIBLE) {
            inspector.bind(constellationView.getSelectedNode());
        }
    }

    private void updatePointsText() {
        LocalPlayer p = Minecraft.getInstance().player;
        // Runs once at start-up and again whenever the constellation view calls back. It does
        // nothing without a player or before tvPoints is created, and it inserts the points value
        // into a translated string.
        if (p != null && tvPoints != null) {
            PlayerSkillData data = p.getData(ModAttachments.SKILL_DATA.get());
            tvPoints.setText(Component.translatable("gui.examplemod.skill_tree.points", data.getPoints()).getString());
        }
    }

    /**
     * The node whose data the hover card currently shows, null while it is hidden.
     */
    private SkillNode currentBoundNode = null;

    /**
     * Runs for each hover event the constellation view reports.
     */
    private void onNodeHover(@Nullable SkillNode node, @Nullable MotionEvent event) {
        // Edit mode, an empty spot or a missing event hides the card.
        if (constellationView.isEditMode() || node == null || event == null) {
            tooltipCard.setVisibility(View.GONE);
            currentBoundNode = null;
            return;
        }

        LocalPlayer p = Minecraft.getInstance().player;
        // With no local player the card keeps whatever state and position it had.
        if (p == null) return;

        // Rebinding and measuring happen on every hover event, not only when the hovered node
        // changes: an upgrade of the node under the cursor changes its rank, bonuses and status.
        currentBoundNode = node;
        PlayerSkillData data = p.getData(ModAttachments.SKILL_DATA.get());
        // The constellation view decides whether the node's parents are met, and the result is
        // passed in so the card can choose its status line.
        tooltipCard.bindData(node, data, constellationView.areParentsMet(node, data));

        // Measure the view so its dimensions are immediately calculated
        int unconstrained = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // An UNSPECIFIED spec lets the card take its natural size. Measuring here makes the
        // measured width and height usable right away, before the next layout pass, for the bounds
        // checks below.
        tooltipCard.measure(unconstrained, unconstrained);

        // Show the card
        if (tooltipCard.getVisibility() != View.VISIBLE) {
            tooltipCard.setVisibility(View.VISIBLE);
        }

        // Clamp within bounds
        float cardW = tooltipCard.getMeasuredWidth();
        float cardH = tooltipCard.getMeasuredHeight();
        float mouseX = event.getX();
        float mouseY = event.getY();

        float spacing = 16.0f;
        float targetX = mouseX + spacing;
        float targetY = mouseY + spacing;

        // Flip horizontally if hitting right boundary
        if (targetX + cardW > rootContainer.getWidth() - spacing) {
            targetX = mouseX - cardW - spacing;
        }

        // Flip vertically if hitting bottom boundary
        if (targetY + cardH > rootContainer.getHeight() - spacing) {
            targetY = mouseY - cardH - spacing;
        }

        // Clamp min to 16f
        targetX = Math.max(spacing, targetX);
        targetY = Math.max(spacing, targetY);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tooltipCard.getLayoutParams();
        if (lp != null) {
            // The card's position is carried by its margins inside the frame, and setLayoutParams
            // requests a new layout so the move takes effect; the float targets are truncated
            // toward zero.
            lp.leftMargin = (int) targetX;
            lp.topMargin = (int) targetY;
            tooltipCard.setLayoutParams(lp);
        }
    }

    private int dp(float dp, Context context) {
        // Rounds by adding 0.5 before the cast: at density 1.5, dp(55) is 82.5 + 0.5 = 83 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Hover preview card for a skill node.
     */
    public static class TooltipCard extends LinearLayout {

        /**
         * The three lines stack vertically, and bindData hides any line that has nothing to show,
         * so the measured card shrinks to the visible lines.
         */
        private final TextView tvTitle;
        private final TextView tvBonus;
        private final TextView tvStatus;

        public TooltipCard(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setPadding(dp(10), dp(8), dp(10), dp(8));

            ShapeDrawable bg = new ShapeDrawable();
            bg.setColor(Color.argb(240, 16, 16, 20));
            bg.setCornerRadius(dp(4));
            bg.setStroke(dp(1), Color.argb(160, 255, 215, 0));
            setBackground(bg);

            tvTitle = new TextView(context);
            tvTitle.setTextSize(13f);
            tvTitle.setTextColor(Color.argb(255, 255, 215, 0));
            addView(tvTitle);

            tvBonus = new TextView(context);
            tvBonus.setTextSize(11f);
            tvBonus.setTextColor(Color.argb(255, 120, 210, 255));
            addView(tvBonus);

            tvStatus = new TextView(context);
            tvStatus.setTextSize(10f);
            addView(tvStatus);
        }

        public void bindData(SkillNode node, PlayerSkillData data, boolean parentsMet) {
            // The rank comes from the player's data, not from the node; a rank at or above the
            // node's maximum counts as maxed.
            int currentRank = data.getRank(node.getId());
            boolean isMax = currentRank >= node.getMaxRank();

            Component localizedTitle = node.getLocalizedTitle();
            if (localizedTitle != null) {
                // Shows the rank over the maximum, such as Title [2/5] at rank 2 of 5; when the
                // node has no localized title the whole line is hidden.
                tvTitle.setText(localizedTitle.getString() + " [" + currentRank + "/" + node.getMaxRank() + "]");
                tvTitle.setVisibility(VISIBLE);
            } else {
                tvTitle.setVisibility(GONE);
            }

            if (!node.getBonuses().isEmpty()) {
                StringBuilder sb = new StringBuilder();
                // Each bonus is formatted for the current rank, and the bonuses are joined with
                // single newlines, with no leading or trailing break.
                for (int i = 0; i < node.getBonuses().size(); i++) {
                    if (i > 0) sb.append("\n");
                    sb.append(node.getBonuses().get(i).formatBonus(currentRank).getString());
                }
                tvBonus.setText(sb.toString());
                tvBonus.setVisibility(VISIBLE);
            } else {
                tvBonus.setVisibility(GONE);
            }

            // Status lines take priority in this order: unmet parents, then max rank, then
            // available points. When the parents are met, the node is not maxed and points are
            // zero or below, the line is hidden.
            if (!parentsMet) {
                tvStatus.setText(Component.translatable("gui.examplemod.skill_tree.requires_parent").getString());
                tvStatus.setTextColor(Color.argb(255, 255, 90, 90));
                tvStatus.setVisibility(VISIBLE);
            } else if (isMax) {
                tvStatus.setText(Component.translatable("gui.examplemod.skill_tree.max_rank").getString());
                tvStatus.setTextColor(Color.argb(255, 100, 220, 100));
                tvStatus.setVisibility(VISIBLE);
            } else if (data.getPoints() > 0) {
                tvStatus.setText(Component.translatable("gui.examplemod.skill_tree.upgrade").getString());
                tvStatus.setTextColor(Color.argb(255, 255, 215, 0));
                tvStatus.setVisibility(VISIBLE);
            } else {
                tvStatus.setVisibility(GONE);
            }
        }
    }
}
