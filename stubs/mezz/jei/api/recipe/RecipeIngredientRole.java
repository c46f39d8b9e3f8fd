// Stand-in for JEI's API (stubs/, not JEI's code).
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT
}
