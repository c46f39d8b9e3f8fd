// Stand-in for JEI's API (stubs/, not JEI's code).
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
