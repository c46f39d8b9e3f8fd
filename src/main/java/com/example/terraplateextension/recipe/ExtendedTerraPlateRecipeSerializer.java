/*
 * Converts extended terra plate recipes to and from two forms: a JSON recipe object and a network
 * byte buffer. The JSON reader builds ingredients, mana, output, an optional below-plate
 * condition, per-position result blocks and an optional transform-all match. Every position it
 * reads must lie in the 3×3 layer one block below the plate. toJson writes the same keys back and
 * leaves out values the reader would default. The two network methods write and read the same
 * fields in one fixed order, using size prefixes for lists and boolean presence flags for optional
 * values, so both sides must change together.
 */
package com.example.terraplateextension.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

public class ExtendedTerraPlateRecipeSerializer implements RecipeSerializer<ExtendedTerraPlateRecipe> {

    /**
     * Reads the JSON form. ingredients, mana and output are read in every case. below,
     * result_blocks and transform_all are read only when present; otherwise condition and
     * transformAll stay null and transforms stays an empty list.
     */
    @Override
    public ExtendedTerraPlateRecipe m_6729_(ResourceLocation id, JsonObject json) {

        // 1. 输入材料
        JsonArray ingArr = GsonHelper.m_13933_(json, "ingredients");
        List<Ingredient> ingredients = new ArrayList<>();
        // Each element may be a bare item id string or a full ingredient object; parseIngredient
        // handles both.
        for (JsonElement el : ingArr)
            ingredients.add(parseIngredient(el));

        // 2. 所需魔力
        int mana = GsonHelper.m_13927_(json, "mana");

        // 3. 输出物品
        JsonObject outObj = GsonHelper.m_13930_(json, "output");
        ItemStack output = ShapedRecipe.m_151274_(outObj);

        // 4. 底盘条件（可选）
        PlateCondition condition = null;
        if (json.has("below"))
            condition = readCondition(GsonHelper.m_13930_(json, "below"));

        // 5. 结果方块（可选）
        List<BlockTransform> transforms = new ArrayList<>();
        if (json.has("result_blocks")) {
            for (JsonElement el : GsonHelper.m_13933_(json, "result_blocks")) {
                JsonObject obj = el.getAsJsonObject();
                // Each entry keeps its x/y/z and its block or fluid key in the same object. For
                // example, {"x":1,"block":"minecraft:stone"} becomes position (1,-1,0) with that
                // block.
                transforms.add(new BlockTransform(readPosition(obj), readPositionBlockMatch(obj)));
            }
        }

        // 6. transform_all（可选）
        BlockMatch transformAll = null;
        if (json.has("transform_all")) {
            JsonObject taObj = GsonHelper.m_13930_(json, "transform_all");
            // transform_all has no position, so only the block or fluid key of its object is read
            // and no coordinates are checked.
            transformAll = readPositionBlockMatch(taObj);
        }

        return new ExtendedTerraPlateRecipe(id, ingredients, mana, output, condition, transforms, transformAll);
    }

    // ==================== 解析辅助 ====================

    /**
     * 解析输入材料，支持简短字符串（"minecraft:iron_ingot"）和完整对象两种格式。
     */
    private static Ingredient parseIngredient(JsonElement el) {
        // A string is wrapped as {"item": id} so that one ingredient parser serves both forms; any
        // other element is passed on unchanged.
        if (el.isJsonPrimitive() && el.getAsJsonPrimitive().isString()) {
            JsonObject obj = new JsonObject();
            obj.addProperty("item", el.getAsString());
            return Ingredient.m_43917_(obj);
        }
        return Ingredient.m_43917_(el);
    }

