/*
 * Shows a modal spell chooser as a full-screen overlay holding a centred 540x440dp card with a
 * header, a search box, a scrollable icon grid and a preview strip. Typing stores a trimmed,
 * lower-cased filter and rebuilds the grid. Hovering an icon fills the preview through
 * handleSpellHover, and clicking one passes the spell to onSelected and then runs onClose. The
 * clear button passes null to onSelected before closing, and removing the overlay is left to the
 * caller's onClose.
 */
package com.example.examplemod.skill.gui;

import icyllis.modernui.core.Context;
import icyllis.modernui.graphics.Canvas;
import icyllis.modernui.graphics.Color;
import icyllis.modernui.graphics.Image;
import icyllis.modernui.graphics.Paint;
import icyllis.modernui.graphics.RectF;
import icyllis.modernui.graphics.drawable.ShapeDrawable;
import icyllis.modernui.mc.ImageStore;
import icyllis.modernui.view.Gravity;
import icyllis.modernui.view.MotionEvent;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;
import icyllis.modernui.widget.Button;
import icyllis.modernui.widget.EditText;
import icyllis.modernui.widget.FrameLayout;
import icyllis.modernui.widget.LinearLayout;
import icyllis.modernui.widget.ScrollView;
import icyllis.modernui.widget.TextView;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class SpellPickerDialog extends FrameLayout {

    private final Consumer<AbstractSpell> onSelected;
    private final Runnable onClose;
    private final LinearLayout gridContainer;
    private final TextView tvHoverSpellTitle;
    private final TextView tvHoverSpellDesc;
    /**
     * Starts empty, so the first refreshGrid lists every enabled spell; it is stored trimmed and
     * lower-cased to match the lower-cased names and IDs it is compared with.
     */
    private String filterText = "";
    /**
     * Records which icon last reported a hover enter, so a late exit from a different icon does
     * not clear the preview.
     */
    private AbstractSpell currentHoveredSpell = null;

    public SpellPickerDialog(Context context, Consumer<AbstractSpell> onSelected, Runnable onClose) {
        super(context);
        this.onSelected = onSelected;
        this.onClose = onClose;

        // Transparent full screen blocking
        setClickable(true);
        
        LinearLayout dialogCard = new LinearLayout(context);
        dialogCard.setOrientation(LinearLayout.VERTICAL);
        dialogCard.setPadding(dp(16), dp(14), dp(16), dp(14));

        ShapeDrawable cardBg = new ShapeDrawable();
        cardBg.setColor(Color.argb(250, 20, 24, 30));
        cardBg.setCornerRadius(dp(8));
        cardBg.setStroke(dp(1.5f), Color.argb(200, 255, 215, 0));
        dialogCard.setBackground(cardBg);

        FrameLayout.LayoutParams cardLp = new FrameLayout.LayoutParams(dp(540), dp(440));
        cardLp.gravity = Gravity.CENTER;
        addView(dialogCard, cardLp);

        // Header
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);

        TextView tvTitle = new TextView(context);
        tvTitle.setText("选择铁魔法术 (Select Spell)");
        tvTitle.setTextSize(15f);
        tvTitle.setTextColor(Color.argb(255, 255, 215, 0));
        header.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        Button btnClearSpell = new Button(context);
        btnClearSpell.setText("清除绑定");
        btnClearSpell.setTextColor(Color.argb(255, 255, 120, 120));
        btnClearSpell.setOnClickListener(v -> {
            // A null selection is how this dialog reports that the binding should be cleared; it
            // is delivered before onClose runs.
            onSelected.accept(null); // clear choice!
            onClose.run();
        });
        header.addView(btnClearSpell);

        Button btnClose = new Button(context);
        btnClose.setText("✕");
        btnClose.setOnClickListener(v -> onClose.run());
        header.addView(btnClose);
        dialogCard.addView(header);

        // Search box
        EditText etSearch = new EditText(context);
        etSearch.setHint("搜索法术名称或 ID...");
        // Every text change rebuilds the whole grid from the registry instead of hiding existing
        // items.
        etSearch.addTextChangedListener(new SimpleTextWatcher(s -> {
            filterText = s.toString().trim().toLowerCase();
            refreshGrid();
        }));
        LinearLayout.LayoutParams searchLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        searchLp.topMargin = dp(8);
        searchLp.bottomMargin = dp(8);
        dialogCard.addView(etSearch, searchLp);

        // Spell Grid List (ScrollView)
        ScrollView scrollView = new ScrollView(context);
        gridContainer = new LinearLayout(context);
        gridContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(gridContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        
        // Zero height with weight 1 gives the scroll area whatever card height the header, the
        // search box and the fixed 65dp preview leave.
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        dialogCard.addView(scrollView, scrollLp);

        // Bottom hover preview card
        LinearLayout previewCard = new LinearLayout(context);
        previewCard.setOrientation(LinearLayout.VERTICAL);
        previewCard.setPadding(dp(8), dp(6), dp(8), dp(6));
        ShapeDrawable pBg = new ShapeDrawable();
        pBg.setColor(Color.argb(180, 12, 14, 18));
        pBg.setCornerRadius(dp(4));
        previewCard.setBackground(pBg);

        tvHoverSpellTitle = new TextView(context);
        tvHoverSpellTitle.setTextSize(12f);
        tvHoverSpellTitle.setTextColor(Color.argb(255, 255, 215, 0));
        tvHoverSpellTitle.setText("鼠标悬停在上方图标可查看法术详情");
        previewCard.addView(tvHoverSpellTitle);

        tvHoverSpellDesc = new TextView(context);
        tvHoverSpellDesc.setTextSize(10f);
        tvHoverSpellDesc.setTextColor(Color.LTGRAY);
        previewCard.addView(tvHoverSpellDesc);

        LinearLayout.LayoutParams prevLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(65));
        prevLp.topMargin = dp(8);
        dialogCard.addView(previewCard, prevLp);

        // Populate initial items
        refreshGrid();
    }

    /**
     * An enter always takes over the preview. An exit clears it only while the leaving spell is
     * still the current one, so if a neighbour's enter arrives before the old icon's exit, the
     * exit is ignored and the neighbour's details stay.
     */
    private void handleSpellHover(AbstractSpell spell, boolean enter) {
        if (enter) {
            currentHoveredSpell = spell;
            updatePreview(spell);
        } else {
            if (currentHoveredSpell == spell) {
                currentHoveredSpell = null;
                updatePreview(null);
            }
        }
    }

    private void refreshGrid() {
        // Old rows are removed before rebuilding, so each call shows only the current matches.
        gridContainer.removeAllViews();
        
        List<AbstractSpell> spells = new ArrayList<>();
        for (AbstractSpell spell : SpellRegistry.getEnabledSpells()) {
            // The spell returned by SpellRegistry.none() is skipped. A spell is kept when the
            // filter is empty or appears anywhere in its lower-cased display name or ID.
            if (spell == SpellRegistry.none()) continue;
            String name = spell.getDisplayName(null).getString().toLowerCase();
            String id = spell.getSpellId().toLowerCase();
            
            if (filterText.isEmpty() || name.contains(filterText) || id.contains(filterText)) {
                spells.add(spell);
            }
        }

        int columns = 10;
        LinearLayout row = null;
        for (int i = 0; i < spells.size(); i++) {
            // A new horizontal row starts at each multiple of ten, so row is set before its first
            // use at i = 0; for example, 23 matches give rows of 10, 10 and 3.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                gridContainer.addView(row);
            }

            AbstractSpell spell = spells.get(i);
            // Clicking an icon reports the spell first and then closes the dialog.
            SpellIconItemView itemView = new SpellIconItemView(getContext(), spell, s -> {
                onSelected.accept(s);
                onClose.run();
            }, this::handleSpellHover);
            row.addView(itemView);
        }
    }

    private void updatePreview(@Nullable AbstractSpell spell) {
        // A null spell restores the placeholder hint and empties the description.
        if (spell == null) {
            tvHoverSpellTitle.setText("鼠标悬停在上方图标可查看法术详情");
            tvHoverSpellDesc.setText("");
        } else {
            tvHoverSpellTitle.setText(spell.getDisplayName(null).getString() + " (" + spell.getSpellId() + ")");
            // The description is looked up through a translation key formed from the spell's
            // component ID plus .guide.
            Component guideComp = Component.translatable(spell.getComponentId() + ".guide").withStyle(ChatFormatting.GREEN);
            tvHoverSpellDesc.setText(guideComp.getString());
        }
    }

    /**
     * Internal view to hold a spell's icon in the picker grid
     */
    private static class SpellIconItemView extends View {
        private final AbstractSpell spell;
        private final Consumer<AbstractSpell> onClick;
        private final BiConsumer<AbstractSpell, Boolean> onHover;
        /**
         * The paints and the destination rectangle are allocated once and reused on every draw.
         */
        private final Paint borderPaint = new Paint();
        private final Paint bgPaint = new Paint();
        private final RectF dst = new RectF();
        /**
         * Set and cleared by hover enter and exit, and read by onDraw to choose the highlight
         * colours.
         */
        private boolean hovered = false;

        public SpellIconItemView(Context context, AbstractSpell spell, Consumer<AbstractSpell> onClick, BiConsumer<AbstractSpell, Boolean> onHover) {
            super(context);
            this.spell = spell;
            this.onClick = onClick;
            this.onHover = onHover;

            // 44dp rounded to whole pixels, for example 88 at density 2; the square size is set
            // here so rows lay out without the caller supplying parameters.
            int size = (int) (44 * context.getResources().getDisplayMetrics().density + 0.5f);
            setLayoutParams(new LinearLayout.LayoutParams(size, size));

            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.STROKE);
            borderPaint.setStrokeWidth(2f);

            bgPaint.setAntiAlias(true);
            bgPaint.setStyle(Paint.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float w = getWidth();
            float h = getHeight();

            bgPaint.setColor(hovered ? Color.argb(160, 255, 215, 0) : Color.argb(120, 28, 32, 40));
            // Background and border share one rectangle inset by 2 pixels so the 2-pixel stroke
            // stays inside the view; the icon is inset further, by 6 pixels, so it sits within the
            // border.
            canvas.drawRoundRect(2, 2, w - 2, h - 2, 6, 6, bgPaint);

            borderPaint.setColor(hovered ? Color.argb(255, 255, 230, 100) : Color.argb(100, 150, 150, 150));
            canvas.drawRoundRect(2, 2, w - 2, h - 2, 6, 6, borderPaint);

            // The icon is fetched from the image store by the spell's icon resource on each draw;
            // when none is returned, only the frame is drawn.
            Image iconImg = ImageStore.getInstance().getOrCreate(spell.getSpellIconResource());
            if (iconImg != null) {
                dst.set(6, 6, w - 6, h - 6);
                canvas.drawImage(iconImg, null, dst, null);
            }
        }

        @Override
        public boolean onGenericMotionEvent(MotionEvent event) {
            // Hover enter and exit both update the highlight, report to the dialog and request a
            // redraw; other generic motion events go to the default handling.
            if (event.getActionMasked() == MotionEvent.ACTION_HOVER_ENTER) {
                hovered = true;
                onHover.accept(spell, true);
                invalidate();
                return true;
            } else if (event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
                hovered = false;
                onHover.accept(spell, false);
                invalidate();
                return true;
            }
            return super.onGenericMotionEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true for every touch event keeps the gesture directed at this view so its
            // ACTION_UP arrives, and the selection fires on that release.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                onClick.accept(spell);
                return true;
            }
            return true;
        }
    }
}
