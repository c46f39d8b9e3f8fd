// Stand-in for JEI's runtime (stubs/, not JEI's code): runs a plugin, keeps each category and its recipes,
// and lays out and draws a recipe the way JEI's recipe screen would, recording every slot and drawing.
package mezz.jei.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotTooltipCallback;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.material.Fluid;

public class RecordingJeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration, IJeiHelpers, IGuiHelper {
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new HashMap<>();

    /** 先注册类别，再注册配方 */
    public void run(IModPlugin plugin) {
        plugin.registerCategories(this);
        plugin.registerRecipes(this);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> recipesOf(IRecipeCategory<T> category) {
        return (List<T>) recipes.getOrDefault(category.getRecipeType(), List.of());
    }

    /** 打开配方页：布置槽位，再绘制 */
    public <T> Layout show(IRecipeCategory<T> category, T recipe) {
        Layout layout = new Layout();
        // This stub always passes an empty focus group and a mouse at (0,0), where JEI passes the
        // player's chosen focuses and the real mouse position.
        category.setRecipe(layout, recipe, new IFocusGroup() { });
        category.draw(recipe, layout, layout.graphics, 0, 0);
        return layout;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        categories.addAll(List.of(added));
    }

    @Override
    public <T> void addRecipes(RecipeType<T> type, List<T> added) {
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(added);
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public IDrawable createBlankDrawable(int width, int height) {
        return (graphics, x, y) -> { };
    }

    @Override
    public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
        return (graphics, x, y) -> graphics.drawn.add(ingredient + " at (" + x + "," + y + ")");
    }

    /** 贴图不在类路径上时失败，和缺少资源时类别打不开一样 */
    @Override
    public IDrawable createDrawable(ResourceLocation texture, int u, int v, int width, int height) {
        // Throws at creation if the texture file is missing, whereas JEI's createDrawable keeps
        // only the location and does not look the file up.
        String[] id = texture.toString().split(":", 2);
        if (getClass().getClassLoader().getResource("assets/" + id[0] + "/" + id[1]) == null)
            throw new IllegalStateException("缺少贴图: " + texture);
        return (graphics, x, y) -> graphics.drawn.add(
                texture + " " + width + "x" + height + " from (" + u + "," + v + ") at (" + x + "," + y + ")");
    }

    public static final class Layout implements IRecipeLayoutBuilder, IRecipeSlotsView {
        public final List<Slot> slots = new ArrayList<>();
        public final GuiGraphics graphics = new GuiGraphics();

        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(role, x, y);
            slots.add(slot);
            return slot;
        }
    }

    public static final class Slot implements IRecipeSlotBuilder, IRecipeSlotView {
        public final RecipeIngredientRole role;
        public final int x;
        public final int y;
        /** 槽位显示的内容 */
        public final List<String> shown = new ArrayList<>();
        private final List<IRecipeSlotTooltipCallback> tooltipCallbacks = new ArrayList<>();

        Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack itemStack) {
            shown.add(itemStack.toString());
            return this;
        }

        @Override
        public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
            for (ItemStack stack : ingredient.m_43908_())
                addItemStack(stack);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addFluidStack(Fluid fluid, long amount) {
            shown.add(amount + " mB " + fluid);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addTooltipCallback(IRecipeSlotTooltipCallback callback) {
            tooltipCallbacks.add(callback);
            return this;
        }

        public List<String> tooltip() {
            List<Component> lines = new ArrayList<>();
            // Callbacks here start from an empty list, whereas in JEI they receive the list
            // already holding the ingredient's own tooltip lines.
            tooltipCallbacks.forEach(c -> c.onTooltip(this, lines));
            return lines.stream().map(Component::getString).toList();
        }

        @Override
        public String toString() {
            return role + " (" + x + "," + y + ") " + shown + " " + tooltip();
        }
    }
}