    /**
     * 解析 below 条件。
     * 支持三种格式：layout 快捷、positions 显式、层级配置（center/corners/edges）。
     */
    private PlateCondition readCondition(JsonObject obj) {

        // NONE marks that no layout shortcut was given; the checks below depend on this default.
        LayoutType layout = LayoutType.NONE;
        if (obj.has("layout"))
            layout = LayoutType.fromJsonName(GsonHelper.m_13906_(obj, "layout"));

        // layout 快捷模式使用的 block
        BlockMatch layoutBlock = null;
        if (obj.has("block"))
            layoutBlock = readBlockMatch(obj.get("block"));

        // 层级配置
        BlockMatch center = obj.has("center")
                ? readBlockMatch(obj.get("center")) : null;
        BlockMatch corners = obj.has("corners")
                ? readBlockMatch(obj.get("corners")) : null;
        BlockMatch edges = obj.has("edges")
                ? readBlockMatch(obj.get("edges")) : null;

        // exclude 列表
        List<PlatePosition> exclude = new ArrayList<>();
        if (obj.has("exclude")) {
            for (JsonElement el : GsonHelper.m_13933_(obj, "exclude"))
                exclude.add(readPosition(el.getAsJsonObject()));
        }

        // positions 显式列表
        List<PlateCondition.PositionRequirement> explicit = new ArrayList<>();
        if (obj.has("positions")) {
            for (JsonElement el : GsonHelper.m_13933_(obj, "positions")) {
                JsonObject p = el.getAsJsonObject();
                explicit.add(new PlateCondition.PositionRequirement(readPosition(p), readPositionBlockMatch(p)));
            }
        }

        // exclude alone does not count. A below object holding only exclude, or only block, fails
        // here with IllegalArgumentException.
        if (layout == LayoutType.NONE && explicit.isEmpty() && center == null && corners == null && edges == null)
            throw new IllegalArgumentException("below 必须包含 layout、positions、center、corners、edges 之一");
        // block is required only by the layout shortcut; center, corners, edges and positions each
        // carry their own match.
        if (layout != LayoutType.NONE && layoutBlock == null)
            throw new IllegalArgumentException("使用 layout 快捷模式时必须提供 block");

        return new PlateCondition(layout, layoutBlock, center, corners, edges, exclude, explicit);
    }

    /**
     * 解析位置坐标。
     * x/z 默认为 0，y 默认 -1。非 -1 会抛异常。
     *
     * @throws IllegalArgumentException y != -1 或坐标超出 3×3 范围
     */
    private PlatePosition readPosition(JsonObject obj) {
        // Omitted keys fall back to x=0, z=0 and y=-1. So {} means the block straight below the
        // plate, and {"x":-1,"z":1} means the cell at x=-1, z=1 of that layer.
        int x = GsonHelper.m_13824_(obj, "x", 0);
        int z = GsonHelper.m_13824_(obj, "z", 0);
        int y = GsonHelper.m_13824_(obj, "y", -1);
        validatePosition(x, y, z);
        return new PlatePosition(x, y, z);
    }

    /**
     * 校验位置坐标范围，闭区间辅助方法。
     */
    private static void validatePosition(int x, int y, int z) {
        // Shared by the JSON and network readers. y must be exactly -1, and x and z must each lie
        // in -1..1, which allows nine cells. For example, (2,-1,0) and (0,0,0) both throw
        // IllegalArgumentException.
        if (y != -1)
            throw new IllegalArgumentException("位置 y 必须为 -1（凝聚板正下方一层），实际为 " + y);
        if (Math.abs(x) > 1 || Math.abs(z) > 1)
            throw new IllegalArgumentException("位置 (x=" + x + ", z=" + z + ") 超出凝聚板下方 3x3 范围（x、z 必须在 -1..1 之间）");
    }

    /**
     * 解析 BlockMatch 引用（简短字符串 或 带 state 的完整对象）。
     */
    private BlockMatch readBlockMatch(JsonElement el) {
        // Callers only pass keys they have checked exist, so this fires when the key is present
        // but holds JSON null.
        if (el == null || el.isJsonNull())
            throw new IllegalArgumentException("position 缺少 block/fluid 字段");
        // A primitive is taken as a block id with an empty property map, so "minecraft:stone"
        // matches stone in any state.
        if (el.isJsonPrimitive()) {
            /* 简短格式：直接字符串 */
            return new BlockMatch(
                    BlockMatch.parseBlock(el.getAsString()),
                    Map.of());
        }
        JsonObject obj = el.getAsJsonObject();

        /* 流体匹配分支 */
        if (obj.has("fluid")) {
            boolean src = GsonHelper.m_13855_(obj, "source", false);
            boolean flow = GsonHelper.m_13855_(obj, "flowing", false);
            return new BlockMatch(null, null,
                    BlockMatch.parseFluid(
                            GsonHelper.m_13906_(obj, "fluid")),
                    src, flow);
        }

        /* 方块匹配分支 */
        if (!obj.has("id"))
            throw new IllegalArgumentException("position 的 block 对象缺少 id 字段（或应使用 fluid）: " + obj);
        String id = GsonHelper.m_13906_(obj, "id");
        Map<String, String> props = new HashMap<>();
        if (obj.has("state")) {
            JsonObject state = GsonHelper.m_13930_(obj, "state");
            // Each state value is stored as its string form, so {"facing":"north"} becomes
            // facing=north. A nested object or array value cannot be read as a string here.
            for (String key : state.keySet())
                props.put(key, state.get(key).getAsString());
        }
        return new BlockMatch(
                BlockMatch.parseBlock(id), props);
    }

