// Stand-in for JEI's API (stubs/, not JEI's code).
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotView {
}
