/*
 * Draws a pannable, zoomable skill graph and handles pointer input for it, in either a play mode
 * or an edit mode. Node positions and parent links come from `SkillRegistry.NODES`. Each frame
 * reads the local player's `PlayerSkillData` attachment to choose line and node colours. In play
 * mode, a click that is not a drag sends an `UpgradeSkillPayload` to the server and runs the
 * points callback. In edit mode, left-dragging a node moves it and right-dragging from one node to
 * another toggles a parent link, with a history snapshot pushed before each change.
 */
package com.example.examplemod.skill.gui;

import com.example.examplemod.registry.ModAttachments;
import com.example.examplemod.skill.PlayerSkillData;
import com.example.examplemod.skill.SkillHistoryManager;
import com.example.examplemod.skill.SkillNode;
import com.example.examplemod.skill.SkillRegistry;
import com.example.examplemod.skill.UpgradeSkillPayload;

import icyllis.modernui.ModernUI;
import icyllis.modernui.core.Context;
import icyllis.modernui.graphics.Canvas;
import icyllis.modernui.graphics.Color;
import icyllis.modernui.graphics.Image;
import icyllis.modernui.graphics.Paint;
import icyllis.modernui.graphics.RectF;
import icyllis.modernui.graphics.text.Font;
import icyllis.modernui.graphics.text.FontFamily;
import icyllis.modernui.graphics.text.FontMetricsInt;
import icyllis.modernui.graphics.text.FontPaint;
import icyllis.modernui.mc.ImageStore;
import icyllis.modernui.mc.ModernUIClient;
import icyllis.modernui.text.Typeface;
import icyllis.modernui.view.MotionEvent;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewConfiguration;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Screen and world coordinates are linked by the transform screen = viewCenter + offset + world *
 * scale. `onDraw` applies it to the canvas, and `toWorldCoordX`/`toWorldCoordY` invert it for hit
 * testing.
 */
public class SkillConstellationView extends View {
    /**
     * Radius in world units; hit testing adds `HIT_PADDING`, so a press within 32 world units of a
     * node centre counts as on it.
     */
    private static final float NODE_RADIUS = 24f;
    private static final float HIT_PADDING = 8f;
    private static final float MIN_SCALE = 0.3f, MAX_SCALE = 3f;

    /**
     * `offsetX`/`offsetY` are screen-pixel pan from the view centre, and `scale` is
     * world-to-screen zoom, clamped to the range 0.3 to 3 by scroll zoom.
     */
    private float offsetX = 0, offsetY = 0, scale = 1f;
    /**
     * `downX`/`downY` record the press point for the slop test, and `lastX`/`lastY` the previous
     * move point for incremental panning.
     */
    private float downX, downY, lastX, lastY;
    private boolean isDragging;
    /**
     * Squared before comparison, so a drag starts only once the pointer leaves a circle of this
     * radius around the press point.
     */
    private final int touchSlop;
    /**
     * Drawn enlarged by 15% and reported to `hoverListener`; it is only updated while nothing is
     * being dragged, moved or linked.
     */
    private SkillNode hoveredNode = null;
    private BiConsumer<SkillNode, MotionEvent> hoverListener;
    private final Runnable onPointsChanged;
    @Nullable private final SkillHistoryManager historyManager; // 编辑历史快照，可为 null

    // 编辑器状态
    private boolean editMode = false;
    private SkillNode selectedNode = null;     // 选中待编辑的节点
    private SkillNode movingNode = null;       // 正在拖拽的节点
    private SkillNode linkingSource = null;    // 连线起点
    private float linkCurrentX, linkCurrentY;  // 连线拖拽终点

    // 选中节点变化监听
    private Consumer<SkillNode> onNodeSelectedListener;