    /**
     * 从 position 对象中解析 BlockMatch（block 或 fluid 字段）。
     */
    private BlockMatch readPositionBlockMatch(JsonObject posObj) {
        // fluid wins over block when both are present. Here the fluid keys sit directly in the
        // position object, while toJson nests them inside block; readBlockMatch accepts that
        // nested form too.
        if (posObj.has("fluid")) {
            boolean src = GsonHelper.m_13855_(posObj, "source", false);
            boolean flow = GsonHelper.m_13855_(posObj, "flowing", false);
            return new BlockMatch(null, null,
                    BlockMatch.parseFluid(
                            GsonHelper.m_13906_(posObj, "fluid")),
                    src, flow);
        }
        if (posObj.has("block")) {
            return readBlockMatch(posObj.get("block"));
        }
        throw new IllegalArgumentException("position 缺少 block/fluid 字段: " + posObj);
    }

    /**
     * Writes keys the JSON reader accepts. A fluid match is always nested under a block key, which
     * readBlockMatch's fluid branch reads back, so written positions round-trip through
     * readPositionBlockMatch.
     */
    public void toJson(JsonObject json, ExtendedTerraPlateRecipe recipe) {

        JsonArray ing = new JsonArray();
        for (Ingredient i : recipe.getInputs())
            ing.add(i.m_43942_());
        json.add("ingredients", ing);
        json.addProperty("mana", recipe.getMana());

        JsonObject out = new JsonObject();
        out.addProperty("item", BuiltInRegistries.f_257033_.m_7981_(recipe.getOutput().m_41720_()).toString());
        // count is written only above 1. A single-item output carries just its item id.
        if (recipe.getOutput().m_41613_() > 1)
            out.addProperty("count", recipe.getOutput().m_41613_());
        json.add("output", out);

        if (recipe.getCondition() != null) {
            PlateCondition cond = recipe.getCondition();
            JsonObject below = new JsonObject();
            // layout is written for every condition, including ones built only from center,
            // corners, edges or positions.
            below.addProperty("layout", cond.getLayout().getJsonName());
            if (cond.getLayoutBlock() != null)
                below.add("block", writeBlockMatch(cond.getLayoutBlock()));
            if (cond.getCenterBlock() != null)
                below.add("center", writeBlockMatch(cond.getCenterBlock()));
            if (cond.getCornerBlocks() != null)
                below.add("corners", writeBlockMatch(cond.getCornerBlocks()));
            if (cond.getEdgeBlocks() != null)
                below.add("edges", writeBlockMatch(cond.getEdgeBlocks()));
            // exclude, positions and result_blocks are each left out when empty, which the reader
            // treats the same as an empty list.
            if (!cond.getExclude().isEmpty()) {
                JsonArray ex = new JsonArray();
                for (PlatePosition p : cond.getExclude())
                    ex.add(writePosition(p));
                below.add("exclude", ex);
            }
            if (!cond.getExplicit().isEmpty()) {
                JsonArray ps = new JsonArray();
                for (PlateCondition.PositionRequirement req : cond.getExplicit()) {
                    JsonObject p = writePosition(req.position());
                    p.add("block", writeBlockMatch(req.block()));
                    ps.add(p);
                }
                below.add("positions", ps);
            }
            json.add("below", below);
        }

        if (!recipe.getTransforms().isEmpty()) {
            JsonArray rb = new JsonArray();
            for (BlockTransform t : recipe.getTransforms()) {
                JsonObject p = writePosition(t.position());
                p.add("block", writeBlockMatch(t.target()));
                rb.add(p);
            }
            json.add("result_blocks", rb);
        }

        if (recipe.getTransformAll() != null) {
            JsonObject ta = new JsonObject();
            ta.add("block", writeBlockMatch(recipe.getTransformAll()));
            json.add("transform_all", ta);
        }
    }

    private JsonObject writePosition(PlatePosition pos) {
        JsonObject o = new JsonObject();
        o.addProperty("x", pos.x());
        o.addProperty("z", pos.z());
        // y is written only when it differs from -1, the reader's default, so a position read from
        // JSON writes back without y.
        if (pos.y() != -1)
            o.addProperty("y", pos.y());
        return o;
    }