    /**
     * Paints are created once and recoloured per node while drawing, so every frame allocates no
     * paint objects.
     */
    private final Paint lineLockedPaint = new Paint();
    private final Paint lineAvailablePaint = new Paint();
    private final Paint lineActivePaint = new Paint();
    private final Paint lineLinkingPaint = new Paint();     // 连线拖拽中 青色线
    private final Paint nodeBgPaint = new Paint();
    private final Paint nodeBorderPaint = new Paint();
    private final Paint selectedBorderPaint = new Paint();   // 选中节点高亮环
    private final Paint textPaint = new Paint();
    private final FontPaint fontPaintPlus = new FontPaint();
    private final FontPaint fontPaintRank = new FontPaint();
    private final FontMetricsInt plusMetrics = new FontMetricsInt();
    private final FontMetricsInt rankMetrics = new FontMetricsInt();
    private final RectF dstRect = new RectF();
    private final RectF bgDstRect = new RectF();
    private final Paint bgOverlayPaint = new Paint();
    private Font regularFont;
    private Font boldFont;

    /**
     * `onPointsChanged` is run after each upgrade request; `historyManager` may be null, in which
     * case edits are made without snapshots.
     */
    public SkillConstellationView(Context context, Runnable onPointsChanged, @Nullable SkillHistoryManager historyManager) {
        super(context);
        this.onPointsChanged = onPointsChanged;
        this.historyManager = historyManager;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initPaints();
    }

    public SkillConstellationView(Context context, Runnable onPointsChanged) {
        this(context, onPointsChanged, null);
    }

    private void initPaints() {
        lineLockedPaint.setAntiAlias(true);
        lineLockedPaint.setColor(Color.argb(60, 255, 255, 255));
        lineLockedPaint.setStrokeWidth(2f);

        lineAvailablePaint.setAntiAlias(true);
        lineAvailablePaint.setColor(Color.argb(180, 100, 200, 255));
        lineAvailablePaint.setStrokeWidth(2.5f);

        lineActivePaint.setAntiAlias(true);
        lineActivePaint.setColor(Color.argb(220, 255, 215, 0));
        lineActivePaint.setStrokeWidth(3.5f);

        // 连线拖拽中使用醒目的青色
        lineLinkingPaint.setAntiAlias(true);
        lineLinkingPaint.setColor(Color.argb(240, 0, 255, 255));
        lineLinkingPaint.setStrokeWidth(3f);

        nodeBgPaint.setAntiAlias(true);
        nodeBgPaint.setStyle(Paint.FILL);

        nodeBorderPaint.setAntiAlias(true);
        nodeBorderPaint.setStyle(Paint.STROKE);

        // 选中节点环用亮色
        selectedBorderPaint.setAntiAlias(true);
        selectedBorderPaint.setStyle(Paint.STROKE);
        selectedBorderPaint.setColor(Color.argb(255, 0, 255, 200));
        selectedBorderPaint.setStrokeWidth(3.5f);

        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.FILL);

        bgOverlayPaint.setColor(Color.argb(120, 10, 12, 16));
        bgOverlayPaint.setStyle(Paint.FILL);

        // Falls back to the sans-serif family when Modern UI reports no first font family.
        FontFamily family = ModernUIClient.getInstance().getFirstFontFamily();
        if (family == null) family = FontFamily.SANS_SERIF;
        // 0：常规，1：粗体
        regularFont = family.getClosestMatch(0);
        boldFont = family.getClosestMatch(1);

        Typeface typeface = ModernUI.getSelectedTypeface();
        fontPaintPlus.setFont(typeface);
        fontPaintPlus.setFontSize(22f);
        // Metrics are captured once here for the fixed size 22; `drawNodes` uses them to centre
        // the "+" glyph vertically, so changing the size later requires re-reading them.
        fontPaintPlus.getFontMetricsInt(plusMetrics);

        fontPaintRank.setFont(typeface);
        fontPaintRank.setFontSize(11f);
        fontPaintRank.getFontMetricsInt(rankMetrics);
    }

    /** 设置编辑器模式 */
    public void setEditMode(boolean editMode) {
        // Clears selection, move and link state so no half-finished edit survives a mode switch.
        this.editMode = editMode;
        selectedNode = null;
        movingNode = null;
        linkingSource = null;
        invalidate();
    }

    public boolean isEditMode() { return editMode; }

    /** 设置选中节点 */
    public void setSelectedNode(SkillNode node) {
        // Does not call `onNodeSelectedListener`; only presses inside the view notify it.
        this.selectedNode = node;
        invalidate();
    }

    public SkillNode getSelectedNode() { return selectedNode; }

    public void setOnHoverNodeListener(BiConsumer<SkillNode, MotionEvent> listener) {
        this.hoverListener = listener;
    }

    public void setOnNodeSelectedListener(Consumer<SkillNode> listener) {
        this.onNodeSelectedListener = listener;
    }

    /** 返回当前视口中心对应的世界坐标（X） */
    public float getViewportCenterX() {
        // World X at the screen centre, found by inverting the transform at screenX = width/2. For
        // example, offsetX 100 and scale 2 give -50.
        return -offsetX / scale;
    }

    /** 返回当前视口中心对应的世界坐标（Y） */
    public float getViewportCenterY() {
        return -offsetY / scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LocalPlayer player = Minecraft.getInstance().player;
        // With no local player, `data` is null and every node draws as rank 0 with its parents
        // treated as met.
        PlayerSkillData data = player != null ? player.getData(ModAttachments.SKILL_DATA.get()) : null;

        float cx = getWidth() * 0.5f, cy = getHeight() * 0.5f;
        canvas.save();
        // Translate is applied before scale, so pan stays in screen pixels while node coordinates
        // are scaled, matching `toWorldCoordX`.
        canvas.translate(cx + offsetX, cy + offsetY);
        canvas.scale(scale, scale);

        // Lines are drawn before nodes so the node circles cover the line ends.
        drawLines(canvas, data);
        drawNodes(canvas, data, cx, cy);

        // 绘制正在拖拽的连线预览
        if (editMode && linkingSource != null) {
            canvas.drawLine(linkingSource.getX(), linkingSource.getY(),
                    linkCurrentX, linkCurrentY, lineLinkingPaint);
        }
        canvas.restore();
    }

    private void drawLines(Canvas canvas, PlayerSkillData data) {
        // Draws one edge per (child, parent id) pair, from parent to child; ids with no registered
        // node are skipped.
        for (var node : SkillRegistry.NODES.values()) {
            int currentRank = data != null ? data.getRank(node.getId()) : 0;
            float x1 = node.getX(), y1 = node.getY();
            for (String parentId : node.getParents()) {
                var parent = SkillRegistry.NODES.get(parentId);
                if (parent == null) continue;
                int parentRank = data != null ? data.getRank(parentId) : 0;
                Paint paint;
                if (editMode) {
                    // 编辑模式：统一用可用色表示结构连线
                    paint = lineAvailablePaint;
                } else {
                    // In play mode, an edge is gold when both ends have rank above 0, blue when
                    // only the parent does, and faint white otherwise.
                    if (parentRank > 0 && currentRank > 0)
                        paint = lineActivePaint;
                    else if (parentRank > 0)
                        paint = lineAvailablePaint;
                    else
                        paint = lineLockedPaint;
                }
                canvas.drawLine(parent.getX(), parent.getY(), x1, y1, paint);
            }
        }
    }

    private void drawNodes(Canvas canvas, PlayerSkillData data, float cx, float cy) {
        float viewW = getWidth(), viewH = getHeight();
        int points = data != null ? data.getPoints() : 0;

        for (var node : SkillRegistry.NODES.values()) {
            float nx = node.getX(), ny = node.getY();
            // The canvas is already transformed, so the screen position is recomputed by hand only
            // for culling. The 60-unit margin scales with zoom, for example 30 pixels at scale
            // 0.5.
            float screenX = cx + offsetX + nx * scale, screenY = cy + offsetY + ny * scale;
            if (screenX + 60 * scale < 0 || screenX - 60 * scale > viewW ||
                    screenY + 60 * scale < 0 || screenY - 60 * scale > viewH) continue;

            boolean isHovered = node == hoveredNode;
            float r = isHovered ? NODE_RADIUS * 1.15f : NODE_RADIUS;
            int currentRank = data != null ? data.getRank(node.getId()) : 0;
            boolean isMax = currentRank >= node.getMaxRank();
            // Without player data the node is treated as unlocked, though `canUpgrade` stays false
            // because points are 0.
            boolean parentsMet = data == null || areParentsMet(node, data);
            // Uses the same three conditions `handleClick` checks before sending an upgrade.
            boolean canUpgrade = parentsMet && !isMax && points > 0;

            // Fill priority: edit mode, then maxed, then ranked, then unlocked, then locked; the
            // first match wins.
            if (editMode) {
                nodeBgPaint.setColor(Color.argb(220, 35, 40, 50));
            } else if (isMax) {
                nodeBgPaint.setColor(Color.argb(230, 30, 75, 35));
            } else if (currentRank > 0) {
                nodeBgPaint.setColor(Color.argb(230, 60, 50, 20));
            } else if (parentsMet) {
                nodeBgPaint.setColor(Color.argb(210, 25, 45, 75));
            } else {
                nodeBgPaint.setColor(Color.argb(180, 22, 22, 26));
            }
            canvas.drawCircle(nx, ny, r, nodeBgPaint);

            nodeBorderPaint.setStrokeWidth(isHovered ? 3 : 2);
            // A hovered upgradable node gets the brightest border, ahead of the maxed and
            // upgradable colours.
            if (isHovered && canUpgrade) nodeBorderPaint.setColor(Color.argb(255, 255, 240, 150));
            else if (isMax) nodeBorderPaint.setColor(Color.argb(255, 80, 220, 100));
            else if (canUpgrade) nodeBorderPaint.setColor(Color.argb(255, 255, 215, 0));
            else if (currentRank > 0) nodeBorderPaint.setColor(Color.argb(200, 200, 180, 70));
            else nodeBorderPaint.setColor(Color.argb(80, 150, 150, 150));
            canvas.drawCircle(nx, ny, r, nodeBorderPaint);

            // 选中节点亮色环
            if (editMode && node == selectedNode) {
                canvas.drawCircle(nx, ny, r + 4f, selectedBorderPaint);
            }

            // A node with an icon shows the image at 1.3 times its radius; otherwise a "+" glyph
            // is drawn, coloured gold when upgradable and grey when locked.
            if (node.getIcon() != null) {
                Image img = ImageStore.getInstance().getOrCreate(node.getIcon());
                if (img != null) {
                    float iconSize = r * 1.3f;
                    dstRect.set(nx - iconSize * 0.5f, ny - iconSize * 0.5f, nx + iconSize * 0.5f, ny + iconSize * 0.5f);
                    canvas.drawImage(img, null, dstRect, null);
                }
            } else {
                textPaint.setColor(canUpgrade ? Color.argb(255, 255, 215, 0) : (parentsMet ? Color.WHITE : Color.GRAY));
                // Shifts the baseline by half of ascent plus descent so the glyph's vertical
                // extent is centred on the node.
                float plusBaseY = ny - (plusMetrics.ascent + plusMetrics.descent) * 0.5f;
                canvas.drawSimpleText("+", boldFont, nx - 6, plusBaseY, textPaint, fontPaintPlus);
            }

            textPaint.setColor(isMax ? Color.GREEN : (currentRank > 0 ? Color.argb(255, 255, 215, 0) : Color.LTGRAY));
            // Edit mode labels nodes with their id instead of "rank/max".
            String rankStr = editMode ? node.getId() : (currentRank + "/" + node.getMaxRank());
            float rankBaseY = ny + r + 12;
            // Horizontal centring is approximated at 3 units per character, so "2/5" is shifted
            // left by 9.
            float textOffset = rankStr.length() * 3f;
            canvas.drawSimpleText(rankStr, regularFont, nx - textOffset, rankBaseY, textPaint, fontPaintRank);
        }
    }

    /**
     * Hover moves refresh the hovered node. A vertical scroll zooms about the cursor and returns
     * true. Any other generic event goes to the superclass.
     */
    public boolean onGenericMotionEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_HOVER_MOVE) {
            // Hover tracking pauses while panning, moving a node or drawing a link, so the tooltip
            // does not jump during drags.
            if (!isDragging && movingNode == null && linkingSource == null) updateHoverNode(x, y, event);
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_SCROLL) {
            float vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            if (vScroll != 0) {
                float oldScale = scale;
                // 0.86956525 is about 1/1.15, so one step in and one step out restore the scale
                // unless clamping intervened.
                float zoomFactor = vScroll > 0 ? 1.15f : 0.86956525f;
                scale = Math.clamp(scale * zoomFactor, MIN_SCALE, MAX_SCALE);
                float focusX = x - getWidth() * 0.5f, focusY = y - getHeight() * 0.5f;
                // Keeps the world point under the cursor fixed. With focusX 100, offsetX 0 and
                // scale 1 going to 1.15, offsetX becomes -15, and (100+15)/1.15 is again 100. At a
                // clamp limit the ratio is 1 and the pan stays unchanged.
                offsetX = (offsetX - focusX) * (scale / oldScale) + focusX;
                offsetY = (offsetY - focusY) * (scale / oldScale) + focusY;
                updateHoverNode(x, y, event);
                invalidate();
                return true;
            }
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // World coordinates are computed once from the current transform; during a pan they are
        // stale for this event, but only the node-move and link branches use them.
        float wx = toWorldCoordX(x), wy = toWorldCoordY(y);

        // 编辑器模式下的交互
        if (editMode) {
            boolean isRightClick = (event.getButtonState() & MotionEvent.BUTTON_SECONDARY) != 0;
            switch (event.getActionMasked()) {
                // A right press on a node starts a link. A left press on a node selects it and
                // begins moving it, pushing a snapshot first so undo restores its old position. A
                // press on empty space is still consumed so later moves can pan.
                case MotionEvent.ACTION_DOWN -> {
                    downX = x; downY = y; lastX = x; lastY = y; isDragging = false;
                    SkillNode clicked = findNodeAt(wx, wy);
                    if (isRightClick) {
                        if (clicked != null) { linkingSource = clicked; linkCurrentX = wx; linkCurrentY = wy; invalidate(); return true; }
                    } else {
                        if (clicked != null) {
                            // A snapshot is pushed on every left press of a node, even if the node
                            // is then released without moving.
                            if (historyManager != null) historyManager.pushSnapshot();
                            selectedNode = clicked;
                            movingNode = clicked;
                            if (onNodeSelectedListener != null) onNodeSelectedListener.accept(clicked);
                            invalidate();
                            return true;
                        }
                    }
                    return true;
                }
                // Move priority is link preview, then node move, then panning past the touch slop.
                case MotionEvent.ACTION_MOVE -> {
                    if (linkingSource != null) { linkCurrentX = wx; linkCurrentY = wy; invalidate(); return true; }
                    // The node's centre is set to the pointer's world position, so it jumps to the
                    // cursor rather than keeping its grab offset.
                    if (movingNode != null) { movingNode.setX(wx); movingNode.setY(wy); invalidate(); return true; }
                    float dx = x - downX, dy = y - downY;
                    if (!isDragging && dx * dx + dy * dy > touchSlop * touchSlop) isDragging = true;
                    if (isDragging) { offsetX += x - lastX; offsetY += y - lastY; lastX = x; lastY = y; invalidate(); }
                    return true;
                }
                case MotionEvent.ACTION_UP -> {
                    if (linkingSource != null) {
                        SkillNode target = findNodeAt(wx, wy);
                        // Dragging from A to B toggles A as a parent of B; releasing on empty
                        // space or on A itself changes nothing.
                        if (target != null && target != linkingSource) toggleParent(target, linkingSource);
                        linkingSource = null;
                        invalidate();
                    } else if (movingNode != null) {
                        movingNode = null;
                    } else if (!isDragging) {
                        SkillNode clicked = findNodeAt(wx, wy);
                        if (clicked == null) {
                            selectedNode = null;
                            if (onNodeSelectedListener != null) onNodeSelectedListener.accept(null);
                            invalidate();
                        }
                    }
                    isDragging = false;
                    return true;
                }
            }
            // Edit mode consumes every action, so nothing reaches the superclass handler.
            return true;
        }

        // 正常模式
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> { downX = x; downY = y; lastX = x; lastY = y; isDragging = false; return true; }
            case MotionEvent.ACTION_MOVE -> {
                float dx = x - downX, dy = y - downY;
                // Crossing the slop turns the gesture into a pan and drops the hover, so the
                // release will not count as a click.
                if (!isDragging && dx * dx + dy * dy > touchSlop * touchSlop) { isDragging = true; clearHoverNode(); }
                if (isDragging) { offsetX += x - lastX; offsetY += y - lastY; lastX = x; lastY = y; invalidate(); }
                return true;
            }
            // Only a release without a drag is a click; hover is then recomputed at the release
            // point.
            case MotionEvent.ACTION_UP -> { if (!isDragging) handleClick(x, y); isDragging = false; updateHoverNode(x, y, event); return true; }
            case MotionEvent.ACTION_CANCEL -> { isDragging = false; clearHoverNode(); return true; }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Snapshots before mutating, then adds or removes the parent id on the child's own parents
     * collection, so a second identical drag undoes the first.
     */
    private void toggleParent(SkillNode child, SkillNode parent) {
        if (historyManager != null) historyManager.pushSnapshot();
        if (child.getParents().contains(parent.getId())) child.getParents().remove(parent.getId());
        else child.getParents().add(parent.getId());
    }

    /**
     * Returns the first node in registry iteration order within 32 world units (squared 1024), so
     * among overlapping nodes the earlier one wins. Returns null if none qualifies.
     */
    private SkillNode findNodeAt(float wx, float wy) {
        float maxDistSq = (NODE_RADIUS + HIT_PADDING) * (NODE_RADIUS + HIT_PADDING);
        for (var node : SkillRegistry.NODES.values()) {
            float dx = wx - node.getX(), dy = wy - node.getY();
            if (dx * dx + dy * dy <= maxDistSq) return node;
        }
        return null;
    }

    /**
     * Inverse of the draw transform: with width 800, offsetX 0 and scale 2, screen X 500 maps to
     * world X 50.
     */
    public float toWorldCoordX(float screenX) { return (screenX - getWidth() * 0.5f - offsetX) / scale; }
    public float toWorldCoordY(float screenY) { return (screenY - getHeight() * 0.5f - offsetY) / scale; }

    /**
     * Notifies the listener with (null, null) only when a node was actually hovered, so repeated
     * calls are cheap.
     */
    private void clearHoverNode() {
        if (hoveredNode != null) { hoveredNode = null; invalidate(); if (hoverListener != null) hoverListener.accept(null, null); }
    }

    /**
     * Redraws only when the hovered node changes, but calls the listener on every update, passing
     * null when the pointer is over empty space.
     */
    private void updateHoverNode(float screenX, float screenY, MotionEvent event) {
        SkillNode found = findNodeAt(toWorldCoordX(screenX), toWorldCoordY(screenY));
        if (hoveredNode != found) { hoveredNode = found; invalidate(); }
        if (hoverListener != null) hoverListener.accept(found, event);
    }

    /**
     * Checks points, max rank and parents on the client before sending. `onPointsChanged` runs
     * right after the packet is sent, without waiting for a server reply. A blocked click plays
     * only a button sound.
     */
    private void handleClick(float screenX, float screenY) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;
        PlayerSkillData data = player.getData(ModAttachments.SKILL_DATA.get());
        SkillNode node = findNodeAt(toWorldCoordX(screenX), toWorldCoordY(screenY));
        if (node != null) {
            int currentRank = data.getRank(node.getId());
            boolean isMax = currentRank >= node.getMaxRank();
            if (data.getPoints() > 0 && !isMax && areParentsMet(node, data)) {
                PacketDistributor.sendToServer(new UpgradeSkillPayload(node.getId()));
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.PLAYER_LEVELUP, 1.25f, 0.35f));
                onPointsChanged.run();
            } else {
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 0.7f));
            }
        }
    }

    /**
     * All parent ranks must be above 0; a node with no parents is always met, and parent ids are
     * checked against the data even if no such node is registered.
     */
    public boolean areParentsMet(SkillNode node, PlayerSkillData data) {
        for (String parentId : node.getParents()) { if (data.getRank(parentId) <= 0) return false; }
        return true;
    }
}