    private JsonObject writeBlockMatch(BlockMatch match) {
        JsonObject o = new JsonObject();
        // Only true flags are written, since the reader defaults source and flowing to false. The
        // early return keeps id and state out of a fluid object.
        if (match.isFluidMatch()) {
            o.addProperty("fluid", match.getFluidId().toString());
            if (match.isSourceOnly())
                o.addProperty("source", true);
            if (match.isFlowingOnly())
                o.addProperty("flowing", true);
            return o;
        }
        o.addProperty("id", match.getBlockId().toString());
        if (!match.getStateProperties().isEmpty()) {
            JsonObject state = new JsonObject();
            for (Map.Entry<String, String> e : match.getStateProperties().entrySet())
                state.addProperty(e.getKey(), e.getValue());
            o.add("state", state);
        }
        return o;
    }

    /**
     * Network read. It must consume fields in the exact order m_6178_ writes them: ingredient
     * count and ingredients, mana, output stack, condition flag and condition, transform count and
     * pairs, then transform-all flag and match. Any mismatch shifts every later read.
     */
    @Override
    public ExtendedTerraPlateRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {

        int ingCount = buf.m_130242_();
        List<Ingredient> ingredients = new ArrayList<>();
        for (int i = 0; i < ingCount; i++)
            ingredients.add(Ingredient.m_43940_(buf));

        int mana = buf.m_130242_();

        ItemStack output = buf.m_130267_();

        PlateCondition condition = null;
        // The boolean written by m_6178_ tells whether a condition follows; if it is false,
        // nothing for the condition is in the buffer.
        if (buf.readBoolean())
            condition = readConditionFromNetwork(buf);

        int transformCount = buf.m_130242_();
        List<BlockTransform> transforms = new ArrayList<>();
        for (int i = 0; i < transformCount; i++) {
            PlatePosition pos = readPositionFromNetwork(buf);
            BlockMatch target = readBlockMatchFromNetwork(buf);
            transforms.add(new BlockTransform(pos, target));
        }

        BlockMatch transformAll = buf.readBoolean()
                ? readBlockMatchFromNetwork(buf) : null;

        return new ExtendedTerraPlateRecipe(id, ingredients, mana, output, condition, transforms, transformAll);
    }

    /**
     * Network write, mirroring m_8005_ field for field. Each list is preceded by its size and each
     * nullable value by a presence flag.
     */
    @Override
    public void m_6178_(FriendlyByteBuf buf, ExtendedTerraPlateRecipe recipe) {

        buf.m_130130_(recipe.getInputs().size());
        for (Ingredient ingredient : recipe.getInputs())
            ingredient.m_43923_(buf);

        buf.m_130130_(recipe.getMana());

        buf.m_130055_(recipe.getOutput());

        PlateCondition condition = recipe.getCondition();
        buf.writeBoolean(condition != null);
        if (condition != null)
            writeConditionToNetwork(buf, condition);

        buf.m_130130_(recipe.getTransforms().size());
        for (BlockTransform t : recipe.getTransforms()) {
            writePositionToNetwork(buf, t.position());
            writeBlockMatchToNetwork(buf, t.target());
        }

        buf.writeBoolean(recipe.getTransformAll() != null);
        if (recipe.getTransformAll() != null)
            writeBlockMatchToNetwork(buf, recipe.getTransformAll());
    }

    // ==================== 网络序列化 ====================

    private PlateCondition readConditionFromNetwork(FriendlyByteBuf buf) {

        // Layout travels as its JSON name and is turned back through fromJsonName. Unlike
        // readCondition, this path does not repeat the at-least-one check or the
        // layout-needs-block check.
        LayoutType layout = LayoutType.fromJsonName(buf.m_130277_());

        BlockMatch layoutBlock = buf.readBoolean()
                ? readBlockMatchFromNetwork(buf) : null;

        BlockMatch center = buf.readBoolean()
                ? readBlockMatchFromNetwork(buf) : null;

        BlockMatch corners = buf.readBoolean()
                ? readBlockMatchFromNetwork(buf) : null;

        BlockMatch edges = buf.readBoolean()
                ? readBlockMatchFromNetwork(buf) : null;

        int excludeCount = buf.m_130242_();
        List<PlatePosition> exclude = new ArrayList<>();
        for (int i = 0; i < excludeCount; i++)
            exclude.add(readPositionFromNetwork(buf));

        int explicitCount = buf.m_130242_();
        List<PlateCondition.PositionRequirement> explicit = new ArrayList<>();
        for (int i = 0; i < explicitCount; i++) {
            PlatePosition pos = readPositionFromNetwork(buf);
            BlockMatch block = readBlockMatchFromNetwork(buf);
            explicit.add(new PlateCondition.PositionRequirement(pos, block));
        }

        return new PlateCondition(layout, layoutBlock, center, corners, edges, exclude, explicit);
    }

    /**
     * Writes the layout name first, then a presence flag and optional match for layout block,
     * center, corners and edges in that order, then the exclude and explicit lists, each prefixed
     * by its size.
     */
    private void writeConditionToNetwork(FriendlyByteBuf buf, PlateCondition condition) {
        buf.m_130070_(condition.getLayout().getJsonName());
        buf.writeBoolean(condition.getLayoutBlock() != null);
        if (condition.getLayoutBlock() != null)
            writeBlockMatchToNetwork(buf, condition.getLayoutBlock());
        buf.writeBoolean(condition.getCenterBlock() != null);
        if (condition.getCenterBlock() != null)
            writeBlockMatchToNetwork(buf, condition.getCenterBlock());
        buf.writeBoolean(condition.getCornerBlocks() != null);
        if (condition.getCornerBlocks() != null)
            writeBlockMatchToNetwork(buf, condition.getCornerBlocks());
        buf.writeBoolean(condition.getEdgeBlocks() != null);
        if (condition.getEdgeBlocks() != null)
            writeBlockMatchToNetwork(buf, condition.getEdgeBlocks());

        buf.m_130130_(condition.getExclude().size());
        for (PlatePosition p : condition.getExclude())
            writePositionToNetwork(buf, p);
        buf.m_130130_(condition.getExplicit().size());
        for (PlateCondition.PositionRequirement req : condition.getExplicit()) {
            writePositionToNetwork(buf, req.position());
            writeBlockMatchToNetwork(buf, req.block());
        }
    }

    /**
     * Reads x, y, z in the order writePositionToNetwork writes them, then checks them again, so an
     * out-of-range position in the buffer throws instead of building a recipe.
     */
    private PlatePosition readPositionFromNetwork(FriendlyByteBuf buf) {
        int x = buf.m_130242_();
        int y = buf.m_130242_();
        int z = buf.m_130242_();
        validatePosition(x, y, z);
        return new PlatePosition(x, y, z);
    }

    private void writePositionToNetwork(FriendlyByteBuf buf, PlatePosition pos) {
        buf.m_130130_(pos.x());
        buf.m_130130_(pos.y());
        buf.m_130130_(pos.z());
    }

    /**
     * A leading boolean picks the form. A fluid match is read as fluid id, source flag and flowing
     * flag. A block match is read as block id, property count, then that many key/value string
     * pairs.
     */
    private BlockMatch readBlockMatchFromNetwork(FriendlyByteBuf buf) {
        boolean isFluid = buf.readBoolean();
        if (isFluid) {
            String fluidId = buf.m_130277_();
            boolean src = buf.readBoolean();
            boolean flow = buf.readBoolean();
            return new BlockMatch(null, null,
                    BlockMatch.parseFluid(fluidId), src, flow);
        }
        String id = buf.m_130277_();
        int propCount = buf.m_130242_();
        Map<String, String> props = new HashMap<>();
        for (int i = 0; i < propCount; i++)
            props.put(buf.m_130277_(), buf.m_130277_());
        return new BlockMatch(
                BlockMatch.parseBlock(id), props);
    }

    /**
     * Produces exactly the layout readBlockMatchFromNetwork expects. The fluid branch returns
     * early so that no block id or property count follows it.
     */
    private void writeBlockMatchToNetwork(FriendlyByteBuf buf, BlockMatch match) {
        buf.writeBoolean(match.isFluidMatch());
        if (match.isFluidMatch()) {
            buf.m_130070_(match.getFluidId().toString());
            buf.writeBoolean(match.isSourceOnly());
            buf.writeBoolean(match.isFlowingOnly());
            return;
        }
        buf.m_130070_(match.getBlockId().toString());
        buf.m_130130_(match.getStateProperties().size());
        // Entries are written in the map's iteration order. Order does not matter because the
        // reader rebuilds them into a HashMap.
        for (Map.Entry<String, String> e : match.getStateProperties().entrySet()) {
            buf.m_130070_(e.getKey());
            buf.m_130070_(e.getValue());
        }
    }
}
